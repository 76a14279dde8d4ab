package com.solvivik.memorybooster.custombottombar;

/**
 * Receives the menu item id whenever BubbleTabBar reports a tab, from a click or a swipe.
 */
public interface OnBubbleTabSelectedListener {
    /**
     * id is the menu item id of the tab that was clicked.
     */
    void onTabClicked(int id);
}
