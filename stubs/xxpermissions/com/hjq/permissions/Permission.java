/*
 * Stand-in for XXPermissions (not served by any registry): permission names.
 */
package com.hjq.permissions;

public final class Permission {

    public static final String CAMERA = "android.permission.CAMERA";

    private Permission() {
    }
}
