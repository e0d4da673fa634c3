/** Stand-in for XXPermissions (com.hjq.permissions, not served by the registry): result of a request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the system will not ask again, only the settings page can grant them. */
    void onDenied(List<String> permissions, boolean never);
}
