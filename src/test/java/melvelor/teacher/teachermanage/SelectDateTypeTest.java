/*
 * Tests the date-type picker that 观察统计 opens from its 按天查看 title. Choosing a type closes the
 * picker and changes how the date is shown and stepped. A custom range is checked before anything
 * is posted. The outcome of the picker reaches other screens as an EventBusModel on the default
 * EventBus, which Receiver collects. setUp replaces that bus with a fresh one and registers
 * Receiver on it, and tearDown unregisters it. One test checks DateUtils.getWeekOfMonth directly
 * with known dates.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eldevio.common.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import melvelor.teacher.R;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.model.E_Select_Date_Type;
import melvelor.teacher.teachermanage.ui.SeeRecordActivity;
import melvelor.teacher.teachermanage.ui.SelectDateTypeActivity;
import stubserver.BackEnd;

/** 观察统计's date type (选择日期, its title bar's 按天查看): the four choices; a week is shown by its week of the month and the arrows step it;
 * a custom range is posted, an end before its start refused. */
@RunWith(RobolectricTestRunner.class)
public class SelectDateTypeTest {

    /**
     * Receiver is public with a public onEvent method so that the greenrobot bus can find it when
     * it is registered.
     */
    public static class Receiver {
        final List<EventBusModel> got = new ArrayList<>();

        public void onEvent(EventBusModel model) {
            // The event type is compared with the ordinal of 自定义时间段, so only custom-range posts
            // are kept, and got.size() counts exactly those.
            if (model.getType() == E_Select_Date_Type.自定义时间段.ordinal()) got.add(model);
        }
    }

    private final Receiver receiver = new Receiver();
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        BatchAppraiseTest.freshCache();
        // The "{}" answer gives the screens no canned data, so these tests depend only on dates
        // worked out on the device.
        server = PartServer.start("{}");
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // the screens of earlier tests (their 观察统计 pages) stop listening
        // Registering after the reset puts the receiver on the new default bus, which is the bus
        // the picker posts to.
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        // Unregistering before the next test replaces the bus keeps a stale receiver from
        // collecting anything.
        EventBus.getDefault().unregister(receiver);
        server.stop();
    }

    private static String date(SeeRecordActivity stats) {
        // tv_date is the title line under the type, for example "2026年12月  第3周".
        return ((TextView) stats.findViewById(R.id.tv_date)).getText().toString();
    }

    @Test
    public void aWeekShowsItsWeekOfTheMonthAndTheArrowsStepIt() throws Exception {
        SeeRecordActivity stats = SeeRecordTest.open();
        // The title bar starts as 按天查看, and tapping it starts the picker, which
        // getNextStartedActivity then hands back.
        tap(stats, "按天查看");
        Intent open = shadowOf(stats).getNextStartedActivity();
        ActivityController<SelectDateTypeActivity> controller = Robolectric.buildActivity(SelectDateTypeActivity.class, open).setup();
        SelectDateTypeActivity types = controller.get();
        for (String choice : new String[]{"按天查看", "按周查看", "按月查看", "自定义时间段", "开始日期", "结束日期", "确定"})
            assertTrue(choice, sees(types, choice));
        tap(types, "按周查看");
        // A preset type closes the picker as soon as it is tapped. Only the custom range needs 确定.
        assertTrue(types.isFinishing());
        // Destroying the picker stands for the back step to 观察统计.
        controller.pause().stop().destroy();

        assertTrue(sees(stats, "按周查看"));
        String week = date(stats);
        // The pattern has two spaces before 第. The week number is 1 to 6, because a month can
        // touch up to six Monday-first weeks.
        assertTrue(week, week.matches("\\d{4}年\\d{2}月  第[1-6]周"));
        tap(stats, "上一个");
        assertNotEquals(week, date(stats));
        tap(stats, "下一个");
        // Stepping back and then forward gives exactly the original text, so each arrow moves by
        // one week.
        assertEquals(week, date(stats));
    }

    /** A week is counted from the 1st of the shown date's month (Monday first), also when its Monday is in the month before. */
    @Test
    public void theWeekOfTheMonthCountsFromItsFirst() {
        // 2026-12-14 is a Monday, so the 1st is a Tuesday in the week that begins on Monday 11-30.
        // That makes week 1 run 11-30 to 12-06, week 2 run 12-07 to 12-13, and week 3 begin on
        // 12-14, which holds the 16th. Likewise 12-03 is in week 1 and 12-31 (week starting 12-28)
        // is in week 5.
        assertEquals(3, DateUtils.getWeekOfMonth("2026-12-16", "2026-12-14"));
        assertEquals(1, DateUtils.getWeekOfMonth("2026-12-03", "2026-11-30"));
        assertEquals(5, DateUtils.getWeekOfMonth("2026-12-31", "2026-12-28"));
    }

    /** Opened as SeeRecordActivity opens it, with a custom range. */
    private static SelectDateTypeActivity custom(String start, String end) {
        // The start and end are passed as strings that are not zero-padded, under the same extra
        // keys the statistics screen uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateTypeActivity.class)
                .putExtra("date_type", E_Select_Date_Type.自定义时间段.ordinal()).putExtra("start_date", start).putExtra("end_date", end)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(SelectDateTypeActivity.class, intent).setup().get();
    }

    @Test
    public void aCustomRangeIsPostedAndAnEndBeforeItsStartRefused() {
        SelectDateTypeActivity refused = custom("2026-4-1", "2026-3-5");
        tap(refused, "确定");
        // A start of 4-1 with an end of 3-5 is refused with a toast, no event is posted and the
        // picker stays open.
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        assertTrue(receiver.got.isEmpty());
        assertFalse(refused.isFinishing());

        SelectDateTypeActivity activity = custom("2026-3-5", "2026-4-1");
        // The screen shows the start padded as 2026-03-05.
        assertTrue(sees(activity, "2026-03-05"));
        tap(activity, "确定");
        assertEquals(1, receiver.got.size());
        // The posted event carries the dates exactly as they were passed in, without padding.
        assertEquals("2026-3-5", receiver.got.get(0).getStartDate());
        assertEquals("2026-4-1", receiver.got.get(0).getEndDate());
        assertTrue(activity.isFinishing());
    }
}
