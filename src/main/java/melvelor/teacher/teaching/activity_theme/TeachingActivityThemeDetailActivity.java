/*
 * Shows one teaching activity theme (article) in read-only form. The theme id comes from the
 * launching intent, and the presenter is asked for its detail. The presenter's getThemeDetail
 * callback then fills the title, a status badge, the author row, the attachment list and an HTML
 * web view. An edit/delete menu appears only when the detail says the current teacher may manage
 * the theme. Edit asks the presenter for an editable model and opens AddActivityThemeActivity;
 * delete confirms, posts the delete and broadcasts the id on EventBus. The activity listens on
 * EventBus between onCreate and onDestroy and reloads itself when a change event names its own
 * theme id.
 */
package melvelor.teacher.teaching.activity_theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.web.GrowingEditWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teaching.adapter.DocumentAccessoryFileAdapter;
import melvelor.teacher.teaching.mvp.model.AddThemeModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.ThemeDetailModel;
import melvelor.teacher.teaching.mvp.presenter.ITeachingActivityThemeContract;
import melvelor.teacher.teaching.mvp.presenter.TeachingActivityThemePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动主题/文章详情页
 */
public class TeachingActivityThemeDetailActivity extends BaseActivity implements View.OnClickListener, ITeachingActivityThemeContract.ITeachingActivityThemeDetailView, DocumentAccessoryFileAdapter.onItemClickListener {
    /**
     * Extras key under which the caller passes the theme id; initData reads it with an
     * empty-string default, and an empty id means no request is made.
     */
    public static final String THEME_ID = "THEME_ID";
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;
    private TextView mTvCause;
    private TextView mTvTeacherActivityThemeTitle;
    private TextView mTvActivityThemeStatus;
    private ImageViewFillet mImgAuthorHead;
    private TextView mTvAuthorName;
    private TextView mTvShowInfo;
    private RecyclerView mRecyclerViewActivityThemeAccessory;
    private GrowingEditWebView mEditWebView;
    private SmartRefreshLayout mSmartLayout;
    private DocumentAccessoryFileAdapter accessoryFileAdapter;
    private TeachingActivityThemePresenter teachingActivityThemePresenter;
    /**
     * Latest detail from the presenter; it stays null until the first callback, and while it is
     * null both delete and edit do nothing.
     */
    private ThemeDetailModel themeDetailModel;
    private String themeId;
    /**
     * Labels for the edit popup, rebuilt on every detail callback; when it is empty the edit
     * button is hidden and taps on it are ignored.
     */
    private ArrayList<String> itemStrs;
    /**
     * Kept across taps so that a second tap on the edit button closes an open popup instead of
     * opening another one.
     */
    private MenuPopWindow menuPopWindow;

