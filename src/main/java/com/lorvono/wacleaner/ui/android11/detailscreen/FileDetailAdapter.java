/*
 * Shows one category of media files in a RecyclerView and lets the user mark files for selection
 * or open them in another app. getItemViewType picks one of three row layouts from fileType alone,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder wires each row. Selection
 * lives on each MediaFile through setSelected, so the checkbox state is rebuilt from the list on
 * every bind, and every change hands the whole shared list to OnSelectionChangedListener. Opening
 * builds an ACTION_VIEW intent whose MIME type is guessed from the URI's file extension.
 */
package com.lorvono.wacleaner.ui.android11.detailscreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import g.model.DrawableRes;
import g.model.IdRes;
import g.model.LayoutRes;
import g.model.MediaFile;
import app.media.core.listener.OnItemClickListener;
import app.media.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Files detail Adapter
 * *priority
 * 0= Image type
 * 1=ProfilePhoto
 * 2=Wallpaper
 * 3= Gifs:
 * 4= video
 * 5= Audio
 * 6= Voice Notes
 * 7= documents
 * 8= Databases
 * 9= Others
 */
public class FileDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide, inflation, formatting sizes and starting viewer activities.
     */
    Context context;
    /**
     * The caller's own list object is kept, so selection flags set here through setSelected are
     * seen by whoever passed it in.
     */
    ArrayList<MediaFile> files;
    /**
     * Matched case-sensitively in getItemViewType: for example "Databases" and "Others" are
     * capitalised while "image" and "video" are not, and any other string falls to the document
     * row.
     */
    String fileType;

    /**
     * May be null; each notification checks it first.
     */
    private OnSelectionChangedListener listener;

    /**
     * clickListener and flag are accepted but not stored, so only listener receives events from
     * this adapter.
     */
    public FileDetailAdapter(Context context, String fileType, OnItemClickListener clickListener, OnSelectionChangedListener listener, ArrayList<MediaFile> files, boolean flag) {
        this.context = context;
        this.fileType = fileType;
        this.listener = listener;
        this.files = files;
    }


    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position argument plays no part: every row in one adapter gets the same view type,
        // chosen only by fileType.
        int priority;
        switch (fileType) {
            case "Databases":
                priority = 8;
                break;
            case "Others":
                priority = 9;
                break;

            case "image":
                priority = 0;
                break;
            case "profilePhoto":
                priority = 1;
                break;
            case "wallpaper":
                priority = 2;
                break;
            case "gif":
                priority = 3;
                break;
            case "video":
                priority = 4;
                break;
            case "audio":
                priority = 5;
                break;
            case "Voice":
                priority = 6;
                break;
            case "document":
                priority = 7;
                break;


            default:
                priority = -1;
        }
        // Folds the ten priorities into three layouts: 0 to 2 give 1 (image grid), 3 and 4 give 2
        // (video row), and the rest, along with the unknown -1, give 3. For example "gif" gives
        // priority 3 and thus view type 2, and "Voice" gives 6 and thus 3.
        if (priority == 0 || priority == 1 || priority == 2)
            return 1;
        else if (priority == 3 || priority == 4)
            return 2;
        else
            return 3; // audio, voice notes, documents, databases and others
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each branch must cast to the holder class that onCreateViewHolder made for the same view
        // type, or the cast throws ClassCastException.
        if (getItemViewType(position) == 1) {
            ImageViewHolder holder1 = (ImageViewHolder) holder;

            if (fileType.equals("gif")) {

                Glide.with(context).asGif().load(files.get(position).uri).into(holder1.image);
            } else {

                Glide.with(context).load(files.get(position).uri).into(holder1.image);
            }
            // setChecked fires the checkbox listener set below. One tap therefore updates the item
            // and notifies the listener both from there and from here. The tap is taken on the
            // image, which fills the cell and takes the long press.
            holder1.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder1.checkBox.isChecked()) {

                        holder1.checkBox.setChecked(false);

                        files.get(holder1.getAdapterPosition()).setSelected(false);
                    } else {
                        holder1.checkBox.setChecked(true);
                        files.get(holder1.getAdapterPosition()).setSelected(true);
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(view, files);
                    }
                }
            });

            // Long press opens the file rather than selecting it; returning true consumes the
            // event so the tap listener does not also toggle selection.
            holder1.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    Uri uri = files.get(position).uri;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap map = MimeTypeMap.getSingleton();
                    String mimeType = map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) ? map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) : "*/*";
                    try {
                        intent.setDataAndType(uri, mimeType);
                        // Lets the receiving app read a content URI it holds no permission of its
                        // own for.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // Shown when no installed app handles the intent for this URI and type, so
                        // the exception does not end the app.
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
            holder1.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // getAdapterPosition is read at the moment of the change, so a holder recycled
                    // to another row updates the row it now shows.
                    files.get(holder1.getAdapterPosition()).setSelected(isChecked);
                    if (listener != null) {
                        listener.onSelectionChanged(compoundButton, files);
                    }
                }
            });

            // Restores the checkbox from the model on every bind so a recycled holder never keeps
            // an earlier row's tick; the listener set just above is already attached, so this call
            // also fires it, writing back the same value and notifying listener.
            if (files.get(position).isSelected()) {
                holder1.checkBox.setChecked(true);
            } else {
                holder1.checkBox.setChecked(false);
            }
        } else if (getItemViewType(position) == 2) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The video drawable is loaded as a thumbnail request and is shown until the frame
            // from the file's own URI is ready.
            Glide.with(context).load(files.get(position).uri).thumbnail(Glide.with(context).load(DrawableRes.video)).into(videoViewHolder.image);
            videoViewHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The document URI is handed on as it is, as for images and documents: its
                    // string form is no file path for FileProvider to wrap.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    Uri uri = files.get(position).uri;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap map = MimeTypeMap.getSingleton();
                    String mimeType = map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) ? map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) : "*/*";
                    try {
                        Log.e("Mime",mimeType);
                        intent.setDataAndType(uri, mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
            videoViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle as for images: the state is read from the checkbox, then written
                    // to both the checkbox and the item.
                    if (videoViewHolder.checkBox.isChecked()) {
                        videoViewHolder.checkBox.setChecked(false);
                        files.get(videoViewHolder.getAdapterPosition()).setSelected(false);
                    } else {
                        videoViewHolder.checkBox.setChecked(true);
                        files.get(videoViewHolder.getAdapterPosition()).setSelected(true);
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(view, files);
                    }
                }
            });
            videoViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Fires both from taps on the checkbox itself and from the setChecked calls in
                    // the tap handler and the bind step.
                    files.get(videoViewHolder.getAdapterPosition()).setSelected(isChecked);
                    if (listener != null) {
                        listener.onSelectionChanged(compoundButton, files);
                    }
                }
            });


            if (files.get(position).isSelected()) {
                videoViewHolder.checkBox.setChecked(true);
            } else {
                videoViewHolder.checkBox.setChecked(false);
            }

        } else if (getItemViewType(position) == 3) {
            DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
            MediaFile file = files.get(position);
            // Document rows have no tap-to-select; selection goes only through the checkbox, and a
            // tap on the card opens the file.
            documentViewHolder.date.setVisibility(View.VISIBLE);
            // getModifiedTime is treated as milliseconds and shown as day, full month name and
            // year.
            documentViewHolder.date.setText(AppUtils.formatMillis(file.getModifiedTime().longValue(), "dd MMMM, yyyy"));
            documentViewHolder.title.setText(file.getName());
            // Formats the byte count in short units for the current locale, for example 1,536,000
            // bytes shows as about 1.5 MB.
            documentViewHolder.fileSize.setText(String.valueOf(Formatter.formatShortFileSize(context, file.getSizeBytes().longValue())));
            documentViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    files.get(documentViewHolder.getAdapterPosition()).setSelected(isChecked);
                    if (listener != null) {
                        listener.onSelectionChanged(compoundButton, files);
                    }
                }
            });

            if (file.isSelected()) {
                documentViewHolder.checkBox.setChecked(true);
            } else {
                documentViewHolder.checkBox.setChecked(false);
            }

            // The whole card opens the file on an ordinary tap, where image and video rows need a
            // long press.
            documentViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    Uri uri = files.get(position).uri;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap map = MimeTypeMap.getSingleton();
                    String mimeType = map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) ? map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) : "*/*";
                    try {
                        intent.setDataAndType(uri, mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view types come only from getItemViewType, which returns 1, 2 or 3.
        if (viewType == 1) {
            View view;
            view = LayoutInflater.from(context).inflate(LayoutRes.item_image_content, parent, false);
            ImageViewHolder holder = new ImageViewHolder(view);
            return holder;
        } else if (viewType == 2) {
            View view;
            view = LayoutInflater.from(context).inflate(LayoutRes.videos_content, parent, false);
            VideoViewHolder holder = new VideoViewHolder(view);
            return holder;
        } else if (viewType == 3 ){
            View view;
            view = LayoutInflater.from(context).inflate(LayoutRes.item_doc_content, parent, false);
            DocumentViewHolder holder = new DocumentViewHolder(view);
            return holder;
        }
        else {
            View view;
            view = LayoutInflater.from(context).inflate(LayoutRes.item_doc_content, parent, false);
            DocumentViewHolder holder = new DocumentViewHolder(view);
            return holder;
        }
    }

    /**
     * Holder for the image grid; image takes both taps and long presses.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CardView cardView;
        CheckBox checkBox;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.image);
            cardView = itemView.findViewById(IdRes.recycler_view);
            checkBox = itemView.findViewById(IdRes.checkbox);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView play;
        CardView cardView;
        CheckBox checkBox;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.image);
            cardView = itemView.findViewById(IdRes.recycler_view);
            checkBox = itemView.findViewById(IdRes.checkbox);
            play = itemView.findViewById(IdRes.play);
        }
    }
    /**
     * Holder for the list row used by audio, voice notes, documents, databases and others;
     * fileSize is found under IdRes.data.
     */
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        TextView title, fileSize, extension,date;
        CheckBox checkBox;
        CardView cardView;
        ImageView image;
        public DocumentViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.title);
            fileSize = itemView.findViewById(IdRes.data);
            cardView = itemView.findViewById(IdRes.recycler_view);
            checkBox = itemView.findViewById(IdRes.checkbox);
            image = itemView.findViewById(IdRes.image);
            extension = itemView.findViewById(IdRes.extension);
            date = itemView.findViewById(IdRes.tvDate);
        }
    }

    /**
     * Receives the view that changed and the whole file list rather than one item, so the receiver
     * finds the selected files by checking isSelected on each entry.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(View view, List<MediaFile> items);
    }
}
