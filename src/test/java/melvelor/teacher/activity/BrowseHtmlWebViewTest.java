/*
 * Checks how the article screen's web view client handles link clicks. It opens the screen with
 * browse type 0 and an article address. It then feeds the client two hand-made requests, one on
 * the article's host and one elsewhere. Both calls must report the load as handled. The test tells
 * the two apart by the web view's last loaded URL and by whether an activity was started.
 */
package melvelor.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import melvelor.teacher.R;

/** The plan article screen (as the plan banner opens it): links on the article's site open in place, others outside the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHtmlWebViewTest {

    /**
     * A main-frame GET with a user gesture and no headers; only the url varies between the two
     * links.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideAndOneOnTheArticlesSiteInPlace() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BrowseHtmlWebViewActivity.class)
                .putExtra("browseType", 0).putExtra("htmlPath", "https://plan.example.com/article/1.html");
        // setup runs the screen through resume, so its web view and client are in place before the
        // links are fed in.
        BrowseHtmlWebViewActivity page = Robolectric.buildActivity(BrowseHtmlWebViewActivity.class, in).setup().get();
        WebView web = page.findViewById(R.id.webView);

        // Handled in place: the same-host link is loaded into the web view itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("https://plan.example.com/article/2.html")));
        assertEquals("https://plan.example.com/article/2.html", shadowOf(web).getLastLoadedUrl());
        // No other screen may start for a link on the article's site.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Still handled, but this time by starting a viewing intent instead of loading.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("https://news.example.org/story")));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://news.example.org/story", out.getDataString());
        assertEquals("https://plan.example.com/article/2.html", shadowOf(web).getLastLoadedUrl()); // the article stays
    }
}
