/*
 * Gathers the view ids that lookups use into one class, as ints copied from R.id. The class holds
 * ids, not views, so it keeps no state and needs no setup.
 */
package g.model;

import com.fancyclean.solvivik.memorybooster.R;

/**
 * View ids the WA cleaner screens look up, taken from the generated R.
 */
public final class IdRes {
    /**
     * Each field mirrors the R.id field of the same name, so a view id renamed or removed in the
     * layouts fails the build here instead of failing at a lookup.
     */
    public static final int cardViewClearAll = R.id.cardViewClearAll;
    public static final int cardViewDelete = R.id.cardViewDelete;
    public static final int cardViewTop = R.id.cardViewTop;
    public static final int checkbox = R.id.checkbox;
    /**
     * Short names such as data, delete, image, play and title live in the single R.id namespace,
     * so several layouts may use the same id, and a lookup finds whichever view the searched
     * hierarchy holds.
     */
    public static final int data = R.id.data;
    public static final int delete = R.id.delete;
    public static final int extension = R.id.extension;
    public static final int image = R.id.image;
    public static final int ivBack = R.id.ivBack;
    public static final int ivDeleteAnimation = R.id.ivDeleteAnimation;
    public static final int linearCancel = R.id.linearCancel;
    public static final int linearGrantPermission = R.id.linearGrantPermission;
    public static final int linearInstallBusinessWA = R.id.linearInstallBusinessWA;
    public static final int linearInstallWA = R.id.linearInstallWA;
    public static final int linearProgress = R.id.linearProgress;
    public static final int linearRetry = R.id.linearRetry;
    public static final int linearSelectAll = R.id.linearSelectAll;
    public static final int pieChart = R.id.pieChart;
    public static final int play = R.id.play;
    public static final int progressBar = R.id.progressBar;
    public static final int recycle = R.id.recycle;
    public static final int recycler_view = R.id.recycler_view;
    public static final int relativeHeader = R.id.relativeHeader;
    public static final int relativeNoFiles = R.id.relativeNoFiles;
    public static final int relativeNoWa = R.id.relativeNoWa;
    public static final int relativeProgress = R.id.relativeProgress;
    public static final int selectall = R.id.selectall;
    public static final int switchSortBy = R.id.switchSortBy;
    public static final int title = R.id.title;
    public static final int tvClearAll = R.id.tvClearAll;
    public static final int tvDate = R.id.tvDate;
    public static final int tvSizeDocumentsFiles = R.id.tvSizeDocumentsFiles;
    public static final int tvSizeOtherFiles = R.id.tvSizeOtherFiles;
    /**
     * tvSizeWAMeadiaFiles keeps the spelling of the layout id it mirrors; correcting it here alone
     * would not compile.
     */
    public static final int tvSizeWAMeadiaFiles = R.id.tvSizeWAMeadiaFiles;
    public static final int tvTotalFiles = R.id.tvTotalFiles;
    public static final int tvTotalScannedFiles = R.id.tvTotalScannedFiles;
    public static final int txtNo = R.id.txtNo;
    public static final int txtTotalData = R.id.txtTotalData;
    public static final int txtYes = R.id.txtYes;
}
