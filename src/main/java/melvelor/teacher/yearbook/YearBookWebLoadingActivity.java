/*
 * Shows a web page full screen: the URL arrives in the LINK_HTML_URL extra and is loaded into the
 * WebLoadingView's web view, and either the return image or the back key closes the screen.
 */
package melvelor.teacher.yearbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseActivity;
import melvelor.teacher.common.widget.WebLoadingView;

public class YearBookWebLoadingActivity extends BaseActivity implements View.OnClickListener {


    public static String LINK_HTML_URL = "link_html_url";
    private WebLoadingView mWebLoading;//web Loading

    private ImageView mDynamicAlbumInfoReturn;//返回
    private String htmlUrl;//加载链接

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//该修饰必须放在setContentView之前来修饰才会有用

        //全屏：隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both window changes are made before super.onCreate and setContentView, so the layout is
        // shown with no title bar and no status bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qicture_book_web_loading_ui);

        // initView must run first, because initData loads the URL through the mWebLoading view
        // found there.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            htmlUrl = bundle.getString(LINK_HTML_URL);
            // A missing or empty URL leaves the web view blank without any message.
            if(!TextUtils.isEmpty(htmlUrl)){
                mWebLoading.mWebView.loadUrl(htmlUrl);
            }
        }
    }

    private void initView() {
        mWebLoading = (WebLoadingView) findViewById(R.id.web_loading);
        mDynamicAlbumInfoReturn = (ImageView) findViewById(R.id.dynamic_album_info_return);
        mDynamicAlbumInfoReturn.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.dynamic_album_info_return) {
            finish();
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 点击返回键，关闭页面
        if (keyCode == 4) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
