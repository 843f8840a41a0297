/*
 * Previews a blog article in a WebView under different templates and saves the chosen one.
 * initData takes the article either from a serialized BlogDetailModel extra or, given only a blog
 * id, from a signed detail request; both paths load the page and then request the template list,
 * which fills a horizontal adapter with the current template marked. Tapping a template reloads
 * the page with a tmpl query and records its id in templateId. The confirm label builds an
 * AddBlogModel from the article plus that id and posts it. On success it either posts an EventBus
 * event or opens the article info screen, then finishes. isSelectTemplate decides whether page
 * audio is switched on or off after loads and on resume.
 */
package melvelor.teacher.beautifularticle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.beautifularticle.adapter.SelcetTemplateAdapter;
import melvelor.teacher.common.DefaultWebViewClient;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.method.MindMethod;
import melvelor.teacher.model.AddBlogModel;
import melvelor.teacher.model.AddSectionModel;
import melvelor.teacher.model.BlogDetailModel;
import melvelor.teacher.model.BlogTemplateModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.SectionModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * 更改模板
 */
public class SelectTemplateActivity extends ToolBarDefaultActivity implements View.OnClickListener {

    /**
     * Intent extra keys: a boolean that picks how a successful save is reported, a serialized
     * BlogDetailModel, and a blog id that is read only when no model is passed.
     */
    public static final String IS_FROM_BLOG_INFO = "is_from_blog_info";
    public static final String BLOG_DETAIL_MODEL = "blog_detail_model";
    public static final String BLOG_ID = "blog_id";

    private RecyclerView mRecyclerView;
    private SelcetTemplateAdapter mAdapter;
    /**
     * Article being edited, set from the intent or from the detail request; until it is set, the
     * confirm button does nothing.
     */
    private BlogDetailModel mBlogDetailModel = null;
    private WebView webView;
    private ProgressBar mProgressBar;

    /**
     * 提示进度条
     */
    private LoadingDilaog pDialog;
    
    /**
     * Base page address of the article; each template preview appends a tmpl query to it.
     */
    private String blogUrl;

