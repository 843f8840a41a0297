/*
 * Reads an optional title and a URL from the launching intent. It shows the title, or a fixed
 * fallback when the title is empty. The back control finishes the screen, and the URL is handed to
 * the WebView inside WebLoadingView.
 */
package melvelor.teacher.yearbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseActivity;
import melvelor.teacher.common.widget.WebLoadingView;

/**
 * Help page: loads the URL passed under "help_url" and shows "help_title" (default 使用说明) as its title.
 */
public class WebYearBookHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_year_book_help);
        String title = getIntent().getStringExtra("help_title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "使用说明" : title);
        findViewById(R.id.re_return).setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("help_url");
        // With a missing or empty URL nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            ((WebLoadingView) findViewById(R.id.web_loading)).mWebView.loadUrl(url);
        }
    }
}
