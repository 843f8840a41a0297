// Stand-in for the ldf month calendar (com.ldf.calendar): pages the months of an interval, `monthNum` month pages
// from the seed date's month (today's when null); new marks re-render every page.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarIntervalViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> pagers = new ArrayList<>();

    public CalendarIntervalViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendayType type,
                                       IDayRenderer dayRenderer, CalendarDate seedDate, int monthNum) {
        CalendarDate start = seedDate != null ? seedDate : new CalendarDate();
        for (int i = 0; i < Math.max(monthNum, 1); i++) {
            pagers.add(new Calendar(context, dayRenderer, start.monthStart(i), listener));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    public void setMarkDataChange(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
        for (Calendar calendar : pagers) calendar.refresh();
    }

    /** Per-day progress; the app's day renderers draw none of it, so the pages are only rendered again. */
    public void setMarkProgressChange(HashMap<String, Float> progress) {
        for (Calendar calendar : pagers) calendar.refresh();
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = pagers.get(position);
        if (calendar.getParent() == null) container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
