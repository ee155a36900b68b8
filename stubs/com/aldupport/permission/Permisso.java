/*
 * Stand-in for the aldupport permission helper (outside code that no registry serves): a small
 * working replacement over the framework's permission calls. The answer to a request reaches it
 * through a headless fragment added to the asking activity.
 */
package com.aldupport.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class Permisso {
    private static Activity activity;
    private String[] permissions;
    private MultiPermissionListener listener;

    public static Permisso with(Activity activity) {
        Permisso.activity = activity;
        return new Permisso();
    }

    public Permisso forPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permisso onListener(MultiPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    listener.onNeedToExplain(permission, new PermissoToken() {
                        @Override
                        public void continueRequestPermission() {
                            request();
                        }

                        @Override
                        public void cancelRequestPermission() {
                            listener.onOneDenied(permission, false);
                        }
                    });
                } else {
                    request();
                }
                return;
            }
        }
        listener.onAllGranted(permissions);
    }

    private void request() {
        RequestFragment fragment = new RequestFragment();
        fragment.permisso = this;
        activity.getFragmentManager().beginTransaction().add(fragment, "permisso").commitNow();
        fragment.requestPermissions(permissions, 1);
    }

    public static void showPermissionExplainDialog(String message, PermissoToken token) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> token.continueRequestPermission())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> token.cancelRequestPermission())
                .show();
    }

    public static void sendUserToSettings() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static class RequestFragment extends Fragment {
        Permisso permisso;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permisso.listener.onOneDenied(permissions[i], !getActivity().shouldShowRequestPermissionRationale(permissions[i]));
                    return;
                }
            }
            permisso.listener.onAllGranted(permissions);
        }
    }
}
