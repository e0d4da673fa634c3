/*
 * The constructor builds the views once and wires both buttons; the setters return this for
 * chaining. 取消 always dismisses, while 确定 never dismisses by itself and only reports the current
 * text.
 */
package com.torravia.camera.photo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.torravia.camera.photo.R;

/**
 * A dialog with a title, one text field, 取消 and 确定. 确定 hands the text to the OnSureListener,
 * which dismisses the dialog or keeps it open.
 */
public class InputDialog extends Dialog {
    private final TextView tvTitle;
    private final EditText etContent;
    /**
     * Null until set; 确定 then does nothing.
     */
    private OnSureListener listener;

    public InputDialog(Context context) {
        super(context);
        // A window feature must be requested before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        tvTitle = findViewById(R.id.tv_dialog_title);
        etContent = findViewById(R.id.et_dialog_content);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dialog_sure).setOnClickListener(v -> {
            // The text is read at click time, so edits made after setDialogContent are included.
            if (listener != null) listener.onSureClick(this, etContent.getText().toString());
        });
    }

    public InputDialog setDialogTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public InputDialog setDialogHint(String hint) {
        etContent.setHint(hint);
        return this;
    }

    public InputDialog setDialogContent(String content) {
        etContent.setText(content);
        // Puts the cursor after the text, e.g. at 3 for "abc".
        etContent.setSelection(etContent.length());
        return this;
    }

    public InputDialog setOnSureListener(OnSureListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSureListener {
        void onSureClick(InputDialog dialog, String s);
    }
}
