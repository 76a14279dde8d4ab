/*
 * Lists WhatsApp and WhatsApp Business status media in a three-column grid, filtered by a type
 * string, and lets the user open, save or share an item, often after an interstitial ad.
 * onCreateView picks one or two source folders from the installed apps and the API level.
 * Background loaders append matching items to the shared items list, and when the last loader
 * finishes, refreshList builds the adapter over that list. A click first records position,
 * selectedIndex, shareRequested and detailOpenPending, then asks for an ad. If an ad shows, the
 * action waits for that ad's dismiss callback, which reads those fields back; otherwise it runs at
 * once.
 */
package com.ixvilor.statussaver.fragments;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixvilor.statussaver.DrawableIds;
import com.ixvilor.statussaver.IdResources;
import com.ixvilor.statussaver.LayoutIds;
import com.ixvilor.statussaver.StatusDetailActivity;
import com.ixvilor.statussaver.StringResIds;
import com.ixvilor.statussaver.adapter.StatusGridAdapter;
import com.ixvilor.statussaver.util.AdManager;
import com.ixvilor.statussaver.util.MediaUtils;
import com.ixvilor.statussaver.util.PrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Grid of WhatsApp statuses filtered by statusType. Items are File objects on API 29 and below and
 * document Uris above it. Save, share and open actions may wait behind an interstitial ad.
 */
public class StatusListFragment extends Fragment {
    RecyclerView recyclerView;
    TextView noDataText;
    ImageView progressBar;
    StatusGridAdapter adapter;
    /**
     * Shared list that the loaders fill on a background thread, then handed as it is to the
     * adapter and the detail screen. It can hold File and Uri objects together, so every action
     * branches on the element type.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * onCreateView replaces this with the host activity, so that activity must implement
     * ActionCallback or the cast fails.
     */
    SavedStatusFragment.ActionCallback listener;
    String statusType;
    /**
     * Index of the last clicked grid item. openDetailActivity reads it, including when it runs
     * later from an ad dismiss callback.
     */
    int position;
    /**
     * Uri handed to the last share intent; shareItem overwrites it on each call.
     */
    Uri sharedUri;

    AdManager adManager;
    /**
     * Facebook interstitial, replaced by a fresh one on every loadInterstitialAd call.
     */
    InterstitialAd facebookInterstitial;
    /**
     * AdMob interstitial. It is null until a load succeeds and again after a failed load; the ad
     * branches test it to choose their fallback.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Read by the dismiss callbacks to decide whether the deferred save also opens the share
     * chooser.
     */
    private boolean shareRequested;
    /**
     * Index of the item to save or share once an ad closes; set together with shareRequested
     * before showItemWithAd runs.
     */
    private int selectedIndex;
    /**
     * Set to true by a grid click and to false by share or download. The dismiss callbacks use it
     * to choose which deferred action to resume.
     */
    boolean detailOpenPending = false;

    /**
     * Shows an ad when saveAdCounter is 0 or equals saveAdAt, otherwise saves at once. With
     * saveAdAt = 3 the counter runs 0(ad)→1, 1→2, 2→3, 3(ad)→1, so an ad comes every third action
     * after the first.
     */
    private void showItemWithAd(int index, boolean share) {
        if (MediaUtils.saveAdCounter == 0 || MediaUtils.saveAdCounter == MediaUtils.saveAdAt) {
            // show() reports false when the held ad cannot show; the next branch then applies.
            if (facebookInterstitial.isAdLoaded() && facebookInterstitial.show()) {
                // The save is not done here: the Facebook dismiss listener performs it later from
                // selectedIndex and shareRequested.
                MediaUtils.saveAdCounter = 1;
            } else if (interstitialAd != null) {
                // The AdMob dismiss or failed-to-show callback set in setAdCallbacks performs the
                // save later.
                interstitialAd.show(getActivity());
                MediaUtils.saveAdCounter = 1;
            } else {
                // No ad is ready, so a new load starts for a later action and the item is saved
                // right away, so the user's action is not lost.
                loadInterstitialAd();
                if (items.get(index) instanceof File) {
                    saveFile((File) items.get(index), share);
                } else if (items.get(index) instanceof Uri) {
                    saveUri((Uri) items.get(index), share);
                }
            }
        } else {
            // No ad at this count; the counter advances and the save runs at once.
            MediaUtils.saveAdCounter++;
            if (items.get(index) instanceof File) {
                saveFile((File) items.get(index), share);
            } else if (items.get(index) instanceof Uri) {
                saveUri((Uri) items.get(index), share);
            }
        }
    }

