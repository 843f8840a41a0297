/*
 * Feeds a ViewPager from a fixed list of fragments, reporting zero pages when the list is null.
 */
package melvelor.teacher.choose.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ChooseFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    public ChooseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int i) {


        // Returns null instead of throwing when the list is null, empty or i is past its end.
        return fragments != null && fragments.size() > 0 && i < fragments.size() ? fragments.get(i) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }


}
