package melvelor.teacher.education;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvelor.teacher.R;
import melvelor.teacher.education.adapter.ArticleDetailCommentListAdapter;
import melvelor.teacher.education.ui.EducationHtmlActivity;
import melvelor.teacher.model.NewsCommentListModel;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A comment posted on an article: the article's comments, read again, show it under the teacher's name. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentPostTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aPostedCommentShowsUnderTheTeachersName() throws Exception {
        server = PartServer.start("{\"Launch/ValidLogin\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Token\": \"token-t1\"}],"
                + " \"News/GetNewsInfoV2\": {\"NewsId\": \"n1\", \"Title\": \"如何陪孩子阅读\", \"NewsUrl\": \"\", \"CommentNum\": 1},"
                + " \"News/GetArticleCommentList\": [{\"Id\": \"cm1\", \"NewsId\": \"n1\", \"UserName\": \"小明妈妈\", \"AddDate\": \"2026-12-01 09:00:00\","
                + " \"Content\": \"写得真好\", \"GoodNum\": 0, \"IsGood\": 0, \"ChildCommentList\": []}]}");
        EducationHtmlActivity article = Robolectric.buildActivity(EducationHtmlActivity.class, // as the articles list sends it
                new Intent(RuntimeEnvironment.getApplication(), EducationHtmlActivity.class).putExtra(EducationHtmlActivity.NEWS_ID, "n1")).setup().visible().get();
        RecyclerView comments = article.findViewById(R.id.recycler_view_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);
        ((EditText) article.findViewById(R.id.edit_input)).setText("很有启发");
        article.findViewById(R.id.iv_send).performClick(); // 发送 (the bar shows it once the page's layout lays it out)
        await(() -> comments.getAdapter().getItemCount() == 2); // read again, with the one just posted
        NewsCommentListModel posted = ((ArticleDetailCommentListAdapter) comments.getAdapter()).getMds().get(0);
        assertEquals("王丽", posted.getUserName());
        assertTrue(posted.getAddDate().matches("\\d{4}-\\d\\d-\\d\\d .*") && posted.getChildCommentList().isEmpty());
        bind(comments.getAdapter(), comments); // its row binds (ArticleDetailCommentListAdapter reads the author, date and replies)
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView list) {
        adapter.bindViewHolder(adapter.createViewHolder(list, adapter.getItemViewType(0)), 0);
    }
}
