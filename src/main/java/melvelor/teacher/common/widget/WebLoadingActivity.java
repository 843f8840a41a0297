/*
 * Shows a page in a WebLoadingView for the URL passed as the TYPE_WEB_PATH extra, with the
 * TYPE_WEB_NAME extra as title text. onCreate binds the views before reading the extras, because
 * initData writes to the title view and loads into the web view. Resume and destroy are passed on
 * to the loading view. Both the back key and the return layout close the activity only when the
 * view reports it cannot go back.
 */
package melvelor.teacher.common.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import melvelor.teacher.R;

public class WebLoadingActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = WebLoadingActivity.class.getName();

    public static final String TYPE_WEB_NAME = "TYPE_WEB_NAME";
    public static final String TYPE_WEB_PATH = "TYPE_WEB_PATH";
    private String mTypeWebLoadingPath;

    private WebLoadingView mWebLoading;
    private LinearLayout mLlRetrun;
    private TextView mLlText;
    private LinearLayout mLlEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_loading_ui);
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, neither the title nor the page is set.
        if (bundle != null) {
            // A missing path falls back to an empty string, which skips the load below.
            mTypeWebLoadingPath = bundle.getString(TYPE_WEB_PATH, "");
            String webName = bundle.getString(TYPE_WEB_NAME, "");
            if (!TextUtils.isEmpty(webName) && mLlText != null) {
                mLlText.setText(webName == null ? "" : webName);
            }

            if (!TextUtils.isEmpty(mTypeWebLoadingPath)) {
                mWebLoading.loadUrl(mTypeWebLoadingPath);
            }
        }

    }

    private void initView() {
        mWebLoading = (WebLoadingView) findViewById(R.id.web_loading);
        mLlRetrun = (LinearLayout) findViewById(R.id.ll_retrun);
        mLlText = (TextView) findViewById(R.id.ll_text);
        mLlEdit = (LinearLayout) findViewById(R.id.ll_edit);
        mLlRetrun.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loading view after the activity's own teardown has run.
        mWebLoading.destroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded straight to the inner WebView field of the loading view.
        mWebLoading.mWebView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            if (mWebLoading == null || !mWebLoading.canGoBack()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_retrun) {
            if (mWebLoading == null || !mWebLoading.canGoBack()) {
                this.finish();
            }
        }
    }
}
