/*
 * Checks the two storage permissions and asks the system for any that are missing, passing the
 * caller's request code so the answer arrives in the activity's permission-result callback.
 */
package com.ixvilor.statussaver.util;

import android.Manifest.permission;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static String[] storagePermissions = {
            permission.WRITE_EXTERNAL_STORAGE,
            permission.READ_EXTERNAL_STORAGE
    };

    public static boolean hasStoragePermissions(Activity activity, int requestCode) {
        boolean hasStoragePermission = false;
        // Stops at the first permission not granted, requests all missing ones and returns false;
        // true comes back only when both are granted.
        for (String mPermission : storagePermissions) {
            int granted = ContextCompat.checkSelfPermission(activity, mPermission);
            if (granted != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermissions(activity, requestCode);
                return false;
            } else {
                hasStoragePermission = true;
            }
        }

        return hasStoragePermission;
    }

    /**
     * Collects only the permissions still missing, so the system prompt asks for just those.
     */
    public static void requestStoragePermissions(Activity activity, int requestCode) {
        List<String> permissions = new ArrayList<>();
        for (String mPermission : storagePermissions) {
            int granted = ContextCompat.checkSelfPermission(activity, mPermission);
        /*
         * If permission is not granted. We will add that permission
         * to array list.
         */
            if (granted != PackageManager.PERMISSION_GRANTED) {
                permissions.add(mPermission);
            }
        }

        // Nothing is requested when every permission is already granted.
        if (!permissions.isEmpty()) {
            String[] params = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(activity, params, requestCode);
        }
    }


}
