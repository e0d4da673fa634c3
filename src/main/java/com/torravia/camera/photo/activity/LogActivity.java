/*
 * Writes or edits a note with a title, content and an optional picture, stored through LitePal as
 * LogModel. showDetail opens it with an existing model for editing; with no model extra, saving
 * creates a new record. init fills the fields from the model, registers the picture picker whose
 * result sets path and the preview, and shows banner ads. save writes the record and closes the
 * screen.
 */
package com.torravia.camera.photo.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torravia.camera.photo.R;
import com.torravia.camera.photo.ad.AdActivity;
import com.torravia.camera.photo.entity.LogModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torravia.camera.photo.entity.MediaModel;
import com.torravia.camera.photo.util.PickerMediaContract;
import com.torravia.camera.photo.entity.PickerMediaParameter;

import java.text.SimpleDateFormat;

import org.litepal.LitePal;

public class LogActivity extends AdActivity {

    @BindView(R.id.title)
    EditText et_title;
    @BindView(R.id.content)
    EditText et_content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.add)
    ImageView add;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    /**
     * Null for a new note; otherwise the note being edited, whose id keys the update in save.
     */
    private LogModel clickModel;
    private String title;
    private String content;
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    /**
     * Image path taken from the edited note or the last picker result; it stays null when no
     * picture was chosen, and is saved that way.
     */
    private String path;
    private long id;
    private int mType;

    /**
     * The model travels as a Serializable extra under "model", the key init reads back.
     */
    public static void showDetail(Context context, LogModel jiluModel) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra("model", jiluModel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_log;
    }

    @Override
    protected void init() {
        topBar.setTitle("开始记录");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(view -> {
            save();
        });
        // getSerializableExtra returns null when the extra is missing, which selects create mode.
        clickModel = (LogModel) getIntent().getSerializableExtra("model");
        if (clickModel != null) {
            topBar.setTitle("修改");
            et_title.setText(clickModel.getTitle());
            et_content.setText(clickModel.getContent());
            path = clickModel.getImg();
            Glide.with(mActivity).load(path).into(add);
        }
        // Only the first picked item is used; a cancelled pick leaves the path and preview
        // unchanged.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                MediaModel model = result.getResultData().get(0);
                path = model.getPath();
                Glide.with(mActivity).load(path).into(add);
            }
        });
        add.setOnClickListener(v -> pickerMedia.launch(new PickerMediaParameter().picture()));
        // Shows the time the screen opened, as year.month.day - hour:minute:second, not any time
        // stored with the note.
        time.setText(new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss").format(System.currentTimeMillis()));

        // Banner ads are placed through AdActivity into the bound bannerView and the R.id.ll view.
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.ll));
    }

    /**
     * Rejects a title that is blank after trimming; the content may be empty. A new note and an
     * update both keep the picked image path.
     */
    private void save() {
        title = et_title.getText().toString();
        content = et_content.getText().toString();
        if (title.trim().isEmpty()) {
            showToast("未输入标题");
        } else {
            if (clickModel == null) {
                //新增入库
                LogModel model = new LogModel();
                model.setTitle(title);
                model.setContent(content);
                model.setImg(path);
                model.save();
            } else {
                ContentValues values = new ContentValues();
                values.put("content", content);
                values.put("title", title);
                values.put("img", path);
                // Updates title, content and picture, keyed by the id of the model passed in.
                LitePal.update(LogModel.class, values, clickModel.getId());
            }
            finish();
        }
    }
}
