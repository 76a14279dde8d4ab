/*
 * These are constant copies of R.color ids. To get the actual colour, resolve an id through the
 * resources of a Context. Anything that needs a colour int directly must do that lookup first,
 * since passing the id itself as a colour gives a wrong value.
 */
package app.media.core;

import com.fancyclean.solvivik.memorybooster.R;

/**
 * Colour resource ids (not colour values) the WA cleaner screens use, taken from the generated R.
 */
public final class ColorRes {
    public static final int blue = R.color.blue;
    public static final int green = R.color.green;
    public static final int grey = R.color.grey;
    public static final int orange = R.color.orange;
    public static final int progress_doc_files = R.color.progress_doc_files;
    public static final int progress_other_files = R.color.progress_other_files;
    public static final int progress_wa_media_files = R.color.progress_wa_media_files;
    public static final int purple = R.color.purple;
    public static final int purple_500 = R.color.purple_500;
    public static final int red = R.color.red;
    public static final int transparent = R.color.transparent;
}
