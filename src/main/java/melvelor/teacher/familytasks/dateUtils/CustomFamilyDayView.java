/*
 * Draws one day cell of the ldf calendar. Each refresh runs three render steps on the cell's date
 * text and its two background views, then the superclass refresh. Later steps overwrite earlier
 * ones, so the mark data from Utils.loadMarkData() decides which backgrounds end up visible.
 */
package melvelor.teacher.familytasks.dateUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

import melvelor.teacher.R;

public class CustomFamilyDayView extends DayView {

    private CalendarDate today;
    private TextView dateTv;
    private View selectedBackground;
    private View unSelectBackground;

    /**
     * Finds the date text and the two backgrounds by id; all render methods write to these three
     * views.
     */
    public CustomFamilyDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        today = new CalendarDate();
        dateTv = findViewById(R.id.date);
        selectedBackground = findViewById(R.id.selected_background);
        unSelectBackground = findViewById(R.id.un_selected_background);
    }

    @Override
    public void refreshContent() {
        // Order matters: renderToday sets the text and a grey color, renderSelect replaces the
        // color and the selected background, and renderMarker runs last, so its visibility
        // settings are the ones shown.
        renderToday(day.getDate(), day.getState());
        renderSelect(day.getState());
        renderMarker(day.getDate(),day.getState());
        super.refreshContent();
    }
    private void renderMarker(CalendarDate date, State state) {
        // Dates are keyed by date.toString() and the stored string is parsed as an int, so a
        // non-numeric value throws NumberFormatException. A value of 1 shows the selected
        // background and 0 shows the unselected one; any other number leaves the views as
        // renderSelect set them.
        if (Utils.loadMarkData().containsKey(date.toString())) {
            if (Integer.parseInt(Utils.loadMarkData().get(date.toString())) == 1) {
                // Previous and next month days hide the text and both backgrounds, so those cells
                // look empty.
                if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
                    selectedBackground.setVisibility(GONE);
                    unSelectBackground.setVisibility(GONE);
                    dateTv.setVisibility(GONE);
                } else {
                    dateTv.setVisibility(VISIBLE);
                    selectedBackground.setVisibility(VISIBLE);
                    unSelectBackground.setVisibility(GONE);
                    dateTv.setTextColor(Color.WHITE);
                }
            }else if(Integer.parseInt(Utils.loadMarkData().get(date.toString())) == 0){
                if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
                    selectedBackground.setVisibility(GONE);
                    unSelectBackground.setVisibility(GONE);
                    dateTv.setVisibility(GONE);
                } else {
                    dateTv.setVisibility(VISIBLE);
                    selectedBackground.setVisibility(GONE);
                    unSelectBackground.setVisibility(VISIBLE);
                    dateTv.setTextColor(Color.WHITE);
                }
            }

        } else {
            if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
                selectedBackground.setVisibility(GONE);
                unSelectBackground.setVisibility(GONE);
                dateTv.setVisibility(GONE);
            } else {
                // Unmarked current-month dates show only the text, with both backgrounds hidden.
                dateTv.setVisibility(VISIBLE);
                selectedBackground.setVisibility(GONE);
                unSelectBackground.setVisibility(GONE);
            }
        }
    }

    private void renderSelect(State state) {
        // Selected days get white text. Other days get light grey text in adjacent months and
        // near-black text in the current month.
        if (state == State.SELECT) {
            selectedBackground.setVisibility(VISIBLE);
            dateTv.setTextColor(Color.WHITE);
        } else {
            if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
                selectedBackground.setVisibility(GONE);
                dateTv.setTextColor(Color.parseColor("#d5d5d5"));
            } else {
                selectedBackground.setVisibility(GONE);
                dateTv.setTextColor(Color.parseColor("#111111"));
            }
        }
    }

    private void renderToday(CalendarDate date, State state) {
        // Sets the day number for every date, not only today's; a null date keeps the old text.
        if (date != null) {
            dateTv.setText(""+date.day);
            dateTv.setTextColor(Color.parseColor("#d5d5d5"));
        }
    }

    @Override
    public IDayRenderer copy() {
        // Builds a fresh cell from the same context and layout resource and shares no views with
        // this one.
        return new CustomFamilyDayView(context, layoutResource);
    }


}
