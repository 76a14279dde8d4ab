/*
 * Re-exports drawable ids as plain int constants, so code in this package reaches them through one
 * class without importing the app's R.
 */
package g.model;

import com.fancyclean.solvivik.memorybooster.R;

/**
 * Drawable ids the WA cleaner screens show, taken from the generated R.
 */
public final class DrawableRes {
    /**
     * Each constant holds the same int as the R field it names, so renaming or removing a drawable
     * resource breaks the matching line here at compile time.
     */
    public static final int clear_animation = R.drawable.clear_animation;
    public static final int ic_audio = R.drawable.ic_audio;
    public static final int ic_audio_cleaner = R.drawable.ic_audio_cleaner;
    public static final int ic_database_cleaner = R.drawable.ic_database_cleaner;
    public static final int ic_doc = R.drawable.ic_doc;
    public static final int ic_document_cleaner = R.drawable.ic_document_cleaner;
    public static final int ic_gif_cleaner = R.drawable.ic_gif_cleaner;
    public static final int ic_images_cleaner = R.drawable.ic_images_cleaner;
    public static final int ic_profile_photo_cleaner = R.drawable.ic_profile_photo_cleaner;
    /**
     * ic_unkown keeps the spelling of the drawable resource it mirrors; changing it here alone
     * would not compile.
     */
    public static final int ic_unkown = R.drawable.ic_unkown;
    public static final int ic_video_cleaner = R.drawable.ic_video_cleaner;
    public static final int ic_voice_cleaner = R.drawable.ic_voice_cleaner;
    public static final int ic_wallpaper_cleaner = R.drawable.ic_wallpaper_cleaner;
    public static final int loading_animation = R.drawable.loading_animation;
    public static final int video = R.drawable.video;
    public static final int video_play = R.drawable.video_play;
    public static final int voice = R.drawable.voice;
}
