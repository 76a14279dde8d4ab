/*
 * Layout resource ids for the status screens. SavedStatusFragment inflates fragment_status_all as
 * its page and dialog_confirm_delete_status as its delete dialog, and that dialog's views must
 * carry cardViewYes, txtYes and txtNo.
 */
package com.ixvilor.statussaver;

import com.fancyclean.solvivik.memorybooster.R;

/**
 * Layouts that this part inflates, taken from the generated R.
 */
public final class LayoutIds {
    public static final int activity_main_status_saver = R.layout.activity_main_status_saver;
    public static final int activity_status_detail = R.layout.activity_status_detail;
    public static final int dialog_confirm_delete_status = R.layout.dialog_confirm_delete_status;
    public static final int dialog_select_wa = R.layout.dialog_select_wa;
    public static final int dialog_status_saver_initial_permission = R.layout.dialog_status_saver_initial_permission;
    public static final int dialog_storage_permission = R.layout.dialog_storage_permission;
    public static final int fragment_status_all = R.layout.fragment_status_all;
    public static final int item_status_detail = R.layout.item_status_detail;
    public static final int item_status_saver_main = R.layout.item_status_saver_main;
}
