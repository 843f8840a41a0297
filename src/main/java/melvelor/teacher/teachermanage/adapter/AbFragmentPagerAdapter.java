/*
 * Feeds a ViewPager from a fragment list supplied by the caller, with optional page titles, on top
 * of FragmentPagerAdapter. addFragment and setTitles change the data and then call
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then asks for
 * every page again.
 */
package melvelor.teacher.teachermanage.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment适配器（可以缓存Fragment）
 */
public class AbFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragmentList = null;
    private int currentPageIndex = 0;
    private ArrayList<String> titles = null;

    /**
     * Stores the caller's list itself, so the clear and addAll in addFragment also change the
     * caller's list.
     */
    public AbFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    public AbFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList, ArrayList<String> titles) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.titles = titles;
    }

    public void setTitles(ArrayList<String> titles) {
        // Titles are taken only when the list is non-empty and matches the fragment count. For
        // example, 3 fragments with 2 titles leaves the old titles in place.
        if (null != titles && titles.size() > 0 && titles.size() == getCount()) {
            this.titles = titles;
            this.notifyDataSetChanged();
        }
    }

    public void addFragment(ArrayList<Fragment> list) {
        // The argument is copied before clear, so passing this adapter's own list object does not
        // empty it before addAll.
        ArrayList<Fragment> newList = new ArrayList<>(list);
        mFragmentList.clear();
        mFragmentList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the titles falls back to the superclass title.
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
        // A position at or past the list size returns the first fragment. For example, position 5
        // with 3 fragments gives fragment 0.
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return mFragmentList.get(0);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //解决ViewPager数据更改后，notifyDataSetChanged不生效的问题
        return POSITION_NONE;
    }

}
