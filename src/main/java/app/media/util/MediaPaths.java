/*
 * Builds file-system paths for one app's media folders from its display name, and on API 30 and
 * above also builds storage-access-framework document URIs for them. The constructor picks the
 * root by SDK level: the shared Android/media/<package> directory above API 29, and otherwise a
 * folder named after the app at the storage root. To that root it appends "<appName> Images", "
 * Video" and the other media types. The path strings are per instance, but the URIs and ad
 * counters are static, so constructing a MediaPaths for the other app overwrites the URIs that
 * every instance sees.
 */
package app.media.util;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

public class MediaPaths {
    /**
     * Interstitial counters shared by the cleaner screens: category opens and confirmed deletes
     * each count up to their per-ad value, and adOnNextDelete asks for an ad on the next delete.
     */
    public static int categoryOpenCount = 1;
    public static int categoryOpensPerAd = 5;
    public static int deleteCount = 1;
    public static int deletesPerAd = 4;
    public static boolean adOnNextDelete = true;

    /**
     * Reassigned by each constructor call on API 30 and above; null until the first such call, and
     * left unchanged by calls on lower SDKs.
     */
    public static Uri imagesUri;
    public static Uri documentsUri;
    public static Uri videoUri;
    public static Uri audioUri;
    public static Uri databasesUri;
    public static Uri wallpaperUri;
    public static Uri voiceNotesUri;
    public static Uri profilePhotosUri;

    public static Uri animatedGifsUri;

    /**
     * Absolute paths set per instance; each sent* path is the matching folder plus /Sent.
     */
    public String imagesPath;
    public String sentImagesPath;
    public String documentsPath;
    public String sentDocumentsPath;
    public String videoPath;
    public String sentVideoPath;
    public String audioPath;
    public String sentAudioPath;
    public String animatedGifsPath;
    public String sentAnimatedGifsPath;
    public String wallpaperPath;
    public String sentWallpaperPath;
    public String voiceNotesPath;
    public String sentVoiceNotesPath;
    public String statusDownloadPath;
    public String profilePhotosPath;
    public String sentProfilePhotosPath;

    /**
     * Hold the document-URI prefix and the package name used to build the static URIs; both are
     * set only on API 30 and above.
     */
    String mediaTreeUri;
    String appPackageSuffix;

    /**
     * appName must equal AppUtils.appName or AppUtils.businessAppName to get a package directory.
     * Any other name leaves appDirName empty, which on API 30 and above produces an empty segment,
     * as in Android/media//<appName>.
     */
    public MediaPaths(String appName) {
        String mediaPath = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String appDirName = "";
            if (appName.equals(AppUtils.appName)) {
                appDirName = "com.whatsapp";
            } else if (appName.equals(AppUtils.businessAppName)) {
                appDirName = "com.whatsapp.w4b";
            }

            // For example, appName "X" on API 30 gives
            // <storage>/Android/media/<package>/X/Media/X, so imagesPath becomes .../Media/X
            // Images.
            mediaPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/" + appDirName + "/" + appName + "/Media" + "/" + appName;
        } else {
            mediaPath = Environment.getExternalStorageDirectory().toString() + "/" + appName + "/Media" + "/" + appName;
        }

        // Each folder name is the base path, a space and the media type, so mediaPath must not end
        // in a separator.
        imagesPath = mediaPath + " Images";
        sentImagesPath = mediaPath + " Images/Sent";

        documentsPath = mediaPath + " Documents";
        sentDocumentsPath = mediaPath + " Documents/Sent";

        videoPath = mediaPath + " Video";
        sentVideoPath = mediaPath + " Video/Sent";

        audioPath = mediaPath + " Audio";
        sentAudioPath = mediaPath + " Audio/Sent";

        animatedGifsPath = mediaPath + " Animated Gifs";
        sentAnimatedGifsPath = mediaPath + " Animated Gifs/Sent";

