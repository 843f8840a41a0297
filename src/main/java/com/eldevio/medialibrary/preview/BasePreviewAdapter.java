/*
 * Feeds a list of items to a ViewPager, leaving subclasses to build each page's View while this
 * base class keeps the list, the page count and page removal. Edits made through delItemData or
 * initItemData call notifyDataSetChanged. Because getItemPosition reports POSITION_NONE for every
 * page while the list is non-empty, the pager then drops and rebuilds all pages instead of moving
 * them.
 */
package com.eldevio.medialibrary.preview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class BasePreviewAdapter<T> extends PagerAdapter{

    private ArrayList<T> mTS;
    private int mChildCount = 0;

    /**
     * Returns the adapter's own list reference, so changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public ArrayList<T> getmTS() {
        return mTS;
    }

    /**
     * 扩展 适配 mTS
     * @param mTS
     */
    public BasePreviewAdapter(ArrayList<T> mTS) {
        this.mTS = mTS;
    }

    /**
     * 删除一条数据
     * @throws Exception
     */
    public void delItemData (int index) throws Exception {
        // A null or empty list is left alone; an index outside 0..size-1 makes ArrayList.remove
        // throw.
        if (null != mTS && mTS.size() > 0) {
            mTS.remove(index);
            notifyDataSetChanged();
        }

    }

    /**
     * 初始化新的数据
     * @param imageModels
     */
    public void initItemData(ArrayList<T> imageModels) {
        // A null or empty argument keeps the current list, so this method cannot clear the pager.
        if (null != imageModels && imageModels.size() > 0) {
            mTS = imageModels;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (null != mTS) {
            return mTS.size();
        }
        return 0;
    }

    /**
     * Must add the page View to container and return that same View, because isViewFromObject
     * matches by identity and destroyItem removes the returned object as a View.
     */
    protected abstract View childInstantiateItem (ViewGroup container, int position, ArrayList<T> mTS);

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public View instantiateItem (ViewGroup container, int position) {
        return childInstantiateItem(container, position, mTS);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * 获取索引下的TS
     * @param position 索引
     * @return
     */
    public T getItemPosition(int position) throws Exception {
        if (null != mTS && mTS.size() > 0) {
            return mTS.get(position);
        }
        return null;
    }

    /**
     * 触发child更新
     */
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * 刷新所有Item
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for every page forces the pager to rebuild each page on a data
        // change; with an empty list the default answer is used.
        if (getCount() > 0){
            mChildCount--;
            return PagerAdapter.POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
