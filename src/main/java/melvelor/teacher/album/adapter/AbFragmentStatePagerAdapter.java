/*
 * Pages a fixed list of fragments in a ViewPager, with optional page titles. Replacing the list
 * through addFragment rebuilds every page, because getItemPosition reports each fragment as gone.
 */
package melvelor.teacher.album.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class AbFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragmentList = null;
    private int currentPageIndex = 0;
    private ArrayList<String> titles = null;

    public AbFragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        // Only the visible page's fragment is moved to the resumed state; the other pages stop at
        // started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragmentList = fragmentList;
    }

    public AbFragmentStatePagerAdapter(FragmentManager fm,
                                       ArrayList<Fragment> fragmentList, ArrayList<String> titles) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragmentList = fragmentList;
        this.titles = titles;
    }

    public void setTitles(ArrayList<String> titlesN) {
        // Titles are accepted only when the list is non-empty and has one title per page; with 3
        // fragments, a 2-title list is ignored and the old titles stay.
        if (titlesN != null && titlesN.size() > 0 && titlesN.size() == getCount()) {
            titles = titlesN;
            notifyDataSetChanged();
        }
    }

    public void addFragment(ArrayList<Fragment> list) {
        // Copied first because the caller may pass mFragmentList itself; clearing it would then
        // also empty the source.
        ArrayList<Fragment> source = new ArrayList<>(list);
        mFragmentList.clear();
        mFragmentList.addAll(source);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || titles.size() <= 0 || position >= titles.size()) {
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }

    @Override
    public int getCount() {

        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged,
        // which addFragment relies on.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 这里主要为了防止数据越界
     *
     * @see androidx.fragment.app.FragmentPagerAdapter#getItem(int)
     */
    @Override
    @NonNull
    public Fragment getItem(int arg0) {
        // An out-of-range index returns the first fragment: with 3 fragments, index 5 gives
        // fragment 0; an empty list still throws.
        return arg0 < mFragmentList.size() ? mFragmentList.get(arg0) : mFragmentList.get(0);
    }

}
