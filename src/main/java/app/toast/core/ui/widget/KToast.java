/*
 * Builds a Toast, then swaps its default view for a dark grey TextView with the icon as a left
 * compound drawable. The caller must still call show.
 */
package app.toast.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose view shows the icon left of the text.
 */
public class KToast {

    public static Toast makeText(Context context, String text, Drawable icon, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // The padding values are raw pixels, so the toast looks smaller on denser screens.
        view.setPadding(24, 16, 24, 16);
        view.setCompoundDrawablePadding(16);
        // A null icon leaves just the text.
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        toast.setView(view);
        return toast;
    }
}
