/*
 * Collects in one class the layout ids that are inflated, each copied from R.layout.
 */
package g.model;

import com.fancyclean.solvivik.memorybooster.R;

/**
 * Layout ids the WA cleaner screens inflate, taken from the generated R.
 */
public final class LayoutRes {
    /**
     * The values are generated at build time and may differ between builds, so they should be read
     * from here at run time and not stored.
     */
    public static final int activity_main_cleaner = R.layout.activity_main_cleaner;
    public static final int dialog_initial_permission = R.layout.dialog_initial_permission;
    public static final int dialog_storage_permission = R.layout.dialog_storage_permission;
    public static final int dialog_wa_cleaning = R.layout.dialog_wa_cleaning;
    public static final int dialog_wa_confirm_delete = R.layout.dialog_wa_confirm_delete;
    public static final int doc_activity = R.layout.doc_activity;
    public static final int image_activity = R.layout.image_activity;
    public static final int item_cleaner_main = R.layout.item_cleaner_main;
    public static final int item_doc_content = R.layout.item_doc_content;
    public static final int item_image_content = R.layout.item_image_content;
    public static final int videos_content = R.layout.videos_content;
}
