package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small replacement for ToggleSwitch (us.belka:androidtoggleswitch), written for this project
 * because no registry serves it. A row of labelled toggles; the labels come from the layout's
 * android:entries string-array. One toggle is checked at a time; checking one, by code or by a
 * tap (also on the one already checked), tells the listener.
 */
public class ToggleSwitch extends LinearLayout {
    private static final int ACTIVE_BACKGROUND = Color.parseColor("#2196F3");
    private static final int INACTIVE_BACKGROUND = Color.parseColor("#EEEEEE");
    private static final int INACTIVE_TEXT = Color.parseColor("#555555");

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private OnToggleSwitchChangeListener onToggleSwitchChangeListener;
    private int checkedTogglePosition;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] labels = a.getTextArray(0);
        a.recycle();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; labels != null && i < labels.length; i++) {
            TextView toggle = new TextView(context);
            toggle.setText(labels[i]);
            toggle.setGravity(Gravity.CENTER);
            toggle.setPadding(padding, padding, padding, padding);
            final int position = i;
            toggle.setOnClickListener(v -> setCheckedTogglePosition(position));
            addView(toggle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refreshToggles();
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener onToggleSwitchChangeListener) {
        this.onToggleSwitchChangeListener = onToggleSwitchChangeListener;
    }

    public void setCheckedTogglePosition(int position) {
        checkedTogglePosition = position;
        refreshToggles();
        if (onToggleSwitchChangeListener != null) {
            onToggleSwitchChangeListener.onToggleSwitchChangeListener(position, true);
        }
    }

    /** Paints every toggle as checked or not. */
    private void refreshToggles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView toggle = (TextView) getChildAt(i);
            toggle.setBackgroundColor(i == checkedTogglePosition ? ACTIVE_BACKGROUND : INACTIVE_BACKGROUND);
            toggle.setTextColor(i == checkedTogglePosition ? Color.WHITE : INACTIVE_TEXT);
        }
    }
}
