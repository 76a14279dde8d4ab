/*
 * Scans the media folders of the main messaging app and its business variant, adds up sizes and
 * file counts per category, shows them as totals, a pie chart and a list of nine rows, and can
 * delete media when the user confirms. A scan begins when refreshData resets every counter, picks
 * which app trees to read and starts SizeScanTask. Its background step calls computeMediaSizes
 * once or twice, and onPostExecute turns the shared fields into text, slices and rows. The clean
 * path runs from the confirm dialog through showAdThenAct, which may show an ad first. The ad
 * callbacks read pendingClean to choose between showCleaningDialog and openCategoryDetail, and
 * showCleaningDialog ends by calling refreshData again.
 */
package com.lorvono.wacleaner.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.cleaner.R;
import app.media.util.AdLoader;
import app.media.util.AppUtils;
import app.media.util.MediaPaths;
import app.media.util.Prefs;
import app.media.util.StoragePermissions;

import com.bumptech.glide.Glide;
import com.lorvono.wacleaner.ui.adapter.CleanerMainAdapter;
import com.lorvono.wacleaner.ui.model.CategoryItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import id.galbelio.chart.pie.PieChartView;

import java.io.File;
import java.util.ArrayList;

/**
 * Main Activity
 */

public class CleanerMainActivity extends AppCompatActivity implements CleanerMainAdapter.OnCleanerActionListener {

    /**
     * Views bound in onCreate; SizeScanTask.onPostExecute writes the scan results into the text
     * views, the chart and the list, and its constructor disables clearAllButton.
     */
    TextView totalDataText, totalFilesText, otherFilesSizeText, waMediaSizeText, documentsSizeText, clearAllButton;
    RecyclerView recyclerView;
    PieChartView pieChart;
    ImageView progressImage;
    LinearLayout noWaLayout, progressLayout;
    RelativeLayout mainLayout, headerLayout;


    CardView topCard;
    CardView clearAllCard;
    CardView installWaCard;
    CardView installBusinessWaCard;

    /**
     * Position into categoryItems, set by the adapter click callbacks; openCategoryDetail reads
     * the row at this index, so it must be below the list size when the detail screen opens.
     */
    int selectedIndex;
    private int documentCount;
    /**
     * Category key passed as the "category" extra; the callbacks set one of nine fixed strings,
     * one per row type.
     */
    String selectedCategory;
    /**
     * Rebuilt at the end of computeMediaSizes as the sum of the nine category counts, so its
     * running value inside the method is overwritten.
     */
    int totalItemCount;
    /**
     * Source of the sent-folder paths used for eight of the nine rows; when a business pass runs
     * it is replaced, so the rows then carry the business paths.
     */
    MediaPaths folderPaths;
    /**
     * Media directory of the app being scanned, set in doInBackground just before each
     * computeMediaSizes call; every category folder and the Databases folder are found relative to
     * it.
     */
    String mediaRootPath;

    /**
     * Folder name of the app being scanned, either AppUtils.appName or AppUtils.businessAppName; a
     * two-app scan leaves it at the business name, and that value is the "whatsAppType" extra sent
     * to the detail screen.
     */
    String whatsAppType;
    /**
     * Written by refreshData and read only by showCleaningDialog to decide whether the business
     * tree is cleaned.
     */
    boolean includeBusinessWa;

    /**
     * interstitialAd comes from AdLoader and is queried with isAdLoaded; adMobInterstitial stays
     * null until an AdMob ad loads and is nulled again when a load fails, and showAdThenAct treats
     * null as no ad ready.
     */
    InterstitialAd interstitialAd;
    com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    AdLoader adManager;
    /**
     * Set true by the Yes button of the confirm dialog and read by both ad dismiss callbacks: true
     * means run the clean, false means open the detail screen for selectedIndex.
     */
    boolean pendingClean = false;

    /**
     * Byte sums per category. refreshData sets them to 0 and computeMediaSizes only adds, so after
     * a two-app scan each one holds both apps combined.
     */
    private long documentsSize = 0;
    private long imagesSize = 0;
    private long videosSize = 0;
    private long audioSize = 0;
    private long voiceSize = 0;
    private long wallpaperSize = 0;
    private long animatedGifsSize = 0;
    private long profilePhotosSize = 0;
    private long otherSize = 0;

    /**
     * Formatted text of the sums above, rewritten after each category is scanned; a folder that
     * does not exist leaves the text refreshData set, which is an empty string.
     */
    String othersSize;
    private String documentsSizeFormatted, imagesSizeText, videosSizeText, audioSizeText, wallpaperSizeText;
    private String animatedGifsSizeText, voiceNotesSizeText, profilePhotosSizeText;

    /**
     * Recomputed from the nine sums at the end of computeMediaSizes; the string is what
     * doInBackground returns to onPostExecute.
     */
    private long totalSize = 0;
    private String totalSizeString;

    /**
     * File counts per category, reset by refreshData and increased by the size of each pass's
     * list, so they also add up over both apps.
     */
    private int imagesCount, videosCount, audioCount, wallpaperCount;
    private int animatedGifsCount, voiceNotesCount, profilePhotosCount, otherCount;

    private String currentPath;
    /**
     * Path of the Databases folder beside Media, set by computeMediaSizes and used as the path of
     * the Others row.
     */
    String databasesPath;
    /**
     * Row list shared by reference with the adapter that refreshData creates. onPostExecute
     * appends nine rows in fixed order (Images 0, Videos 1, Audio 2, Voice 3, Wallpapers 4, GIFs
     * 5, Profile Photos 6, Documents 7, Others 8), and those positions are what the click
     * callbacks pass in.
     */
    private ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    CleanerMainAdapter categoryAdapter;

