/*
 * Drives the dot indicator of a banner ViewPager whose data, pager and indicator views are held by
 * PagerRotationIndicator. It supplies a page-change listener that lights the dot for the selected
 * item. It sets no intro text for an article.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import melvelor.teacher.R;
import melvelor.teacher.model.PlanArticleModel;

import java.util.ArrayList;

public class PlanBannerPagerHelper extends PagerRotationIndicator<PlanArticleModel> {



    public PlanBannerPagerHelper(ArrayList<PlanArticleModel> mDatas, ViewPager mPager, Context mContext, TextView mTvIndro, LinearLayout mllIndicator) {
        super(mDatas, mPager, mContext, mTvIndro, mllIndicator);
    }

    @Override
    protected ViewPager.OnPageChangeListener getOnpagerChange(ArrayList<PlanArticleModel> datas) {
        return new AdPagerChangeListener();  //adapter解耦
    }

    /**
     * Sets no intro text for a plan article.
     */
    @Override
    protected void settingBannerIntro(PlanArticleModel planArticle) {
    }

    private class AdPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // A single banner has no dots to switch. The page position is reduced modulo the item
            // count: with three items, page 7 gives index 1.
            if (mDatas.size() > 1) {
                //当前页对应的下标
                int newIndex = position % mDatas.size();
                //获取圆点个数
                int size = mllIndicator.getChildCount();
                // Dot newIndex gets the white drawable and every other dot gets the grey one; each
                // indicator child must be an ImageView.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (i == newIndex) {
                            ((ImageView) mllIndicator.getChildAt(newIndex)).setImageResource(R.drawable.pager_indicator_point_while);
                        } else {
                            ((ImageView) mllIndicator.getChildAt(i)).setImageResource(R.drawable.pager_indicator_point_gray);
                        }
                    }

                }
            }
        }
    }
}
