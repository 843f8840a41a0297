/*
 * Registers each broadcast receiver on the application under the action the screens use and
 * attaches a listener that collects the booleans it is given. It then sends intents with and
 * without the extras the receiver looks for. Every broadcast goes through send, which idles the
 * main looper so that delivery has happened before the assertion. The last test stores a teacher
 * with UserSqliteDal, updates the photo by teacher id, and reads it back by login name.
 */
package melvelor.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.common.mybroadcastreceiver.GrowingTeacherBroadcastReceiver;
import melvelor.teacher.common.mybroadcastreceiver.GrowingTeacherType;
import melvelor.teacher.common.mybroadcastreceiver.HomeUiRefechReceiver;
import melvelor.teacher.common.mybroadcastreceiver.YearBookSemesterMessageBroadCastReceiver;
import melvelor.teacher.model.TeacherLoginModel;
import melvelor.teacher.sqlitedal.UserSqliteDal;

/** The app's broadcast receivers as the screens register and send them, and the user DAL on SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreJobsTest {
    /**
     * Robolectric's application for this test; receivers are registered on it and broadcasts are
     * sent from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric hands broadcasts to receivers on the main looper, so without the idle the
     * listener would not have been called yet.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yearBookNewFeatureBroadcastRefreshesMorePage() {
        GrowingTeacherBroadcastReceiver receiver = new GrowingTeacherBroadcastReceiver();
        app.registerReceiver(receiver, new IntentFilter("GrowingTeacherRefreshYearBoolk"));
        List<Boolean> calls = new ArrayList<>();
        receiver.setSetYearBookNewAppLinstenser(calls::add);
        Bundle bundle = new Bundle();
        // The key is the enum constant's name and the value is the other constant's ordinal, not
        // its name.
        bundle.putInt(GrowingTeacherType.刷新.name(), GrowingTeacherType.成长纪念册新功能提示.ordinal());
        send(new Intent("GrowingTeacherRefreshYearBoolk").putExtras(bundle));
        // The same action without that bundle must not reach the listener, so only one call is
        // expected.
        send(new Intent("GrowingTeacherRefreshYearBoolk"));
        assertEquals(List.of(true), calls);
    }

    @Test
    public void homeRefreshBroadcastReachesHome() {
        HomeUiRefechReceiver receiver = new HomeUiRefechReceiver();
        app.registerReceiver(receiver, new IntentFilter("melvelor.teacher.common.mybroadcastreceiver.HomeUiRefechReceiver"));
        List<Boolean> calls = new ArrayList<>();
        receiver.setUiRefechLinstener(calls::add);
        send(new Intent("melvelor.teacher.common.mybroadcastreceiver.HomeUiRefechReceiver"));
        assertEquals(List.of(true), calls);
    }

    @Test
    public void semesterMessageBroadcastRefreshesYearBookOnlyWithItsExtra() {
        String action = "melvelor.teacher.common.mybroadcastreceiver.YearBookSemesterMessageBroadCastReceiver";
        YearBookSemesterMessageBroadCastReceiver receiver = new YearBookSemesterMessageBroadCastReceiver();
        app.registerReceiver(receiver, new IntentFilter(action));
        List<Boolean> calls = new ArrayList<>();
        receiver.setRefech(calls::add);
        // Without the UiRefech extra the listener is not called; with UiRefech set to 刷新 it is
        // called once with true.
        send(new Intent(action));
        send(new Intent(action).putExtra("UiRefech", "刷新"));
        assertEquals(List.of(true), calls);
    }

    @Test
    public void userDalSavesUpdatesAndReadsBackThePhoto() {
        TeacherLoginModel user = new TeacherLoginModel();
        user.setTeacherId("t-1");
        user.setTeacherName("王老师");
        user.setPhone("13800000000");
        user.setTeacherPhoto("http://127.0.0.1/p1.jpg");
        UserSqliteDal dal = new UserSqliteDal(app);
        // The second argument, "wang", is the key that getUserPhoto reads by, while
        // updateUserPhoto below finds the row by teacher id t-1.
        dal.addUserInfo(user, "wang");
        assertEquals("http://127.0.0.1/p1.jpg", dal.getUserPhoto("wang"));
        dal.updateUserPhoto("t-1", "http://127.0.0.1/p2.jpg");
        assertEquals("http://127.0.0.1/p2.jpg", dal.getUserPhoto("wang"));
        // An unknown login gives an empty string and not null, since isEmpty is called on it
        // directly.
        assertTrue(dal.getUserPhoto("nobody").isEmpty());
    }
}
