// Stand-in for the ldf month calendar (com.ldf.calendar): a day cell built from the app's cell layout; subclasses
// render `day` in refreshContent() and make fresh cells in copy().
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ldf.calendar.interf.IDayRenderer;

public abstract class DayView extends RelativeLayout implements IDayRenderer {
    protected Day day;
    protected Context context;
    protected int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void setDay(Day day) {
        this.day = day;
        refreshContent();
    }

    @Override
    public void refreshContent() {
        invalidate();
    }
}
