/*
 * Backs a ViewPager with image pages that seem to loop without end. Whenever data exists the count
 * is huge, and each position is folded back onto the data list. ImageViews removed from the pager
 * are pooled and reused for later pages. Subclasses fill each page through initGoTo, which gets
 * the container, the folded index, the list and the view to bind.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class DefaultPagerAdapter<T> extends PagerAdapter {

    public Context mContext;

    public ArrayList<T> mDatas = new ArrayList<>();

    /**
     * Called once for each page being created, before the view is added to the container; the
     * index passed in is already reduced to a valid list position.
     */
    protected abstract void initGoTo(ViewGroup container, int i, ArrayList<T> mDatas, ImageView convertView);

    /**
     * Pool of pages that destroyItem has removed; instantiateItem takes them back from the front.
     */
    private LinkedList<ImageView> convertView = new LinkedList<>();


    public DefaultPagerAdapter(@NonNull Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 重新加载数据
     *
     * @param mDatas
     */
    public void addDatas(final ArrayList<T> mDatas) {
        // Keeps the caller's list itself, so later edits to that list show up in the pager.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * 集合添加数据
     *
     * @param t
     */
    public void addDataIndex(T t) {
        this.mDatas.add(t);
    }

    /**
     * 在指定位置添加数据
     *
     * @param t
     * @param position
     */
    public void addDataIndex(T t, int position) {
        this.mDatas.add(position, t);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView t = (ImageView) object;
        convertView.add(t);
        container.removeView(t);
    }

    @Override
    public int getCount() {
        // Any non-empty list reports Integer.MAX_VALUE pages so the user can swipe on and on; an
        // empty list reports 0.
        return mDatas.size() != 0 ? Integer.MAX_VALUE : mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int tureP;

        if (mDatas.size() > 1) {
            // With 3 items, position 7 maps to 7 % 3 = 1; with a single item every position maps
            // to 0.
            tureP = position % mDatas.size();
        } else {
            tureP = 0;
        }

        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (convertView.size() > 0) {
            image = convertView.remove(0);
        } else {
            image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        initGoTo(container, tureP, mDatas, image);

        container.addView(image);

        return image;
    }
}
