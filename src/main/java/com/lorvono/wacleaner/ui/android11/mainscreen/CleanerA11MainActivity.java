/*
 * Scans the chat app's media, document and database folders under Android/media through the
 * Storage Access Framework, shows per-category file counts, sizes and a pie chart, and deletes
 * files on request, with interstitial ads placed between user actions and the next step. Start-up
 * checks the storage permission and a stored flag for the folder grant; once both hold,
 * scanStorage picks the business app, the regular app or both, and runs FetchFilesTask, whose last
 * pass fills the public static file lists and the nine category rows. A row tap or a clear-all
 * confirmation goes through showAdThenNext, and either an ad's dismissal callback or the direct
 * path then opens the detail screen or starts CleanupTask. CleanupTask resets the counters, row
 * list and file lists and then rescans, so the screen reflects what remains. Scanning and deleting
 * only start on API levels above 29.
 */
package com.lorvono.wacleaner.ui.android11.mainscreen;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvono.wacleaner.ui.android11.detailscreen.CleanerA11DetailActivity;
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

import app.media.core.ColorRes;
import g.model.DrawableRes;
import g.model.IdRes;
import g.model.LayoutRes;
import g.model.MediaFile;
import app.media.core.listener.OnItemClickListener;
import app.media.util.AdLoader;
import app.media.util.AppUtils;
import app.media.util.MediaPaths;
import app.media.util.Prefs;
import app.media.util.StoragePermissions;

import id.galbelio.chart.pie.PieChartView;

import java.util.ArrayList;
import java.util.Arrays;

public class CleanerA11MainActivity extends AppCompatActivity {
    /**
     * Public static lists hold the scanned files per category, so the detail screen can reach them
     * without the Intent carrying them; onCreate replaces them with new empty lists and the
     * cleanup path clears them before rescanning, because FetchFilesTask only ever appends to
     * them.
     */
    public static ArrayList<MediaFile> imageFiles = new ArrayList();
    public static ArrayList<MediaFile> videoFiles = new ArrayList();
    public static ArrayList<MediaFile> audioFiles = new ArrayList();
    public static ArrayList<MediaFile> documentFiles = new ArrayList();
    public static ArrayList<MediaFile> gifFiles = new ArrayList();
    public static ArrayList<MediaFile> wallpaperFiles = new ArrayList();
    public static ArrayList<MediaFile> voiceFiles = new ArrayList();
    public static ArrayList<MediaFile> profilePhotoFiles = new ArrayList();
    public static ArrayList<MediaFile> otherFiles = new ArrayList();

    /**
     * interstitialHelper is rebuilt on every loadInterstitialAd call and supplies the Audience
     * Network interstitial; adMobInterstitial stays null until an AdMob ad loads and is set back
     * to null when a load fails, which showAdThenNext reads as no AdMob ad being ready.
     */
    AdLoader interstitialHelper;
    InterstitialAd facebookInterstitial;
    com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    /**
     * Assigned when a first pass finishes and the regular app's paths are chosen; the tasks
     * themselves read the static URIs on MediaPaths, not this instance.
     */
    MediaPaths cleanerSession;
    /**
     * Chooses what an ad's dismissal leads to: true shows the cleaning dialog, false opens the
     * selected category. The clear-all Yes button sets it true, while No and every row tap set it
     * false.
     */
    boolean confirmedDelete = false;
    Dialog cleaningDialog;
    /**
     * Tree URI of the folder being queried; both tasks set it before each query so the document
     * URIs built for the rows resolve against that same folder, including the Sent subfolder
     * passes.
     */
    Uri currentUri;
    LinearLayout progressLayout;
    /**
     * Each category keeps a count and a byte sum that FetchFilesTask raises with ++ and +=, so
     * both passes of a two-app scan add up; CleanupTask zeroes them all before its rescan.
     */
    private int audioCount;
    long audioBytes = 0L;
    /**
     * Cursor of the latest query; both tasks assign it, and the database cleanup loop in
     * CleanupTask reads its rows through this field.
     */
    Cursor currentCursor = null;
    private int documentsCount;
    long documentsBytes = 0L;
    private int gifsCount;
    long gifsBytes = 0L;
    long imagesBytes = 0L;
    private int videosCount;
    private int imagesCount;
    private int wallpapersCount;
    long videosBytes = 0L;
    long wallpapersBytes = 0L;
    private int profilePhotosCount;
    long profilePhotosBytes = 0L;
    private int voiceCount;
    long voiceBytes = 0L;
    /**
     * Adapter position of the tapped row, kept so the ad dismissal callbacks can open the same
     * category later; it indexes categoryItems.
     */
    int selectedCategoryIndex;
    Dialog storagePermissionDialog;
    private int totalCount;
    DocumentFile currentDocumentFile;
    long documentsTotalBytes;
    ImageView progressImage;
    ContentResolver contentResolver;
    CardView clearAllCard;
    private int othersCount;
    TextView clearAllButton;
    CardView topCard;
    long othersBytes = 0L;
    long othersTotalBytes;
    /**
     * Shown in place of the results, with install buttons, when neither app is installed.
     */
    LinearLayout noWaLayout;
    long totalBytes = 0L;
    /**
     * Rows of the category list in the order FetchFilesTask adds them; a fresh list is created
     * before each rescan so a second scan does not add nine more rows after the old nine.
     */
    ArrayList<CleanerItem> categoryItems = new ArrayList<>();

    RecyclerView recyclerView;

    TextView totalSizeText;
    TextView totalFilesText;

    PieChartView pieChart;

    TextView mediaSizeText, documentsSizeText, otherSizeText;

    RelativeLayout headerLayout;
    TextView scannedFilesText;

    /**
     * Sum of the seven media categories; together with documentsTotalBytes and othersTotalBytes it
     * makes up the three pie slices.
     */
    long mediaBytes;

