/*
 * Reaches a class blog the way a user does, from the 图文 tab of the class album screen, and checks
 * the like and comment counts on its page. It taps 评论, takes the intent that tap started, and
 * builds the comment screen from it. It then checks the served comment and its delete option. The
 * server supplies the class, the blog list, the blog detail and its comment list.
 */
package melvelor.teacher.beautifularticle;

import static melvelor.teacher.album.Screens.drawn;
import static melvelor.teacher.album.Screens.tapTo;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static melvelor.teacher.observation.PartServer.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.album.Screens;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A class blog (a row of the album's 图文 tab, tapped): its likes and comment count, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class ClassBlogInfoTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aBlogShowsItsCountsAndOpensItsComments() throws Exception {
        // GoodNum 2 and CommentNum 1 on the blog are what the page is expected to show, and the
        // comment's IsManage is 1.
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1, \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
                + " \"Blog/ClassBlog\": [{\"Id\": \"b1\", \"Title\": \"秋游日记\", \"AddTime\": \"2026-12-01T09:00:00\", \"GoodNum\": 2, \"CommentNum\": 1}],"
                + " \"Blog/GetBlogDetail\": [{\"Id\": \"b1\", \"Title\": \"秋游日记\", \"AdderId\": \"t2\", \"AdderName\": \"李老师\","
                + " \"GoodNum\": 2, \"CommentNum\": 1, \"IsManage\": 0, \"BlogUrl\": \"\"}],"
                + " \"Comment/GetCommentList\": [{\"CommentId\": \"c1\", \"ObjectId\": \"b1\", \"SenderName\": \"小明妈妈\", \"Content\": \"真棒\","
                + " \"AddDate\": \"2026-12-01T10:00:00\", \"IsManage\": 1}]}");
        ClassAlbumActivity album = Screens.open(ClassAlbumActivity.class);
        await(() -> sees(album, "图文") && top(album) == album.getWindow().getDecorView()); // the tabs come with the class list's reply; its loading dialog gone
        tap(album, "图文");
        // Lets the tab switch settle and draws once before the blog rows are looked for.
        drawn(album, 1000);
        await(() -> sees(album, "秋游日记"));
        Activity blog = tapTo(album, "秋游日记"); // the row's tap layer over its texts
        assertEquals(ClassBlogInfoActivity.class, blog.getClass());
        await(() -> sees(blog, "秋游日记"));
        // GoodNum 2 shows as "赞(2)", and CommentNum 1 appears as a text of exactly "1" among those
        // seen.
        assertTrue(seen(blog).toString(), sees(blog, "赞(2)") && sees(blog, "评论") && seen(blog).contains("1") && sees(blog, "分享"));
        tap(blog, "评论");
        // The intent is read from the blog activity's shadow, and the comment screen is then built
        // by hand with visible().
        Intent open = shadowOf(blog).getNextStartedActivity();
        assertEquals(BlogCommentActivity.class.getName(), open.getComponent().getClassName());
        BlogCommentActivity comments = Robolectric.buildActivity(BlogCommentActivity.class, open).setup().visible().get();
        await(() -> sees(comments, "真棒"));
        // The comment's sender name must show, and with IsManage 1 in the data the test expects a
        // 删除 beside it.
        assertTrue(seen(comments).toString(), sees(comments, "小明妈妈") && sees(comments, "删除"));
    }
}
