/*
 * Listens to TabLayout selection and sets each tab's text bold when selected and normal when
 * unselected. The text is the first TextView found by a depth-first search of the tab's custom
 * view, or of the default tab view; tabs without a TextView are left as they are.
 */
package com.eldevio.common.widget;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout选中项文字加粗，未选中项恢复常规
 */
public class TabSelectedImpl implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setBold(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setBold(tab, false);
    }

    /**
     * Reselecting keeps the bold state set on selection.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private static void setBold(TabLayout.Tab tab, boolean bold) {
        // A custom view takes precedence; otherwise the TabLayout's own tab view holds the label.
        View view = tab.getCustomView() != null ? tab.getCustomView() : tab.view;
        TextView tv = findText(view);
        if (tv != null) tv.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * Depth-first in child order, returning the first TextView met.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView tv = findText(g.getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }
}
