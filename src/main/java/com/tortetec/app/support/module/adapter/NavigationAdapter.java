/*
 * Serves a tabbed pager: the fragment for each page comes from a SparseArray keyed by position,
 * and its title from a parallel array.
 */
package com.tortetec.app.support.module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

/**
 * The pages of a tabbed screen, with their titles.
 */
public class NavigationAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final SparseArray<Fragment> pages;

    public NavigationAdapter(FragmentManager manager, String[] titles, SparseArray<Fragment> pages) {
        super(manager);
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // SparseArray.get returns null for a missing key, so the keys must run 0 to size − 1
        // without gaps.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least as many entries as there are pages, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
