/*
 * Pages through a given list of leaderboard fragments, returning each one directly by its
 * position.
 */
package melvelor.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import melvelor.teacher.more.leader.LeaderboardFragment;

import java.util.ArrayList;

public class LeaderboardFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<LeaderboardFragment> lFragments;

    public LeaderboardFragmentPagerAdapter(FragmentManager fm, ArrayList<LeaderboardFragment> lFragments) {
        super(fm);
        this.lFragments = lFragments;
    }

    @Override
    public Fragment getItem(int position) {

        return lFragments.get(position);
    }

    @Override
    public int getCount() {
        return lFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id keys the fragment in the FragmentManager. Using the hashCode means a
        // different fragment at the same position is added, instead of an old one being found by
        // index.
        return lFragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes notifyDataSetChanged remove and re-create all pages.
        return PagerAdapter.POSITION_NONE;
    }
}
