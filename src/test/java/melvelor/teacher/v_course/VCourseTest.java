/*
 * Covers the V课 area against a seeded server: the index screen, a course's detail with its video
 * player, view posting, comments, casting, watch records, and a live's start, edit, deletion and
 * creation. setUp seeds one shared JSON map. Tests that need a different state stop that server
 * and start their own, and tearDown stops whichever server is current. Activities are built with
 * Robolectric and driven by taps. Outcomes are checked by reading the server's stored records back
 * or by inspecting the intents that were started. Tests that play video register ShadowMediaPlayer
 * info for each URL before the detail opens.
 */
package melvelor.teacher.v_course;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.drag;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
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

import com.eldevio.common.utils.ClickUtils;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.liteav.liveroom.ui.anchor.TCCameraAnchorActivity;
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

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.v_course.mvp.model.AddLivingModel;
import melvelor.teacher.v_course.ui.AddClassLiveActivity;
import melvelor.teacher.v_course.ui.detail.VCourseDetailActivity;
import melvelor.teacher.v_course.ui.lelink.ThrowLinkActivity;
import melvelor.teacher.v_course.ui.record.LiveWatchRecordActivity;
import melvelor.teacher.v_course.ui.set.VCourseSetActivity;
import stubserver.BackEnd;

/** V-course: the V课 screen (totals, today's lives, course and live tabs), a course's detail (player, comments, casting, watch records), a new live and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class VCourseTest {
    /**
     * Reassigned by the tests that need their own seed; tearDown stops whichever instance is held
     * last.
     */
    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // VideoPath values use a {base} placeholder, which the player and cast assertions expect
        // to resolve to server.baseUrl(). v2 carries IsCurrent 1, so it is the video expected to
        // play first.
        server = PartServer.start("{\"Lesson/GetLessonIndex\": {\"StudyHours\": 12, \"StudyLessons\": 3, \"TodayLivingList\": ["
                + "{\"Id\": \"L1\", \"Title\": \"户外活动直播\", \"Author\": \"王老师\", \"LivingTime\": \"10:00-11:00\", \"LivingStatus\": 1, \"LessonType\": 1}]},"
                + "\"Lesson/Lesson\": [{\"Id\": \"K1\", \"Title\": \"绘本阅读\", \"Author\": \"王老师\", \"CoverTag\": \"14分34秒\"}],"
                + "\"Lesson/Living\": [{\"Id\": \"L2\", \"Title\": \"家长会直播\", \"Author\": \"李老师\", \"LivingTime\": \"09-01 18:00\", \"LivingStatus\": 2, \"LessonType\": 1}],"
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

    @Test
    public void theScreenShowsTotalsTodaysLivesCoursesAndLivesAndACourseOpensItsDetail() throws Exception {
        VCourseSetActivity a = Robolectric.buildActivity(VCourseSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseSetActivity.class)).setup().get(); // as the More tab starts it
        // Waits for both today's live and the course row, because they come from separate
        // requests.
        await(() -> sees(a, "户外活动直播") && sees(a, "绘本阅读"));
        // 12 and 3 are StudyHours and StudyLessons from GetLessonIndex, shown next to their
        // captions.
        assertTrue(seen(a).containsAll(Arrays.asList("上课时长", "12", "上课节数", "3")));
        tap(a, "绘本阅读");
        // getNextStartedActivity consumes the intent, so the live tap below is checked against a
        // fresh one.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("K1", next.getStringExtra("lesson_id"));
        tap(a, "户外活动直播"); // someone else's live that is on: into its room as a viewer
        // peek waits without consuming, because the viewer's room starts only after the live's
        // info has been fetched.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(TCAudienceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L1", next.getStringExtra("live_id"));
        // 1001 is the RoomId from the GetLivingInfo seed and is sent as a long extra. The 0
        // default would show up if the extra were absent.
        assertEquals(1001L, next.getLongExtra("group_id", 0));

        tap(a, "直播"); // the tab
        await(() -> sees(a, "家长会直播"));
    }

    @Test
    public void aCourseShowsItsVideosPlaysTheCurrentOneAndRecordsTheView() throws Exception {
        // ShadowMediaPlayer needs media info registered for the exact URL the player opens. The
        // 60000 ms duration matches v2's TotalSecond of 60.
        String url = server.baseUrl() + "/files/k1-2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "K1")).setup().get();
        GSYVideoPlayer player = a.findViewById(R.id.v_course_video_player);
        // The playing state is the sign that the current video was chosen and prepared.
        await(() -> player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(seen(a).containsAll(Arrays.asList("绘本阅读", "播放列表(2)", "第二课"))); // the one marked current plays, from its own url
        await(() -> read(server, "/api/Lesson/GetLessonViewList?LessonId=K1").contains("\"VideoId\":\"v2\"")); // posted as it plays

        tap(a.findViewById(R.id.tv_line_p)); // the view count opens the watch records
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveWatchRecordActivity.class.getName(), records.getComponent().getClassName());
        // The watch-record screen receives the lesson id under living_id, the same key the
        // watch-records test below starts it with.
        assertEquals("K1", records.getStringExtra("living_id"));
    }

    @Test
    public void pickingAnotherVideoPostsTheTimeWatchedUnderTheVideoWatched() throws Exception {
        // Both videos are registered, v1 with 90000 ms to match its TotalSecond, because tapping
        // 第一课 switches the player to v1's URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/k1-2.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/k1-1.mp4"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "K1")).setup().get();
        GSYVideoPlayer player = a.findViewById(R.id.v_course_video_player);
        // Waits until v2 is playing and its first view post is stored, so a later post with
        // watched seconds can be told apart from it.
        await(() -> player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING
                && read(server, "/api/Lesson/GetLessonViewList?LessonId=K1").contains("\"VideoId\":\"v2\""));
        frame(3000); // 第二课 plays a while
        tap(a, "第一课");
        await(() -> watched(read(server, "/api/Lesson/GetLessonViewList?LessonId=K1"), "v2")); // the seconds go to 第二课, not to 第一课
    }

    @Test
    public void thePlayingCoursesControlsGoAfterAWhileAndATapBringsThemBack() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/k1-2.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "K1")).setup().get();
        GSYVideoPlayer player = a.findViewById(R.id.v_course_video_player);
        await(() -> player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        View bar = player.findViewById(R.id.layout_bottom);
        // The bottom control bar is shown while playback starts.
        assertEquals(View.VISIBLE, bar.getVisibility());
        frame(3000); // the controls' time on show runs out
        // INVISIBLE hides the bar but keeps its layout space, so the player's size does not
        // change.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        tap(player.findViewById(R.id.surface_container)); // a tap on the video
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** Whether {@code views} hold a view of {@code videoId} with seconds watched. */
    private static boolean watched(String views, String videoId) {
        // Matches one flat JSON object, with no nested braces, that contains the given VideoId, so
        // each find yields one view record. For example, {"VideoId":"v2","PlaySecond":3} passes,
        // and so does "PlaySecond":10 because only its first digit must be 1 to 9. "PlaySecond":0
        // fails.
        Matcher m = Pattern.compile("\\{[^{}]*\"VideoId\":\"" + videoId + "\"[^{}]*\\}").matcher(views);
        while (m.find()) if (m.group().matches(".*\"PlaySecond\":[1-9].*")) return true;
        // No record of that video has a non-zero PlaySecond.
        return false;
    }

    @Test
    public void aCommentOnTheCourseIsStoredAndListedWithTheOthers() throws Exception {
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "K1")).setup().get();
        // Waits for the play-list caption and the comments header before dragging, so the views to
        // be slid are laid out.
        await(() -> sees(a, "播放列表(2)") && sees(a, "评论"));
        drag(a.findViewById(R.id.constraint_live_intro), 0, -600); // the course's intro and play list slide up, the comments take the room
        await(() -> sees(a, "讲得很好"));
        tap(a, "写评论...");
        View input = top(a); // the comment bar's own window
        ((EditText) input.findViewById(R.id.et_comment_content)).setText("孩子很喜欢");
        tap(input.findViewById(R.id.img_send_comment));
        await(() -> sees(a, "孩子很喜欢")); // the list reloads a second after the post
        assertTrue(sees(a, "讲得很好"));
        // t1 is the teacher id the other reads also use, so the stored comment is attributed to
        // the signed-in teacher.
        assertTrue(read(server, "/api/Comment/GetCommentList?objectId=K1").contains("\"TeacherId\":\"t1\""));
    }

    @Test
    public void theCourseIsCastToAReceiverOnTheWifiAndNoReceiverShowsTheHint() throws Exception {
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "K1")).setup().get();
        await(() -> sees(a, "绘本阅读"));
        // The cast button only starts ThrowLinkActivity. The test then builds that activity itself
        // from the captured intent.
        tap(a.findViewById(R.id.img_throw_screen));
        Intent cast = shadowOf(a).getNextStartedActivity();
        assertEquals(ThrowLinkActivity.class.getName(), cast.getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // the phone is on Wi-Fi
        // Sending the connectivity broadcast and idling the main looper lets receivers see the
        // Wi-Fi state before the cast screen is built.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("lelink.receivers"); // no receiver on the Wi-Fi
        ThrowLinkActivity t = Robolectric.buildActivity(ThrowLinkActivity.class, cast).setup().get();
        // With no receiver available, the screen shows the none-found string resource.
        assertTrue(sees(t, t.getString(R.string.throw_link_none_found)));

        // A single receiver is made available through the same property before the search is run
        // again.
        System.setProperty("lelink.receivers", "客厅电视@127.0.0.1");
        tap(t.findViewById(R.id.img_search_equipment));
        tap(t, "客厅电视");
        // Picking a receiver finishes the cast screen at once.
        assertTrue(t.isFinishing());
        LelinkPlayerInfo playing = LelinkSourceSDK.getInstance().getPlayingInfo();
        assertEquals(server.baseUrl() + "/files/k1-2.mp4", playing.getUrl()); // the receiver plays the current video
        await(() -> read(server, "/api/Lesson/GetAirPlayRecordList?UserId=t1").contains("k1-2.mp4")); // the cast is recorded
        // Disconnecting the SDK singleton and clearing the JVM-wide property stop this test's cast
        // state from reaching later tests.
        LelinkSourceSDK.getInstance().disConnect(playing.getLelinkServiceInfo());
        System.clearProperty("lelink.receivers");
    }

    @Test
    public void theAnchorDeletesHisLiveOnlyAfterConfirming() throws Exception {
        server.stop();
        // IsManage 1 marks L5 as manageable by this teacher, which is what the manage button's
        // visibility is awaited on below.
        server = PartServer.start("{\"Lesson/GetLessonDetail\": {\"Id\": \"L5\", \"Title\": \"亲子运动会\", \"LessonType\": 1, \"IsManage\": 1},"
                + "\"Lesson/Live\": [{\"LiveId\": \"L5\", \"Title\": \"亲子运动会\"}]}");
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "L5")).setup().get();
        View manage = a.findViewById(R.id.img_lesson_manage);
        await(() -> manage.getVisibility() == View.VISIBLE);
        tap(manage);
        tap(a, "删除");
        // The negative button cancels the deletion, so the live must still be stored afterwards.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(read(server, "/api/Lesson/GetLiveList").contains("L5"));

        tap(manage);
        tap(a, "删除");
        // Only after the positive button does the detail close, show the success toast and leave
        // L5 out of the stored list.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(read(server, "/api/Lesson/GetLiveList").contains("L5"));
    }

    @Test
    public void aLiveTheAnchorStartsIsListedAsOnAndEndsAsEnded() throws Exception {
        server.stop();
        server = PartServer.start("{\"Lesson/GetLessonIndex\": {\"StudyHours\": 0, \"StudyLessons\": 0, \"TodayLivingList\": []},"
                + "\"Lesson/Living\": [{\"Id\": \"L5\", \"Title\": \"亲子运动会\", \"Author\": \"王丽\", \"LivingStatus\": 0, \"LessonType\": 1}],"
                + "\"Lesson/GetLessonDetail\": {\"Id\": \"L5\", \"Title\": \"亲子运动会\", \"LessonType\": 1, \"IsManage\": 1, \"LivingStatus\": 0},"
                + "\"Lesson/GetLivingInfo\": {\"LessonId\": \"L5\", \"AuthorId\": \"t1\", \"AuthorName\": \"王丽\", \"LivingStatus\": 0, \"RoomId\": 1005}}");
        melvelor.teacher.common.GlobalVariable.getGlobalVariable().setTcBizId("1234"); // the stream settings the sign-in brings
        VCourseDetailActivity a = Robolectric.buildActivity(VCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseDetailActivity.class).putExtra("lesson_id", "L5")).setup().get(); // the live's row opens it
        // LivingStatus 0 and AuthorId t1 make this the teacher's own live, not yet started, so the
        // detail offers 开始直播 instead of a viewer room.
        await(() -> sees(a, "直播未开始"));
        tap(a, "开始直播");
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The anchor screen is built from the intent the detail started, so it receives the same
        // extras.
        TCCameraAnchorActivity anchor = Robolectric.buildActivity(TCCameraAnchorActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        tap(anchor.findViewById(R.id.btn_start_live));
        // LivingStatus 1 on the stored detail shows that the start was reported to the server.
        await(() -> read(server, "/api/Lesson/GetLessonDetail?lessonId=L5").contains("\"LivingStatus\":1"));
        // A fresh index screen is built so that the live list is read after the start.
        VCourseSetActivity lives = Robolectric.buildActivity(VCourseSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VCourseSetActivity.class)).setup().get();
        tap(lives, "直播");
        await(() -> sees(lives, "亲子运动会"));
        assertTrue(PartServer.showing(lives.findViewById(R.id.img_live_start))); // the row's 直播中 mark
        // Cancelling on the anchor screen ends the live, after which the stored list reports
        // LivingStatus 2.
        tap(anchor.findViewById(R.id.btn_anchor_cancel));
        await(() -> read(server, "/api/Lesson/GetLivingList?userId=t1").contains("\"LivingStatus\":2"));
    }

    @Test
    public void anEditedLiveKeepsItsNewIntro() throws Exception {
        server.stop();
        server = PartServer.start("{\"Lesson/Live\": [{\"Id\": \"L5\", \"Title\": \"亲子运动会\", \"Intro\": \"自带水杯\", \"StartTime\": \"2030-05-01 10:00\", \"EndTime\": \"2030-05-01 11:00\"}],"
                + "\"Notice/GetClassSelectList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"GradeId\": \"g1\", \"GradeName\": \"大班\", \"IsSelected\": 1}]}");
        AddLivingModel live = new AddLivingModel(); // as the live's 编辑 hands it over
        live.setId("L5");
        live.setTitle("亲子运动会");
        live.setIntro("自带水杯");
        live.setStartTime("2030-05-01 10:00");
        live.setEndTime("2030-05-01 11:00");
        // FROM_TYPE 1 together with the model opens the form on an existing live instead of a
        // blank one.
        AddClassLiveActivity a = Robolectric.buildActivity(AddClassLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddClassLiveActivity.class)
                .putExtra(AddClassLiveActivity.FROM_TYPE, 1).putExtra(AddClassLiveActivity.ADD_LIVE_MODEL, live)).setup().get();
        await(() -> sees(a, "大一班"));
        ((EditText) a.findViewById(R.id.edit_live_intro)).setText("请穿运动鞋");
        // As in the new-live test, the click guard is primed so the single tap below counts as a
        // tap.
        ClickUtils.isFastDoubleClick(0);
        tap(a, "完成");
        await(a::isFinishing);
        // Reads back the stored form data for L5 to check that the new intro replaced the one it
        // was opened with.
        String stored = read(server, "/api/Lesson/GetLiveForUpdate?liveId=L5");
        assertTrue(stored, stored.contains("\"Intro\":\"请穿运动鞋\""));
    }

    @Test
    public void watchRecordsShowTheShareAndAClassSplitsIntoWatchedAndUnwatched() throws Exception {
        LiveWatchRecordActivity a = Robolectric.buildActivity(LiveWatchRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveWatchRecordActivity.class).putExtra("living_id", "K1")).setup().get();
        await(() -> sees(a, "大一班"));
        // The share is ViewCount over all children: 3 / (3 + 1) = 0.75, shown as 75.0%. The
        // caption gives both counts.
        assertTrue(seen(a).containsAll(Arrays.asList("75.0%", "3人已观看1人未观看")));

        tap(a, "大一班");
        // The class view uses GetUserViewRecord: 1 of 2 children watched gives 50.0%.
        await(() -> sees(a, "小明") && sees(a, "50.0%"));
        assertFalse(sees(a, "小红")); // on the 未观看 page
        tap(a, "未观看");
        await(() -> sees(a, "小红") && !sees(a, "小明")); // the page slides over
    }

    @Test
    public void aNewLiveNeedsATitleAndIsStoredWithItsTimesAndClasses() throws Exception {
        AddClassLiveActivity a = Robolectric.buildActivity(AddClassLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddClassLiveActivity.class)).setup().get(); // as 新建直播 starts it
        await(() -> sees(a, "大一班")); // the class list's reply picks the class the live is for
        ClickUtils.isFastDoubleClick(0); // each tap below is a tap of its own, not a double tap
        tap(a, "完成");
        // With an empty title the form refuses with the title prompt and stays open.
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.edit_live_input_name)).setText("科学小实验");
        // The start is read from the form's two default fields and joined with a space, so the
        // assertion matches whatever defaults the form chose.
        String start = ((TextView) a.findViewById(R.id.tv_sel_live_day_time)).getText() + " "
                + ((TextView) a.findViewById(R.id.tv_sel_live_start_time)).getText();
        ClickUtils.isFastDoubleClick(0);
        tap(a, "完成");
        await(a::isFinishing);
        String lives = read(server, "/api/Lesson/GetLiveList?AdderId=t1");
        // Checks that the title, the exact start and the chosen class all reached the stored live.
        assertTrue(lives, lives.contains("\"Title\":\"科学小实验\"") && lives.contains("\"StartTime\":\"" + start + "\"") && lives.contains("大一班"));
    }
}
