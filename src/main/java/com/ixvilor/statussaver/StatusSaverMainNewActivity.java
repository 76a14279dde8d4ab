/*
 * Hosts a four-tab pager of status media and the header actions that act on the current selection:
 * save, delete, share, and open WhatsApp. onCreate first copies launch-intent extras into
 * preferences and picks the status folder paths. It then builds the pager once storage permission
 * is held, and on API levels above Q also the persisted Android/media folder grant from the folder
 * picker. Fragments report their selection through onSelectionChanged, which swaps the header and
 * aliases selectedItems. The save and delete actions work on that list and finish by rebuilding
 * the pager on the tab recorded in currentTab.
 */
package com.ixvilor.statussaver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.tablayout.SlidingTabLayout;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixvilor.statussaver.fragments.SavedStatusFragment;
import com.ixvilor.statussaver.fragments.StatusListFragment;
import com.ixvilor.statussaver.util.AdManager;
import com.ixvilor.statussaver.util.MediaUtils;
import com.ixvilor.statussaver.util.PermissionUtils;
import com.ixvilor.statussaver.util.PrefsUtils;

import java.io.File;
import java.util.ArrayList;

public class StatusSaverMainNewActivity extends AppCompatActivity implements SavedStatusFragment.ActionCallback {

    /**
     * Static handle to the application context, reassigned at the start of every onCreate so other
     * classes can reach it without an activity reference.
     */
    static public Context appContext;

    ImageView saveOrDeleteIcon;
    /**
     * Current selection as File or Uri objects; after the first onSelectionChanged it is the
     * fragment's own list, and setupViewPager resets it to a fresh empty list.
     */
    ArrayList<Object> selectedItems = new ArrayList<>();
    /**
     * Tab index captured when save or delete is pressed, so the refresh after the operation
     * reopens that tab.
     */
    int currentTab;
    RelativeLayout mainHeader, selectionHeader, topLayout;
    TextView selectedCountText;
    AdManager adManager;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Kept in a field, unlike the other dialogs, so onActivityResult can dismiss it once a valid
     * folder grant arrives.
     */
    Dialog permissionDialog;

    /**
     * Shown on API levels above Q until the Android/media grant is stored; it cannot be cancelled
     * by back or outside touch, so one of its two buttons must close it.
     */
    private void showInitialPermissionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(LayoutIds.dialog_status_saver_initial_permission);
        dialog.setCancelable(false);
        CardView cardViewGivePermission = dialog.findViewById(IdResources.cardViewGivePermission);
        // Card tint comes from the themeColor preference written by applyIntentSettings, so that
        // method must have run first.
        cardViewGivePermission.setCardBackgroundColor(PrefsUtils.getPrefInt("themeColor"));

