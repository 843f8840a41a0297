/*
 * Runs the screen where a teacher creates a new document or edits an existing one: a title, a
 * category, a grade level, an HTML body written in a web-based editor, and a list of attached
 * files. onCreate builds the views, registers for speech events and creates the presenter, then
 * reads the extras (edit mode when FROM_TYPE is 1) and asks the presenter for document types and
 * grades. The complete and save-draft buttons fetch the editor's HTML asynchronously and pass it
 * through MyHandler to the update or add path, chosen by whether an edited model was passed in. If
 * attachments still need uploading, the document is stored locally and queued for upload before
 * the screen closes; otherwise the presenter posts it directly. Voice recognition results are
 * written into whichever EditText currently has focus.
 */
package melvelor.teacher.teaching.teacher_document;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.melvelor.common.HttpUploadCallBack;
import com.melvelor.common.UploadFileModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;
import com.eldevio.common.widget.FlowLayout;
import com.eldevio.common.widget.MyAlertDialog;
import com.eldevio.common.widget.nested.NestedWebView;
import com.eldevio.editor.module.nativebar.FontPopNativeBar;
import com.eldevio.editor.module.nativebar.FontSizePopNativeBar;
import com.eldevio.editor.module.nativebar.InsertSuperLineDialog;
import com.eldevio.editor.module.nativebar.UlPopNativeBar;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.file_search.FileSearchingActivity;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teaching.adapter.DocumentAccessoryFileAdapter;
import melvelor.teacher.teaching.adapter.DocumentTypeForDialogFragmentAdapter;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.model.AddDocumentModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DocumentTypeModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherDocumentPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDocumentPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDocumentView;
import melvelor.teacher.teaching.widget.SelDocumentTypeDialogFragment;
import melvelor.teacher.upload.UploadFileServerPath;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @ Describe 添加、编辑老师文案
 */
