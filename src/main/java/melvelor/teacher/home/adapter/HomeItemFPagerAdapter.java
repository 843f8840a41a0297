/*
 * Feeds a ViewPager from a fragment list that changeItems can swap. Because getItemPosition always
 * answers POSITION_NONE, each notifyDataSetChanged makes the pager drop and rebuild every page
 * from the current list.
 */
package melvelor.teacher.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class HomeItemFPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragmentList = null;
    private int currentPageIndex = 0;

    public HomeItemFPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    public void changeItems(ArrayList<Fragment> fragmentList) {
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    public ArrayList<Fragment> getFragmentList() {
        return mFragmentList;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // An out-of-range position falls back to the first fragment, so the list must hold at
        // least one fragment.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out
                .println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
