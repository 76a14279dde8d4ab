/*
 * Gives the exit dialog its layout id from the app's generated R.
 */
package g.exitdialog;

import com.fancyclean.solvivik.memorybooster.R;

public class LayoutIds {
    public static final int fragment_custom_exit_dialog = R.layout.fragment_custom_exit_dialog;
}
