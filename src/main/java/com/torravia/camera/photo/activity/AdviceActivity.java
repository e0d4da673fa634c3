/*
 * A feedback screen with three text fields and a submit button. The top bar gets a title and a
 * back button, and both the back button and a successful submit close the activity. On submit, all
 * three fields are read. If every field is blank after trimming, an "empty" toast is shown and the
 * screen stays open. Otherwise a success toast is shown and the screen finishes.
 */
package com.torravia.camera.photo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravia.camera.photo.R;
import com.torravia.camera.photo.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AdviceActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent1)
    EditText etContent1;
    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        // The view returned by addLeftBackImageButton() acts as back and simply finishes the screen.
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The reading order doesn't matter, because only the combined emptiness of the
                // three values is checked.
                String edit2 = etContent1.getText().toString();
                String edit1 = etContent.getText().toString();
                String edit3 = etContent2.getText().toString();
                // A submit is rejected only when all three fields are blank, and whitespace counts
                // as blank. For example, "  ", "" and "" are rejected, while "", "", "x" is
                // accepted.
                if (edit1.trim().isEmpty() && edit2.trim().isEmpty() && edit3.trim().isEmpty()) {
                    Toast.makeText(mContext, "未输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }
}
