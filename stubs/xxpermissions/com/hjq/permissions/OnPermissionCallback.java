/*
 * Stand-in for XXPermissions (not served by any registry): the result of a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * The permissions granted; all is true when every requested permission was granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The permissions denied; never is true when Android will no longer ask for one of them.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
