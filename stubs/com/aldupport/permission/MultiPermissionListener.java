/*
 * Stand-in for the aldupport permission helper's listener (outside code that no registry serves).
 */
package com.aldupport.permission;

public interface MultiPermissionListener {
    void onAllGranted(String[] permissions);

    void onOneDenied(String permission, boolean neverAskAgainChecked);

    void onNeedToExplain(String permission, PermissoToken token);
}
