/*
 * Shows one dynamic album, identified by an id taken from the launching intent, inside a WebView,
 * with like, comment and share controls in a bottom bar and an edit menu for managers. initData
 * reads the extras and calls getDynamicAlbumInfo. That signed GET fills mAlbumListModel, sets the
 * counters and the like icon, and loads the album's link URL into the WebView. Most click handlers
 * and the share, edit and delete flows read mAlbumListModel, so they depend on that fetch having
 * succeeded. EventBus registration spans onCreate to onDestroy, and the event handlers re-fetch
 * the album after a comment, a template change or a refresh. Pausing and resuming call the page's
 * audio.cutoff function so album audio stops while the screen is hidden.
 */
package melvelor.teacher.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.eyes.StatusBarUtils;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.AlbumMethod;
import melvelor.teacher.album.mvp.EventAlbumData;
import melvelor.teacher.album.mvp.model.AddDynamicAlbumModel;
import melvelor.teacher.album.mvp.model.DynamicAlbumListModel;
import melvelor.teacher.album.ui.DynamicAlbumStyleListActivity;
import melvelor.teacher.album.ui.EditDynamicAlbumActivity;
import melvelor.teacher.beautifularticle.BlogCommentActivity;
import melvelor.teacher.common.DefaultWebViewClient;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.method.DynamicAlbumMethod;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.MyEventModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;

/**
 * Handles all of its own clicks through onClick, switching on the view id. The menu popup is also
 * given this activity as its listener.
 */
