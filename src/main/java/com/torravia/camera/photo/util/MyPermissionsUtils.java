package com.torravia.camera.photo.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

/** Asks for permissions, with or without a dialog explaining why first. */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    /** Explains reason in a dialog; 授权 then requests the permissions. */
    public static void requestPermissions(Activity activity, String reason, HavePermissionListener listener,
                                          String... permissions) {
        // 取消 only closes the dialog, and the listener is not called.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("授权提醒：使用该功能需要以下权限：")
                .setMessage(reason)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    // The permission request starts only after the user agrees in this dialog.
                    requestPermissionsTurn(activity, listener, permissions);
                })
                .show();
    }

    /**
     * Requests the permissions; all granted calls the listener. Permissions the system will not ask
     * for again (and all-files access) go to the settings page, whose return reaches the activity's
     * turnSystemPermissionBack().
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener,
                                              String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant does nothing. The listener runs only when every permission is
                // granted.
                if (all) listener.havePermission();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // never is true when a denied permission can't be asked for again, and only then
                // does the settings page open. A plain denial ends with no callback.
                if (never) XXPermissions.startPermissionActivity(activity, denied.toArray(new String[0]));
            }
        });
    }
}
