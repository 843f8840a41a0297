/*
 * Tests for a discussion's detail page and a reply's detail page. Each activity is built directly
 * by Robolectric from an Intent that carries its id. Each test starts its own stub server into the
 * shared field, which @After stops. The detail page must show the discussion and replies of the id
 * it was given, a child comment's 查看 must pass on its parent reply's ids, and deleting one child
 * comment must remove only that row.
 */
package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.longPress;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.shownText;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.discussion_list.DiscussionDetailActivity;
import melvelor.teacher.teaching.discussion_list.ReplyDetailActivity;
import stubserver.BackEnd;

/** A discussion opened from the list: the discussion of that id (not the first stored), and its replies, a page of them;
 * a reply's detail: a child comment deleted leaves the others. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionRepliesTest {
    /**
     * The server is set by each test and is null if a test failed before starting it, hence the
     * null check in stop().
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theOpenedDiscussionShowsWithItsReplies() throws Exception {
        // d1 is stored first while the test opens d2, so the page has to choose by id and not by
        // position. Each reply names its discussion through DiscussId.
        server = PartServer.start("{\"TeachDiscuss/GetDiscussDetail\": [{\"Id\": \"d1\", \"DiscussContent\": \"如何组织区角活动\", \"TeacherName\": \"王老师\", \"FileList\": []},"
                + " {\"Id\": \"d2\", \"DiscussContent\": \"午睡常规\", \"TeacherName\": \"李老师\", \"FileList\": []}],"
                + " \"TeachDiscuss/DiscussReply\": [{\"ReplyId\": \"r1\", \"DiscussId\": \"d2\", \"ReplyContent\": \"先讲故事再午睡\", \"TeacherName\": \"赵老师\", \"FileList\": [], \"CommentList\": []},"
                + " {\"ReplyId\": \"r2\", \"DiscussId\": \"d1\", \"ReplyContent\": \"材料分层投放\", \"TeacherName\": \"钱老师\", \"FileList\": [], \"CommentList\": []}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscussionDetailActivity.class).putExtra("DISCUSS_ID", "d2");
        DiscussionDetailActivity a = Robolectric.buildActivity(DiscussionDetailActivity.class, open).setup().visible().get();
        await(() -> sees(a, "午睡常规"));
        await(() -> sees(a, "先讲故事再午睡"));
        // Neither d1's text nor its reply, r2, may be shown.
        assertFalse(sees(a, "如何组织区角活动") || sees(a, "材料分层投放"));
    }

    @Test
    public void viewingAChildCommentOpensItsReply() throws Exception {
        server = PartServer.start("{\"TeachDiscuss/GetDiscussDetail\": [{\"Id\": \"d1\", \"DiscussContent\": \"如何组织区角活动\", \"TeacherName\": \"王老师\", \"FileList\": []}],"
                + " \"TeachDiscuss/DiscussReply\": [{\"ReplyId\": \"r1\", \"DiscussId\": \"d1\", \"AdderId\": \"t2\", \"ReplyContent\": \"材料分层投放\", \"TeacherName\": \"钱老师\", \"FileList\": [],"
                + " \"CommentList\": [{\"CommentId\": \"c1\", \"SenderName\": \"孙老师\", \"Content\": \"同意这个做法\"}]}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscussionDetailActivity.class).putExtra("DISCUSS_ID", "d1");
        DiscussionDetailActivity a = Robolectric.buildActivity(DiscussionDetailActivity.class, open).setup().visible().get();
        await(() -> sees(a, "同意这个做法"));
        longPress(shownText(a.getWindow().getDecorView(), "同意这个做法")); // no reply tapped before
        tap(a, "查看");
        Intent next = shadowOf(a).getNextStartedActivity();
        // The started intent carries the parent reply's id and its AdderId, passed as ADD_ID.
        assertEquals("r1", next.getStringExtra("REPLY_ID"));
        assertEquals("t2", next.getStringExtra("ADD_ID"));
    }

    @Test
    public void aDeletedChildCommentLeavesTheOthersListed() throws Exception {
        // c1 is the only comment with IsManage 1 and is the one deleted. DelComment answers true,
        // so the delete succeeds.
        server = PartServer.start("{\"TeachDiscuss/GetDiscussReplyDetail\": {\"ReplyId\": \"r1\", \"ReplyContent\": \"材料分层投放\", \"TeacherName\": \"钱老师\", \"FileList\": [],"
                + " \"CommentList\": [{\"CommentId\": \"c1\", \"SenderName\": \"孙老师\", \"Content\": \"同意这个做法\", \"IsManage\": 1},"
                + " {\"CommentId\": \"c2\", \"SenderName\": \"周老师\", \"Content\": \"我们也试过\"}, {\"CommentId\": \"c3\", \"SenderName\": \"吴老师\", \"Content\": \"效果不错\"}]},"
                + " \"Comment/DelComment\": true}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReplyDetailActivity.class).putExtra("REPLY_ID", "r1").putExtra("ADD_ID", "t2");
        ReplyDetailActivity a = Robolectric.buildActivity(ReplyDetailActivity.class, open).setup().visible().get();
        await(() -> sees(a, "同意这个做法"));
        // removals is called before the delete, so the counts it records cover the delete alone.
        int[] gone = ResearchTab.removals(a.findViewById(R.id.recycler_view_child_comment)); // the rows the adapter tells its list are gone
        longPress(shownText(a.getWindow().getDecorView(), "同意这个做法"));
        tap(a, "删除");
        tap(a, "确定");
        await(() -> !sees(a, "同意这个做法"));
        assertTrue(sees(a, "我们也试过") && sees(a, "效果不错"));
        // Exactly one row must be reported as removed.
        assertEquals(1, gone[0]);
    }
}