        // Same SDK split as above, written as 29 instead of Q. Wallpaper and status folders sit
        // directly under Media, and databases sit under the app folder, so none of them carries
        // the appName prefix.
        if (Build.VERSION.SDK_INT > 29) {
            String appDirName = "";
            if (appName.equals(AppUtils.appName)) {
                appDirName = "com.whatsapp";
            } else if (appName.equals(AppUtils.businessAppName)) {
                appDirName = "com.whatsapp.w4b";
            }
            wallpaperPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/" + appDirName + "/" + appName + "/Media/WallPaper";
            sentWallpaperPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/" + appDirName + "/" + appName + "/Media/WallPaper/Sent";

            String statusesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/" + appDirName + "/" + appName + "/Media/.Statuses";
            statusDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/" + appDirName + "/" + appName + "/Media/.Status Download";

            String databasesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/" + appDirName + "/" + appName + "/Databases";
        } else {
            wallpaperPath = Environment.getExternalStorageDirectory().toString() + "/" + appName + "/Media/WallPaper";
            sentWallpaperPath = Environment.getExternalStorageDirectory().toString() + "/" + appName + "/Media/WallPaper" + "/" + "Sent";

            String statusesPath = Environment.getExternalStorageDirectory().toString() + "/" + appName + "/Media/.Statuses";
            statusDownloadPath = Environment.getExternalStorageDirectory().toString() + "/" + appName + "/Media/" + ".Status Download";

            String databasesPath = Environment.getExternalStorageDirectory().toString() + "/" + appName + "/Databases";
        }

        voiceNotesPath = mediaPath + " Voice Notes";
        sentVoiceNotesPath = mediaPath + " Voice Notes/Sent";

        profilePhotosPath = mediaPath + " Profile Photos";
        sentProfilePhotosPath = mediaPath + " Profile Photos/Sent";

        String stickersPath = mediaPath + " Stickers";
        String sentStickersPath = mediaPath + " Stickers";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String appDirName = "";
            if (appName.equals(AppUtils.appName)) {
                appDirName = "com.whatsapp";
            } else if (appName.equals(AppUtils.businessAppName)) {
                appDirName = "com.whatsapp.w4b";
            }

            // The whole path after the prefix forms one encoded document id, so each "/" becomes
            // %2F and each space in appName becomes %20.
            mediaTreeUri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2F";
            // An unrecognised appName gives an empty suffix here, just as it gives an empty
            // appDirName above.
            appPackageSuffix = appName.equals(AppUtils.appName) ? "com.whatsapp" : (appName.equals(AppUtils.businessAppName)) ? "com.whatsapp.w4b" : "";

            // Each URI points at <package>/<appName>/Media/<appName> <type> in the shared media
            // tree, matching the corresponding path field. Wallpaper and databases match the
            // unprefixed paths instead.
            imagesUri = Uri.parse(mediaTreeUri + appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FMedia%2F" + appName.replaceAll(" ", "%20") + "%20Images");
            videoUri = Uri.parse(mediaTreeUri +  appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FMedia%2F" + appName.replaceAll(" ", "%20") + "%20Video");
            animatedGifsUri = Uri.parse(mediaTreeUri +  appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FMedia%2F" + appName.replaceAll(" ", "%20") + "%20Animated%20Gifs");
            audioUri = Uri.parse(mediaTreeUri +  appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FMedia%2F" + appName.replaceAll(" ", "%20") + "%20Audio");
            documentsUri = Uri.parse(mediaTreeUri + appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FMedia%2F" + appName.replaceAll(" ", "%20") + "%20Documents");
            voiceNotesUri = Uri.parse(mediaTreeUri + appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FMedia%2F" + appName.replaceAll(" ", "%20") + "%20Voice%20Notes");
            profilePhotosUri = Uri.parse(mediaTreeUri + appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FMedia%2F" + appName.replaceAll(" ", "%20") + "%20Profile%20Photos");
            wallpaperUri = Uri.parse(mediaTreeUri + appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FMedia%2FWallPaper");
            databasesUri = Uri.parse(mediaTreeUri + appPackageSuffix + "%2F" + appName.replaceAll(" ", "%20") + "%2FDatabases");
        }
    }

}
