/*
 * Re-exports the exit dialog's view ids from the generated R, so code in this package reads them
 * here; each value is whatever R holds at build time.
 */
package g.exitdialog;

import com.fancyclean.solvivik.memorybooster.R;

public class ViewIds {
    public static final int cvExit = R.id.cvExit;
    public static final int cvNo = R.id.cvNo;
    public static final int cardViewAds = R.id.cardViewAds;
    public static final int templateViewBig = R.id.templateViewBig;
    public static final int backPressLayout = R.id.backPressLayout;
    public static final int mainDialogLayout = R.id.mainDialogLayout;
    public static final int ivProgress = R.id.ivProgress;
}
