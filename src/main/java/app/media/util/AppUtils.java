/*
 * Static helpers shared by the app's screens. They cover date formatting and comparison with
 * SimpleDateFormat, checks for whether the two target app packages are installed, launching an app
 * or its store page, status bar colouring, and a shared progress dialog. The static initializer
 * builds the status folder paths at the storage root for both apps, once, when the class is first
 * used. MediaPaths compares its argument against appName and businessAppName to choose a package
 * directory, so those strings must match exactly.
 */
package app.media.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppUtils {
    /**
     * Shared across screens. dismissProgress acts only when the dialog exists and is showing, so a
     * second call does nothing.
     */
    public static ProgressDialog progressDialog;

    public static String statusFolderPath;
    public static String statusBusinessFolderPath;

    static {
        // Both paths end with a slash and point at the hidden .Statuses folder inside each app's
        // folder at the storage root, the same root layout MediaPaths uses on API 29 and below.
        statusFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/" + ".Statuses" + "/";
        statusBusinessFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/" + ".Statuses" + "/";

        Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");
        Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses");
    }

    /**
     * These display names also serve as folder names in the built paths.
     */
    public static String appName = "WhatsApp";
    public static String businessAppName = "WhatsApp Business";
    /**
     * openApp appends a package name to this prefix to form the store link.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Both times are cut to minute precision by formatting them and parsing them back, then passed
     * to daysBetween with the given time as the start and now as the end. The method returns true
     * once that has run.
     */
    public static boolean checkDate(long timeMillis) {
        String curDate = AppUtils.formatNow("dd/MM/yyyy HH:mm");
        // set the format to sdf
        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy HH:mm");

        String formattedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(timeMillis));

        // parsing the String
        Date date1Fxp = null;
        Date date2 = null;
        try {
            date1Fxp = sdf.parse(curDate);
            date2 = sdf.parse(formattedDate);
        }catch (ParseException ex) {
            ex.printStackTrace();
        }
        daysBetween(date2, date1Fxp);

        return true;
    }

    /**
     * Returns the whole days from startDate to endDate by integer division of the millisecond
     * difference. For example, 2 days and 5 hours gives 190,800,000 / 86,400,000 = 2. The result
     * is negative when endDate is earlier, since the division truncates toward zero.
     */
    public static long daysBetween(Date startDate, Date endDate) {
        long different = endDate .getTime() - startDate .getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        return elapsedDays;
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Parses stringDate with the input pattern and prints the result with the output pattern. If
     * parsing fails, date keeps its initial value, so the current time is formatted instead.
     */
    public static String reformatDate(String inputDatePattern, String outputDatePattern, String stringDate){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(inputDatePattern);
        try {
            date = sdf.parse(stringDate);
        } catch (ParseException pe){
            pe.printStackTrace();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                outputDatePattern);
        return dateFormat.format(date);
    }

    /**
     * Like the other formatters here, this uses the default locale and time zone.
     */
    public static String formatNow(String pattern) {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatMillis(long milis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milis);
        return sdf.format(cal.getTime());
    }

    /**
     * Queries every activity that matches ACTION_MAIN and compares each one's package name with
     * pkgid. A package with no such activity visible to this app reads as not installed, and any
     * exception is logged and also gives false.
     */
    public static boolean isAppInstalled(Context context, String pkgid) {
        try {
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            PackageManager pkManager = context.getPackageManager();
            final List pkgAppsList = pkManager.queryIntentActivities(intent, 0);
            for (Object aPkgAppsList : pkgAppsList) {
                ResolveInfo resolveInfo = (ResolveInfo) aPkgAppsList;
                if (resolveInfo.activityInfo.packageName.equals(pkgid))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isWhatsAppInstalled(Context context) {
        boolean installed = false;
        try {
            installed = isAppInstalled(context, "com.whatsapp");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;
    }

    public static boolean isBusinessAppInstalled(Context context) {
        boolean installed = false;
        try {
            installed = isAppInstalled(context, "com.whatsapp.w4b");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;
    }

    /**
     * Starts the package's launcher activity when it has one; otherwise opens the store details
     * page for pkg.
     */
    public static void openApp(Activity activity, String pkg) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launchIntent != null)
            activity.startActivity(launchIntent);
        else
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(playStoreUrl + pkg)));
    }

    /**
     * Runs only on API 21 and above, where Window.setStatusBarColor exists. The bar itself is made
     * transparent, and color is set as the window background rather than on the bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            ColorDrawable colorDrawable = new ColorDrawable(color);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(colorDrawable);

        }
    }
}
