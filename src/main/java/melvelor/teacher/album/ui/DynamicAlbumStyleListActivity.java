/*
 * Shows a web preview of a dynamic album above a horizontal strip of templates and saves the
 * chosen template for the album. onCreate must run initView before initData, because initData
 * configures and loads the WebView that initView looks up and then asks the presenter for
 * templates. The presenter calls back into getDynamicAlbumTemplateList, which picks the first
 * template. A tap on a strip item replaces that selection and loads a per-template preview URL.
 * The confirm button posts the selection, and postUpdateDynamicAlbumTemplate then either
 * broadcasts a refresh (update mode) or opens the album info page (new mode) before closing.
 */
package melvelor.teacher.album.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.eyes.StatusBarUtils;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.DynamicAlbumStyleAdapter;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.DynamicAlbumTemplateModel;
import melvelor.teacher.album.mvp.presenter.DynamicAlbumStylePresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.common.DefaultWebViewClient;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.home.ui.DynamicAlbumInfoActivity;

import java.util.ArrayList;

/**
 * 动态相册模板选择页
 */
public class DynamicAlbumStyleListActivity extends MVPBaseActivity<IAlbumContract.IDynamicAlbumStyleView, DynamicAlbumStylePresenter> implements View.OnClickListener, IAlbumContract.IDynamicAlbumStyleView, DynamicAlbumStyleAdapter.OnItemListener {
    //来自更新/新建（更新：1,新建：其他）
    public static final String FROM_TYPE = "FROM_TYPE";
    //动态相册数据id
    public static final String FLAG_DYNAMIC_ALBUM_ID = "FLAG_DYNAMIC_ALBUM_ID";
    //动态相册数据url
    public static final String FLAG_DYNAMIC_ALBUM_URL = "FLAG_DYNAMIC_ALBUM_URL";
    //模板ID,仅更新相册模板用
    public static final String FLAG_DYNAMIC_ALBUM_TEMPLATE_ID = "FLAG_DYNAMIC_ALBUM_TEMPLATE_ID";

    /**
     * Back button over the page; the chrome client makes it visible once page progress reaches
     * 100, and a tap finishes the activity.
     */
    private ImageView mDynamicWebReturn;
    /**
     * Driven by onProgressChanged and set to GONE at 100; nothing in this class shows it again, so
     * later loads such as template switches run without it.
     */
    private ProgressBar mDynamicWebProgress;
    private WebView webView;
    private RecyclerView mRecyclerDynamicStyleView;
    /**
     * Feeds the template strip; item taps come back through itemClickCallBack because this
     * activity registers itself as the adapter's listener.
     */
    private DynamicAlbumStyleAdapter dynamicAlbumStyleAdapter;

    private TextView mTvOk;

    //来自更新/新建（更新：1,新建：其他）
    private int fromType;
    //动态相册数据id
    private String dynamicAlbumId;
    //动态相册数据url
    private String dynamicAlbumUrl;
    //模板ID,仅更新相册模板用
    private String templateId;

    private LinearLayout mLlDynamicWebBottom;

    /**
     * The template the confirm button sends; it is set to the first item when the list loads and
     * replaced on every strip tap, and confirm does nothing while it is null.
     */
    private DynamicAlbumTemplateModel dynamicAlbumTemplateModel;

