package melvelor.teacher.teachermanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.observation.ui.AddObservationRecordActivity;
import melvelor.teacher.observation.ui.ObservationActivity;
import melvelor.teacher.teachermanage.widget.DatePickerView;
import stubserver.BackEnd;

/** The observation form's time (CustomDatePicker): a later time than now can't be picked; an earlier year is taken into the form. */
@RunWith(RobolectricTestRunner.class)
public class ObservationTimePickerTest {
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Drags a wheel by one item: down (+1) goes to the earlier value, up (-1) to the later one. */
    private static void drag(DatePickerView wheel, int items) {
        float y = items * Math.max(1, wheel.getHeight() / 5f);
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    private static String pick(AddObservationRecordActivity form, int years) {
        form.findViewById(R.id.tv_sel_observation_day).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        drag(picker.findViewById(R.id.year_pv), years);
        picker.findViewById(R.id.tv_select).performClick();
        return ((TextView) form.findViewById(R.id.tv_sel_observation_day)).getText().toString();
    }

    @Test
    public void theTimeCanGoBackButNotPastNow() throws Exception {
        server = PartServer.start("{}");
        ObservationActivity host = Robolectric.buildActivity(ObservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObservationActivity.class).putExtra(ObservationActivity.TYPE, 2)).setup().get();
        host.findViewById(R.id.tv_edit).performClick();
        AddObservationRecordActivity form = Robolectric.buildActivity(AddObservationRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String now = ((TextView) form.findViewById(R.id.tv_sel_observation_day)).getText().toString();

        assertEquals(now, pick(form, -1)); // next year: beyond now, the wheel stops
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        Calendar lastYear = Calendar.getInstance();
        lastYear.setTime(f.parse(now));
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(f.format(lastYear.getTime()), pick(form, 1));
    }
}
