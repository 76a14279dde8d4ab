package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Small replacement for ToggleSwitch (us.belka:androidtoggleswitch), written for this project
 * because no registry serves it. One toggle is checked at a time; checking one, by code or by a
 * tap (also on the one already checked), tells the listener.
 */
public class ToggleSwitch extends BaseToggleSwitch {
    private int checkedTogglePosition;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshToggles();
    }

    public void setCheckedTogglePosition(int position) {
        checkedTogglePosition = position;
        refreshToggles();
        notifyOnToggleChange(position);
    }

    @Override
    protected boolean isActive(int position) {
        return checkedTogglePosition == position;
    }

    @Override
    protected void onClickOnToggleSwitch(int position) {
        setCheckedTogglePosition(position);
    }
}
