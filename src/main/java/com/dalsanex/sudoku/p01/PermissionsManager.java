package com.dalsanex.sudoku.p01;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks again for the permissions that the app's jobs check.
 */
public class PermissionsManager {
    /**
     * The permission result comes back to the activity's onRequestPermissionsResult with this
     * code.
     */
    private static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requests those of PERMISSIONS that are not granted; asks nothing when all are.
     */
    public static void ReRequestPermissions(Activity activity) {
        List<String> lackedPermission = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            // Only permissions not yet granted are asked for again.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(permission);
            }
        }
        if (!lackedPermission.isEmpty()) {
            // The answer comes later, asynchronously, to the activity, not to this class.
            ActivityCompat.requestPermissions(activity, lackedPermission.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
