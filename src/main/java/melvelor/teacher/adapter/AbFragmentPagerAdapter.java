/*
 * Supplies a ViewPager with fragments and tab titles taken from lists the caller provides.
 * FragmentStatePagerAdapter builds each page and saves its state. Only the current fragment is
 * resumed. changeItems swaps both lists, and because getItemPosition discards every page, the
 * pager rebuilds all pages from the new list.
 */
package melvelor.teacher.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class AbFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragmentList = null;

    private int currentPageIndex = 0;

    private String[] titles = null;

    public AbFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] titles) {

        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
        this.titles = titles;

    }

    public void changeItems(ArrayList<Fragment> fragmentList, String[] titles){
        mFragmentList = fragmentList;
        this.titles = titles;
        notifyDataSetChanged();

    }

    /**
     * Unlike changeItems, this does not notify the pager, so new labels appear only when the pager
     * next asks for titles.
     */
    public void changeTitle(String[] titles){
        this.titles = titles;
    }

    public String[] getTitles() {
        return titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty array falls back to the superclass title. A non-empty array needs an
        // entry for every position, or the lookup throws.
        if (titles != null && titles.length > 0)
            return titles[position];
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop every existing fragment on each data change, so
        // changeItems takes effect on all pages.
        return POSITION_NONE;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // A position past the end yields the first fragment; an empty list still throws here.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }


}