    /**
     * Three pie-chart values: the seven media categories together, the Databases files, and the
     * documents alone.
     */
    long totalWaMediaSize, otherFilesSize, documentFilesSize;
    /**
     * Kept in a field so onPostExecute can hide it after the rescan that the clean triggers.
     */
    Dialog cleaningDialog;

    /**
     * Each click callback stores the row position and a category key, then opens the detail screen
     * directly; none of them goes through showAdThenAct.
     */
    @Override
    public void onVoiceClick(int position) {
        selectedIndex = position;
        selectedCategory = "Voice";
        openCategoryDetail();
    }

    @Override
    public void onGifsClick(int position) {
        selectedIndex = position;
        pendingClean = false;
        selectedCategory = "gif";
        openCategoryDetail();
    }

    /**
     * The row's path reaches the detail screen from categoryItems in openCategoryDetail; for the
     * Others row that is databasesPath.
     */
    @Override
    public void onOthersClick(String path, int position) {
        selectedIndex = position;
        pendingClean = false;
        selectedCategory = "nondefault";
        openCategoryDetail();
    }

    @Override
    public void onVideosClick(int position) {
        selectedIndex = position;
        pendingClean = false;
        selectedCategory = "video";
        openCategoryDetail();
    }


    @Override
    public void onImagesClick(int position) {
        selectedIndex = position;
        pendingClean = false;
        selectedCategory = "image";
        openCategoryDetail();
    }

    @Override
    public void onWallpapersClick(int position) {
        pendingClean = false;
        selectedIndex = position;
        selectedCategory = "wallpaper";
        openCategoryDetail();
    }

    @Override
    public void onDocumentsClick(int position) {
        pendingClean = false;
        selectedIndex = position;
        selectedCategory = "document";
        openCategoryDetail();
    }

    @Override
    public void onAudioClick(int position) {
        pendingClean = false;
        selectedIndex = position;
        selectedCategory = "audio";
        openCategoryDetail();
    }

    @Override
    public void onProfilePhotosClick(int position) {
        selectedIndex = position;
        selectedCategory = "profilePhoto";
        openCategoryDetail();
    }

