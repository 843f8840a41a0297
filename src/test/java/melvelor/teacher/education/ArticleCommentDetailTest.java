/*
 * Opens ArticleCommentDetailActivity against a stub back end seeded with JSON keyed by API path,
 * passing ARTICLE_ID n1 and COMMENT_ID cm1. The first test waits for the comment text and checks
 * that a reply reads as its author, 回复, the person it answers, a colon and its text. It then sends
 * a reply and finds it in the stub's listing for parentId cm1, with the article id and SenderId
 * t1. The second test likes the comment, waits for its count to go from 3 to 4, taps again, and
 * checks that the count stays at 4.
 */
package melvelor.teacher.education;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.education.ui.ArticleCommentDetailActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** An article's comment (opened from the article page, EducationHtmlActivity.seeCommentDetail): its text and replies, and a reply sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentDetailTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheCommentWithItsRepliesAndSendsAReply() throws Exception {
        // The seed holds one comment with goodNum 3 and isGood 0, plus one reply.
        server = PartServer.start("{\"News/ArticleComment\": [{\"commentId\": \"cm1\", \"articleTitle\": \"如何陪孩子阅读\","
                + " \"articleCoverImg\": \"\", \"creatorName\": \"小明妈妈\", \"creatorHeadPhoto\": \"\", \"creatorTime\": \"2026-12-01 09:00\","
                + " \"commentContent\": \"写得真好\", \"goodNum\": 3, \"isGood\": 0, \"canDelete\": 0,"
                + " \"replyList\": [{\"commentId\": \"r1\", \"creatorName\": \"王老师\", \"creatorTime\": \"2026-12-01 10:00\","
                + " \"commentContent\": \"谢谢\", \"replyToName\": \"小明妈妈\", \"canDelete\": 1}]}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentDetailActivity.class)
                .putExtra("ARTICLE_ID", "n1").putExtra("COMMENT_ID", "cm1");
        // visible() attaches the window, so taps and the text checks reach the laid-out views.
        ArticleCommentDetailActivity a = Robolectric.buildActivity(ArticleCommentDetailActivity.class, open).setup().visible().get();
        await(() -> sees(a, "写得真好"));
        assertTrue(seen(a).toString(), sees(a, "小明妈妈") && sees(a, "王老师 回复 小明妈妈: 谢谢"));

        EditText input = a.findViewById(R.id.edit_input);
        // The field is tapped first so that it has focus before its text is set.
        tap(input);
        input.setText("欢迎常来");
        tap(a.findViewById(R.id.img_send));
        // The await polls the stub until the sent text appears under parentId cm1.
        await(() -> read(server, "/api/News/GetNewsCommentList?parentId=cm1").contains("欢迎常来"));
        String stored = read(server, "/api/News/GetNewsCommentList?parentId=cm1");
        // On failure, the message is the whole stored body.
        assertTrue(stored, stored.contains("\"NewsId\":\"n1\"") && stored.contains("\"SenderId\":\"t1\""));
    }

    /** A like counts once: the liked comment's count goes up by one, and a second tap sends no second like. */
    @Test
    public void aLikeCountsOnce() throws Exception {
        server = PartServer.start("{\"News/ArticleComment\": [{\"commentId\": \"cm1\", \"articleTitle\": \"如何陪孩子阅读\","
                + " \"creatorName\": \"小明妈妈\", \"commentContent\": \"写得真好\", \"goodNum\": 3, \"isGood\": 0, \"replyList\": []}],"
                + " \"News/AddNewsCommentGood\": \"true\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentDetailActivity.class)
                .putExtra("ARTICLE_ID", "n1").putExtra("COMMENT_ID", "cm1");
        ArticleCommentDetailActivity a = Robolectric.buildActivity(ArticleCommentDetailActivity.class, open).setup().visible().get();
        await(() -> sees(a, "写得真好"));
        TextView good = a.findViewById(R.id.tv_good);
        tap(good);
        // contentEquals is used because getText returns a CharSequence and not a String.
        await(() -> "4".contentEquals(good.getText()));
        tap(good);
        // settle is given the change that must not happen, and the assertion below confirms it did
        // not.
        PartServer.settle(() -> !"4".contentEquals(good.getText()));
        assertEquals("4", good.getText().toString());
    }
}
