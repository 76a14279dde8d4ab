/*
 * Shows the files of the saved-status folder, newest first, in a three-column grid and acts on
 * them through StatusGridAdapter callbacks. A tap opens StatusDetailActivity, share sends an
 * ACTION_SEND chooser, the download action opens a delete confirmation for that item, and
 * selection changes go to the host's ActionCallback. loadStatuses fills the shared statuses list
 * on a background thread and builds a new adapter on the main thread, and every delete ends by
 * calling it again. A selection delete relies on the adapter from an earlier load that found
 * files.
 */
package com.ixvilor.statussaver.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvilor.statussaver.DrawableIds;
import com.ixvilor.statussaver.IdResources;
import com.ixvilor.statussaver.LayoutIds;
import com.ixvilor.statussaver.StatusDetailActivity;
import com.ixvilor.statussaver.StringResIds;
import com.ixvilor.statussaver.adapter.StatusGridAdapter;
import com.ixvilor.statussaver.util.MediaUtils;
import com.ixvilor.statussaver.util.PrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Grid of the saved-status folder's contents. Items can be File or Uri, so every handler branches
 * on the runtime type.
 */
public class SavedStatusFragment extends Fragment implements StatusGridAdapter.OnItemActionListener {
    /**
     * Uri of the most recent share. An item that is neither File nor Uri keeps the previous value.
     */
    Uri shareUri;

    /**
     * Sends the host the selection along with the full list, so the host can act on all items.
     */
    public interface ActionCallback { void onSelectionChanged(int count, ArrayList<Object> selectedItems, ArrayList<Object> allItems); }

    /**
     * Called without a null check whenever the adapter reports a selection change.
     */
    ActionCallback callback;

    /** For the system, which recreates the fragment with it after a restart or a turn. */
    public SavedStatusFragment() { }

    /**
     * Any callback given here is replaced in onCreateView by the host activity.
     */
    public SavedStatusFragment(ActionCallback callback) { this.callback = callback; }

