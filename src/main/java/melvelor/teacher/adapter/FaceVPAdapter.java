/*
 * Pages through emoji grid views built beforehand; each page key is the view itself, added on
 * instantiate and removed on destroy, so the same view objects come back when pages return.
 */
package melvelor.teacher.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 表情面板的分页：每页一个已建好的表情格子View
 */
public class FaceVPAdapter extends PagerAdapter {
    private final List<View> mViews;

    public FaceVPAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view must have no parent when added; destroyItem removes it before it can be added
        // again.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
