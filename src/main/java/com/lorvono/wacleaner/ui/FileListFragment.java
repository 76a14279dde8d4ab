/*
 * Lists the files of one media category from a folder passed in the fragment arguments, and lets
 * the user select, sort and delete them, with an interstitial ad shown on some delete
 * confirmations. onCreateView adjusts the folder path for which of the two app variants is
 * installed, inflates a grid or list layout for the category, and starts one LoadFilesTask, or two
 * when both variants are installed. Each task scans a folder on a background thread and returns a
 * newest-first list through FilesCallback into the items list that the adapter also holds.
 * onSelectionChanged, the adapter's listener callback, rebuilds selectedItems and the delete
 * button's size label, and the delete button leads to showDeleteConfirm, which either calls
 * deleteSelected at once or shows an ad whose dismissal handler reloads ads and then calls
 * deleteSelected. A three-position toggle reorders items in place by date, name or size, using one
 * direction flag per key that LoadFilesTask also writes.
 */
package com.lorvono.wacleaner.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.bumptech.glide.Glide;
import com.lorvono.wacleaner.ui.adapter.FileListAdapter;
import com.lorvono.wacleaner.ui.model.FileItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.media.util.AdLoader;
import app.media.util.AppUtils;
import app.media.util.MediaPaths;
import app.media.util.Prefs;

import app.media.core.ColorRes;
import g.model.DrawableRes;
import g.model.IdRes;
import g.model.LayoutRes;
import g.model.StringIds;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Implements FileListAdapter.OnFileSelectionListener, and every branch of onCreateView passes this
 * fragment to the adapter as that listener. All state is kept in instance fields shared by the
 * view setup, the load callback, the sort toggle, the confirm dialog and the ad callbacks.
 * LoadFilesTask.doInBackground reads the fragment only to get a Context for size formatting.
 */
public class FileListFragment extends Fragment implements FileListAdapter.OnFileSelectionListener {

    /**
     * Folder being listed. It is set from the "path" argument and then rewritten in onCreateView
     * for the installed app variant. In dual mode it ends up pointing at the second folder. The
     * load callback's Databases check reads this field when the callback runs, not the path that
     * the task scanned.
     */
    String path;
    /**
     * Made visible in onCreateView before the first load starts. The load callback hides it
     * directly only when a load returns no files.
     */
    RelativeLayout progressLayout;
    /**
     * Target of the animated loading GIF that Glide plays while progressLayout is visible.
     */
    ImageView progressImage;
    /**
     * Tapping this row flips selectAllCheckBox and sets the selected flag of every entry in items
     * to match.
     */
    LinearLayout selectAllLayout;
    CardView deleteCard;
    /**
     * Hidden as soon as a load returns files, and shown again only when the Databases filter
     * leaves items empty. A load that returns nothing leaves this view as the layout inflated it.
     */
    RelativeLayout noFilesLayout;
    /**
     * Built anew on each showDeleteConfirm call that has a selection. deleteSelected dismisses it
     * only if it is still showing. This matters when deletion runs later from an ad callback, by
     * which time the Yes handler has already closed it.
     */
    Dialog confirmDialog;
    /**
     * Has three positions: 0 sorts by date, 1 by name and 2 by size. The listener attached in
     * onCreateView turns each tap into an in-place sort of items.
     */
    ToggleSwitch sortSwitch;
    /**
     * Null until a load succeeds, and set back to null when a load fails. showDeleteConfirm treats
     * any non-null value as an ad that is ready to show.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Holds whatever adManager.loadInterstitial returns and is replaced on every
     * loadInterstitialAd call. showDeleteConfirm asks isAdLoaded on it before showing it, and it
     * takes precedence over interstitialAd.
     */
    com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Created in onCreateView before loadInterstitialAd runs, because that method needs it to
     * obtain facebookInterstitial.
     */
    AdLoader adManager;
    /**
     * True only when both app variants are installed. In that case onCreateView starts a second
     * load for the second folder, and both loads add to the same items list.
     */
    boolean dualAppMode;
    /**
     * The single list the adapter displays. Loads append to it, sorts reorder it in place and
     * deleteSelected removes from it, and each change is followed by notifyDataSetChanged. It is
     * never cleared between loads, so in dual mode it holds both folders' files.
     */
    private ArrayList<FileItem> items = new ArrayList<>();
    private FileListAdapter adapter;
    private Button deleteButton;
    /**
     * Ticking or unticking it sets every item's selected flag, and deleteSelected reads it to
     * decide whether to finish the activity.
     */
    private CheckBox selectAllCheckBox;
    /**
     * Rebuilt from scratch by onSelectionChanged and emptied by deleteSelected. The select-all
     * handlers change item flags but never touch this list.
     */
    private ArrayList<FileItem> selectedItems = new ArrayList<>();

    /**
     * One direction flag per sort key. A true flag means the next tap on that key sorts in its
     * first direction, which is newest first for date, ascending for name and largest first for
     * size, and the tap then sets the flag to false. LoadFilesTask also sets sortByDate to false
     * after it loads two or more files.
     */
    private boolean sortByDate = true;
    /**
     * When true, the next name tap sorts ascending by String.compareTo, and the following tap
     * sorts descending.
     */
    private boolean sortByName = true;
    /**
     * When true, the next size tap puts the largest files first, and the following tap puts the
     * smallest first.
     */
    private boolean sortBySize = true;

    /**
     * Opened from "PrefsFile" in onCreateView. It must be set before enableNotifications or
     * saveLastRun runs, because both call prefs.edit() without a null check.
     */
    private SharedPreferences prefs = null;
    /**
     * Reassigned on every write and used only between edit() and apply().
     */
    private SharedPreferences.Editor prefsEditor = null;

    /**
     * Receives the adapter's full list and rebuilds selectedItems from each item's isSelected
     * flag. It then sets the delete button's text and colour from that selection.
     */
    @Override
    public void onSelectionChanged(View view, List<FileItem> items) {
        // Cleared first so that items deselected since the previous call drop out, because the
        // list is rebuilt rather than patched.
        selectedItems.clear();
        for (FileItem item : items)
            if (item.isSelected())
                selectedItems.add(item);

        if (selectedItems.size() > 0) {

            // Sums File.length over the selected paths, and a path that no longer exists adds 0.
            // For example, files of 1,500,000 and 700,000 bytes give 2,200,000, which
            // formatShortFileSize then turns into a short size string with a unit for the label.
            long selectedSize = 0;

            for (FileItem item : selectedItems) {
                File tempFile = new File(item.getPath());
                selectedSize += tempFile.length();
            }

            String readableSize = Formatter.formatShortFileSize(getActivity(), selectedSize);
            // The size label and white text mark the button as active. The else branch restores
            // the StringIds.delete_items_blank label in grey, which matches the reset at the end
            // of deleteSelected.
            deleteButton.setText("Delete Selected Items (" + readableSize + ")");
            deleteButton.setTextColor(
                    Color.parseColor("#ffffff"));
        } else {
            deleteButton.setText(StringIds.delete_items_blank);
            deleteButton.setTextColor(
                    Color.parseColor("#A9A9A9"));
        }
    }


