/*
 * Shows a yearbook page in a WebView and lets the teacher attach a semester message video for one
 * student. The launch extras pick the mode: with a YearBookList, the URL and name come from it and
 * its upload flag decides between an upload prompt and an edit link; without one, they come from
 * plain string extras and a contact-service link may appear. A video can be recorded in another
 * screen or picked from the phone. A picked video is written to the local upload database and
 * handed to the upload layer, and a dialog then links to the upload progress screen. The activity
 * is registered with EventBus from onCreate to onDestroy, and any PhoneImageModel event triggers
 * the same dialog.
 */
package melvelor.teacher.more;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eldevio.common.phone.PhoneCallUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GrowingUtills;
import melvelor.teacher.common.phonelocal.phone.PhoneVideoActivity;
import melvelor.teacher.common.utils.GrowingUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.education.mvp.AndroidJavaScriptObject;
import melvelor.teacher.education.ui.ActionSheetDialog;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.model.AddYearbookChildVideoModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.YearBookList;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.upload.UploadFileActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YearBookWebActivity extends BaseActivity {
    private WebView webView;
    private LinearLayout llReturn;
    private ProgressBar mProgressBar;
    private TextView studentName, mTxtEdit;
    /**
     * All set in initData from the launch extras; the ids are passed on unchanged to the record,
     * edit and upload steps.
     */
    private String htmlUrl, name, mClassId, mSemesterId, mTeacherId, dynamicId;
    private AnimationDrawable animationDrawable;
    /**
     * Extra keys shared with callers; YEAR_BOOK_LIST holds a Serializable YearBookList, and the
     * others hold strings.
     */
    public static String YEAR_BOOK_LIST = "yearBookList";
    public static String CLASS_ID = "classId";
    public static String SEMESTER_ID = "semesterId";
    public static String TEACHER_ID = "teacherId";
    public static String BROWSE_NUMBER = "browseNumber";
    public static String DYNAMIC_ID = "dynamicId";
    private int browseNumber;
    private Button mBtnUpload;
    private YearBookList mYearBookList;
    private LinearLayout mLlUpload;
    private TextView mTxtPrompt;
    private ImageView mImgCancel;
    /**
     * Request code matched in onActivityResult to recognise the local video picker's result.
     */
    private final static int SELECTE_VIDEO = 103;//选择视频返回的Code
    public static final String SHOW_CONTACT_SERVICE=  "SHOW_CONTACT_SERVICE";

    /**
     * Used only when no YearBookList is passed; the URL and title then come from these two string
     * extras.
     */
    public static String YEAR_BOOK_HTML_URL = "year_book_html_url";
    public static String YEAR_BOOK_STUDENT_NAME = "year_book_student_name";
    private TextView tvContactService ;
    /**
     * Read only in the no-YearBookList path, defaulting to false, and decides whether the
     * contact-service text is shown.
     */
    private boolean isShowContactService = false;

    @SuppressLint({"NewApi", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before initView looks up views, and initData
        // writes to mTxtPrompt and webView, so it must run after initView.
        super.onCreate(savedInstanceState);
        setSuperContextView();
        initView();
        initData();
        setEvent();
    }


    @SuppressLint({"NewApi", "JavascriptInterface"})
    @SuppressWarnings("deprecation")
    private void initWebSettings() {
        // Settings path for devices below KitKat: no caching and no zoom setup, only JavaScript
        // and DOM storage.
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Exposes AndroidJavaScriptObject to page scripts as "growingjs", the same name the KitKat
        // path uses, so page code reaches it on either path.
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
    }

    /**
     * 4.4及以上设置WebView相关属性
     *
     * @param webView
     */

    private void initWebViewSettings(WebView webView) {
        // Applied on KitKat and above; unlike initWebSettings it turns on caching, zoom, file
        // access and multiple windows.
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        /* 不保存密码 */
        settings.setSavePassword(false);
        /* 设置支持js */
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidJavaScriptObject(this), "growingjs");
        settings.setPluginState(WebSettings.PluginState.ON);
        //支持缩放
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具
        settings.setDisplayZoomControls(false);//webview是否显示缩放按钮，可以设置为false
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持多窗口
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        //设置默认缓存
        settings.setDatabaseEnabled(true);
        // LOAD_DEFAULT uses cached resources while they are valid, in contrast to LOAD_NO_CACHE on
        // the older path.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The app cache goes in the app's own cache directory, so the system may clear it.
        String dir = webView.getContext().getCacheDir().getAbsolutePath();
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(dir);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        //WebView加载web资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources; the method does
            // not exist below Lollipop, hence the check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    protected void initData() {
        // With no extras at all, nothing is loaded and the WebView stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mYearBookList = (YearBookList) bundle.getSerializable(YEAR_BOOK_LIST);
            mClassId = bundle.getString(CLASS_ID);
            mSemesterId = bundle.getString(SEMESTER_ID);
            mTeacherId = bundle.getString(TEACHER_ID);

            if (mYearBookList != null) {
                htmlUrl = mYearBookList.getBookUrl();
                name = mYearBookList.getYearbookName();
                mTxtPrompt.setText(name + "小朋友还未上传学期留言");
                // An upload flag of 0 shows the upload prompt and hides the edit link, and 1 does
                // the reverse; any other value keeps the visibility from the layout.
                if (mYearBookList.getIsUploadVideo() == 0) {
                    mLlUpload.setVisibility(View.VISIBLE);
                    mTxtEdit.setVisibility(View.GONE);
                } else if (mYearBookList.getIsUploadVideo() == 1) {
                    mLlUpload.setVisibility(View.GONE);
                    mTxtEdit.setVisibility(View.VISIBLE);
                }
            } else {
                // This path leaves mYearBookList null.
                htmlUrl = bundle.getString(YEAR_BOOK_HTML_URL);
                name = bundle.getString(YEAR_BOOK_STUDENT_NAME);
                isShowContactService = bundle.getBoolean(SHOW_CONTACT_SERVICE,false);

                if(isShowContactService){
                    // The view is looked up here instead of in initView because it is needed only
                    // in this mode.
                    findViewById(R.id.tv_contact_service).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_contact_service).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneCallUtils.callPhone(YearBookWebActivity.this,"400-000-0000");
                        }
                    });
                }
            }
            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar's max is set to 100 in initView, which matches the 0–100 range of
                    // newProgress.
                    mProgressBar.setProgress(newProgress);
                    if(newProgress == 100){
                        // The bar is hidden once a load reaches 100 and is never shown again, so
                        // later navigations show no progress.
                        mProgressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The header shows the student name, not the page's title, and shows an empty
                    // string when the name is null or empty.
                    studentName.setText(TextUtils.isEmpty(name)?"":name);
                }
            });

            webView.loadUrl(htmlUrl);
        }
    }

    protected void setEvent() {
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside this WebView. Every other scheme also returns
                // true, so the WebView consumes it and nothing opens it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

        });
        // Each view is null-checked because the layout may not contain it.
        if (mImgCancel != null) {
            mImgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLlUpload != null) {
                        // Tapping the cancel icon only hides the prompt for this screen; the flag
                        // in mYearBookList is left unchanged.
                        if (mLlUpload.getVisibility() == View.VISIBLE) {
                            mLlUpload.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        if (mTxtEdit != null) {
            mTxtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit link opens the semester message screen with the same three ids, and
                    // the YearBookList is sent under the key "yearSemesterVideo".
                    Intent intent = new Intent(YearBookWebActivity.this, YearBookSemesterMessageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(CLASS_ID, mClassId);
                    bundle.putString(SEMESTER_ID, mSemesterId);
                    bundle.putString(TEACHER_ID, mTeacherId);
                    bundle.putSerializable("yearSemesterVideo", mYearBookList);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtras(bundle);
                    YearBookWebActivity.this.startActivity(intent);
                }
            });
        }
        if (mBtnUpload != null) {
            mBtnUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An action sheet with two choices: record a new video, or pick one from the
                    // phone.
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(YearBookWebActivity.this).builder();
                    actionSheetDialog.setCancelBg(ActionSheetDialog.SheetItemColor.Gray)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true).addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Gray,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    try {
                                        // Any exception in this block, including one from the
                                        // permission check, ends in the camera-permission toast,
                                        // so the record screen does not open.
                                        GrowingUtil.checkCameraPermissions();
                                        Intent intent = new Intent(YearBookWebActivity.this, VideoYearBookRecord.class);
                                        intent.putExtra("year_book_class_id", mClassId);
                                        intent.putExtra("year_book_semester_id", mSemesterId);
                                        intent.putExtra("year_book_student_id", mYearBookList.getStudentId());
                                        // Passing false here marks the recording as a student
                                        // video, not a teacher recording.
                                        intent.putExtra("is_teacher_record_video", false);
                                        intent.putExtra("year_book_title", mYearBookList.getYearbookName());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.shortToastMessage("请检查下您是否禁用了照相权限!");
                                    }
                                }
                            })
                            .addSheetItem("本地上传", ActionSheetDialog.SheetItemColor.Gray,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // The picker gets an empty preselected list and
                                            // single-select mode; its result comes back to
                                            // onActivityResult under SELECTE_VIDEO.
                                            Intent intent = new Intent(YearBookWebActivity.this, PhoneVideoActivity.class);
                                            Bundle bundle = new Bundle();
                                            List<PhoneImageModel> list = new ArrayList<>();
                                            bundle.putSerializable("isSelecteImage", (Serializable) list);
                                            bundle.putBoolean("is_select_one", true);
                                            bundle.putBoolean("fromUser", true);
                                            intent.putExtras(bundle);
                                            startActivityForResult(intent, SELECTE_VIDEO);
                                        }
                                    });
                    actionSheetDialog.show();
                }
            });
        }
    }


    protected void initView() {
        webView = (WebView) findViewById(R.id.activity_year_book_info);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        // 100 matches the progress scale that WebChromeClient reports.
        mProgressBar.setMax(100);
        llReturn = (LinearLayout) findViewById(R.id.class_schedule);
        studentName = (TextView) findViewById(R.id.txt_title);
        mTxtEdit = (TextView) findViewById(R.id.txt_select);
        mLlUpload = (LinearLayout) findViewById(R.id.ll_upload_prompt);
        mTxtPrompt = (TextView) findViewById(R.id.txt_upload_information);
        mBtnUpload = (Button) findViewById(R.id.btn_upload);
        mImgCancel = (ImageView) findViewById(R.id.img_cancel);
        // The settings are chosen by API level, so only one of the two configuration methods runs
        // on a given device.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            initWebViewSettings(webView);
        } else {
            initWebSettings();
        }
    }

    protected void setSuperContextView() {
        setContentView(R.layout.year_book_info);
        // Registered here and unregistered in onDestroy, so events reach this activity only while
        // it exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView along with the activity stops its page processing while in the
        // background; onResume restarts it.
        webView.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed before unregistering, and nothing in this class uses it after
        // this point.
        webView.destroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this method on the main thread because of its name. The payload is ignored:
     * any posted PhoneImageModel hides the prompt and shows the progress dialog.
     */
    public void onEventMainThread(PhoneImageModel photoModel) {
        mLlUpload.setVisibility(View.GONE);
        new MyAlertDialog().showAlertDialog(this, "", "视频正在上传中", "查看进度", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(YearBookWebActivity.this, UploadFileActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the local picker is handled; a cancelled pick does
        // nothing.
        if (requestCode == SELECTE_VIDEO && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Only the first selected item is used, which matches the single-select flag sent
                // to the picker.
                List<PhoneImageModel> mPhotoList = (ArrayList<PhoneImageModel>) bundle.getSerializable("isSelecteImage");
                if (mPhotoList != null && mPhotoList.size() > 0) {
                    PhoneImageModel phoneImageModel = mPhotoList.get(0);
                    ArrayList<PhoneImageModel> list = new ArrayList<PhoneImageModel>();
                    // The upload item copies only the file path; the shoot date is set to now, and
                    // the coordinates are left empty.
                    PhoneImageModel photo = new PhoneImageModel();
                    photo.setPhotoPath(phoneImageModel.getPhotoPath());
                    photo.setShootDate(BaseApplication.getDate(System.currentTimeMillis()));
                    photo.setLatitude("");
                    photo.setLongitude("");
                    // Videoid ties both database rows to the upload call, while id is the record's
                    // own id and the base of its file name.
                    String Videoid = UUID.randomUUID().toString();
                    UploadResourcesType resourcesType = UploadResourcesType.成长纪念册学生视频;
                    list.add(photo);
                    AddYearbookChildVideoModel videoModel = new AddYearbookChildVideoModel();
                    videoModel.setClassId(mClassId);
                    String id = UUID.randomUUID().toString();
                    videoModel.setId(id);
                    videoModel.setSemesterId(mSemesterId);
                    videoModel.setStudentId(mYearBookList.getStudentId());
                    videoModel.setUserId(mTeacherId);
                    // The file name is id, a dot, and whatever GrowingUtills.getExtensionFile
                    // returns for the picked file's name. The path is that name under
                    // /ChildPlat/Yearbook/Video/.
                    videoModel.setVideoName(id + "." + GrowingUtills.getExtensionFile(phoneImageModel.getName()));
                    videoModel.setVideoPath("/ChildPlat/Yearbook/Video/" + videoModel.getVideoName());
                    FileUploadSqliteDal dal = new FileUploadSqliteDal(this);
                    // Both rows are written before the upload starts, so the upload progress
                    // screen can list the job.
                    dal.addUploadChildYearBook(videoModel, Videoid);
                    dal.addUploadYearBookContent(UUID.randomUUID().toString(), "", BaseApplication.getDate(System.currentTimeMillis()), 8, mClassId, "", Videoid, mTeacherId);
                    // The upload gets the single-item list, the shared Videoid, the resource type
                    // and the record id set above.
                    HttpUploadDAL.uploadYearBookLocalSemesterMessageVideo(this, list,Videoid, resourcesType,true,id);
                    // The same dialog as in onEventMainThread; its button opens the upload
                    // progress screen.
                    new MyAlertDialog().showAlertDialog(this, "", "视频正在上传中", "查看进度", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(YearBookWebActivity.this, UploadFileActivity.class);
                            startActivity(intent);
                        }
                    }).show();
                }
            }
        }
    }
}
