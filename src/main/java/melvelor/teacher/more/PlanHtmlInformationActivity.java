/*
 * Shows a web page in a GrowingWebView: the URL comes from the HTML_PATH intent extra, and the
 * toolbar shows the activity title. The view's loading-progress callback drives a progress bar and
 * reveals the send button once loading completes.
 */
package melvelor.teacher.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.GrowingWebView;
import melvelor.teacher.theme.ToolBarBaseActivity;

public class PlanHtmlInformationActivity extends ToolBarBaseActivity implements GrowingWebView.GrowingWebViewListencer {

    public static final String HTML_PATH = "htmlPath";
    //布局
    private ProgressBar mProgressBar;
    private Button mBtnSend;
    //页面展现的内容
    private GrowingWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_html_information);
        initViews();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // getString returns null when the extra is missing, and initWebView then loads
            // nothing.
            String htmlPath = bundle.getString(HTML_PATH);
            initWebView(htmlPath);
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView(String path) {
        if(path != null && path.length() >0) {
            mWebView.loadUrl(path);
        }
    }

    private void initViews() {
        if (mTxtTitle != null) {
            mTxtTitle.setTextSize(18);
            // Falls back to an empty title when the activity has none.
            mTxtTitle.setText(getTitle() != null ? getTitle().toString() : "");
        }
        mWebView = (GrowingWebView) findViewById(R.id.web_view);
        mWebView.setListencer(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mBtnSend = (Button) findViewById(R.id.btn_send);
    }

    /**
     * 获取WebView的加载进度
     */
    @Override
    public void loadingCallBrack(int progress) {
        mProgressBar.setProgress(progress);
        // Only the exact value 100 hides the bar and shows the send button; e.g. 99 leaves the bar
        // visible and the button as the layout set it.
        if(progress == 100) {
            mProgressBar.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.VISIBLE);
        }
    }
}