    private boolean isFromBlogInfo;
    private String blogId;
    /**
     * Template id that will be saved; starts as the article's own template and is replaced on
     * every template tap.
     */
    private String templateId;
    /**
     * Turns true on the first template tap; from then on onResume and the network callbacks switch
     * page audio on instead of off.
     */
    private boolean isSelectTemplate = false;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_template);
        initViews();
        initData();
    }

    private void initViews() {
        // mTxtTitle and mLlEdit are inherited from the toolbar base class and may be null, so each
        // is checked before use.
        if (mTxtTitle != null) {
            mTxtTitle.setTextSize(20.0F);
            mTxtTitle.setText(getTitle() != null ? getTitle() : "选择模板");
        }

        // Replaces whatever the edit area holds with a single confirm label; clicks anywhere in
        // the area reach onClick, which acts on the ll_Edit id.
        if (mLlEdit != null) {
            mLlEdit.removeAllViews();
            TextView tv = new TextView(this);
            tv.setTextSize(16.0F);
            mLlEdit.addView(tv);
            tv.setText("确定");
            tv.setGravity(Gravity.CENTER);
            mLlEdit.setGravity(Gravity.CENTER);
            mLlEdit.setOnClickListener(this);
        }

        webView = findViewById(R.id.select_template_html_content_wv);
        mProgressBar = findViewById(R.id.select_template_progress);
        mRecyclerView = findViewById(R.id.select_template_recyclerview);
    }

    private void initData() {
        // API 19 and above get the full settings with default caching; older devices get a minimal
        // set with caching off. Both register the same growingjs bridge.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            initWebViewSettings(webView);
        }else{
            initWebSettings();
        }

        // Clients are attached before any loadUrl below, so the first page load already reports
        // progress to the bar.
        initWebViewClient();
        initWebChromeClient();

        mAdapter = new SelcetTemplateAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // With a model extra the page and template list load at once; with only an id, the detail
        // request loads them in its callback. Without extras nothing loads and no dialog is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromBlogInfo = bundle.getBoolean(IS_FROM_BLOG_INFO, false);
            mBlogDetailModel = (BlogDetailModel)bundle.getSerializable(BLOG_DETAIL_MODEL);
            if (mBlogDetailModel != null) {
                blogId = mBlogDetailModel.getId();
                blogUrl = mBlogDetailModel.getBlogUrl();
                templateId = mBlogDetailModel.getTemplateId();
                webView.loadUrl(mBlogDetailModel.getBlogUrl());
                getBlogTemplateList(mBlogDetailModel.getTemplateId());

                // No template has been tapped yet at this point, because the listener is
                // registered further down, so this sends the stop call.
                if (isSelectTemplate) {
                    playMusic();
                } else {
                    stopMusic();
                }

            } else {
                blogId = (String) bundle.get(BLOG_ID);
                getBlogDetail(blogId);
            }

            // The dialog is closed by the template-list response, by a failed detail response, or
            // by any network failure.
            showDialog();
        }

        mAdapter.setOnClickListener(new SelcetTemplateAdapter.onTemplateClickListener() {
            @Override
            public void templateClick(int position,BlogTemplateModel modelTemplate) {
                // For example, a blogUrl of page/5 and a style name of spring loads
                // page/5?tmpl=spring.
                webView.loadUrl(blogUrl + "?tmpl=" + modelTemplate.getTemplateStyleName());
                // The adapter gets the id and position so it can move its selection mark to the
                // tapped item.
                mAdapter.changeModel(modelTemplate.getId(),position);
                templateId = modelTemplate.getId();
                playMusic();

                isSelectTemplate = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Edit:
                // Nothing to save until the detail model exists, for example while the detail
                // request is still running.
                if (mBlogDetailModel == null) {
                    return;
                }

                // Source type is fixed at 1; school and class come from GlobalVariable rather than
                // from the article.
                AddBlogModel addBlogModel = new AddBlogModel();
                addBlogModel.setId(mBlogDetailModel.getId());
                addBlogModel.setTitle(mBlogDetailModel.getTitle());
                addBlogModel.setSourceType(1);
                addBlogModel.setTemplateId(mBlogDetailModel.getTemplateId());
                // The value sent is templateId: the last tapped template, or the article's
                // original when none was tapped.
                addBlogModel.setTemplateId(templateId);
                addBlogModel.setCoverImg(mBlogDetailModel.getCoverImg());
                addBlogModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                addBlogModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                addBlogModel.setAdderId(mBlogDetailModel.getAdderId());
                addBlogModel.setMusicPath(mBlogDetailModel.getMusicPath());

                ArrayList<AddSectionModel> list = new ArrayList<AddSectionModel>();
                // Each section is copied field by field in list order; with no sections an empty
                // list is sent.
                if (mBlogDetailModel.getSections() != null && mBlogDetailModel.getSections().size() > 0) {
                    for (int i = 0; i < mBlogDetailModel.getSections().size(); i++) {
                        SectionModel sectionModel = mBlogDetailModel.getSections().get(i);
                        AddSectionModel addSectionModel = new AddSectionModel();
                        addSectionModel.setId(sectionModel.getId());
                        addSectionModel.setOrderNum(sectionModel.getOrderNum());
                        addSectionModel.setFilePath(sectionModel.getFilePath());
                        addSectionModel.setContent(sectionModel.getContent());
                        addSectionModel.setSectionType(sectionModel.getSectionType());
                        addSectionModel.setBlogId(sectionModel.getBlogId());
                        list.add(addSectionModel);
                    }
                }

                addBlogModel.setSections(list);
                // The dialog stays up until updateBlog's callback closes it.
                showDialog();
                String url = MindMethod.updateBlog();

                updateBlog(url,addBlogModel);

                break;
            default:
                break;
        }


    }


    /**
     * WebView 设置（API 19 及以上）
     */
    private void initWebViewSettings(WebView mWebView) {
        mWebView.requestFocusFromTouch();
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);// 允许无需用户手势自动播放媒体
        }
        settings.setSavePassword(false);//关闭密码保存提醒
        settings.setJavaScriptEnabled(true);//支持js
        // Page scripts can call methods of AndroidJavaScriptObject under the name growingjs.
        mWebView.addJavascriptInterface(new AndroidJavaScriptObject(this),"growingjs");//添加js监听 这样html就能够通过growingjs调用客户端的方法了
        settings.setPluginState(WebSettings.PluginState.ON);//进行加载插件
        settings.setUseWideViewPort(true); //支持 viewport
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();//支持多窗口
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true); // 开启 database storage API 功能
        // Default caching here, while the pre-19 branch in initWebSettings uses LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(mWebView.getContext().getCacheDir().getAbsolutePath());

        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setNeedInitialFocus(true);

        // This method is only called from initData when the API level is 19 or above, so the first
        // branch is the one taken.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        }
        else {
            settings.setLoadsImagesAutomatically(false);
        }

        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");//设置UTF-8

    }

    /**
     * Minimal settings for devices below API 19: media autoplay, JavaScript, DOM storage and the
     * growingjs bridge.
     */
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);// 允许无需用户手势自动播放媒体
        }

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //设置方法，传入对象,参数为通信接口的别名
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this),"growingjs");

    }

    /**
     * 监听设置，webView界面加载、错误等监听
     */
    private void initWebViewClient() {
        if (webView != null) {
            DefaultWebViewClient webViewClient = new DefaultWebViewClient();
            webView.setWebViewClient(webViewClient);
        }
    }

    private void initWebChromeClient() {

        // Mirrors load progress into the bar and hides the bar once a load reaches 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress)   //设置加载进度
            {
                mProgressBar.setProgress(newProgress);
                if(newProgress == 100){
                    mProgressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

    }

    /**
     * Fetches the article by id with a signed GET that also carries the teacher id; an empty id or
     * a null URL returns without sending a request.
     */
    private void getBlogDetail(String blogId) {
        if (blogId == null || blogId.length() == 0) {
            return;
        }

        String blogDetailUrl = MindMethod.getBlogDetailForUpdate(blogId,
                GlobalVariable.getGlobalVariable().getTeacherId());
        if (blogDetailUrl == null) {
            return;
        }

        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendSignGetAsyncRequest(blogDetailUrl, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String resultjson = arg0.result.trim().toString();
                HttpResultModel model = null;
                if (null != resultjson) {
                    model = HttpResultModel.strToHttpResultModel(resultjson);
                }
                // A response status of 1 is treated as success; any other status, or a string that
                // does not parse, closes the dialog.
                if (model != null && model.getResponseStatus() == 1) {
                    BlogDetailModel blogDetailModel = null;
                    //含有null值解析(null 不会出现异常,默认为"")
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();

                    blogDetailModel = gson.fromJson(model.getData(), new TypeToken<BlogDetailModel>() {
                    }.getType());

                    // Fills the same fields initData takes from an intent model, then continues
                    // with the same page load and template-list request.
                    blogUrl = blogDetailModel.getBlogUrl();
                    mBlogDetailModel = blogDetailModel;
                    templateId = blogDetailModel.getTemplateId();
                    webView.loadUrl(blogDetailModel.getBlogUrl());
                    getBlogTemplateList(blogDetailModel.getTemplateId());
                    if (isSelectTemplate) {
                        playMusic();
                    } else {
                        stopMusic();
                    }
                } else {
                    closeDialog();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });

    }


    /**
     * Fetches every template and passes the list to the adapter with the article's template id, so
     * the adapter can mark the current one.
     */
    private void getBlogTemplateList(String currentTemplateId) {
        String blogTemplateListUrl = MindMethod.getBlogTemplateList();

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(blogTemplateListUrl, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Closes the dialog on any successful HTTP response, before checking whether the
                // body parses.
                closeDialog();
                String resultjson = arg0.result.trim().toString();
                HttpResultModel model = null;
                if (null != resultjson) {
                    model = HttpResultModel.strToHttpResultModel(resultjson);
                }
                if (model != null && model.getResponseStatus() == 1) {
                    ArrayList<BlogTemplateModel> blogTemplateList = null;
                    //含有null值解析(null 不会出现异常,默认为"")
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();

                    blogTemplateList = gson.fromJson(model.getData(), new TypeToken<ArrayList<BlogTemplateModel>>() {
                    }.getType());


                    // A null or empty list leaves the adapter and the page audio unchanged.
                    if (blogTemplateList != null && blogTemplateList.size() > 0) {
                        mAdapter.addModels(blogTemplateList,currentTemplateId);
                        if (isSelectTemplate) {
                            playMusic();
                        } else {
                            stopMusic();
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * Creates the dialog once and reuses it on later calls; taps outside it do not dismiss it.
     */
    private void showDialog() {
        if (!isFinishing() && pDialog == null) {
            pDialog = new LoadingDilaog(SelectTemplateActivity.this, R.style.dialogP);
        }
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    private void closeDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }

    /**
     * 提交修改后的文章
     * @param url 提交地址
     * @param addBlogModel 文章数据
     */
    protected void updateBlog(String url,AddBlogModel addBlogModel) {

        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();

        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();

        // The request body is the whole AddBlogModel, sections included, as UTF-8 JSON.
        String jsonBuilding = gson.toJson(addBlogModel);

        try {
            params.setBodyEntity(new StringEntity(jsonBuilding,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String resultjson = arg0.result.trim();
                HttpResultModel httpModel = new HttpResultModel(resultjson);

                int status = httpModel.getResponseStatus();
                // Success needs status 1 and data equal to the string "true"; anything else shows
                // the failure toast and leaves the screen open.
                if (status == 1 && httpModel.getData().equals("true")) {
                    closeDialog();
                    // When opened from the article info screen, a MyEventModel of type 4 goes to
                    // EventBus subscribers; otherwise ClassBlogInfoActivity is started with the
                    // blog id, and SINGLE_TOP reuses it if it is already on top.
                    if (isFromBlogInfo) {
                        MyEventModel myEventModel = new MyEventModel();
                        myEventModel.setType(4);
                        EventBus.getDefault().post(myEventModel);

                        ToastUtils.shortToastMessage("保存模版成功");
                    } else {
                        Intent intent = new Intent(SelectTemplateActivity.this, ClassBlogInfoActivity.class);
                        intent.putExtra("blog_id", addBlogModel.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    // The screen closes after either kind of success.
                    finish();
                } else {
                    closeDialog();
                    ToastUtils.shortToastMessage("保存模版失败");
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                closeDialog();
                ToastUtils.showErrorNetWorkToast();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it does not outlive the activity, then destroys the WebView.
        super.onDestroy();
        closeDialog();
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always stops page audio; onResume turns it back on only after a template tap.
        stopMusic();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isSelectTemplate) {
            playMusic();
        } else {
            stopMusic();
        }
    }

    /**
     * Runs audio.cutoff(false) in the loaded page; this has an effect only if the page defines an
     * audio object with that function. stopMusic passes true instead.
     */
    private void playMusic() {
        webView.loadUrl("javascript:audio.cutoff(false)");
    }

    private void stopMusic() {
        webView.loadUrl("javascript:audio.cutoff(true)");
    }

}
