/*
 * Works the same way as AbFragmentPagerAdapter but extends FragmentStatePagerAdapter. That base
 * class destroys fragments that leave the pager's range and keeps only their saved state. Data
 * changes go through addFragment and setTitles, which call notifyDataSetChanged, and POSITION_NONE
 * makes the pager rebuild each page afterwards.
 */
package melvelor.teacher.teachermanage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Fragment适配器
 */
public class ActivityFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragmentList = null;
    private int currentPageIndex = 0;
    private ArrayList<String> titles = null;

    /**
     * Keeps a reference to the caller's list, so later addFragment calls change that list as well.
     */
    public ActivityFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    public ActivityFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList, ArrayList<String> titles) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.titles = titles;
    }

    public void setTitles(ArrayList<String> titles) {
        // Titles are accepted only when they are non-empty and one per fragment. Otherwise the
        // call changes nothing.
        if (null != titles && titles.size() > 0 && titles.size() == getCount()) {
            this.titles = titles;
            this.notifyDataSetChanged();
        }
    }

    public void addFragment(ArrayList<Fragment> list) {
        // Copies the argument first, so passing this adapter's own list survives the clear.
        ArrayList<Fragment> newList = new ArrayList<>(list);
        mFragmentList.clear();
        mFragmentList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (null != titles && titles.size() > 0 && position < titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position falls back to the fragment at index 0.
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return mFragmentList.get(0);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
