/*
 * Drives the notice screens against a stub backend fed canned JSON keyed by API path. It covers
 * the list with its received and published tabs, the detail page, reading statistics, likes,
 * comment counts, paging of received notices, and the presenter's JSON helper. Most tests start
 * the server, open an activity through open(), wait for text to appear, then tap and follow the
 * started intent to the next screen. Each screen is therefore built from the intent the previous
 * one produced. The server field is shared and stopped after each test, and the teacher name is
 * set globally wherever 王老师 must appear.
 */
package melvelor.teacher.notice;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frames;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.notice.mvp.model.NoticeModel;
import melvelor.teacher.notice.mvp.presenter.BasePresenter;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Notices (home item 通知动态): the received ones, unread first, a notice read in full, its read statistics, the published ones. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
    /**
     * N1 serves as a received notice, as the single notice behind its detail page, and, edited by
     * string replacement, in the comment and like tests. Its ViewCount 5 is what the detail page
     * shows as 5人已查阅.
     */
    static final String N1 = "{\"NoticeId\": \"n1\", \"SenderId\": \"t9\", \"SenderName\": \"园长\", \"Title\": \"放假通知\", \"Content\": \"元旦放假三天\","
            + " \"ShowTime\": \"2026-12-01 09:00\", \"AddDate\": \"2026-12-01 09:00:00\", \"IsRead\": 1, \"ViewCount\": 5, \"IsManage\": 1, \"IsAllowComment\": 1}";
    /**
     * n1 is read (IsRead 1) and listed before n2, which is unread, so the list test can check that
     * the unread one is moved ahead. The statistics include teacher counts, yet the reading test
     * expects only parent rows with LimitUser 1.
     */
    static final String DATA = "{\"Notice/GetMyReceivedNoticeList\": [" + N1 + ","
            + "{\"NoticeId\": \"n2\", \"SenderId\": \"t9\", \"SenderName\": \"园长\", \"Title\": \"体检通知\", \"Content\": \"周五体检\","
            + " \"ShowTime\": \"2026-12-03 09:00\", \"AddDate\": \"2026-12-03 09:00:00\", \"IsRead\": 0}],"
            + " \"Notice/GetMyPublishedNoticeList\": [{\"NoticeId\": \"n3\", \"SenderId\": \"t1\", \"SenderName\": \"王老师\", \"Title\": \"春游通知\","
            + " \"Content\": \"周三春游\", \"ShowTime\": \"2026-12-04 09:00\", \"AddDate\": \"2026-12-04 09:00:00\", \"ViewCount\": 1}],"
            + " \"Notice/GetSingleNotice\": [" + N1 + "],"
            + " \"Notice/GetNoticeViewStatistics\": [{\"LimitUser\": 1, \"Title\": \"查阅情况\", \"ReadNum\": 5, \"UnReadNum\": 3,"
            + " \"ClassList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"StudentNum\": 3, \"StudentReadNum\": 2, \"TeacherNum\": 2, \"TeacherReadNum\": 1}]}]}";
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Checks that the intent targets the expected activity before building it, so a wrong
     * navigation fails here rather than as a missing view later.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private NoticeDynamicActivity notices() throws Exception {
        server = PartServer.start(DATA);
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
        NoticeDynamicActivity a = open(new Intent(RuntimeEnvironment.getApplication(), NoticeDynamicActivity.class), NoticeDynamicActivity.class);
        // Waiting for a title means the first page of received notices has arrived before any
        // assertion reads the list.
        await(() -> sees(a, "放假通知"));
        return a;
    }

    @Test
    public void theReceivedNoticesShowUnreadFirstAndOneOpensInFull() throws Exception {
        NoticeDynamicActivity list = notices();
        List<String> shown = seen(list);
        // The index comparison requires the unread 体检通知 to be shown above the read 放假通知, even
        // though the JSON lists them the other way round.
        assertTrue(shown.toString(), shown.indexOf("体检通知") < shown.indexOf("放假通知") && shown.contains("园长") && shown.contains("周五体检"));
        tap(list, "放假通知");
        NoticeDynamicDetailActivity notice = open(shadowOf(list).getNextStartedActivity(), NoticeDynamicDetailActivity.class);
        await(() -> sees(notice, "元旦放假三天"));
        assertTrue(seen(notice).toString(), sees(notice, "放假通知") && sees(notice, "园长") && sees(notice, "5人已查阅"));
    }

    @Test
    public void aManagerSeesWhoReadTheNotice() throws Exception {
        server = PartServer.start(DATA);
        // Opened directly with the NOTICE_ID extra, without going through the list first.
        NoticeDynamicDetailActivity notice = open(new Intent(RuntimeEnvironment.getApplication(), NoticeDynamicDetailActivity.class)
                .putExtra("NOTICE_ID", "n1"), NoticeDynamicDetailActivity.class);
        await(() -> sees(notice, "5人已查阅"));
        tap(notice, "5人已查阅");
        NoticeDynamicReadingActivity reading = open(shadowOf(notice).getNextStartedActivity(), NoticeDynamicReadingActivity.class);
        await(() -> sees(reading, "大一班"));
        List<String> shown = seen(reading);
        // 已读 5 and 未读 3 come from ReadNum and UnReadNum, separated by two spaces. 家长未读 1 is
        // StudentNum 3 minus StudentReadNum 2.
        assertTrue(shown.toString(), shown.contains("已读 5  未读 3") && shown.containsAll(List.of("家长已读", "2", "家长未读", "1")));
        assertFalse(shown.toString(), shown.contains("教师已读") || shown.contains("教师未读")); // the notice went to parents only
    }

    @Test
    public void theSecondTabListsTheTeachersOwnNotices() throws Exception {
        NoticeDynamicActivity list = notices();
        tap(list, "我的发布");
        frames(list, 1000); // the pager moves to the tab's page
        await(() -> sees(list, "春游通知"));
        // The published notice n3 has ViewCount 1, which shows as 1人已查阅.
        assertTrue(sees(list, "1人已查阅"));
    }

    @Test
    public void aNoticeWithMoreCommentsThanAPageShowsItsWholeCount() throws Exception {
        StringBuilder comments = new StringBuilder();
        for (int i = 1; i <= 23; i++) // a page is 20 comments
            comments.append(i > 1 ? ", " : "").append("{\"CommentId\": \"c").append(i).append("\", \"ObjectId\": \"n1\", \"TeacherName\": \"家长\", \"Content\": \"第").append(i).append("条评论\"}");
        // CommentNum 23 is spliced into N1 just before IsManage, and all 23 comments are served.
        // The count label must then show the notice's total of 23, not the 20 of one page.
        server = PartServer.start("{\"Notice/GetSingleNotice\": [" + N1.replace("\"IsManage\"", "\"CommentNum\": 23, \"IsManage\"") + "],"
                + " \"Comment/GetCommentList\": [" + comments + "]}");
        NoticeDynamicDetailActivity notice = open(new Intent(RuntimeEnvironment.getApplication(), NoticeDynamicDetailActivity.class)
                .putExtra("NOTICE_ID", "n1"), NoticeDynamicDetailActivity.class);
        await(() -> sees(notice, "第1条评论"));
        // tv_comment holds the count alone, so the exact text is compared.
        assertEquals("23", ((TextView) notice.findViewById(R.id.tv_comment)).getText().toString());
    }

    /** Likes notice {@code id} on its page and gives the likers' line shown then. */
    private static String like(String id) throws Exception {
        // Each call opens a fresh detail page for the given id and waits for the content before
        // tapping.
        NoticeDynamicDetailActivity notice = open(new Intent(RuntimeEnvironment.getApplication(), NoticeDynamicDetailActivity.class)
                .putExtra("NOTICE_ID", id), NoticeDynamicDetailActivity.class);
        await(() -> sees(notice, "元旦放假三天"));
        tap(notice.findViewById(R.id.img_good));
        TextView names = notice.findViewById(R.id.tv_add_good_teacher);
        // The wait ends once the likers' line includes the global teacher name, which the caller
        // sets beforehand.
        await(() -> names.getText().toString().contains("王老师"));
        return names.getText().toString();
    }

    @Test
    public void aLikeAddsTheTeacherToTheLikersShown() throws Exception {
        // n4 is N1 with its id replaced and a GoodList holding one existing liker. Both entries
        // are served under GetSingleNotice.
        server = PartServer.start("{\"Notice/GetSingleNotice\": [" + N1 + ", " + N1.replace("n1", "n4").replace("\"IsManage\"", "\"GoodList\": [\"园长\"], \"IsManage\"") + "]}");
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
        assertEquals("王老师等1人觉得赞", like("n1")); // its first like
        // The new liker comes first and the existing one follows, joined by 、, so the count grows
        // from 1 to 2.
        assertEquals("王老师、园长等2人觉得赞", like("n4"));
    }

    @Test
    public void theNextPageOfReceivedNoticesFollowsTheFirst() throws Exception {
        StringBuilder rows = new StringBuilder();
        // 22 rows are one more than a page of 21, so 第22条 can only arrive with the second page.
        for (int i = 1; i <= 22; i++) // a page is 21 notices
            rows.append(i > 1 ? ", " : "").append("{\"NoticeId\": \"r").append(i).append("\", \"Title\": \"第").append(i).append("条\", \"IsRead\": 1}");
        server = PartServer.start("{\"Notice/GetMyReceivedNoticeList\": [" + rows + "]}");
        NoticeDynamicActivity list = open(new Intent(RuntimeEnvironment.getApplication(), NoticeDynamicActivity.class), NoticeDynamicActivity.class);
        await(() -> sees(list, "第1条"));
        View shown = list.findViewById(R.id.recycler_notice_my_push_view);
        // Each pass swipes the list by -600 and checks again, and await repeats this until the
        // second page's row is shown.
        await(() -> { // up the list until the next page's reply has come
            swipe(shown, -600);
            return sees(list, "第22条");
        });
        assertTrue(seen(list).toString(), sees(list, "第22条")); // the next page came
        // 第21条 must be shown exactly once, so the second page must not add the first page's last
        // row a second time.
        assertEquals(seen(list).toString(), 1, seen(list).stream().filter("第21条"::equals).count());
    }

    @Test
    public void theListHelperGivesTheNoticesTheJsonHolds() {
        List<NoticeModel> notices = new ArrayList<>();
        // An anonymous subclass with an instance initializer calls getFromGsonDatas from inside
        // the presenter's own type. The parsed list is copied into the outer list, which the
        // initializer can reach because that list is effectively final.
        new BasePresenter(RuntimeEnvironment.getApplication()) {{
            notices.addAll(getFromGsonDatas("[{\"NoticeId\": \"n1\", \"Title\": \"放假通知\"}, {\"NoticeId\": \"n2\", \"Title\": \"体检通知\"}]", NoticeModel.class));
        }};
        NoticeModel second = notices.get(1);
        // Checking the second element confirms that both objects were parsed and kept in JSON
        // order.
        assertEquals("体检通知", second.getTitle());
    }
}
