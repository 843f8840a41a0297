package melvelor.teacher.beautifularticle;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A class blog (a row of the album's 图文 tab or a home dynamic): its likes and comment count, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class ClassBlogInfoTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aBlogShowsItsCountsAndOpensItsComments() throws Exception {
        server = PartServer.start("{\"Blog/GetBlogDetail\": [{\"Id\": \"b1\", \"Title\": \"秋游日记\", \"AdderId\": \"t2\", \"AdderName\": \"李老师\","
                + " \"GoodNum\": 2, \"CommentNum\": 1, \"IsManage\": 0, \"BlogUrl\": \"\"}],"
                + " \"Comment/GetCommentList\": [{\"CommentId\": \"c1\", \"ObjectId\": \"b1\", \"SenderName\": \"小明妈妈\", \"Content\": \"真棒\","
                + " \"AddDate\": \"2026-12-01T10:00:00\", \"IsManage\": 1}]}");
        ClassBlogInfoActivity blog = Robolectric.buildActivity(ClassBlogInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClassBlogInfoActivity.class).putExtra("blog_id", "b1").putExtra("blog_index", 0)).setup().visible().get();
        await(() -> sees(blog, "秋游日记"));
        assertTrue(seen(blog).toString(), sees(blog, "赞(2)") && sees(blog, "评论") && seen(blog).contains("1") && sees(blog, "分享"));
        tap(blog, "评论");
        Intent open = shadowOf(blog).getNextStartedActivity();
        assertEquals(BlogCommentActivity.class.getName(), open.getComponent().getClassName());
        BlogCommentActivity comments = Robolectric.buildActivity(BlogCommentActivity.class, open).setup().visible().get();
        await(() -> sees(comments, "真棒"));
        assertTrue(seen(comments).toString(), sees(comments, "小明妈妈") && sees(comments, "删除"));
    }
}
