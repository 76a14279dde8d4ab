/*
 * Mostly static helpers. showLoading needs an instance and keeps the dialog it shows in
 * progressDialog.
 */
package app.core.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Helpers of the sticker screens: the interstitial counter, the status bar colour, the network
 * check and the loading dialog.
 */
public class AppUtils {

    /**
     * Counts subcategory selections between interstitials; an ad is due at 1 and at adInterval.
     */
    public static int adCounter = 1;
    public static int adInterval = 3;

    Context context;
    ProgressDialog progressDialog;

    public AppUtils(Context context) {
        this.context = context;
    }

    public static void setStatusBar(Activity activity, int color) {
        // setStatusBarColor exists from API 21 on, so older devices keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline. A network that exists but is not
        // connected also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showLoading(Activity activity, String message) {
        // Each call builds a new dialog tied to activity, and the field keeps only the latest one.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.show();
    }
}
