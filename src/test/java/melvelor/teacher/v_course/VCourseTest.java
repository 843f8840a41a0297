package melvelor.teacher.v_course;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldevio.common.utils.ClickUtils;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.v_course.ui.AddClassLiveActivity;
import melvelor.teacher.v_course.ui.detail.VCourseDetailActivity;
import melvelor.teacher.v_course.ui.lelink.ThrowLinkActivity;
import melvelor.teacher.v_course.ui.record.LiveWatchRecordActivity;
import melvelor.teacher.v_course.ui.set.VCourseSetActivity;
import stubserver.BackEnd;

/** V-course: the V课 screen (totals, today's lives, course and live tabs), a course's detail (player, comments, casting, watch records), a new live and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class VCourseTest {
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start("{\"Lesson/GetLessonIndex\": {\"StudyHours\": 12, \"StudyLessons\": 3, \"TodayLivingList\": ["
                + "{\"Id\": \"L1\", \"Title\": \"户外活动直播\", \"Author\": \"王老师\", \"LivingStatus\": 1, \"LessonType\": 1}]},"
                + "\"Lesson/Lesson\": [{\"Id\": \"K1\", \"Title\": \"绘本阅读\", \"Author\": \"王老师\", \"CoverTag\": \"14分34秒\"}],"
                + "\"Lesson/Living\": [{\"Id\": \"L2\", \"Title\": \"家长会直播\", \"Author\": \"李老师\", \"LivingStatus\": 2, \"LessonType\": 1}],"
                + "\"Lesson/GetLivingInfo\": {\"LessonId\": \"L1\", \"AuthorId\": \"t9\", \"AuthorName\": \"王老师\", \"LivingStatus\": 1, \"RoomId\": 1001},"
                + "\"Comment/Comment\": [{\"CommentId\": \"m1\", \"ObjectId\": \"K1\", \"Content\": \"讲得很好\", \"SenderName\": \"李老师\"}],"
                + "\"Lesson/GetLessonDetail\": {\"Id\": \"K1\", \"Title\": \"绘本阅读\", \"Author\": \"王老师\", \"LessonType\": 0, \"IsAllowComment\": 1, \"VideoList\": ["
                + "{\"Id\": \"v1\", \"VideoName\": \"第一课\", \"VideoPath\": \"{base}/files/k1-1.mp4\", \"TotalSecond\": 90},"
                + "{\"Id\": \"v2\", \"VideoName\": \"第二课\", \"VideoPath\": \"{base}/files/k1-2.mp4\", \"IsCurrent\": 1, \"TotalSecond\": 60}]},"
                + "\"Living/GetClassViewRecord\": {\"ViewCount\": 3, \"NoViewCount\": 1, \"ClassViewRecordList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"StudentViewCount\": 2}]},"
                + "\"Living/GetUserViewRecord\": {\"ViewCount\": 1, \"NoViewCount\": 1, \"UserViewRecordList\": [{\"UserName\": \"小明\", \"IsView\": 1}, {\"UserName\": \"小红\", \"IsView\": 0}]},"
                + "\"Notice/GetClassSelectList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"GradeId\": \"g1\", \"GradeName\": \"大班\", \"IsSelected\": 1}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theScreenShowsTotalsTodaysLivesCoursesAndLivesAndACourseOpensItsDetail() throws Exception {
        VCourseSetActivity a = Robolectric.buildActivity(VCourseSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseSetActivity.class)).setup().get(); // as the More tab starts it
        RecyclerView today = a.findViewById(R.id.recycler_the_day_live_view), courses = a.findViewById(R.id.recycler_v_course_view);
        await(() -> count(today) == 1 && count(courses) == 1);
        assertEquals("12", ((TextView) a.findViewById(R.id.tv_learning_time_num)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_learning_section)).getText().toString());
        assertEquals("户外活动直播", text(today, 0, R.id.tv_live_name));
        assertEquals("绘本阅读", text(courses, 0, R.id.tv_course_name));
        courses.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("K1", next.getStringExtra("lesson_id"));
        today.getChildAt(0).performClick(); // someone else's live that is on: into its room as a viewer
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(TCAudienceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", next.getStringExtra("live_id"));
        assertEquals(1001L, next.getLongExtra("group_id", 0));

        ((ViewPager) a.findViewById(R.id.vp_8)).setCurrentItem(1);
        RecyclerView lives = a.findViewById(R.id.recycler_v_live_view);
        await(() -> count(lives) == 1);
        assertEquals("家长会直播", text(lives, 0, R.id.tv_live_name));
    }

    @Test
    public void aCourseShowsItsVideosPlaysTheCurrentOneAndRecordsTheView() throws Exception {
        String url = server.baseUrl() + "/files/k1-2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "K1")).setup().get();
        GSYVideoPlayer player = a.findViewById(R.id.v_course_video_player);
        await(() -> player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals("绘本阅读", ((TextView) a.findViewById(R.id.tv_live_name)).getText().toString());
        assertEquals("播放列表(2)", ((TextView) a.findViewById(R.id.tv_play_tag)).getText().toString());
        assertEquals("第二课", player.getTitleTextView().getText().toString()); // the one marked current, from its own url
        await(() -> read(server, "/api/Lesson/GetLessonViewList?LessonId=K1").contains("\"VideoId\":\"v2\"")); // posted as it plays

        a.findViewById(R.id.tv_line_p).performClick(); // the view count opens the watch records
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveWatchRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("K1", records.getStringExtra("living_id"));
    }

    @Test
    public void aCommentOnTheCourseIsStoredAndListedWithTheOthers() throws Exception {
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "K1")).setup().get();
        RecyclerView comments = a.findViewById(R.id.recycler_common_view);
        await(() -> comments != null && count(comments) == 1);
        assertEquals("讲得很好", text(comments, 0, R.id.tv_comment_intro));

        a.findViewById(R.id.ll_comment_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = a.getSupportFragmentManager().getFragments().get(0);
        View input = page.getChildFragmentManager().findFragmentByTag("CommentInputFragment").getView();
        ((EditText) input.findViewById(R.id.et_comment_content)).setText("孩子很喜欢");
        input.findViewById(R.id.img_send_comment).performClick();
        for (int i = 0; i < 300 && count(comments) < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list reloads a second after the post
        }
        assertEquals(2, count(comments));
        assertEquals("孩子很喜欢", text(comments, 0, R.id.tv_comment_intro));
        assertTrue(read(server, "/api/Comment/GetCommentList?objectId=K1").contains("\"TeacherId\":\"t1\""));
    }

    @Test
    public void theCourseIsCastToAReceiverOnTheWifiAndNoReceiverShowsTheHint() throws Exception {
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "K1")).setup().get();
        await(() -> "绘本阅读".equals(((TextView) a.findViewById(R.id.tv_live_name)).getText().toString()));
        a.findViewById(R.id.img_throw_screen).performClick();
        Intent cast = shadowOf(a).getNextStartedActivity();
        assertEquals(ThrowLinkActivity.class.getName(), cast.getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // the phone is on Wi-Fi
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("lelink.receivers"); // no receiver on the Wi-Fi
        ThrowLinkActivity t = Robolectric.buildActivity(ThrowLinkActivity.class, cast).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, t.findViewById(R.id.group_link_error_hint).getVisibility());

        System.setProperty("lelink.receivers", "客厅电视@127.0.0.1");
        t.findViewById(R.id.img_search_equipment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView receivers = t.findViewById(R.id.recycler_throw_link_view);
        assertEquals("客厅电视", text(receivers, 0, R.id.tv_browse_name));
        receivers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(t.isFinishing());
        LelinkPlayerInfo playing = LelinkSourceSDK.getInstance().getPlayingInfo();
        assertEquals(server.baseUrl() + "/files/k1-2.mp4", playing.getUrl()); // the receiver plays the current video
        await(() -> read(server, "/api/Lesson/GetAirPlayRecordList?UserId=t1").contains("k1-2.mp4")); // the cast is recorded (its post is on its way)
        LelinkSourceSDK.getInstance().disConnect(playing.getLelinkServiceInfo());
        System.clearProperty("lelink.receivers");
    }

    @Test
    public void theAnchorDeletesHisLiveOnlyAfterConfirming() throws Exception {
        server.stop();
        server = PartServer.start("{\"Lesson/GetLessonDetail\": {\"Id\": \"L5\", \"Title\": \"亲子运动会\", \"LessonType\": 1, \"IsManage\": 1},"
                + "\"Lesson/Live\": [{\"LiveId\": \"L5\", \"Title\": \"亲子运动会\"}]}");
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "L5")).setup().get();
        View manage = a.findViewById(R.id.img_lesson_manage);
        await(() -> manage.getVisibility() == View.VISIBLE);
        manage.performClick();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 300, 400);
        menu.getChildAt(1).performClick(); // 删除
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(read(server, "/api/Lesson/GetLiveList").contains("L5"));

        menu.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(read(server, "/api/Lesson/GetLiveList").contains("L5"));
    }

    @Test
    public void watchRecordsShowTheShareAndAClassSplitsIntoWatchedAndUnwatched() throws Exception {
        LiveWatchRecordActivity a = Robolectric.buildActivity(LiveWatchRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveWatchRecordActivity.class).putExtra("living_id", "K1")).setup().get();
        RecyclerView classes = a.findViewById(com.ejhttpupload.R.id.recycler_view);
        await(() -> count(classes) == 1);
        assertEquals("75.0%", ((TextView) a.findViewById(R.id.tv_proportion)).getText().toString());
        assertEquals("3人已观看1人未观看", ((TextView) a.findViewById(R.id.tv_look_info)).getText().toString());
        assertEquals("大一班", text(classes, 0, R.id.tv_class_name));

        classes.getChildAt(0).findViewById(R.id.tv_class_name).performClick();
        await(() -> a.getSupportFragmentManager().getFragments().size() > 0 && a.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView watched = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(com.ejhttpupload.R.id.recycler_view);
        await(() -> count(watched) == 1);
        assertEquals("小明", text(watched, 0, R.id.tv_child_name));
        assertEquals("50.0%", ((TextView) a.findViewById(R.id.tv_proportion)).getText().toString());
    }

    @Test
    public void aNewLiveNeedsATitleAndIsStoredWithItsTimesAndClasses() throws Exception {
        AddClassLiveActivity a = Robolectric.buildActivity(AddClassLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddClassLiveActivity.class)).setup().get(); // as 新建直播 starts it
        shadowOf(Looper.getMainLooper()).idle();
        ClickUtils.isFastDoubleClick(0); // each tap below is a tap of its own, not a double tap
        a.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.edit_live_input_name)).setText("科学小实验");
        String start = ((TextView) a.findViewById(R.id.tv_sel_live_day_time)).getText() + " "
                + ((TextView) a.findViewById(R.id.tv_sel_live_start_time)).getText();
        ClickUtils.isFastDoubleClick(0);
        a.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        await(a::isFinishing);
        String lives = read(server, "/api/Lesson/GetLiveList?AdderId=t1");
        assertTrue(lives, lives.contains("\"Title\":\"科学小实验\"") && lives.contains("\"StartTime\":\"" + start + "\"") && lives.contains("大一班"));
    }
}
