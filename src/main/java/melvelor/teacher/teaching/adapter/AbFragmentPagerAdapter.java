/*
 * Serves a ViewPager from a caller-supplied list of fragments, with optional page titles. The
 * adapter keeps the caller's list itself rather than a copy, and addFragment refills that same
 * list in place. setTitles accepts only a title list whose size matches the page count. Both
 * methods then call notifyDataSetChanged, and because getItemPosition reports every page as gone,
 * the pager rebuilds all its pages each time.
 */
package melvelor.teacher.teaching.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 一个简单的ViewPager适配器
 */
public class AbFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragmentList = null;

    private int currentPageIndex = 0;

    private ArrayList<String> titles = null;

    /**
     * @param fm               FragmentManager
     * @param mFragmentList    Fragment列表
     */
    public AbFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
        super(fm);
        // The caller's list is stored by reference, so a later addFragment clears and refills the
        // caller's own list too.
        this.mFragmentList = mFragmentList;
    }

    public AbFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList, ArrayList<String> titles){
        super(fm);
        this.mFragmentList = mFragmentList;
        this.titles = titles;
    }

    public void setTitles(ArrayList<String> titles) {
        // A title list that is null, empty or a different size from the page count is ignored
        // without notice. For example, 2 titles for 3 fragments leaves the old titles in place.
        if(titles != null && titles.size() > 0 && titles.size() == getCount()) {
            this.titles = titles;
            notifyDataSetChanged();
        }
    }

    public void addFragment(ArrayList<Fragment> list) {
        // The copy is taken first because a caller may pass the adapter's own list. Without the
        // copy, clear() would empty it before addAll() read it, leaving no pages.
        ArrayList<Fragment> newList = new ArrayList<>(list);
        this.mFragmentList.clear();
        this.mFragmentList.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(titles != null && titles.size() > 0 && position < titles.size()) {
            // Pages without a matching title fall back to the default title.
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
        // A position at or past the end falls back to the first fragment. For example, position 5
        // with 3 fragments returns fragment 0.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }

    // Each fragment is its own page, so a new list's fragments take the place of the old ones
    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    // Pages are always recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