    /**
     * Handles the back and clear-all views by id, doing the same as the listeners onCreate
     * attaches to those views.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack)
            finish();
        else if (id == R.id.tvClearAll)
            showConfirmDeleteDialog();
    }

    /**
     * With deleteAll true, an interstitial is shown if one is ready, and its dismiss callback runs
     * the clean because pendingClean is true. With no ad ready the clean starts at once. For a
     * category, MediaPaths.categoryOpenCount works as a counter. An ad is tried only when it
     * equals MediaPaths.categoryOpensPerAd, and categoryOpenCount then goes back to 1. Below that
     * value it is incremented and the detail screen opens straight away.
     */
    private void showAdThenAct(boolean deleteAll) {
        if (deleteAll) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else if (adMobInterstitial != null) {
                adMobInterstitial.show(CleanerMainActivity.this);
            } else {
                showCleaningDialog();
            }

        } else if (MediaPaths.categoryOpensPerAd == MediaPaths.categoryOpenCount) {
            if (interstitialAd.isAdLoaded()) {
                MediaPaths.categoryOpenCount = 1;
                interstitialAd.show();
            } else if (adMobInterstitial != null) {
                MediaPaths.categoryOpenCount = 1;
                adMobInterstitial.show(CleanerMainActivity.this);
            } else {
                // With no ad ready the count stays equal to categoryOpensPerAd, so the next call
                // tries an ad again.
                openCategoryDetail();
            }

        } else {
            MediaPaths.categoryOpenCount = (MediaPaths.categoryOpenCount + 1);
            openCategoryDetail();
        }
    }

    /**
     * Called from onCreate and again from each dismiss callback, so a new ad is requested after
     * every show. Each call makes a new AdLoader, loads its banner, requests an AdMob interstitial
     * with the unit id stored under "admob_inter_id", and gets an Audience Network interstitial
     * from the loader.
     */
    private void loadInterstitialAd() {
        adManager = new AdLoader(CleanerMainActivity.this);
        adManager.loadFacebookBanner();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(CleanerMainActivity.this, Prefs.getString("admob_inter_id"),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {
                        // Null here makes showAdThenAct skip AdMob and fall through to acting at
                        // once.
                        adMobInterstitial = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The full-screen callback is attached as soon as the ad arrives, before
                        // it can be shown, so its dismissal always reaches the pending action.
                        adMobInterstitial = interstitialAd;
                        setFullScreenCallback(adMobInterstitial);
                    }
                });

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A new ad is requested first; then pendingClean picks the clean or the detail
                // screen, as in the AdMob callback.
                loadInterstitialAd();
                if (pendingClean)
                    showCleaningDialog();
                else
                    openCategoryDetail();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // showAdThenAct calls isAdLoaded on this field without a null check; onCreate calls this
        // method before it attaches any click listener.
        interstitialAd = adManager.loadInterstitial(interstitialAdListener);

    }

    /**
     * Deletes media in one app tree, three levels deep. The root is
     * Android/media/<package>/folderName on API 30 and up, else folderName at the storage root.
     * For each first-level folder other than Backups and .Statuses, and each second-level entry in
     * it, date-checked files in that entry's Sent folder are deleted, then every direct entry of
     * it. Example: in folderName/Media/<folderName> Images, the Sent files that pass checkDate go
     * first, then the image files and any now-empty Sent folder.
     */
    private void cleanFolder(String folderName) {
        File dir;
        if (Build.VERSION.SDK_INT > 29) {
            String packageName = "";
            // The package segment follows the folder name; the same mapping is worked out again
            // for every path built below.
            if (folderName.equals(AppUtils.appName))
                packageName = "com.whatsapp";
            else if (folderName.equals(AppUtils.businessAppName))
                packageName = "com.whatsapp.w4b";
            dir = new File(Environment.getExternalStorageDirectory() + "/Android/media/" + packageName + "/" + folderName);
        } else
            dir = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
        if (dir.isDirectory()) {
            File[] filesFirst = dir.listFiles();
            for (int i = 0; i < filesFirst.length; i++) {
                File dirFirst;
                if (Build.VERSION.SDK_INT > 29) {
                    String packageName = "";
                    if (folderName.equals(AppUtils.appName))
                        packageName = "com.whatsapp";
                    else if (folderName.equals(AppUtils.businessAppName))
                        packageName = "com.whatsapp.w4b";
                    dirFirst = new File(Environment.getExternalStorageDirectory() + "/Android/media/" + packageName + "/" + folderName + "/" + filesFirst[i].getName());
                } else
                    dirFirst = new File(Environment.getExternalStorageDirectory() + "/" + folderName + "/" + filesFirst[i].getName());
                // Backups and .Statuses at the first level are skipped whole. listFiles returns
                // null for a plain file, so first-level files are never entered.
                if (!dirFirst.getName().equals("Backups") && !dirFirst.getName().equals(".Statuses")) {
                    File[] fileInner = dirFirst.listFiles();
                    if (fileInner != null && fileInner.length > 0) {
                        for (int j = 0; j < fileInner.length; j++) {
                            File fileInnerSent;
                            if (Build.VERSION.SDK_INT > 29) {
                                String packageName = "";
                                if (folderName.equals(AppUtils.appName))
                                    packageName = "com.whatsapp";
                                else if (folderName.equals(AppUtils.businessAppName))
                                    packageName = "com.whatsapp.w4b";
                                fileInnerSent = new File(Environment.getExternalStorageDirectory() + "/Android/media/" + packageName + "/" + folderName + "/" + filesFirst[i].getName() + "/" + fileInner[j].getName() + "/Sent");
                            } else
                                fileInnerSent = new File(Environment.getExternalStorageDirectory() + "/" + folderName + "/" + filesFirst[i].getName() + "/" + fileInner[j].getName() + "/Sent");
                            // Where a Sent folder exists, its files other than .nomedia that
                            // pass AppUtils.checkDate are deleted.
                            if (fileInnerSent.exists()) {
                                File[] files = fileInnerSent.listFiles();
                                if (files != null && files.length > 0) {
                                    for (int z = 0; z < files.length; z++) {
                                        if (!files[z].getName().equals(".nomedia")) {
                                            if (AppUtils.checkDate(files[z].lastModified())) files[z].delete();
                                        }
                                    }
                                }
                            }
                            // Then every direct entry of the folder fileInner[j] itself is
                            // deleted, Sent or not. File.delete returns false and leaves a
                            // directory in place if it still has entries.
                            File dirtInnerSentDelete;
                            if (Build.VERSION.SDK_INT > 29) {
                                String packageName = "";
                                if (folderName.equals(AppUtils.appName))
                                    packageName = "com.whatsapp";
                                else if (folderName.equals(AppUtils.businessAppName))
                                    packageName = "com.whatsapp.w4b";
                                dirtInnerSentDelete = new File(Environment.getExternalStorageDirectory() + "/Android/media/" + packageName + "/" + folderName + "/" + filesFirst[i].getName() + "/" + fileInner[j].getName());
                            } else
                                dirtInnerSentDelete = new File(Environment.getExternalStorageDirectory() + "/" + folderName + "/" + filesFirst[i].getName() + "/" + fileInner[j].getName());
                            // The same two names are also kept when they appear one level down.
                            // For a file such as one inside Databases, listFiles returns null, so
                            // nothing is deleted there.
                            if (!dirtInnerSentDelete.getName().equals("Backups") && !dirtInnerSentDelete.getName().equals(".Statuses")) {
                                File[] filesInnersSentDelete = dirtInnerSentDelete.listFiles();
                                if (filesInnersSentDelete != null && filesInnersSentDelete.length > 0) {
                                    for (int a = 0; a < filesInnersSentDelete.length; a++) {
                                        filesInnersSentDelete[a].delete();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends both failure to show and dismissal to the same pending action, so a clean or detail
     * open still happens when the ad cannot appear.
     */
    private void setFullScreenCallback(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // Called when fullscreen content failed to show. The pending action still runs,
                // as on dismissal.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                        if (pendingClean)
                            showCleaningDialog();
                        else
                            openCategoryDetail();
                    }
                });
            }
        });
    }

    /**
     * Builds a non-cancelable dialog, so only Yes or No can close it. Yes sets pendingClean before
     * calling showAdThenAct, because the ad callbacks read it later to choose the clean path; No
     * clears it.
     */
    private void showConfirmDeleteDialog() {
        Dialog dialog = new Dialog(CleanerMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_wa_confirm_delete);
        dialog.setCancelable(false);
        TextView txtYes = dialog.findViewById(R.id.txtYes);
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingClean = true;
                showAdThenAct(true);
                dialog.dismiss();
            }
        });
        TextView txtNo = dialog.findViewById(R.id.txtNo);
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingClean = false;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts TabLayoutActivity with the category key, the app folder name and the name, size text
     * and path of the row at selectedIndex, all taken from categoryItems as filled by the last
     * onPostExecute.
     */
    private void openCategoryDetail() {
        Intent intent = new Intent(CleanerMainActivity.this, TabLayoutActivity.class);
        intent.putExtra("category", selectedCategory);
        intent.putExtra("whatsAppType", whatsAppType);
        intent.putExtra("categoryName", categoryItems.get(selectedIndex).getName());
        intent.putExtra("folderSize", categoryItems.get(selectedIndex).getSize());
        intent.putExtra("pathname", categoryItems.get(selectedIndex).getPath());
        startActivity(intent);
    }

    /**
     * The clean runs inside runOnUiThread, so cleanFolder walks and deletes files on the main
     * thread while the GIF dialog is up. The main app's tree is cleaned only when that app is
     * installed, and the business tree 2 s later, only when the last refreshData found the business
     * app installed. At 5 s the counters and the row list are reset and a fresh scan starts, so the
     * dialog stays up at least that long.
     */
    void showCleaningDialog() {
        // The dialog and its looping GIF are set up first; the delete work and the rescan below
        // are queued afterwards.
        cleaningDialog = new Dialog(CleanerMainActivity.this);
        cleaningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cleaningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cleaningDialog.setContentView(R.layout.dialog_wa_cleaning);
        cleaningDialog.setCancelable(false);
        ImageView imageView = cleaningDialog.findViewById(R.id.ivDeleteAnimation);
        Glide.with(CleanerMainActivity.this).asGif().load(R.drawable.clear_animation).into(imageView);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isWhatsAppInstalled(CleanerMainActivity.this))
                    cleanFolder(AppUtils.appName);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // includeBusinessWa is read when the 2 s delay ends, not when it was
                        // posted.
                        if (includeBusinessWa)
                            cleanFolder(AppUtils.businessAppName);
                    }
                }, 2000);
            }
        });
        cleaningDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // categoryItems is replaced before refreshData so the adapter it creates binds to
                // the new empty list. Without this, onPostExecute would add nine more rows after
                // the old nine.
                totalItemCount = 0;
                totalSizeString = "";
                totalSize = 0;
                categoryItems = new ArrayList<>();
                refreshData();
            }
        }, 5000);
    }


    /**
     * Scan task started by refreshData. The constructor disables the clear-all button so a clean
     * cannot start mid-scan; onPostExecute turns it back on only when something was found.
     * scanBusiness asks for a second pass over the business app after the first.
     */
    public class SizeScanTask extends AsyncTask<Void, Void, String> {
        boolean scanBusiness;

        SizeScanTask(CleanerMainActivity context, boolean scanBusinessApp) {
            scanBusiness = scanBusinessApp;
            clearAllButton.setEnabled(false);
            clearAllButton.setClickable(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            File f;
            // On API 30 and up this scan root sits in the package directory of the app that
            // whatsAppType names, as the business pass below does.
            if (Build.VERSION.SDK_INT > 29) {
                // The package segment follows whatsAppType, so a business-only scan reads the
                // business package directory.
                String packageName = whatsAppType.equals(AppUtils.businessAppName) ? "com.whatsapp.w4b" : "com.whatsapp";
                f = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/" + packageName + "/" + whatsAppType + "/Media/");
                mediaRootPath = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/" + packageName + "/" + whatsAppType + "/Media/").getPath();
            } else {
                f = new File(Environment.getExternalStorageDirectory().toString() + "/" + whatsAppType + "/Media/");
                mediaRootPath = new File(Environment.getExternalStorageDirectory().toString() + "/" + whatsAppType + "/Media/").getPath();
            }

            // Without a Media folder this pass adds nothing, and the fields keep the values
            // refreshData gave them.
            if (f.exists()) {
                computeMediaSizes();
            }

            // The second pass changes whatsAppType and folderPaths before scanning, so
            // computeMediaSizes adds business files on top of the first pass. Example: 10 MB of
            // main images plus 5 MB of business images give an Images row of 15 MB, with the
            // business sent-images path.
            if (scanBusiness) {
                whatsAppType = AppUtils.businessAppName;
                folderPaths = new MediaPaths(whatsAppType);
                File fBusiness;
                if (Build.VERSION.SDK_INT > 29) {
                    fBusiness = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp.w4b/" + whatsAppType + "/Media/");
                    mediaRootPath = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/com.whatsapp.w4b/" + whatsAppType + "/Media/").getPath();
                } else {
                    fBusiness = new File(Environment.getExternalStorageDirectory().toString() + "/" + whatsAppType + "/Media/");
                    mediaRootPath = new File(Environment.getExternalStorageDirectory().toString() + "/" + whatsAppType + "/Media/").getPath();
                }

                if (fBusiness.exists()) {
                    computeMediaSizes();
                }
            }
            // After two passes this is the combined total, since computeMediaSizes rebuilds it
            // from the summed category fields.
            return totalSizeString;
        }

        @Override
        protected void onPostExecute(String folderSize) {
            totalDataText.setText(folderSize);
            totalFilesText.setText(String.valueOf(totalItemCount));

            // Clear-all is enabled only when some files were counted and the total text is not "0
            // B". Otherwise it stays disabled, and it is still not clickable from the constructor.
            if (totalItemCount > 0 && !folderSize.equals("0 B")) {
                clearAllButton.setEnabled(true);
                clearAllButton.setClickable(true);
            } else {
                clearAllButton.setEnabled(false);
            }

            // Example: images 4 MB, videos 6 MB, others 1 MB and documents 2 MB give slices of 1,
            // 10 and 2 MB, in the order others, media, documents, matching the color array below.
            totalWaMediaSize = imagesSize + videosSize + audioSize + animatedGifsSize + profilePhotosSize + wallpaperSize + voiceSize;
            otherFilesSize = otherSize;
            documentFilesSize = documentsSize;

            waMediaSizeText.setText(Formatter.formatShortFileSize(CleanerMainActivity.this, totalWaMediaSize));
            otherFilesSizeText.setText(Formatter.formatShortFileSize(CleanerMainActivity.this, otherFilesSize));
            documentsSizeText.setText(Formatter.formatShortFileSize(CleanerMainActivity.this, documentFilesSize));

            pieChart.setDataPoints(new float[]{(float) otherFilesSize, (float) totalWaMediaSize, (float) documentFilesSize});
            pieChart.setSliceColor(new int[]{R.color.progress_other_files, R.color.progress_wa_media_files, R.color.progress_doc_files});
            // Rows are appended to the list the adapter already holds, so notifyDataSetChanged is
            // enough to show them; their order fixes the positions the click callbacks report.
            categoryItems.add(new CategoryItem("Images", imagesSizeText, folderPaths.sentImagesPath, R.drawable.ic_images_cleaner, R.color.green, imagesCount));
            categoryItems.add(new CategoryItem("Videos", videosSizeText, folderPaths.sentVideoPath, R.drawable.ic_video_cleaner, R.color.blue, videosCount));
            categoryItems.add(new CategoryItem("Audio Files", audioSizeText, folderPaths.sentAudioPath, R.drawable.ic_audio_cleaner, R.color.purple, audioCount));
            categoryItems.add(new CategoryItem("Voice Files", voiceNotesSizeText, folderPaths.sentVoiceNotesPath, R.drawable.ic_voice_cleaner, R.color.lightBlue, voiceNotesCount));
            categoryItems.add(new CategoryItem("Wallpapers", wallpaperSizeText, folderPaths.sentWallpaperPath, R.drawable.ic_wallpaper_cleaner, R.color.darkRed, wallpaperCount));
            categoryItems.add(new CategoryItem("GIFs", animatedGifsSizeText, folderPaths.sentAnimatedGifsPath, R.drawable.ic_gif_cleaner, R.color.orange, animatedGifsCount));
            categoryItems.add(new CategoryItem("Profile Photos", profilePhotosSizeText, folderPaths.sentProfilePhotosPath, R.drawable.ic_profile_photo_cleaner, R.color.black, profilePhotosCount));
            categoryItems.add(new CategoryItem("Documents", documentsSizeFormatted, folderPaths.sentDocumentsPath, R.drawable.ic_document_cleaner, R.color.orange, documentCount));
            categoryItems.add(new CategoryItem("Others", othersSize, databasesPath, R.drawable.ic_database_cleaner, R.color.black, otherCount));
            recyclerView.getRecycledViewPool().clear();
            categoryAdapter.notifyDataSetChanged();
            progressLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Shown again after a clean; the cleaning dialog is hidden once the new results are in
            // place.
            if (cleaningDialog != null && cleaningDialog.isShowing())
                cleaningDialog.hide();
        }
    }

    /**
     * For eight category folders under mediaRootPath, adds the length of each direct file whose
     * name does not end in .nomedia, plus each entry of a direct Sent folder with the same name
     * rule; other subfolders are ignored. Example: a.jpg 200 B, .nomedia, Sent/b.jpg 300 B and
     * Private/c.jpg add 500 B and 2 to the image fields. Every field uses +=, so a second call
     * adds to the first.
     */
    public void computeMediaSizes() {

        //get imageSize
        currentPath = mediaRootPath + "/" + whatsAppType + " Images";
        File images = new File(currentPath);
        if (images.exists()) {
            File[] fileImages = images.listFiles();

            ArrayList<File> imagesArray = new ArrayList<>();
            if (fileImages != null) {
                if (fileImages.length > 0) {
                    for (int i = 0; i < fileImages.length; i++) {
                        if (fileImages[i].isFile()) {
                            if (!fileImages[i].getName().endsWith(".nomedia")) {
                                imagesSize += fileImages[i].length();
                                imagesArray.add(fileImages[i]);
                            }
                        } else if (fileImages[i].isDirectory()) {
                            if (fileImages[i].getName().equals("Sent")) {
                                File[] innerImages = fileImages[i].listFiles();
                                if (innerImages != null) {
                                    if (innerImages.length > 0) {
                                        for (int j = 0; j < innerImages.length; j++) {
                                            if (!innerImages[j].getName().endsWith(".nomedia")) {
                                                imagesSize += innerImages[j].length();
                                                imagesArray.add(innerImages[j]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            imagesSizeText = Formatter.formatShortFileSize(CleanerMainActivity.this, imagesSize);
            imagesCount += imagesArray.size();
            totalItemCount += imagesCount;
            totalSize += imagesSize;
        }

        //get docSize
        currentPath = mediaRootPath + "/" + whatsAppType + " Documents";
        File documents = new File(currentPath);
        if (documents.exists()) {
            File[] fileDocuments = documents.listFiles();

            ArrayList<File> documentsArray = new ArrayList<>();
            if (fileDocuments != null) {
                if (fileDocuments.length > 0) {
                    for (int i = 0; i < fileDocuments.length; i++) {
                        if (fileDocuments[i].isFile()) {
                            if (!fileDocuments[i].getName().endsWith(".nomedia")) {
                                documentsSize += fileDocuments[i].length();
                                documentsArray.add(fileDocuments[i]);
                            }
                        } else if (fileDocuments[i].isDirectory()) {
                            if (fileDocuments[i].getName().equals("Sent")) {
                                File[] innerDocuments = fileDocuments[i].listFiles();
                                if (innerDocuments != null) {
                                    if (innerDocuments.length > 0) {
                                        for (int j = 0; j < innerDocuments.length; j++) {
                                            if (!innerDocuments[j].getName().endsWith(".nomedia")) {
                                                documentsSize += innerDocuments[j].length();
                                                documentsArray.add(innerDocuments[j]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            documentsSizeFormatted = Formatter.formatShortFileSize(CleanerMainActivity.this, documentsSize);
            documentCount += documentsArray.size();
            totalItemCount += documentCount;
            totalSize += documentsSize;
        }

        //get videoSize
        currentPath = mediaRootPath + "/" + whatsAppType + " Video";
        File videos = new File(currentPath);
        if (videos.exists()) {
            File[] fileVideos = videos.listFiles();
            ArrayList<File> videosArray = new ArrayList<>();
            if (fileVideos != null) {
                if (fileVideos.length > 0) {
                    for (int i = 0; i < fileVideos.length; i++) {
                        if (fileVideos[i].isFile()) {
                            if (!fileVideos[i].getName().endsWith(".nomedia")) {
                                videosSize += fileVideos[i].length();
                                videosArray.add(fileVideos[i]);
                            }
                        } else if (fileVideos[i].isDirectory()) {
                            if (fileVideos[i].getName().equals("Sent")) {
                                File[] innerVideos = fileVideos[i].listFiles();
                                if (innerVideos != null) {
                                    if (innerVideos.length > 0) {
                                        for (int j = 0; j < innerVideos.length; j++) {
                                            if (!innerVideos[j].getName().endsWith(".nomedia")) {
                                                videosSize += innerVideos[j].length();
                                                videosArray.add(innerVideos[j]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            videosSizeText = Formatter.formatShortFileSize(CleanerMainActivity.this, videosSize);
            videosCount += videosArray.size();
            totalItemCount += videosCount;
            totalSize += videosSize;
        }

        //get audioMusicSize
        currentPath = mediaRootPath + "/" + whatsAppType + " Audio";
        File audioMusic = new File(currentPath);
        if (audioMusic.exists()) {
            File[] fileAudios = audioMusic.listFiles();
            ArrayList<File> audioArray = new ArrayList<>();
            if (fileAudios != null) {
                if (fileAudios.length > 0) {
                    for (int i = 0; i < fileAudios.length; i++) {
                        if (fileAudios[i].isFile()) {
                            if (!fileAudios[i].getName().endsWith(".nomedia")) {
                                audioSize += fileAudios[i].length();
                                audioArray.add(fileAudios[i]);
                            }
                        } else if (fileAudios[i].isDirectory()) {
                            if (fileAudios[i].getName().equals("Sent")) {
                                File[] innerAudios = fileAudios[i].listFiles();
                                if (innerAudios != null) {
                                    if (innerAudios.length > 0) {
                                        for (int j = 0; j < innerAudios.length; j++) {
                                            if (!innerAudios[j].getName().endsWith(".nomedia")) {
                                                audioSize += innerAudios[j].length();
                                                audioArray.add(innerAudios[j]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            audioSizeText = Formatter.formatShortFileSize(CleanerMainActivity.this, audioSize);
            audioCount += audioArray.size();
            totalItemCount += audioCount;
            totalSize += audioSize;
        }

        //get wallpaperSize
        currentPath = mediaRootPath + "/" + "WallPaper";
        File wallpapers = new File(currentPath);
        if (wallpapers.exists()) {
            File[] fileWallpaper = wallpapers.listFiles();
            ArrayList<File> wallpaperArray = new ArrayList<>();
            if (fileWallpaper != null) {
                if (fileWallpaper.length > 0) {
                    for (int i = 0; i < fileWallpaper.length; i++) {
                        if (fileWallpaper[i].isFile()) {
                            if (!fileWallpaper[i].getName().endsWith(".nomedia")) {
                                wallpaperSize += fileWallpaper[i].length();
                                wallpaperArray.add(fileWallpaper[i]);
                            }
                        } else if (fileWallpaper[i].isDirectory()) {
                            if (fileWallpaper[i].getName().equals("Sent")) {
                                File[] innerWallpapers = fileWallpaper[i].listFiles();
                                if (innerWallpapers != null) {
                                    if (innerWallpapers.length > 0) {
                                        for (int j = 0; j < innerWallpapers.length; j++) {
                                            if (!innerWallpapers[j].getName().endsWith(".nomedia")) {
                                                wallpaperSize += innerWallpapers[j].length();
                                                wallpaperArray.add(innerWallpapers[j]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            wallpaperSizeText = Formatter.formatShortFileSize(CleanerMainActivity.this, wallpaperSize);
            wallpaperCount += wallpaperArray.size();
            totalItemCount += wallpaperCount;
            totalSize += wallpaperSize;
        }

        //get animatedImagesSize
        currentPath = mediaRootPath + "/" + whatsAppType + " Animated Gifs";
        File animatedImages = new File(currentPath);
        if (animatedImages.exists()) {
            File[] fileAnimatedGifs = animatedImages.listFiles();
            ArrayList<File> animatedGifsArray = new ArrayList<>();
            if (fileAnimatedGifs != null) {
                if (fileAnimatedGifs.length > 0) {
                    for (int i = 0; i < fileAnimatedGifs.length; i++) {
                        if (fileAnimatedGifs[i].isFile()) {
                            if (!fileAnimatedGifs[i].getName().endsWith(".nomedia")) {
                                animatedGifsSize += fileAnimatedGifs[i].length();
                                animatedGifsArray.add(fileAnimatedGifs[i]);
                            }
                        } else if (fileAnimatedGifs[i].isDirectory()) {
                            if (fileAnimatedGifs[i].getName().equals("Sent")) {
                                File[] innerAnimatedGifs = fileAnimatedGifs[i].listFiles();
                                if (innerAnimatedGifs != null) {
                                    if (innerAnimatedGifs.length > 0) {
                                        for (int j = 0; j < innerAnimatedGifs.length; j++) {
                                            if (!innerAnimatedGifs[j].getName().endsWith(".nomedia")) {
                                                animatedGifsSize += innerAnimatedGifs[j].length();
                                                animatedGifsArray.add(innerAnimatedGifs[j]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            animatedGifsSizeText = Formatter.formatShortFileSize(CleanerMainActivity.this, animatedGifsSize);
            animatedGifsCount += animatedGifsArray.size();
            totalItemCount += animatedGifsCount;
            totalSize += animatedGifsSize;
        }

        //get voiceNotesSize
        currentPath = mediaRootPath + "/" + whatsAppType + " Voice Notes";
        File voiceNotes = new File(currentPath);
        if (voiceNotes.exists()) {
            File[] fileVoiceNotes = voiceNotes.listFiles();
            ArrayList<File> voiceNotesArray = new ArrayList<>();
            if (fileVoiceNotes != null) {
                if (fileVoiceNotes.length > 0) {
                    for (int i = 0; i < fileVoiceNotes.length; i++) {
                        if (fileVoiceNotes[i].isFile()) {
                            if (!fileVoiceNotes[i].getName().endsWith(".nomedia")) {
                                voiceSize += fileVoiceNotes[i].length();
                                voiceNotesArray.add(fileVoiceNotes[i]);
                            }
                        } else if (fileVoiceNotes[i].isDirectory()) {
                            if (fileVoiceNotes[i].getName().equals("Sent")) {
                                File[] innerVoiceNotes = fileVoiceNotes[i].listFiles();
                                if (innerVoiceNotes != null) {
                                    if (innerVoiceNotes.length > 0) {
                                        for (int j = 0; j < innerVoiceNotes.length; j++) {
                                            if (!innerVoiceNotes[j].getName().endsWith(".nomedia")) {
                                                voiceSize += innerVoiceNotes[j].length();
                                                voiceNotesArray.add(innerVoiceNotes[j]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            voiceNotesSizeText = Formatter.formatShortFileSize(CleanerMainActivity.this, voiceSize);
            voiceNotesCount += voiceNotesArray.size();
            totalItemCount += voiceNotesCount;
            totalSize += voiceSize;

        }

        //get profilePhotosSize
        currentPath = mediaRootPath + "/" + whatsAppType + " Profile Photos";
        File profilePictures = new File(currentPath);
        if (profilePictures.exists()) {
            File[] fileProfilePhotos = profilePictures.listFiles();
            ArrayList<File> profilePhotosArray = new ArrayList<>();
            if (fileProfilePhotos != null) {
                if (fileProfilePhotos.length > 0) {
                    for (int i = 0; i < fileProfilePhotos.length; i++) {
                        if (fileProfilePhotos[i].isFile()) {
                            if (!fileProfilePhotos[i].getName().endsWith(".nomedia")) {
                                profilePhotosSize += fileProfilePhotos[i].length();
                                profilePhotosArray.add(fileProfilePhotos[i]);
                            }
                        } else if (fileProfilePhotos[i].isDirectory()) {
                            if (fileProfilePhotos[i].getName().equals("Sent")) {
                                File[] innerProfilePhotos = fileProfilePhotos[i].listFiles();
                                if (innerProfilePhotos != null) {
                                    if (innerProfilePhotos.length > 0) {
                                        for (int j = 0; j < innerProfilePhotos.length; j++) {
                                            if (!innerProfilePhotos[j].getName().endsWith(".nomedia")) {
                                                profilePhotosSize += innerProfilePhotos[j].length();
                                                profilePhotosArray.add(innerProfilePhotos[j]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            profilePhotosSizeText = Formatter.formatShortFileSize(CleanerMainActivity.this, profilePhotosSize);
            profilePhotosCount += profilePhotosArray.size();
            totalItemCount += profilePhotosCount;
            totalSize += profilePhotosSize;
        }

        //get otherSize
        // Databases sits beside Media, so it follows the media root on every API level.
        File databases = new File(new File(mediaRootPath).getParent() + "/Databases");
        // The Databases folder is not checked for existence; listFiles then returns null and the
        // null check below leaves the Others sums unchanged.
        databasesPath = databases.getPath();
        File fileDatabases = new File(databases.getPath());
        File[] files = fileDatabases.listFiles();
        ArrayList<File> othersArray = new ArrayList<>();
        if (files != null) {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Two msgstore names are left out, as is any file whose name contains today's
                    // date in yyyy-MM-dd form from AppUtils.formatNow; every other entry is
                    // counted, directories included.
                    if (!files[i].getName().equals("msgstore.db.crypt12") && !files[i].getName().equals("msgstore.db.crypt14")) {
                        if (!files[i].getName().contains(AppUtils.formatNow("yyyy-MM-dd"))) {
                            otherSize += files[i].length();
                            othersArray.add(files[i]);
                        }
                    }
                }
            }
        }
        othersSize = Formatter.formatShortFileSize(CleanerMainActivity.this, otherSize);
        // The totals are taken again from the category sums, which hold every pass so far.
        otherCount += othersArray.size();
        totalItemCount = imagesCount + documentCount + videosCount + audioCount + wallpaperCount + animatedGifsCount + voiceNotesCount + profilePhotosCount + otherCount;

        // otherSize is part of the total, so the header total includes the Databases files as well
        // as media.
        totalSize = imagesSize + documentsSize + videosSize + audioSize + wallpaperSize + animatedGifsSize + voiceSize + profilePhotosSize + otherSize;
        totalSizeString = Formatter.formatShortFileSize(CleanerMainActivity.this, totalSize);
    }

    /**
     * Applies theme colors from Prefs, starts both ad SDKs, binds views, shows a loading GIF until
     * the first scan ends, and requests ads before attaching listeners. The scan starts here only
     * if storage access is already granted.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.setStatusBarColor(CleanerMainActivity.this, Prefs.getInt("statusBarColor"));
        setContentView(R.layout.activity_main_cleaner);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        totalDataText = findViewById(R.id.txtTotalData);
        totalFilesText = findViewById(R.id.tvTotalFiles);
        otherFilesSizeText = findViewById(R.id.tvSizeOtherFiles);
        waMediaSizeText = findViewById(R.id.tvSizeWAMeadiaFiles);
        documentsSizeText = findViewById(R.id.tvSizeDocumentsFiles);
        recyclerView = findViewById(R.id.recycle);
        clearAllButton = findViewById(R.id.tvClearAll);
        progressImage = findViewById(R.id.progressBar);
        pieChart = findViewById(R.id.pieChart);
        noWaLayout = findViewById(R.id.relativeNoWa);
        mainLayout = findViewById(R.id.relativeMain);
        clearAllCard = findViewById(R.id.cardViewClearAll);
        topCard = findViewById(R.id.cardViewTop);
        headerLayout = findViewById(R.id.relativeHeader);
        installWaCard = findViewById(R.id.cardViewInstallWA);
        installBusinessWaCard = findViewById(R.id.cardViewInstallBusinessWA);
        progressLayout = findViewById(R.id.linearProgress);
        Glide.with(CleanerMainActivity.this).asGif().load(R.drawable.loading_animation).into(progressImage);
        headerLayout.setBackgroundColor(Prefs.getInt("themeColor"));
        installBusinessWaCard.setCardBackgroundColor(Prefs.getInt("themeColor"));
        installWaCard.setCardBackgroundColor(Prefs.getInt("themeColor"));
        pieChart.setCenterColor(R.color.home_screen_card_view_background);

        LinearLayoutManager layoutManager = new LinearLayoutManager(CleanerMainActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Must run before the clear-all listener is attached, since showAdThenAct reads
        // interstitialAd straight away.
        loadInterstitialAd();


        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tvClearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDeleteDialog();
            }
        });

        // The two install cards hand a package name to AppUtils.openApp, one for each app.
        findViewById(R.id.linearInstallWA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openApp(CleanerMainActivity.this, "com.whatsapp");
            }
        });

        findViewById(R.id.linearInstallBusinessWA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openApp(CleanerMainActivity.this, "com.whatsapp.w4b");
            }
        });


        // When this returns false, the scan starts only from onRequestPermissionsResult with the
        // same request code, 2444.
        if (StoragePermissions.hasStoragePermission(CleanerMainActivity.this, 2444)) {
            // refreshData runs on a worker thread here; it posts its adapter setup to the main
            // thread itself.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    refreshData();
                    return null;
                }
            }.execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Only the first result is checked, and only for request code 2444, the code passed in
        // onCreate.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 2444) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            refreshData();
                            return null;
                        }
                    }.execute();
                }
            });
        }
    }

    /**
     * Resets every sum, count and text so a new scan starts from zero, installs a new adapter over
     * the current categoryItems, and then picks the apps. Main only: one main pass. Both: a main
     * pass plus a business pass. Business only: one business pass. Neither: the no-app layout is
     * shown and no task starts.
     */
    public void refreshData() {
        documentsSize = 0;
        imagesSize = 0;
        videosSize = 0;
        audioSize = 0;
        wallpaperSize = 0;
        animatedGifsSize = 0;
        voiceSize = 0;
        otherSize = 0;
        totalSizeString = "";
        profilePhotosSize = 0;
        documentsSizeFormatted = "";
        imagesSizeText = "";
        videosSizeText = "";
        audioSizeText = "";
        wallpaperSizeText = "";
        animatedGifsSizeText = "";
        voiceNotesSizeText = "";
        profilePhotosSizeText = "";
        totalSize = 0;
        imagesCount = 0;
        videosCount = 0;
        audioCount = 0;
        wallpaperCount = 0;
        animatedGifsCount = 0;
        voiceNotesCount = 0;
        profilePhotosCount = 0;
        otherCount = 0;
        databasesPath = "";
        othersSize = "";
        totalItemCount = 0;
        documentCount = 0;
        currentPath = "";

        // Posted to the main thread because refreshData can be called from a worker thread, as in
        // onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                categoryAdapter = new CleanerMainAdapter(CleanerMainActivity.this, categoryItems, CleanerMainActivity.this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(categoryAdapter);
            }
        });

        if (!AppUtils.isWhatsAppInstalled(CleanerMainActivity.this)) {
            if (AppUtils.isBusinessAppInstalled(CleanerMainActivity.this)) {
                whatsAppType = AppUtils.businessAppName;
                folderPaths = new MediaPaths(whatsAppType);
                // Set true so a clean also reaches the business tree, even though only the
                // business app is installed.
                includeBusinessWa = true;
                new SizeScanTask(CleanerMainActivity.this, false).execute();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainLayout.setVisibility(View.GONE);
                        noWaLayout.setVisibility(View.VISIBLE);
                        topCard.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            if (AppUtils.isBusinessAppInstalled(CleanerMainActivity.this)) {
                whatsAppType = AppUtils.appName;
                folderPaths = new MediaPaths(whatsAppType);
                includeBusinessWa = true;
                // true makes doInBackground run the business pass after the main one and leaves
                // whatsAppType at the business name.
                new SizeScanTask(CleanerMainActivity.this, true).execute();
            } else {
                whatsAppType = AppUtils.appName;
                folderPaths = new MediaPaths(whatsAppType);
                // false keeps showCleaningDialog to the main tree only.
                includeBusinessWa = false;
                new SizeScanTask(CleanerMainActivity.this, false).execute();
            }
        }
    }
}