    /**
     * Null until a load finds at least one file. An empty load keeps the previous adapter object
     * even though the grid is hidden.
     */
    StatusGridAdapter adapter;
    /**
     * Replaced by each background load and passed to that load's adapter as the same list object.
     */
    ArrayList<Object> statuses = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * The latest delete confirmation. deleteStatuses closes it after starting the reload.
     */
    Dialog dialog;
    TextView emptyView;
    ImageView progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_status_all, container, false);
        // A recreated fragment reports to its host.
        callback = (ActionCallback) getActivity();

        // These three views must exist in fragment_status_all, because every load touches all of
        // them.
        recyclerView = view.findViewById(IdResources.recyclerView);
        emptyView = view.findViewById(IdResources.tvNoDataFound);
        progressView = view.findViewById(IdResources.progressBar);

        // The loading animation stays up until onPostExecute hides progressView.
        Glide.with(getActivity()).asGif().load(DrawableIds.loading_animation).into(progressView);

        // Three columns scrolling vertically, with the first item at the top.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
        emptyView.setText(getString(StringResIds.msg_no_downloaded_status));

        // The list and the empty message stay hidden until the first load ends, so only the
        // progress view shows.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // Starts the first load, which is possible because the views were looked up above.
        loadStatuses();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager keeps this page alive beside the Videos tab, so it reloads when shown to list
        // what was saved meanwhile.
        if (isVisibleToUser && getView() != null) loadStatuses();
    }

    /**
     * Reloads statuses from disk off the main thread and updates the views. deleteStatuses calls
     * it again after deleting.
     */
    public void loadStatuses() {
        // doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the
        // main thread. So the file listing stays off the UI thread and the views are touched only
        // on it.
        new AsyncTask<Void, Void, Void>() {
            // Written in onPreExecute and read in doInBackground; AsyncTask runs the two in that
            // order.
            File folder;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The path is Pictures/<appNameFolder pref>/<folder_statuses string>. It is built
                // here because getResources() needs the attached fragment. The result of mkdirs is
                // not checked.
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + PrefsUtils.getPrefString("appNameFolder") + "/" + getResources().getString(StringResIds.folder_statuses));
                // mkdirs also creates the app folder under Pictures if it is missing.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // listFiles returns null if the folder is missing or unreadable. In that case the
                // old contents of statuses are kept, not cleared.
                File[] listFile = folder.listFiles();
                if (listFile != null) {
                    // Files are sorted newest first by modification time, so files modified at 200
                    // and 100 appear as 200, then 100. Subfolders of the folder are listed too.
                    Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    // A new list, so the adapter on screen keeps reading the old one until
                    // onPostExecute hands this one to a new adapter.
                    statuses = new ArrayList<>(Arrays.asList(listFile));
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Closes the progress that deleteStatuses opens with MediaUtils.showProgress
                // before it reloads.
                MediaUtils.dismissProgress();
                // An empty folder shows the message instead of the grid. The progress view is
                // hidden in both branches.
                if (statuses != null && statuses.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    progressView.setVisibility(View.GONE);

                    // A new adapter is built on every load, so any selection held by the old one
                    // is dropped.
                    adapter = new StatusGridAdapter(getActivity(), statuses, true, SavedStatusFragment.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    progressView.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    @Override
    public void onItemClick(int position) {
        // A File counts as video only when its name ends in ".mp4", case-sensitive. A Uri is
        // judged by the MIME prefix from the content resolver. Anything else stays an image.
        boolean isVideo = false;
        if(statuses.get(position) instanceof File) {
            // For example, clip.MP4 is treated as an image by this test.
            isVideo = ((File) statuses.get(position)).getName().endsWith(".mp4");
        } else if(statuses.get(position) instanceof Uri) {
            Uri uri = (Uri) statuses.get(position);
            String mimeType = getActivity().getContentResolver().getType(uri);
            // For example, image/jpeg or a null type stays an image, and video/mp4 becomes a
            // video. Any other type, such as application/pdf, stays an image because isVideo
            // starts false.
            if (mimeType == null || mimeType.startsWith("image")) {
                isVideo = false;
            } else if (mimeType.startsWith("video")) {
                isVideo = true;
            }
        }

        Intent fullscreenIntent = new Intent(getActivity(), StatusDetailActivity.class);
        // Tells the detail screen which form of fileKey follows: a single item for a video, the
        // list for images.
        fullscreenIntent.putExtra(MediaUtils.isVideoKey, isVideo);

        // A video opens as a single item. Images pass the whole list plus the position so the
        // detail screen can page through them.
        if(isVideo) {
            if(statuses.get(position) instanceof Uri) {
                fullscreenIntent.putExtra(MediaUtils.fileKey, (Uri) statuses.get(position));
            } else if(statuses.get(position) instanceof File) {
                fullscreenIntent.putExtra(MediaUtils.fileKey, (File) statuses.get(position));
            }
        } else {
            fullscreenIntent.putExtra(MediaUtils.fileKey, statuses);
        }
        // Always sent; for images it points into the list just passed.
        fullscreenIntent.putExtra(MediaUtils.positionKey, position);
        // Marks that the screen was opened from the saved list.
        fullscreenIntent.putExtra(MediaUtils.isFromDownloadsKey, true);

        // 111 is the request code for the returned result.
        startActivityForResult(fullscreenIntent, 111);
    }

    @Override
    public void onShare(int position) {
        // The item goes to shareStatus as it is, whether File or Uri.
        shareStatus(statuses.get(position));
    }

    @Override
    public void onDownload(int position) {
        // Asks before deleting just this item, which is passed as the second argument.
        showDeleteDialog(true, statuses.get(position));
    }

    @Override
    public void onSelectionChanged(int position, int selectedCount, ArrayList<Object> selectedItems) {
        // A null list (nothing selected) is passed on too, so the host leaves selection mode. The
        // toggled position is not forwarded.
        callback.onSelectionChanged(selectedCount, selectedItems, statuses);
    }

    private void shareStatus(Object file) {
        // Create new intent with action Send
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // Set the type for the intent
        shareIntent.setType(MediaUtils.shareType(file));
        // permitAll lets the current thread do disk and network work without StrictMode penalties.
        // The policy stays in force after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if(file instanceof File) {
            shareUri = Uri.fromFile((File) file);
        } else if(file instanceof Uri) {
            shareUri = (Uri) file;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(shareIntent, "Share Status"));
    }

    /**
     * With single set, only file is deleted; otherwise the adapter's selected items are. The
     * dialog can't be cancelled, so only Yes or No closes it.
     */
    private void showDeleteDialog(boolean single, Object file) {
        dialog = new Dialog(getActivity());
        // No title bar and a transparent window background, so only the layout's own card shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(LayoutIds.dialog_confirm_delete_status);
        dialog.setCancelable(false);

        CardView cardViewYes = dialog.findViewById(IdResources.cardViewYes);

        // The Yes card is tinted with the int stored under "themeDark".
        cardViewYes.setCardBackgroundColor(PrefsUtils.getPrefInt("themeDark"));

        dialog.findViewById(IdResources.txtYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes and then reloads. The dialog is closed inside deleteStatuses, not here.
                deleteStatuses(single, file);
            }
        });

        dialog.findViewById(IdResources.txtNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted and the list is not reloaded.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Runs on the calling thread. File.delete reports failure by returning false, so the fallback
     * path runs only when an exception is thrown.
     */
    void deleteStatuses(boolean single, Object status) {
        // The reload's onPostExecute dismisses this progress.
        MediaUtils.showProgress(getActivity());
        if (single) {
            if(status instanceof File) {
                try {
                    File file = (File) status;
                    // A missing file is skipped without error.
                    if(file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        DocumentFile file = DocumentFile.fromFile((File) status);
                        file.delete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else if(status instanceof Uri) {
                // Exceptions from deleting a Uri item are not caught here.
                DocumentFile file = DocumentFile.fromSingleUri(getActivity(), (Uri) status);
                // fromSingleUri wraps the Uri so it can be deleted through its document provider.
                // The boolean that delete returns is ignored.
                file.delete();
            }
        } else {
            // The selection is read again on each pass. This branch needs adapter to be non-null,
            // which holds only after a load that found items.
            for (int i=0; i < adapter.getSelectedItems().size(); i++) {
                if(adapter.getSelectedItems().get(i) instanceof File) {
                    try {
                        File file = (File) adapter.getSelectedItems().get(i);
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            DocumentFile file = DocumentFile.fromFile((File) adapter.getSelectedItems().get(i));
                            file.delete();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else if(adapter.getSelectedItems().get(i) instanceof Uri) {
                    DocumentFile file = DocumentFile.fromSingleUri(getActivity(), (Uri) adapter.getSelectedItems().get(i));
                    file.delete();
                }
            }
        }
        // The reload is asynchronous, so the dialog closes before the list refreshes.
        loadStatuses();
        // dialog is null if no confirmation was ever shown, and it may already be closed; the
        // check covers both cases.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
