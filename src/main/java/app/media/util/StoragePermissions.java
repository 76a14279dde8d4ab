/*
 * Checks for and requests the external-storage read and write permissions. hasStoragePermission
 * returns true only when both are granted. At the first missing permission it calls
 * requestStoragePermission, which requests every missing permission at once under the caller's
 * request code; the result arrives in the activity's permission callback.
 */
package app.media.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class StoragePermissions {

    // Storage Permissions variables
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    // Checks if the app has permission to write to device storage
    // If the app does not has permission, then the user will be prompted to grant permissions
    public static boolean hasStoragePermission(Activity activity, int requestCode) {
        // Starts as false, so an empty permission array would yield false.
        boolean granted = false;
        for (String perm : storagePermissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                // Returns false at once; the grant arrives later through the activity callback, so
                // the caller has to check again then.
                requestStoragePermission(activity, requestCode);
                return false;
            }
            granted = true;
        }
        return granted;
    }

    /**
     * Only permissions that are not yet granted are requested, so when both are already granted no
     * dialog is shown.
     */
    public static void requestStoragePermission(Activity activity, int requestCode) {
        List<String> permissionsNeeded = new ArrayList<>();

        for (String perm : storagePermissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(perm);
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, (String[]) permissionsNeeded.
                    toArray(new String[permissionsNeeded.size()]), requestCode);
        }
    }

}
