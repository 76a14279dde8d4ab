/*
 * Constant copies of R.id values, so screens look up views through one class. Each constant equals
 * its R.id field and finds a view only inside a layout that defines that id.
 */
package com.ixvilor.statussaver;

import com.fancyclean.solvivik.memorybooster.R;

/**
 * View ids that this part looks up, taken from the generated R.
 */
public final class IdResources {
    public static final int banner_container = R.id.banner_container;
    public static final int cardViewGivePermission = R.id.cardViewGivePermission;
    public static final int cardViewRetry = R.id.cardViewRetry;
    public static final int cardViewWA = R.id.cardViewWA;
    public static final int cardViewWABusiness = R.id.cardViewWABusiness;
    /**
     * Yes card of the delete confirmation, which SavedStatusFragment tints from the themeDark
     * preference.
     */
    public static final int cardViewYes = R.id.cardViewYes;
    public static final int checkbox = R.id.checkbox;
    public static final int frameLayoutAdmobBanner = R.id.frameLayoutAdmobBanner;
    public static final int imgClose = R.id.imgClose;
    public static final int ivBack = R.id.ivBack;
    public static final int ivChangeLayout = R.id.ivChangeLayout;
    public static final int ivClose = R.id.ivClose;
    public static final int ivDownload = R.id.ivDownload;
    public static final int ivMultiShare = R.id.ivMultiShare;
    public static final int ivNext = R.id.ivNext;
    public static final int ivPrevious = R.id.ivPrevious;
    public static final int ivSaveOrDelete = R.id.ivSaveOrDelete;
    public static final int ivShare = R.id.ivShare;
    public static final int ivStatus = R.id.ivStatus;
    public static final int ivStatusImage = R.id.ivStatusImage;
    public static final int ivWA = R.id.ivWA;
    public static final int linearCancel = R.id.linearCancel;
    public static final int linearGrantPermission = R.id.linearGrantPermission;
    public static final int linearRetry = R.id.linearRetry;
    public static final int linearWA = R.id.linearWA;
    public static final int linearWABusiness = R.id.linearWABusiness;
    /**
     * In fragment_status_all, this view shows the loading GIF until a load finishes.
     */
    public static final int progressBar = R.id.progressBar;
    /**
     * The three-column grid of saved statuses in fragment_status_all.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int relativeCheckUncheck = R.id.relativeCheckUncheck;
    public static final int relativeMainHeader = R.id.relativeMainHeader;
    public static final int relativeSelectionHeader = R.id.relativeSelectionHeader;
    public static final int relativeTop = R.id.relativeTop;
    public static final int rlVideo = R.id.rlVideo;
    public static final int sliding_tabs = R.id.sliding_tabs;
    /**
     * Shown in place of the grid when the saved folder has no files.
     */
    public static final int tvNoDataFound = R.id.tvNoDataFound;
    public static final int tvSelectedCount = R.id.tvSelectedCount;
    /**
     * Closes the delete dialog without deleting anything.
     */
    public static final int txtNo = R.id.txtNo;
    /**
     * Runs the delete and then reloads the grid.
     */
    public static final int txtYes = R.id.txtYes;
    public static final int videoView = R.id.videoView;
    public static final int viewPager = R.id.viewPager;
}
