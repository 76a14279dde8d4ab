/*
 * Home screen of a RAM booster. It reads total RAM from /proc/meminfo and free RAM from
 * ActivityManager, then shows free and used amounts and a free-RAM percentage. On Boost it kills
 * the background processes of non-system apps and shows the new figures two seconds later. Feature
 * taps record an actionId, then show a loaded AdMob interstitial, else a ready StartApp
 * interstitial, else run the action at once; both ad dismissal callbacks reload ads and call
 * runPendingAction, which opens the screen that actionId names. The junk cleaner tap must first
 * pass runtime storage permission and, on API 30 and up, all-files access, and the result
 * callbacks for these resume the same ad-then-action path. onCreate also counts launches in
 * PrefManager to trigger the Play in-app review, and forwards a notificationType launch extra to a
 * feature screen.
 */
package com.solvivik.memorybooster.solvivik;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ads.AdBannerHelper;
import app.ads.AppPrefKeys;
import g.exitdialog.ExitDialogFragment;
import app.media.util.StoragePermissions;
import app.prefs.core.store.PrefManager;
import app.toast.core.ui.widget.KToast;
import com.lorvono.wacleaner.ui.CleanerBaseActivity;
import com.fancyclean.solvivik.memorybooster.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.ixvilor.statussaver.StatusSaverMainNewActivity;
import com.solvivik.memorybooster.cleanernew.JunkCleanerActivity;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.jallavo.activity.SubCategoryListActivity;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Activity whose fields are bound to views by ButterKnife in onCreate; view fields are null until
 * ButterKnife.bind runs.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Application context stored statically in onCreate; killBackgroundApps reads it, so it must
     * not run before onCreate has run at least once.
     */
    public static Context appContext;
    @BindView(R.id.progressBar)
    PercentageChartView progressBar;
    @BindView(R.id.txtBoost)
    TextView txtBoost;
    @BindView(R.id.txtPercentage)
    TextView txtPercentage;
    @BindView(R.id.ivLabelNew)
    ImageView ivLabelNew;
    @BindView(R.id.recyclerViewMoreApps)
    RecyclerView recyclerViewMoreApps;
    @BindView(R.id.tvFreeRamTop)
    TextView tvFreeRamTop;
    @BindView(R.id.tvUsedRamTop)
    TextView tvUsedRamTop;
    /**
     * Number of finished boosts, incremented only inside the delayed runnable of performBoost; 0
     * gives the full result, 1 gives the already-boosted result, and startBoost refuses once it is
     * above 1.
     */
    int boostCount = 0;
    Vibrator vibrator;
    String notificationType;
    /**
     * Total RAM in MB and GB, set in refreshMemoryInfo from /proc/meminfo; performBoost divides by
     * totalRamMb and subtracts free RAM from the snapshots to get used RAM, and all three keep
     * their default 0.0 if the read failed.
     */
    double totalRamMb, totalRamMbSnapshot, totalRamGbSnapshot;
    DecimalFormat decimalFormat;
    ActivityManager.MemoryInfo memoryInfo;
    Intent intent;
    /**
     * Opened and closed within refreshMemoryInfo; it is not held open between calls.
     */
    RandomAccessFile memInfoFile = null;
    /**
     * ramText first holds the raw MemTotal line, then its digits, then the formatted free RAM;
     * usedRamText stays empty when free RAM is 1 MB or less.
     */
    String ramText = null, usedRamText = "";
    /**
     * True from a Boost tap until the delayed result runnable finishes; the battery and CPU taps
     * and the back button answer with a wait toast while it is set.
     */
    boolean isBoosting = false;
    AdBannerHelper adHelper;
    static ActivityManager activityManager;
    /**
     * Loaded AdMob interstitial, or null after a failed load; taps prefer it over the StartApp ad.
     */
    InterstitialAd admobInterstitialAd;
    StartAppAd startAppAd;
    AdDisplayListener adDisplayListener;
    /**
     * Screen that runPendingAction opens after an ad closes: 1 boost, 2 battery, 3 CPU, 4 junk
     * cleaner, 5 cleaner base, 6 status saver, 7 stickers. Each tap handler writes it before
     * deciding whether to show an ad.
     */
    int actionId = 1;

    /**
     * Walks every installed application and asks ActivityManager to kill the background processes
     * of each non-system package other than this app; it depends on appContext having been set in
     * onCreate.
     */
    public static void killBackgroundApps() {
        try {
            List<ApplicationInfo> packages;
            PackageManager pm;
            pm = appContext.getPackageManager();
            //get a list of installed apps.
            packages = pm.getInstalledApplications(0);

            ActivityManager mActivityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            String myPackage = appContext.getPackageName();

            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM is the bit value 1, so the masked result equals 1 exactly for system
                // apps, which are skipped.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
                // The app's own package is skipped so the loop never targets this process.
                if (packageInfo.packageName.equals(myPackage)) continue;
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        ButterKnife.bind(this);

        // Null when the activity starts without the extra; openNotificationTarget runs only for a
        // non-empty value, at the end of onCreate.
        notificationType = getIntent().getStringExtra("notificationType");

        // Must follow ButterKnife.bind because it writes to the bound views; it also creates
        // adHelper and starts the ad loads that every tap handler relies on.
        refreshMemoryInfo();

        com.bumptech.glide.Glide.with(HomeActivity.this).asGif().load(R.drawable.animation_new_label).into(ivLabelNew);
        // Set after refreshMemoryInfo, which does not use it; killBackgroundApps is reached only
        // from a Boost tap, after this line has run.
        appContext = getApplicationContext();


        // In-app review prompt
        if (!PrefManager.getInstance().getBoolean(AppPrefKeys.reviewClickKey, false)) {
            // Trace: the counter starts at 0 and each launch adds 1 until a launch reads 5, which
            // requests the review and resets the counter to 1 inside requestReview. The first
            // prompt comes on the sixth launch and later ones every fifth launch; counting stops
            // once reviewClickKey is true.
            if (PrefManager.getInstance().getInt(AppPrefKeys.appOpenCountKey, 0) == 5) {
                requestReview();
            } else {
                PrefManager.getInstance().putInt(AppPrefKeys.appOpenCountKey, PrefManager.getInstance().getInt(AppPrefKeys.appOpenCountKey, 0) + 1);
            }
        }


        progressBar.setGradientColors(0, new int[]{Color.parseColor("#30D4E6"), Color.parseColor("#30D4E6"), Color.parseColor("#30D4E6")}, null, 0);
        // Duration in milliseconds of the chart animation for setProgress calls made with animate
        // set to true.
        progressBar.setAnimationDuration(3000);
        progressBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Dispatch runs after the Home screen is fully set up, so the target screen opens on top
        // of it.
        if (notificationType != null && notificationType.length() > 0) {
            openNotificationTarget();
        }
    }

    /**
     * Opens the all-files-access settings page for this package; if that intent cannot be started,
     * the catch falls back to the general all-files-access settings list. Both use request code
     * 2296, which onActivityResult matches to resume the junk cleaner flow.
     */
    private void requestAllFilesAccess() {
        try {
            Intent intent1 = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            intent1.addCategory(Intent.CATEGORY_DEFAULT);
            intent1.setData(Uri.parse(
                    String.format("package:%s", getPackageName())));
            startActivityForResult(intent1, 2296);
        } catch (Exception e) {
            Intent intent1 = new Intent();
            intent1.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
            startActivityForResult(intent1, 2296);
        }
    }

    /**
     * Launch extras pick a screen: "0" battery, "1" junk cleaner, "2" status saver, "3" stickers,
     * "4" CleanerBaseActivity, the last three with the same extras as their tiles. Any other type
     * (such as "101" without a package, which Splash forwards) stays on Home.
     */
    private void openNotificationTarget() {
        // The caller guarantees notificationType is non-null and non-empty; a switch on a null
        // String would throw.
        switch (notificationType) {
            case "0":
                intent = new Intent(HomeActivity.this, BatteryActivity.class);
                break;
            case "1":
                intent = new Intent(HomeActivity.this, JunkCleanerActivity.class);
                break;
            case "2":
                openStatusSaver();
                return;
            case "3":
                openStickers();
                return;
            case "4":
                openWaCleaner();
                return;
        }
        // intent is assigned only in this switch, so it stays null for unmatched types and nothing
        // starts.
        if (intent != null) startActivity(intent);
    }

    private void openJunkCleaner() {
        startActivity(new Intent(HomeActivity.this, JunkCleanerActivity.class));
    }

    /**
     * Passes the app name, AdMob unit ids from resources (the inter key gets admob_init_id), empty
     * values for the fb_ keys and black for all three colour extras; openWaCleaner and
     * openStickers send the same extras to their screens.
     */
    private void openStatusSaver() {
        Intent intent1 = new Intent(HomeActivity.this, StatusSaverMainNewActivity.class);
        intent1.putExtra("appName", getString(R.string.app_name));
        intent1.putExtra("admob_banner_id", getString(R.string.admob_banner_id));
        intent1.putExtra("admob_inter_id", getString(R.string.admob_init_id));
        intent1.putExtra("admob_native_id", getString(R.string.admob_native_id));
        intent1.putExtra("fb_banner_id", "");
        intent1.putExtra("fb_init_id", "");
        intent1.putExtra("fb_native_ads_id", "");
        intent1.putExtra("themeColor", getResources().getColor(R.color.black));
        intent1.putExtra("themeDark", getResources().getColor(R.color.black));
        intent1.putExtra("statusBarColor", getResources().getColor(R.color.black));
        startActivity(intent1);
    }

    private void openWaCleaner() {
        Intent intent1 = new Intent(HomeActivity.this, CleanerBaseActivity.class);
        intent1.putExtra("appName", getString(R.string.app_name));
        intent1.putExtra("admob_banner_id", getString(R.string.admob_banner_id));
        intent1.putExtra("admob_inter_id", getString(R.string.admob_init_id));
        intent1.putExtra("admob_native_id", getString(R.string.admob_native_id));
        intent1.putExtra("fb_banner_id", "");
        intent1.putExtra("fb_init_id", "");
        intent1.putExtra("fb_native_ads_id", "");
        intent1.putExtra("themeColor", getResources().getColor(R.color.black));
        intent1.putExtra("themeDark", getResources().getColor(R.color.black));
        intent1.putExtra("statusBarColor", getResources().getColor(R.color.black));
        startActivity(intent1);
    }

    private void openStickers() {
        Intent intent2 = new Intent(HomeActivity.this, SubCategoryListActivity.class);
        intent2.putExtra("appName", getString(R.string.app_name));
        intent2.putExtra("admob_banner_id", getString(R.string.admob_banner_id));
        intent2.putExtra("admob_inter_id", getString(R.string.admob_init_id));
        intent2.putExtra("admob_native_id", getString(R.string.admob_native_id));
        intent2.putExtra("fb_banner_id", "");
        intent2.putExtra("fb_init_id", "");
        intent2.putExtra("fb_native_ads_id", "");
        intent2.putExtra("themeColor", getResources().getColor(R.color.black));
        intent2.putExtra("themeDark", getResources().getColor(R.color.black));
        intent2.putExtra("statusBarColor", getResources().getColor(R.color.black));
        startActivity(intent2);
    }

    /**
     * Called after an interstitial closes or fails to show, after StartApp's adHidden, or directly
     * when no ad is ready; an id outside 1 to 7 does nothing.
     */
    private void runPendingAction() {
        switch (actionId) {
            case 1:
                startBoost();
                break;
            case 2:
                openBattery();
                break;
            case 3:
                openCpu();
                break;
            case 4:
                openJunkCleaner();
                break;
            case 5:
                openWaCleaner();
                break;
            case 6:
                openStatusSaver();
                break;
            case 7:
                openStickers();
                break;
        }
    }

    /**
     * Starts an asynchronous AdMob load whose callbacks set admobInterstitialAd, and replaces
     * startAppAd and adDisplayListener with fresh instances. Both dismissal paths call it again so
     * an ad is ready for the next tap; adHelper must already exist.
     */
    private void loadInterstitialAd() {

        /*Preload Admob Interstitial Ad*/
        InterstitialAd.load(this, getResources().getString(R.string.admob_init_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A null field makes the tap handlers fall through to the StartApp ad or the
                // direct action.
                admobInterstitialAd = null;
                Log.d("===", "admob :: onAdFailedToLoad : " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                admobInterstitialAd = interstitialAd;
                // The dismissal callback is attached only to ads that loaded, which is how the
                // pending action runs after an AdMob ad.
                setInterstitialCallback(interstitialAd);
            }
        });

        /*Preload Startapp Interstitial Ad*/
        startAppAd = adHelper.loadStartAppAd();
        // Listener passed to every StartApp showAd call; only adHidden acts, reloading ads and
        // running the pending action.
        adDisplayListener = new AdDisplayListener() {

            @Override
            public void adNotDisplayed(Ad ad) {
            }

            @Override
            public void adHidden(Ad ad) {
                // runOnUiThread keeps the screen start on the main thread, whichever thread
                // delivers the callback.
                loadInterstitialAd();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runPendingAction();
                    }
                });
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
            }
        };
    }

    /**
     * Besides the RAM read, it sets up house ads, adHelper and interstitial loading, plus the
     * formatter, vibrator, memoryInfo and activityManager that performBoost uses later.
     */
    private void refreshMemoryInfo() {
        //HouseAds
        adHelper = new AdBannerHelper(this);
        // Horizontal list laid out in reverse order.
        recyclerViewMoreApps.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        com.brarelix.house.ads.a houseAds = new com.brarelix.house.ads.a
                (this, recyclerViewMoreApps, "https://houseads.example/Houseads2022/ad_top_apps.json", true);
        houseAds.c();

        //Ads
        loadInterstitialAd();

        // Two-decimal formatter shared with performBoost; for example 3.711 becomes 3.71.
        decimalFormat = new DecimalFormat("0.00");
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        double totalGb = 0.0;
        double totalMb;
        //open a read-only connection to the /proc/meminfo file
        try {
            memInfoFile = new RandomAccessFile("/proc/meminfo", "r");
            //read the first line: "MemTotal:   xxxxxx kB"
            ramText = memInfoFile.readLine();
            memInfoFile.close();
            //extract number of kBytes
            ramText = ramText.replaceAll("[^0-9]", "");
            // Example: the line MemTotal: 3891244 kB leaves 3891244, giving 3891244 / 1024 =
            // 3800.04 MB and 3891244 / 1048576 = 3.71 GB below. The kB value is also stored in
            // AppPrefKeys.totalRamKb.
            AppPrefKeys.totalRamKb = Integer.parseInt(ramText);
            double totalKb = AppPrefKeys.totalRamKb;
            totalMb = totalKb / 1024.0D;
            totalRamMb = totalMb;
            totalGb = totalKb / 1048576.0D;
            totalRamMbSnapshot = totalMb;
            totalRamGbSnapshot = totalGb;
            if (totalGb > 1) {
                decimalFormat.format(totalGb).concat(getResources().getString(R.string.memoryGB));
            } else if (totalMb > 1) {
                decimalFormat.format(totalMb).concat(getResources().getString(R.string.memoryMB));
            }
        } catch (IOException localIOException) {
            // On a failed read totalMb is 0.0, totalGb keeps its initial 0.0, and totalRamMb and
            // both snapshots keep their defaults.
            totalMb = 0.0;
            localIOException.printStackTrace();
        }
        // availMem is reported in bytes, hence the two divisions by 1024 for MB and a further 1024
        // for GB.
        activityManager.getMemoryInfo(memoryInfo);
        double availMem = memoryInfo.availMem;
        double availMb = availMem / 1024.0 / 1024.0;
        double availGb = availMem / 1048576.0 / 1024.0;
        // GB is used when free RAM is above 1 GB, else MB when above 1 MB. Example: 1610612736
        // bytes is 1536 MB and 1.5 GB, so free shows 1.50 and used shows 3.71 - 1.50 = 2.21, both
        // with the GB suffix.
        if (availGb > 1) {
            ramText = decimalFormat.format(availGb).concat(getResources().getString(R.string.memoryGB));
            usedRamText = decimalFormat.format(totalGb - availGb).concat(getResources().getString(R.string.memoryGB));
        } else if (availMb > 1) {
            ramText = decimalFormat.format(availMb).concat(getResources().getString(R.string.memoryMB));
            usedRamText = decimalFormat.format(totalMb - availMb).concat(getResources().getString(R.string.memoryMB));
        }
        tvFreeRamTop.setText(ramText);
        tvUsedRamTop.setText(usedRamText);
        // Free RAM as a share of total: 1536 * 100 / 3800.04 is about 40.42, shown through the
        // ###.## format as 40.42 followed by the percent string.
        float percentage = (float) (availMb * 100.0 / totalMb);
        progressBar.setProgress(percentage, true);

        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        txtPercentage.setText(decimalFormat.format(percentage) + getResources().getString(R.string.str_percentage));
        // Free bytes at startup, stored in AppPrefKeys.startupAvailMemBytes.
        AppPrefKeys.startupAvailMemBytes = memoryInfo.availMem;
        updateProgress(100 - (int) percentage, false);
    }

    /**
     * Refuses after two finished boosts with a toast. Otherwise it locks the Boost button, zeroes
     * the chart and shows the boosting text before performBoost, whose delayed runnable restores
     * them.
     */
    void startBoost() {
        isBoosting = true;
        // boostCount counts completed boosts, so values 0 and 1 pass and every tap from the third
        // finished boost on only shows the toast.
        if (boostCount > 1) {
            isBoosting = false;
            showToast(getResources().getString(R.string.str_ram_alredy), getResources().getDrawable(R.drawable.ic_toast_success));
        } else {
            txtBoost.setClickable(false);
            progressBar.setProgress(0, true);
            txtBoost.setText(getResources().getString(R.string.str_boosting));
            txtPercentage.setText(getResources().getString(R.string.str_boosting));
            txtBoost.setTextColor(Color.parseColor("#30d4e6"));
            performBoost();
        }
    }

    /**
     * Rechecks isBoosting because runPendingAction can call this after an ad, not only the tap
     * handler.
     */
    void openBattery() {
        if (isBoosting)
            showToast(getResources().getString(R.string.please_wait), getResources().getDrawable(R.drawable.ic_toast_warning));
        else {
            startActivity(new Intent(HomeActivity.this, BatteryActivity.class));
        }
    }

    void openCpu() {
        if (isBoosting)
            showToast(getResources().getString(R.string.please_wait), getResources().getDrawable(R.drawable.ic_toast_warning));
        else {
            startActivity(new Intent(HomeActivity.this, CPUMainActivity.class));
        }
    }

    /**
     * Handles the return from requestAllFilesAccess. On API 30 and up, granted access resumes the
     * ad-then-action path with the actionId set by the cleaner tap, and a refusal only shows a
     * toast; other request codes and lower API levels are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2296 && Build.VERSION.SDK_INT >= 30) {
            //On Android 11
            if (Environment.isExternalStorageManager()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        /*Admob*/
                        if (admobInterstitialAd != null) {
                            admobInterstitialAd.show(HomeActivity.this);
                        } else {
                            /*StartApp*/
                            if (startAppAd.isReady()) {
                                startAppAd.showAd(adDisplayListener);
                            } else {
                                runPendingAction();
                            }
                        }
                    }
                });
            } else
                Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The banner view is destroyed before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        adHelper.destroyAdView();
        super.onDestroy();
    }

    /**
     * Each ad-gated case writes actionId first, so whichever ad callback fires later opens the
     * matching screen; with no ad ready the case calls the target directly.
     */
    @OnClick({R.id.txtBoost, R.id.imgSystem, R.id.imgBattery, R.id.imgCleaner, R.id.ivShare, R.id.linearWACleaner,
            R.id.linearWAStatusSaver, R.id.linearWAStickers, R.id.ivRate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivShare:
                shareApp();
                break;
            case R.id.imgBattery:
                // actionId is overwritten even when a boost is running and the tap only gets the
                // wait toast.
                actionId = 2;
                if (isBoosting)
                    showToast(getResources().getString(R.string.please_wait), getResources().getDrawable(R.drawable.ic_toast_warning));
                else {
                    /*Admob*/
                    if (admobInterstitialAd != null) {
                        admobInterstitialAd.show(this);
                    } else {
                        /*StartApp*/
                        if (startAppAd.isReady()) {
                            startAppAd.showAd(adDisplayListener);
                        } else {
                            openBattery();
                        }
                    }
                }
                break;
            case R.id.imgSystem:
                actionId = 3;
                if (isBoosting)
                    showToast(getResources().getString(R.string.please_wait), getResources().getDrawable(R.drawable.ic_toast_warning));
                else {
                    /*Admob*/
                    if (admobInterstitialAd != null) {
                        admobInterstitialAd.show(this);
                    } else {
                        /*StartApp*/
                        if (startAppAd.isReady()) {
                            startAppAd.showAd(adDisplayListener);
                        } else {
                            openCpu();
                        }
                    }
                }
                break;
            case R.id.ivRate:
                // Also advances the launch counter used by onCreate, because requestReview updates
                // it on every call.
                requestReview();
                break;
            case R.id.linearWACleaner:
                actionId = 5;
                // The flag is set just before an ad shows, so after one ad from any of these three
                // tiles, later taps on them open the screen without an ad while
                // AppPrefKeys.isPremium stays true. When no ad is ready the flag is left as it
                // was.
                if (!AppPrefKeys.isPremium) {
                    /*Admob*/
                    if (admobInterstitialAd != null) {
                        AppPrefKeys.isPremium = true;
                        admobInterstitialAd.show(this);
                    } else {
                        /*StartApp*/
                        if (startAppAd.isReady()) {
                            AppPrefKeys.isPremium = true;
                            startAppAd.showAd(adDisplayListener);
                        } else {
                            openWaCleaner();
                        }
                    }
                } else {
                    openWaCleaner();
                }
                break;
            case R.id.linearWAStatusSaver:
                actionId = 6;
                if (!AppPrefKeys.isPremium) {
                    /*Admob*/
                    if (admobInterstitialAd != null) {
                        AppPrefKeys.isPremium = true;
                        admobInterstitialAd.show(this);
                    } else {
                        /*StartApp*/
                        if (startAppAd.isReady()) {
                            AppPrefKeys.isPremium = true;
                            startAppAd.showAd(adDisplayListener);
                        } else {
                            openStatusSaver();
                        }
                    }
                } else {
                    openStatusSaver();
                }
                break;
            case R.id.linearWAStickers:
                actionId = 7;
                if (!AppPrefKeys.isPremium) {
                    /*Admob*/
                    if (admobInterstitialAd != null) {
                        AppPrefKeys.isPremium = true;
                        admobInterstitialAd.show(this);
                    } else {
                        /*StartApp*/
                        if (startAppAd.isReady()) {
                            AppPrefKeys.isPremium = true;
                            startAppAd.showAd(adDisplayListener);
                        } else {
                            openStickers();
                        }
                    }
                } else {
                    openStickers();
                }

                break;
            case R.id.txtBoost:
                // No isBoosting check here: startBoost makes the Boost button unclickable for the
                // length of a boost instead.
                actionId = 1;
                /*Admob*/
                if (admobInterstitialAd != null) {
                    admobInterstitialAd.show(this);
                } else {
                    /*StartApp*/
                    if (startAppAd.isReady()) {
                        startAppAd.showAd(adDisplayListener);
                    } else {
                        startBoost();
                    }
                }
                break;
            case R.id.imgCleaner:
                actionId = 4;
                // Three gates in order: runtime storage permission, then all-files access on API
                // 30 and up, then the ad. A missing permission goes to requestStoragePermission,
                // and its answer arrives in onRequestPermissionsResult; runPendingAction with
                // actionId 4 opens the junk cleaner.
                if (StoragePermissions.hasStoragePermission(this, STORAGE_PERMISSION_REQUEST_CODE)) {
                    //the app has already both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE access
                    if (Build.VERSION.SDK_INT >= 30) {
                        //On Android 11
                        if (Environment.isExternalStorageManager()) {
                            /*Admob*/
                            if (admobInterstitialAd != null) {
                                admobInterstitialAd.show(this);
                            } else {
                                /*StartApp*/
                                if (startAppAd.isReady()) {
                                    startAppAd.showAd(adDisplayListener);
                                } else {
                                    runPendingAction();
                                }
                            }
                        } else {
                            showPermissionDialog();
                        }
                    } else {
                        /*Admob*/
                        if (admobInterstitialAd != null) {
                            admobInterstitialAd.show(this);
                        } else {
                            /*StartApp*/
                            if (startAppAd.isReady()) {
                                startAppAd.showAd(adDisplayListener);
                            } else {
                                runPendingAction();
                            }
                        }
                    }
                } else {
                    //request for READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions
                    requestStoragePermission(STORAGE_PERMISSION_REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * Only the first result is checked, which is WRITE_EXTERNAL_STORAGE given the order in
     * requestStoragePermission; a denial or an empty result does nothing. A grant repeats the
     * cleaner tap's checks, so on API 30 and up it may still lead to showPermissionDialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE &&
                grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 30) {
                        //On Android 11
                        if (Environment.isExternalStorageManager()) {
                            /*Admob*/
                            if (admobInterstitialAd != null) {
                                admobInterstitialAd.show(HomeActivity.this);
                            } else {
                                /*StartApp*/
                                if (startAppAd.isReady()) {
                                    startAppAd.showAd(adDisplayListener);
                                } else {
                                    runPendingAction();
                                }
                            }
                        } else {
                            showPermissionDialog();
                        }
                    } else {
                        /*Admob*/
                        if (admobInterstitialAd != null) {
                            admobInterstitialAd.show(HomeActivity.this);
                        } else {
                            /*StartApp*/
                            if (startAppAd.isReady()) {
                                startAppAd.showAd(adDisplayListener);
                            } else {
                                runPendingAction();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Non-cancelable explanation dialog. Allow opens requestAllFilesAccess and the flow continues
     * in onActivityResult; Cancel only closes it and the cleaner is not opened.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(HomeActivity.this)
                .setCancelable(false)
                .setTitle(getString(R.string.permission_required))
                .setMessage(getString(R.string.android_11_initial_permission_description))
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        requestAllFilesAccess();
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Back does not finish the activity directly: during a boost it only shows a wait toast,
     * otherwise it shows ExitDialogFragment with the native ad id and a loading animation.
     */
    @Override
    public void onBackPressed() {
        if (isBoosting) {
            showToast(getResources().getString(R.string.please_wait), getResources().getDrawable(R.drawable.ic_toast_warning));
        } else {
            new ExitDialogFragment(this, getString(R.string.admob_native_id), R.drawable.loading_animation).show(getSupportFragmentManager(), "Back");
        }
    }

    /**
     * Keeps the launch task in reviewTask. The completion listener writes reviewClickKey true,
     * which stops launch counting in onCreate, and the failure listener writes false.
     */
    private void launchReviewFlow(ReviewInfo reviewInfo) {
        reviewTask = reviewManager.launchReviewFlow(this, reviewInfo);
        reviewTask.addOnCompleteListener(task -> PrefManager.getInstance().putBoolean(AppPrefKeys.reviewClickKey, true));
        reviewTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                PrefManager.getInstance().putBoolean(AppPrefKeys.reviewClickKey, false);
            }
        });
    }

    Task<Void> reviewTask;
    ReviewManager reviewManager;

    /**
     * Advances the same launch counter as onCreate, wrapping 5 back to 1. It then requests a
     * ReviewInfo and launches the flow only if that request succeeds; a failed request leaves
     * reviewClickKey untouched.
     */
    public void requestReview() {
        if (PrefManager.getInstance().getInt(AppPrefKeys.appOpenCountKey, 0) == 5) {
            PrefManager.getInstance().putInt(AppPrefKeys.appOpenCountKey, 1);
        } else {
            PrefManager.getInstance().putInt(AppPrefKeys.appOpenCountKey, PrefManager.getInstance().getInt(AppPrefKeys.appOpenCountKey, 0) + 1);
        }
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                launchReviewFlow(task.getResult());
            }
        });
    }

    /**
     * Vibrates for 200 ms, kills background processes, then reads free RAM again and formats it
     * against the stored total snapshots. The chart, labels and toast change only in a runnable
     * posted 2000 ms later, which also re-enables the button, increments boostCount and clears
     * isBoosting.
     */
    public void performBoost() {
        vibrator.vibrate(200);
        killBackgroundApps();
        ActivityManager.MemoryInfo boostMemoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(boostMemoryInfo);
        // availMem / 1024L is long division, so leftover bytes are dropped before conversion.
        // Example: 2147483648 bytes gives 2097152 kB, 2048 MB and 2.0 GB, so free shows 2.00 and
        // used shows 3.71 - 2.00 = 1.71 GB.
        double availableKb = boostMemoryInfo.availMem / 1024L;
        double availableMegs = availableKb / 1024.0;
        double availableGigs = availableKb / 1048576.0;
        String freeMemoryAfterBoost;
        String usedMemoryAfterBoost;
        if (availableGigs > 1) {
            freeMemoryAfterBoost = (decimalFormat.format(availableGigs)).concat(getResources().getString(R.string.memoryGB));
            usedMemoryAfterBoost = decimalFormat.format(totalRamGbSnapshot - availableGigs).concat(getResources().getString(R.string.memoryGB));
        } else if (availableMegs > 1) {
            freeMemoryAfterBoost = (decimalFormat.format(availableMegs)).concat(getResources().getString(R.string.memoryMB));
            usedMemoryAfterBoost = decimalFormat.format(totalRamMbSnapshot - availableMegs).concat(getResources().getString(R.string.memoryMB));
        } else {
            // With 1 MB or less free both texts are null, and the first-boost branch below passes
            // them to the two labels as they are.
            freeMemoryAfterBoost = null;
            usedMemoryAfterBoost = null;
        }
        // Free memory as a percentage of total RAM
        float percentage = (float) (availableMegs * 100.0 / totalRamMb);
        updateProgress(100 - (int) percentage, true);
        // The no-argument Handler binds to the current thread's Looper; performBoost is reached
        // from a click or a runOnUiThread callback, so the runnable runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // First boost: shows the new free and used RAM and a toast with the free
                // percentage.
                if (boostCount == 0) {
                    txtBoost.setClickable(true);
                    progressBar.setProgress(percentage, true);
                    tvFreeRamTop.setText(freeMemoryAfterBoost);
                    tvUsedRamTop.setText(usedMemoryAfterBoost);
                    txtBoost.setText(getResources().getString(R.string.str_boost));
                    txtBoost.setTextColor(Color.parseColor("#ffffff"));
                    DecimalFormat decimalFormat = new DecimalFormat("###.##");
                    txtPercentage.setText(decimalFormat.format(percentage) + getResources().getString(R.string.str_percentage));
                    showToast(getResources().getString(R.string.memeoryCleaned1) + (decimalFormat.format(percentage) + "%") + getResources().getString(R.string.memeoryCleaned2), getResources().getDrawable(R.drawable.ic_toast_success));
                }
                // Second boost: updates the chart and percentage but keeps the earlier free and
                // used labels, and shows the already-boosted toast.
                if (boostCount == 1) {
                    txtBoost.setClickable(true);
                    progressBar.setProgress(percentage, true);
                    txtBoost.setText(getResources().getString(R.string.str_boost));
                    txtBoost.setTextColor(Color.parseColor("#ffffff"));
                    DecimalFormat decimalFormat = new DecimalFormat("###.##");
                    txtPercentage.setText(decimalFormat.format(percentage) + getResources().getString(R.string.str_percentage));
                    showToast(getResources().getString(R.string.str_ram_alredy), getResources().getDrawable(R.drawable.ic_toast_success));
                }
                // The count rises only after the delay, and startBoost reads the new value only
                // once this has run.
                boostCount = boostCount + 1;
                isBoosting = false;
            }
        }, 2000);
    }

    private void updateProgress(int percent, boolean animate) {
    }

    /**
     * Request code shared by requestStoragePermission calls and the check in
     * onRequestPermissionsResult.
     */
    static final int STORAGE_PERMISSION_REQUEST_CODE = 1111;

    //Custom Toast
    void showToast(String str, Drawable drawable) {
        KToast.makeText(getApplicationContext(), str, drawable, 1).show();
    }

    /**
     * Asks for write then read storage; the order matters because onRequestPermissionsResult reads
     * only grantResult[0].
     */
    public synchronized void requestStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                requestCode
        );
    }

    /**
     * Shares plain text made of the share_message string, the Play Store details link for this
     * package and two newlines, through a system chooser; any exception is printed and nothing
     * else happens.
     */
    void shareApp() {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.share_message)
                            + "https://play.google.com/store/apps/details?id="
                            + getPackageName() + "\n\n");
            startActivity(Intent.createChooser(share, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inside onAdDismissedFullScreenContent the ads reload and runPendingAction runs on the UI thread, so the screen picked
     * by actionId opens after the ad.
     */
    private void setInterstitialCallback(InterstitialAd interstitialAd) {
        //Set the Callback for full screen content
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadInterstitialAd();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runPendingAction();
                    }
                });
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show is handled as a dismissal, so the ad reloads and the screen chosen
                // by actionId still opens.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {

            }
        });
    }
}
