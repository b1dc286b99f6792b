/*
 * Checks and requests Android runtime permissions. hasPermission answers true outright when
 * ConnectivityUtils says runtime permissions are not required, and otherwise checks against the
 * application context; the storage and contacts checks and requestPermission build on it.
 * requestPermissions instead checks exactly two permissions directly against the given activity
 * and asks for whichever are missing in one request.
 */
package mobi.melteren.ott.logic.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.view.tools.ConnectivityUtils;

/**
 * Utilities for dealing with permissions
 */
@TargetApi(23)
public final class PermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The array must hold at least two entries; only the first two are checked, and any later
        // ones are ignored.
        final boolean[] permissionCheck = new boolean[]{ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED, ContextCompat.checkSelfPermission(activity, permissions[1]) == PackageManager.PERMISSION_GRANTED};
        ArrayList<String> requstedPermission = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            if (!permissionCheck[i]) {
                requstedPermission.add(permissions[i]);
            }
        }

        if (requstedPermission.size() > 0) {
            String[] temp = new String[requstedPermission.size()];
            temp = requstedPermission.toArray(temp);
            // Request code 516 identifies this request when the activity receives the permission
            // result; if both were already granted, no request is made.
            ActivityCompat.requestPermissions(activity, temp, 516);
        }

    }

    /**
     * A null activity returns silently, and no dialog is shown when hasPermission already reports
     * the permission as granted.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (activity == null)
            return;

        if (!hasPermission(permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasContactsPermission() {
        return hasPermission(Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasPermission(String permission) {
        // When runtime permissions are not required, every permission counts as granted without
        // asking the system.
        if (!ConnectivityUtils.isRuntimePermissionRequired()) {
            return true;
        }
        int result = ContextCompat.checkSelfPermission(MyApplication.getContext(), permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
