package com.melnerix.debao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionCheckUtil {

    private PermissionCheckUtil() {
    }

    /**
     * True when camera and storage access are granted. Otherwise asks for the missing ones with
     * request code 0 (answered in the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean checkCameraAndExternalStoragePermission(Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        return false;
    }
}