    private RelativeLayout mReReturn;
    private TextView mTvTitle;

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_album_style_list);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the page's audio.cutoff script function with false when the activity returns,
        // paired with true in onPause, so page audio follows the activity's visibility.
        webView.loadUrl("javascript:audio.cutoff(false)");
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.loadUrl("javascript:audio.cutoff(true)");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is destroyed; no loadUrl call may follow this.
        webView.destroy();
    }

    @Override
    public void updateStatusBarColor() {
        Eyes.translucentStatusBar(this);//沉浸式
    }


    /**
     * 初始化WebView配置
     */
    private void initWebViewSettings(WebView webView) {
        // Used on KitKat and above (see initData); older devices get initWebSettings instead.
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a user tap, so a preview can autoplay.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setJavaScriptEnabled(true);
        // Exposes an AndroidJavaScriptObject to page script under the name growingjs;
        // initWebSettings registers the same bridge on older devices.
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //自适应屏幕
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);  //设置为使用多窗口

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // LOAD_DEFAULT follows the HTTP cache headers, unlike the LOAD_NO_CACHE used in
        // initWebSettings.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());

        webView.getSettings().setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setNeedInitialFocus(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Compatibility mode lets a secure page still load some plain-HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0以上开启混合模式加载
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Smaller setup for devices below KitKat: caching off, script and DOM storage on, and the same
     * growingjs bridge.
     */
    private void initWebSettings() {
        final WebSettings settings = webView.getSettings();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);

        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
    }

    /**
     * 设置WebViewClient
     */
    private void initWebViewClient() {
        if (webView != null) {
            // Navigation inside the WebView is handled by DefaultWebViewClient.
            DefaultWebViewClient defaultWebViewClient = new DefaultWebViewClient();
            webView.setWebViewClient(defaultWebViewClient);
        }
    }

    /**
     * 设置WebChromeClient
     */
    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100; only the value 100 switches from the progress
                // bar to the back button.
                mDynamicWebProgress.setProgress(newProgress);
                if (newProgress == 100){
                    mDynamicWebProgress.setVisibility(View.GONE);
                    mDynamicWebReturn.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initData() {
        // With no extras, fromType stays 0, so the page behaves as a new album and the id and URL
        // stay unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt(FROM_TYPE, 0);
            dynamicAlbumId = bundle.getString(FLAG_DYNAMIC_ALBUM_ID, "");
            dynamicAlbumUrl = bundle.getString(FLAG_DYNAMIC_ALBUM_URL, "");
            if (fromType== 1){
                // The template id is only needed to restore the current template during an update.
                templateId = bundle.getString(FLAG_DYNAMIC_ALBUM_TEMPLATE_ID, "");
            }
        }
        // Picks the settings path by API level; both enable script before the URL is loaded below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initWebViewSettings(webView);
        } else {
            initWebSettings();
        }
        initWebViewClient();
        initWebChromeClient();
        // Shows the base preview before any template is chosen; strip taps later load variants of
        // this URL.
        webView.loadUrl(dynamicAlbumUrl);

        // The presenter reports the template list back through getDynamicAlbumTemplateList.
        mPresenter.getDynamicAlbumTemplateList(1,100,false);
    }

    @Override
    protected DynamicAlbumStylePresenter createPresenter() {
        // The presenter is attached to this activity as its view before it is returned, so its
        // callbacks reach the methods below.
        DynamicAlbumStylePresenter dynamicAlbumStylePresenter = new DynamicAlbumStylePresenter(this);
        dynamicAlbumStylePresenter.attachView(this);
        return dynamicAlbumStylePresenter;
    }

    private void initView() {
        mRecyclerDynamicStyleView = findViewById(R.id.recycler_dynamic_style_view);
        webView = findViewById(R.id.dynamic_web_content_wv);
        mDynamicWebProgress = findViewById(R.id.dynamic_web_progress);
        mTvOk = findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);

        mLlDynamicWebBottom = findViewById(R.id.ll_dynamic_web_bottom);

        mDynamicWebReturn = findViewById(R.id.dynamic_web_return);
        try {
            //设置上边距避免与状态栏重叠
            final RelativeLayout.LayoutParams mWebReturnLayoutParams = (RelativeLayout.LayoutParams) mDynamicWebReturn.getLayoutParams();
            mWebReturnLayoutParams.setMargins(DisplayUtils.dp2px(this, 15f),
                    (StatusBarUtils.getStatusBarHeight(this) + DisplayUtils.dp2px(this, 7f)), 0, 0);
            mDynamicWebReturn.setLayoutParams(mWebReturnLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDynamicWebReturn.setOnClickListener(this);

        //动态相册显示recycleview
        LinearLayoutManager dynamicLinearLayoutManager = new LinearLayoutManager(this);
        // Templates scroll sideways in a single row.
        dynamicLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerDynamicStyleView.setLayoutManager(dynamicLinearLayoutManager);
        dynamicAlbumStyleAdapter = new DynamicAlbumStyleAdapter(this);
        dynamicAlbumStyleAdapter.setItemListener(this);
        mRecyclerDynamicStyleView.setAdapter(dynamicAlbumStyleAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dynamic_web_return){
            finish();
        }else if (v.getId() == R.id.tv_ok){
            // Rapid repeat taps on the same view are ignored, and nothing is sent until a template
            // has been selected.
            if (!ClickUtils.isFastDoubleClick(v.getId()) && dynamicAlbumTemplateModel != null) {
                // Sends the album id with the chosen template's id; the outcome arrives in
                // postUpdateDynamicAlbumTemplate.
                mPresenter.postUpdateDynamicAlbumTemplate(dynamicAlbumId, dynamicAlbumTemplateModel.getId());
            }
        }
    }

    /**
     * Loading and error callbacks from the view contract are left empty, so the page shows no
     * dialog or message for them.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void getDynamicAlbumTemplateList(ArrayList<DynamicAlbumTemplateModel> dynamicAlbumTemplateModels, boolean isError) {
        // Only a successful, non-empty list is used; on error or an empty list the strip and the
        // selection stay as they were.
        if (dynamicAlbumStyleAdapter != null && !isError && dynamicAlbumTemplateModels != null && dynamicAlbumTemplateModels.size() > 0) {
            // The first template becomes the default selection and is marked checked before the
            // adapter receives the list; templateId is then handed to changeCheck.
            dynamicAlbumTemplateModel = dynamicAlbumTemplateModels.get(0);
            dynamicAlbumTemplateModels.get(0).setCheck(true);
            dynamicAlbumStyleAdapter.initMDatas(dynamicAlbumTemplateModels);
            dynamicAlbumStyleAdapter.changeCheck(templateId);
        }
    }

    @Override
    public void postUpdateDynamicAlbumTemplate(boolean isTrue) {
        // On success the toast depends on fromType: update mode posts
        // CHANGE_DYNAMIC_ALBUM_TEMPLATE_SUCCESS, new mode opens DynamicAlbumInfoActivity with the
        // album id, and both close this page. On failure only a toast is shown and the page stays
        // open, so the user can try again.
        if (isTrue) {
            ToastUtils.shortToastMessage(DynamicAlbumStyleListActivity.this, fromType == 1 ? "更换成功" : "上传成功");
            //更换成功通知刷新，新建成功进入相册详情
            if (fromType == 1) {
                EventBus.getDefault().post(new EventAlbumData<>("CHANGE_DYNAMIC_ALBUM_TEMPLATE_SUCCESS"));
            } else {
                DynamicAlbumStyleListActivity.this.startActivity(new Intent(DynamicAlbumStyleListActivity.this, DynamicAlbumInfoActivity.class).putExtra("album_id", dynamicAlbumId));
            }
            DynamicAlbumStyleListActivity.this.finish();
        } else {
            ToastUtils.shortToastMessage(DynamicAlbumStyleListActivity.this, fromType == 1 ? "更换失败" : "上传失败");
        }
    }

    private void initLinkUrl(int position, DynamicAlbumTemplateModel dynamicAlbumTemplateModel) {
        this.dynamicAlbumTemplateModel = dynamicAlbumTemplateModel;
        // For example, a base URL ending in "/album" at position 0 loads ".../album/T1".
        webView.loadUrl(dynamicAlbumUrl + "/T" + (position + 1));
    }

    @Override
    public void itemClickCallBack(int position, DynamicAlbumTemplateModel dynamicAlbumTemplateModel) {
        // Strip taps from the adapter route here to update the selection and the preview.
        initLinkUrl(position,dynamicAlbumTemplateModel);
    }
}
