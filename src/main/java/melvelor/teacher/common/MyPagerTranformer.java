/*
 * A ViewPager.PageTransformer that shrinks pages as they move away from the centre. Scale runs
 * from 1 at offset 0 down to MIN_SCALE, 0.85, at an offset of 0.15 and beyond.
 */
package melvelor.teacher.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class MyPagerTranformer implements ViewPager.PageTransformer {

    private final static String TAG = "melvelor.teacher.common.MyPagerTranformer";
    private static final float MIN_SCALE = 0.85f;


    @Override
    public void transformPage(@NonNull View page, float position) {
        // 1 - |position| reaches MIN_SCALE at an offset of 0.15, so the shrinking happens over the
        // first 0.15 of a swipe. At 0.1 the scale is 0.9; at 0.5 it is 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));

        // At the exact offsets 2, -1 and 1 the scale is set straight to 0.85, which is also what
        // scale gives there.
        if (position == 2) {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        } else if (position < -2 && position < -1) {
            // This page is way off-screen to the left.
            page.setScaleY(scale);
            page.setScaleX(scale);
        } else if (position == -1) {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        } else if (position >= -1 && position < 1) {
            // Modify the default slide transition to shrink the page as well
            page.setScaleY(scale);
            page.setScaleX(scale);
        }else if (position == 1) {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        }else if (position > 1 && position < 2
        ) {
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
