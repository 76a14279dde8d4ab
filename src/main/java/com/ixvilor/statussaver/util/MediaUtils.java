/*
 * Static helpers shared by the status screens: copying a status file into the public Pictures
 * collection through MediaStore, checking by package name whether an app is installed, choosing a
 * share MIME type, tinting the window behind a transparent status bar, and showing or dismissing
 * one shared blocking progress dialog. The folder paths, tree URIs, keys and counters are public
 * mutable statics, so every screen sees the same values.
 */
package com.ixvilor.statussaver.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixvilor.statussaver.StringResIds;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MediaUtils {
    /**
     * Absolute paths under the external storage root, built once when the class loads.
     */
    public static String statusesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
    public static String businessStatusesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/";

    /**
     * Fixed document-tree content URIs, parsed once when the class loads.
     */
    public static Uri whatsAppStatusesUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");
    public static Uri businessStatusesUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses");

    /**
     * One dialog shared across callers: showProgress replaces it and dismissProgress closes
     * whichever instance is current.
     */
    public static ProgressDialog progressDialog;

    public static String isVideoKey = "isVideo";
    public static String positionKey = "position";
    public static String fileKey = "file";
    public static String isFromDownloadsKey = "isFromDownloads";

    public static int saveAdCounter = 0;
    public static int openAdCounter = 0;
    public static int saveAdAt = 3;
    public static int openAdAt = 4;

    /**
     * Copies the status at sourceUri into Pictures/<appNameFolder>/<folder_statuses> through
     * MediaStore. Above API 29 the kind comes from the resolver's MIME type when it reports one;
     * otherwise it comes from the file name at the end of the URI's path.
     */
    public static void saveStatus(Context context, Uri sourceUri) {
        boolean isImage = false;
        String type = context.getContentResolver().getType(sourceUri);
        // SDK_INT above Q means API 30 or later. Example: a reported type of video/mp4 gives
        // isImage false, so the copy is named .mp4 and inserted into the video collection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && type != null) {
            isImage = type.startsWith("image");
        } else {
            File file = new File(sourceUri.getPath());
            // Fallback test on the path's last segment: photo.jpg or a.png counts as an image,
            // while clip.mp4 does not and is saved as a video.
            isImage = (file.getName().endsWith("png") || file.getName().endsWith("jpg") || file.getName().endsWith("jpeg"));
        }

        File destDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + PrefsUtils.getPrefString("appNameFolder") + "/" + context.getResources().getString(StringResIds.folder_statuses));

        // Creating the folder first means the directory named by the DATA path below API 30
        // exists.
        if (!destDirectory.exists()) {
            destDirectory.mkdirs();
        }

        // The name is WA_ followed by the current time in milliseconds; every image gets .jpeg
        // whatever its source format.
        String destFileName = "WA_" + System.currentTimeMillis() + (isImage ? ".jpeg" : ".mp4");
        ContentValues fileToSave = new ContentValues();
        fileToSave.put(MediaStore.MediaColumns.DISPLAY_NAME, destFileName);
        // API 30 and later take a path relative to the storage root in RELATIVE_PATH; older levels
        // take the full file path in DATA.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            fileToSave.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + PrefsUtils.getPrefString("appNameFolder") + "/" + context.getResources().getString(StringResIds.folder_statuses));
        } else {
            fileToSave.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator
                    + Environment.DIRECTORY_PICTURES
                    + "/" + PrefsUtils.getPrefString("appNameFolder")
                    + "/" + context.getResources().getString(StringResIds.folder_statuses)
                    + "/" + destFileName
            );
        }

        // insert creates the empty media entry whose URI the copy below writes into.
        Uri destinationUri = context.getContentResolver().insert(isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, fileToSave);

        try (InputStream in = context.getContentResolver().openInputStream(sourceUri)) {
            // A null stream ends the method quietly, with neither toast shown.
            if (in == null)
                return;
            try (OutputStream out = context.getContentResolver().openOutputStream(destinationUri)) {
                if (out == null)
                    return;
                // Copies in 1 KB chunks until read reports end of stream; both streams close on
                // leaving their try blocks.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            // The success toast shows only after the output stream has closed.
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(StringResIds.status_download_successfully), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure while opening or copying is logged and reported with a generic toast.
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), "Something problem, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Lists every activity that handles ACTION_MAIN and compares each one's package name with the
     * one asked for; no match or any exception gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            List<ResolveInfo> resInfos = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo resInfo : resInfos) {
                if (resInfo.activityInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /** The type a share sends for a File or Uri item: an ".mp4" name is a video, any other an image. */
    public static String shareType(Object item) {
        return item.toString().endsWith(".mp4") ? "video/*" : "image/*";
    }

    public static boolean isWhatsAppBusinessInstalled(Context context) {
        try {
            return isAppInstalled(context, "com.whatsapp.w4b");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isWhatsAppInstalled(Context context) {
        try {
            return isAppInstalled(context, "com.whatsapp");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setTransparentStatusBar(Activity activity, int color) {
        // Does nothing below API 21, where setStatusBarColor is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            ColorDrawable colorDrawable = new ColorDrawable(color);
            // The flag lets the window draw the status bar area, so the transparent bar reveals
            // the colored background set next.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(colorDrawable);
        }
    }

    public static void showProgress(Context context) {
        // Not cancelable, so the dialog stays until dismissProgress is called.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(StringResIds.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
