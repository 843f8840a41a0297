/*
 * Supplies fragments and tab titles to a ViewPager by position, so both lists must be in the same
 * order. The page count comes from the fragment list alone.
 */
package com.eldevio.medialibrary.file_search.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages: one fragment per title, same order.
 */
public class PublicTabViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public PublicTabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behaviour only the page on screen reaches RESUMED. The other attached pages
        // stay STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs at least as many entries as there are fragments, or this throws
        // for the last pages.
        return titles.get(position);
    }

    /**
     * Returns the same list the adapter reads from, not a copy.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }
}
