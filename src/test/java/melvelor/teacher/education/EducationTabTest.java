/*
 * Drives the education tab inside a bare FragmentActivity against a BackEnd that answers the news
 * calls, then follows the tapped article into EducationHtmlActivity. The first test waits for both
 * type names and the first type's article, and checks the Intent the tap recorded. It then builds
 * the article screen from that Intent and reports full page progress, so the comment and share bar
 * appears. The second test compares two layout widths once the types have loaded. Each test keeps
 * its server in the field, so the @After method stops it even when an assertion fails.
 */
package melvelor.teacher.education;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.education.ui.EducationFragment;
import melvelor.teacher.education.ui.EducationHtmlActivity;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The education tab (BaseMainActivity's 幼儿教育): the server's article types as tabs, the first type's articles, one opened with its comment count. */
@RunWith(RobolectricTestRunner.class)
public class EducationTabTest {
    /**
     * Assigned first in each test; it stays null only if PartServer.start threw, which the guard
     * in stop() allows for.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheTypesAndTheFirstTypesArticlesAndOpensOne() throws Exception {
        // Two types with one article each, but article info only for n1, which is the article the
        // test opens.
        server = PartServer.start("{\"News/GetNewsTypeList\": [{\"Id\": \"ty1\", \"DisplayName\": \"育儿\"}, {\"Id\": \"ty2\", \"DisplayName\": \"健康\"}],"
                + " \"News/News\": [{\"NewsId\": \"n1\", \"TypeId\": \"ty1\", \"Title\": \"如何陪孩子阅读\", \"Summary\": \"亲子共读\", \"NewsStyle\": 1},"
                + " {\"NewsId\": \"n2\", \"TypeId\": \"ty2\", \"Title\": \"冬季防感冒\", \"Summary\": \"多喝水\", \"NewsStyle\": 1}],"
                + " \"News/GetNewsInfoV2\": [{\"NewsId\": \"n1\", \"Title\": \"如何陪孩子阅读\", \"NewsUrl\": \"http://127.0.0.1/n1.html\", \"CommentNum\": 3, \"IsAllowShare\": true}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // commitNow attaches the fragment at once, so its views exist before the waits below
        // start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EducationFragment()).commitNow();
        // The second type's name is awaited, so seeing it means both tabs were built from the type
        // list.
        await(() -> sees(host, "健康"));
        await(() -> sees(host, "如何陪孩子阅读"));
        tap(host, "如何陪孩子阅读");
        // Robolectric records the started Intent but does not start the activity, so the test
        // builds EducationHtmlActivity itself from this Intent below.
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(EducationHtmlActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n1", article.getStringExtra("newsId"));
        // Built from the captured Intent, so the screen reads the same newsId extra, n1, that was
        // just checked.
        ActivityController<EducationHtmlActivity> opened = Robolectric.buildActivity(EducationHtmlActivity.class, article).setup().visible();
        EducationHtmlActivity page = opened.get();
        WebView web = page.findViewById(R.id.activity_article_html_content_wv);
        // Waits until the screen has asked its WebView to load a URL, so the progress call below
        // reaches a screen that has begun loading.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100); // the page loaded (the host's WebView loads nothing itself)
        await(() -> sees(page, "评论"));
        List<String> shown = seen(page);
        // seen gives the shown texts in order, so the entry after "评论" is its count: CommentNum 3
        // must read "3". The whole list is the failure message.
        assertEquals(shown.toString(), "3", shown.get(shown.indexOf("评论") + 1)); // the count beside its word
        for (String s : new String[]{"评论", "分享"}) assertEquals(shown.toString(), 1, Collections.frequency(shown, s)); // one bar only
        opened.pause().stop().destroy(); // off the event bus, which outlives the test
    }

    /** With fewer than six types the indicator under the selected type is as wide as a type's tab. */
    @Test
    public void theIndicatorIsAsWideAsATab() throws Exception {
        // Only the type list is answered, because this test needs the tabs laid out and no
        // articles.
        server = PartServer.start("{\"News/GetNewsTypeList\": [{\"Id\": \"ty1\", \"DisplayName\": \"育儿\"}, {\"Id\": \"ty2\", \"DisplayName\": \"健康\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EducationFragment()).commitNow();
        await(() -> sees(host, "健康"));
        ViewGroup tabs = host.findViewById(R.id.hsv_content);
        // Two types is fewer than six, so the indicator's layout width must equal the first tab
        // child's layout width.
        assertEquals(tabs.getChildAt(0).getLayoutParams().width, host.findViewById(R.id.re_indicator).getLayoutParams().width);
    }
}