    /**
     * The order of steps matters here. path is rewritten before any load starts, adManager exists
     * before loadInterstitialAd runs, and the category switch assigns every view field before the
     * sort, select-all and delete listeners use them. progressLayout is also shown before the
     * first task starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView;

        // Stays null when the fragment has no arguments, and the null check below then finishes
        // the activity and returns no view.
        String folderCategory = null;

        if (getArguments() != null) {
            // These keys must match the ones newInstance writes into the bundle.
            path = getArguments().getString("path");
            folderCategory = getArguments().getString("category");
            // Three install cases decide path and dualAppMode. When neither variant is installed,
            // path is left as given and dualAppMode keeps its default of false.
            if (AppUtils.isWhatsAppInstalled(getActivity())) {

                if (AppUtils.isBusinessAppInstalled(getActivity())) {
                    dualAppMode = true;

                    // A " Business" folder name is folded to the base name, so loading starts
                    // from the base folder in both branches. dualAppMode alone decides whether a
                    // second folder is read.
                    path = path.replace("WhatsApp Business", "WhatsApp");
                } else {
                    dualAppMode = false;
                    path = path.replace("WhatsApp Business", "WhatsApp");
                }


            } else if (AppUtils.isBusinessAppInstalled(getActivity())) {
                // Only the second app is installed, so the folder name gets " Business" appended,
                // and a name that already had it is folded back from "Business Business".
                // dualAppMode stays false, so only that folder is loaded.
                dualAppMode = false;
                path = path.replace("WhatsApp", "WhatsApp Business")
                        .replace("WhatsApp Business Business", "WhatsApp Business");
            }

        } else {
            // Execution continues after the toast and finish. folderCategory is still null, so
            // adManager is created and the ad load is requested before the null check below
            // returns no view.
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            if (getActivity() != null)
                getActivity().finish();
        }

        // Must run before loadInterstitialAd, which calls adManager.loadInterstitial.
        adManager = new AdLoader(getActivity());

        // Requests both interstitials now. showDeleteConfirm later checks whether either of them
        // has finished loading.
        loadInterstitialAd();
        // A missing category ends the screen without inflating a layout. This covers both a bundle
        // without "category" and the no-arguments case above.
        if (folderCategory == null) {
            if (getActivity() != null)
                getActivity().finish();
            return null;
        }
        // Every branch does the same wiring and differs only in the layout, the layout manager and
        // the FileListAdapter arguments. image, wallpaper, profilePhoto, video, gif and any
        // unlisted category use image_activity with a three-column grid. audio, nondefault, Voice
        // and document use doc_activity with a vertical list. Every branch must assign all the
        // view fields, because the code after the switch uses them without null checks.
        switch (folderCategory) {
            case "image":
            case "wallpaper":
            case "profilePhoto":
                rootView = inflater.inflate(LayoutRes.image_activity, container, false);
                RecyclerView recyclerView = rootView.findViewById(IdRes.recycler_view);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

                // The adapter gets the same items list object, so later changes to items only need
                // notifyDataSetChanged. This fragment is passed as its selection listener, and the
                // first argument 1 is shared only with the default branch.
                adapter = new FileListAdapter(
                        1,
                        getActivity(), items, this, false);

                deleteButton = rootView.findViewById(IdRes.delete);

                noFilesLayout = rootView.findViewById(IdRes.relativeNoFiles);
                selectAllCheckBox = rootView.findViewById(IdRes.selectall);
                sortSwitch = rootView.findViewById(IdRes.switchSortBy);
                deleteCard = rootView.findViewById(IdRes.cardViewDelete);

                progressLayout = rootView.findViewById(IdRes.relativeProgress);
                progressImage = rootView.findViewById(IdRes.progressBar);
                selectAllLayout = rootView.findViewById(IdRes.linearSelectAll);

                // Plays the loading animation as a GIF into progressImage. Each branch repeats
                // this, so the animation runs for every category.
                Glide.with(getActivity()).asGif()
                        .load(DrawableRes.loading_animation).into(progressImage);
                // Tells RecyclerView that changes to its content do not change its own size, so
                // adapter updates do not trigger a new layout of the RecyclerView itself.
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);

                break;

            case "video":
                // video uses the same grid layout as image. Its first adapter argument is 2, the
                // same value the gif branch passes.
                rootView = inflater.inflate(LayoutRes.image_activity, container, false);

                RecyclerView mRecyclerView = rootView.findViewById(IdRes.recycler_view);
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

                adapter = new FileListAdapter(
                        2, getActivity(), items, this, false);

                deleteButton = rootView.findViewById(IdRes.delete);

                noFilesLayout = rootView.findViewById(IdRes.relativeNoFiles);
                selectAllCheckBox = rootView.findViewById(IdRes.selectall);

                sortSwitch = rootView.findViewById(IdRes.switchSortBy);
                deleteCard = rootView.findViewById(IdRes.cardViewDelete);

                progressLayout = rootView.findViewById(IdRes.relativeProgress);
                progressImage = rootView.findViewById(IdRes.progressBar);
                selectAllLayout = rootView.findViewById(IdRes.linearSelectAll);

                Glide.with(getActivity()).asGif()
                        .load(DrawableRes.loading_animation).into(progressImage);

                mRecyclerView.setHasFixedSize(true);

                mRecyclerView.setAdapter(adapter);

                break;

            case "gif":

                // gif passes the same adapter arguments as video, while LoadFilesTask fills its
                // items with ColorRes.transparent instead of android.R.color.transparent.
                rootView = inflater.inflate(LayoutRes.image_activity, container, false);

                RecyclerView gifRecyclerView = rootView.findViewById(IdRes.recycler_view);
                gifRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

                adapter = new FileListAdapter(
                        2, getActivity(), items, this, false);

                deleteButton = rootView.findViewById(IdRes.delete);

                noFilesLayout = rootView.findViewById(IdRes.relativeNoFiles);
                selectAllCheckBox = rootView.findViewById(IdRes.selectall);
                sortSwitch = rootView.findViewById(IdRes.switchSortBy);
                deleteCard = rootView.findViewById(IdRes.cardViewDelete);

                progressLayout = rootView.findViewById(IdRes.relativeProgress);
                progressImage = rootView.findViewById(IdRes.progressBar);
                selectAllLayout = rootView.findViewById(IdRes.linearSelectAll);

                Glide.with(getActivity()).asGif()
                        .load(DrawableRes.loading_animation).into(progressImage);
                gifRecyclerView.setHasFixedSize(true);
                gifRecyclerView.setAdapter(adapter);

                break;

            case "audio":
                // audio is the first category here to use doc_activity with a single-column list.
                // Its first adapter argument 3 is used by no other branch.
                rootView = inflater.inflate(LayoutRes.doc_activity, container, false);

                RecyclerView audioRecyclerView = rootView.findViewById(IdRes.recycler_view);
                audioRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new FileListAdapter(
                        3, getActivity(), items, this, false);
                deleteButton = rootView.findViewById(IdRes.delete);

                noFilesLayout = rootView.findViewById(IdRes.relativeNoFiles);
                selectAllCheckBox = rootView.findViewById(IdRes.selectall);
                sortSwitch = rootView.findViewById(IdRes.switchSortBy);
                deleteCard = rootView.findViewById(IdRes.cardViewDelete);

                progressLayout = rootView.findViewById(IdRes.relativeProgress);
                progressImage = rootView.findViewById(IdRes.progressBar);
                selectAllLayout = rootView.findViewById(IdRes.linearSelectAll);

                Glide.with(getActivity()).asGif()
                        .load(DrawableRes.loading_animation).into(progressImage);
                audioRecyclerView.setHasFixedSize(true);
                audioRecyclerView.setAdapter(adapter);

                break;

            case "nondefault":
                rootView = inflater.inflate(LayoutRes.doc_activity, container, false);

                RecyclerView ndRecyclerView = rootView.findViewById(IdRes.recycler_view);
                ndRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // Matches the document branch except for the last adapter argument, which is true
                // here and false in every other branch.
                adapter = new FileListAdapter(
                        4, getActivity(), items, this, true);

                deleteButton = rootView.findViewById(IdRes.delete);

                noFilesLayout = rootView.findViewById(IdRes.relativeNoFiles);
                selectAllCheckBox = rootView.findViewById(IdRes.selectall);
                sortSwitch = rootView.findViewById(IdRes.switchSortBy);
                deleteCard = rootView.findViewById(IdRes.cardViewDelete);

                progressLayout = rootView.findViewById(IdRes.relativeProgress);
                progressImage = rootView.findViewById(IdRes.progressBar);
                selectAllLayout = rootView.findViewById(IdRes.linearSelectAll);

                Glide.with(getActivity()).asGif()
                        .load(DrawableRes.loading_animation).into(progressImage);
                ndRecyclerView.setHasFixedSize(true);
                ndRecyclerView.setAdapter(adapter);

                break;

            case "Voice":
                rootView = inflater.inflate(LayoutRes.doc_activity, container, false);

                RecyclerView voiceRecyclerView = rootView.findViewById(IdRes.recycler_view);
                voiceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // Voice passes 6 as the first adapter argument, a value no other branch uses. The
                // case label is capitalised and must match the category string exactly.
                adapter = new FileListAdapter(
                        6, getActivity(), items, this, false);

                deleteButton = rootView.findViewById(IdRes.delete);

                noFilesLayout = rootView.findViewById(IdRes.relativeNoFiles);
                selectAllCheckBox = rootView.findViewById(IdRes.selectall);
                sortSwitch = rootView.findViewById(IdRes.switchSortBy);
                deleteCard = rootView.findViewById(IdRes.cardViewDelete);

                progressLayout = rootView.findViewById(IdRes.relativeProgress);
                progressImage = rootView.findViewById(IdRes.progressBar);
                selectAllLayout = rootView.findViewById(IdRes.linearSelectAll);

                Glide.with(getActivity()).asGif()
                        .load(DrawableRes.loading_animation).into(progressImage);
                voiceRecyclerView.setHasFixedSize(true);
                voiceRecyclerView.setAdapter(adapter);

                break;

            case "document":
                rootView = inflater.inflate(LayoutRes.doc_activity, container, false);

                RecyclerView docRecyclerView = rootView.findViewById(IdRes.recycler_view);

                docRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                // document passes the same first adapter argument as nondefault, with false as the
                // last argument.
                adapter = new FileListAdapter(
                        4, getActivity(), items, this, false);

                deleteButton = rootView.findViewById(IdRes.delete);

                noFilesLayout = rootView.findViewById(IdRes.relativeNoFiles);
                selectAllCheckBox = rootView.findViewById(IdRes.selectall);
                sortSwitch = rootView.findViewById(IdRes.switchSortBy);
                deleteCard = rootView.findViewById(IdRes.cardViewDelete);

                progressLayout = rootView.findViewById(IdRes.relativeProgress);
                progressImage = rootView.findViewById(IdRes.progressBar);
                selectAllLayout = rootView.findViewById(IdRes.linearSelectAll);

                Glide.with(getActivity()).asGif()
                        .load(DrawableRes.loading_animation).into(progressImage);

                docRecyclerView.setHasFixedSize(true);
                docRecyclerView.setAdapter(adapter);

                break;

            default:
                // Any category not listed above gets the image setup. This includes "Status",
                // which LoadFilesTask does scan but which has no case of its own here.
                rootView = inflater.inflate(LayoutRes.image_activity, container, false);
                RecyclerView iRecyclerView = rootView.findViewById(IdRes.recycler_view);
                iRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

                adapter = new FileListAdapter(
                        1, getActivity(), items, this, false);

                deleteButton = rootView.findViewById(IdRes.delete);

                noFilesLayout = rootView.findViewById(IdRes.relativeNoFiles);
                selectAllCheckBox = rootView.findViewById(IdRes.selectall);
                sortSwitch = rootView.findViewById(IdRes.switchSortBy);
                deleteCard = rootView.findViewById(IdRes.cardViewDelete);

                progressLayout = rootView.findViewById(IdRes.relativeProgress);
                progressImage = rootView.findViewById(IdRes.progressBar);
                selectAllLayout = rootView.findViewById(IdRes.linearSelectAll);

                Glide.with(getActivity()).asGif()
                        .load(DrawableRes.loading_animation).into(progressImage);

                iRecyclerView.setHasFixedSize(true);
                iRecyclerView.setAdapter(adapter);
        }
        // The presence of "lastRun" separates the first opening of this screen from later ones.
        prefs = (getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE));
        if (!prefs.contains("lastRun")) {
            // On first opening, enableNotifications stores lastRun together with enabled set to
            // true. Later openings go through saveLastRun, which refreshes only lastRun and leaves
            // enabled as it was.
            enableNotifications(null);
        } else {
            saveLastRun();
        }

        // from API 30 on, use the main package folder name when the main app is installed

        if (Build.VERSION.SDK_INT > 29 && AppUtils.isWhatsAppInstalled(getActivity())) {
            // As with the folder name above, the package segment is folded to its base form only
            // when the base app is installed, so the first load reads the base app's folder. The
            // w4b form is restored further down for the second load in dual mode.
            path = path.replace("com.whatsapp.w4b", "com.whatsapp");
        }

        // Shown before any task starts. When a load returns nothing, the load callback hides it
        // directly.
        progressLayout.setVisibility(View.VISIBLE);
        // loadFiles passes the current value of path to execute. The first task therefore keeps
        // the base folder, even though path is rewritten just below for the second load.
        loadFiles(folderCategory);

        if (dualAppMode) {
            // Every occurrence of the base folder name in the path gains the " Business" suffix,
            // including occurrences inside sub-folder names, so the second load reads the second
            // variant's tree.
            path = path.replace("WhatsApp", "WhatsApp Business");

            if (Build.VERSION.SDK_INT > 29) {
                // On API 30 and later the package segment is switched to its w4b form as well. The
                // second replace folds a segment that already had w4b, and so received it twice,
                // back to a single w4b.
                path = path.replace("com.whatsapp", "com.whatsapp.w4b")
                        .replace("com.whatsapp.w4b.w4b", "com.whatsapp.w4b");
            }

            // AsyncTask.execute runs tasks one after another on a shared serial executor by
            // default. The second scan therefore starts after the first finishes, and its callback
            // appends to items after the first callback has.
            loadFiles(folderCategory);
        }

        // Set before the listener is attached, so this initial selection does not run a sort. The
        // items keep the newest-first order produced by the loads.
        sortSwitch.setCheckedTogglePosition(0);
        // Each tap sorts items in place by one key, flips that key's flag and resets the other two
        // flags to true. For example, taps on name, name, size and name give ascending,
        // descending, largest first and then ascending again, because the size tap reset
        // sortByName.
        sortSwitch.setOnToggleSwitchChangeListener(new ToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                if (position == 0) {
                    if (!sortByName || !sortBySize) {
                        sortByName = true;
                        sortBySize = true;
                    }
                    // LoadFilesTask sets sortByDate to false after sorting. So with two or more
                    // loaded files, the next date sort gives oldest first; with fewer, the flag is
                    // still true and it gives newest first.
                    if (sortByDate) {
                        sortByDate = false;
                        // The negated comparison puts larger dates first, so this branch shows the
                        // newest files at the top.
                        Collections.sort(items, (lhs, rhs) -> -lhs.getDate().compareTo(rhs.getDate()));
                        adapter.notifyDataSetChanged();
                    } else {
                        sortByDate = true;
                        Collections.sort(items, (lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()));
                        adapter.notifyDataSetChanged();
                    }
                } else if (position == 1) {
                    // Resets the other keys, so a later date or size tap starts from that key's
                    // first direction.
                    if (!sortByDate || !sortBySize) {
                        sortByDate = true;
                        sortBySize = true;
                    }
                    if (sortByName) {
                        sortByName = false;
                        // Ascending by String.compareTo, which compares character codes and is
                        // case-sensitive. For example, "Zebra.jpg" sorts before "apple.jpg"
                        // because uppercase letters have lower codes.
                        Collections.sort(items, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
                        adapter.notifyDataSetChanged();

                    } else {
                        sortByName = true;
                        Collections.sort(items, (lhs, rhs) -> -lhs.getName().compareTo(rhs.getName()));
                        adapter.notifyDataSetChanged();
                    }

                } else if (position == 2) {
                    // Resets the other keys, so a later date or name tap starts from that key's
                    // first direction.
                    if (!sortByDate || !sortByName) {
                        sortByDate = true;
                        sortByName = true;
                    }
                    if (sortBySize) {
                        sortBySize = false;
                        // Negated, so the first tap shows the largest files first. For example,
                        // sizes 5, 20 and 1 are shown as 20, 5, 1, and the next tap shows 1, 5,
                        // 20.
                        Collections.sort(items, (lhs, rhs) -> -lhs.getSize().compareTo(rhs.getSize()));
                        adapter.notifyDataSetChanged();

                    } else {
                        sortBySize = true;
                        Collections.sort(items, (lhs, rhs) -> lhs.getSize().compareTo(rhs.getSize()));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Flips the checkbox and sets every item's flag to match. Because setChecked also fires
        // the checkbox listener below, each flag is set twice, both times to the same value.
        selectAllLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Neither select-all handler calls onSelectionChanged. selectedItems and the
                // delete label change only when the adapter reports the new flags.
                if (selectAllCheckBox.isChecked()) {
                    selectAllCheckBox.setChecked(false);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(false);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    selectAllCheckBox.setChecked(true);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(true);
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        });

        // Fires on direct taps and on setChecked from the row handler above. In both cases it
        // applies the new state to every entry in items and refreshes the adapter.
        selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(true);
                }
                adapter.notifyDataSetChanged();

            } else {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Opens the confirm dialog, which does nothing while selectedItems is empty.
        deleteButton.setOnClickListener(view -> showDeleteConfirm());

        return rootView;
    }

    /**
     * Starts one LoadFilesTask for the category and the current path value. The lambda runs on the
     * UI thread from the task's onPostExecute and merges the result into items.
     */
    private void loadFiles(String category) {
        new LoadFilesTask(FileListFragment.this, category, list -> {
            // An empty result only hides the progress view, and items and noFilesLayout are left
            // untouched.
            if (list != null && !list.isEmpty()) {

                // The new list is appended rather than merged. In dual mode the second folder's
                // files therefore follow the first folder's, each part newest first, until the
                // user sorts.
                items.addAll(list);
                // For a folder ending in "Databases", this removes names that contain the string
                // AppUtils.formatNow returns for the pattern yyyy-MM-dd, as well as the two exact
                // names below. The check runs over all of items, including entries added by an
                // earlier load.
                if (path.endsWith("Databases")) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getName().contains(AppUtils.formatNow("yyyy-MM-dd"))
                                || items.get(i).getName().equals("msgstore.db.crypt12")
                                || items.get(i).getName().equals("msgstore.db.crypt14")) {
                            items.remove(items.get(i));
                            // Steps back after a removal so the element that shifted into slot i
                            // is checked too. For example, with [a, b, c] where b matches, b is
                            // removed at i = 1, i goes back to 0, and the loop's increment then
                            // checks c at index 1.
                            i--;
                        }
                    }
                }
                // Hides the no-files view before the check below, which shows it again only when
                // the filter emptied items.
                noFilesLayout.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();

                // For example, a Databases load in which every file matched the filter leaves
                // items empty, so noFilesLayout becomes visible.
                if (items.size() > 0) {
                    noFilesLayout.setVisibility(View.GONE);
                } else {
                    noFilesLayout.setVisibility(View.VISIBLE);
                }

                // Inside this lambda, this refers to the fragment, because a lambda has no this of
                // its own. The callback already runs on the UI thread, since it is called from
                // onPostExecute.
                getActivity().runOnUiThread(new HideViewRunnable(this));
            } else {
                // In dual mode this also runs when only the second load is empty, so the progress
                // view is hidden even though the first load found files.
                progressLayout.setVisibility(View.GONE);
            }

        }).execute(path);
    }

    /**
     * loadFiles implements this with a lambda, and LoadFilesTask calls it from onPostExecute. The
     * list it passes is never null, because doInBackground always returns a list.
     */
    public interface FilesCallback {
        void onFilesLoaded(List<FileItem> list);
    }

    /**
     * Returns the length only for an existing regular file, and 0 for null, missing paths and
     * directories. Because of this, a directory found inside "Sent" gets size 0, except in the
     * document and nondefault cases, which use sizeOfDirectory instead.
     */
    private static long fileSize(File file) {
        if (file != null && file.isFile())
            return file.length();
        return 0;
    }

    /**
     * Writes lastRun and enabled together in one apply call, which commits in memory at once and
     * writes to disk in the background. onCreateView passes null as the view argument.
     */
    public void enableNotifications(View view) {
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.putBoolean("enabled", true);
        prefsEditor.apply();
        Log.v("===FileFragment", "Notifications enabled");
    }

    /**
     * Refreshes only lastRun, using the same key that onCreateView checks to recognise the first
     * run.
     */
    public void saveLastRun() {
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.apply();
    }

    // Loads the files of one category on a background thread
    private class LoadFilesTask extends AsyncTask<String, Void, Object> {

        /**
         * Weak, so a running task does not keep the fragment alive. It is read during the scan for
         * a Context, and after it for the sort flag.
         */
        private WeakReference<FileListFragment> fragmentRef;
        /**
         * Set once in the constructor. onPostExecute calls it only if it is non-null.
         */
        private FilesCallback callback;

        /**
         * Compared exactly and case-sensitively in doInBackground's switch, where "Voice" and
         * "Status" are capitalised. Any other value adds no files, so the returned list is empty.
         */
        private String fileType;

        /**
         * Holds the fragment weakly and keeps the category and callback for the whole life of the
         * task. The folder to scan is passed separately to execute.
         */
        LoadFilesTask(FileListFragment fragment, String fileType, FilesCallback callback) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.fileType = fileType;
            this.callback = callback;
        }

        /**
         * Does nothing, because onCreateView makes progressLayout visible before calling execute.
         */
        @Override
        protected void onPreExecute() {
        }

        /**
         * Scans only params[0], looking at its top-level files and, depending on the category, the
         * entries of one level of sub-folders. It returns the collected items newest first, or an
         * empty list when the path is null or cannot be listed.
         */
        @Override
        protected Object doInBackground(String... params) {
            String path0 = params[0];

            String fileExtension;
            List<FileItem> list = new ArrayList<>();

            // A null path skips both the scan and the final sort and returns the empty list.
            if (path0 != null) {
                FileItem item;

                File directory = new File(path0);
                Log.d("====", "doInBackground : directory ::: " + directory.getPath());

                // listFiles returns null when the path is not a directory or cannot be read, and
                // the list then stays empty.
                File[] files = directory.listFiles();

                if (files != null) {

                    // Orders entries newest first by last-modified time, so items are collected in
                    // that order. The final sort below then orders the collected items by the date
                    // stored in each one.
                    Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);

                    for (File file : files) {
                        switch (fileType) {
                            // image and profilePhoto take top-level regular files, plus the
                            // entries of a direct sub-folder named exactly "Sent". All other
                            // sub-folders are skipped.
                            case "image":
                            case "profilePhoto":
                                if (file.isFile()) {
                                    // Any name ending in ".nomedia" is skipped, so marker files of
                                    // that name never appear as items.
                                    if (!file.getName().endsWith(".nomedia")) {
                                        // AppUtils.checkDate receives the last-modified time, and
                                        // files for which it returns false are left out of the
                                        // list entirely.
                                        if (AppUtils.checkDate(file.lastModified())) {
                                            item = new FileItem();
                                            item.setName(file.getName());
                                            item.setPath(file.getPath());
                                            item.setDate(file.lastModified());
                                            // The size is stored twice: as a formatted string for
                                            // display and as a raw byte count that the size sort
                                            // compares.
                                            item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                    fileSize(file)));
                                            item.setSize(fileSize(file));
                                            list.add(item);
                                        }
                                    }
                                } else {
                                    // process sub-folder if any
                                    if (file.isDirectory()) {
                                        // Only the direct sub-folder named "Sent" is opened, and
                                        // only one level deep. Its entries are not checked with
                                        // isFile, so a folder inside it also becomes an item, with
                                        // size 0 from fileSize.
                                        if (file.getName().equals("Sent")) {

                                            File[] dir = file.listFiles();
                                            for (File file1 : dir) {
                                                if (!file1.getName().endsWith(".nomedia")) {
                                                    if (AppUtils.checkDate(file1.lastModified())) {
                                                        item = new FileItem();
                                                        item.setName(file1.getName());
                                                        item.setPath(file1.getPath());
                                                        item.setDate(file1.lastModified());
                                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                                fileSize(file1)));
                                                        item.setSize(fileSize(file1));
                                                        Log.e("size", String.valueOf(fileSize(file1)));
                                                        list.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            // wallpaper inverts the sub-folder rule. It takes top-level files plus
                            // the entries of every direct sub-folder except "Sent".
                            case "wallpaper":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        if (AppUtils.checkDate(file.lastModified())) {
                                            item = new FileItem();
                                            item.setName(file.getName());
                                            item.setPath(file.getPath());
                                            item.setDate(file.lastModified());
                                            item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                    fileSize(file)));
                                            item.setSize(fileSize(file));
                                            list.add(item);
                                        }
                                    }
                                } else {
                                    // process every sub-folder except "Sent"
                                    if (file.isDirectory()) {
                                        // For example, with sub-folders "Sent" and "Old", only the
                                        // entries of "Old" are added.
                                        if (!file.getName().equals("Sent")) {

                                            File[] dir = file.listFiles();
                                            for (File file1 : dir) {
                                                if (!file1.getName().endsWith(".nomedia")) {
                                                    if (AppUtils.checkDate(file1.lastModified())) {
                                                        item = new FileItem();
                                                        item.setName(file1.getName());
                                                        item.setPath(file1.getPath());
                                                        item.setDate(file1.lastModified());
                                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                                fileSize(file1)));
                                                        item.setSize(fileSize(file1));
                                                        Log.e("size", String.valueOf(fileSize(file1)));
                                                        list.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            // gif follows the image rules, and each item also gets the play icon
                            // and ColorRes.transparent.
                            case "gif":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        if (AppUtils.checkDate(file.lastModified())) {
                                            item = new FileItem();
                                            item.setName(file.getName());

                                            item.setPath(file.getPath());
                                            item.setDate(file.lastModified());
                                            // The play icon and transparent colour are set on
                                            // every gif item, both top-level and inside "Sent".
                                            item.setIcon(DrawableRes.video_play);
                                            item.setColor(ColorRes.transparent);
                                            item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                    fileSize(file)));
                                            item.setSize(fileSize(file));
                                            list.add(item);
                                        }
                                    }
                                } else {
                                    if (file.isDirectory()) {
                                        if (file.getName().equals("Sent")) {

                                            File[] dir = file.listFiles();
                                            for (File file1 : dir) {
                                                if (!file1.getName().endsWith(".nomedia")) {
                                                    if (AppUtils.checkDate(file1.lastModified())) {
                                                        item = new FileItem();
                                                        item.setName(file1.getName());
                                                        item.setPath(file1.getPath());
                                                        item.setDate(file1.lastModified());
                                                        item.setIcon(DrawableRes.video_play);
                                                        item.setColor(ColorRes.transparent);
                                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                                fileSize(file1)));
                                                        item.setSize(fileSize(file1));
                                                        Log.e("size", String.valueOf(fileSize(file1)));
                                                        list.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            // video follows the image rules, adding the play icon and
                            // android.R.color.transparent, which is a different resource from the
                            // ColorRes.transparent used for gif.
                            case "video":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        if (AppUtils.checkDate(file.lastModified())) {
                                            item = new FileItem();
                                            item.setName(file.getName());
                                            item.setPath(file.getPath());
                                            item.setIcon(DrawableRes.video_play);
                                            item.setColor(android.R.color.transparent);
                                            item.setDate(file.lastModified());
                                            item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                    fileSize(file)));
                                            item.setSize(fileSize(file));
                                            list.add(item);
                                        }
                                    }
                                } else {
                                    if (file.isDirectory()) {
                                        if (file.getName().equals("Sent")) {

                                            File[] dir = file.listFiles();
                                            for (File file1 : dir) {
                                                if (!file1.getName().endsWith(".nomedia")) {
                                                    if (AppUtils.checkDate(file1.lastModified())) {
                                                        item = new FileItem();
                                                        item.setName(file1.getName());
                                                        item.setPath(file1.getPath());
                                                        item.setDate(file1.lastModified());
                                                        item.setIcon(DrawableRes.video_play);
                                                        item.setColor(android.R.color.transparent);
                                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                                fileSize(file1)));
                                                        item.setSize(fileSize(file1));
                                                        Log.e("size", String.valueOf(fileSize(file1)));
                                                        list.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            // audio follows the image rules, but each item's colour, extension and
                            // icon come from its MIME type through the type switch below.
                            case "audio":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        if (AppUtils.checkDate(file.lastModified())) {
                                            item = new FileItem();
                                            item.setName(file.getName());
                                            item.setPath(file.getPath());
                                            item.setDate(file.lastModified());
                                            item.setIcon(DrawableRes.ic_audio);
                                            // FilenameUtils.getExtension returns the text after
                                            // the last dot, or an empty string when there is none.
                                            // For example, "track.mp3" gives "mp3".
                                            fileExtension = org.apache.commons.io.FilenameUtils.getExtension(file.getPath());


                                            String type;
                                            File file3 = new File(file.getPath());
                                            // Sets a permit-all StrictMode policy on the current
                                            // worker thread before the file URI is built. The same
                                            // call is repeated for every file.
                                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                            StrictMode.setThreadPolicy(policy);
                                            Uri uri = Uri.fromFile(file3);
                                            String extension;
                                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                                            if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                                extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                                type = Objects.requireNonNull(mime.getMimeTypeFromExtension(extension)).split("/")[0];

                                            } else {
                                                type = "*/*";
                                            }

                                            switch (type) {
                                                case "video":
                                                    item.setColor(ColorRes.blue);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                case "image":
                                                    item.setColor(ColorRes.green);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                case "audio":
                                                    item.setColor(ColorRes.purple);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                case "text":
                                                    item.setColor(ColorRes.orange);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                case "application":
                                                    item.setColor(ColorRes.red);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                default:
                                                    item.setColor(ColorRes.grey);
                                                    item.setIcon(DrawableRes.ic_unkown);
                                                    break;
                                            }

                                            // Formatted with the fragment's Context, which the
                                            // weak reference supplies from this background thread.
                                            item.setSizeText(Formatter.formatShortFileSize(
                                                    fragmentRef.get().getContext(), fileSize(file)));
                                            item.setSize(fileSize(file));
                                            list.add(item);

                                        }
                                    }
                                } else {
                                    if (file.isDirectory()) {
                                        // Entries of the "Sent" sub-folder go through the same
                                        // MIME classification as top-level files.
                                        if (file.getName().equals("Sent")) {

                                            File[] dir = file.listFiles();
                                            for (File file1 : dir) {
                                                if (!file1.getName().endsWith(".nomedia")) {
                                                    if (AppUtils.checkDate(file1.lastModified())) {
                                                        item = new FileItem();
                                                        item.setName(file1.getName());
                                                        item.setPath(file1.getPath());
                                                        item.setDate(file1.lastModified());
                                                        item.setIcon(DrawableRes.ic_audio);
                                                        fileExtension = org.apache.commons.io.FilenameUtils.getExtension(file1.getPath());

                                                        String type;
                                                        File file3 = new File(file1.getPath());
                                                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                        StrictMode.setThreadPolicy(policy);
                                                        Uri uri = Uri.fromFile(file3);
                                                        String extension;
                                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                        if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                                            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                                            type = Objects.requireNonNull(mime.getMimeTypeFromExtension(extension)).split("/")[0];

                                                        } else {
                                                            type = "*/*";
                                                        }

                                                        switch (type) {
                                                            case "video":
                                                                item.setColor(ColorRes.blue);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "image":
                                                                item.setColor(ColorRes.green);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "audio":
                                                                item.setColor(ColorRes.purple);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "text":
                                                                item.setColor(ColorRes.orange);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "application":
                                                                item.setColor(ColorRes.red);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            default:
                                                                item.setColor(ColorRes.grey);
                                                                item.setIcon(DrawableRes.ic_unkown);
                                                                break;
                                                        }
                                                        item.setSizeText(Formatter.formatShortFileSize(
                                                                fragmentRef.get().getContext(), fileSize(file1)));
                                                        item.setSize(fileSize(file1));
                                                        list.add(item);

                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                                break;

                            // document follows the audio rules with the document icon. It also
                            // excludes a top-level file named exactly "msgstore.db.crypt14", but
                            // does not apply that exclusion inside "Sent".
                            case "document":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        // An exact, case-sensitive name match, so other names in
                                        // the same family are still listed here.
                                        if (!file.getName().equals("msgstore.db.crypt14")) {

                                            if (AppUtils.checkDate(file.lastModified())) {
                                                item = new FileItem();
                                                item.setName(file.getName());
                                                item.setPath(file.getPath());
                                                // Starts with the document icon, which the default
                                                // branch of the type switch replaces with the
                                                // unknown icon.
                                                item.setIcon(DrawableRes.ic_doc);
                                                fileExtension = org.apache.commons.io.FilenameUtils.getExtension(file.getPath());
                                                item.setDate(file.lastModified());

                                                String type;
                                                File file3 = new File(file.getPath());
                                                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                StrictMode.setThreadPolicy(policy);
                                                Uri uri = Uri.fromFile(file3);
                                                String extension;
                                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                                    extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                                    type = Objects.requireNonNull(mime.getMimeTypeFromExtension(extension)).split("/")[0];

                                                } else {
                                                    type = "*/*";
                                                }

                                                switch (type) {
                                                    case "video":
                                                        item.setColor(ColorRes.blue);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    case "image":
                                                        item.setColor(ColorRes.green);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    case "audio":
                                                        item.setColor(ColorRes.purple);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    case "text":
                                                        item.setColor(ColorRes.orange);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    case "application":
                                                        item.setColor(ColorRes.red);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    default:
                                                        item.setColor(ColorRes.grey);
                                                        item.setIcon(DrawableRes.ic_unkown);
                                                        break;
                                                }
                                                item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                        fileSize(file)));
                                                item.setSize(fileSize(file));

                                                list.add(item);

                                            }
                                        }
                                    }
                                } else {
                                    if (file.isDirectory()) {
                                        if (file.getName().equals("Sent")) {

                                            File[] dir = file.listFiles();
                                            for (File file1 : dir) {
                                                if (!file1.getName().endsWith(".nomedia")) {
                                                    if (AppUtils.checkDate(file1.lastModified())) {
                                                        item = new FileItem();
                                                        item.setName(file1.getName());
                                                        item.setPath(file1.getPath());
                                                        item.setDate(file1.lastModified());
                                                        item.setIcon(DrawableRes.ic_doc);
                                                        fileExtension = org.apache.commons.io.FilenameUtils.getExtension(file1.getPath());

                                                        String type;
                                                        File file3 = new File(file1.getPath());
                                                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                        StrictMode.setThreadPolicy(policy);
                                                        Uri uri = Uri.fromFile(file3);
                                                        String extension;
                                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                        if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                                            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                                            type = Objects.requireNonNull(mime.getMimeTypeFromExtension(extension)).split("/")[0];

                                                        } else {
                                                            type = "*/*";
                                                        }

                                                        switch (type) {
                                                            case "video":
                                                                item.setColor(ColorRes.blue);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "image":
                                                                item.setColor(ColorRes.green);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "audio":
                                                                item.setColor(ColorRes.purple);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "text":
                                                                item.setColor(ColorRes.orange);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "application":
                                                                item.setColor(ColorRes.red);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            default:
                                                                item.setColor(ColorRes.grey);
                                                                item.setIcon(DrawableRes.ic_unkown);
                                                                break;
                                                        }
                                                        // A directory entry inside "Sent" is sized with
                                                        // FileUtils.sizeOfDirectory, which adds up the files
                                                        // beneath it recursively. For example, a folder
                                                        // holding files of 10 and 20 bytes is listed as 30
                                                        // bytes.
                                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                                file1.isDirectory() ? org.apache.commons.io.FileUtils.sizeOfDirectory(file1) : fileSize(file1)));
                                                        item.setSize(file1.isDirectory() ? org.apache.commons.io.FileUtils.sizeOfDirectory(file1) : fileSize(file1));
                                                        list.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            // nondefault uses the same scan and classification as document,
                            // including the crypt14 exclusion and directory sizing. It differs
                            // only in the adapter flag set in onCreateView.
                            case "nondefault":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        if (!file.getName().equals("msgstore.db.crypt14")) {

                                            if (AppUtils.checkDate(file.lastModified())) {
                                                item = new FileItem();
                                                item.setName(file.getName());
                                                item.setPath(file.getPath());
                                                item.setIcon(DrawableRes.ic_doc);
                                                fileExtension = org.apache.commons.io.FilenameUtils.getExtension(file.getPath());
                                                item.setDate(file.lastModified());

                                                String type;
                                                File file3 = new File(file.getPath());
                                                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                StrictMode.setThreadPolicy(policy);
                                                Uri uri = Uri.fromFile(file3);
                                                String extension;
                                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                                    extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                                    type = Objects.requireNonNull(mime.getMimeTypeFromExtension(extension)).split("/")[0];

                                                } else {
                                                    type = "*/*";
                                                }

                                                switch (type) {
                                                    case "video":
                                                        item.setColor(ColorRes.blue);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    case "image":
                                                        item.setColor(ColorRes.green);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    case "audio":
                                                        item.setColor(ColorRes.purple);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    case "text":
                                                        item.setColor(ColorRes.orange);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    case "application":
                                                        item.setColor(ColorRes.red);
                                                        item.setExtension(fileExtension);
                                                        break;
                                                    default:
                                                        item.setColor(ColorRes.grey);
                                                        item.setIcon(DrawableRes.ic_unkown);
                                                        break;
                                                }
                                                item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                        fileSize(file)));
                                                item.setSize(fileSize(file));

                                                list.add(item);

                                            }
                                        }
                                    }
                                } else {
                                    if (file.isDirectory()) {
                                        if (file.getName().equals("Sent")) {

                                            File[] dir = file.listFiles();
                                            for (File file1 : dir) {
                                                if (!file1.getName().endsWith(".nomedia")) {
                                                    if (AppUtils.checkDate(file1.lastModified())) {
                                                        item = new FileItem();
                                                        item.setName(file1.getName());
                                                        item.setPath(file1.getPath());
                                                        item.setDate(file1.lastModified());
                                                        item.setIcon(DrawableRes.ic_doc);
                                                        fileExtension = org.apache.commons.io.FilenameUtils.getExtension(file1.getPath());

                                                        String type;
                                                        File file3 = new File(file1.getPath());
                                                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                        StrictMode.setThreadPolicy(policy);
                                                        Uri uri = Uri.fromFile(file3);
                                                        String extension;
                                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                        if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                                            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                                            type = Objects.requireNonNull(mime.getMimeTypeFromExtension(extension)).split("/")[0];

                                                        } else {
                                                            type = "*/*";
                                                        }

                                                        switch (type) {
                                                            case "video":
                                                                item.setColor(ColorRes.blue);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "image":
                                                                item.setColor(ColorRes.green);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "audio":
                                                                item.setColor(ColorRes.purple);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "text":
                                                                item.setColor(ColorRes.orange);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "application":
                                                                item.setColor(ColorRes.red);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            default:
                                                                item.setColor(ColorRes.grey);
                                                                item.setIcon(DrawableRes.ic_unkown);
                                                                break;
                                                        }
                                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(),
                                                                file1.isDirectory() ? org.apache.commons.io.FileUtils.sizeOfDirectory(file1) : fileSize(file1)));
                                                        item.setSize(file1.isDirectory() ? org.apache.commons.io.FileUtils.sizeOfDirectory(file1) : fileSize(file1));
                                                        list.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            // Voice follows the audio rules with the voice icon. It looks only at
                            // the top level and a "Sent" sub-folder.
                            case "Voice":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        if (AppUtils.checkDate(file.lastModified())) {
                                            item = new FileItem();
                                            item.setName(file.getName());
                                            item.setPath(file.getPath());
                                            item.setDate(file.lastModified());
                                            item.setIcon(DrawableRes.voice);
                                            // Every branch of the type switch below assigns a
                                            // colour, so this orange is replaced for every file.
                                            item.setColor(ColorRes.orange);
                                            fileExtension = org.apache.commons.io.FilenameUtils.getExtension(file.getPath());

                                            String type;
                                            File file3 = new File(file.getPath());
                                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                            StrictMode.setThreadPolicy(policy);
                                            Uri uri = Uri.fromFile(file3);
                                            String extension;
                                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                                            if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                                extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                                type = Objects.requireNonNull(mime.getMimeTypeFromExtension(extension)).split("/")[0];

                                            } else {
                                                type = "*/*";
                                            }

                                            switch (type) {
                                                case "video":
                                                    item.setColor(ColorRes.blue);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                case "image":
                                                    item.setColor(ColorRes.green);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                case "audio":
                                                    item.setColor(ColorRes.purple);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                case "text":
                                                    item.setColor(ColorRes.orange);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                case "application":
                                                    item.setColor(ColorRes.red);
                                                    item.setExtension(fileExtension);
                                                    break;
                                                default:
                                                    item.setColor(ColorRes.grey);
                                                    item.setIcon(DrawableRes.ic_unkown);
                                                    break;
                                            }

                                            item.setSizeText(Formatter.formatShortFileSize(
                                                    fragmentRef.get().getContext(), fileSize(file)));
                                            item.setSize(fileSize(file));
                                            list.add(item);

                                        }
                                    }
                                } else {
                                    if (file.isDirectory()) {

                                        if (file.getName().equals("Sent")) {

                                            File[] dir = file.listFiles();
                                            for (File file1 : dir) {
                                                if (!file1.getName().endsWith(".nomedia")) {
                                                    if (AppUtils.checkDate(file1.lastModified())) {
                                                        item = new FileItem();
                                                        item.setName(file1.getName());
                                                        item.setPath(file1.getPath());
                                                        item.setDate(file1.lastModified());
                                                        item.setIcon(DrawableRes.voice);
                                                        item.setColor(ColorRes.orange);
                                                        fileExtension = org.apache.commons.io.FilenameUtils.getExtension(file1.getPath());
                                                        String type;
                                                        File file3 = new File(file1.getPath());
                                                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                        StrictMode.setThreadPolicy(policy);
                                                        Uri uri = Uri.fromFile(file3);
                                                        String extension;
                                                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                                                        if (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                                            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                                            type = Objects.requireNonNull(mime.getMimeTypeFromExtension(extension)).split("/")[0];

                                                        } else {
                                                            type = "*/*";
                                                        }

                                                        switch (type) {
                                                            case "video":
                                                                item.setColor(ColorRes.blue);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "image":
                                                                item.setColor(ColorRes.green);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "audio":
                                                                item.setColor(ColorRes.purple);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "text":
                                                                item.setColor(ColorRes.orange);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            case "application":
                                                                item.setColor(ColorRes.red);
                                                                item.setExtension(fileExtension);
                                                                break;
                                                            default:
                                                                item.setColor(ColorRes.grey);
                                                                item.setIcon(DrawableRes.ic_unkown);
                                                                break;
                                                        }

                                                        item.setSizeText(Formatter.formatShortFileSize(
                                                                fragmentRef.get().getContext(), fileSize(file1)));
                                                        item.setSize(fileSize(file1));
                                                        list.add(item);

                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                                break;

                            // Status takes only top-level regular files that pass the same name
                            // and date checks. All sub-folders are ignored, including "Sent", and
                            // no icon or colour is set.
                            case "Status":
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        if (AppUtils.checkDate(file.lastModified())) {
                                            item = new FileItem();
                                            item.setName(file.getName());
                                            item.setPath(file.getPath());
                                            item.setDate(file.lastModified());
                                            item.setSizeText(Formatter.formatShortFileSize(
                                                    fragmentRef.get().getContext(), fileSize(file)));
                                            item.setSize(fileSize(file));
                                            list.add(item);
                                        }
                                    }
                                }
                                break;
                        }

                    }
                }
                // Sorts newest first. onPostExecute then sets the fragment's sortByDate to false
                // when two or more files were sorted, so the next date sort reverses the order.
                Collections.sort(list, new Comparator<FileItem>() {
                    @Override
                    public int compare(FileItem lhs, FileItem rhs) {
                        return -lhs.getDate().compareTo(rhs.getDate());
                    }
                });
            }
            // Returned even when empty, so onPostExecute and the callback always receive a list.
            return list;
        }

        @Override
        protected void onPostExecute(Object result) {
            // doInBackground always returns a List of FileItem, so this cast matches what the task
            // produces.
            List<FileItem> list = (List<FileItem>) result;
            // Written here on the UI thread, where the sort toggle also reads and writes it.
            if (list.size() > 1)
                fragmentRef.get().sortByDate = false;

            // The callback runs before AppUtils.dismissProgress, so items are already updated when
            // that call is made.
            if (callback != null) {
                callback.onFilesLoaded(list);
            }
            AppUtils.dismissProgress();
        }
    }

    /**
     * Stores both values under the keys that onCreateView reads. A fragment built any other way
     * without "category" finishes its activity when the view is created.
     */
    public static FileListFragment newInstance(String category, String path) {
        FileListFragment fragment = new FileListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing while selectedItems is empty. Otherwise it shows a title-less dialog with a
     * transparent window background whose Yes button either deletes at once or shows an ad first.
     */
    private void showDeleteConfirm() {
        // open delete_confirm dialog
        if (!selectedItems.isEmpty()) {
            confirmDialog = new Dialog(getActivity());
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            confirmDialog.setContentView(LayoutRes.dialog_wa_confirm_delete);
            // Not cancelable, so back presses and outside taps leave it open, and only Yes or No
            // closes it.
            confirmDialog.setCancelable(false);
            // Whether an ad is due is decided from the static MediaPaths counters. This choice
            // applies to all screens that share those statics.
            confirmDialog.findViewById(IdRes.txtYes).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // MediaPaths.deleteCount counts confirmed deletes. When it reaches
                    // MediaPaths.deletesPerAd, an interstitial is shown and the counter restarts at
                    // 1. For example, with deletesPerAd 3 and the counter at 1, confirms go: delete
                    // (2), delete (3), ad (back to 1). If no ad is ready, the counter is left
                    // unchanged, so the next confirm tries again.
                    if (MediaPaths.deleteCount == MediaPaths.deletesPerAd) {

                        // facebookInterstitial is checked first and is shown even when
                        // interstitialAd is also ready. Deletion then waits for
                        // onInterstitialDismissed in loadInterstitialAd's listener, and
                        // selectedItems stays intact until then.
                        if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                            MediaPaths.deleteCount = 1;

                        } else if (interstitialAd != null) {
                            // Deletion waits for the dismissal or show-failure handler installed
                            // by setAdCallback, which calls deleteSelected.
                            interstitialAd.show(getActivity());
                            MediaPaths.deleteCount = 1;

                        } else {
                            // No ad of either kind is ready, so files are deleted straight away
                            // and deleteCount stays at deletesPerAd.
                            deleteSelected();
                        }

                    } else if (MediaPaths.adOnNextDelete) {
                        // MediaPaths.adOnNextDelete is a one-shot request for an ad on the next
                        // confirm. It is cleared only when an ad is actually shown; otherwise the
                        // files are deleted now and the flag stays set.
                        if (facebookInterstitial.isAdLoaded()) {

                            facebookInterstitial.show();
                            MediaPaths.adOnNextDelete = false;

                        } else if (interstitialAd != null) {
                            interstitialAd.show(getActivity());
                            MediaPaths.adOnNextDelete = false;

                        } else {
                            deleteSelected();
                        }
                    } else {
                        // Counts the confirm before deleting. For example, with deletesPerAd at 3
                        // and the counter at 2, it becomes 3 and the files are deleted, and the
                        // next confirm meets the equality check and tries to show an ad.
                        MediaPaths.deleteCount += 1;
                        deleteSelected();
                    }
                    // Runs in every branch. When deletion is deferred to an ad callback,
                    // deleteSelected later finds this dialog no longer showing and skips its own
                    // dismiss.
                    confirmDialog.dismiss();
                }
            });
            // Closes the dialog only, and the selection and items stay as they are.
            confirmDialog.findViewById(IdRes.txtNo).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    // delete selected FileItems
    private void deleteSelected() {
        // start delete operation
        ArrayList<FileItem> deletedItems = new ArrayList<>();
        // -1 means nothing was attempted, 1 means every attempt so far succeeded, and 0 means at
        // least one failed. Once it is 0 it stays 0. For example, the outcomes success, failure,
        // success give 1, then 0, then 0, and the some-files message is shown.
        int stat = -1;
        for (FileItem item : selectedItems) {
            File file = new File(item.getPath());
            if (file.exists()) {
                if (file.delete()) {
                    deletedItems.add(item);
                    // Keeps a failure sticky: a later success skips setting 1, while the item is
                    // still recorded as deleted.
                    if (stat == 0) {
                        continue;
                    }
                    stat = 1;
                } else {
                    stat = 0;
                }
            } else {
                // A path that is already gone counts as a failure and is not removed from items.
                stat = 0;
            }
        }

        // Cleared whether or not each deletion succeeded, so deleting again needs a new selection
        // report from the adapter.
        selectedItems.clear();
        if (confirmDialog != null) {

            if (confirmDialog.isShowing()) {
                // close confirm dialog
                confirmDialog.dismiss();
            }
        }

        // Only files that were actually deleted leave the list, so failed ones stay visible.
        for (FileItem item : deletedItems) {
            items.remove(item);
        }
        //update listview after delete
        adapter.notifyDataSetChanged();
        // When select-all is ticked, the activity closes after deleting, whatever the value of
        // stat.
        if (selectAllCheckBox.isChecked()) {
            getActivity().finish();
        }


        // With stat at -1, meaning an empty selection, neither message is shown.
        if (stat == 0) {
            Toast.makeText(getContext(),
                    getString(StringIds.cannot_delete_some_files),
                    Toast.LENGTH_SHORT).show();
        } else if (stat == 1) {
            Toast.makeText(getContext(), getString(StringIds.deleted_successfully),
                    Toast.LENGTH_SHORT).show();
        }
        // Restores the label and grey colour that onSelectionChanged uses for an empty selection,
        // matching the selectedItems that were just cleared.
        deleteButton.setText(StringIds.delete_items_blank);
        deleteButton.setTextColor(Color.parseColor("#A9A9A9"));
    }

    /**
     * Called from onCreateView and again after each dismissal of either ad. Each shown ad
     * therefore starts fresh loads of both interstitials before the pending deletion runs.
     */
    private void loadInterstitialAd() {

        // The ad unit ID is read from Prefs under "admob_inter_id" on each call.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getActivity(), Prefs.getString("admob_inter_id"),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A failed load leaves the field null, so showDeleteConfirm skips this ad
                        // and deletes directly unless facebookInterstitial is loaded.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd fullScreenAd) {
                        interstitialAd = fullScreenAd;

                        // The callback is attached as soon as the ad loads, so dismissing it
                        // always leads to deleteSelected.
                        setAdCallback(fullScreenAd);
                    }
                });

        // Only the dismissal event triggers any action, and the other callbacks are empty.
        InterstitialAdListener adListener = new InterstitialAdListener() {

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

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads first and then deletes the items in selectedItems, which were left
                // unchanged when the ad was shown from the confirm dialog.
                loadInterstitialAd();
                deleteSelected();
            }
        };

        // Replaces the previous instance on every call, and showDeleteConfirm always consults the
        // most recent one.
        facebookInterstitial = adManager.loadInterstitial(adListener);
    }

    /**
     * The parameter shares its name with the field, so the callback is set on the ad that just
     * loaded.
     */
    private void setAdCallback(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Posts the reload and the deletion through runOnUiThread, because deleteSelected
                // updates views and the adapter.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                        deleteSelected();

                    }
                });
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // The confirmed deletion still runs, as on dismissal.
                onAdDismissedFullScreenContent();
            }

            // Showing the ad changes nothing here; all work waits for dismissal or a failure to
            // show.
            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

}