public class DynamicAlbumInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initData. Callers must use these constants for the album id,
     * upload count, upload flag and comment position.
     */
    public static final String ALBUM_ID = "album_id";
    public static final String UPLOAD_COUNT = "upload_count";
    public static final String COMMENT_POSITON = "comment_positon";
    public static final String IS_UPLOAD = "is_upload";

    private WebView mWebView;
    private ImageView imgReturn;
    private TextView tvGoodNum, tvCommentNum, tvShare;
    private ProgressBar mProgressBar;
    private LinearLayout llWaiting;
    private RelativeLayout rtDynamicBottom;
    private String albumId;
    private DynamicAlbumListModel mAlbumListModel;
    private RelativeLayout mReDynamicEdit;
    private MenuPopWindow menuPopWindow;
    private PopupWindow mPopupWindow;
    /**
     * Set to true when a comment event re-fetches the album and reset in onResume. If a page load
     * finishes while it is true, the page's audio is cut off.
     */
    private boolean isComment;
    /**
     * When true, initData skips the album fetch entirely, so the WebView stays empty and the
     * bottom bar stays hidden.
     */
    private boolean isUpload;
    private int uploadCount;
    /**
     * Comment position from the extras, forwarded to the comment screen as blog_index.
     */
    private int mPostion;
    /**
     * Request code passed to startActivityForResult when opening the album editor.
     */
    private final int IS_EDIT_ALBUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view setup so the onEventMainThread handlers below receive events
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_dynamic_album_info);
        initView();
        initData();
    }

    @Override
    public void updateStatusBarColor() {
        Eyes.translucentStatusBar(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs JavaScript in the loaded page to stop album audio while the activity is not in the
        // foreground.
        mWebView.loadUrl("javascript:audio.cutoff(true)");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the page resume audio, then clears isComment so later page loads no longer cut the
        // audio off.
        mWebView.loadUrl("javascript:audio.cutoff(false)");
        isComment = false;
    }

    private void initView() {
        mWebView = findViewById(R.id.dynamic_album_info_content_wv);
        tvGoodNum = findViewById(R.id.tv_dynamic_photo_like);
        tvCommentNum = findViewById(R.id.tv_dynamic_photo_comment);
        tvShare = findViewById(R.id.tv_dynamic_photo_share);
        imgReturn = findViewById(R.id.dynamic_album_info_return);
        // The cast assumes the return button sits in a RelativeLayout. If the cast or the margin
        // call throws, the button keeps its layout-defined margins.
        try {
            // 现版本状态棒颜色为透明，所以返回键需要同状态栏高度一致
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgReturn.getLayoutParams();
            // Top margin is the status bar height plus 7dp, converted to pixels. For example, a
            // 24px status bar with 7dp at density 3 gives 24 + 21 = 45px.
            layoutParams.setMargins(DisplayUtils.dp2px(this, 15), StatusBarUtils.getStatusBarHeight(this) + DisplayUtils.dp2px(this, 7), 0, 0);
            imgReturn.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rtDynamicBottom = findViewById(R.id.ll_dynamic_album_info_bottom);
        mProgressBar = findViewById(R.id.dynamic_album_info_progress);
        llWaiting = findViewById(R.id.ll_waiting);

        tvShare.setOnClickListener(this);
        imgReturn.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        // The bottom bar stays hidden until the WebChromeClient reports 100% progress.
        rtDynamicBottom.setVisibility(View.GONE);
        llWaiting.setOnClickListener(this);

        mReDynamicEdit = findViewById(R.id.re_dynamic_edit);
        mReDynamicEdit.setOnClickListener(this);
    }

    /**
     * Also called again from the EventAlbumData handler. Each call re-applies the WebView settings
     * and clients, re-reads the extras and re-fetches the album.
     */
    private void initData() {
        initWebViewSettings(mWebView);
        initWebViewClient();
        initWebChromeClient();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            albumId = bundle.getString(ALBUM_ID, "");
            uploadCount = bundle.getInt(UPLOAD_COUNT, 0);
            isUpload = bundle.getBoolean(IS_UPLOAD, false);
            // No default is given, so a missing position reads as 0.
            mPostion = bundle.getInt(COMMENT_POSITON);
            if (!isUpload) {
                getDynamicAlbumInfo(DynamicAlbumMethod.getDynamicAlbumInfo(GlobalVariable.getGlobalVariable().getTeacherId(), albumId));
            }
        }
    }

    /**
     * 初始化WebView配置设置
     *
     * @param webView
     */
    private void initWebViewSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 获取WebSettings对象
        webView.requestFocusFromTouch();
        // Allows the album's audio to start without a tap on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // Exposes an AndroidJavaScriptObject to the page's scripts under the global name
        // growingjs. This only works because JavaScript is enabled on the line above.
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
        webSettings.setSavePassword(false); // 不自动保存密码
        webSettings.setPluginState(WebSettings.PluginState.ON); // 启动插件
        webSettings.setUseWideViewPort(true); // 调整到适合webView的大小，不尽如人意
        webSettings.setLoadWithOverviewMode(true); // 缩放到屏幕的大小

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();//支持多窗口
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true); //允许访问文件
        webSettings.setNeedInitialFocus(true);
        // Images load automatically only on KitKat and above; on older versions automatic image
        // loading is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * 初始化WebSettings相关属性--》不使用缓存--》允许js脚本--》开启本地DOM存储
     */
    private void initWebSettings() {
        WebSettings settings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存模式
        settings.setJavaScriptEnabled(true);    //支持js
        settings.setDomStorageEnabled(true);    //开启本地DOM存储
        mWebView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
    }

    private void initWebViewClient() {
        if (mWebView != null) {
            // Page navigation is handled by DefaultWebViewClient instead of leaving the WebView to
            // the system browser.
            DefaultWebViewClient webViewClient = new DefaultWebViewClient();
            mWebView.setWebViewClient(webViewClient);
        }
    }

    /**
     * WebView网页加载状态监控
     */
    private void initWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is forwarded as 0 to 100 into the progress bar.
                mProgressBar.setProgress(newProgress);
                // Once loading completes, the progress bar is removed and the like, comment and
                // share bar appears. If this load was triggered by a comment event, audio is cut
                // off right away.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    rtDynamicBottom.setVisibility(View.VISIBLE);
                    if (isComment) {
                        mWebView.loadUrl("javascript:audio.cutoff(true)");
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 获取动感影集信息
     *
     * @param url
     */
    private void getDynamicAlbumInfo(String url) {
        // Fetches the album with a signed GET. On success it replaces mAlbumListModel, updates the
        // counters and edit button, and reloads the page from the returned link URL.
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is trimmed before parsing. Only a response status of 1 counts as
                // success; any other status shows a load-failure toast.
                HttpResultModel mResult = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (mResult.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    // StringNullAdapter is registered for every String field of the parsed model.
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    DynamicAlbumListModel model = gson.fromJson(mResult.getData(), new TypeToken<DynamicAlbumListModel>() {
                    }.getType());
                    if (model != null) {
                        mAlbumListModel = model;
                        // The edit menu button shows only when isManage is 1.
                        mReDynamicEdit.setVisibility(model.getIsManage() == 1 ? View.VISIBLE : View.GONE); //默认不可编辑
                        tvCommentNum.setText(String.valueOf(model.getCommentNum()));
                        tvGoodNum.setText(String.valueOf(model.getGoodNum()));
                        mWebView.loadUrl(model.getLinkUrl());

                        // An album the teacher already liked gets the filled icon and no like
                        // listener in this call. Otherwise the empty icon is shown, the count is
                        // restored from the model and tapping the count becomes enabled.
                        if (model.getIsGood() == 1) {
                            addGoodSuccess();
                        } else {
                            addFailGood();
                            tvGoodNum.setOnClickListener(DynamicAlbumInfoActivity.this);
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dynamic_photo_like: //点赞
                // Type 16 is the same code used for TYPE_EVENT on the comment screen and checked
                // in the MyEventModel handler.
                AddGoodModel model = new AddGoodModel();
                model.setDynamicType(16);
                model.setObjectId(albumId);
                model.setObjectSenderId(mAlbumListModel.getAdderId());
                model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                String addGoodMethod = MoreMethod.addGood();
                // Updates the UI optimistically before the server answers: the count is disabled
                // against repeat taps and shows goodNum + 1. With goodNum 5 it shows 6, and a
                // failure or cancel reply sets it back to 5 through addFailGood.
                addGood(addGoodMethod, model);
                tvGoodNum.setEnabled(false);
                addGoodSuccess();
                tvGoodNum.setText((mAlbumListModel.getGoodNum() + 1) + "");
                break;
            case R.id.tv_dynamic_photo_comment:
                // Opens the comment screen for this album. Replies come back as a MyEventModel of
                // type 16, which triggers a re-fetch here.
                Intent intent = new Intent(this, BlogCommentActivity.class);
                intent.putExtra("object_id", mAlbumListModel.getAlbumId());         //传递动感影集id
                intent.putExtra("blog_comment_sender_id", mAlbumListModel.getAdderId());      //动感影集发布者id
                intent.putExtra("blog_index", mPostion);
                intent.putExtra("TYPE_EVENT", 16);
                startActivity(intent);
                break;
            case R.id.tv_dynamic_photo_share:   //分享
                shareBlog();
                break;
            case R.id.dynamic_album_info_return:
                finish();
                break;
            case R.id.re_dynamic_edit:
                // Ignores a second tap on the edit button within the ClickUtils interval. The menu
                // is built only when the album data is loaded and the teacher can manage it.
                if (!ClickUtils.isFastDoubleClick(v.getId())) { //防止连点
                    if (mAlbumListModel != null) {
                        if (mAlbumListModel.getIsManage() == 1) { //可管理
                            menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                                @Override
                                public void itemClick(String str) {
                                    menuPopWindow.dismiss();
                                    // The menu dismisses itself before dispatching, and passes the
                                    // chosen label text to lintMenuStr.
                                    lintMenuStr(str);
                                }
                            }, DisplayUtils.dp2px(this, 100), DisplayUtils.dp2px(this, 120),
                                    "更换模板", "编辑", "删除");
                            menuPopWindow.showNougatApp(v, v, 20);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 点击菜单项后回调
     *
     * @param str
     */
    private void lintMenuStr(String str) {
        // Dispatch compares the exact label strings given to MenuPopWindow in onClick, so changing
        // a label there means changing it here too.
        if (str.equals("更换模板")) {
            Intent intent = new Intent(this, DynamicAlbumStyleListActivity.class);
            intent.putExtra("FLAG_DYNAMIC_ALBUM_URL", mAlbumListModel.getLinkUrl());
            intent.putExtra("FLAG_DYNAMIC_ALBUM_ID", mAlbumListModel.getAlbumId());
            intent.putExtra("FLAG_DYNAMIC_ALBUM_TEMPLATE_ID", mAlbumListModel.getTemplateId());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (str.equals("编辑")) {
            // Editing first fetches the editable model from the server instead of reusing
            // mAlbumListModel.
            getDynamicAlbumInfoForUpdate(AlbumMethod.getDynamicAlbumInfoForUpdate(albumId));
        } else if (str.equals("删除")) {
            MyAlertDialog.showAlertDialog(this, "", "确认删除动感影集？", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The delete request is built and sent only after the user confirms the
                    // dialog.
                    String s = DynamicAlbumMethod.delDynamicAlbum(mAlbumListModel.getAlbumId());
                    delDynamicAlbum(s);
                }
            }).show();

        }
    }

    /**
     * 给动感影集点赞
     *
     * @param url
     * @param model
     */
    protected void addGood(String url, AddGoodModel model) {
        // Sends the like as a JSON body, with nulls handled by StringNullAdapter, through a
        // token-authenticated POST.
        RequestParams requestParams = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String json = gson.toJson(model);
        try {
            StringEntity strEntity = new StringEntity(json, "UTF-8");
            requestParams.setBodyEntity(strEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new HttpUtil().sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Re-enables the count on any server reply so the user can tap again.
                tvGoodNum.setEnabled(true);
                HttpResultModel mResult = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (mResult.getResponseStatus() == 1) {
                    if (mResult.getData() != null && !mResult.getData().isEmpty()) {
                        // A status of 1 with data "true" keeps the liked state. Any other
                        // non-empty data reverts the icon and count. Empty or null data leaves the
                        // optimistic state in place.
                        boolean isSuccess = mResult.getData().equals("true");
                        if (isSuccess) {
                            addGoodSuccess();
                        } else {
                            //点赞取消
                            addFailGood();
                        }
                    }
                } else {
                    // A non-1 status is treated like a network error and reverts the optimistic
                    // like.
                    ToastUtils.showErrorNetWorkToast();
                    addFailGood();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                tvGoodNum.setEnabled(true);
                addFailGood();
            }
        });
    }

    /**
     * 更新点赞图标为已点赞状态
     */
    private void addGoodSuccess() {
        Drawable drawable = getResources().getDrawable(R.drawable.photo_like_pre);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGoodNum.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 更新点赞图标为未点赞状态并恢复点赞数
     */
    private void addFailGood() {
        Drawable drawable = getResources().getDrawable(R.drawable.photo_like);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGoodNum.setCompoundDrawables(drawable, null, null, null);
        // Restores the count from the last fetched model, which undoes the +1 shown by onClick.
        tvGoodNum.setText(String.valueOf(mAlbumListModel.getGoodNum()));
    }

    /**
     * 删除动感影集
     *
     * @param delDynamicAlbum
     */
    private void delDynamicAlbum(String delDynamicAlbum) {
        // Deletes the album with a token-authenticated POST.
        new HttpUtil().sendToKenPostAsyncRequest(delDynamicAlbum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel mResult = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (mResult.getResponseStatus() == 1) {
                    if (mResult.getData() != null && !mResult.getData().isEmpty()) {
                        boolean isTure = mResult.getData().equals("true");
                        if (isTure) {
                            // Only a reply of "true" posts the deletion event, carrying the album
                            // id so other screens can drop it, and then closes this screen. A
                            // status-1 reply with other data does nothing.
                            EventBus.getDefault().post(new EventAlbumData<String>(albumId, "DEL_DYNAMIC_ALBUM_SUCCESS"));
                            finish();
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    /**
     * 分享动感影集
     */
    private void shareBlog() {
        // The album name serves as both title and share text, and the cover image URL is used as
        // the share image.
        String title = mAlbumListModel.getAlbumName();
        String content = mAlbumListModel.getCoverImg();
        String introduction = mAlbumListModel.getAlbumName();
        String url = mAlbumListModel.getLinkUrl();

        OnekeyShare oks = new OnekeyShare();
        try {
            // Adds a custom copy-link entry to the share panel. A failure decoding its icon is
            // caught so sharing still opens.
            oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.icon_send_link),
                    "复制链接", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.shortToastMessage("分享成功");
                // After a successful share, the share is recorded on the server for this album.
                String s = DynamicAlbumMethod.addDynamicAlbumShareRecord(albumId);
                addDynamicAlbumShareRecord(s);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.shortToastMessage("取消分享");
            }
        });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title == null ? "" : title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(url != null ? url : "");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(introduction == null ? "" : introduction);
        oks.setImageUrl(content == null || content.isEmpty() ? "" : content);
        oks.setUrl(url == null ? "" : url);
        oks.setSite("教师版");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Loads the editable album model. On success it opens EditDynamicAlbumActivity with FROM_TYPE
     * 2 and the model as a Parcelable, using the IS_EDIT_ALBUM request code. Non-1 statuses and
     * null models do nothing.
     */
    private void getDynamicAlbumInfoForUpdate(String method) {
        new HttpUtil().sendSignGetAsyncRequest(method, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel mResult = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (mResult.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    AddDynamicAlbumModel model = gson.fromJson(mResult.getData(),
                            new TypeToken<AddDynamicAlbumModel>() {
                            }.getType());
                    if (model != null) {
                        Intent intent;
                        intent = new Intent(DynamicAlbumInfoActivity.this, EditDynamicAlbumActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("FROM_TYPE", 2);
                        b.putParcelable("ADD_DYNAMIC_MODEL", model);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(b);
                        startActivityForResult(intent, IS_EDIT_ALBUM);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    //点击非弹窗取消弹窗
    private PopupWindow setPopWindow(View meun, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(meun, width, height);
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        return popupWindow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, paired with the register call in onCreate, then destroys the
        // WebView.
        EventBus.getDefault().unregister(this);
        mWebView.destroy();
    }

    /**
     * 评论回复后返回刷新
     *
     * @param eventModel
     */
    public void onEventMainThread(MyEventModel eventModel) {
        // A type 16 event means a comment was posted on this album. The album is re-fetched to
        // refresh the counts, and isComment is set so that if the reload finishes before onResume,
        // the page's audio is cut off.
        if (eventModel.getType() == 16) {
            getDynamicAlbumInfo(DynamicAlbumMethod.getDynamicAlbumInfo(GlobalVariable.getGlobalVariable().getTeacherId(), albumId));
            isComment = true;
        }
    }

    /**
     * Handles template-change and refresh events by re-running the whole of initData; other event
     * tags are ignored.
     */
    public void onEventMainThread(EventAlbumData eventAlbumData) {
        if (eventAlbumData == null) {
            return;
        }
        // getStrNet is called on the left side of equals, so the event's tag must not be null.
        if (eventAlbumData.getStrNet().equals("CHANGE_DYNAMIC_ALBUM_TEMPLATE_SUCCESS")
                || eventAlbumData.getStrNet().equals("REFRESH_DYNAMIC_ALBUM")) {
            initData();
        }
    }

    private void addDynamicAlbumShareRecord(String method) {
        // Records a share with a token-authenticated POST. A status-1 reply has no effect on the
        // UI, and any other status is only logged.
        new HttpUtil().sendToKenPostAsyncRequest(method, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel mResult = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (mResult.getResponseStatus() == 1) {
                    boolean isSuccess = mResult.getData().equals("true");
                } else {
                    Log.d("addDynamicModel", "false");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

}
