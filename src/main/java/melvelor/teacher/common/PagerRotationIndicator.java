/*
 * Drives an auto-rotating banner ViewPager. It builds one dot per item, then installs a touch
 * listener and a subclass-supplied page-change listener. A Handler message loop with what == 0
 * advances the pager every 5000 ms. Touching the pager pauses the loop and lifting the finger
 * restarts it. For a single item the subclass's intro hook is called instead and the dots are
 * hidden; an empty list just hides the dots. addModels swaps in new data and rebuilds everything
 * through the same init path.
 */
package melvelor.teacher.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;

import java.util.ArrayList;

public abstract  class PagerRotationIndicator<T> {

    public Context mContext;
    /// 数据源
    public ArrayList<T> mDatas;
    /// 广告自动翻页定时器
    public Handler pagerHandler;
    /// 广告翻页控件
    public ViewPager mViewPager;
    /// 广告翻页指示器
    public LinearLayout mllIndicator;
    /// Banner简介
    public TextView mtxtBannerInformation;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public PagerRotationIndicator(ArrayList<T> datas, ViewPager viewPager, Context context,
                                  TextView txtBannerInformation, LinearLayout llIndicator){

        this.mDatas = datas;
        this.mViewPager = viewPager;
        this.mContext = context;
        this.mtxtBannerInformation = txtBannerInformation;
        this.mllIndicator = llIndicator;
        init(this.mDatas);
    }

    /**
     * 设置数据源
     * @param datas 数据源广告实体
     */
    public void addModels(ArrayList<T> datas) {
        this.mDatas = datas;
        // Clearing pending ticks here is what stops rotation when the new list has one or no
        // items, since init only reschedules for two or more.
        if(pagerHandler!=null){
            pagerHandler.removeMessages(0);
        }
        init(this.mDatas);
    }

    /**
     * 功能描述：初始化广告翻页
     * @param datas datas
     */
    private void init(final ArrayList<T> datas) {
        // A null list leaves the existing dots, listeners and pending tick untouched.
        if (datas == null) {
            return;
        }
        if (datas.size() > 1) {
            // Dots are rebuilt from scratch, so their count always equals the new list size.
            mllIndicator.removeAllViews();
            mllIndicator.setVisibility(View.VISIBLE);
            for (int i = 0; i < datas.size(); i++) {
                ImageView image = new ImageView(BaseApplication.getContext());
                // Sizes are raw pixels: a 16x16 dot with a 5 px left margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
                lp.setMargins(5, 0, 0, 0);
                image.setLayoutParams(lp);
                if (i == 0) {
                    image.setImageResource(R.drawable.pager_indicator_point_while);
                } else {
                    image.setImageResource(R.drawable.pager_indicator_point_gray);
                }
                mllIndicator.addView(image);
            }
            ///触摸事件
            mViewPager.setOnTouchListener(new AdPagerOnTouchListener(mDatas));
            // 页面跳转事件
            if (mPageChangeListener != null) {
                // Dropping the previous listener keeps repeated addModels calls from stacking
                // listeners on the pager.
                mViewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            mPageChangeListener = getOnpagerChange(mDatas);
            mViewPager.addOnPageChangeListener(mPageChangeListener);
            if(pagerHandler==null){
                // Created once and reused. The no-argument Handler binds to the constructing
                // thread's Looper.
                pagerHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            // For example, if item 3 is showing, the tick calls setCurrentItem(4),
                            // then schedules the next tick.
                            int nextPage = mViewPager.getCurrentItem() + 1;
                            mViewPager.setCurrentItem(nextPage);
                        }
                        // Removing before sending keeps at most one tick pending, so the loop
                        // never speeds up.
                        pagerHandler.removeMessages(0);
                        pagerHandler.sendEmptyMessageDelayed(0, 5000);
                    }
                };
                pagerHandler.removeMessages(0);
                pagerHandler.sendEmptyMessageDelayed(0, 5000);
            }else{
                pagerHandler.removeMessages(0);
                pagerHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }else if(datas.size() == 1){
            settingBannerIntro(datas.get(0));
            mllIndicator.setVisibility(View.GONE);
        }else{
            mllIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until init has run with two or more items.
     */
    public Handler getHandler() {
        if (pagerHandler!=null) {
            return pagerHandler;
        } else {
            return null;
        }
    }

    /**
     * 自定义事件通知
     */
    protected abstract void settingBannerIntro(T model);
    /**
     * Called on every rebuild with two or more items; the returned listener is registered on the
     * pager.
     */
    protected abstract ViewPager.OnPageChangeListener getOnpagerChange(ArrayList<T> datas);

    private class AdPagerOnTouchListener implements View.OnTouchListener {

        /**
         * Holds the list current at init time; a later addModels installs a fresh listener with
         * the new list.
         */
        private ArrayList<T> mDatas;
        public AdPagerOnTouchListener(ArrayList<T> datas) {
            this.mDatas = datas;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mDatas.size() > 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Down and move cancel the pending tick, so the page does not turn under
                        // the user's finger.
                        pagerHandler.removeMessages(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 开始图片滚动
                        pagerHandler.sendEmptyMessageDelayed(0, 5000);
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets the ViewPager still handle the swipe itself.
            return false;
        }
    }
}
