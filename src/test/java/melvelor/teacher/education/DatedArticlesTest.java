/*
 * Hosts EducationFragment in a bare FragmentActivity against a stub back end with one news type
 * and its articles. The first test waits for the dated article's title on the first page. The
 * second test shows a dated article in row 1, then restarts the stub with an undated article in
 * its place. It pulls the list down and checks that the earlier date text is gone, so a row shown
 * again must clear its date.
 */
package melvelor.teacher.education;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.swipe;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import melvelor.teacher.R;
import melvelor.teacher.education.ui.EducationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The education tab's first page (startDate blank: the newest) shows the type's dated articles. */
@RunWith(RobolectricTestRunner.class)
public class DatedArticlesTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theFirstPageShowsDatedArticles() throws Exception {
        server = PartServer.start("{\"News/GetNewsTypeList\": [{\"Id\": \"ty1\", \"DisplayName\": \"育儿\"}],"
                + " \"News/News\": [{\"NewsId\": \"n1\", \"TypeId\": \"ty1\", \"Title\": \"如何陪孩子阅读\", \"Summary\": \"亲子共读\","
                + " \"NewsStyle\": 1, \"ActiveDate\": \"2026-12-01 09:00:00\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // commitNow attaches the fragment at once, so it starts loading before the await.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EducationFragment()).commitNow();
        await(() -> sees(host, "如何陪孩子阅读"));
    }

    /** Pulled down when the newest article has no date: its row shows no date left from the article it showed before. */
    @Test
    public void aRowShownAgainForAnUndatedArticleShowsNoDate() throws Exception {
        // The string stops after the banner article and stays open, so each start appends a
        // different second article and closes the JSON.
        String data = "{\"News/GetNewsTypeList\": [{\"Id\": \"ty1\", \"DisplayName\": \"育儿\"}],"
                + " \"News/News\": [{\"NewsId\": \"n0\", \"TypeId\": \"ty1\", \"Title\": \"园所活动\", \"NewsStyle\": 1}, "; // row 0: the banner
        server = PartServer.start(data + "{\"NewsId\": \"n1\", \"TypeId\": \"ty1\", \"Title\": \"如何陪孩子阅读\", \"NewsStyle\": 1,"
                + " \"ActiveDate\": \"2026-12-01 09:00:00\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EducationFragment()).commitNow();
        // Seeing the date text shows that row 1 displayed the dated article.
        await(() -> sees(host, "2026-12-01"));
        server.stop();
        // The restarted stub keeps the banner article and swaps in an undated article for row 1.
        server = PartServer.start(data + "{\"NewsId\": \"n2\", \"TypeId\": \"ty1\", \"Title\": \"冬季防感冒\", \"NewsStyle\": 1}]}");
        swipe(host.findViewById(R.id.activity_article_plv), 600); // pulled down: the list comes again from the server
        await(() -> sees(host, "冬季防感冒"));
        // The date is checked only after the new title shows, so the list has already been
        // refreshed.
        assertFalse(sees(host, "2026-12-01"));
    }
}
