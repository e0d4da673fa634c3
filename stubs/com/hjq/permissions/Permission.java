/** Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): the permission names the app uses. */
package com.hjq.permissions;

public final class Permission {
    /** All-files access: a special permission granted on a settings page (API 30+). */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
