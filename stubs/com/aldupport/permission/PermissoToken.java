/*
 * Stand-in for the aldupport permission helper's token (outside code that no registry serves):
 * the answer to an explanation dialog.
 */
package com.aldupport.permission;

public interface PermissoToken {
    void continueRequestPermission();

    void cancelRequestPermission();
}
