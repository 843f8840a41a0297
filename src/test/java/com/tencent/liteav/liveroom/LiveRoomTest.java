/*
 * Runs the live room end to end inside Robolectric. Each test gets a fresh stub back end, and the
 * app preference and GlobalCommonVariable are pointed at it, with a login token set. The test
 * instance registers on the default EventBus and turns each lesson-record event and live-data
 * event into a string in a shared list. Helpers build the anchor and audience screens with
 * matching ids: room 1001, live L1, author T1. The tests then drive going live, ending the live
 * and the screen lifecycles, and check the events, the stub's view list and the audience's finish
 * dialog. The main looper is idled before each dialog lookup so pending fragment work is done
 * first.
 */
package com.tencent.liteav.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.eldevio.common.BaseApp;
import com.eldevio.common.GlobalCommonVariable;
import com.eldevio.common.utils.SPUtils;
import com.tencent.liteav.liveroom.model.AddLivingRecordModel;
import com.tencent.liteav.liveroom.model.TenCentConfigModel;
import com.tencent.liteav.liveroom.ui.anchor.TCCameraAnchorActivity;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.BackEnd;

/** The live room: the anchor goes live, a teacher watches (recorded on the server), the live ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomTest {
    /**
     * A copy-on-write list, so events added on another thread can be read by the test thread
     * without locking.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Set fresh in setUp and stopped in tearDown, so no test sees another test's stub.
     */
    private BackEnd backEnd;

    /**
     * greenrobot EventBus 2.x calls methods named onEvent by their parameter type. The record is
     * logged as record:lesson:status, for example record:L1:0 when a live starts and record:L1:1
     * when it ends.
     */
    public void onEvent(AddLivingRecordModel m) {
        events.add("record:" + m.getLessonId() + ":" + m.getStatus());
    }

    /**
     * Only the event's type string is kept, for example live_quit_change_data.
     */
    public void onEvent(EventTcLiveData<String> e) {
        events.add(e.getType());
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared library set-up runs over Robolectric's application before any screen is
        // built.
        new BaseApp().init(app);
        Field single = GlobalCommonVariable.class.getDeclaredField("globalVariable");
        single.setAccessible(true);
        single.set(null, null); // made again over this test's application
        // The stub is started with "{}" as its argument.
        backEnd = BackEnd.start("{}");
        // The stub's base URL is stored under pref_item_api_url in login_path before any screen
        // exists, so screens built later read it.
        SPUtils.put(app, "login_path", "pref_item_api_url", backEnd.baseUrl());
        // The token is set on the freshly made global object after the reset above; setting it
        // before the reset would be lost.
        GlobalCommonVariable.getGlobalVariable().setToken("token-T2");
        // Registered last, after everything it may observe is set up. It is unregistered in
        // tearDown because the default bus is process-wide and would otherwise keep delivering to
        // this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backEnd.stop();
    }

    /**
     * Only the biz id is set. An empty id is what the no-settings test uses to make going live
     * fail.
     */
    private static TenCentConfigModel config(String bizId) {
        TenCentConfigModel model = new TenCentConfigModel();
        model.setBizId(bizId);
        return model;
    }

    /** As VCourseDetailActivity.getLivingInfo starts the anchor's room. */
    private static ActivityController<TCCameraAnchorActivity> anchor(String bizId) {
        // setup() takes the screen through create, start and resume. The controller is returned so
        // a test can pause, stop or destroy it later. room_id 1001 and LIVE_ID L1 match the
        // audience's group_id and live_id.
        return Robolectric.buildActivity(TCCameraAnchorActivity.class, new Intent()
                .putExtra("room_id", 1001L).putExtra("LIVE_ID", "L1").putExtra("live_title", "户外活动直播")
                .putExtra("author_name", "王老师").putExtra("author_header", "")
                .putExtra("ten_cent_config_model", config(bizId)).putExtra("author_id", "T1")
                .putExtra("is_allow_ask", true).putExtra("is_allow_chat", true)).setup();
    }

    /** As VLiveCourseFragment starts the audience's room. */
    private static ActivityController<TCAudienceActivity> audience() {
        // The viewer is T2 watching pusher T1 in group 1001 of live L1; T2 is the id the test
        // later looks for in the stub's view list.
        return Robolectric.buildActivity(TCAudienceActivity.class, new Intent()
                .putExtra("live_id", "L1").putExtra("group_id", 1001L).putExtra("pusher_id", "T1")
                .putExtra("pusher_name", "王老师").putExtra("pusher_avatar", "").putExtra("mi_group_id", "")
                .putExtra("user_header", "").putExtra("user_id", "T2").putExtra("user_name", "李老师")
                .putExtra("ten_cent_config_model", config("1234"))
                .putExtra("is_allow_ask", true).putExtra("is_allow_chat", true)).setup();
    }

    /**
     * Returns null when no dialog with this tag has been added.
     */
    private static DialogFragment finishDialog(TCAudienceActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is the one the audience screen is expected to use for its finish-watching
        // dialog.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("FinishWatchLiveDialogFragment");
    }

    private String read(String path) throws Exception {
        // A plain GET against the stub, outside the app's own code, to read what the app has sent
        // it.
        try (InputStream in = new URL(backEnd.baseUrl() + path).openStream()) {
            // The \A delimiter makes the whole body one token. An empty body would make next()
            // throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void anchorGoesLiveAndAViewerIsRecordedUntilTheLiveEnds() throws Exception {
        TCCameraAnchorActivity anchor = anchor("1234").get();
        anchor.findViewById(R.id.btn_start_live).performClick();
        // Clicking start must post a lesson record for L1 with status 0.
        assertTrue(events.contains("record:L1:0"));

        TCAudienceActivity viewer = audience().get();
        String views = "";
        // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each round
        // so the viewer's posted work runs, until the view list contains T2.
        for (int i = 0; i < 100 && !views.contains("T2"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            views = read("/api/Lesson/GetLessonViewList?LessonId=L1");
        }
        // The last body is the failure message.
        assertTrue(views, views.contains("T2"));
        // While the anchor is live, the viewer must not see a finish dialog.
        assertEquals(null, finishDialog(viewer));

        // Ending the live must post status 1 for L1 and a live_quit_change_data event, and must
        // make the viewer show the finish dialog with the anchor's name.
        anchor.findViewById(R.id.btn_anchor_cancel).performClick();
        assertTrue(events.contains("record:L1:1"));
        assertTrue(events.contains("live_quit_change_data"));
        DialogFragment dialog = finishDialog(viewer);
        assertNotNull(dialog);
        assertEquals("王老师", ((TextView) dialog.getView().findViewById(R.id.tv_author_name)).getText().toString());
    }

    @Test
    public void noLiveWithoutStreamSettingsAndNoStreamWithoutALive() {
        // With an empty biz id, start is refused with a toast, and nothing at all is posted, not
        // even a status-0 record.
        anchor("").get().findViewById(R.id.btn_start_live).performClick();
        assertEquals("直播参数错误，无法开始直播", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());

        // A viewer who joins when no live is running gets the finish dialog straight away.
        assertNotNull(finishDialog(audience().get()));
    }

    @Test
    public void closingTheAnchorScreenWhileLiveEndsTheLive() {
        ActivityController<TCCameraAnchorActivity> anchor = anchor("1234");
        anchor.get().findViewById(R.id.btn_start_live).performClick();
        assertTrue(events.contains("record:L1:0"));

        // Destroying the anchor screen through its lifecycle, without pressing cancel, must still
        // post the status-1 record.
        anchor.pause().stop().destroy();

        assertTrue(events.toString(), events.contains("record:L1:1"));
        assertNotNull(finishDialog(audience().get()));
    }

    @Test
    public void liveEndingWhileTheViewerIsInTheBackgroundShowsTheFinishDialogOnReturn() {
        ActivityController<TCCameraAnchorActivity> anchor = anchor("1234");
        anchor.get().findViewById(R.id.btn_start_live).performClick();
        ActivityController<TCAudienceActivity> viewer = audience();
        assertEquals(null, finishDialog(viewer.get()));
        // The viewer is stopped before the live ends and only restarted afterwards.
        viewer.pause().stop();

        anchor.get().findViewById(R.id.btn_anchor_cancel).performClick();

        viewer.restart().start().resume();
        // The dialog is expected once the viewer is back in the foreground.
        assertNotNull(finishDialog(viewer.get()));
        // Destroys the anchor screen, which is left running after the live is ended.
        anchor.destroy();
    }
}
