/*
 * Shows one image per row from a list of sticker URL strings, loading each with Glide and showing
 * a progress drawable while it loads.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {


    Activity activity;
    /**
     * The list is the caller's own object; after changing it, the caller must notify the adapter
     * so the row count and images follow.
     */
    ArrayList<String> stickerUrls;

    public StickerAdapter(Activity activity, ArrayList<String> stickerUrls) {
        this.activity = activity;
        this.stickerUrls = stickerUrls;
    }

    @Override
    public int getItemCount() {
        return this.stickerUrls.size();
    }


    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {

        // Empty strings clear the row's image. Other values go to the loader with no base prefix,
        // so they must already be full URLs.
        if (this.stickerUrls.get(position).length()>0){
            com.bumptech.glide.Glide.with(this.activity)
                    .load(this.stickerUrls.get(position))
                    .placeholder(R.drawable.progress_view)
                    .into(holder.image);
        } else {
            // Rows are recycled, so a pending or finished load for an earlier sticker is cancelled
            // before the image is emptied; without this an old sticker could appear in a row whose
            // string is empty.
            com.bumptech.glide.Glide.with(this.activity).clear(holder.image);
            holder.image.setImageDrawable(null);
        }

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sub_cat_sticker_list_item, parent, false);
        return new StickerViewHolder(view);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imgCat1);

        }
    }
}