    /**
     * Same frequency scheme for opening details, keyed on openAdCounter. With openAdAt = 4:
     * 0→1, 1(ad)→2, 2→3, 3→4, 4(ad)→0. The open is deferred to the dismiss callback through
     * detailOpenPending and position.
     */
    private void openDetailWithAd() {
        // Unlike the save counter, a value of 0 does not trigger an ad here, so the first open
        // after a reset goes through without one.
        if (MediaUtils.openAdCounter == 1 || MediaUtils.openAdCounter == MediaUtils.openAdAt) {
            if (facebookInterstitial.isAdLoaded() && facebookInterstitial.show()) {
                // Update counter for frequency
                if (MediaUtils.openAdCounter == MediaUtils.openAdAt) MediaUtils.openAdCounter = 0;
                else MediaUtils.openAdCounter++;
            } else if (interstitialAd != null) {
                interstitialAd.show(getActivity());
                if (MediaUtils.openAdCounter == MediaUtils.openAdAt) MediaUtils.openAdCounter = 0;
                else MediaUtils.openAdCounter++;
            } else {
                // No ad is ready: a load starts for the next open, and the detail screen opens now
                // instead of waiting for a callback.
                loadInterstitialAd();
                openDetailActivity();
            }
        } else {
            MediaUtils.openAdCounter++;
            openDetailActivity();
        }
    }

    /** For the system, which recreates the fragment with it after a restart or a turn. */
    public StatusListFragment() {
    }

    /**
     * Used when the pager builds the page. The listener is held only in the field, and
     * onCreateView later replaces it with the activity.
     */
    public StatusListFragment(String statusType, SavedStatusFragment.ActionCallback listener) {
        this.statusType = statusType;
        this.listener = listener;
        // Kept in the arguments, which the system restores, for a fragment it recreates.
        Bundle arguments = new Bundle();
        arguments.putString("statusType", statusType);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_status_all, container, false);
        // A recreated fragment gets its type back from the arguments and reports to its host.
        statusType = getArguments().getString("statusType");
        // Taking the listener from the activity also covers a recreated fragment, where the field
        // set by the constructor is gone.
        listener = (SavedStatusFragment.ActionCallback) getActivity();
        recyclerView = view.findViewById(IdResources.recyclerView);
        noDataText = view.findViewById(IdResources.tvNoDataFound);
        progressBar = view.findViewById(IdResources.progressBar);
        // The progress view is an ImageView that plays a GIF through Glide; it stays visible until
        // refreshList or the no-app branch hides it.
        Glide.with(getActivity()).asGif().load(DrawableIds.loading_animation).into(progressBar);

