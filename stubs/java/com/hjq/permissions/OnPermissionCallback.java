/*
 * Stand-in: XXPermissions' OnPermissionCallback (com.hjq.permissions, not served). onGranted gets
 * the granted permissions (all: every requested one); onDenied the denied ones (doNotAskAgain: the
 * system will not ask again, so only the settings page can grant them).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
