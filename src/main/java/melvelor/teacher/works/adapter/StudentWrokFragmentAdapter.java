/*
 * Pages a list of WorkInformationFragment objects through a state-saving pager adapter, reading
 * the very list passed to the constructor. The replace and remove methods edit that list by index
 * and call notifyDataSetChanged. Because getItemPosition returns POSITION_NONE for every page,
 * each change makes the pager rebuild all pages.
 */
package melvelor.teacher.works.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import melvelor.teacher.works.WorkInformationFragment;

import java.util.ArrayList;

/**
 * 【作品- 学生作品的适配器】
 */
public class StudentWrokFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<WorkInformationFragment> mFragments;

    public StudentWrokFragmentAdapter(FragmentManager fm, ArrayList<WorkInformationFragment> list) {
        super(fm);
        this.mFragments = list;
    }


    /**
     * Replaces the fragment at position; the index must already exist in the list, or the remove
     * call throws.
     */
    public void addFragmentModel(WorkInformationFragment fragmenModel, int position) {
        mFragments.remove(position);
        mFragments.add(position, fragmenModel);
        notifyDataSetChanged();
    }

    public void removeFragmentModel(WorkInformationFragment fragmentModel, int position) {
        mFragments.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments != null ? mFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // A NullPointerException thrown while the base class finishes its pending fragment
        // transaction is caught and printed instead of crashing the pager.
        try {
            super.finishUpdate(container);
        } catch ( NullPointerException e ) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
