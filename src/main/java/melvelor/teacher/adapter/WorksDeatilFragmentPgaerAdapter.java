/*
 * Pages WorksDetailsFragment instances held in a list. Callers can append to it, replace it, keep
 * only its first two pages and refresh the rest, or swap the page at one position. getItemPosition
 * returns POSITION_NONE unconditionally, so after every notifyDataSetChanged the ViewPager treats
 * all pages as changed and rebuilds them. getItemId uses each fragment's hash code, so the stored
 * fragments are keyed per instance rather than per position. finishUpdate catches a
 * NullPointerException from the superclass and prints a note instead.
 */
package melvelor.teacher.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import melvelor.teacher.more.WorksDetailsFragment;

import java.util.ArrayList;

/**
 * fragment适配器
 */
public class WorksDeatilFragmentPgaerAdapter extends FragmentPagerAdapter {

    private ArrayList<WorksDetailsFragment> mFragments;

    public WorksDeatilFragmentPgaerAdapter(FragmentManager fm,ArrayList<WorksDetailsFragment>fragments) {
        super(fm);
        // Uses the caller's list directly, so the caller and the adapter share it.
        mFragments= fragments;
    }


    public void addFragmentList(ArrayList<WorksDetailsFragment> fragments){
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    /**
     * Replaces all pages with the given ones.
     */
    public void addFragments(ArrayList<WorksDetailsFragment> fragments){
        if(null!= mFragments && mFragments.size()>0) {
            mFragments.clear();
        }
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    /**
     * Keeps the first two current pages and replaces the rest with the given fragments. When the
     * list is not empty it must hold at least two fragments, otherwise get(1) throws.
     */
    public void addFragmentfresh(ArrayList<WorksDetailsFragment> fragments){
        ArrayList<WorksDetailsFragment> objects = new ArrayList<>();
        if(null!= mFragments && mFragments.size()>0) {
            objects.add(mFragments.get(0));
            objects.add(mFragments.get(1));
            mFragments.clear();
        }

        objects.addAll(fragments);
        mFragments.addAll(objects);

        notifyDataSetChanged();
    }


    /**
     * Replaces the page at position, which must already exist, with the given fragment.
     */
    public void addFragmentModel(WorksDetailsFragment fragment,int position){
        mFragments.remove(position);
        mFragments.add(position,fragment);
        notifyDataSetChanged();
    }


    //显示第几个fragment页面
    @Override
    public Fragment getItem(int position) {
        if(null!= mFragments) {
            return mFragments.get(position);
        }else{
            return null;
        }
    }

    @Override
    public int getCount() {
        if(null!= mFragments) {
            return mFragments.size();
        }else{
            return 0;
        }
    }

    @Override
    public long getItemId(int position){
        return mFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

}