    /**
     * Required by the adapter's listener interface; changes to attachment items need no handling
     * on this screen.
     */
    @Override
    public void itemChangeCallBack() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes onEventMainThread receive posted EventData; it is paired with
        // unregister in onDestroy so the bus drops its reference when the activity goes away.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_t_activity_theme_detail);
        // The order matters: views must exist before detail callbacks touch them, and the
        // presenter must exist before initData, whose null check would otherwise skip the request
        // without any error.
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * With this EventBus library, the onEventMainThread name makes delivery happen on the UI
     * thread. Only TYPE_TEACHING_THEME_CHANGE events whose String payload equals the current
     * themeId trigger a reload; every other event is ignored.
     */
    public void onEventMainThread(EventData data) {
        if (null == data) {
            return;
        }
        String strNet = data.getStrNet();
        if ("TYPE_TEACHING_THEME_CHANGE".equals(strNet)) {
            String id = (String) data.getT();
            if (TextUtils.isEmpty(id) || !id.equals(themeId)) {
                return;
            }
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化请求类
     */
    private void initApiCallBack() {
        teachingActivityThemePresenter = new TeachingActivityThemePresenter(this, this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The id is re-read from the launching intent on each call, so a reload triggered by an
        // event re-requests the same theme.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            themeId = bundle.getString(THEME_ID, "");
            if (!TextUtils.isEmpty(themeId)) {
                if (teachingActivityThemePresenter != null) {
                    teachingActivityThemePresenter.getThemeDetail(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId(), themeId);
                }
            }
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("主题详情");
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_edit);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mTvCause = (TextView) findViewById(R.id.tv_cause);
        mTvTeacherActivityThemeTitle = (TextView) findViewById(R.id.tv_teacher_activity_theme_title);
        mTvActivityThemeStatus = (TextView) findViewById(R.id.tv_activity_theme_status);
        mImgAuthorHead = (ImageViewFillet) findViewById(R.id.img_author_head);
        mTvAuthorName = (TextView) findViewById(R.id.tv_author_name);
        mTvShowInfo = (TextView) findViewById(R.id.tv_show_info);
        mRecyclerViewActivityThemeAccessory = (RecyclerView) findViewById(R.id.recycler_view_activity_theme_accessory);
        mEditWebView = (GrowingEditWebView) findViewById(R.id.edit_web_view);
        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        itemStrs = new ArrayList<>();
        mRecyclerViewActivityThemeAccessory.setHasFixedSize(true);
        mRecyclerViewActivityThemeAccessory.setLayoutManager(new LinearLayoutManager(this));
        accessoryFileAdapter = new DocumentAccessoryFileAdapter(this);
        accessoryFileAdapter.setItemClickListener(this);
        // Attachments here can only be opened, so the adapter is told to hide its delete control.
        accessoryFileAdapter.setHideDel(true);
        mRecyclerViewActivityThemeAccessory.setAdapter(accessoryFileAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_edit:
                // The menu opens only after a detail with canManage 1 has filled itemStrs; before
                // that, taps do nothing.
                if (itemStrs.size() > 0) {
                    if (menuPopWindow != null && menuPopWindow.isShowing()) {
                        menuPopWindow.dismiss();
                        return;
                    }
                    // The popup is 90dp wide, converted to pixels, and as tall as its content.
                    // Each item tap closes the popup first and then hands the chosen label to
                    // activityThemeMenu.
                    menuPopWindow = new MenuPopWindow(this, this, new ItemClickListener<String>() {
                        @Override
                        public void itemClick(String s) {
                            menuPopWindow.dismiss();
                            activityThemeMenu(s);
                        }
                    }, DisplayUtils.dp2px(this, 90.0F), LinearLayout.LayoutParams.WRAP_CONTENT, itemStrs);
                    menuPopWindow.showNougatApp(v, v, 30);
                }
                break;
            case R.id.re_return:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 点击更多时回调功能
     *
     * @param item
     */
    private void activityThemeMenu(String item) {
        // Dispatch matches the exact label strings added in getThemeDetail, so renaming a label
        // there must be mirrored here or the item will silently do nothing.
        switch (item) {
            case "删除":
                delTheme();
                break;
            case "编辑":
                editTheme();
                break;
        }
    }

    private void delTheme() {
        if (null != themeDetailModel && teachingActivityThemePresenter != null) {
            // Nothing is sent until the user confirms. The delete request carries the loaded
            // theme's id and the current teacher's id, and the result comes back through
            // postDelTeachTheme.
            MyAlertDialog.showAlertDialog(this, "提示：", "是否删除该文章?", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DelModel delModel = new DelModel();
                    delModel.setObjectId(themeDetailModel.getThemeId());
                    delModel.setDelById(GlobalVariable.getGlobalVariable().getTeacherId());
                    teachingActivityThemePresenter.postDelTeachTheme(delModel);
                }
            }).show();
        }
    }

    private void editTheme() {
        if (null != themeDetailModel && teachingActivityThemePresenter != null) {
            // The editable model is fetched fresh rather than reused from the detail; it arrives
            // in getThemeDetailForUpdate, which opens the editor.
            teachingActivityThemePresenter.getThemeDetailForUpdate(themeDetailModel.getThemeId());
        }
    }

    @Override
    public void getThemeDetail(ThemeDetailModel themeDetailModel) {
        if (null == themeDetailModel) {
            return;
        }
        this.themeDetailModel = themeDetailModel;
        // isPublic 0 shows a draft badge with the draft background, and 1 hides the badge. Any
        // other value leaves the badge visible with empty text.
        int isPublic = themeDetailModel.getIsPublic();
        String status = "";
        // The badge is made visible first on every callback, so a reload after a published state
        // can show the draft badge again.
        mTvActivityThemeStatus.setVisibility(View.VISIBLE);
        switch (isPublic) {
            case 0:
                status = "草稿";
                mTvActivityThemeStatus.setBackgroundResource(R.drawable.shape_document_status_draft);
                break;
            case 1:
                status = "已发布";
                mTvActivityThemeStatus.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        mTvActivityThemeStatus.setText(status);
        // The list is cleared so that repeated reloads do not append duplicate edit and delete
        // entries.
        itemStrs.clear();
        if (themeDetailModel.getCanManage() == 1) {
            itemStrs.add("编辑");
            itemStrs.add("删除");
        }
        mReEdit.setVisibility(itemStrs.size() > 0 ? View.VISIBLE : View.GONE);

        mTvTeacherActivityThemeTitle.setText(!TextUtils.isEmpty(themeDetailModel.getThemeName()) ? themeDetailModel.getThemeName() : "");

        ImageLoaderEngine.getInstance().displayCircularImage(SourceUrlLintUtils.lintSourceUrl(themeDetailModel.getAutherHeadPhoto(), mImgAuthorHead), mImgAuthorHead);
        mTvAuthorName.setText(!TextUtils.isEmpty(themeDetailModel.getAutherName()) ? themeDetailModel.getAutherName() : "");
        String addDate = themeDetailModel.getAddDate();
        int viewCount = themeDetailModel.getViewCount();
        StringBuffer stringBuffer = new StringBuffer();
        // The line is built as add date, a space, the view count, then the read label; for
        // example, a view count of 5 gives "<date> 5 已阅读".
        stringBuffer.append(addDate).append(" ").append(viewCount).append(" 已阅读");
        mTvShowInfo.setText(stringBuffer.toString());
        List<FileDataModel> files = themeDetailModel.getFileList();
        if (null != accessoryFileAdapter) {
            if (null != files && files.size() > 0) {
                mRecyclerViewActivityThemeAccessory.setVisibility(View.VISIBLE);
                ArrayList<FileModel> models = new ArrayList<>();
                for (FileDataModel file : files) {
                    FileModel fileModel = new FileModel();
                    fileModel.setFileId(file.getId());
                    fileModel.setFilePath(file.getFilePath());
                    fileModel.setFileName(file.getFileName());
                    fileModel.setFileLength(file.getFileSize());
                    // Server file types are remapped for the adapter: 0 stays 0 (image), 1 stays 1
                    // (video), 2 becomes 12, and anything else becomes 2. Both 12 and 2 therefore
                    // take the download branch of fileItemClickCallBack.
                    int type = 0;
                    if (file.getFileType() == 0) {
                        type = 0;
                    }else if (file.getFileType() == 1){
                        type = 1;
                    }else if (file.getFileType() == 2){
                        type = 12;
                    }else{
                        type = 2;
                    }
                    fileModel.setFileType(type);
                    fileModel.setThumbnail(file.getThumbnail());
                    models.add(fileModel);
                }
                // When there are no files the old adapter data is not cleared; only the list is
                // hidden.
                accessoryFileAdapter.initMDatas(models);
            } else {
                mRecyclerViewActivityThemeAccessory.setVisibility(View.GONE);
            }
        } else {
            mRecyclerViewActivityThemeAccessory.setVisibility(View.GONE);
        }
        String documentContent = themeDetailModel.getThemeContent();
        // Every detail callback reloads the shared HTML page from the global URL, and the theme
        // body is injected only after the page finishes loading.
        mEditWebView.loadUrl(GlobalVariable.getGlobalVariable().getHtmlViewUrl());
        // A new client replaces the previous one each time, so only the latest documentContent,
        // captured by the closure, is injected.
        mEditWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 marks the page as loaded, so the page's setContent function can now
                // be called. JSONObject.quote escapes quotes, backslashes and newlines so the
                // content becomes one valid string literal.
                if (newProgress == 100) {
                    // a JS string literal, % kept from the javascript: URL's decoding
                    mEditWebView.loadUrl("javascript:setContent(" + JSONObject.quote(documentContent).replace("%", "\\x25") + ")");
                }
            }
        });
    }

