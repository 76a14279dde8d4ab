/*
 * Builds one equal-width TextView tab per item of the inflated menu, each carrying the item's id,
 * and keeps the selected index in selected. select restyles every tab; a click calls it, and after
 * setupBubbleTabBar so does a ViewPager page change, each then reporting the tab's id to the
 * listener. A tab's index in tabs is also its page position, so the menu order must match the
 * pager's page order.
 */
package com.solvivik.memorybooster.custombottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fancyclean.solvivik.memorybooster.R;

import java.util.ArrayList;

/**
 * A row of tabs read from the menu named by bubbletab_menuResource. Each tab carries its menu
 * item's id; a click, or a page swipe to its position, highlights it and reports that id.
 */
public class BubbleTabBar extends LinearLayout {

    private final ArrayList<View> tabs = new ArrayList<>();
    private OnBubbleTabSelectedListener listener;
    private int selected;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleTabBar);
        // The menu attribute is required: without it the id read is 0, and the inflate below has
        // no menu to read.
        int menuRes = a.getResourceId(R.styleable.BubbleTabBar_bubbletab_menuResource, 0);
        a.recycle();
        // The PopupMenu only turns the menu resource into a Menu whose items are copied into tabs;
        // it is never shown.
        PopupMenu popupMenu = new PopupMenu(context, this);
        popupMenu.inflate(menuRes);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            TextView tab = new TextView(context);
            tab.setId(menu.getItem(i).getItemId());
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 24, 8, 24);
            tab.setOnClickListener(v -> {
                // indexOf finds the clicked tab's position, so the tab is selected before the
                // listener hears its id.
                select(tabs.indexOf(v));
                if (listener != null) listener.onTabClicked(v.getId());
            });
            // Width 0 with weight 1 shares the row equally between the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        // The first tab starts selected without any listener call; with an empty menu, select(0)
        // just stores 0.
        select(0);
    }

    public void setupBubbleTabBar(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A tap has already selected and reported its tab; a swipe is reported here.
                if (position != selected) {
                    // A swipe to page 2 selects and reports the third tab's id; the pager must not
                    // have more pages than tabs, or tabs.get throws.
                    select(position);
                    if (listener != null) listener.onTabClicked(tabs.get(position).getId());
                }
            }
        });
    }

    public void setOnBubbleTabSelectedListener(OnBubbleTabSelectedListener listener) {
        // Only one listener is kept: a new one replaces the old, and null silences reports.
        this.listener = listener;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = (TextView) tabs.get(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.WHITE : Color.LTGRAY);
            // The selected tab is white on blue, and the others light gray on transparent.
            tab.setBackgroundColor(i == position ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
        }
    }
}
