package com.torravia.camera.photo.view;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.torravia.camera.photo.util.SpUtils;

/**
 * The privacy-consent dialog of the first start; the answer "agree" is kept.
 */
public class PrivacyDialog {
    private static final String KEY_AGREED = "privacy_agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Shows the dialog unless consent was already given.
     *
     * @return false when consent was given before and no dialog is shown
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SpUtils sp = new SpUtils(activity, "privacy");
        // Only agreement is stored. After a refusal, the next call shows the dialog again.
        if (sp.getValue(KEY_AGREED, false)) return false;
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用水印相机！请阅读《用户协议》和《隐私政策》。拍照、保存图片和添加位置水印时，"
                        + "我们会申请相机、存储和位置权限，仅用于这些功能。")
                .addAction("不同意", (d, index) -> {
                    d.dismiss();
                    listener.onNegtiveClick();
                })
                .addAction(0, "同意", QMUIDialogAction.ACTION_PROP_POSITIVE, (d, index) -> {
                    // Consent is stored before the listener runs, so the listener already finds it
                    // saved.
                    sp.putValue(KEY_AGREED, true);
                    d.dismiss();
                    listener.onPositiveClick();
                })
                .create();
        // Back and taps outside can't close the dialog. The only ways out are its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }
}