    @Override
    public void getThemeDetailForUpdate(AddThemeModel themeModel) {
        if (null != themeModel) {
            Bundle bundle = new Bundle();
            // The editor receives FROM_TYPE 1 together with the parcelable model as extras.
            bundle.putInt("FROM_TYPE", 1);
            bundle.putParcelable("ADD_THEME_MODEL", themeModel);
            startActivity(new Intent(this, AddActivityThemeActivity.class).putExtras(bundle));
        }
    }

    @Override
    public void postDelTeachTheme(boolean del, String themeId) {
        if (del) {
            ToastUtils.shortToastMessage(this, "删除成功");
            // The deleted id is broadcast under TYPE_TEACH_ACTIVITY_THEME_DEL before the screen
            // closes; on failure the screen stays open and only a toast is shown.
            EventBus.getDefault().post(new EventData<>(themeId, "TYPE_TEACH_ACTIVITY_THEME_DEL"));
            finish();
        } else {
            ToastUtils.shortToastMessage(this, "删除失败");
        }
    }

    /**
     * The presenter's loading hooks show nothing on this screen.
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
    public void fileItemClickCallBack(final ArrayList<FileModel> fileModels, int position, FileModel fileModel) {
        // An empty list or a null tapped item means there is nothing to open.
        if (null == fileModels || fileModels.size() == 0 || null == fileModel) {
            return;
        }
        int fileType = fileModel.getFileType();
        if (fileType == 1) {
            // 视频
            StartVideoUtils videoUtils = new StartVideoUtils(this);
            videoUtils.startVideo(fileModel.getFileName(), fileModel.getFilePath());
        } else if (fileType == 0) {
            // 图片
            Intent intent = new Intent(this, PreviewViewActivity.class);
            //传递参数--Bundle
            ArrayList<MyPhotoModel> list = new ArrayList<>();
            // The previewer gets only the image attachments, in their order in the full list.
            for (FileModel file : fileModels) {
                if (file.getFileType() == 0) {
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.id = file.getFileId();
                    myPhotoModel.photoPath = file.getFilePath();
                    myPhotoModel.thumbnail = file.getThumbnail();
                    list.add(myPhotoModel);
                }
            }
            // This converts the tapped index in the mixed list into an index in the image-only
            // list by counting the images before it. For [image, video, image], tapping position 2
            // gives imagePosition 1.
            int imagePosition = 0;
            for (int i = 0; i < position && i < fileModels.size(); i++) {
                if (fileModels.get(i).getFileType() == 0) {
                    imagePosition++;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", list);
            bundle.putInt("ImagePosition", imagePosition);
            bundle.putBoolean("photo_is_show_del", false);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            String filePath = fileModel.getFilePath();
            // The length is passed to the download helper as a string, built by concatenation.
            String fileLength = fileModel.getFileLength() + "";
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            String fileName = fileModel.getFileName();
            // The local file name for the download is derived from the attachment's file name.
            OpenFileUtils.downloadAccessoryFile(this, filePath, fileName, fileLength, OpenFileUtils.getOutputFileName(fileName));
        }
    }

    /**
     * Presenter errors cause no visible change here; the views keep whatever they last showed.
     */
    @Override
    public void onError(String val) {

    }

    @Override
    public int getStatusBarColor() {
        // The base activity uses this value to colour the status bar white.
        return Color.WHITE;
    }
}
