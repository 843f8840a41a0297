/*
 * Robolectric tests for the record detail screen, ObservationRecordInfoActivity, opened by open
 * with the extras a class dynamic's comment button passes. The tests seed the stub back end with a
 * dynamic, and sometimes its comments, then check what the screen shows. They check that an empty
 * comment is refused and a sent one is listed and stored, and that an edit made in
 * AddClassAlbumFileActivity reaches the open detail page. The last test stops the server before
 * opening and expects the network-failure toast.
 */
package melvelor.teacher.teachermanage;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.AddClassAlbumFileActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import stubserver.BackEnd;

/** A class dynamic's record detail (opened from the home dynamics' comment button): the record and its comments; a comment sent shows in the list; the post edited shows. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {
    /**
     * Each test starts its own server; tearDown stops it, including the one already stopped in
     * aFailedLoadSaysSo.
     */
    private BackEnd server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** As DynamicAdapter.commentClick opens a 班级动态. */
    private static ObservationRecordInfoActivity open(String recordId) {
        // Only the record id varies; the list position 0, class c1 and FROM_TYPE 1 are passed as
        // fixed values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObservationRecordInfoActivity.class)
                .putExtra("RECORD_ID", recordId).putExtra("record_position", 0).putExtra("FLAG_CLASS_ID", "c1").putExtra("FROM_TYPE", 1);
        return Robolectric.buildActivity(ObservationRecordInfoActivity.class, intent).setup().get();
    }

    @Test
    public void theRecordShowsAndASentCommentIsListed() throws Exception {
        // Dynamic d1 sent by t1, with one comment, c0, on it from another sender.
        server = PartServer.start("{\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"DynamicTitle\": \"搭积木\", \"Content\": \"小明搭了一座桥\","
                + "\"SenderId\": \"t1\", \"SenderName\": \"王老师\"}],"
                + "\"Comment/Comment\": [{\"CommentId\": \"c0\", \"ObjectId\": \"d1\", \"SenderName\": \"李妈妈\", \"Content\": \"真棒\"}]}");
        ObservationRecordInfoActivity screen = open("d1");
        await(() -> sees(screen, "真棒"));
        // "说点什么吧" is the comment line's empty hint, so seeing it means nothing is typed.
        for (String shown : new String[]{"搭积木", "小明搭了一座桥", "王老师", "李妈妈", "说点什么吧"}) assertTrue(shown, sees(screen, shown));

        tap(screen, "发送"); // empty: refused, nothing sent
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_comment_content)).setText("谢谢分享");
        tap(screen, "发送");
        // The new comment and the success toast arrive asynchronously, so both are awaited
        // together.
        await(() -> sees(screen, "谢谢分享") && "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sees(screen, "说点什么吧")); // the line is emptied
        // The comment stored for d1 must hold the text and the sending teacher's id t1.
        String stored = read(server, "/api/Comment/GetCommentList?objectId=d1");
        assertTrue(stored, stored.contains("\"Content\":\"谢谢分享\"") && stored.contains("\"TeacherId\":\"t1\""));
    }

    @Test
    public void anEditedPostShowsOnItsPage() throws Exception {
        // A post of DynamicType 5 tied to album al1 and marked IsManage 1, whose content is edited
        // below.
        server = PartServer.start("{\"ClassAlbum/Dynamic\": [{\"DynamicId\": \"d1\", \"DynamicType\": 5, \"AlbumId\": \"al1\", \"AddDate\": \"2026-12-01 09:00:00\", \"Content\": \"小明搭了一座桥\", \"IsManage\": 1}]}");
        ObservationRecordInfoActivity screen = open("d1");
        await(() -> sees(screen, "小明搭了一座桥"));
        // re_edit opens the post's menu; its 编辑 sends an intent for AddClassAlbumFileActivity,
        // built by hand next.
        tap(screen.findViewById(R.id.re_edit));
        tap(screen, "编辑");
        Activity form = Robolectric.buildActivity(AddClassAlbumFileActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> sees(form, "小明搭了一座桥"));
        ((EditText) form.findViewById(R.id.et_content)).setText("小明搭了两座桥");
        tap(form, "发布");
        // Publishing finishes the form, and the still-open detail page must then show the new
        // content.
        await(() -> form.isFinishing() && sees(screen, "小明搭了两座桥"));
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        server = PartServer.start("{}");
        // Stopped right after starting, so the detail request cannot reach a server.
        server.stop(); // the server is gone
        open("d1");
        // The failure is reported asynchronously, so any toast is awaited before its text is
        // checked.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请检查网络是否正常连接", ShadowToast.getTextOfLatestToast());
    }
}
