/*
 * Feedback screen with three text fields and a submit button. init titles the top bar and makes
 * its back button close the screen. The submit handler needs at least one field to hold
 * non-whitespace text; it then shows a confirmation toast and closes the screen.
 */
package com.torravia.camera.photo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravia.camera.photo.R;
import com.torravia.camera.photo.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {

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
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {

            String content1 = etContent1.getText().toString();
            String content = etContent.getText().toString();
            String content2 = etContent2.getText().toString();
            // Text is trimmed before the check, so whitespace-only input counts as empty. Three
            // fields of only spaces show the "nothing entered" toast and keep the screen open.
            if (content.trim().isEmpty() && content1.trim().isEmpty() && content2.trim().isEmpty()) {
                Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}
