/*
 * Gives the exit dialog its full-screen style id from the generated R.
 */
package g.exitdialog;

import com.fancyclean.solvivik.memorybooster.R;

public class StyleIds {
    public static final int FullScreenDialogStyle = R.style.FullScreenDialogStyle;
}