        dialog.findViewById(IdResources.linearGrantPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismissing before launching the picker keeps this dialog from staying behind the
                // picker; the result is handled in onActivityResult under request code 500.
                openFolderPicker();
            }

        });
        dialog.findViewById(IdResources.linearCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves the pager unbuilt for this session; the dialog returns on the
                // next onCreate because the stored flag is still false.
                dialog.dismiss();
            }

        });

        dialog.getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    /**
     * Retry dialog shown when the picker returns a folder other than Android/media; each call
     * creates a new dialog and overwrites the field.
     */
    private void showStoragePermissionDialog() {
        permissionDialog = new Dialog(this);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.setContentView(LayoutIds.dialog_storage_permission);
        permissionDialog.setCancelable(false);
        permissionDialog
                .getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((CardView) permissionDialog.findViewById(IdResources.cardViewRetry))
                .setCardBackgroundColor(PrefsUtils.getPrefInt("themeDark"));

        permissionDialog.findViewById(IdResources.linearRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFolderPicker();
                permissionDialog.dismiss();
            }
        });

        permissionDialog.findViewById(IdResources.linearCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });

        permissionDialog.show();
    }

    /**
     * Opens the given package through its launcher intent; a null intent, as for a package with no
     * launchable activity, is silently ignored.
     */
    private void openWhatsApp(String packageName) {
        try {
            Intent whatsappIntent = this.getPackageManager().getLaunchIntentForPackage(packageName);
            if (whatsappIntent != null) {
                startActivity(whatsappIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies launch-intent extras into preferences so later code, including the dialogs and
     * onCreate, reads theme colours and ad unit ids from there.
     */
    private void applyIntentSettings() {
        // set the app name folder
        String appNameFolder = getIntent().getStringExtra("appName");
        // Missing string extras are null and are written as null; missing int extras below default
        // to 0.
        PrefsUtils.setPref("appNameFolder", appNameFolder);

        String bannerId = getIntent().getStringExtra("admob_banner_id");
        String adMobInterstitialId = getIntent().getStringExtra("admob_inter_id");
        String nativeId = getIntent().getStringExtra("admob_native_id");
        String fbBannerId = getIntent().getStringExtra("fb_banner_id");
        String fbInitId = getIntent().getStringExtra("fb_init_id");
        String fbNativeId = getIntent().getStringExtra("fb_native_ads_id");
        PrefsUtils.setPref("admob_banner_id", bannerId);
        PrefsUtils.setPref("admob_inter_id", adMobInterstitialId);
        PrefsUtils.setPref("admob_native_id", nativeId);
        PrefsUtils.setPref("fb_banner_id", fbBannerId);
        PrefsUtils.setPref("fb_init_id", fbInitId);
        PrefsUtils.setPref("fb_native_ads_id", fbNativeId);

        int themeColor = getIntent().getIntExtra("themeColor", 0);
        int themeDark = getIntent().getIntExtra("themeDark", 0);
        int statusBarColor = getIntent().getIntExtra("statusBarColor", 0);

        PrefsUtils.setPref("themeColor", themeColor);
        PrefsUtils.setPref("themeDark", themeDark);
        PrefsUtils.setPref("statusBarColor", statusBarColor);



        // set the path to the whatsapp statuses folder
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Build.VERSION_CODES.Q is API 29, so API 30 and later use the folders under
            // Android/media, while API 29 and below use the folders at the storage root.
            MediaUtils.statusesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
            MediaUtils.businessStatusesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/";
        } else {
            MediaUtils.statusesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
            MediaUtils.businessStatusesFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/";

        }
    }

    /**
     * Four cases: both apps installed shows a chooser; only one installed opens it directly;
     * neither installed shows a toast.
     */
    private void onWhatsAppClick() {
        if (MediaUtils.isWhatsAppInstalled(this)) {
            if (MediaUtils.isWhatsAppBusinessInstalled(this)) {
                // show dialog that allows to choose which app to open
                showSelectWhatsAppDialog();
            } else {
                openWhatsApp("com.whatsapp");
            }
        } else {
            if (MediaUtils.isWhatsAppBusinessInstalled(this)) {
                openWhatsApp("com.whatsapp.w4b");
            } else {
                Toast.makeText(this, getResources().getString(StringResIds.wa_not_installed), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Chooser between the two WhatsApp packages; each choice launches its app and then closes the
     * dialog, and the close icon only dismisses.
     */
    private void showSelectWhatsAppDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(LayoutIds.dialog_select_wa);
        dialog.setCancelable(false);

        LinearLayout linearWABusiness = dialog.findViewById(IdResources.linearWABusiness);
        LinearLayout linearWA = dialog.findViewById(IdResources.linearWA);

        ((CardView) dialog.findViewById(IdResources.cardViewWA))
                .setCardBackgroundColor(PrefsUtils.getPrefInt("themeDark"));
        ((CardView) dialog.findViewById(IdResources.cardViewWABusiness))
                .setCardBackgroundColor(PrefsUtils.getPrefInt("themeDark"));

        linearWA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openWhatsApp("com.whatsapp");
                dialog.dismiss();
            }
        });

        linearWABusiness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openWhatsApp("com.whatsapp.w4b");
                dialog.dismiss();
            }
        });

        ImageView imgClose = dialog.findViewById(IdResources.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void setupViewPager() {
        // A new adapter builds four fragments, each given this activity as its callback so
        // selections arrive in onSelectionChanged.
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);
        // initiate list
        selectedItems = new ArrayList<Object>();
    }

    /**
     * Rebuilds the pager with a fresh adapter so every tab reloads its content, then returns to
     * selectedPage.
     */
    private void refreshPager(int selectedPage) {
        MediaUtils.showProgress(StatusSaverMainNewActivity.this);
        // Setting a new adapter makes the pager drop the old fragments, which is what makes saved
        // or deleted files appear or disappear in the tabs.
        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(selectedPage);
        // The progress indicator is closed by a fixed 1500 ms timer, not by any signal that the
        // fragments finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaUtils.dismissProgress();
            }
        }, 1500);
    }

    // method to share multiple media
    private void shareSelectedMedia() {

        // Permits all operations on this thread and installs a VM policy with no checks enabled,
        // so the file: URIs built below are not flagged as exposed when the intent starts another
        // app.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share using...");
        // Images and videos may be mixed, so any type.
        shareIntent.setType("*/*");
        // Each File is turned into a file: URI and each Uri is passed on unchanged; other object
        // types are skipped. An empty selection still sends the intent with an empty list.
        ArrayList<Uri> listUris = new ArrayList<>();
        for (Object obj : selectedItems) {
            if (obj instanceof File) {
                listUris.add(Uri.fromFile((File) obj));
            } else if (obj instanceof Uri) {
                listUris.add((Uri) obj);
            }
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listUris);
        startActivity(shareIntent);
    }

    /**
     * Confirmation for deleting the selection, only reached from the saved tab; Yes deletes and
     * then dismisses, No only dismisses.
     */
    private void showConfirmDeleteDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(LayoutIds.dialog_confirm_delete_status);
        dialog.setCancelable(false);
        TextView txtYes = dialog.findViewById(IdResources.txtYes);
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        View txtNo = dialog.findViewById(IdResources.txtNo);

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the system folder picker on the primary volume, starting in Android/media, and expects
     * the result under request code 500.
     */
    public void openFolderPicker() {

        try {
            StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            StorageVolume volume = sm.getPrimaryStorageVolume();
            // createOpenDocumentTreeIntent needs API 29 or later; any failure in this block,
            // including a missing picker app, ends in the toast below.
            Intent intent = volume.createOpenDocumentTreeIntent();
            String startDir = "Android%2Fmedia";
            Uri initialUri = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
            String uriString = initialUri.toString();
            // Turns the volume's root URI into a document URI and appends the encoded
            // Android/media path; for example a URI ending in /root/primary becomes one ending in
            // /document/primary%3AAndroid%2Fmedia.
            uriString = uriString.replace("/root/", "/document/");
            uriString += "%3A" + startDir;
            Uri uri = Uri.parse(uriString);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            startActivityForResult(intent, 500);
        } catch (Exception e) {
            Toast.makeText(this, "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Deletes every selected item, using File.delete for files and DocumentFile for content URIs,
     * and ignores the boolean results. It then rebuilds the pager on currentTab, which onClickMain
     * sets before showing the dialog.
     */
    void deleteSelected() {
        for (int x = 0; x < selectedItems.size(); x++) {
            if (selectedItems.get(x) instanceof File) {
                File file = (File) selectedItems.get(x);
                file.delete();
            } else if (selectedItems.get(x) instanceof Uri) {
                DocumentFile.fromSingleUri(this, (Uri) selectedItems.get(x)).delete();
            }
        }
        refreshPager(currentTab);
    }

    /**
     * Saves the selection one item at a time by recursing with the next index and refreshes the
     * pager after the last one. Every item from fileIndex on must be a File, or the cast throws.
     * Example: with two Files, index 0 saves and calls index 1; since 1 + 1 = 2 is not below the
     * size 2, the pager refreshes.
     */
    public void saveFilesFromFileIndex(int fileIndex) {
        File file = (File) selectedItems.get(fileIndex);
        Uri uri = Uri.fromFile(file);
        try {
            MediaUtils.saveStatus(this, uri);
            // An exception from saveStatus skips the remaining items and the refresh; it is only
            // printed.
            if (fileIndex + 1 < selectedItems.size()) {
                saveFilesFromFileIndex(fileIndex + 1);
            } else {
                refreshPager(currentTab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chain as saveFilesFromFileIndex, for Uri items. Expects every item from uriIndex on to
     * be a Uri.
     */
    public void saveFilesFromUriIndex(int uriIndex) {
        // The cast throws ClassCastException if the list mixes types, and that exception is
        // outside the try below, so it is not caught here.
        Uri uri = (Uri) selectedItems.get(uriIndex);
        try {
            MediaUtils.saveStatus(this, uri);
            if (uriIndex + 1 < selectedItems.size()) {
                saveFilesFromUriIndex(uriIndex + 1);
            } else {
                refreshPager(currentTab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the fragments whenever their selection changes; size drives the header swap and
     * the count text.
     */
    @Override
    public void onSelectionChanged(int size, ArrayList<Object> selection, ArrayList<Object> allItems) {
        if (size > 0) {
            mainHeader.setVisibility(View.GONE);
            selectionHeader.setVisibility(View.VISIBLE);
            selectedCountText.setText(size + " selected");
            // set icon
            if (viewPager.getCurrentItem() == 3) {
                saveOrDeleteIcon.setImageDrawable(getResources().getDrawable(DrawableIds.ic_delete_status));
            } else {
                saveOrDeleteIcon.setImageDrawable(getResources().getDrawable(DrawableIds.ic_status_download));
            }
        } else {
            mainHeader.setVisibility(View.VISIBLE);
            selectionHeader.setVisibility(View.GONE);
        }
        // selectedItems now refers to the selection list the fragment passed in, not a copy.
        selectedItems = selection;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500) {
            if (data != null) {
                String uri = data.getData().toString();
                // Only the exact tree URI of Android/media on the primary volume is accepted; any
                // other folder opens the retry dialog.
                if (uri.equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia")) {
                    int takeFlags = data.getFlags();
                    // Keeps only the read and write grant bits from the result flags, since those
                    // are the bits takePersistableUriPermission accepts, so the grant survives
                    // restarts.
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
                    SharedPreferences sharedPref = getSharedPreferences(
                            "WAStatusSaverPref", Context.MODE_PRIVATE);
                    // This flag is what onCreate and onRequestPermissionsResult check on API
                    // levels above Q to skip the permission dialog.
                    sharedPref.edit().putBoolean("isAppSpecificFolderPermissionGranted", true).apply();
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Pager setup is posted 100 ms later on the main thread instead of
                            // running inline in this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setupViewPager();
                                }
                            }, 100);

                        }
                    });
                } else {
                    showStoragePermissionDialog();
                }
            }
        }
    }

    /**
     * Dispatches header clicks by view id.
     */
    public void onClickMain(View view) {
        int id = view.getId();
        if (id == IdResources.ivBack) {
            finish();
        } else if (id == IdResources.ivWA) {
            onWhatsAppClick();
        } else if (id == IdResources.ivChangeLayout) {

        } else if (id == IdResources.ivClose) {
            // Reads the tab before the rebuild so refreshPager can return to it.
            int selectedPage = viewPager.getCurrentItem();
            // Because selectedItems aliases the fragment's list after onSelectionChanged, clearing
            // it also empties that fragment's selection.
            selectedItems.clear();
            mainHeader.setVisibility(View.VISIBLE);
            selectionHeader.setVisibility(View.GONE);
            refreshPager(selectedPage);
        } else if (id == IdResources.ivSaveOrDelete) {
                // Recorded before any dialog or save chain so deleteSelected and the save chains
                // refresh to the tab where the action started.
                currentTab = viewPager.getCurrentItem();
                if (selectedItems != null && selectedItems.size() > 0) {
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem == 3) {
                        showConfirmDeleteDialog();
                    } else {
                        // The first item's type chooses the chain, and the chain assumes every
                        // later item has the same type.
                        if (selectedItems.get(0) instanceof File) {
                            saveFilesFromFileIndex(0);
                        } else if (selectedItems.get(0) instanceof Uri) {
                            saveFilesFromUriIndex(0);
                        }
                    }
                }
        } else if (id == IdResources.ivMultiShare) {
            // share selected
            shareSelectedMedia();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        applyIntentSettings();
        MediaUtils.setTransparentStatusBar(this, PrefsUtils.getPrefInt("statusBarColor"));

        setContentView(LayoutIds.activity_main_status_saver);

        // The completion listener is empty; the pager setup below does not wait for ad
        // initialisation.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(this);

        tabLayout = findViewById(IdResources.sliding_tabs);
        viewPager = findViewById(IdResources.viewPager);

        mainHeader = findViewById(IdResources.relativeMainHeader);
        selectionHeader = findViewById(IdResources.relativeSelectionHeader);
        topLayout = findViewById(IdResources.relativeTop);
        selectedCountText = findViewById(IdResources.tvSelectedCount);
        saveOrDeleteIcon = findViewById(IdResources.ivSaveOrDelete);

        adManager = new AdManager(this);
        adManager.loadFacebookBanner();

        topLayout.setBackgroundColor(PrefsUtils.getPrefInt("themeColor"));
        // Request code 1444 ties this check to onRequestPermissionsResult; if the method returns
        // false, the pager is built later from that callback instead.
        if (PermissionUtils.hasStoragePermissions(this, 1444)) {
            SharedPreferences sharedPref = getSharedPreferences(
                    "WAStatusSaverPref", Context.MODE_PRIVATE);
            // On API 30 and later the status folders sit under Android/media, so the stored
            // document-tree grant is also required before the pager is built.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                boolean isAppSpecificFolderPermissionGranted = sharedPref.getBoolean("isAppSpecificFolderPermissionGranted", false);
                if (!isAppSpecificFolderPermissionGranted) {
                    showInitialPermissionDialog();
                } else {
                    setupViewPager();
                }
            } else {
                setupViewPager();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1444) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences sharedPref = getSharedPreferences(
                                "WAStatusSaverPref", Context.MODE_PRIVATE);
                        // Repeats the onCreate decision so that granting storage access leads to
                        // the same folder-grant check.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            boolean isAppSpecificFolderPermissionGranted = sharedPref.getBoolean("isAppSpecificFolderPermissionGranted", false);
                            if (!isAppSpecificFolderPermissionGranted) {
                                showInitialPermissionDialog();
                            } else {
                                setupViewPager();
                            }
                        } else {
                            setupViewPager();
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps pages 0 to 2 to status lists filtered by the given title string and page 3 to saved
     * statuses; getItem and getPageTitle must keep the same order, since onSelectionChanged and
     * onClickMain treat index 3 as the saved tab.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new StatusListFragment(getResources().getString(StringResIds.all_status), StatusSaverMainNewActivity.this);
            } else if (position == 1) {
                return new StatusListFragment(getResources().getString(StringResIds.image_status), StatusSaverMainNewActivity.this);
            } else if (position == 2) {
                return new StatusListFragment(getResources().getString(StringResIds.video_status), StatusSaverMainNewActivity.this);
            } else if (position == 3) {
                return new SavedStatusFragment(StatusSaverMainNewActivity.this);
            }
            // Positions outside 0 to 3 fall back to the all-statuses list; with getCount returning
            // 4 the pager does not request them.
            return new StatusListFragment(getResources().getString(StringResIds.all_status), StatusSaverMainNewActivity.this);

        }

        @Override
        public int getCount() {
            // Fixed page count; changing it needs matching cases in getItem and getPageTitle and a
            // check of the index-3 tests in this activity.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return  getResources().getString(StringResIds.all_status);
            } else if (position == 1) {
                return  getResources().getString(StringResIds.image_status);
            } else if (position == 2) {
                return  getResources().getString(StringResIds.video_status);
            } else if (position == 3) {
                return getResources().getString(StringResIds.saved_status);
            }
            // Same fallback as getItem, so a title and its page stay paired.
            return getResources().getString(StringResIds.all_status);
        }
    }
}
