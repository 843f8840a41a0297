/*
 * Tests the activity-choosing screens against a BackEnd started from DATA before each test. The
 * file keeps its own await, which sleeps in real time and advances the main looper by the same
 * amount on every round. start builds a screen from an intent with optional extras. next builds
 * the screen another one recorded and checks its class. confirm answers a dialog. pickVideo fakes
 * the media picker's reply. type fills a field. myEnroll, editIntent, editForm and cancel chain
 * these into the enroll flows. Checks read the screen, the latest toast, or the server's stored
 * records through read(server, path).
 */
package melvelor.teacher.choose;

import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;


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
import melvelor.teacher.choose.model.VoteListModel;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/**
 * Activity choosing (更多 → 活动评选, and the home hints): the activity list and the teacher's enrolls, the vote page and a vote,
 * a sign-up with its video, editing, re-uploading and cancelling an enroll, with the refusals and a cancel the server misses.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityChooseTest {
    /**
     * Three activities with status 1, 2 and 3, which the list shows as 报名中, 等待投票 and 投票中. a1 takes
     * sign-ups, and enroll e1 by 王老师 has 12 votes in mode 0. aScoredEnrollShowsItsScore rewrites
     * the exact text "\"VoteMode\": 0, \"VoteResult\": 12,", so that substring must stay as it is.
     */
    static final String DATA = "{\"Vote/Activity\": ["
            + "{\"ActivityId\": \"a1\", \"ActivityName\": \"绘本故事大赛\", \"ActivityStatus\": 1, \"DayCount\": 3, \"EnrollCount\": 2, \"GoPage\": 0,"
            + " \"CanEnroll\": 1, \"ButtonContent\": \"立即报名\", \"ButtonGoPage\": 1},"
            + "{\"ActivityId\": \"a3\", \"ActivityName\": \"亲子手工展\", \"ActivityStatus\": 2, \"DayCount\": 4, \"EnrollCount\": 6, \"GoPage\": 0},"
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
    /**
     * Not final: aScoredEnrollShowsItsScore stops it and replaces it with a server built from
     * altered data.
     */
    BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = PartServer.start(DATA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * At most 1500 rounds of 10 ms, about 15 s. The sleep gives background network threads real
     * time to run, and the final assertTrue evaluates the condition once more after the loop.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the clock moves as the real one
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> c, Bundle extras) {
        // SINGLE_TOP, as in the cast-screen test; a null extras bundle leaves the intent without
        // extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(c, extras == null ? i : i.putExtras(extras)).setup().visible().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // The recorded intent's class is checked before building, so a wrong destination fails
        // here.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().visible().get();
    }

    @Test
    public void theListOpensEachActivityByItsStageAndTheTeachersEnrolls() throws Exception {
        ActivityChooseListActivity list = start(ActivityChooseListActivity.class, null);
        await(() -> sees(list, "手工作品评选"));
        // The labels show each stage beside its activity name, plus the list and 我的报名 headings.
        assertTrue(seen(list).toString(), seen(list).containsAll(java.util.List.of("活动评选", "我的报名", "绘本故事大赛", "报名中", "亲子手工展", "等待投票", "投票中")));
        tap(list, "绘本故事大赛");
        Intent open = shadowOf(list).getNextStartedActivity();
        // Status 1 and status 2 both open the not-started page; only the status 3 activity, whose
        // GoPage is 1, opens the voting page.
        assertEquals(NoStartActivityChooseActivity.class.getName(), open.getComponent().getClassName());
        tap(list, "亲子手工展");
        assertEquals(NoStartActivityChooseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        tap(list, "手工作品评选");
        assertEquals(PollInProgressActivityChooseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        tap(list, "我的报名");
        MineActivityChooseActivity mine = next(list, MineActivityChooseActivity.class);
        await(() -> sees(mine, "手工作品评选"));
        tap(mine, "手工作品评选");
        SignUpChooseInformationActivity info = next(mine, SignUpChooseInformationActivity.class);
        await(() -> sees(info, "王老师"));
        // Mode 0 shows the vote result as 12 票, alongside the intro text.
        assertTrue(seen(info).toString(), sees(info, "12 票") && sees(info, "剪纸"));
    }

    @Test
    public void theVotePageListsTheEntriesAndAVoteReachesTheServer() throws Exception {
        ActivityChooseListActivity list = start(ActivityChooseListActivity.class, null);
        await(() -> sees(list, "手工作品评选"));
        tap(list, "手工作品评选");
        PollInProgressActivityChooseActivity poll = next(list, PollInProgressActivityChooseActivity.class);
        await(() -> sees(poll, "李老师"));
        assertTrue(seen(poll).toString(), sees(poll, "今日未投票") && sees(poll, "未支持"));
        tap(poll, "李老师");

        ActivityChooseActivity pager = next(poll, ActivityChooseActivity.class);
        await(() -> sees(pager, "投一票"));
        assertTrue(sees(pager, "中二班"));
        // Writing the intent to a Parcel and reading it back makes the VoteListModel entries go
        // through their own parcelling code.
        Parcel sent = Parcel.obtain(); // the entries as they travel between screens
        pager.getIntent().writeToParcel(sent, 0);
        sent.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(sent);
        // Without the model's class loader, reading the Parcelable extras back would not find
        // VoteListModel.
        got.setExtrasClassLoader(VoteListModel.class.getClassLoader());
        ArrayList<VoteListModel> entries = got.getParcelableArrayListExtra("VOTE_LIST_MODEL");
        assertNull(entries.get(0).getVoteStatus()); // not voted for: no status, unlike 0
        tap(pager, "投一票");
        await(() -> sees(pager, "已投票"));
        // The server's vote list for v1 must now hold a record of the vote.
        assertTrue(read(server, "/api/Vote/GetVoteList?voteId=v1").contains("\"VoteId\":\"v1\""));
    }

    /** The dialog's positive answer (its message may hold the same word). */
    static void confirm(Activity a) {
        tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The teacher picks a video in the form (the media picker's answer), from the file server signed in. */
    void pickVideo(Activity form) throws Exception {
        // The file server URL preference is set to this server, so the video upload goes to it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_path", "pref_item_file_url", server.baseUrl());
        tap(form.findViewById(R.id.img_video_thumbnail));
        // The thumbnail tap starts the picker for a result, and its intent is needed to route the
        // answer back.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
        // Width, height and bitrate are registered with the shadow retriever for this path, so
        // reading the video's metadata finds values.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000");
        FileModel picked = new FileModel();
        picked.setFilePath(video.getPath());
        // The picked entry carries a duration of 5000 besides its path.
        picked.setVideoTime(5000);
        ArrayList<FileModel> sel = new ArrayList<>(Collections.singletonList(picked));
        // receiveResult delivers onActivityResult with the picked list under SEL_FILE_MODEL, as
        // the picker would.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SEL_FILE_MODEL", sel));
    }

    static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // The field is tapped before its text is set, as a user would focus it first.
        tap(field);
        field.setText(text);
    }

    @Test
    public void anOpenActivityTakesASignUpWithItsVideo() throws Exception {
        Bundle push = new Bundle(); // an activity hint on the home page
        // FROM_TYPE 1 together with ACTIVITY_ID a1 is how the home hint opens the detail page.
        push.putInt(NoStartActivityChooseActivity.FROM_TYPE, 1);
        push.putString(NoStartActivityChooseActivity.ACTIVITY_ID, "a1");
        NoStartActivityChooseActivity detail = start(NoStartActivityChooseActivity.class, push);
        await(() -> sees(detail, "立即报名"));
        tap(detail, "立即报名");
        ToSignUpActivityChooseActivity form = next(detail, ToSignUpActivityChooseActivity.class);

        tap(form, "确定");
        // Submitting without a video is refused with a toast, before any upload.
        assertEquals("请选择参选视频", ShadowToast.getTextOfLatestToast());
        pickVideo(form);
        type(form, R.id.edit_input_intro, "小兔子的故事");
        tap(form, "确定");
        confirm(form);
        await(form::isFinishing);
        await(() -> read(server, "/api/Vote/GetEnrollList?activityId=a1").contains("小兔子的故事")); // the upload, then its AddEnroll
    }

    static SignUpChooseInformationActivity myEnroll() throws InterruptedException {
        Bundle mine = new Bundle(); // a row of 我的报名
        // The enroll and activity ids are those of the one enroll in DATA.
        mine.putString(SignUpChooseInformationActivity.ENROLL_ID, "e1");
        mine.putString(SignUpChooseInformationActivity.ACTIVITY_ID, "a2");
        SignUpChooseInformationActivity info = start(SignUpChooseInformationActivity.class, mine);
        await(() -> sees(info, "王老师"));
        return info;
    }

    @Test
    public void aScoredEnrollShowsItsScore() throws Exception {
        server.stop();
        // Mode 1 reports 4.5 as the result and 8 as the voter count.
        server = PartServer.start(DATA.replace("\"VoteMode\": 0, \"VoteResult\": 12,", "\"VoteMode\": 1, \"VoteResult\": 4.5, \"VoteCount\": 8,"));
        SignUpChooseInformationActivity info = myEnroll();
        // Only the grade is shown; the voter count 8 must not appear.
        assertTrue(seen(info).toString(), seen(info).contains("4.5") && !seen(info).contains("8")); // the grade, not the voters
    }

    static Intent editIntent(SignUpChooseInformationActivity info) {
        tap(info, "修改");
        // 修改 asks first, and the intent to the form is only recorded after the confirmation.
        confirm(info);
        return shadowOf(info).getNextStartedActivity();
    }

    static ToSignUpActivityChooseActivity editForm(Intent edit) throws InterruptedException {
        ToSignUpActivityChooseActivity form = Robolectric.buildActivity(ToSignUpActivityChooseActivity.class, edit).setup().visible().get();
        // The existing intro 剪纸, loaded for update, shows the form has its data.
        await(() -> sees(form, "剪纸"));
        return form;
    }

    static void cancel(SignUpChooseInformationActivity info) {
        // The cancel icon opens the choice holding 取消报名, which is then confirmed.
        tap(info.findViewById(R.id.img_cancel));
        tap(info, "取消报名");
        confirm(info);
    }

    @Test
    public void anEnrollIsEditedButNotWithoutAVideo() throws Exception {
        SignUpChooseInformationActivity info = myEnroll();
        Intent edit = editIntent(info);
        ToSignUpActivityChooseActivity form = editForm(edit);
        // Deleting the current video leaves the form without one.
        tap(form.findViewById(R.id.img_del));
        tap(form, "确定");
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        // The refusal must keep the form open and leave the stored enroll's video path non-empty.
        assertTrue(!form.isFinishing() && !read(server, "/api/Vote/GetEnrollDetail?enrollId=e1").contains("\"VideoPath\":\"\""));

        // The same recorded intent builds a second form, since the first one still has its video
        // deleted.
        ToSignUpActivityChooseActivity again = editForm(edit);
        type(again, R.id.edit_input_intro, "剪纸和折纸");
        tap(again, "确定");
        await(again::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(read(server, "/api/Vote/GetEnrollDetail?enrollId=e1").contains("剪纸和折纸"));
    }

    @Test
    public void anEnrollsNewVideoIsUploadedUnderItsInfo() throws Exception {
        SignUpChooseInformationActivity info = myEnroll();
        ToSignUpActivityChooseActivity form = editForm(editIntent(info));
        pickVideo(form);
        tap(form, "确定");
        await(form::isFinishing);
        // The stored enroll must end up with a video path under /ChildPlat/Choose/Video/.
        await(() -> read(server, "/api/Vote/GetEnrollDetail?enrollId=e1").contains("/ChildPlat/Choose/Video/")); // the upload, then its UpdateEnroll
    }

    @Test
    public void anEnrollIsCancelledOnTheServer() throws Exception {
        SignUpChooseInformationActivity info = myEnroll();
        cancel(info);
        await(info::isFinishing);
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        // After the cancel the enroll detail comes back with null data.
        assertTrue(read(server, "/api/Vote/GetEnrollDetail?enrollId=e1").contains("\"Data\":null"));
    }

    @Test
    public void aCancelThatTheServerMissesKeepsTheEnroll() throws Exception {
        SignUpChooseInformationActivity info = myEnroll();
        // Stopping the server before the cancel makes its request fail.
        server.stop();
        cancel(info);
        // A real sleep lets the failing request finish, and idle then runs whatever it posted to
        // the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // A failed cancel must neither close the screen nor show a toast.
        assertTrue(!info.isFinishing() && ShadowToast.getTextOfLatestToast() == null);
    }
}
