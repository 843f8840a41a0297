/*
 * ViewPager whose single-argument setCurrentItem jumps straight to the page without smooth
 * scrolling, by passing false to the two-argument form.
 */
package com.eldevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class EduViewPager extends ViewPager {

    public EduViewPager(Context context) {
        super(context);
    }

    public EduViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }
}