    /**
     * Decides whether an interstitial comes between the user's action and the next step. A
     * clear-all confirmation (isClearAll true) always tries an ad. A category tap tries one only
     * when MediaPaths.categoryOpenCount has reached MediaPaths.categoryOpensPerAd. When an ad
     * is shown, the next step runs later from the ad's listener, and confirmedDelete picks it, so
     * confirmedDelete must be set before this call.
     */
    private void showAdThenNext(boolean isClearAll) {
        if (isClearAll) {
            if (facebookInterstitial.isAdLoaded()) {
                // The Audience Network ad is tried first; the counter goes back to 1 so the next
                // category ad needs another full round of taps.
                MediaPaths.categoryOpenCount = 1;
                facebookInterstitial.show();
            } else if (adMobInterstitial != null) {
                // Only reached when the Audience Network ad is not loaded; the next step then
                // comes from the callback attached in setInterstitialCallback.
                adMobInterstitial.show(this);
            } else {
                // No ad of either kind is ready, so cleaning starts at once instead of waiting for
                // a callback.
                showCleaningDialog();
            }
        } else if (MediaPaths.categoryOpenCount == MediaPaths.categoryOpensPerAd) {
            if (facebookInterstitial.isAdLoaded()) {
                MediaPaths.categoryOpenCount = 1;
                facebookInterstitial.show();
            } else if (adMobInterstitial != null) {
                adMobInterstitial.show(this);
                // The counter is reset after the AdMob ad is shown, with the same effect as the
                // Audience Network branch above.
                MediaPaths.categoryOpenCount = 1;
            } else {
                // With no ad ready the counter is left at the threshold, so the next tap tries an
                // ad again.
                goToNextActivity(selectedCategoryIndex);
            }
        } else {
            MediaPaths.categoryOpenCount++;
            goToNextActivity(selectedCategoryIndex);
        }
    }

