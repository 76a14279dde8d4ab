/*
 * Shows one category of media files, copied from the static lists held by CleanerA11MainActivity,
 * and lets the user sort, select and delete them. The intent extras "category" and "sizeLong" pick
 * the list and the starting folder size. The adapter reports each selection change through
 * onSelectionChanged, which rebuilds selectedFiles and the delete button label. The delete button
 * opens a confirmation dialog. Its Yes button either shows an interstitial and defers
 * deleteSelectedFiles until the ad closes, or deletes right away. deleteSelectedFiles removes the
 * files through their document URIs, drops them from both the local and the shared static list,
 * and lowers the shown size.
 */
package com.lorvono.wacleaner.ui.android11.detailscreen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.bumptech.glide.Glide;
import com.lorvono.wacleaner.ui.android11.mainscreen.CleanerA11MainActivity;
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

import g.model.MediaFile;
import app.media.cleaner.R;
import app.media.cleaner.listener.OnCountChangedListener;
import app.media.util.AdLoader;
import app.media.util.AppUtils;
import app.media.util.MediaPaths;
import app.media.util.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Receives selection callbacks from FileDetailAdapter as both listeners and coordinates sorting,
 * selection, the ad-gated delete flow and the size display.
 */
public class CleanerA11DetailActivity extends AppCompatActivity implements OnCountChangedListener, FileDetailAdapter.OnSelectionChangedListener {
    RecyclerView recyclerView;
    FileDetailAdapter adapter;
    String category;
    // Each flag toggles between ascending and descending order for its sort option
    private boolean sortByTime = true, sortByName = true, sortBySize = true;
    Button deleteButton;
    TextView folderSizeView, titleView;
    ImageView progressImage;
    RelativeLayout noFilesLayout, headerLayout;
    LinearLayout selectAllLayout;
    CardView deleteCard;
    private CheckBox selectAllBox;
    ToggleSwitch sortSwitch;
    /**
     * Starts from the "sizeLong" extra and goes down by the measured length of each file that
     * deleteSelectedFiles actually deletes; folderSizeView displays it.
     */
    long totalSize;
    /**
     * files is the list handed to the adapter and sorted in place; selectedFiles holds only the
     * items reported as selected and is rebuilt on every onSelectionChanged call.
     */
    ArrayList<MediaFile> files = new ArrayList<>(), selectedFiles = new ArrayList<>();
    /**
     * Kept as a field so deleteSelectedFiles can dismiss it if it is still showing when deletion
     * runs.
     */
    Dialog confirmDialog;
    AdLoader adHelper;
    /**
     * Stays null until an AdMob load succeeds, and is set back to null when a load fails; the Yes
     * handler checks this before showing it.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    InterstitialAd facebookInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(this, Prefs.getInt("statusBarColor"));
        setContentView(R.layout.activity_cleaner_detail_11);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        recyclerView = findViewById(R.id.recycler_view);
        sortSwitch = findViewById(R.id.switchSortBy);
        // Position 0 (time) is preselected before the listener below is registered, so no sort
        // runs here and files keeps the order of the shared list until the user toggles.
        sortSwitch.setCheckedTogglePosition(0);
        deleteButton = findViewById(R.id.delete);
        folderSizeView = findViewById(R.id.tvFolderSize);
        progressImage = findViewById(R.id.progressBar);
        noFilesLayout = findViewById(R.id.relativeNoFiles);
        titleView = findViewById(R.id.txtTitle);
        selectAllBox = findViewById(R.id.selectall);
        headerLayout = findViewById(R.id.relativeHeader);
        deleteCard = findViewById(R.id.cardViewDelete);
        selectAllLayout = findViewById(R.id.linearSelectAll);
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading_animation)
                .into(progressImage);
        headerLayout.setBackgroundColor(Prefs.getInt("themeColor"));
        deleteCard.setCardBackgroundColor(Prefs.getInt("themeDark"));
        // category must be a non-empty extra: substring(0, 1) capitalises only the first letter,
        // so "image" becomes "Image", and a null or empty value would throw here.
        category = getIntent().getStringExtra("category");
        totalSize = getIntent().getLongExtra("sizeLong", 0L);
        titleView.setText(category.substring(0, 1).toUpperCase() + (category.substring(1)));
        // Shows the size as a short human-readable string, for example 1,500,000 bytes as about
        // "1.5 MB" on versions that use 1000-based units.
        folderSizeView.setText("" + Formatter.formatShortFileSize(this, totalSize));
        adHelper = new AdLoader(this);
        adHelper.loadFacebookBanner();
        // Starts loading both the AdMob and the Audience Network interstitial so one may be ready
        // by the time the user confirms a delete.
        loadInterstitialAd();

        deleteButton.setOnClickListener(view -> showDeleteConfirmDialog());
        // The row toggles the checkbox and marks every file selected or unselected. setChecked
        // also fires the checked-change listener registered below, which applies the same marking.
        // selectedFiles is not changed here; it is only rebuilt in onSelectionChanged.
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAllBox.isChecked()) {
                    selectAllBox.setChecked(false);
                    for (int i = 0; i < files.size(); i++) {
                        files.get(i).setSelected(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    selectAllBox.setChecked(true);
                    for (int i = 0; i < files.size(); i++) {
                        files.get(i).setSelected(true);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Marks all files to match the checkbox state and redraws. The adapter is null when the
        // category had no files, hence the check.
        selectAllBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                for (int i = 0; i < files.size(); i++) {
                    files.get(i).setSelected(true);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                for (int i = 0; i < files.size(); i++) {
                    files.get(i).setSelected(false);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Position 0 sorts by modified time, 1 by name and 2 by size. Each call for a position
        // flips that position's flag: true sorts ascending and sets it false, false sorts
        // descending and sets it true. Choosing a position first resets the other two flags to
        // true, so switching to another option always begins ascending.
        sortSwitch.setOnToggleSwitchChangeListener(new ToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                if (position == 0) {
                    if (!sortByName || !sortBySize) {
                        sortByName = true;
                        sortBySize = true;
                    }
                    if (sortByTime) {
                        sortByTime = false;
                        if (files != null && files.size() > 0)
                            Collections.sort(files, new Comparator<MediaFile>() {
                                @Override
                                public int compare(MediaFile data, MediaFile data1) {
                                    // Times are integer-divided by 1000 and narrowed to int before
                                    // comparing, so values such as 5000 and 5999 both become 5 and
                                    // compare equal; Collections.sort is stable, so such items
                                    // keep their previous order.
                                    return Integer.valueOf((int) (data.getModifiedTime() / 1000)).compareTo((int) (data1.getModifiedTime() / 1000));
                                }
                            });

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        sortByTime = true;
                        if (files != null && files.size() > 0)
                            Collections.sort(files, new Comparator<MediaFile>() {
                                @Override
                                public int compare(MediaFile data, MediaFile data1) {
                                    // Same comparison with the arguments swapped, giving newest
                                    // first.
                                    return Integer.valueOf((int) (data1.getModifiedTime() / 1000)).compareTo((int) (data.getModifiedTime() / 1000));
                                }
                            });
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (position == 1) {
                    if (!sortByTime || !sortBySize) {
                        sortByTime = true;
                        sortBySize = true;
                    }
                    if (sortByName) {
                        sortByName = false;
                        if (files != null && files.size() > 0)
                            Collections.sort(files, new Comparator<MediaFile>() {
                                @Override
                                public int compare(MediaFile lhs, MediaFile rhs) {
                                    // String.compareTo is case-sensitive, so for ASCII names "Zed"
                                    // sorts before "apple".
                                    return lhs.getName().compareTo(rhs.getName());
                                }
                            });

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        sortByName = true;
                        if (files != null && files.size() > 0)
                            Collections.sort(files, new Comparator<MediaFile>() {
                                @Override
                                public int compare(MediaFile data, MediaFile data1) {
                                    return data1.getName().compareTo(data.getName());
                                }
                            });

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (position == 2) {
                    if (!sortByTime || !sortByName) {
                        sortByTime = true;
                        sortByName = true;
                    }
                    if (sortBySize) {
                        sortBySize = false;
                        if (files != null && files.size() > 0)
                            Collections.sort(files, new Comparator<MediaFile>() {
                                @Override
                                public int compare(MediaFile data, MediaFile data1) {
                                    // Long.compare puts the smallest file first; the else branch
                                    // swaps the arguments for largest first.
                                    return Long.compare(data.getSizeBytes(), data1.getSizeBytes());
                                }
                            });

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        sortBySize = true;
                        if (files != null && files.size() > 0)
                            Collections.sort(files, new Comparator<MediaFile>() {
                                @Override
                                public int compare(MediaFile data, MediaFile data1) {
                                    return Long.compare(data1.getSizeBytes(), data.getSizeBytes());
                                }
                            });

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Maps the "Documents" label to "document" so both switch statements below and
        // deleteSelectedFiles match it. A category matching no case gets no layout manager and an
        // empty list, so the no-files view shows.
        if (category.equals("Documents"))
            category = "document";
        switch (category) {

            case "image":
            case "video":
            case "profilePhoto":
            case "wallpaper":
            case "gif":
                // Visual media use a three-column grid; the list categories below use a single
                // vertical list.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                break;

            case "audio":
            case "Voice":
            case "document":
            case "Databases":
            case "Others":
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

         // addAll copies only the references, so sorting reorders this list but not the shared
         // one. The MediaFile objects themselves are shared, so selection marks set on them are
         // visible through both lists.
         files = new ArrayList<>();
        switch (category) {

            case "image":
                files.addAll(CleanerA11MainActivity.imageFiles);
                break;
            case "video":
                files.addAll(CleanerA11MainActivity.videoFiles);
                break;
            case "profilePhoto":
                files.addAll(CleanerA11MainActivity.profilePhotoFiles);
                break;
            case "wallpaper":
                files.addAll(CleanerA11MainActivity.wallpaperFiles);
                break;
            case "gif":
                files.addAll(CleanerA11MainActivity.gifFiles);
                break;
            case "audio":
                files.addAll(CleanerA11MainActivity.audioFiles);
                break;
            case "Voice":
                files.addAll(CleanerA11MainActivity.voiceFiles);
                break;
            case "document":
                files.addAll(CleanerA11MainActivity.documentFiles);
                break;
            case "Databases":
                // "Databases" and "Others" both read otherFiles, so both categories show the same
                // files.
                files.addAll(CleanerA11MainActivity.otherFiles);
                break;
            case "Others":
                files.addAll(CleanerA11MainActivity.otherFiles);
                break;
        }
        // With at least one file, the loading GIF and empty view are hidden and the adapter is
        // created. Otherwise adapter stays null, which is why the handlers above check it before
        // redrawing.
        if (files != null && files.size() > 0) {
            noFilesLayout.setVisibility(View.GONE);
            progressImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
             adapter = new FileDetailAdapter(this,category,this,this, files,false);
            recyclerView.setAdapter(adapter);
        } else {
            noFilesLayout.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes each selected file through DocumentFile.fromSingleUri on its uri. Only successfully
     * deleted files are removed from the lists and subtracted from totalSize, then the UI is
     * reset. It is reached only after the confirm dialog, which needs a non-empty selection
     * reported by the adapter, so adapter is set when notifyDataSetChanged runs below.
     */
    private void deleteSelectedFiles() {
        boolean b = false;
        // -1: nothing processed, 0: at least one file could not be deleted, 1: all deleted
        int status = -1;
        ArrayList<MediaFile> removeList = new ArrayList<>();
        for (MediaFile file : selectedFiles) {
            DocumentFile documentFile = DocumentFile.fromSingleUri(CleanerA11DetailActivity.this, file.uri);
            if (documentFile.exists()) {
                // The length is read before deleting, because afterwards the document no longer
                // exists to be measured.
                long length = documentFile.length();
                b = documentFile.delete();
                Log.d("====", "isDeleted ::: " + b + " :::  :: " + documentFile.getName());
                if (b) {
                    totalSize -= length;
                    removeList.add(file);
                    // A 0 is never overwritten. With three files where the second fails, status
                    // goes 1, then 0, and stays 0, so the "some files" message is shown. An empty
                    // selection leaves it at -1 and shows no toast.
                    if (status != 0) {
                        status = 1;
                    }
                } else {
                    status = 0;
                }
            } else {
                status = 0;
            }
        }

        // Removal is done after the loop so the iteration over selectedFiles is not affected. Each
        // file is removed from the local list and from the shared static list for the category,
        // using equals to find the first match.
        for (MediaFile file : removeList) {
            files.remove(file);
            switch (category) {
                case "image":
                    CleanerA11MainActivity.imageFiles.remove(file);
                    break;
                case "video":
                    CleanerA11MainActivity.videoFiles.remove(file);
                    break;
                case "profilePhoto":
                    CleanerA11MainActivity.profilePhotoFiles.remove(file);
                    break;
                case "wallpaper":
                    CleanerA11MainActivity.wallpaperFiles.remove(file);
                    break;
                case "gif":
                    CleanerA11MainActivity.gifFiles.remove(file);
                    break;
                case "audio":
                    CleanerA11MainActivity.audioFiles.remove(file);
                    break;
                case "Voice":
                    CleanerA11MainActivity.voiceFiles.remove(file);
                    break;
                case "document":
                    CleanerA11MainActivity.documentFiles.remove(file);
                    break;
                case "Databases":
                    CleanerA11MainActivity.otherFiles.remove(file);
                    break;
                case "Others":
                    CleanerA11MainActivity.otherFiles.remove(file);
                    break;

            }
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
        // If select-all was on, the activity closes. finish does not return early, so the toast
        // and button reset below still run.
        if (selectAllBox.isChecked()) {
            this.finish();
        }

        if (status == 0) {
            Toast.makeText(CleanerA11DetailActivity.this, getString(R.string.cannot_delete_some_files), Toast.LENGTH_SHORT).show();
        } else if (status == 1) {
            Toast.makeText(CleanerA11DetailActivity.this, getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
        }

        // Puts the button back to its empty-selection label and grey colour, matching the else
        // branch of onSelectionChanged.
        deleteButton.setText(R.string.delete_items_blank);
        deleteButton.setTextColor(Color.parseColor("#A9A9A9"));
        folderSizeView.setText("" + Formatter.formatShortFileSize(CleanerA11DetailActivity.this, totalSize));
    }

    /**
     * Loads a fresh AdMob and Audience Network interstitial. It is called again after every
     * dismissal so the next ad is ready. The AdMob unit id comes from Prefs under
     * "admob_inter_id".
     */
    private void loadInterstitialAd() {
        if (adHelper == null)
            adHelper = new AdLoader(CleanerA11DetailActivity.this);
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,
                Prefs.getString("admob_inter_id"),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        // Attaches the dismissal callback as soon as the ad is loaded, so deletion
                        // is tied to the ad closing.
                        setInterstitialCallback(admobInterstitial, false);
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        admobInterstitial = null;
                    }
                });

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the Audience Network ad starts the next load and then runs the delete
                // that the ad was gating.
                loadInterstitialAd();
                deleteSelectedFiles();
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        };
        // adHelper builds and loads the Audience Network ad with this listener; the returned
        // object is what the Yes handler checks with isAdLoaded.
        facebookInterstitial = adHelper.loadInterstitial(listener);
    }

    /**
     * Makes deletion follow the AdMob ad. When it closes, the next ad is requested and
     * deleteSelectedFiles is posted to the UI thread.
     */
    private void setInterstitialCallback(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd, boolean isNew) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadInterstitialAd();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deleteSelectedFiles();
                    }
                });
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // A failed show is routed to the dismiss path, so the pending deletion still
                // happens when the ad cannot be displayed.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

    /**
     * Does nothing when selectedFiles is empty. The dialog is not cancelable, so only its Yes or
     * No button closes it.
     */
    private void showDeleteConfirmDialog() {
        if (!selectedFiles.isEmpty()) {
            confirmDialog = new Dialog(CleanerA11DetailActivity.this);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            confirmDialog.setContentView(R.layout.dialog_wa_confirm_delete);
            confirmDialog.setCancelable(false);
            View clearBtn = confirmDialog.findViewById(R.id.txtYes);
            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An interstitial is shown only when the counter is at its start or limit; otherwise delete directly
                    if (MediaPaths.deleteCount == 0 || MediaPaths.deleteCount == MediaPaths.deletesPerAd) {
                        if (facebookInterstitial.isAdLoaded()) {
                            MediaPaths.deleteCount = 1;
                            // The dialog closes below while the ad is showing; the files are
                            // deleted only when the ad's dismiss callback runs, so selectedFiles
                            // must stay as it is until then.
                            facebookInterstitial.show();
                        } else if (admobInterstitial != null) {
                            admobInterstitial.show(CleanerA11DetailActivity.this);
                            MediaPaths.deleteCount = 1;
                        } else {
                            loadInterstitialAd();
                            deleteSelectedFiles();
                        }
                    } else {
                        MediaPaths.deleteCount = MediaPaths.deleteCount + 1;

                        deleteSelectedFiles();
                    }
                    confirmDialog.dismiss();
                }
            });

            View cancelBtn = confirmDialog.findViewById(R.id.txtNo);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onSelectionChanged(View v, List<MediaFile> selectedItems) {
        // Rebuilds selectedFiles only from items whose isSelected is true, even if selectedItems
        // includes unselected entries.
        selectedFiles.clear();
        for (MediaFile file : selectedItems) {
            if (file.isSelected()) {
                selectedFiles.add(file);
            }
        }
        if (selectedFiles.size() > 0) {
            // This local total shadows the field, so the folder size shown stays unchanged. For
            // example, files of 300,000 and 200,000 bytes give 500,000 and a label of about
            // "Delete Selected Items (500 kB)".
            long totalSize = 0;
            for (MediaFile file : selectedFiles) {
                totalSize += file.getSizeBytes();
            }
            String string = Formatter.formatShortFileSize(CleanerA11DetailActivity.this, totalSize);
            deleteButton.setText("Delete Selected Items " + "(" + string + ")");
            // White text marks the button as active; the else branch restores the grey
            // empty-selection state.
            deleteButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            deleteButton.setText(R.string.delete_items_blank);
            deleteButton.setTextColor(Color.parseColor("#A9A9A9"));
        }
    }
}
