/*
 * Builds the labels for the shoot mode switcher as centred TextViews with fixed text size and side
 * padding. It has no list or selection state of its own: the caller asks for each label with
 * getView(position) and colours the chosen one with setSelected.
 */
package com.eldevio.medialibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Labels of the shoot mode switcher (拍照 / 录像); the selected one is drawn in yellow.
 */
public class HorizontalAdapter {

    private final Context context;
    private final List<String> items;

    public HorizontalAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public View getView(int position) {
        TextView tv = new TextView(context);
        tv.setText(items.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Converts 16dp to pixels, so on a screen with density 2.0 the padding is 32 px on each
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        // Every label starts white. The caller must call setSelected(view, true) to show the
        // chosen one, and must pass only views made here because of the TextView cast.
        setSelected(tv, false);
        return tv;
    }

    public void setSelected(View view, boolean selected) {
        ((TextView) view).setTextColor(selected ? Color.parseColor("#FFD700") : Color.WHITE);
    }
}