    /**
     * Explains the folder access the scan needs; the grant button leads into openFolderPicker,
     * while cancel only closes the dialog and leaves the screen without a scan.
     * setCancelable(false) keeps a tap outside or the back key from closing it.
     */
    private void showInitialPermissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background (color 0) and a full-width, wrap-height window (-1 and -2 are
        // MATCH_PARENT and WRAP_CONTENT) let the dialog's own layout supply its shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(LayoutRes.dialog_initial_permission);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(-1, -2);
        // The dialog closes before the picker opens; the picker's answer arrives in
        // onActivityResult.
        dialog.findViewById(IdRes.linearGrantPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CleanerA11MainActivity.this.openFolderPicker();
            }
        });
        dialog.findViewById(IdRes.linearCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown when the picked folder is not the expected one; Retry reopens the picker. The dialog
     * is kept in a field so both click handlers can dismiss it.
     */
    private void showStoragePermissionDialog() {
        this.storagePermissionDialog = new Dialog(this);
        this.storagePermissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.storagePermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.storagePermissionDialog.setContentView(LayoutRes.dialog_storage_permission);
        this.storagePermissionDialog.setCancelable(false);
        this.storagePermissionDialog.getWindow().setLayout(-1, -2);
        this.storagePermissionDialog.findViewById(IdRes.linearRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleanerA11MainActivity.this.openFolderPicker();
                CleanerA11MainActivity.this.storagePermissionDialog.dismiss();
            }
        });
        this.storagePermissionDialog.findViewById(IdRes.linearCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleanerA11MainActivity.this.storagePermissionDialog.dismiss();
            }
        });
        this.storagePermissionDialog.show();
    }

    // Deletes every file in the folder, except .nomedia, whose name passes the date check
    private void deleteFilesIn(Uri folderUri) {
        // The existence test runs on the tree's children URI; when the folder is missing nothing
        // is queried.
        try {
            if (DocumentFile.fromSingleUri(this, DocumentsContract.buildChildDocumentsUriUsingTree(folderUri, DocumentsContract.getDocumentId(folderUri))).exists()) {
                // Only document_id is projected, since each child is resolved again as a
                // DocumentFile to read its timestamp and delete it.
                Cursor queryCursor = this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(folderUri, DocumentsContract.getDocumentId(folderUri)), new String[]{"document_id"}, null, null, null);
                while (queryCursor.moveToNext()) {
                    // A child whose full document URI ends in .nomedia is kept and never passed to
                    // delete.
                    if (!DocumentsContract.buildDocumentUriUsingTree(folderUri, queryCursor.getString(0)).toString().endsWith(".nomedia")) {
                        DocumentFile currFile = DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(folderUri, queryCursor.getString(0)));
                        // A file is deleted only when AppUtils.checkDate accepts its lastModified
                        // value and the file still exists.
                        if (AppUtils.checkDate(currFile.lastModified()) && currFile.exists()) {
                            currFile.delete();
                        }
                    }
                }
                queryCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses which app's folders to scan. With both apps installed, the business app's paths are
     * scanned first with firstPass true and that task's onPostExecute starts the regular app's
     * pass; with only one app installed a single pass runs with firstPass false. Each new
     * MediaPaths instance is discarded, and FetchFilesTask then reads the static URIs on
     * MediaPaths.
     */
    private void scanStorage() {
        if (AppUtils.isWhatsAppInstalled(this)) {
            if (AppUtils.isBusinessAppInstalled(this)) {
                new MediaPaths(AppUtils.businessAppName);
                // No task starts on API 29 and below; there only the no-app branch changes the
                // screen.
                if (Build.VERSION.SDK_INT > 29) {
                    new FetchFilesTask(true).execute(new Void[0]);
                }
            } else {
                new MediaPaths(AppUtils.appName);
                if (Build.VERSION.SDK_INT > 29) {
                    new FetchFilesTask(false).execute(new Void[0]);
                }
            }
        } else if (AppUtils.isBusinessAppInstalled(this)) {
            new MediaPaths(AppUtils.businessAppName);
            if (Build.VERSION.SDK_INT > 29) {
                new FetchFilesTask(false).execute(new Void[0]);
            }
        } else {
            // scanStorage can be called from a background AsyncTask in onCreate, so view changes
            // are posted to the UI thread. This branch hides the progress view and the top card
            // and shows the install prompts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CleanerA11MainActivity.this.noWaLayout.setVisibility(View.VISIBLE);
                    CleanerA11MainActivity.this.progressLayout.setVisibility(View.GONE);
                    CleanerA11MainActivity.this.topCard.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Turns the tapped row into a category key for the detail screen. The row title picks the key,
     * for example "Profile Photos" becomes "profilePhoto" and "Voice Files" becomes "Voice", so
     * these titles must stay in step with the ones FetchFilesTask puts into categoryItems. A
     * "Documents" title matches no branch, so its key stays "Documents". Only the key and the
     * row's byte total go in the Intent; the files stay in the public static lists.
     */
    private void goToNextActivity(int position) {
        ArrayList<MediaFile> cleanerA11DetailsModels = new ArrayList<>();
        String category = this.categoryItems.get(position).getTitle();
        long sizeLong = this.categoryItems.get(position).getTotalSize();
        Log.d("====", "goToNextActivity :: category :: " + category + " :::  :::  " + this.currentUri);
        if (category.equals("Images")) {
            Log.d("====", "goToNextActivity :: imagesList before :: " + imageFiles.size());
            cleanerA11DetailsModels = imageFiles;
            Log.d("====", "goToNextActivity :: imagesList after :: " + cleanerA11DetailsModels.size());
            category = "image";
        } else if (category.equals("Videos")) {
            cleanerA11DetailsModels = videoFiles;
            category = "video";
        } else if (category.equals("Audio Files")) {
            cleanerA11DetailsModels = audioFiles;
            category = "audio";
        } else if (category.equals("GIFs")) {
            cleanerA11DetailsModels = gifFiles;
            category = "gif";
        } else if (category.equals("Wallpapers")) {
            cleanerA11DetailsModels = wallpaperFiles;
            category = "wallpaper";
        } else if (category.equals("Profile Photos")) {
            cleanerA11DetailsModels = profilePhotoFiles;
            category = "profilePhoto";
        } else if (category.equals("Voice Files")) {
            cleanerA11DetailsModels = voiceFiles;
            category = "Voice";
        } else if (category.equals("Others")) {
            cleanerA11DetailsModels = otherFiles;
            category = "Others";
        }
        // The chosen list is only logged here and is not put into the Intent.
        Log.d("===", "cleanerA11DetailsModels :: " + cleanerA11DetailsModels.size());
        Intent intent = new Intent(this, CleanerA11DetailActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("sizeLong", sizeLong);
        startActivity(intent);
    }

    /**
     * Requests a new AdMob interstitial and a new Audience Network interstitial, plus a banner
     * through AdLoader.loadFacebookBanner. It runs from onCreate and again after every dismissal,
     * so a fresh ad is requested for the next action. Both dismissal paths read confirmedDelete
     * and selectedCategoryIndex when the ad closes, so those fields must already hold the user's
     * choice.
     */
    private void loadInterstitialAd() {
        interstitialHelper = new AdLoader(this);
        interstitialHelper.loadFacebookBanner();
        // The ad unit id is read from Prefs; when loading fails the field is set to null so
        // showAdThenNext falls through to the next option.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, Prefs.getString("admob_inter_id"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                CleanerA11MainActivity.this.adMobInterstitial = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitial) {
                // The dismissal callback is attached as soon as the ad arrives, so showing it
                // later continues from that callback.
                CleanerA11MainActivity.this.adMobInterstitial = interstitial;
                CleanerA11MainActivity.this.setInterstitialCallback(interstitial, false);
            }
        });
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading first means a new ad is already on its way when the next action comes;
                // confirmedDelete then picks between cleaning and opening the tapped category.
                CleanerA11MainActivity.this.loadInterstitialAd();
                if (CleanerA11MainActivity.this.confirmedDelete) {
                    CleanerA11MainActivity.this.showCleaningDialog();
                } else {
                    CleanerA11MainActivity.this.goToNextActivity(CleanerA11MainActivity.this.selectedCategoryIndex);
                }
            }

            // Load errors are ignored; showAdThenNext checks isAdLoaded, so an ad that failed to
            // load is simply skipped.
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
        // The helper returns the Audience Network ad object, which showAdThenNext polls with
        // isAdLoaded.
        facebookInterstitial = interstitialHelper.loadInterstitial(listener);
    }

    /**
     * Mirrors scanStorage to choose which folders to clean: with both apps installed, the business
     * app's folders go first with firstPass true and CleanupTask continues with the regular app's;
     * with neither app installed nothing happens, and on API 29 and below no task starts either.
     * The cleaning dialog from showCleaningDialog is dismissed when the last pass finishes.
     */
    private void startCleanup() {
        if (AppUtils.isWhatsAppInstalled(this)) {
            if (AppUtils.isBusinessAppInstalled(this)) {
                new MediaPaths(AppUtils.businessAppName);
                if (Build.VERSION.SDK_INT > 29) {
                    new CleanupTask(true).execute(new Void[0]);
                }
            } else {
                new MediaPaths(AppUtils.appName);
                if (Build.VERSION.SDK_INT > 29) {
                    new CleanupTask(false).execute(new Void[0]);
                }
            }
        } else if (AppUtils.isBusinessAppInstalled(this)) {
            new MediaPaths(AppUtils.businessAppName);
            if (Build.VERSION.SDK_INT > 29) {
                new CleanupTask(false).execute(new Void[0]);
            }
        }
    }

    /**
     * Attaches the AdMob full-screen callback that continues the flow after the ad closes.
     * Dismissal reloads the ads and then, on the UI thread, shows the cleaning dialog or opens the
     * selected category according to confirmedDelete.
     */
    private void setInterstitialCallback(com.google.android.gms.ads.interstitial.InterstitialAd interstitial, boolean isClearAll) {
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                CleanerA11MainActivity.this.loadInterstitialAd();
                CleanerA11MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CleanerA11MainActivity.this.confirmedDelete) {
                            CleanerA11MainActivity.this.showCleaningDialog();
                        } else {
                            CleanerA11MainActivity.this.goToNextActivity(CleanerA11MainActivity.this.selectedCategoryIndex);
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // A failure to show goes through the same dismissal path, so the user still
                // reaches the next step when the ad cannot appear.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

    /**
     * Asks before deleting anything. The dialog cannot be closed by tapping outside, so the user
     * has to pick Yes or No.
     */
    private void showConfirmDeleteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(LayoutRes.dialog_wa_confirm_delete);
        dialog.setCancelable(false);
        dialog.findViewById(IdRes.txtYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // confirmedDelete is set before showAdThenNext(true) because an ad's dismissal
                // callback reads it later to decide on cleaning.
                CleanerA11MainActivity.this.confirmedDelete = true;
                CleanerA11MainActivity.this.showAdThenNext(true);
                dialog.dismiss();
            }
        });
        dialog.findViewById(IdRes.txtNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the flag makes a later ad dismissal open a category instead of
                // cleaning.
                CleanerA11MainActivity.this.confirmedDelete = false;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the system folder picker on the primary storage volume, starting at Android/media,
     * with request code 500, which onActivityResult matches. Any failure, such as no app handling
     * the intent or a missing initial URI extra, shows a long toast instead.
     */
    public void openFolderPicker() {
        try {
            Intent intent = ((StorageManager) getSystemService(Context.STORAGE_SERVICE)).getPrimaryStorageVolume().createOpenDocumentTreeIntent();
            String scheme = ((Uri) intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)).toString();
            Log.d("====", "INITIAL_URI scheme: " + scheme);
            // The picker's initial URI is a root URI; replacing /root/ with /document/ and
            // appending an encoded colon and the encoded path makes it a document URI. Example: an
            // initial URI ending in /root/primary becomes one ending in
            // /document/primary%3AAndroid%2Fmedia.
            Uri uri = Uri.parse((scheme.replace("/root/", "/document/") + "%3A") + "Android/media".replace("/", "%2F"));
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            Log.d("====", "uri: " + uri.toString());
            startActivityForResult(intent, 500);
        } catch (Exception e) {
            Toast.makeText(this, "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a non-cancelable dialog with an animated GIF while CleanupTask runs. The dialog is
     * kept in a field because CleanupTask's last onPostExecute dismisses it.
     */
    void showCleaningDialog() {
        this.cleaningDialog = new Dialog(this);
        this.cleaningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.cleaningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.cleaningDialog.setContentView(LayoutRes.dialog_wa_cleaning);
        this.cleaningDialog.setCancelable(false);
        Glide.with(this).asGif().load(DrawableRes.clear_animation).into((ImageView) this.cleaningDialog.findViewById(IdRes.ivDeleteAnimation));
        // Called on the UI thread, runOnUiThread runs startCleanup immediately, so the task is
        // started before the dialog is shown; the deletion itself runs on the task's background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CleanerA11MainActivity.this.startCleanup();
            }
        });
        this.cleaningDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 500 || data == null) {
            return;
        }
        if (data.getData().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia")) {
            // The persistable read and write grant keeps access to the tree after the app
            // restarts, and the preference flag records it so onCreate can skip the intro dialog
            // next time.
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getSharedPreferences("WACleanerPref", Context.MODE_PRIVATE).edit().putBoolean("isAppSpecificFolderPermissionGranted", true).apply();
            // After a 300 ms delay the flag, just written as true, is read back; with it set,
            // scanning starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!CleanerA11MainActivity.this.getSharedPreferences("WACleanerPref", Context.MODE_PRIVATE).getBoolean("isAppSpecificFolderPermissionGranted", false)) {
                        CleanerA11MainActivity.this.showInitialPermissionDialog();
                    } else {
                        CleanerA11MainActivity.this.scanStorage();
                    }
                }
            }, 300);
            return;
        }
        // Any other tree, including a subfolder of Android/media, leads to the retry dialog and no
        // grant is kept.
        showStoragePermissionDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(this, Prefs.getInt("statusBarColor"));
        setContentView(LayoutRes.activity_main_cleaner);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        // New lists replace those of an earlier instance of this screen, since static fields
        // outlive it.
        imageFiles = new ArrayList<>();
        videoFiles = new ArrayList<>();
        audioFiles = new ArrayList<>();
        documentFiles = new ArrayList<>();
        gifFiles = new ArrayList<>();
        wallpaperFiles = new ArrayList<>();
        voiceFiles = new ArrayList<>();
        profilePhotoFiles = new ArrayList<>();
        otherFiles = new ArrayList<>();

        recyclerView = findViewById(IdRes.recycle);
        progressImage = findViewById(IdRes.progressBar);
        totalSizeText = findViewById(IdRes.txtTotalData);
        totalFilesText = findViewById(IdRes.tvTotalFiles);
        clearAllButton = findViewById(IdRes.tvClearAll);
        pieChart = findViewById(IdRes.pieChart);
        mediaSizeText = findViewById(IdRes.tvSizeWAMeadiaFiles);
        documentsSizeText = findViewById(IdRes.tvSizeDocumentsFiles);
        otherSizeText = findViewById(IdRes.tvSizeOtherFiles);
        headerLayout = findViewById(IdRes.relativeHeader);
        clearAllCard = findViewById(IdRes.cardViewClearAll);
        noWaLayout = findViewById(IdRes.relativeNoWa);
        topCard = findViewById(IdRes.cardViewTop);
        progressLayout = findViewById(IdRes.linearProgress);
        scannedFilesText = findViewById(IdRes.tvTotalScannedFiles);
        headerLayout.setBackgroundColor(Prefs.getInt("themeColor"));
        // The loading GIF plays until FetchFilesTask's last pass hides progressLayout.
        Glide.with(this).asGif().load(DrawableRes.loading_animation).into(progressImage);
        loadInterstitialAd();
        // 1 is LinearLayoutManager.VERTICAL, in normal (not reversed) order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        if (StoragePermissions.hasStoragePermission(this, 144)) {
            // After 300 ms a missing folder flag shows the intro dialog; otherwise scanStorage
            // runs from a background AsyncTask, which is why its no-app branch posts its view
            // changes to the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!CleanerA11MainActivity.this.getSharedPreferences("WACleanerPref", Context.MODE_PRIVATE).getBoolean("isAppSpecificFolderPermissionGranted", false)) {
                        CleanerA11MainActivity.this.showInitialPermissionDialog();
                    } else {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                CleanerA11MainActivity.this.scanStorage();
                                return null;
                            }
                        }.execute(new Void[0]);
                    }
                }
            }, 300);
        }
        findViewById(IdRes.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleanerA11MainActivity.this.finish();
            }
        });
        // Clear-all first shows the confirmation dialog; deletion starts only after Yes.
        findViewById(IdRes.tvClearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleanerA11MainActivity.this.showConfirmDeleteDialog();
            }
        });
        // These buttons belong to the no-app layout that scanStorage shows when neither package is
        // installed; each opens the named package through AppUtils.openApp.
        findViewById(IdRes.linearInstallWA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openApp(CleanerA11MainActivity.this, "com.whatsapp");
            }
        });
        findViewById(IdRes.linearInstallBusinessWA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openApp(CleanerA11MainActivity.this, "com.whatsapp.w4b");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == 0 && requestCode == 144) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT > 29) {
                        if (!CleanerA11MainActivity.this.getSharedPreferences("WACleanerPref", Context.MODE_PRIVATE).getBoolean("isAppSpecificFolderPermissionGranted", false)) {
                            CleanerA11MainActivity.this.showInitialPermissionDialog();
                        } else {
                            CleanerA11MainActivity.this.scanStorage();
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CleanerA11MainActivity.this.scanStorage();
                            }
                        }, 300);
                    }
                }
            });
        }
    }

    /**
     * Deletes files in one app's folders on a background thread, then either starts the regular
     * app's pass or resets the counters and rescans. firstPass is true only for the business pass
     * of a two-app cleanup.
     */
    public class CleanupTask extends AsyncTask<Void, Void, String> {
        DocumentFile currentFile;
        boolean firstPass;

        public CleanupTask(boolean firstPass) {
            this.firstPass = firstPass;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The resolver is fetched here because deleteFilesIn and the database loop below query
            // through the shared contentResolver field.
            CleanerA11MainActivity.this.contentResolver = CleanerA11MainActivity.this.getContentResolver();
            // Eight folders go through deleteFilesIn in this order, each setting currentUri first.
            CleanerA11MainActivity.this.deleteFilesIn(CleanerA11MainActivity.this.currentUri = MediaPaths.imagesUri);
            CleanerA11MainActivity.this.deleteFilesIn(CleanerA11MainActivity.this.currentUri = MediaPaths.videoUri);
            CleanerA11MainActivity.this.deleteFilesIn(CleanerA11MainActivity.this.currentUri = MediaPaths.audioUri);
            CleanerA11MainActivity.this.deleteFilesIn(CleanerA11MainActivity.this.currentUri = MediaPaths.documentsUri);
            CleanerA11MainActivity.this.deleteFilesIn(CleanerA11MainActivity.this.currentUri = MediaPaths.animatedGifsUri);
            CleanerA11MainActivity.this.deleteFilesIn(CleanerA11MainActivity.this.currentUri = MediaPaths.wallpaperUri);
            CleanerA11MainActivity.this.deleteFilesIn(CleanerA11MainActivity.this.currentUri = MediaPaths.profilePhotosUri);
            CleanerA11MainActivity.this.deleteFilesIn(CleanerA11MainActivity.this.currentUri = MediaPaths.voiceNotesUri);
            // The database folder is cleaned inline rather than through deleteFilesIn because it
            // has extra keep rules; the children URI is tested first, and a null or missing folder
            // is skipped.
            Uri uri = MediaPaths.databasesUri;
            CleanerA11MainActivity.this.currentUri = uri;
            try {
                CleanerA11MainActivity.this.currentDocumentFile = DocumentFile.fromSingleUri(CleanerA11MainActivity.this, DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri)));
                if (CleanerA11MainActivity.this.currentDocumentFile != null && CleanerA11MainActivity.this.currentDocumentFile.exists()) {
                    CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(CleanerA11MainActivity.this.currentUri, DocumentsContract.getDocumentId(CleanerA11MainActivity.this.currentUri)), new String[]{"document_id"}, null, null, null);
                    while (CleanerA11MainActivity.this.currentCursor.moveToNext()) {
                        // Keep .nomedia, the message store backup and today's databases
                        if (!DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, CleanerA11MainActivity.this.currentCursor.getString(0)).toString().endsWith(".nomedia")
                                && !DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, CleanerA11MainActivity.this.currentCursor.getString(0)).toString().contains("msgstore.db.crypt14")
                                && !DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, CleanerA11MainActivity.this.currentCursor.getString(0)).toString().contains(AppUtils.formatNow("yyyy-MM-dd"))) {
                            // A file that passes the name rules is still deleted only if it exists
                            // and AppUtils.checkDate accepts its lastModified, the same test
                            // deleteFilesIn applies.
                            Uri currFileUri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, CleanerA11MainActivity.this.currentCursor.getString(0));
                            this.currentFile = DocumentFile.fromSingleUri(CleanerA11MainActivity.this, currFileUri);
                            if (this.currentFile != null && this.currentFile.exists() && AppUtils.checkDate(this.currentFile.lastModified())) {
                                this.currentFile.delete();
                            }
                        }
                    }
                    CleanerA11MainActivity.this.currentCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.firstPass) {
                // Clean the regular WhatsApp folders as well
                CleanerA11MainActivity.this.cleanerSession = new MediaPaths(AppUtils.appName);
                new CleanupTask(false).execute(new Void[0]);
                return;
            }
            // Every byte sum and count is zeroed because FetchFilesTask adds to them. Example: if
            // images stood at 40 MB and the rescan finds 5 MB, skipping this reset would show 45
            // MB.
            CleanerA11MainActivity.this.imagesBytes = 0;
            CleanerA11MainActivity.this.videosBytes = 0;
            CleanerA11MainActivity.this.audioBytes = 0;
            CleanerA11MainActivity.this.documentsBytes = 0;
            CleanerA11MainActivity.this.gifsBytes = 0;
            CleanerA11MainActivity.this.wallpapersBytes = 0;
            CleanerA11MainActivity.this.profilePhotosBytes = 0;
            CleanerA11MainActivity.this.voiceBytes = 0;
            CleanerA11MainActivity.this.othersBytes = 0;
            CleanerA11MainActivity.this.imagesCount = 0;
            CleanerA11MainActivity.this.documentsCount = 0;
            CleanerA11MainActivity.this.videosCount = 0;
            CleanerA11MainActivity.this.wallpapersCount = 0;
            CleanerA11MainActivity.this.audioCount = 0;
            CleanerA11MainActivity.this.gifsCount = 0;
            CleanerA11MainActivity.this.voiceCount = 0;
            CleanerA11MainActivity.this.profilePhotosCount = 0;
            CleanerA11MainActivity.this.othersCount = 0;
            CleanerA11MainActivity.this.totalBytes = 0;
            CleanerA11MainActivity.this.totalCount = 0;
            CleanerA11MainActivity.this.mediaBytes = 0;
            CleanerA11MainActivity.this.othersTotalBytes = 0;
            CleanerA11MainActivity.this.documentsTotalBytes = 0;
            // After 300 ms on the UI thread the cleaning dialog is dismissed if it still shows,
            // the progress view returns, and categoryItems is replaced so the coming scan fills a
            // new row list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CleanerA11MainActivity.this.cleaningDialog != null && CleanerA11MainActivity.this.cleaningDialog.isShowing()) {
                        CleanerA11MainActivity.this.cleaningDialog.dismiss();
                    }
                    CleanerA11MainActivity.this.progressLayout.setVisibility(View.VISIBLE);
                    CleanerA11MainActivity.this.categoryItems = new ArrayList<>();
                    // The rescan appends to the file lists too, so the deleted files leave them first.
                    for (ArrayList<MediaFile> files : Arrays.asList(imageFiles, videoFiles, audioFiles, documentFiles, gifFiles, wallpaperFiles, voiceFiles, profilePhotoFiles, otherFiles)) files.clear();
                    // The rescan follows the same app choice as the first scan, so the screen
                    // shows what the date and name rules left behind.
                    CleanerA11MainActivity.this.scanStorage();
                }
            }, 300);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Reads one app's folders on a background thread into the static lists and the byte and count
     * fields, then either starts the regular app's pass or publishes the totals. displayName and
     * fileItem are reused for each row. Because the second pass adds to the same fields, the
     * totals of a two-app scan combine both apps.
     */
    public class FetchFilesTask extends AsyncTask<Void, Void, String> {
        String displayName;
        MediaFile fileItem;
        boolean firstPass;

        public FetchFilesTask(boolean firstPass) {
            this.firstPass = firstPass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("===", "FetchFiles :: onPreExecute");
            // The resolver is obtained on the UI thread before doInBackground uses the shared
            // contentResolver field, and the clear-all button is enabled at the start of each
            // pass.
            CleanerA11MainActivity.this.contentResolver = CleanerA11MainActivity.this.getContentResolver();
            CleanerA11MainActivity.this.clearAllButton.setEnabled(true);
            CleanerA11MainActivity.this.clearAllButton.setClickable(true);
        }

        @Override
        protected String doInBackground(Void... voids) {
            Cursor cursor;
            // Each category follows the same steps: set currentUri, query the tree's children with
            // the newest last_modified first, skip some names, and add a MediaFile with its
            // document URI, name, size and modified time while adding its size and one file to the
            // category's totals.
            CleanerA11MainActivity.this.currentUri = MediaPaths.imagesUri;
            try {
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.imagesUri, DocumentsContract.getDocumentId(MediaPaths.imagesUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                while (cursor.moveToNext()) {
                    this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    // Sent and Private are subfolder entries of this folder; Sent is scanned
                    // separately below and Private is not scanned.
                    if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.equals("Private"))) {
                        this.fileItem = new MediaFile();
                        this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                        this.fileItem.setName(this.displayName);
                        // _size and last_modified are read as strings and parsed; a null or
                        // non-numeric value throws NumberFormatException, which jumps to this
                        // category's catch block.
                        this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                        this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                        CleanerA11MainActivity.imageFiles.add(this.fileItem);
                        CleanerA11MainActivity.this.imagesBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                        CleanerA11MainActivity.this.imagesCount = CleanerA11MainActivity.this.imagesCount + 1;
                    }
                }
                // Appending %2FSent, an encoded slash and Sent, points the tree URI at the Sent
                // subfolder, and currentUri is set first so each row's document URI is built
                // against that subfolder.
                CleanerA11MainActivity.this.currentUri = Uri.parse(MediaPaths.imagesUri.toString() + "%2FSent");
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(CleanerA11MainActivity.this.currentUri, DocumentsContract.getDocumentId(CleanerA11MainActivity.this.currentUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            // Inside Sent the filter drops names containing .nomedia instead of
                            // the Sent and Private entries.
                            if (!(this.displayName == null || this.displayName.equals(".nomedia") || this.displayName.contains(".nomedia"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.imageFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.imagesBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.imagesCount = CleanerA11MainActivity.this.imagesCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CleanerA11MainActivity.this.currentUri = MediaPaths.videoUri;
            try {
                // From here on each query result is checked for null, and an empty cursor skips
                // its loop.
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.videoUri, DocumentsContract.getDocumentId(MediaPaths.videoUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.equals("Private"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.videoFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.videosBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.videosCount = CleanerA11MainActivity.this.videosCount + 1;
                            }
                        }
                    }
                }
                CleanerA11MainActivity.this.currentUri = Uri.parse(MediaPaths.videoUri.toString() + "%2FSent");
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(CleanerA11MainActivity.this.currentUri, DocumentsContract.getDocumentId(CleanerA11MainActivity.this.currentUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals(".nomedia") || this.displayName.contains(".nomedia"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.videoFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.videosBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.videosCount = CleanerA11MainActivity.this.videosCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // Audio follows the image pattern, including a Sent pass under its own try block.
            CleanerA11MainActivity.this.currentUri = MediaPaths.audioUri;
            try {
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.audioUri, DocumentsContract.getDocumentId(MediaPaths.audioUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.equals("Private"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.audioFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.audioBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.audioCount = CleanerA11MainActivity.this.audioCount + 1;
                            }
                        }
                    }
                }
                CleanerA11MainActivity.this.currentUri = Uri.parse(MediaPaths.audioUri.toString() + "%2FSent");
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(CleanerA11MainActivity.this.currentUri, DocumentsContract.getDocumentId(CleanerA11MainActivity.this.currentUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals(".nomedia") || this.displayName.contains(".nomedia"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.audioFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.audioBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.audioCount = CleanerA11MainActivity.this.audioCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            // Documents follow the same pattern and also get a Sent pass; their sum feeds the
            // documents slice rather than the media total.
            CleanerA11MainActivity.this.currentUri = MediaPaths.documentsUri;
            try {
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.documentsUri, DocumentsContract.getDocumentId(MediaPaths.documentsUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.equals("Private"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.documentFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.documentsBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.documentsCount = CleanerA11MainActivity.this.documentsCount + 1;
                            }
                        }
                    }
                }
                CleanerA11MainActivity.this.currentUri = Uri.parse(MediaPaths.documentsUri.toString() + "%2FSent");
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(CleanerA11MainActivity.this.currentUri, DocumentsContract.getDocumentId(CleanerA11MainActivity.this.currentUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals(".nomedia") || this.displayName.contains(".nomedia"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.documentFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.documentsBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.documentsCount = CleanerA11MainActivity.this.documentsCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            // Animated GIFs follow the same pattern, with a Sent pass.
            CleanerA11MainActivity.this.currentUri = MediaPaths.animatedGifsUri;
            try {
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.animatedGifsUri, DocumentsContract.getDocumentId(MediaPaths.animatedGifsUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.equals("Private"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.gifFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.gifsBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.gifsCount = CleanerA11MainActivity.this.gifsCount + 1;
                            }
                        }
                    }
                }
                CleanerA11MainActivity.this.currentUri = Uri.parse(MediaPaths.animatedGifsUri.toString() + "%2FSent");
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(CleanerA11MainActivity.this.currentUri, DocumentsContract.getDocumentId(CleanerA11MainActivity.this.currentUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals(".nomedia") || this.displayName.contains(".nomedia"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.gifFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.gifsBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.gifsCount = CleanerA11MainActivity.this.gifsCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            // Wallpapers, voice notes and profile photos are read from their top folder only, with
            // no Sent pass.
            CleanerA11MainActivity.this.currentUri = MediaPaths.wallpaperUri;
            try {
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.wallpaperUri, DocumentsContract.getDocumentId(MediaPaths.wallpaperUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.equals("Private"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.wallpaperFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.wallpapersBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.wallpapersCount = CleanerA11MainActivity.this.wallpapersCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e7) {
                e7.printStackTrace();
            }
            CleanerA11MainActivity.this.currentUri = MediaPaths.voiceNotesUri;
            try {
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.voiceNotesUri, DocumentsContract.getDocumentId(MediaPaths.voiceNotesUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.equals("Private"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.voiceFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.voiceBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.voiceCount = CleanerA11MainActivity.this.voiceCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e8) {
                e8.printStackTrace();
            }
            CleanerA11MainActivity.this.currentUri = MediaPaths.profilePhotosUri;
            try {
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.profilePhotosUri, DocumentsContract.getDocumentId(MediaPaths.profilePhotosUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.equals("Private"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.profilePhotoFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.profilePhotosBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.profilePhotosCount = CleanerA11MainActivity.this.profilePhotosCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e9) {
                e9.printStackTrace();
            }
            // Database files make up the Others category. Names containing today's date in
            // yyyy-MM-dd form or msgstore.db.crypt14 are left out, the same names CleanupTask
            // keeps in that folder, so this list holds the files cleanup may consider.
            CleanerA11MainActivity.this.currentUri = MediaPaths.databasesUri;
            try {
                cursor = CleanerA11MainActivity.this.currentCursor = CleanerA11MainActivity.this.contentResolver.query(DocumentsContract.buildChildDocumentsUriUsingTree(MediaPaths.databasesUri, DocumentsContract.getDocumentId(MediaPaths.databasesUri)), new String[]{"document_id", "_display_name", "mime_type", "date_added", "_size", "_data", "relative_path", "date_modified", "last_modified"}, null, null, "last_modified DESC");
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            this.displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            if (!(this.displayName == null || this.displayName.equals("Sent") || this.displayName.contains(AppUtils.formatNow("yyyy-MM-dd")) || this.displayName.contains("msgstore.db.crypt14"))) {
                                this.fileItem = new MediaFile();
                                this.fileItem.uri = DocumentsContract.buildDocumentUriUsingTree(CleanerA11MainActivity.this.currentUri, cursor.getString(cursor.getColumnIndex("document_id")));
                                this.fileItem.setName(this.displayName);
                                this.fileItem.setSizeBytes(Long.parseLong(cursor.getString(cursor.getColumnIndex("_size"))));
                                this.fileItem.setModifiedTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("last_modified"))));
                                CleanerA11MainActivity.otherFiles.add(this.fileItem);
                                CleanerA11MainActivity.this.othersBytes += Long.parseLong(cursor.getString(cursor.getColumnIndex("_size")));
                                CleanerA11MainActivity.this.othersCount = CleanerA11MainActivity.this.othersCount + 1;
                            }
                        }
                    }
                }
            } catch (Exception e10) {
                e10.printStackTrace();
            }
            // The result is unused; onPostExecute does all publishing on the UI thread.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.firstPass) {
                // Scan the regular WhatsApp folders as well
                CleanerA11MainActivity.this.cleanerSession = new MediaPaths(AppUtils.appName);
                new FetchFilesTask(false).execute(new Void[0]);
                return;
            }
            // totalBytes sums all nine categories, while mediaBytes below leaves out documents and
            // others. Example: images 40 MB, videos 100 MB, documents 10 MB, voice 5 MB, others
            // 2 MB and the rest 0 give a total of 157 MB and media of 145 MB.
            CleanerA11MainActivity.this.totalBytes = CleanerA11MainActivity.this.imagesBytes + CleanerA11MainActivity.this.videosBytes + CleanerA11MainActivity.this.audioBytes + CleanerA11MainActivity.this.documentsBytes + CleanerA11MainActivity.this.gifsBytes + CleanerA11MainActivity.this.wallpapersBytes + CleanerA11MainActivity.this.profilePhotosBytes + CleanerA11MainActivity.this.voiceBytes + CleanerA11MainActivity.this.othersBytes;
            CleanerA11MainActivity.this.totalCount = CleanerA11MainActivity.this.imagesCount + CleanerA11MainActivity.this.videosCount + CleanerA11MainActivity.this.audioCount + CleanerA11MainActivity.this.documentsCount + CleanerA11MainActivity.this.gifsCount + CleanerA11MainActivity.this.wallpapersCount + CleanerA11MainActivity.this.profilePhotosCount + CleanerA11MainActivity.this.voiceCount + CleanerA11MainActivity.this.othersCount;
            // formatShortFileSize turns the byte total into a short label, and totalFilesText
            // shows the number of kept rows across every folder scanned.
            CleanerA11MainActivity.this.totalSizeText.setText(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.totalBytes));
            CleanerA11MainActivity.this.totalFilesText.setText(String.valueOf(CleanerA11MainActivity.this.totalCount));
            CleanerA11MainActivity.this.mediaBytes = CleanerA11MainActivity.this.imagesBytes + CleanerA11MainActivity.this.videosBytes + CleanerA11MainActivity.this.audioBytes + CleanerA11MainActivity.this.gifsBytes + CleanerA11MainActivity.this.profilePhotosBytes + CleanerA11MainActivity.this.wallpapersBytes + CleanerA11MainActivity.this.voiceBytes;
            // othersTotalBytes and documentsTotalBytes copy the category sums so the pie slices
            // and labels use their own fields, which CleanupTask zeroes too.
            CleanerA11MainActivity.this.othersTotalBytes = CleanerA11MainActivity.this.othersBytes;
            CleanerA11MainActivity.this.documentsTotalBytes = CleanerA11MainActivity.this.documentsBytes;
            CleanerA11MainActivity.this.mediaSizeText.setText(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.mediaBytes));
            CleanerA11MainActivity.this.otherSizeText.setText(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.othersTotalBytes));
            CleanerA11MainActivity.this.documentsSizeText.setText(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.documentsTotalBytes));
            // The slice order others, media, documents must match the color order on the next
            // line. With the example above the slices are 2, 145 and 10 MB. A float keeps 24 bits
            // of mantissa, so byte counts above 16,777,216 are rounded, which does not change the
            // proportions visibly.
            CleanerA11MainActivity.this.pieChart.setDataPoints(new float[]{(float) CleanerA11MainActivity.this.othersTotalBytes, (float) CleanerA11MainActivity.this.mediaBytes, (float) CleanerA11MainActivity.this.documentsTotalBytes});
            CleanerA11MainActivity.this.pieChart.setSliceColor(new int[]{ColorRes.progress_other_files, ColorRes.progress_wa_media_files, ColorRes.progress_doc_files});
            // Nine rows are added in this fixed order, which sets each adapter position; their
            // titles must match the strings goToNextActivity compares. The last argument is the
            // raw byte total that goToNextActivity sends as sizeLong.
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.imagesBytes), String.valueOf(CleanerA11MainActivity.this.imagesCount), "Images", DrawableRes.ic_images_cleaner, ColorRes.purple_500, MediaPaths.imagesUri, CleanerA11MainActivity.this.imagesBytes));
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.videosBytes), String.valueOf(CleanerA11MainActivity.this.videosCount), "Videos", DrawableRes.ic_video_cleaner, ColorRes.purple_500, MediaPaths.videoUri, CleanerA11MainActivity.this.videosBytes));
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.audioBytes), String.valueOf(CleanerA11MainActivity.this.audioCount), "Audio Files", DrawableRes.ic_audio_cleaner, ColorRes.purple_500, MediaPaths.audioUri, CleanerA11MainActivity.this.audioBytes));
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.documentsBytes), String.valueOf(CleanerA11MainActivity.this.documentsCount), "Documents", DrawableRes.ic_document_cleaner, ColorRes.purple_500, MediaPaths.documentsUri, CleanerA11MainActivity.this.documentsBytes));
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.gifsBytes), String.valueOf(CleanerA11MainActivity.this.gifsCount), "GIFs", DrawableRes.ic_gif_cleaner, ColorRes.purple_500, MediaPaths.animatedGifsUri, CleanerA11MainActivity.this.gifsBytes));
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.wallpapersBytes), String.valueOf(CleanerA11MainActivity.this.wallpapersCount), "Wallpapers", DrawableRes.ic_wallpaper_cleaner, ColorRes.purple_500, MediaPaths.wallpaperUri, CleanerA11MainActivity.this.wallpapersBytes));
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.profilePhotosBytes), String.valueOf(CleanerA11MainActivity.this.profilePhotosCount), "Profile Photos", DrawableRes.ic_profile_photo_cleaner, ColorRes.purple_500, MediaPaths.profilePhotosUri, CleanerA11MainActivity.this.profilePhotosBytes));
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.voiceBytes), String.valueOf(CleanerA11MainActivity.this.voiceCount), "Voice Files", DrawableRes.ic_voice_cleaner, ColorRes.purple_500, MediaPaths.voiceNotesUri, CleanerA11MainActivity.this.voiceBytes));
            CleanerA11MainActivity.this.categoryItems.add(new CleanerItem(Formatter.formatShortFileSize(CleanerA11MainActivity.this, CleanerA11MainActivity.this.othersBytes), String.valueOf(CleanerA11MainActivity.this.othersCount), "Others", DrawableRes.ic_database_cleaner, ColorRes.purple_500, MediaPaths.databasesUri, CleanerA11MainActivity.this.othersBytes));
            // The clear-all button is enabled and the progress view hidden only after the last
            // pass.
            CleanerA11MainActivity.this.clearAllButton.setEnabled(true);
            CleanerA11MainActivity.this.clearAllButton.setClickable(true);
            CleanerA11MainActivity.this.progressLayout.setVisibility(View.GONE);
            CleanerA11MainActivity.this.recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is set each time; a row tap stores its position, clears
            // confirmedDelete so a following ad leads to the category, and lets showAdThenNext
            // decide whether an ad comes first.
            CleanerA11MainActivity.this.recyclerView.setAdapter(new CleanerMainAdapter(CleanerA11MainActivity.this, CleanerA11MainActivity.this.categoryItems, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    CleanerA11MainActivity.this.selectedCategoryIndex = position;
                    CleanerA11MainActivity.this.confirmedDelete = false;
                    CleanerA11MainActivity.this.showAdThenNext(false);
                }
            }));
        }
    }
}
