package melvelor.teacher.choose;

import static melvelor.teacher.observation.PartServer.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.SPUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/**
 * Activity choosing (更多 → 活动评选, and the home hints): the activity list and the teacher's enrolls, the vote page and a vote,
 * a sign-up with its video, editing, re-uploading and cancelling an enroll, with the refusals and a cancel the server misses.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityChooseTest {
    static final String DATA = "{\"Vote/Activity\": ["
            + "{\"ActivityId\": \"a1\", \"ActivityName\": \"绘本故事大赛\", \"ActivityStatus\": 1, \"DayCount\": 3, \"EnrollCount\": 2, \"GoPage\": 0,"
            + " \"CanEnroll\": 1, \"ButtonContent\": \"立即报名\", \"ButtonGoPage\": 1},"
            + "{\"ActivityId\": \"a2\", \"ActivityName\": \"手工作品评选\", \"ActivityStatus\": 3, \"DayCount\": 2, \"EnrollCount\": 5, \"GoPage\": 1}],"
            + "\"Vote/MyActivity\": [{\"EnrollId\": \"e1\", \"ActivityId\": \"a2\", \"ActivityName\": \"手工作品评选\", \"ActivityStatus\": 3}],"
            + "\"Vote/Enroll\": [{\"EnrollId\": \"e1\", \"ActivityId\": \"a2\", \"ActivityName\": \"手工作品评选\", \"ActivityStatus\": 1,"
            + " \"PersonName\": \"王老师\", \"ClassName\": \"大一班\", \"VoteMode\": 0, \"VoteResult\": 12, \"ShowIntro\": \"剪纸\"}],"
            + "\"Vote/GetEnrollForUpdate\": [{\"EnrollId\": \"e1\", \"ShowIntro\": \"剪纸\", \"VideoPath\": \"choose/e1.mp4\"}],"
            + "\"Vote/GetVoteDetail\": [{\"ActivityId\": \"a2\", \"ActivityName\": \"手工作品评选\", \"ActivityStatus\": 3, \"EnrollCount\": 5,"
            + " \"IsBatchVote\": 0, \"Vote\": {\"ViewStatus\": \"今日未投票\", \"VoteList\": [{\"EnrollId\": \"e2\", \"PersonName\": \"李老师\","
            + " \"ClassName\": \"中二班\", \"ShowContent\": \"未支持\"}]}}],"
            + "\"Vote/VotePage\": [{\"EnrollId\": \"e2\", \"VoteId\": \"v1\", \"VoteMode\": 0, \"IsEnd\": 0, \"IsVote\": 0, \"GoPage\": 1,"
            + " \"ButtonShowContent\": \"投一票\"}]}";
    BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start(DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the clock moves as the real one
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> c, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(c, extras == null ? i : i.putExtras(extras)).setup().visible().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().visible().get();
    }

    /** The list's rows once the server's answer is in (the pull-refresh header comes first). */
    static RecyclerView rows(Activity a, int id, int count) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theListOpensEachActivityByItsStageAndTheTeachersEnrolls() throws Exception {
        ActivityChooseListActivity list = start(ActivityChooseListActivity.class, null);
        RecyclerView rows = rows(list, R.id.x_recycler_view, 3);
        assertEquals("绘本故事大赛", text(rows.getChildAt(1), R.id.txt_choose_name));
        assertEquals("手工作品评选", text(rows.getChildAt(2), R.id.txt_choose_name));
        rows.getChildAt(1).performClick();
        assertEquals("立即报名", text(next(list, NoStartActivityChooseActivity.class).getWindow().getDecorView(), R.id.txt_to_sign_up_status));
        rows.getChildAt(2).performClick();
        PollInProgressActivityChooseActivity poll = next(list, PollInProgressActivityChooseActivity.class);
        assertEquals("手工作品评选", text(poll.getWindow().getDecorView(), R.id.txt_choose_name));

        list.findViewById(R.id.ll_Edit).performClick();
        MineActivityChooseActivity mine = next(list, MineActivityChooseActivity.class);
        RecyclerView enrolls = rows(mine, R.id.x_recycler_view, 3); // with the load-more footer
        assertEquals("手工作品评选", text(enrolls.getChildAt(1), R.id.txt_choose_name));
        enrolls.getChildAt(1).performClick();
        SignUpChooseInformationActivity info = next(mine, SignUpChooseInformationActivity.class);
        await(() -> "王老师".equals(text(info.getWindow().getDecorView(), R.id.txt_author_name)));
        assertEquals("12 票", text(info.getWindow().getDecorView(), R.id.txt_author_vote_result));
    }

    @Test
    public void theVotePageListsTheEntriesAndAVoteReachesTheServer() throws Exception {
        Bundle push = new Bundle(); // a vote hint on the home page
        push.putString(PollInProgressActivityChooseActivity.CHOOSE_ID, "a2");
        PollInProgressActivityChooseActivity poll = start(PollInProgressActivityChooseActivity.class, push);
        RecyclerView days = rows(poll, com.ejhttpupload.R.id.recycler_view, 1);
        assertEquals("手工作品评选", text(poll.getWindow().getDecorView(), R.id.txt_choose_name));
        RecyclerView entries = days.getChildAt(0).findViewById(com.ejhttpupload.R.id.recycler_view);
        entries.measure(0, 0);
        entries.layout(0, 0, 1080, 1000);
        assertEquals("李老师", text(entries.getChildAt(0), R.id.txt_author_name));
        entries.getChildAt(0).performClick();

        ActivityChooseActivity pager = next(poll, ActivityChooseActivity.class);
        View entry = pager.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("中二班", text(entry, R.id.txt_author_from));
        await(() -> "投一票".equals(text(entry, R.id.txt_show_content)));
        entry.findViewById(R.id.re_vote_bar).performClick();
        await(() -> "已投票".equals(text(entry, R.id.txt_show_content)));
        assertTrue(read(server, "/api/Vote/GetVoteList?voteId=v1").contains("\"VoteId\":\"v1\""));
    }

    static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
    }

    /** The teacher picks a video in the form (the media picker's answer), from the file server signed in. */
    void pickVideo(Activity form) throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_path", "pref_item_file_url", server.baseUrl());
        form.findViewById(R.id.img_video_thumbnail).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000");
        FileModel picked = new FileModel();
        picked.setFilePath(video.getPath());
        picked.setVideoTime(5000);
        ArrayList<FileModel> sel = new ArrayList<>(Collections.singletonList(picked));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SEL_FILE_MODEL", sel));
    }

    @Test
    public void anOpenActivityTakesASignUpWithItsVideo() throws Exception {
        Bundle push = new Bundle(); // an activity hint on the home page
        push.putInt(NoStartActivityChooseActivity.FROM_TYPE, 1);
        push.putString(NoStartActivityChooseActivity.ACTIVITY_ID, "a1");
        NoStartActivityChooseActivity detail = start(NoStartActivityChooseActivity.class, push);
        TextView button = detail.findViewById(R.id.txt_to_sign_up_status);
        await(() -> "立即报名".equals(button.getText().toString()));
        button.performClick();
        ToSignUpActivityChooseActivity form = next(detail, ToSignUpActivityChooseActivity.class);

        form.findViewById(R.id.ll_Edit).performClick();
        assertEquals("请选择参选视频", ShadowToast.getTextOfLatestToast());
        pickVideo(form);
        ((EditText) form.findViewById(R.id.edit_input_intro)).setText("小兔子的故事");
        form.findViewById(R.id.ll_Edit).performClick();
        confirm();
        await(form::isFinishing);
        await(() -> read(server, "/api/Vote/GetEnrollList?activityId=a1").contains("小兔子的故事")); // the upload, then its AddEnroll
    }

    static SignUpChooseInformationActivity myEnroll() throws InterruptedException {
        Bundle mine = new Bundle(); // a row of 我的报名
        mine.putString(SignUpChooseInformationActivity.ENROLL_ID, "e1");
        mine.putString(SignUpChooseInformationActivity.ACTIVITY_ID, "a2");
        SignUpChooseInformationActivity info = start(SignUpChooseInformationActivity.class, mine);
        await(() -> "王老师".equals(text(info.getWindow().getDecorView(), R.id.txt_author_name)));
        return info;
    }

    static Intent editIntent(SignUpChooseInformationActivity info) {
        info.findViewById(R.id.txt_edit_vote).performClick();
        confirm();
        return shadowOf(info).getNextStartedActivity();
    }

    static ToSignUpActivityChooseActivity editForm(Intent edit) throws InterruptedException {
        ToSignUpActivityChooseActivity form = Robolectric.buildActivity(ToSignUpActivityChooseActivity.class, edit).setup().visible().get();
        await(() -> "剪纸".equals(text(form.getWindow().getDecorView(), R.id.edit_input_intro)));
        return form;
    }

    static void cancel(SignUpChooseInformationActivity info) {
        info.findViewById(R.id.img_cancel).performClick();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 400, 400);
        menu.getChildAt(0).performClick(); // 取消报名
        confirm();
    }

    @Test
    public void anEnrollIsEditedButNotWithoutAVideo() throws Exception {
        SignUpChooseInformationActivity info = myEnroll();
        Intent edit = editIntent(info);
        ToSignUpActivityChooseActivity form = editForm(edit);
        form.findViewById(R.id.img_del).performClick();
        form.findViewById(R.id.ll_Edit).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing() && !read(server, "/api/Vote/GetEnrollDetail?enrollId=e1").contains("\"VideoPath\":\"\""));

        ToSignUpActivityChooseActivity again = editForm(edit);
        ((EditText) again.findViewById(R.id.edit_input_intro)).setText("剪纸和折纸");
        again.findViewById(R.id.ll_Edit).performClick();
        await(again::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(read(server, "/api/Vote/GetEnrollDetail?enrollId=e1").contains("剪纸和折纸"));
    }

    @Test
    public void anEnrollsNewVideoIsUploadedUnderItsInfo() throws Exception {
        SignUpChooseInformationActivity info = myEnroll();
        ToSignUpActivityChooseActivity form = editForm(editIntent(info));
        pickVideo(form);
        form.findViewById(R.id.ll_Edit).performClick();
        await(form::isFinishing);
        await(() -> read(server, "/api/Vote/GetEnrollDetail?enrollId=e1").contains("/ChildPlat/Choose/Video/")); // the upload, then its UpdateEnroll
    }

    @Test
    public void anEnrollIsCancelledOnTheServer() throws Exception {
        SignUpChooseInformationActivity info = myEnroll();
        cancel(info);
        await(info::isFinishing);
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(read(server, "/api/Vote/GetEnrollDetail?enrollId=e1").contains("\"Data\":null"));
    }

    @Test
    public void aCancelThatTheServerMissesKeepsTheEnroll() throws Exception {
        SignUpChooseInformationActivity info = myEnroll();
        server.stop();
        cancel(info);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!info.isFinishing() && ShadowToast.getTextOfLatestToast() == null);
    }
}
