/*
 * Keeps its own copy of the fragment list, so caller changes after construction do not reach the
 * pager; addFragment replaces that copy and notifies.
 */
package melvelor.teacher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the recipe pages, one fragment per day.
 */
public class MyFoodViewPager extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public MyFoodViewPager(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments.addAll(fragments);
    }

    /** Replaces the pages with the given list. */
    public void addFragment(List<? extends Fragment> list) {
        fragments.clear();
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
        // so a replaced list shows instead of the old fragments.
        return POSITION_NONE;
    }
}
