package com.lorvono.wacleaner.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.media.core.R;
import app.media.util.AppUtils;

import com.lorvono.wacleaner.ui.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying file lists such as images, videos,
 * docs and other categories.
 */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<FileItem> items;
    private int layoutType;
    private Context context;
    private OnFileSelectionListener selectionListener;
    private boolean showDateFromName;

    /**
     * Selection flags are written into the FileItem objects of the list passed here, so the caller
     * sees the changes in its own items.
     */
    public FileListAdapter(int layoutType, Context context, ArrayList<FileItem> files, OnFileSelectionListener selectionListener, boolean showDateFromName) {
        this.layoutType = layoutType;
        this.context = context;
        this.items = files;
        this.selectionListener = selectionListener;
        this.showDateFromName = showDateFromName;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The position is ignored. Unknown layoutType values such as 0 or 5 fall back to 1 (image).
     */
    @Override
    public int getItemViewType(int i) {
        if (layoutType == 2) {
            return 2;
        }
        if (layoutType == 3) {
            return 3;
        }
        if (layoutType == 4) {
            return 4;
        }
        if (layoutType == 6) {
            return 6;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        if (getItemViewType(i) == 1) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            final FileItem data = items.get(i);
            Glide.with(context).load(data.getPath()).transition(DrawableTransitionOptions.withCrossFade()).thumbnail(Glide.with(context).load(R.drawable.img))
                    .into(imageViewHolder.thumbnail);
            imageViewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    String mimeType;
                    // The path goes through Uri.parse and back to a string before becoming a File.
                    // FileProvider.getUriForFile throws IllegalArgumentException if the file is
                    // not under a path configured for the "<package>.provider" authority.
                    File newFile = new File(String.valueOf(Uri.parse(data.getPath())));
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                    Uri uriFile = FileProvider.getUriForFile(FileListAdapter.this.context, FileListAdapter.this.context.getApplicationContext().getPackageName() + ".provider", newFile);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uriFile.toString());
                    if (singleton.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uriFile.toString()))) {
                        mimeType = singleton.getMimeTypeFromExtension(fileExtensionFromUrl);
                    } else {
                        mimeType = "*/*";
                    }
                    try {
                        Log.e("Mime", mimeType);
                        intent.setDataAndType(uriFile, mimeType);
                        // Without the read grant the viewing app cannot read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        FileListAdapter.this.context.startActivity(intent);
                        // Returning true consumes the long press, so the selection-toggling click
                        // listener does not also fire.
                        return true;
                    } catch (ActivityNotFoundException unused) {
                        // No installed activity handles VIEW for this type. Duration 0 is
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(FileListAdapter.this.context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            });
            // A tap toggles both the checkbox and the item's selected flag. setChecked also runs
            // the checkbox listener set at bind, which writes the same flag and notifies again, so
            // selectionListener hears one tap twice.
            imageViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle checkbox when item clicked
                    if (imageViewHolder.checkBox.isChecked()) {
                        imageViewHolder.checkBox.setChecked(false);
                        FileListAdapter.this.items.get(imageViewHolder.getAdapterPosition()).setSelected(false);
                    } else {
                        imageViewHolder.checkBox.setChecked(true);
                        FileListAdapter.this.items.get(imageViewHolder.getAdapterPosition()).setSelected(true);
                    }
                    // Notify selection change
                    if (FileListAdapter.this.selectionListener != null) {
                        FileListAdapter.this.selectionListener.onSelectionChanged(v, FileListAdapter.this.items);
                    }
                }
            });
            // This listener replaces the one from the row's previous binding before the state
            // restore below runs.
            imageViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    FileListAdapter.this.items.get(imageViewHolder.getAdapterPosition()).setSelected(checked);
                    // Notify selection change
                    if (FileListAdapter.this.selectionListener != null) {
                        FileListAdapter.this.selectionListener.onSelectionChanged(compoundButton, FileListAdapter.this.items);
                    }
                }
            });
            // Runs after the listener is in place. If a recycled checkbox held the other state,
            // this setChecked fires the listener, which writes the value back and calls
            // selectionListener during binding.
            if (data.isSelected()) {
                imageViewHolder.checkBox.setChecked(true);
            } else {
                imageViewHolder.checkBox.setChecked(false);
            }
        } else if (getItemViewType(i) == 2) {
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            final FileItem data2 = items.get(i);
            // The play overlay uses the item's icon resource rather than a fixed drawable.
            videoViewHolder.playIcon.setImageResource(data2.getIconRes());

            Glide.with(context).load(data2.getPath()).transition(DrawableTransitionOptions.withCrossFade()).thumbnail(Glide.with(context).load(R.drawable.video))
                    .into(videoViewHolder.thumbnail);
            videoViewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String mimeType;
                    File newFile = new File(String.valueOf(Uri.parse(data2.getPath())));
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                    Uri uriFile = FileProvider.getUriForFile(FileListAdapter.this.context, FileListAdapter.this.context.getApplicationContext().getPackageName() + ".provider", newFile);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uriFile.toString());
                    if (singleton.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uriFile.toString()))) {
                        mimeType = singleton.getMimeTypeFromExtension(fileExtensionFromUrl);
                    } else {
                        mimeType = "*/*";
                    }
                    try {
                        Log.e("Mime", mimeType);
                        intent.setDataAndType(uriFile, mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        FileListAdapter.this.context.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(FileListAdapter.this.context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            });
            videoViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle as for images: the checkbox listener also fires, so the
                    // selection callback runs twice per tap.
                    if (videoViewHolder.checkBox.isChecked()) {
                        videoViewHolder.checkBox.setChecked(false);
                        FileListAdapter.this.items.get(videoViewHolder.getAdapterPosition()).setSelected(false);
                    } else {
                        videoViewHolder.checkBox.setChecked(true);
                        FileListAdapter.this.items.get(videoViewHolder.getAdapterPosition()).setSelected(true);
                    }
                    if (FileListAdapter.this.selectionListener != null) {
                        FileListAdapter.this.selectionListener.onSelectionChanged(view, FileListAdapter.this.items);
                    }
                }
            });
            videoViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    FileListAdapter.this.items.get(videoViewHolder.getAdapterPosition()).setSelected(checked);
                    if (FileListAdapter.this.selectionListener != null) {
                        FileListAdapter.this.selectionListener.onSelectionChanged(compoundButton, FileListAdapter.this.items);
                    }
                }
            });
            if (data2.isSelected()) {
                videoViewHolder.checkBox.setChecked(true);
            } else {
                videoViewHolder.checkBox.setChecked(false);
            }
        } else if (getItemViewType(i) == 3) {
            final DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
            final FileItem data3 = items.get(i);
            // Value 0 is View.VISIBLE. Type 4 can also use this layout, so the date is made
            // visible on every bind.
            documentViewHolder.dateText.setVisibility(View.VISIBLE);
            // File.lastModified() returns 0 for a file that is missing or unreadable, so such rows
            // show the epoch date.
            documentViewHolder.dateText.setText(AppUtils.formatMillis(new File(data3.getPath()).lastModified(), "dd MMMM, yyyy"));
            documentViewHolder.titleText.setText(data3.getName());
            // The size text is formatted by FileListFragment when it builds the item.
            documentViewHolder.sizeText.setText(data3.getSizeText());
            documentViewHolder.extensionText.setText(data3.getExtension());
            documentViewHolder.iconImage.setImageResource(data3.getIconRes());
            documentViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    FileListAdapter.this.items.get(documentViewHolder.getAdapterPosition()).setSelected(checked);
                    if (FileListAdapter.this.selectionListener != null) {
                        FileListAdapter.this.selectionListener.onSelectionChanged(compoundButton, FileListAdapter.this.items);
                    }
                }
            });
            if (data3.isSelected()) {
                documentViewHolder.checkBox.setChecked(true);
            } else {
                documentViewHolder.checkBox.setChecked(false);
            }
            // For document rows a tap on the card opens the file. Selection changes only through
            // the checkbox, unlike image and video rows.
            documentViewHolder.itemCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String mimeType;
                    File newFile = new File(String.valueOf(Uri.parse(data3.getPath())));
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                    Uri uriFile = FileProvider.getUriForFile(FileListAdapter.this.context, FileListAdapter.this.context.getApplicationContext().getPackageName() + ".provider", newFile);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uriFile.toString());
                    if (singleton.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uriFile.toString()))) {
                        mimeType = singleton.getMimeTypeFromExtension(fileExtensionFromUrl);
                    } else {
                        mimeType = "*/*";
                    }
                    try {
                        Log.e("Mime", mimeType);
                        intent.setDataAndType(uriFile, mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Unlike the long-press handlers, this is a click listener, so there is no
                        // value to return.
                        FileListAdapter.this.context.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(FileListAdapter.this.context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (getItemViewType(i) == 6) {
            // Same binding as documents
            final DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
            final FileItem data6 = items.get(i);
            documentViewHolder.dateText.setVisibility(View.VISIBLE);
            documentViewHolder.dateText.setText(AppUtils.formatMillis(new File(data6.getPath()).lastModified(), "dd MMMM, yyyy"));
            documentViewHolder.titleText.setText(data6.getName());
            documentViewHolder.sizeText.setText(data6.getSizeText());
            documentViewHolder.extensionText.setText(data6.getExtension());
            documentViewHolder.iconImage.setImageResource(data6.getIconRes());
            documentViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    FileListAdapter.this.items.get(documentViewHolder.getAdapterPosition()).setSelected(checked);
                    if (FileListAdapter.this.selectionListener != null) {
                        FileListAdapter.this.selectionListener.onSelectionChanged(compoundButton, FileListAdapter.this.items);
                    }
                }
            });
            if (data6.isSelected()) {
                documentViewHolder.checkBox.setChecked(true);
            } else {
                documentViewHolder.checkBox.setChecked(false);
            }
            documentViewHolder.itemCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String mimeType;
                    File newFile = new File(String.valueOf(Uri.parse(data6.getPath())));
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                    Uri uriFile = FileProvider.getUriForFile(FileListAdapter.this.context, FileListAdapter.this.context.getApplicationContext().getPackageName() + ".provider", newFile);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uriFile.toString());
                    if (singleton.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uriFile.toString()))) {
                        mimeType = singleton.getMimeTypeFromExtension(fileExtensionFromUrl);
                    } else {
                        mimeType = "*/*";
                    }
                    try {
                        Log.e("Mime", mimeType);
                        intent.setDataAndType(uriFile, mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        FileListAdapter.this.context.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(FileListAdapter.this.context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (getItemViewType(i) == 4) {
            final DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
            final FileItem data4 = items.get(i);
            String str = "";
            // With showDateFromName, the name is split on "-" and parts 1 and 2 are joined with
            // the first two characters of part 3 as yyyy-MM-dd. For example, prefix-YYYY-MM-DDrest
            // gives YYYY-MM-DD. A name with fewer than four parts, or a part 3 shorter than two
            // characters, is dated by its last-modified time as in the else branch.
            if (showDateFromName && data4.getName().matches("[^-]*-[^-]*-[^-]*-[^-]{2}.*")) {
                documentViewHolder.dateText.setVisibility(View.VISIBLE);
                String[] split = data4.getName().split("-");
                StringBuilder sb = new StringBuilder();
                sb.append(split[1]);
                sb.append("-");
                sb.append(split[2]);
                sb.append("-");
                sb.append(split[3].substring(0, 2));
                str = sb.toString();
                TextView textView = documentViewHolder.dateText;
                StringBuilder sb2 = new StringBuilder();
                // Converts the yyyy-MM-dd string built from the name into the same "dd MMMM, yyyy"
                // display form that the other branch uses.
                sb2.append(AppUtils.reformatDate("yyyy-MM-dd", "dd MMMM, yyyy", str));
                textView.setText(sb2.toString());
            } else {
                // Without showDateFromName or a date in the name, this row dates the file by its
                // last-modified time, as types 3 and 6 do.
                documentViewHolder.dateText.setVisibility(View.VISIBLE);
                documentViewHolder.dateText.setText(AppUtils.formatMillis(new File(data4.getPath()).lastModified(), "dd MMMM, yyyy"));
            }
            documentViewHolder.titleText.setText(data4.getName());
            documentViewHolder.sizeText.setText(data4.getSizeText());
            documentViewHolder.extensionText.setText(data4.getExtension());
            documentViewHolder.iconImage.setImageResource(data4.getIconRes());
            documentViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    FileListAdapter.this.items.get(documentViewHolder.getAdapterPosition()).setSelected(checked);
                    if (FileListAdapter.this.selectionListener != null) {
                        FileListAdapter.this.selectionListener.onSelectionChanged(compoundButton, FileListAdapter.this.items);
                    }
                }
            });
            if (data4.isSelected()) {
                documentViewHolder.checkBox.setChecked(true);
            } else {
                documentViewHolder.checkBox.setChecked(false);
            }
            documentViewHolder.itemCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String mimeType;
                    File newFile = new File(String.valueOf(Uri.parse(data4.getPath())));
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                    Uri uriFile = FileProvider.getUriForFile(FileListAdapter.this.context, FileListAdapter.this.context.getApplicationContext().getPackageName() + ".provider", newFile);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uriFile.toString());
                    if (singleton.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uriFile.toString()))) {
                        mimeType = singleton.getMimeTypeFromExtension(fileExtensionFromUrl);
                    } else {
                        mimeType = "*/*";
                    }
                    try {
                        // The order differs from the other handlers but has the same effect: the
                        // read grant is kept once the data is set.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uriFile, mimeType);
                        FileListAdapter.this.context.startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(FileListAdapter.this.context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Types 3, 4, 6 and any other value besides 1 and 2 inflate item_doc_content, so the
     * DocumentViewHolder casts in onBindViewHolder depend on this pairing.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_content, viewGroup, false));
        }
        if (i == 2) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.videos_content, viewGroup, false));
        }
        if (i == 6) {
            return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_doc_content, viewGroup, false));
        }
        return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_doc_content, viewGroup, false));
    }

    /**
     * Callback for selection changes
     */
    public interface OnFileSelectionListener {
        /**
         * The list passed is always the adapter's full item list, not only the selected items.
         * Receivers must filter on isSelected().
         */
        void onSelectionChanged(View view, List<FileItem> selectedItems);
    }

    /**
     * Used for view types 3, 4 and 6 and any other value besides 1 and 2. The date field is shown
     * on every document row.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView iconImage;
        CardView itemCard;
        TextView extensionText;
        TextView sizeText;
        TextView titleText;
        TextView dateText;

        public DocumentViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            sizeText = view.findViewById(R.id.data);
            itemCard = view.findViewById(R.id.recycler_view);
            checkBox = view.findViewById(R.id.checkbox);
            iconImage = view.findViewById(R.id.image);
            extensionText = view.findViewById(R.id.extension);
            // tvDate is the only view the type 4 name-based date writes to.
            dateText = view.findViewById(R.id.tvDate);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        CardView itemCard;
        ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            itemCard = view.findViewById(R.id.recycler_view);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Like ImageViewHolder, but with the extra play overlay that is bound from the item's icon
     * resource.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        CardView itemCard;
        ImageView playIcon;
        ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            itemCard = view.findViewById(R.id.recycler_view);
            checkBox = view.findViewById(R.id.checkbox);
            playIcon = view.findViewById(R.id.play);
        }
    }
}