        // Initialize ad manager and load interstitial ad for status clicks
        adManager = new AdManager(getActivity());
        // Ads start loading as the view is built, so one may be ready by the first click.
        loadInterstitialAd();

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // A fresh list, so a rebuilt view does not append to entries from an earlier load.
        items = new ArrayList<>();
        // Both stay hidden while loading; refreshList later shows exactly one of them.
        recyclerView.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        // With both apps installed, the Business folder loads first with nextFolderExists true,
        // and its loader then chains to the WhatsApp folder, so one list holds both. With one app,
        // only that app's folder loads. With neither, refreshList never runs, so the grid and the
        // empty text stay hidden.
        if (MediaUtils.isWhatsAppInstalled(getActivity())) {
            if (MediaUtils.isWhatsAppBusinessInstalled(getActivity())) {
                // Above Android 10 (API 29) statuses are read through a storage-access tree Uri;
                // at API 29 and below they are read through a file path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    loadSafStatuses(MediaUtils.businessStatusesUri, true);
                } else {
                    loadFileStatuses(MediaUtils.businessStatusesFolderPath, true);
                }
            }
            else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    loadSafStatuses(MediaUtils.whatsAppStatusesUri, false);
                } else {
                    loadFileStatuses(MediaUtils.statusesFolderPath, false);
                }
            }
        } else {
            if (MediaUtils.isWhatsAppBusinessInstalled(getActivity())) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    loadSafStatuses(MediaUtils.businessStatusesUri, false);
                } else {
                    loadFileStatuses(MediaUtils.businessStatusesFolderPath, false);
                }
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getResources().getString(StringResIds.wa_not_installed), Toast.LENGTH_SHORT).show();
            }

        }

        // The no-data message takes the type as an argument, or an empty string for the
        // all-statuses page.
        if (statusType.equals(getString(StringResIds.all_status))) {
            noDataText.setText(getString(StringResIds.msg_no_status_found, ""));
        } else {
            noDataText.setText(getString(StringResIds.msg_no_status_found, statusType));
        }

        return view;
    }

    /**
     * Lists the documents in the folder the tree Uri names. Unlike the file loader, it applies no
     * sort, so items keep the order the provider returns.
     */
    private void loadSafStatuses(Uri statusesDirUri, boolean nextFolderExists) {
        ContentResolver resolver = getActivity().getContentResolver();

        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                statusesDirUri, DocumentsContract.getDocumentId(statusesDirUri));

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Only document IDs are fetched. Each item Uri is rebuilt from the tree Uri plus
                // that ID. The cursor is closed on leaving the try, whichever way it leaves.
                try (Cursor cursor = resolver.query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID},
                        null, null, null)) {
                    // If query returns null, this line throws; the catch below prints it and the
                    // list keeps whatever was already added.
                    while (cursor.moveToNext()) {
                        // Entries whose document Uri string ends in ".nomedia" are skipped.
                        if (!DocumentsContract.buildDocumentUriUsingTree(statusesDirUri,
                                cursor.getString(0)).toString().endsWith(".nomedia")) {
                            String mimeType = getActivity().getContentResolver()
                                    .getType(DocumentsContract.buildDocumentUriUsingTree(statusesDirUri,
                                            cursor.getString(0)));

                            // statusType is compared with localized string resources. "All" keeps
                            // every entry, "image" keeps image MIME types, and "video" keeps video
                            // MIME types. In the video branch, an image entry equal to one already
                            // in the list is first removed from it.
                            if (statusType.equals(getResources().getString(StringResIds.all_status))) {
                                items.add(DocumentsContract.buildDocumentUriUsingTree(statusesDirUri,
                                        cursor.getString(0)));
                            } else if (statusType.equals(getResources().getString(StringResIds.image_status))) {
                                if (mimeType != null && mimeType.startsWith("image")) {
                                    items.add(DocumentsContract.buildDocumentUriUsingTree(statusesDirUri,
                                            cursor.getString(0)));
                                }
                            } else if (statusType.equals(getResources().getString(StringResIds.video_status))) {
                                if (mimeType != null && mimeType.startsWith("image")) {
                                    if (items.contains(DocumentsContract.buildDocumentUriUsingTree(statusesDirUri,
                                            cursor.getString(0)))) {
                                        items.remove(DocumentsContract.buildDocumentUriUsingTree(statusesDirUri,
                                                cursor.getString(0)));
                                    }
                                }
                                if (mimeType != null && mimeType.startsWith("video")) {
                                    items.add(DocumentsContract.buildDocumentUriUsingTree(statusesDirUri,
                                            cursor.getString(0)));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The chain stops when the fragment's page has been removed meanwhile. It ends
                // when nextFolderExists is false. Only then is the list shown.
                if (!isAdded()) return;
                // The chained call passes false, so at most two folders are read before the list
                // is shown.
                if (nextFolderExists) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        loadSafStatuses(MediaUtils.whatsAppStatusesUri,false);
                    } else {
                        loadFileStatuses(MediaUtils.statusesFolderPath, false);
                    }
                } else {
                    refreshList();
                }
            }
        }.execute();
    }

    /**
     * Reads a plain folder path; it is used at API 29 and below, where direct file access is taken
     * here.
     */
    private void loadFileStatuses(final String statusesFolderPath, boolean nextFolderExists) {
        new AsyncTask<Void, Void, Void>() {

            File statusesDirectory;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the background scan. It creates the folder if it
                // is missing; if it is still not a directory, listFiles returns null and nothing
                // is added.
                statusesDirectory = new File(statusesFolderPath);
                if (!statusesDirectory.exists()) {
                    statusesDirectory.mkdirs();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                File[] list = statusesDirectory.listFiles();
                if (list != null) {
                    // Newest first: a file modified later sorts ahead of an older one.
                    Arrays.sort(list, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    for (int i = 0; i < list.length; i++) {
                        if (!list[i].getName().equals(".nomedia")) {
                            if (statusType.equals(getResources().getString(StringResIds.all_status))) {
                                items.add(list[i]);
                            } else if (statusType.equals(getResources().getString(StringResIds.image_status))) {
                                // Matching checks whether the name contains the text anywhere, not
                                // only at the end. "a.jpg" and "x.png" count as images, and
                                // "clip.mp4" counts as video in the branch below.
                                if (list[i].getName().contains("jpg") || list[i].getName().contains("jpeg") ||
                                        list[i].getName().contains("png")) {
                                    items.add(list[i]);
                                }
                            } else if (statusType.equals(getResources().getString(StringResIds.video_status))) {
                                if (list[i].getName().contains("jpg") || list[i].getName().contains("jpeg") ||
                                        list[i].getName().contains("png")) {
                                    if (items.contains(list[i])) {
                                        items.remove(list[i]);
                                    }
                                }
                                // The contains check stops the same File from being added twice.
                                if (list[i].getName().contains("mp4") && !items.contains(list[i])) {
                                    items.add(list[i]);
                                }
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (!isAdded()) return;
                if (nextFolderExists) {
                    // The second pass always reads the WhatsApp folder and passes false, which
                    // ends the chain.
                    loadFileStatuses(MediaUtils.statusesFolderPath, false);
                } else {
                    // This delay adds to refreshList's own 200 ms, so the grid appears about 400
                    // ms after the scan ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshList();
                        }
                    }, 200);
                }
            }
        }.execute();
    }

    /**
     * Expects position to be a valid index into items; it is called either straight from a click
     * or from an ad dismiss callback.
     */
    private void openDetailActivity() {
        boolean isVideo = false;
        // Files are treated as video by an ".mp4" suffix. Uris are treated as video by a MIME type
        // starting with "video"; a Uri with no type, such as a status gone since the listing, is
        // an image.
        if (items.get(position) instanceof File) {
            // For a File, ".mp4" at the end of the name is the only video test.
            isVideo = ((File) items.get(position)).getName().endsWith(".mp4");
        } else if (items.get(position) instanceof Uri) {
            Uri uri = ((Uri) items.get(position));
            String mimeType = getActivity().getContentResolver().getType(uri);
            if (mimeType != null && !mimeType.startsWith("image")) {
                if (mimeType.startsWith("video")) {
                    isVideo = true;
                }
            }
        }
        Intent detailIntent = new Intent(getActivity(), StatusDetailActivity.class);
        detailIntent.putExtra(MediaUtils.isVideoKey, isVideo);
        // A video sends only its own File or Uri. An image sends the whole items list, with
        // position marking the chosen entry.
        if (isVideo) {
            if (items.get(position) instanceof Uri)
                detailIntent.putExtra(MediaUtils.fileKey, ((Uri) items.get(position)));
            else if (items.get(position) instanceof File)
                detailIntent.putExtra(MediaUtils.fileKey, ((File) items.get(position)));
        } else detailIntent.putExtra(MediaUtils.fileKey, items);
        detailIntent.putExtra(MediaUtils.positionKey, position);
        // Marks the launch as coming from the status list and not from saved downloads.
        detailIntent.putExtra(MediaUtils.isFromDownloadsKey, false);
        startActivityForResult(detailIntent, 111);
    }

    // Load interstitial ad for status clicks
    private void loadInterstitialAd() {
        // Created here when missing, so this method also works before onCreateView has set it.
        if (adManager == null) {
            adManager = new AdManager(getActivity());
        }

        // Load AdMob interstitial
        com.google.android.gms.ads.interstitial.InterstitialAd.load(requireContext(), PrefsUtils.getPrefString("admob_inter_id"),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                StatusListFragment.this.interstitialAd = interstitialAd;
                // Callbacks are attached as soon as the ad loads, so a later show by the click
                // paths resumes the deferred action.
                setAdCallbacks(interstitialAd);
            }
        });

        // Also load Facebook interstitial
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The next ad starts loading first; the deferred open or save then runs with the
                // fields recorded at click time.
                loadInterstitialAd(); // Reload for next use
                if (detailOpenPending) {
                    openDetailActivity();
                } else {
                    if (items.get(selectedIndex) instanceof File) {
                        saveFile((File) items.get(selectedIndex), shareRequested);
                    } else if (items.get(selectedIndex) instanceof Uri) {
                        saveUri((Uri) items.get(selectedIndex), shareRequested);
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {}

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        // Each call builds a fresh listener and replaces the held Facebook ad with the one
        // AdManager returns.
        facebookInterstitial = adManager.loadInterstitialAd(listener);
    }

    private void setAdCallbacks(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // noop
            }
            @Override
            public void onAdDismissedFullScreenContent() {
                // Loads a replacement ad first, then resumes the deferred action on the UI thread,
                // using the same rules as the Facebook dismiss listener.
                loadInterstitialAd();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (detailOpenPending) {
                            openDetailActivity();
                        } else {
                            if (items.get(selectedIndex) instanceof File) {
                                saveFile((File) items.get(selectedIndex), shareRequested);
                            } else if (items.get(selectedIndex) instanceof Uri) {
                                saveUri((Uri) items.get(selectedIndex), shareRequested);
                            }
                        }
                    }
                });
            }
            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // An ad that cannot show runs the deferred action as a dismissed one does.
                onAdDismissedFullScreenContent();
            }
        });
    }

    private void refreshList() {
        // The grid or the empty message appears 200 ms after loading ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty list shows the no-data text and hides the grid and the progress GIF.
                if (items != null && items.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    adapter = new StatusGridAdapter(getActivity(), items, false, new StatusGridAdapter.OnItemActionListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The click records the index and marks an open as pending, so a
                            // dismiss callback opens this item and does not save it.
                            StatusListFragment.this.position = position;
                            detailOpenPending = true;
                            openDetailWithAd();
                        }

                        @Override
                        public void onShare(int index) {
                            // Share and download differ only in shareRequested; both clear
                            // detailOpenPending so a dismiss callback saves instead of opening.
                            shareRequested = true;
                            selectedIndex = index;
                            detailOpenPending = false;
                            showItemWithAd(index, true);
                        }

                        @Override
                        public void onDownload(int index) {
                            shareRequested = false;
                            selectedIndex = index;
                            detailOpenPending = false;
                            showItemWithAd(index, false);
                        }

                        @Override
                        public void onSelectionChanged(int index, int selectedCount, ArrayList<Object> items) {
                            // Passes the selected count and the selected items, together with this
                            // page's full list, to the host.
                            listener.onSelectionChanged(selectedCount, items, StatusListFragment.this.items);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, 200);
    }

    private void shareItem(Object item) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The MIME type comes from MediaUtils.shareType for the given item.
        share.setType(MediaUtils.shareType(item));

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Both callers in this class pass a Uri; the File branch covers a File argument by turning
        // it into a file Uri.
        if (item instanceof File) {
            sharedUri = Uri.fromFile((File) item);
        } else if (item instanceof Uri) {
            sharedUri = (Uri) item;
        }
        share.putExtra(Intent.EXTRA_STREAM, sharedUri);
        // The chooser title is a fixed English string, not a string resource.
        startActivity(Intent.createChooser(share, "Share Status"));
    }


    /**
     * The File becomes a file Uri, and the rest of the path is the same as saveUri.
     */
    public void saveFile(File sourceFile,boolean share) {
        Uri sourceUri = Uri.fromFile(sourceFile);
        try {
            // If saving throws, the exception is printed and the share step is skipped.
            MediaUtils.saveStatus(getActivity(),sourceUri);
            if (share) {
                shareItem(sourceUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveUri(Uri sourceUri,boolean share) {
        try {
            // On success with share set, the same source Uri goes to the share chooser; any
            // exception from saving or sharing is only printed.
            MediaUtils.saveStatus(getActivity(),sourceUri);
            if (share) {
                shareItem(sourceUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
