/*
 * Builds one page per item for a ViewPager, showing a zoomable PhotoView for images or a looping
 * VideoView for video. Uri items are sorted by the MIME type the ContentResolver reports, File
 * items by a ".mp4" name suffix. An item of any other type gets an inflated page with neither view
 * filled in. Each page's view doubles as its key, which destroyItem and isViewFromObject rely on,
 * and getItemPosition makes the pager rebuild every page when the data set changes.
 */
package com.ixvilor.statussaver.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ixvilor.statussaver.IdResources;
import com.ixvilor.statussaver.LayoutIds;

import java.io.File;
import java.util.ArrayList;

public class StatusPagerAdapter extends PagerAdapter {
    /**
     * Holds the caller's list itself, so changes to it show after notifyDataSetChanged.
     */
    ArrayList<Object> items;
    private Context context;

    public StatusPagerAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_status_detail, null);
        PhotoView imageView = view.findViewById(IdResources.ivStatusImage);
        VideoView videoView = view.findViewById(IdResources.videoView);

        if (items.get(position) instanceof Uri) {
            Uri uri = (Uri) items.get(position);
            String type = context.getContentResolver().getType(uri);
            // Only a MIME type beginning with "video" uses the video view. Every other type, or
            // none, is loaded as an image.
            if (type != null && type.startsWith("video")) {
                imageView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setMediaController(new MediaController(context));
                videoView.setVideoURI(uri);
                // Playback loops and starts as soon as the player is prepared, not when the page
                // is selected.
                videoView.setOnPreparedListener(
                        new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.setLooping(true);
                                videoView.start();
                            }
                        });
            } else {
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                imageView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);

                Glide.with(context).load(uri).into(imageView);
            }
        } else {
            if (items.get(position) instanceof File) {
                File file = (File) items.get(position);
                // The suffix check is case-sensitive, so "clip.MP4" is shown as an image through
                // Glide.
                if (file.getName().endsWith(".mp4")) {
                    imageView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setMediaController(new MediaController(context));
                    videoView.setVideoPath(file.getAbsolutePath());
                    videoView.setOnPreparedListener(
                            new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.setLooping(true);
                                    videoView.start();
                                }
                            });

                } else {
                    if (videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                    imageView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);

                    Glide.with(context).load(file).into(imageView);
                }
            }

        }


        // The view is added to the container and returned as the page key that isViewFromObject
        // compares.
        container.addView(view);
        return view;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no page keeps its place. notifyDataSetChanged then
        // destroys and re-creates every page, restarting any video.
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the view itself as the key.
        return object == view;
    }
}
