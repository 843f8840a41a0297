package melvelor.teacher.teachermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.eldevio.common.BaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import melvelor.teacher.R;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.teachermanage.model.E_Select_Date_Type;
import melvelor.teacher.teachermanage.ui.SelectDateTypeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectDateTypeTest {

    public static class Receiver {
        final List<EventBusModel> got = new ArrayList<>();

        public void onEvent(EventBusModel model) {
            got.add(model);
        }
    }

    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() {
        new BaseApp().init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
    }

    /** Opened as SeeRecordActivity opens it, with a custom range. */
    private SelectDateTypeActivity open(String start, String end) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateTypeActivity.class);
        intent.putExtra("date_type", E_Select_Date_Type.自定义时间段.ordinal());
        intent.putExtra("start_date", start);
        intent.putExtra("end_date", end);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(SelectDateTypeActivity.class, intent).setup().get();
    }

    /** 自定义时间段: confirming posts the range and closes the screen. */
    @Test
    public void customRangeIsPosted() {
        SelectDateTypeActivity activity = open("2026-3-5", "2026-4-1");
        activity.findViewById(R.id.btn_true).performClick();
        assertEquals(1, receiver.got.size());
        assertEquals(E_Select_Date_Type.自定义时间段.ordinal(), receiver.got.get(0).getType());
        assertEquals("2026-3-5", receiver.got.get(0).getStartDate());
        assertEquals("2026-4-1", receiver.got.get(0).getEndDate());
        assertTrue(activity.isFinishing());
    }

    /** An end before the start is refused with a message; nothing is posted. */
    @Test
    public void endBeforeStartIsRefused() {
        SelectDateTypeActivity activity = open("2026-4-1", "2026-3-5");
        activity.findViewById(R.id.btn_true).performClick();
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        assertTrue(receiver.got.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
