package com.ixvilor.statussaver.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades pages as they move off centre. Position 0 is the centred page and ±1 is a page
 * one full width away.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1.0f) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0f);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactorX = Math.max(0.65f, 1 - Math.abs(position));
            // Scale never goes below 0.65. Position 0.2 gives 0.8, while position 0.5 gives 0.65
            // because 1 - 0.5 is under the floor.
            float scaleFactorY = Math.max(0.65f, 1 - Math.abs(position));
            page.setScaleX(scaleFactorX);
            page.setScaleY(scaleFactorY);
            // Alpha stays at least 0.3 inside [-1,1], so neighbouring pages remain faintly
            // visible; pages outside that range are hidden.
            page.setAlpha(Math.max(0.3f, 1 - Math.abs(position)));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0f);
        }
    }
}
