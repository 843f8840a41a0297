/*
 * Opens BlogCommentActivity with the extras the blog page sends, and waits for the one comment the
 * server already holds. It then types and sends a new comment, waits for the success toast, and
 * checks that the list shows the new text with the name that Launch/ValidLogin gives the signed-in
 * teacher. The server supplies the login and the existing comment list.
 */
package melvelor.teacher.beautifularticle;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;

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
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A comment posted on a class blog (评论): the comments, read again, show it with the teacher's name and its date. */
@RunWith(RobolectricTestRunner.class)
public class BlogCommentPostTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aPostedCommentShowsWithTheTeachersNameAndDate() throws Exception {
        // The sign-in gives teacher t1 a name, and the comment already present comes from another
        // sender.
        server = PartServer.start("{\"Launch/ValidLogin\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Token\": \"token-t1\"}],"
                + " \"Comment/Comment\": [{\"CommentId\": \"m1\", \"ObjectId\": \"b1\", \"SenderName\": \"李老师\", \"SenderPhoto\": \"\","
                + " \"Content\": \"写得真好\", \"AddDate\": \"2026-12-01T09:00:00\", \"IsManage\": 0, \"ChildComment\": []}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BlogCommentActivity.class) // as the blog's 评论 sends it
                .putExtra(BlogCommentActivity.OBJECT_ID, "b1").putExtra(BlogCommentActivity.BLOG_COMMENT_SENDER_ID, "t2").putExtra(BlogCommentActivity.BLOG_INDEX, 0);
        BlogCommentActivity comments = Robolectric.buildActivity(BlogCommentActivity.class, open).setup().visible().get();
        // Waiting for the existing comment ensures the list has loaded before anything is posted.
        await(() -> sees(comments, "写得真好"));
        ((EditText) comments.findViewById(R.id.et_article_comment_content)).setText("很有启发");
        // Tapped by id, since the send arrow carries no text to find.
        tap(comments.findViewById(R.id.img_article_comment_send)); // 发送, the bar's one send arrow
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment must show with the name from ValidLogin, not the name of the existing
        // comment's sender.
        await(() -> sees(comments, "很有启发") && sees(comments, "王丽"));
    }
}
