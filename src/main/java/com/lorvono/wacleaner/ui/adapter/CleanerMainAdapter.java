package com.lorvono.wacleaner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.media.core.R;

import com.lorvono.wacleaner.ui.model.CategoryItem;

import java.util.List;

/**
 * Shows one card per CategoryItem. Card clicks go to the adapter's OnCleanerActionListener, which
 * may be null; with no listener a click does nothing.
 */
public class CleanerMainAdapter extends RecyclerView.Adapter<CleanerMainAdapter.CleanerMainViewHolder> {
    private Context context;
    private List<CategoryItem> categoryItems;
    private OnCleanerActionListener listener;

    public CleanerMainAdapter(Context context, List<CategoryItem> categoryItems, OnCleanerActionListener listener) {
        this.context = context;
        this.categoryItems = categoryItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categoryItems.size();
    }

    @Override
    public void onBindViewHolder(final CleanerMainViewHolder cleanerMainViewHolder, final int i) {
        final CategoryItem categoryItem = categoryItems.get(i);
        cleanerMainViewHolder.titleText.setText(categoryItem.getName());
        // The size is shown as a raw number through String.valueOf, with no unit formatting.
        cleanerMainViewHolder.sizeText.setText(String.valueOf(categoryItem.getSize()));
        // Reads the same item as categoryItem and shows the count with a suffix, e.g. 12 gives "12
        // Files".
        cleanerMainViewHolder.filesText.setText(String.valueOf(categoryItems.get(i).getFileCount()) + " Files");
        cleanerMainViewHolder.iconImage.setImageResource(categoryItem.getImageRes());

        cleanerMainViewHolder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position picks the callback: 0 to 7 each go to one listener method,
                // and any other value goes to onOthersClick with the category's path. The position
                // passed on is i as captured at bind time, not the adapter position.
                switch (cleanerMainViewHolder.getAdapterPosition()) {

                    case 0:
                        if (listener != null) {
                            listener.onImagesClick(i);
                        }
                        break;
                    case 1:
                        if (listener != null) {
                            listener.onVideosClick(i);
                        }
                        break;

                    case 2:
                        if (listener != null) {
                            listener.onAudioClick(i);
                        }
                        break;

                    case 3:
                        if (listener != null) {
                            listener.onVoiceClick(i);
                        }
                        break;

                    case 4:
                        if (listener != null) {
                            listener.onWallpapersClick(i);
                        }
                        break;

                    case 5:
                        if (listener != null) {
                            listener.onGifsClick(i);
                        }
                        break;

                    case 6:
                        if (listener != null) {
                            listener.onProfilePhotosClick(i);
                        }
                        break;

                    case 7:
                        if (listener != null) {
                            listener.onDocumentsClick(i);
                        }
                        break;

                    default:
                        if (listener != null) {
                            listener.onOthersClick(categoryItem.getPath(), i);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public CleanerMainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CleanerMainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cleaner_main, viewGroup, false));
    }

    public class CleanerMainViewHolder extends RecyclerView.ViewHolder {
        TextView sizeText;
        ImageView iconImage;
        TextView titleText;
        CardView itemCard;
        TextView filesText;

        public CleanerMainViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            sizeText = view.findViewById(R.id.data);
            iconImage = view.findViewById(R.id.image);
            // In item_cleaner_main the card has the id recycler_view, and the click listener is
            // attached to it.
            itemCard = view.findViewById(R.id.recycler_view);
            filesText = view.findViewById(R.id.tvTotalFiles);
        }
    }

    /**
     * One method per category row, in row order. Every position is an index into the adapter's
     * list categoryItems, and onOthersClick also gets the category's path.
     */
    public interface OnCleanerActionListener {
        void onImagesClick(int position);

        void onVideosClick(int position);

        void onAudioClick(int position);

        void onVoiceClick(int position);

        void onWallpapersClick(int position);

        void onGifsClick(int position);

        void onProfilePhotosClick(int position);

        void onDocumentsClick(int position);

        void onOthersClick(String path, int position);
    }


}
