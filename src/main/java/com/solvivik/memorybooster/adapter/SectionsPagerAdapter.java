package com.solvivik.memorybooster.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.booster.memory.fragment.SectionFragment;

/**
 * Pages through a fixed number of SectionFragment pages. Each getItem call builds a new fragment
 * whose "section_number" argument is the one-based page number, so position 1 becomes section 2
 * and is titled "Section 2".
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    private int sectionCount;

    public SectionsPagerAdapter(FragmentManager fm, int sectionCount) {
        super(fm);
        this.sectionCount = sectionCount;
    }

    @Override
    public int getCount() {
        return sectionCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Section "+(position+1);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", position+1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every page as removed, so notifyDataSetChanged destroys
        // and recreates all pages instead of keeping existing fragments.
        return POSITION_NONE;
    }
}