public class AddTeacherDocumentActivity extends BaseActivity implements View.OnClickListener, EventListener, MySetColorActionSheet.ActionSheetListener, DocumentAccessoryFileAdapter.onItemClickListener, View.OnFocusChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * initData reads this parcelable AddDocumentModel only when FROM_TYPE is 1. Once it is stored
     * in addDocumentModel, MyHandler sends every submission down the update path instead of the
     * add path.
     */
    public static final String ADD_DOCUMENT_MODEL = "ADD_DOCUMENT_MODEL";       //编辑进来的文案数据
    /**
     * initData reads this with a default of 0. Any value other than 1 means a new document. For a
     * new document, initDocumentTypeList also preselects the first type and opens the type
     * chooser.
     */
    public static final String FROM_TYPE = "FROM_TYPE";                         //从哪里来的类型   值为 1表示来自文案编辑模块
    /**
     * onActivityResult routes a RESULT_OK with this request code to lintSelFile, which appends the
     * returned files to the attachment list.
     */
    private static final int SEL_IMG_VIDEO_TYPE = 102;                   //选择图片视频
    /**
     * Request code used when FileSearchingActivity is started from the action sheet. Its result
     * goes to lintSearchFile and is appended to the attachments.
     */
    private static final int TYPE_SEL_ACCESSORY_RESULT = 103;                   //选择附件
    /**
     * Request code for the toolbar picture button, which picks a single file. Its result is
     * uploaded and inserted into the editor body by lintWebImgFile; it is not added to the
     * attachment list.
     */
    private static final int SEL_WEB_EDIT_IMG = 104;                   //选择web编辑图片
    /**
     * Created in initApiCallBack. onCreate calls that before initData, so the presenter exists by
     * the time the type and grade lists are requested.
     */
    private ITeacherDocumentPresenter iTeacherDocumentPresenter;
    private AppBarLayout mAppBar;
    private RelativeLayout mReReturn;
    private RelativeLayout mReFontStyle;            //样式粗体倾向下划线等
    private RelativeLayout mReFontSizeStyle;        //样式字体选择
    private RelativeLayout mReUlStyle;              //样式有序号、无序号
    private RelativeLayout mReLinkStyle;            //样式插入超链接
    private RelativeLayout mRePicture;              //样式图片等
    private RelativeLayout mReSetting;              //样式设置等
    private RelativeLayout mReRevokeStyle;          //样式撤销
    private RelativeLayout mReNextStyle;            //样式重做
    private TextView mTvSaveDraft;                  //保存
    private TextView mTvComplete;                   //完成
    private TextView mTvTitle;                   //标题
    private EditText mEditDocumentTitle;            //请输入文章标题
    private TextView mTvSelClassify;                //选择分类文字
    private TextView mTvActivityLine;               //长按生活详细文字
    private RelativeLayout mReActivityLine;         //长按活动详细
    /**
     * Holds the document body. The HTML is read back asynchronously through getHtml, and in edit
     * mode the stored content is written into it with setEditor.
     */
    private NestedWebView mGrowingEditWebView;       //web 编辑框
    private RelativeLayout mReSelClassify;           //选择文案列表
    private FlowLayout mLlClassBox;              //控制班级框
    private LinearLayout mLlClass;              //控制班级横向滚动条
    private TextView mTvArticleHint;               //暂无文案
    private TextView mTvSelSourceFile;               //添加文件资源
    private RecyclerView mRecyclerViewSelSource;                          //选择文件展示
    /**
     * Formatting toolbar. mAppBarStateChangeListener shows it only while the app bar is collapsed.
     */
    private LinearLayout mLlEditBar;
    private VoiceConversionLayout mVoiceLayout;     //语音转换控制
    private FontPopNativeBar fontPopNativeBar;
    private FontSizePopNativeBar fontSizePopNativeBar;
    private UlPopNativeBar mUlPopNativeBar;
    private DocumentAccessoryFileAdapter accessoryFileAdapter;                  //选择资源文件适配器
    private SelDocumentTypeDialogFragment selDocumentTypeDialogFragment;
    private View mVHintLine;
    /**
     * Types returned by the presenter. While this is null (before loading) or empty, onKeyDown
     * consumes key presses. selDocumentClassify reads and flips the sel flag on these same
     * objects.
     */
    private ArrayList<DocumentTypeModel> documentTypeModels;                    //文案类别
    /**
     * Non-null only in edit mode. MyHandler uses it to choose between update and add, and
     * postUpdateAddDocument writes the form values into this same object.
     */
    private AddDocumentModel addDocumentModel;
    /**
     * The EditText that currently has focus, as set by onFocusChange, or null. Voice results are
     * written into it, and the keyboard-show callback displays the voice control only when it is
     * non-null.
     */
    private EditText mFocusEditText;
    /**
     * Keeps, for each field, its text from before the current utterance, so that each partial
     * result replaces the previous partial instead of piling up. For example, with cached "Hi " a
     * partial "wor" shows "Hi wor", then "world" shows "Hi world"; a final result then makes "Hi
     * world" the new cached text.
     */
    private HashMap<EditText, String> mHashMap = new HashMap<>();               //缓存录音之前编辑框中的内容
    /**
     * Set by the SoftKeyBoardListener callbacks. onFocusChange reads it to choose between showing
     * the voice control and hiding its box.
     */
    private boolean isKeyBord = false;          //判断键盘是否打开了
    private int fromType;                       //来自什么类型
    private String typeName;                    //文章类别名称
    /**
     * Id of the selected grade chip. initGradeList presets it to the entry displayed as "不限"; it
     * stays null if the list has no such entry.
     */
    private String gradeLevel;                    //年级
    /**
     * Set to 1 by the complete button and 0 by save draft, just before getHtml is called. The
     * asynchronous callback therefore submits with the value of the button pressed last.
     */
    private int submitType;                    //保存方式
    /**
     * Copied from the chosen document type, or from the edited model in edit mode. postAddDocument
     * sends it, while the update path keeps the model's own value.
     */
    private int IsNeedScore;                    //是否计分
    private int IsNeedVerify;                   //是否检查
    /**
     * Taken from the chosen type or the edited model. Both submit paths write it into the model.
     */
    private int visibleRange;                   //可见范围
    /**
     * Batch id of the latest in-editor image upload. It is also the placeholder id inserted into
     * the editor and the id MyHandler uses to remove the finished upload thread. Each new pick
     * overwrites it.
     */
    private String taskId;
    /**
     * Messages on this handler: what 0 carries the editor HTML for submission, what 2 carries an
     * uploaded editor image to insert.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Delayed task that loads the edited content into the editor. It is kept in this field so
     * onDestroy can remove it from the handler.
     */
    private Runnable runnable;

    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Only the fully collapsed state shows the toolbar. Expanded and intermediate states
            // both hide it. The listener is added in onResume and removed in onPause.
            if (state == State.COLLAPSED) {
                mLlEditBar.setVisibility(View.VISIBLE);
            } else {
                mLlEditBar.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView has to run before initData, because initUpdateAddDocumentModel writes into
        // views and into the adapter that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_teacher_document);
        initView();
        // Registers this activity as the speech EventListener so that onEvent receives recognition
        // events. onDestroy releases the registration.
        VoiceConversionUtils.getInstance(this).init(this, this);
        // The presenter must exist before initData, which requests the type and grade lists
        // through it.
        initApiCallBack();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAppBar != null) {
            // The listener is attached only between onResume and onPause, so app bar offset
            // changes are handled only while the screen is in the foreground.
            mAppBar.addOnOffsetChangedListener(mAppBarStateChangeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAppBar != null) {
            mAppBar.removeOnOffsetChangedListener(mAppBarStateChangeListener);
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    private void initApiCallBack() {
        // The anonymous view turns presenter results into UI updates. The two list callbacks feed
        // the init methods, and add and update results are handled in the same way.
        iTeacherDocumentPresenter = new TeacherDocumentPresenter(this, new TeacherDocumentView() {
            @Override
            public void getGradeList(ArrayList<DicModel> dicModels) {
                initGradeList(dicModels);
            }

            @Override
            public void getDocumentTypeList(ArrayList<DocumentTypeModel> documentTypeModels) {
                initDocumentTypeList(documentTypeModels);
            }

            @Override
            public void postAddDocument(boolean success, String msg) {
                // On success, shows a toast, posts the server message on EventBus tagged
                // TYPE_DOCUMENT_CHANGE, and closes the screen. On failure it only shows a toast,
                // and the form stays as it is.
                if (success) {
                    ToastUtils.shortToastMessage(AddTeacherDocumentActivity.this, "提交成功");
                    EventBus.getDefault().post(new EventData<String>(msg, "TYPE_DOCUMENT_CHANGE"));
                    finish();
                } else {
                    ToastUtils.shortToastMessage(AddTeacherDocumentActivity.this, "提交失败");
                }
            }

            @Override
            public void postUpdateDocument(boolean success, String msg) {
                if (success) {
                    ToastUtils.shortToastMessage(AddTeacherDocumentActivity.this, "提交成功");
                    EventBus.getDefault().post(new EventData<String>(msg, "TYPE_DOCUMENT_CHANGE"));
                    finish();
                } else {
                    ToastUtils.shortToastMessage(AddTeacherDocumentActivity.this, "提交失败");
                }
            }

        });
    }

    /**
     * Keeps the list for onKeyDown and selDocumentClassify. For a new document, it copies the
     * first type's name and flags into the fields, marks that type selected, updates the labels,
     * and opens the type chooser right away. In edit mode the values from the edited model are
     * kept. A null or empty list leads to a blocking dialog instead.
     */
    private void initDocumentTypeList(ArrayList<DocumentTypeModel> documentTypeModels) {
        this.documentTypeModels = documentTypeModels;
        if (this.documentTypeModels != null && this.documentTypeModels.size() != 0) {
            if (fromType != 1) {
                DocumentTypeModel documentTypeModel = this.documentTypeModels.get(0);
                typeName = documentTypeModel.getTypeName();
                IsNeedScore = documentTypeModel.getIsNeedScore();
                IsNeedVerify = documentTypeModel.getIsNeedVerify();
                visibleRange = documentTypeModel.getVisibleRange();
                documentTypeModel.setSel(true);
                if (!TextUtils.isEmpty(typeName)) {
                    mTvSelClassify.setText(typeName);
                }
                // An empty type name falls back to the default heading "新增文案".
                mTvTitle.setText(!TextUtils.isEmpty(typeName) ? typeName : "新增文案");
                // Opens the chooser so the user sees the default choice. The first type stays
                // selected if the dialog is dismissed without a pick.
                selDocumentClassify();
            }

        } else {
            // Confirming closes the screen. Together with setCanceledOnTouchOutside(false) and
            // onKeyDown, confirming is the exit left while no types exist.
            AlertDialog alertDialog = MyAlertDialog.showAlertConfirmDialog(this, "提示", "暂无文案类别，请通知教研管理员或年级组长建立文案类别后在添加文案", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

    }


    /**
     * 返回键，没有文案类别时，不让用户返回
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, not only back, whenever the type list is null or empty. This
        // includes the time before the presenter answers, when the field is still null.
        if (documentTypeModels == null || documentTypeModels.size() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }//拦截事件传递,从而屏蔽back键。
    }

    /**
     * Rebuilds the grade chips in mLlClassBox, one fixed-size TextView per entry, each tagged with
     * its display name. The entry named "不限" starts selected and sets gradeLevel. A null or empty
     * list leaves the previous chips and gradeLevel as they were.
     */
    private void initGradeList(ArrayList<DicModel> dicModels) {
        if (dicModels != null && dicModels.size() > 0) {
            // Clearing first keeps child index i in step with dicModels entry i, which the click
            // handler depends on.
            mLlClassBox.removeAllViews();
            mLlClassBox.setmHorizontalSpacing(DisplayUtils.dp2px(this, 6));
            mLlClassBox.setmVerticalSpacing(DisplayUtils.dp2px(this, 6));
            // Chips are 105 by 35 dp with 6 dp spacing in both directions, converted to pixels for
            // the current screen density.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtils.dp2px(this, 105), DisplayUtils.dp2px(this, 35));
            for (final DicModel dicModel : dicModels) {
                String displayName = dicModel.getDisplayName();
                final TextView textView = new TextView(this);
                textView.setTextColor(Color.parseColor("#222222"));
                textView.setBackgroundResource(R.drawable.selector_add_document_class_bg_status);
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                textView.setText(displayName);
                textView.setTag(displayName);
                if (displayName.equals("不限")) {
                    textView.setSelected(true);
                    gradeLevel = dicModel.getId();
                } else {
                    textView.setSelected(false);
                }
                mLlClassBox.addView(textView, layoutParams);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click rescans every chip. A chip is selected when its tag equals
                        // the clicked text, and gradeLevel takes the id at the same index in
                        // dicModels. If two entries share a display name, both chips light up and
                        // gradeLevel ends with the later one's id.
                        String s = textView.getText().toString();
                        int childCount = mLlClassBox.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            DicModel tempModel = dicModels.get(i);
                            TextView childAt = (TextView) mLlClassBox.getChildAt(i);
                            Object tag = childAt.getTag();
                            if (tag instanceof String) {
                                if (((String) tag).equals(s)) {
                                    childAt.setSelected(true);
                                    gradeLevel = tempModel.getId();
                                } else {
                                    childAt.setSelected(false);
                                }
                            }
                        }

                    }
                });

            }

        }
    }

    /**
     * In edit mode a missing model shows a toast and closes the screen before any list is
     * requested. Otherwise it asks for document types and grades for the school and teacher in
     * GlobalVariable. The answers arrive later through the TeacherDocumentView callbacks.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromType = extras.getInt(FROM_TYPE, 0);

            if (fromType == 1) {
                mTvTitle.setText("编辑教师文案");
                // Loaded before the lists are requested, so that initDocumentTypeList finds
                // fromType already set to 1 and does not overwrite these values.
                addDocumentModel = extras.getParcelable(ADD_DOCUMENT_MODEL);
                if (addDocumentModel == null) {
                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "参数有误");
                    finish();
                    return;
                }
                initUpdateAddDocumentModel(addDocumentModel);
            }

        }
        if (iTeacherDocumentPresenter != null) {
            iTeacherDocumentPresenter.getDocumentTypeList(GlobalVariable.getGlobalVariable().getSchoolId());
            iTeacherDocumentPresenter.getGradeList(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());

        }

    }

    /**
     * Fills the form from the edited model: title, type name and flags, the attachment list, and
     * the body. The body is loaded after a delay.
     */
    private void initUpdateAddDocumentModel(AddDocumentModel addDocumentModel) {

        mEditDocumentTitle.setText(!TextUtils.isEmpty(addDocumentModel.getDocumentName()) ? addDocumentModel.getDocumentName() : "");
        String documentTypeName = addDocumentModel.getDocumentTypeName();
        // An empty type name clears the label. The check just below then leaves it blank.
        mTvSelClassify.setText(TextUtils.isEmpty(documentTypeName) ? "" : documentTypeName);
        typeName = addDocumentModel.getDocumentTypeName();
        IsNeedScore = addDocumentModel.getIsNeedScore();
        IsNeedVerify = addDocumentModel.getIsNeedVerify();
        visibleRange = addDocumentModel.getVisibleRange();

        if (!TextUtils.isEmpty(typeName)) {
            mTvSelClassify.setText(typeName);
        }


        // Server attachment records become FileModels that keep their id, name, path and
        // thumbnail.
        List<FileDataModel> resFileList = addDocumentModel.getResFileList();
        if (resFileList != null && resFileList.size() > 0) {
            ArrayList<FileModel> myPhotoModels = new ArrayList<>();
            for (FileDataModel fileDataModel : resFileList) {
                FileModel fileModel = new FileModel();
                fileModel.setFileId(fileDataModel.getId());
                fileModel.setFileName(fileDataModel.getFileName());
                fileModel.setFilePath(fileDataModel.getFilePath());
                fileModel.setThumbnail(fileDataModel.getThumbnail());
                // Server file types go back to the list's types that getAccessoryFileType maps to
                // them again: 0 and 1 stay, 2 becomes 12, 3 becomes 9 and any other value 4.
                fileModel.setFileType(fileDataModel.getFileType() == 0 ? 0 : fileDataModel.getFileType() == 1 ? 1 : fileDataModel.getFileType() == 2 ? 12 : fileDataModel.getFileType() == 3 ? 9 : 4);
                // Marks the entry as already stored on the server, so postUpdateAddDocument keeps
                // it in the file list without uploading it again.
                fileModel.setServerSource(true);
                myPhotoModels.add(fileModel);
            }
            if (myPhotoModels.size() > 0) {
                if (accessoryFileAdapter != null) {
                    // The adapter is emptied before filling, so the server list replaces any
                    // entries it held. lintAccessory then switches from the empty hint to the
                    // list.
                    accessoryFileAdapter.deleteMDatas();
                    accessoryFileAdapter.initMDatas(myPhotoModels);
                    lintAccessory();
                }
            }
        }

        final String documentContent = addDocumentModel.getDocumentContent();
        if (!TextUtils.isEmpty(documentContent)) {

            //延迟一下再回显编辑器内容
            runnable = new Runnable() {
                @Override
                public void run() {
                    // setEditor runs one second after this method, from the handler, while
                    // initView has already started loading the editor page.
                    mGrowingEditWebView.setEditor(documentContent);
                }
            };
            // The runnable is kept in a field so onDestroy can remove it if the screen closes
            // within that second.
            mHandler.postDelayed(runnable, 1000);

        }


    }


    /**
     * Looks up the views and wires their click listeners, loads the editor page, and sets up the
     * attachment RecyclerView with its adapter. It also registers the keyboard and voice-control
     * listeners.
     */
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("新增文案");
        mTvSaveDraft = (TextView) findViewById(R.id.tv_save_draft);
        mTvSaveDraft.setOnClickListener(this);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvComplete.setOnClickListener(this);
        mEditDocumentTitle = (EditText) findViewById(R.id.edit_document_title);
        mEditDocumentTitle.setOnFocusChangeListener(this);
        mTvSelClassify = (TextView) findViewById(R.id.tv_sel_classify);
        mTvActivityLine = (TextView) findViewById(R.id.tv_activity_line);
        mLlClassBox = (FlowLayout) findViewById(R.id.ll_class_box);
        mLlClass = (LinearLayout) findViewById(R.id.ll_class);
        mTvArticleHint = (TextView) findViewById(R.id.tv_article_hint);
        mTvSelSourceFile = (TextView) findViewById(R.id.tv_sel_source_file);
        mTvSelSourceFile.setOnClickListener(this);
        mReActivityLine = (RelativeLayout) findViewById(R.id.re_activity_line);
        mReActivityLine.setOnClickListener(this);
        mGrowingEditWebView = (NestedWebView) findViewById(R.id.growing_edit_view);
        // The editor page is loaded from the URL in GlobalVariable with type=1 as a query
        // parameter.
        mGrowingEditWebView.loadUrl(GlobalVariable.getGlobalVariable().getEldevioEditUrl() + "?type=1");
        mLlEditBar = (LinearLayout) findViewById(R.id.ll_edit_bar);
        mRecyclerViewSelSource = (RecyclerView) findViewById(R.id.recycler_view_sel_source);
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);

        mReFontStyle = (RelativeLayout) findViewById(R.id.re_font_style);
        mReFontStyle.setOnClickListener(this);
        mReFontSizeStyle = (RelativeLayout) findViewById(R.id.re_font_size_style);
        mReFontSizeStyle.setOnClickListener(this);
        mReUlStyle = (RelativeLayout) findViewById(R.id.re_ul_style);
        mReUlStyle.setOnClickListener(this);
        mReLinkStyle = (RelativeLayout) findViewById(R.id.re_link_style);
        mReLinkStyle.setOnClickListener(this);
        mRePicture = (RelativeLayout) findViewById(R.id.re_picture);
        mRePicture.setOnClickListener(this);
        mReSetting = (RelativeLayout) findViewById(R.id.re_setting);
        mReSetting.setOnClickListener(this);
        mReRevokeStyle = (RelativeLayout) findViewById(R.id.re_revoke_style);
        mReRevokeStyle.setOnClickListener(this);
        mReNextStyle = (RelativeLayout) findViewById(R.id.re_next_style);
        mReNextStyle.setOnClickListener(this);
        mGrowingEditWebView.loadUrl(GlobalVariable.getGlobalVariable().getEldevioEditUrl() + "?type=1");
        mRecyclerViewSelSource.setHasFixedSize(true);
        mRecyclerViewSelSource.setLayoutManager(new LinearLayoutManager(this));
        // This activity receives the adapter's item-click and item-change callbacks, which lead to
        // fileItemClickCallBack and itemChangeCallBack.
        accessoryFileAdapter = new DocumentAccessoryFileAdapter(this);
        accessoryFileAdapter.setItemClickListener(this);
        mRecyclerViewSelSource.setAdapter(accessoryFileAdapter);
        mReSelClassify = (RelativeLayout) findViewById(R.id.re_sel_classify);
        mReSelClassify.setOnClickListener(this);
        mVoiceLayout = (VoiceConversionLayout) findViewById(R.id.voiceConversionLayout);
        // When the keyboard shows, isKeyBord is set, and the voice control appears only if an
        // EditText has focus. When the keyboard hides, the control is always hidden.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
                if (mFocusEditText == null) return;
                mVoiceLayout.showVoiceConversion();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                mVoiceLayout.hideVoiceConversion();
            }
        });
        // Recognition starts only when RECORD_AUDIO is already granted. Otherwise the permission
        // is requested with request code 0. onPermissionsGranted is empty, so after granting, the
        // user has to press the control again.
        mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                //开始录音
                if (EasyPermissions.hasPermissions(AddTeacherDocumentActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    VoiceConversionUtils.getInstance(AddTeacherDocumentActivity.this).start();
                } else {
                    EasyPermissions.requestPermissions(AddTeacherDocumentActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
                }
            }

            @Override
            public void conversionStop() {
                //停止录音
                VoiceConversionUtils.getInstance(AddTeacherDocumentActivity.this).stop();
            }
        });

        mVHintLine = findViewById(R.id.v_hint_line);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.re_font_size_style:               //字体样式

                initFontSize(v);
                break;
            case R.id.re_font_style:                    //字体

                initFontTypeSize(v);
                break;
            case R.id.re_link_style:                    //超链接
                // isFastDoubleClick is keyed by view id and ignores rapid repeat taps, so only one
                // hyperlink dialog opens.
                if (!ClickUtils.isFastDoubleClick(R.id.re_link_style)) {
                    InsertSuperLineDialog insertSuperLineDialog = new InsertSuperLineDialog(this, R.style.MyDialogStyle);
                    insertSuperLineDialog.setCallBackInter(new InsertSuperLineDialog.ItemClickCallBackInter() {
                        @Override
                        public void insertSuperLine(String UrlPath, String Title) {
                            // The URL and title from the dialog are passed to the editor, which
                            // inserts the link. Cancelling does nothing.
                            mGrowingEditWebView.setInsertLink(UrlPath, Title);
                        }

                        @Override
                        public void insertCancel() {

                        }
                    });
                    insertSuperLineDialog.show();
                }
                break;
            case R.id.re_next_style:                    //重做
                mGrowingEditWebView.redo();
                break;
            case R.id.re_picture:
                // Opens the local file picker limited to one file, with loader type 1. The result
                // comes back to onActivityResult as SEL_WEB_EDIT_IMG.
                new LocalFileBundle.LocalFileBundleBuilder()
                        .setActivity(this)
                        .setContext(this)
                        .setLoaderType(1)
                        .setSelFileNum(1)
                        .setRequestCode(SEL_WEB_EDIT_IMG)
                        .build()
                        .startActivityForResult();
                break;

            case com.ejhttpupload.R.id.re_return:                        //返回
                finish();
                break;
            case R.id.re_revoke_style:                 //撤销
                mGrowingEditWebView.undo();
                break;
            case R.id.re_sel_classify:                  //选择类别
                selDocumentClassify();
                break;


            case R.id.re_ul_style:                  //有序号，无序号列表
                initUl(v);
                break;


            case R.id.tv_complete:                      //完成
                // Complete and save draft follow the same path: set submitType, request the HTML,
                // and post it to MyHandler as message 0. The submission then runs on the handler's
                // thread instead of inside the WebView callback.
                if (!ClickUtils.isFastDoubleClick(R.id.tv_complete)) {
                    submitType = 1;//1为正式发布，0为保存为草稿
                    try {
                        // getHtml answers through a ValueCallback. The try block covers only the
                        // request itself, not the later callback.
                        mGrowingEditWebView.getHtml(new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (mHandler != null) {
                                    Message message = new Message();
                                    message.what = 0;
                                    // The page answers its HTML as a JSON string, decoded here to
                                    // the HTML.
                                    value = new Gson().fromJson(value, String.class);
                                    message.obj = value;
                                    mHandler.sendMessage(message);
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            case R.id.tv_save_draft:                //保存

                // Identical to the complete branch except that submitType is 0, which saves the
                // document as a draft.
                if (!ClickUtils.isFastDoubleClick(R.id.tv_save_draft)) {
                    submitType = 0;//1为正式发布，0为保存为草稿
                    try {
                        mGrowingEditWebView.getHtml(new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (mHandler != null) {
                                    Message message = new Message();
                                    message.what = 0;
                                    value = new Gson().fromJson(value, String.class);
                                    message.obj = value;
                                    mHandler.sendMessage(message);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            case R.id.tv_sel_source_file:           //添加文件
                // Shows the menu of attachment sources. Choosing an entry leads to
                // onOtherButtonClick.
                showActionSheet();
                break;
        }
    }

    /**
     * Dismisses any list popup that is showing and builds a fresh one on every tap. Each of its
     * two callbacks runs a list command in the editor.
     */
    private void initUl(View v) {
        if (mUlPopNativeBar != null && mUlPopNativeBar.isShowing()) {
            mUlPopNativeBar.dismiss();
        }
        mUlPopNativeBar = new UlPopNativeBar(this, 3, new UlPopNativeBar.UlPopNativeListener() {
            @Override
            public void ul() {
                mGrowingEditWebView.setInsertOrderedList();
            }

            @Override
            public void ol() {
                mGrowingEditWebView.setInsertUnorderedList();
            }
        });
        mUlPopNativeBar.showNougatApp(v, v, 10);
    }

    /**
     * Closes the style popup and the list popup first. The size popup then works as a toggle: if
     * it is showing, the tap only closes it; otherwise a new one is anchored to the tapped view
     * and sends the chosen size to the editor.
     */
    private void initFontSize(View v) {
        if (fontPopNativeBar != null && fontPopNativeBar.isShowing()) {
            fontPopNativeBar.dismiss();
        }

        if (mUlPopNativeBar != null && mUlPopNativeBar.isShowing()) {
            mUlPopNativeBar.dismiss();
        }

        if (fontSizePopNativeBar != null && fontSizePopNativeBar.isShowing()) {
            fontSizePopNativeBar.dismiss();
        } else {
            fontSizePopNativeBar = new FontSizePopNativeBar(this, 2, new FontSizePopNativeBar.OnFontEditorListener() {
                @Override
                public void fontType(int type) {
                    mGrowingEditWebView.setFontSize(type);
                }
            });
            fontSizePopNativeBar.showNougatApp(v, v, 10);
        }
    }

    /**
     * Works as a toggle like initFontSize. The chosen type maps as follows: 0 sets font size 0; 1,
     * 2 and 3 set bold, italic and underline; 4, 5 and 6 align left, center and right. Any other
     * value does nothing.
     */
    private void initFontTypeSize(View v) {
        if (mUlPopNativeBar != null && mUlPopNativeBar.isShowing()) {
            mUlPopNativeBar.dismiss();
        }

        if (fontSizePopNativeBar != null && fontSizePopNativeBar.isShowing()) {
            fontSizePopNativeBar.dismiss();
        }

        if (fontPopNativeBar != null && fontPopNativeBar.isShowing()) {
            fontPopNativeBar.dismiss();
        } else {
            fontPopNativeBar = new FontPopNativeBar(this, 2, new FontPopNativeBar.OnFontEditorListener() {
                @Override
                public void fontType(int type) {
                    if (mGrowingEditWebView != null) {
                        if (type == 0) {
                            mGrowingEditWebView.setFontSize(0);
                        } else if (type == 1) {
                            mGrowingEditWebView.setBold();
                        } else if (type == 2) {
                            mGrowingEditWebView.setItalic();
                        } else if (type == 3) {
                            mGrowingEditWebView.setUnderline();
                        } else if (type == 4) {
                            mGrowingEditWebView.setJustifyLeft();
                        } else if (type == 5) {
                            mGrowingEditWebView.setJustifyCenter();
                        } else if (type == 6) {
                            mGrowingEditWebView.setJustifyRight();
                        }
                    }

                }
            });
            fontPopNativeBar.showNougatApp(v, v, 10);
        }
    }

    /**
     * @param name   事件名
     * @param params 回调语义结果
     * @param data   二进制数据  录音回调
     * @param offset 事件回调在data数组中起始点下标
     * @param length 事件回调在data数组的想要的数据长度
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        // Branches on the event name. The catch around the whole body keeps an exception from one
        // event from leaving this method.
        try {
            if (name.equals("asr.loaded") || name.equals("asr.unloaded") || name.equals("asr.ready")) {
                // 引擎就绪，可以说话，一般在收到此事件后通过UI通知用户可以说话了
            } else if (name.equals("asr.begin")) {
                //识别开始
                //首先缓存之前编辑框中输入的内容
                String content = mFocusEditText.getText().toString();
                // Stores the field's current text when recognition begins, so recognised words are
                // appended after it and do not replace it.
                mHashMap.put(mFocusEditText, content);
            } else if (name.equals("asr.end")) {
            } else if (name.equals("asr.partial")) {
                // params holds a JSON string, which RecogResult parses. If parsing gives null,
                // nothing changes.
                RecogResult recogResult = RecogResult.parseJson(params);
                if (recogResult != null) {
                    // 识别结果是一个JSON格式的字符串
                    String[] results = recogResult.getResultsRecognition();
                    if (mFocusEditText != null) {
                        // If no begin event was cached for this field, its current text becomes
                        // the base now.
                        if (!mHashMap.containsKey(mFocusEditText)) {
                            mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
                        }
                        // For a final result, the first candidate is appended to the cached base,
                        // the cursor moves to the end, and the combined text becomes the new base
                        // for the next sentence. A partial result is shown on top of the base
                        // without updating the cache.
                        if (recogResult.isFinalResult()) {
                            //一句话的最终识别结果
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
                            //将光标设定到最新改变内容后面
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                            String content = mFocusEditText.getText().toString();
                            mHashMap.put(mFocusEditText, content);
                        } else if (recogResult.isPartialResult()) {
                            //一句话的临时识别结果
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
                            //将光标设定到最新改变内容后面
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                        } else if (recogResult.isNluResult()) {
                            //一句话的语义解析结果
                        }
                    }
                }
            } else if (name.equals("asr.finish")
                    || name.equals("asr.long-speech.finish")) {
                // 识别结束， 最终识别结果或可能的错误
                //结束没有缓存
            } else if (name.equals("asr.exit")) {

                // On exit, the recognizer is paused if the voice control is not held down, and
                // started again if it still is.
                if (!mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).onPuse();
                }
                if (mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).start();
                }
            } else if (name.equals("asr.volume")) {
                //输入的音量和原始音频
            } else if (name.equals("asr.audio")) {
                //ASR_DAT的二进制字节数组和数据
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases the speech registration and removes the pending task that loads content into the
     * editor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceConversionUtils.getInstance(this).onDestroy(this);

        if (mHandler != null) {
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Only the title field registers this listener here, so v is always that EditText. On focus it
     * records the field and either shows the voice control or hides its box, depending on
     * isKeyBord. On focus loss the field is cleared, and later partial results are ignored.
     */
    @Override

    public void onFocusChange(View v, boolean hasFocus) {
        try {
            if (hasFocus) {
                mFocusEditText = (EditText) v;
                if (isKeyBord) {
                    mVoiceLayout.showVoiceConversion();
                } else {
                    mVoiceLayout.hideVoiceConversionBox();
                }
            } else {
                mFocusEditText = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Request code 0 is the audio request from conversionStart. Cancel closes the dialog;
        // "去设置" closes the screen, so unsaved edits are dropped.
        if (requestCode == 0 && perms.size() > 0) {
            // des is filled only when RECORD_AUDIO is among the denied permissions. Otherwise no
            // dialog appears.
            String des = "";
            for (String p : perms) {
                if (p.equals(Manifest.permission.RECORD_AUDIO)) {
                    des = getString(R.string.go_storage_location_rationale);
                    break;
                }
            }
            if (!TextUtils.isEmpty(des)) {
                new melvelor.teacher.common.widget.MyAlertDialog()
                        .showAlertDialog(this, "提示：", des, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's page in the system settings, using the package
                                // name as the URI.
                                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                                finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * 编辑器插入图片
     *
     * @param model
     */
    private void insert(UploadFileModel model) {

        // Turns an uploaded editor image into an image in the body. The URL is a fixed host prefix
        // followed by the server save path, and models with an empty server id are skipped. The
        // batch id passed to the editor is the taskId that lintWebImgFile also used for the
        // placeholder.
        if (model == null)
            return;

        String url = "http://file.example" + model.getServerSavePath();
        if (TextUtils.isEmpty(model.getServerId())) {
            return;
        }
        mGrowingEditWebView.insertImg(model.getBatchdId(), url);

    }

    /**
     * 修改文案
     *
     * @param documentContent
     */
    private void postUpdateAddDocument(String documentContent) {
        // The title and the HTML body must both be non-empty. Otherwise a toast names the missing
        // field and nothing is sent.
        String editDocumentTitle = mEditDocumentTitle.getText().toString();
        if (TextUtils.isEmpty(editDocumentTitle)) {
            ToastUtils.shortToastMessage(this, "请输入文章名称");
            return;
        }

        if (TextUtils.isEmpty(documentContent)) {
            ToastUtils.shortToastMessage(this, "请输入文章内容");
            return;
        }
        // Writes the form values into the edited model. setIsUpdate(1) is set only on this path,
        // not when adding.
        addDocumentModel.setDocumentName(editDocumentTitle);
        addDocumentModel.setDocumentContent(documentContent);
        addDocumentModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
        addDocumentModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
        addDocumentModel.setDocumentTypeName(typeName);
        addDocumentModel.setGradeLevel(gradeLevel);
        addDocumentModel.setIsComplated(submitType);
        addDocumentModel.setVisibleRange(visibleRange);
        addDocumentModel.setIsUpdate(1);

        if (iTeacherDocumentPresenter != null) {
            if (accessoryFileAdapter != null) {
                ArrayList<FileModel> mDatas = accessoryFileAdapter.getMds();
                ArrayList<FileDataModel> fileList = new ArrayList<>();
                // Attachments of list type 2 are left out. Images and videos (types 0 and 1) get a
                // random UUID as file name, while other files keep theirs. The type is converted
                // by getAccessoryFileType, and the file length is narrowed to int.
                for (FileModel fileModel : mDatas) {
                    if (fileModel.getFileType() == 2)
                        continue;
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(fileModel.getFileId());
                    fileDataModel.setDynamicId(addDocumentModel.getDocumentId());
                    fileDataModel.setFileName((fileModel.getFileType() == 0 || fileModel.getFileType() == 1) ? UUID.randomUUID().toString() : fileModel.getFileName());
                    fileDataModel.setFilePath(fileModel.getFilePath());
                    fileDataModel.setThumbnail("");
                    fileDataModel.setFileType(getAccessoryFileType(fileModel.getFileType()));
                    fileDataModel.setFileSize((int) fileModel.getFileLength());
                    fileDataModel.setFileWidth(fileModel.getWidth());
                    fileDataModel.setFileHeight(fileModel.getHeight());
                    fileDataModel.setServerSource(fileModel.isServerSource());
                    fileList.add(fileDataModel);
                }
                if (fileList.size() > 0) {

                    ArrayList<UploadFileModel> uploadFileModels = new ArrayList<>();
                    for (FileDataModel modelDat : fileList) {

                        // Files that came from the server stay in fileList, so they remain part of
                        // the document, but they are not queued for upload.
                        if (modelDat.isServerSource()) {
                            continue;
                        }

                        // Each local file gets a new UUID server id and the save path
                        // PATH_TEACHER_DOCUMENT + id + "." + extension. For example, id "abc" with
                        // extension "jpg" gives PATH_TEACHER_DOCUMENT + "abc.jpg". The record's id
                        // and path are then rewritten to these server values.
                        UploadFileModel uploadFileModel = new UploadFileModel(modelDat.getFilePath().replace("file://", ""));
                        uploadFileModel.setBatchdId(addDocumentModel.getDocumentId());
                        uploadFileModel.setServerId(UUID.randomUUID().toString());
                        uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        uploadFileModel.setServerSavePath(UploadFileServerPath.PATH_TEACHER_DOCUMENT + uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                        uploadFileModel.setIsVideo(modelDat.getFileType() == 1);
                        uploadFileModel.setWaitWifi("0");
                        uploadFileModel.setFileType(modelDat.getFileType());
                        modelDat.setId(uploadFileModel.getServerId());
                        modelDat.setFilePath(uploadFileModel.getServerSavePath());
                        uploadFileModels.add(uploadFileModel);
                    }
                    if (uploadFileModels.size() > 0) {

                        // When there are uploads, the document goes into the local database and
                        // the uploads are queued under the document id; the presenter is not
                        // called on this branch. A progress dialog shows for 2000 ms, then the
                        // screen closes.
                        addDocumentModel.setResFileList(fileList);

                        //存入数据库
                        TeacherDbIoUtils teacherDbIoUtils = new TeacherDbIoUtils(this);
                        teacherDbIoUtils.addDocumentModel(addDocumentModel);
                        //入库后执行上传
                        HttpUploadManage.getInstance(this).addUploadThread(uploadFileModels, addDocumentModel.getDocumentId(), UploadResourcesType.教师文案);
                        if (mHandler != null) {
                            showProgressDialog("正在上传请稍后");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    closeProgressDialog();
                                    finish();
                                }
                            }, 2000);
                        } else {
                            finish();
                        }


                    } else {
                        // All remaining attachments are already on the server, so the update goes
                        // straight to the presenter. Its answer arrives in postUpdateDocument.
                        addDocumentModel.setResFileList(fileList);
                        iTeacherDocumentPresenter.postUpdateDocument(addDocumentModel);
                    }
                } else {
                    addDocumentModel.setResFileList(fileList);
                    iTeacherDocumentPresenter.postUpdateDocument(addDocumentModel);
                }

            } else {
                iTeacherDocumentPresenter.postUpdateDocument(addDocumentModel);
            }
        }
    }

    /**
     * 发布文案
     *
     * @param documentContent
     */
    private void postAddDocument(String documentContent) {
        // Same checks as the update path, but it builds a new model with a random document id and
        // includes the score and verify flags from the chosen type.
        String editDocumentTitle = mEditDocumentTitle.getText().toString();
        if (TextUtils.isEmpty(editDocumentTitle)) {
            ToastUtils.shortToastMessage(this, "请输入文章名称");
            return;
        }

        if (TextUtils.isEmpty(documentContent)) {
            ToastUtils.shortToastMessage(this, "请输入文章内容");
            return;
        }
        AddDocumentModel addDocumentModel = new AddDocumentModel();
        addDocumentModel.setDocumentId(UUID.randomUUID().toString());
        addDocumentModel.setDocumentName(editDocumentTitle);
        addDocumentModel.setDocumentContent(documentContent);
        addDocumentModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
        addDocumentModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
        addDocumentModel.setDocumentTypeName(typeName);
        addDocumentModel.setGradeLevel(gradeLevel);
        addDocumentModel.setIsNeedScore(IsNeedScore);
        addDocumentModel.setIsNeedVerify(IsNeedVerify);
        addDocumentModel.setVisibleRange(visibleRange);
        addDocumentModel.setIsComplated(submitType);


        if (iTeacherDocumentPresenter != null) {
            if (accessoryFileAdapter != null) {
                ArrayList<FileModel> mDatas = accessoryFileAdapter.getMds();
                ArrayList<FileDataModel> fileList = new ArrayList<>();
                int size = mDatas.size();
                for (int i = 0; i < size; i++) {
                    FileModel fileModel = mDatas.get(i);
                    if (fileModel.getFileType() == 2)
                        continue;
                    FileDataModel fileDataModel = new FileDataModel();
                    fileDataModel.setId(fileModel.getFileId());
                    fileDataModel.setDynamicId(addDocumentModel.getDocumentId());
                    fileDataModel.setFileName((fileModel.getFileType() == 0 || fileModel.getFileType() == 1) ? UUID.randomUUID().toString() : fileModel.getFileName());
                    fileDataModel.setFilePath(fileModel.getFilePath());
                    fileDataModel.setThumbnail("");
                    fileDataModel.setFileType(getAccessoryFileType(fileModel.getFileType()));
                    fileDataModel.setFileSize((int) fileModel.getFileLength());
                    fileDataModel.setFileWidth(fileModel.getWidth());
                    fileDataModel.setFileHeight(fileModel.getHeight());
                    // orderNum is the index in the full adapter list, including skipped type-2
                    // entries, so the numbers can have gaps. For example, types [0, 2, 1] give
                    // order numbers 0 and 2.
                    fileDataModel.setOrderNum(i);
                    fileList.add(fileDataModel);
                }

                if (fileList.size() > 0) {

                    ArrayList<UploadFileModel> uploadFileModels = new ArrayList<>();
                    for (FileDataModel modelDat : fileList) {

                        // There is no server-source check on this path, so every remaining entry
                        // is queued for upload with the same id and path rewriting as in the
                        // update path.
                        UploadFileModel uploadFileModel = new UploadFileModel(modelDat.getFilePath().replace("file://", ""));
                        uploadFileModel.setBatchdId(addDocumentModel.getDocumentId());
                        uploadFileModel.setServerId(UUID.randomUUID().toString());
                        uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        uploadFileModel.setServerSavePath(UploadFileServerPath.PATH_TEACHER_DOCUMENT + uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                        uploadFileModel.setIsVideo(modelDat.getFileType() == 1);
                        uploadFileModel.setWaitWifi("0");
                        uploadFileModel.setFileType(modelDat.getFileType());
                        modelDat.setId(uploadFileModel.getServerId());
                        modelDat.setFilePath(uploadFileModel.getServerSavePath());
                        uploadFileModels.add(uploadFileModel);
                    }

                    // The rewritten file list is stored on the model before it is saved to the
                    // database, so the saved record points at the server paths.
                    addDocumentModel.setResFileList(fileList);
                    //存入数据库
                    TeacherDbIoUtils teacherDbIoUtils = new TeacherDbIoUtils(this);
                    teacherDbIoUtils.addDocumentModel(addDocumentModel);
                    //入库后执行上传
                    HttpUploadManage.getInstance(this).addUploadThread(uploadFileModels, addDocumentModel.getDocumentId(), UploadResourcesType.教师文案);

                    // The progress dialog stays for 2000 ms and then the screen closes. The
                    // uploads keep going in HttpUploadManage.
                    if (mHandler != null) {
                        showProgressDialog("正在上传请稍后");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeProgressDialog();
                                finish();
                            }
                        }, 2000);
                    } else {
                        finish();
                    }
                } else {
                    // With no attachments left after filtering, the presenter posts the document
                    // right away, and the result returns through postAddDocument in the view.
                    iTeacherDocumentPresenter.postAddDocument(addDocumentModel);
                }
            } else {
                iTeacherDocumentPresenter.postAddDocument(addDocumentModel);
            }
        }

    }

    /**
     * A static class holding only a WeakReference, so messages waiting in the queue do not keep a
     * closed activity reachable. When the reference is empty, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<AppCompatActivity> weakReference;

        MyHandler(AppCompatActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast works because the handler is created only by this activity's field
            // initializer, with this activity passed in.
            AddTeacherDocumentActivity activity = (AddTeacherDocumentActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {
                String content = (String) msg.obj;
                // Edit mode is recognised from addDocumentModel, not from fromType.
                if (activity.addDocumentModel != null) {
                    activity.postUpdateAddDocument(content);
                } else {
                    activity.postAddDocument(content);
                }
            } else if (msg.what == 2) {
                UploadFileModel fileModel = (UploadFileModel) msg.obj;

                // Removes the finished upload using the current taskId, then inserts the image
                // into the body.
                HttpUploadManage.getInstance(activity).removeUploadSuccessThread(activity.taskId, fileModel.getServerId());

                activity.insert(fileModel);
            }
        }
    }


    /**
     * Does nothing when there are no types. Otherwise it dismisses any visible chooser and shows a
     * new one over the shared list. A pick marks only the type with a matching id as selected,
     * copies its name and flags into the fields, and updates the label and title.
     */
    private void selDocumentClassify() {

        if (documentTypeModels != null && documentTypeModels.size() > 0) {
            if (selDocumentTypeDialogFragment != null && selDocumentTypeDialogFragment.isVisible()) {
                selDocumentTypeDialogFragment.dismiss();
            }
            selDocumentTypeDialogFragment = new SelDocumentTypeDialogFragment();
            selDocumentTypeDialogFragment.setDocumentTypeModels(documentTypeModels);
            selDocumentTypeDialogFragment.setOnDocumentTypeItemListener(new DocumentTypeForDialogFragmentAdapter.OnDocumentTypeItemListener() {
                @Override
                public void documentTypeItemClickCallBack(DocumentTypeModel documentTypeModel) {
                    selDocumentTypeDialogFragment.dismiss();
                    if (documentTypeModel != null) {
                        for (DocumentTypeModel typeModel : documentTypeModels) {
                            if (typeModel.getId().equals(documentTypeModel.getId())) {
                                typeModel.setSel(true);
                            } else {
                                typeModel.setSel(false);
                            }
                            selDocumentTypeDialogFragment = null;
                        }
                        // These values are sent by the next submission. On the update path
                        // visibleRange is written back and typeName becomes the document type
                        // name.
                        typeName = documentTypeModel.getTypeName();
                        IsNeedScore = documentTypeModel.getIsNeedScore();
                        IsNeedVerify = documentTypeModel.getIsNeedVerify();
                        visibleRange = documentTypeModel.getVisibleRange();
                        if (!TextUtils.isEmpty(typeName)) {
                            mTvSelClassify.setText(typeName);
                        }
                        mTvTitle.setText(!TextUtils.isEmpty(typeName) ? typeName : "新增文案");
                    }

                }
            });
            selDocumentTypeDialogFragment.show(getSupportFragmentManager(), "selDocumentTypeDialogFragment");
        }
    }

    public void showActionSheet() {
        // The menu entries come from MenuDAL, and picks are reported to onOtherButtonClick on this
        // activity.
        ArrayList<MenuModel> menuModels = MenuDAL.getTeacherDocumentMore();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuModels).setCancelableOnTouchOutside(true).setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {
        // Only the entry whose MenuIcon is 0 does something: it opens the file search for a
        // result. Other entries just close the sheet.
        if (menuModel.MenuIcon == 0) {
            startActivityForResult(new Intent(this, FileSearchingActivity.class), TYPE_SEL_ACCESSORY_RESULT);

        }
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. After any of the three routes, lintAccessory
        // refreshes the empty state of the attachment list.
        if (resultCode == RESULT_OK) {
            if (requestCode == SEL_IMG_VIDEO_TYPE) {
                lintSelFile(data);
            } else if (requestCode == TYPE_SEL_ACCESSORY_RESULT) {
                lintSearchFile(data);
            } else if (requestCode == SEL_WEB_EDIT_IMG) {
                lintWebImgFile(data);
            }

            lintAccessory();
        }
    }

    /**
     * 上传编辑框图片
     *
     * @param data
     */
    private void lintWebImgFile(Intent data) {
        // A single taskId is made per pick and inserted as a placeholder into the editor. Upload
        // models reuse each picked file's id as server id and are saved under
        // PATH_TEACHER_DOCUMENT. Each upload success posts message 2 to the handler, which inserts
        // the image on the handler's thread.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<FileModel> fileModels = extras.getParcelableArrayList("SEL_FILE_MODEL");
                if (fileModels != null && fileModels.size() > 0) {

                    ArrayList<UploadFileModel> uploadFileModels = new ArrayList<>();

                    String savePath = UploadFileServerPath.PATH_TEACHER_DOCUMENT;
                    // A new id for each pick, replacing the previous taskId.
                    taskId = UUID.randomUUID().toString();
                    mGrowingEditWebView.insertPlaceholder(taskId);
                    for (FileModel fileModel : fileModels) {
                        UploadFileModel uploadFileModel = new UploadFileModel(fileModel.getFilePath().replace("file://", ""));
                        uploadFileModel.setIsVideo(fileModel.getFileType() == 1);
                        uploadFileModel.setServerId(fileModel.getFileId());
                        // The server name is the file id followed by the extension, and the save
                        // path adds PATH_TEACHER_DOCUMENT in front of that name.
                        uploadFileModel.setServerName(uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                        uploadFileModel.setServerSavePath(savePath + uploadFileModel.getServerName());
                        uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        uploadFileModel.setWaitWifi("0");
                        uploadFileModel.setBatchdId(taskId);
                        uploadFileModels.add(uploadFileModel);
                    }
                    HttpUploadManage.getInstance(this).addUploadThread(uploadFileModels, taskId, UploadResourcesType.教师文案, new HttpUploadCallBack() {
                        @Override
                        public void uploadSuccess(String serverSavePath, UploadFileModel model) {
                            // The success callback does not touch views itself. It hands the model
                            // to mHandler so insert runs on the handler's thread.
                            Message message = mHandler.obtainMessage(2);
                            message.obj = model;
                            mHandler.sendMessage(message);
                        }
                    });


                }
            }


        }
    }

    /**
     * 查找我的文件
     *
     * @param data
     */
    private void lintSearchFile(@Nullable Intent data) {

        // Appends the files returned by the file search to the attachment adapter. A null intent,
        // null extras, or an empty list changes nothing.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<FileModel> parcelableArrayList = extras.getParcelableArrayList("SEL_FILE_MODEL");
                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                    if (accessoryFileAdapter != null) {
                        accessoryFileAdapter.addDataModel(parcelableArrayList);
                    }
                }
            }
        }

    }

    /**
     * Shows the attachment list when the adapter has items, or otherwise the hint text and
     * divider. With items, the switch happens only if the list is currently GONE.
     */
    private void lintAccessory() {
        if (accessoryFileAdapter != null) {
            if (accessoryFileAdapter.getItemCount() > 0) {//隐藏提示文字

                if (mRecyclerViewSelSource.getVisibility() == View.GONE) {
                    mRecyclerViewSelSource.setVisibility(View.VISIBLE);
                    mTvArticleHint.setVisibility(View.GONE);
                    mVHintLine.setVisibility(View.GONE);
                }

            } else {

                mRecyclerViewSelSource.setVisibility(View.GONE);
                mTvArticleHint.setVisibility(View.VISIBLE);
                mVHintLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works like lintSearchFile and reads the same SEL_FILE_MODEL key.
     */
    private void lintSelFile(@Nullable Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<FileModel> parcelableArrayList = extras.getParcelableArrayList("SEL_FILE_MODEL");
                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                    if (accessoryFileAdapter != null) {
                        accessoryFileAdapter.addDataModel(parcelableArrayList);
                    }
                }
            }
        }
    }

    @Override
    public void fileItemClickCallBack(ArrayList<FileModel> fileModels, int position, FileModel fileModel) {
        // Does nothing for an empty list or a null item. Type 1 plays as video, type 0 opens the
        // image preview, and other types are ignored.
        if (fileModels == null || fileModels.size() == 0 || fileModel == null) return;
        int fileType = fileModel.getFileType();
        if (fileType == 1) {//视频
            new StartVideoUtils(this).startVideo(fileModel.getFileName(), fileModel.getFilePath());

        } else if (fileType == 0) {//图片
            Intent intent = new Intent(this, PreviewViewActivity.class);
            ArrayList<MyPhotoModel> myPhotoModel = new ArrayList<>();
            // The preview receives only the image entries, in list order.
            for (FileModel file : fileModels) {
                if (file.getFileType() == 0) {
                    MyPhotoModel myPhotoModel1 = new MyPhotoModel();
                    myPhotoModel1.id = file.getFileId();
                    myPhotoModel1.photoPath = file.getFilePath();
                    myPhotoModel1.thumbnail = file.getThumbnail();
                    myPhotoModel.add(myPhotoModel1);
                }
            }
            // position is the index in the full list; the preview list holds only images.
            int imagePosition = 0;
            // Counts the images before the tapped item. For example, in [video, image, image],
            // tapping position 2 finds one image before it, so the preview opens at index 1.
            for (int i = 0; i < position && i < fileModels.size(); i++) {
                if (fileModels.get(i).getFileType() == 0) {
                    imagePosition++;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", myPhotoModel);
            bundle.putInt("ImagePosition", imagePosition);
            // The preview opens with deleting turned off.
            bundle.putBoolean("photo_is_show_del", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void itemChangeCallBack() {
        // Called after the adapter's items change, so the switch between the list and the empty
        // hint stays up to date.
        lintAccessory();
    }

    /**
     * Maps list file types to server types: 0 to 0, 1 to 1, 12 to 2, 9 or 11 to 3, and anything
     * else to 4. Going back, initUpdateAddDocumentModel maps 3 to 9, so a file of type 11 comes
     * back as 9. Both submit methods skip type 2 before calling this.
     */
    private int getAccessoryFileType(int fileType) {
        int type;
        if (fileType == 0) {
            type = 0;
        } else if (fileType == 1) {
            type = 1;
        } else if (fileType == 12) {
            type = 2;
        } else if (fileType == 11 || fileType == 9) {
            type = 3;
        } else {
            type = 4;
        }
        return type;

    }


}
