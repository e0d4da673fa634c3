/**
 * Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): checks permissions,
 * requests runtime ones through the activity's result registry (ActivityCompat.requestPermissions),
 * and opens the app's settings page for the rest.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    /** Request code of the settings page; BaseActivity calls turnSystemPermissionBack() on it. */
    public static final int REQUEST_CODE = 1025;
    private static int nextKey;

    private final Activity activity;
    private String[] permissions = new String[0];

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions)) {
            callback.onGranted(Arrays.asList(permissions), true);
            return;
        }
        List<String> runtime = new ArrayList<>();
        for (String p : permissions) {
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                runtime.add(p);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                runtime.add(Permission.WRITE_EXTERNAL_STORAGE);
            } else if (!allFilesAccess()) {
                // Special permission: only the settings page grants it; the caller re-checks in
                // turnSystemPermissionBack().
                startPermissionActivity(activity, permissions);
                // In this stub the callback gets no result for this path, unlike XXPermissions,
                // which opens the special-permission page itself and then reports the outcome to
                // the callback.
                return;
            }
        }
        String[] asked = runtime.toArray(new String[0]);
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This stub casts to ComponentActivity, so a plain Activity fails here with a
        // ClassCastException; XXPermissions accepts any Activity.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + nextKey++, new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = true;
                    for (String p : asked) {
                        if (Boolean.TRUE.equals(result.get(p))) {
                            granted.add(p);
                        } else {
                            denied.add(p);
                            never &= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                        }
                    }
                    // On a partial grant this stub calls only onDenied; XXPermissions also calls
                    // onGranted with the granted permissions and all set to false.
                    if (denied.isEmpty()) {
                        callback.onGranted(granted, true);
                    } else {
                        callback.onDenied(denied, never);
                    }
                });
        launcher[0].launch(asked);
    }

    /** True when every permission is granted. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!allFilesAccess()) return false;
                    continue;
                }
                p = Permission.WRITE_EXTERNAL_STORAGE;
            }
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The primary storage's form of isExternalStorageManager(): the no-argument one needs a storage list the host may not have. */
    private static boolean allFilesAccess() {
        return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    /** Opens the app's settings page (all-files access page for MANAGE_EXTERNAL_STORAGE on API 30+). */
    public static void startPermissionActivity(Activity activity, String[] permissions) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Arrays.asList(permissions).contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
