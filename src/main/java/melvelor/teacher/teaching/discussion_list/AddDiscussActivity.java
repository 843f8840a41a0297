/*
 * Lets a teacher create a new discussion or edit an existing one. A discussion has content text,
 * image or video attachments picked with a limit of nine, a grade, one or more publish-scope
 * groups, and an optional pin-to-top end date. onCreate builds the views, starts speech-to-text
 * and creates the presenter, then reads the intent extras and requests the grade and scope lists;
 * the presenter's callbacks fill the two tag rows. Saving a draft or submitting either calls the
 * presenter directly or, when local files are attached, stores a local backup, queues uploads and
 * closes after a short delay. Speech results are appended to whichever EditText has focus.
 */
package melvelor.teacher.teaching.discussion_list;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.melvelor.common.UploadFileModel;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.FlowLayout;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;
import melvelor.teacher.teaching.adapter.SelFileAdapter;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.model.AddDiscussModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherDiscussView;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click, attachment-tile, speech-event, focus and permission callback, so these
 * interface methods all work on the shared fields below.
 */
public class AddDiscussActivity extends BaseActivity implements View.OnClickListener, SelFileAdapter.onItemCliclkListener, EventListener, View.OnFocusChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra key for the Parcelable AddDiscussModel; it is read only when FROM_TYPE is 1.
     */
    public static final String ADD_DISCUSS_MODEL = "ADD_DISCUSS_MODEL";
    /**
     * Intent extra key for an int; 1 selects edit mode, and any other value or a missing extra
     * means a new discussion.
     */
    public static final String FROM_TYPE = "FROM_TYPE";
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private EditText mEditDiscussContent;
    private RecyclerView mRecyclerViewAccessory;
    private FlowLayout mFlowClassType;
    private FlowLayout mFlowDiscussScopeType;
    private CheckBox mCheckTop;
    private TextView mTvTopOverTime;
    private TextView mTvSaveDraft;
    private TextView mTvComplete;

    private SelFileAdapter selFileAdapter;
    /**
     * Request code passed to the file picker and matched again in onActivityResult.
     */
    private static final int SEL_IMG_VIDEO_TYPE = 102;//选择图片或视频类型

    /**
     * Mirrors the pin checkbox; at save time it decides isTop 1 or 0 and whether the top date is
     * sent at all.
     */
    private boolean isTop;

    /**
     * Holds a display name from the edited model until the grade list arrives, then the id of the
     * selected grade entry; that id is what gets saved.
     */
    private String gradeLevel;//年级

    /**
     * Ids of the selected scope groups. It is created empty in initView, replaced by the model's
     * own list in edit mode, and the same list object is handed to the model on save.
     */
    private ArrayList<String> limitDicModels;//发布范围

    private ITeacherDiscussPresenter iTeacherDiscussPresenter;

    private RelativeLayout mReCheckTop;
    private RelativeLayout mReTopTime;

    /**
     * Decides whether the pin row and the pin-date row are made visible.
     */
    private boolean isManage;//是否有管理权限
    private VoiceConversionLayout mVoiceLayout;//语音转文字
    /**
     * The EditText that currently has focus, or null; speech results are written into it.
     */
    private EditText mFocusEditText;
    /**
     * Tracks soft keyboard visibility so a focus change can decide whether to show the voice
     * panel.
     */
    private boolean isKeyBord = false;
    /**
     * Per-EditText snapshot of the text before recognition; partial results are appended to this
     * snapshot rather than to the changing field text.
     */
    private HashMap<EditText, String> mHashMap = new HashMap<>();


    private int fromType;//来源类型0 新增讨论 1编辑讨论
    /**
     * Non-null only in edit mode; onClick uses this to choose between the update and the add path.
     */
    private AddDiscussModel addDiscussModel;

    /**
     * Used only to close the screen two seconds after uploads are queued.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_discuss_add);
        // initView must run first because initData in edit mode writes into the views and the
        // adapter it creates.
        initView();
        VoiceConversionUtils.getInstance(this).init(this, this);
        // The presenter must exist before initData, which only requests the tag lists when it is
        // non-null.
        initApiCallBack();
        initData();
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech recognizer that onCreate bound to this activity.
        VoiceConversionUtils.getInstance(this).onDestroy(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt(FROM_TYPE, 0);
            if (fromType == 1) {
                mTvTitle.setText("编辑讨论");
                addDiscussModel = bundle.getParcelable(ADD_DISCUSS_MODEL);
                // In edit mode a missing model shows a toast and closes; the return also skips the
                // list requests below.
                if (addDiscussModel == null) {
                    ToastUtils.shortToastMessage(BaseApplication.getContext(), "参数有误");
                    finish();
                    return;
                }
                initUpdateAddDiscussModel(addDiscussModel);
            }
        }
        // gradeLevel and limitDicModels are already set by this point, so the tag rows built from
        // these results can preselect them.
        if (iTeacherDiscussPresenter != null) {
            iTeacherDiscussPresenter.getGradeList(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
            iTeacherDiscussPresenter.getLimitGroupList(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    /**
     * 初始化修改讨论数据
     */
    private void initUpdateAddDiscussModel(AddDiscussModel addDiscussModel) {
        gradeLevel = addDiscussModel.getGradeLevel();
        // The cast requires the model to hold an ArrayList; the list is shared with the model
        // rather than copied.
        limitDicModels = (ArrayList<String>) addDiscussModel.getLimitGroupIds();
        String discussContent = addDiscussModel.getDiscussContent();
        mEditDiscussContent.setText(discussContent);
        List<FileDataModel> arrayList = addDiscussModel.getFileList();
        if (arrayList != null && arrayList.size() > 0) {
            ArrayList<FileModel> fileModels = new ArrayList<>();
            for (FileDataModel fileDataModel : arrayList) {
                // Only types 0 and 1 become tiles (type 1 is treated as video elsewhere in this
                // class); other attachment types are left out of the grid.
                if (fileDataModel.getFileType() != 0 && fileDataModel.getFileType() != 1) {
                    continue;
                }
                FileModel fileModel = new FileModel();
                fileModel.setFileId(fileDataModel.getId());
                fileModel.setFilePath(fileDataModel.getFilePath());
                fileModel.setThumbnail(fileDataModel.getThumbnail());
                // After the filter above this always yields the same 0 or 1.
                fileModel.setFileType(fileDataModel.getFileType() == 0 ? 0 : fileDataModel.getFileType() == 1 ? 1 : 2);
                // Marks the file as already on the server so postUpdateDiscussModel keeps it but
                // does not upload it again.
                fileModel.setServerSource(true);
                fileModels.add(fileModel);
            }
            if (fileModels.size() > 0) {
                if (selFileAdapter != null) {
                    // With nine or more files no add tile is kept: the adapter is cleared of the
                    // initial placeholder first. For example, 4 server files get the type-2 add
                    // tile prepended, giving 5 tiles, while 9 files fill the grid with no add
                    // tile.
                    if (fileModels.size() >= 9) {
                        selFileAdapter.deleteMDatas();
                        selFileAdapter.initMDatas(fileModels);
                    } else {
                        FileModel fileModel = new FileModel();
                        fileModel.setFileType(2);
                        fileModels.add(0, fileModel);
                        selFileAdapter.initMDatas(fileModels);
                    }
                }
            }
        }
        // setChecked below fires the checkbox listener, which writes a default date; the stored
        // top date then overwrites it.
        isTop = addDiscussModel.getIsTop() == 1;
        if (addDiscussModel.getIsTop() == 1) {
            mCheckTop.setChecked(true);
            String topDate = addDiscussModel.getTopDate();
            try {
                // Parsing and reformatting makes the label use the yyyy-MM-dd pattern; any
                // exception is logged and the label keeps the default date.
                Date date = DateUtil.stringtoDate(topDate, "yyyy-MM-dd");
                String dateToString = DateUtil.dateToString(date, "yyyy-MM-dd");
                mTvTopOverTime.setText(dateToString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void initApiCallBack() {
        // The view callbacks route list results into the tag rows and turn save results into a
        // toast, plus a change event and closing the screen on success.
        iTeacherDiscussPresenter = new TeacherDiscussPresenter(this, new TeacherDiscussView() {
            @Override
            public void getLimitGroupList(ArrayList<DicModel> dicModels) {
                initLimitGroupList(dicModels);
            }

            @Override
            public void getGradeList(ArrayList<DicModel> dicModels) {
                initGradeList(dicModels);
            }

            @Override
            public void postAddDiscuss(boolean flag) {
                if (flag) {
                    ToastUtils.shortToastMessage(AddDiscussActivity.this, "提交成功");
                    // The add path posts the change event without an id; the update path below
                    // carries the discussion id so listeners can tell which entry changed.
                    EventBus.getDefault().post(new EventData<Long>("TYPE_DISCUSS_CHANGE"));
                    finish();
                } else {
                    ToastUtils.shortToastMessage(AddDiscussActivity.this, "提交失败");
                }
            }

            @Override
            public void postUpdateDiscuss(boolean flag, String discussId) {
                if (flag) {
                    ToastUtils.shortToastMessage(AddDiscussActivity.this, "提交成功");
                    EventBus.getDefault().post(new EventData<String>(discussId, "TYPE_DISCUSS_CHANGE"));
                    finish();
                } else {
                    ToastUtils.shortToastMessage(AddDiscussActivity.this, "提交失败");
                }
            }
        });
    }

    /**
     * Builds a single-select row of grade tags and keeps gradeLevel pointing at the selected
     * entry's id.
     */
    private void initGradeList(ArrayList<DicModel> dicModels) {
        if (dicModels != null && dicModels.size() > 0) {
            mFlowClassType.removeAllViews();
            mFlowClassType.setmHorizontalSpacing(DisplayUtils.dp2px(this, 6));
            mFlowClassType.setmVerticalSpacing(DisplayUtils.dp2px(this, 6));
            // Every tag gets the same fixed size of 105 by 35 dp.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.dp2px(this, 105), DisplayUtils.dp2px(this, 35));
            for (DicModel dicModel : dicModels) {
                String displayName = dicModel.getDisplayName();
                TextView textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.selector_add_document_class_bg_status);
                textView.setTextColor(Color.parseColor("#222222"));
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                textView.setText(displayName);
                // The tag stores the display name, which the click handler matches against.
                textView.setTag(displayName);
                // If gradeLevel already has a value, the tag whose display name equals it is
                // selected and gradeLevel is switched to that entry's id; otherwise the entry
                // named "不限" is preselected. Example: gradeLevel "B" and tags "A", "B" selects "B"
                // and stores B's id.
                if (!TextUtils.isEmpty(gradeLevel)) {
                    if (displayName.equals(gradeLevel)) {
                        textView.setSelected(true);
                        this.gradeLevel = dicModel.getId();
                    } else {
                        textView.setSelected(false);
                    }
                } else {
                    if (displayName.equals("不限")) {
                        textView.setSelected(true);
                        this.gradeLevel = dicModel.getId();
                    } else {
                        textView.setSelected(false);
                    }
                }
                mFlowClassType.addView(textView, params);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Children were added in the same order as dicModels, so child i pairs
                        // with entry i. Matching is by display name, so every tag sharing the
                        // clicked name ends up selected.
                        String trim = textView.getText().toString();
                        int childCount = mFlowClassType.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            DicModel dicModel = dicModels.get(i);
                            TextView tempView = (TextView) mFlowClassType.getChildAt(i);
                            if (tempView.getTag() instanceof String) {
                                String tag = (String) tempView.getTag();
                                if (tag.equals(trim)) {
                                    tempView.setSelected(true);
                                    gradeLevel = dicModel.getId();
                                } else {
                                    tempView.setSelected(false);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a multi-select row of scope tags where each tap toggles one group id in or out of
     * limitDicModels.
     */
    private void initLimitGroupList(ArrayList<DicModel> dicModels) {
        if (dicModels != null && dicModels.size() > 0) {
            mFlowDiscussScopeType.removeAllViews();
            mFlowDiscussScopeType.setmHorizontalSpacing(DisplayUtils.dp2px(this, 6));
            mFlowDiscussScopeType.setmVerticalSpacing(DisplayUtils.dp2px(this, 6));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.dp2px(this, 105), DisplayUtils.dp2px(this, 35));
            for (DicModel dicModel : dicModels) {
                String displayName = dicModel.getDisplayName();
                TextView textView = new TextView(this);
                textView.setPadding(DisplayUtils.dp2px(this, 8), DisplayUtils.dp2px(this, 3), DisplayUtils.dp2px(this, 8), DisplayUtils.dp2px(this, 3));
                textView.setBackgroundResource(R.drawable.selector_add_document_class_bg_status);
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#222222"));
                textView.setGravity(Gravity.CENTER);
                textView.setText(displayName);
                textView.setTag(displayName);

                // Existing ids preselect their tags. With no ids, the entry named "本园" is selected
                // and its id added, so a new discussion starts with that scope.
                if (limitDicModels != null && limitDicModels.size() > 0) {
                    for (String limitModel : limitDicModels) {
                        if (limitModel.equals(dicModel.getId())) {
                            textView.setSelected(true);
                        }
                    }
                } else {
                    if (displayName.equals("本园")) {
                        textView.setSelected(true);
                        limitDicModels.add(dicModel.getId());
                    } else {
                        textView.setSelected(false);
                    }
                }

                mFlowDiscussScopeType.addView(textView, params);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String trim = textView.getText().toString();
                        int childCount = mFlowDiscussScopeType.getChildCount();
                        // Child i pairs with dicModels entry i because the views were added in
                        // list order.
                        for (int i = 0; i < childCount; i++) {
                            DicModel dicModel = dicModels.get(i);
                            TextView tempView = (TextView) mFlowDiscussScopeType.getChildAt(i);
                            if (tempView.getTag() instanceof String) {
                                String tag = (String) tempView.getTag();
                                if (tag.equals(trim)) {
                                    // A selected tag is deselected and its first matching id
                                    // removed, and the return ends the handler there. An
                                    // unselected tag is selected and its id appended.
                                    if (tempView.isSelected()) {
                                        textView.setSelected(false);
                                        String discussModelId = dicModel.getId();
                                        int mSize = limitDicModels.size();
                                        for (int j = 0; j < mSize; j++) {
                                            String limtModelId = limitDicModels.get(j);
                                            if (discussModelId.equals(limtModelId)) {
                                                limitDicModels.remove(j);
                                                return;
                                            }
                                        }
                                    } else {
                                        tempView.setSelected(true);
                                        limitDicModels.add(dicModel.getId());
                                    }
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    private void initView() {
        // The title bar ids come from the upload library's R class rather than this app's.
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("新增讨论");
        mTvSaveDraft = findViewById(R.id.tv_save_draft);
        mTvComplete = findViewById(R.id.tv_complete);
        mEditDiscussContent = findViewById(R.id.edit_discuss_content);
        mEditDiscussContent.setOnFocusChangeListener(this);
        mRecyclerViewAccessory = findViewById(R.id.recycler_view_accessory);
        mFlowClassType = findViewById(R.id.flow_class_type);
        mFlowDiscussScopeType = findViewById(R.id.flow_discuss_scope_type);
        mCheckTop = findViewById(R.id.check_top);
        // Checking the box fills in a default end date from DateUtils.nextDay with 5. Unchecking
        // leaves the label text, but the save paths send an empty top date when isTop is false.
        mCheckTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isTop = isChecked;
                if (isTop) {
                    String s = DateUtils.nextDay(5, "yyyy-MM-dd");
                    mTvTopOverTime.setText(s);
                }
            }
        });
        mTvTopOverTime = findViewById(R.id.tv_top_over_time);
        mTvTopOverTime.setOnClickListener(this);
        mTvSaveDraft.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);

        // Starts empty so the scope row can add its default id; edit mode may replace it with the
        // model's list.
        limitDicModels = new ArrayList<>();

        mRecyclerViewAccessory.setHasFixedSize(true);
        mRecyclerViewAccessory.setLayoutManager(new GridLayoutManager(this, 3));
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Tiles are square, a third of the screen width less 30 dp. For example, a 1080 px wide
        // screen at 3x density gives (1080 - 90) / 3 = 330 px.
        selFileAdapter = new SelFileAdapter(this,
                (screenWidth - DisplayUtils.dp2px(this, 30)) / 3, (screenWidth - DisplayUtils.dp2px(this, 30)) / 3);
        // A type-2 FileModel is the add-file tile; the code keeps it at index 0 and skips it when
        // collecting attachments.
        FileModel fileModel = new FileModel();
        fileModel.setFileType(2);
        selFileAdapter.addDataModel(fileModel);
        selFileAdapter.setItemCliclkListener(this);
        mRecyclerViewAccessory.setAdapter(selFileAdapter);

        mReCheckTop = (RelativeLayout) findViewById(R.id.re_check_top);
        mReTopTime = (RelativeLayout) findViewById(R.id.re_top_time);

        // The pin rows are made visible only when this permission check passes; otherwise isTop
        // can only come from an edited model.
        isManage = ServerPermissionsUtils.moduleManageModule(9);
        if (isManage) {
            mReCheckTop.setVisibility(View.VISIBLE);
            mReTopTime.setVisibility(View.VISIBLE);
        }
        mVoiceLayout = (VoiceConversionLayout) findViewById(R.id.voice_conversion_layout);
        // The voice panel appears with the keyboard only if an EditText has focus, and always
        // hides with the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
                if (mFocusEditText == null) {
                    return;
                }
                mVoiceLayout.showVoiceConversion();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                mVoiceLayout.hideVoiceConversion();
            }
        });
        mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                // Request code 0 is the one onPermissionsDenied recognizes for the microphone.
                if (EasyPermissions.hasPermissions(AddDiscussActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    VoiceConversionUtils.getInstance(AddDiscussActivity.this).start();
                } else {
                    EasyPermissions.requestPermissions(AddDiscussActivity.this,
                            getString(R.string.please_permissions_audio),
                            0, Manifest.permission.RECORD_AUDIO);
                }
            }

            @Override
            public void conversionStop() {
                VoiceConversionUtils.getInstance(AddDiscussActivity.this).stop();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case R.id.tv_save_draft:
                // Edit mode sends an update, otherwise a new discussion is created; the argument
                // is isPublish, 0 for a draft and 1 for a submit.
                if (addDiscussModel != null) {
                    postUpdateDiscussModel(0);
                } else {
                    postDiscussModel(0);//保存草稿
                }
                break;
            case R.id.tv_complete:
                if (addDiscussModel != null) {
                    postUpdateDiscussModel(1);//提交
                } else {
                    postDiscussModel(1);//提交
                }
                break;
            case R.id.tv_top_over_time:
                selTopTime();
                break;
        }
    }

    /**
     * Rewrites the edited model from the form and either sends it straight to the presenter or,
     * when local files are attached, backs it up locally and queues uploads.
     */
    private void postUpdateDiscussModel(@IntRange(from = 0, to = 1) int isPublish) {
        if (iTeacherDiscussPresenter != null) {
            String discussContent = mEditDiscussContent.getText().toString();
            // Only a zero-length text is rejected; whitespace-only content passes.
            if (TextUtils.isEmpty(discussContent)) {
                ToastUtils.shortToastMessage(this, "请输入您要讨论的内容");
                return;
            }

            String trim = mTvTopOverTime.getText().toString();
            addDiscussModel.setDiscussContent(discussContent);
            // The file list is cleared and then rebuilt from the grid, so removed tiles drop out
            // of the update.
            addDiscussModel.setFileList(new ArrayList<FileDataModel>());
            addDiscussModel.setIsTop(isTop ? 1 : 0);
            // The top date is sent only when pinned; otherwise it is an empty string.
            addDiscussModel.setTopDate(isTop ? trim : "");
            addDiscussModel.setIsPublish(isPublish);
            addDiscussModel.setGradeLevel(gradeLevel);
            addDiscussModel.setLimitGroupIds(limitDicModels);
            // Flags the model as an update of an existing discussion.
            addDiscussModel.setIsUpdate(1);
            if (selFileAdapter != null) {
                ArrayList<FileModel> fileModels = selFileAdapter.getMds();
                ArrayList<FileDataModel> fileDataModels = new ArrayList<>();
                for (FileModel fileModel : fileModels) {
                    // Skips the add-file tile.
                    if (fileModel.getFileType() != 2) {
                        FileDataModel fileDataModel = new FileDataModel();
                        fileDataModel.setId(fileModel.getFileId());
                        fileDataModel.setDynamicId(addDiscussModel.getDiscussId());
                        fileDataModel.setFileName(fileModel.getFileName());
                        fileDataModel.setFilePath(fileModel.getFilePath());
                        fileDataModel.setThumbnail("");
                        // The picker's file type is mapped to the attachment type stored with the
                        // discussion; see getAccessoryFileType.
                        fileDataModel.setFileType(getAccessoryFileType(fileModel.getFileType()));
                        fileDataModel.setFileSize((int) fileModel.getFileLength());
                        fileDataModel.setFileWidth(fileModel.getWidth());
                        fileDataModel.setFileHeight(fileModel.getHeight());
                        fileDataModel.setServerSource(fileModel.isServerSource());
                        fileDataModels.add(fileDataModel);
                    }
                }
                if (fileDataModels.size() > 0) {
                    ArrayList<UploadFileModel> uploadFileModels = new ArrayList<>();
                    for (FileDataModel fileDataModel : fileDataModels) {
                        // Files loaded from the server keep their id and path and are not uploaded
                        // again.
                        if (fileDataModel.isServerSource()) {
                            continue;
                        }
                        UploadFileModel uploadFileModel = new UploadFileModel(fileDataModel.getFilePath().replace("file://", ""));
                        uploadFileModel.setBatchdId(addDiscussModel.getDiscussId());
                        uploadFileModel.setServerId(UUID.randomUUID().toString());
                        uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        // The server path is the document folder, a fresh UUID and the file
                        // extension, so repeated names never collide on the server.
                        uploadFileModel.setServerSavePath(UploadFileServerPath.PATH_TEACHER_DOCUMENT
                                + uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                        uploadFileModel.setIsVideo(fileDataModel.getFileType() == 1);
                        uploadFileModel.setWaitWifi("0");
                        uploadFileModel.setFileType(fileDataModel.getFileType());
                        // The attachment's id and path are replaced with the upload target, so the
                        // saved model references where the file will end up.
                        fileDataModel.setId(uploadFileModel.getServerId());
                        fileDataModel.setFilePath(uploadFileModel.getServerSavePath());
                        uploadFileModels.add(uploadFileModel);
                    }
                    addDiscussModel.setFileList(fileDataModels);//加入上传项
                    // Only local files trigger the upload path; if every attachment is already on
                    // the server, the model goes straight to the presenter.
                    if (uploadFileModels.size() > 0) {
                        TeacherDbIoUtils teacherDbIoUtils = new TeacherDbIoUtils(this);
                        //添加本地数据库备份
                        teacherDbIoUtils.addDiscussModel(addDiscussModel);

                        HttpUploadManage.getInstance(this).addUploadThread(uploadFileModels, addDiscussModel.getDiscussId(), UploadResourcesType.讨论);

                        // This branch does not call the presenter. The screen closes after 2000
                        // ms, and the queued uploads are left to HttpUploadManage.
                        if (mHandler != null) {
                            showProgressDialog("正在上传请稍后");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    closeProgressDialog();
                                    finish();
                                }
                            }, 2 * 1000);
                        }
                    } else {
                        // All attachments are already on the server, so the update is sent
                        // directly.
                        iTeacherDiscussPresenter.postUpdateDiscuss(addDiscussModel);
                    }
                } else {
                    iTeacherDiscussPresenter.postUpdateDiscuss(addDiscussModel);
                }
            } else {
                iTeacherDiscussPresenter.postUpdateDiscuss(addDiscussModel);
            }
        }
    }

    /**
     * Builds a new discussion with a fresh UUID, which also becomes the upload batch id and each
     * attachment's dynamic id.
     */
    private void postDiscussModel(@IntRange(from = 0, to = 1) int isPublish) {
        if (iTeacherDiscussPresenter != null) {
            String discussContent = mEditDiscussContent.getText().toString();
            if (TextUtils.isEmpty(discussContent)) {
                ToastUtils.shortToastMessage(this, "请输入您要讨论的内容");
                return;
            }

            String trim = mTvTopOverTime.getText().toString();
            AddDiscussModel discussModel = new AddDiscussModel();
            discussModel.setDiscussId(UUID.randomUUID().toString());
            discussModel.setDiscussContent(discussContent);
            discussModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
            discussModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            discussModel.setFileList(new ArrayList<FileDataModel>());
            discussModel.setIsTop(isTop ? 1 : 0);
            discussModel.setTopDate(isTop ? trim : "");
            discussModel.setIsPublish(isPublish);
            discussModel.setGradeLevel(gradeLevel);
            discussModel.setLimitGroupIds(limitDicModels);
            if (selFileAdapter != null) {
                ArrayList<FileModel> fileModels = selFileAdapter.getMds();
                ArrayList<FileDataModel> fileDataModels = new ArrayList<>();
                for (FileModel fileModel : fileModels) {
                    if (fileModel.getFileType() != 2) {
                        FileDataModel fileDataModel = new FileDataModel();
                        fileDataModel.setId(fileModel.getFileId());
                        fileDataModel.setDynamicId(discussModel.getDiscussId());
                        fileDataModel.setFileName(fileModel.getFileName());
                        fileDataModel.setFilePath(fileModel.getFilePath());
                        fileDataModel.setThumbnail("");
                        fileDataModel.setFileType(getAccessoryFileType(fileModel.getFileType()));
                        fileDataModel.setFileSize((int) fileModel.getFileLength());
                        fileDataModel.setFileWidth(fileModel.getWidth());
                        fileDataModel.setFileHeight(fileModel.getHeight());
                        fileDataModels.add(fileDataModel);
                    }
                }
                if (fileDataModels.size() > 0) {
                    ArrayList<UploadFileModel> uploadFileModels = new ArrayList<>();
                    // Unlike the update path, there is no server-source check here, so every
                    // attachment is uploaded.
                    for (FileDataModel fileDataModel : fileDataModels) {
                        UploadFileModel uploadFileModel = new UploadFileModel(fileDataModel.getFilePath().replace("file://", ""));
                        uploadFileModel.setBatchdId(discussModel.getDiscussId());
                        uploadFileModel.setServerId(UUID.randomUUID().toString());
                        uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        uploadFileModel.setServerSavePath(UploadFileServerPath.PATH_TEACHER_DOCUMENT
                                + uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile());
                        uploadFileModel.setIsVideo(fileDataModel.getFileType() == 1);
                        uploadFileModel.setWaitWifi("0");
                        uploadFileModel.setFileType(fileDataModel.getFileType());
                        fileDataModel.setId(uploadFileModel.getServerId());
                        fileDataModel.setFilePath(uploadFileModel.getServerSavePath());
                        uploadFileModels.add(uploadFileModel);
                    }
                    discussModel.setFileList(fileDataModels);//加入上传项
                    // The model is stored locally before the uploads are queued.
                    TeacherDbIoUtils teacherDbIoUtils = new TeacherDbIoUtils(this);
                    //添加本地数据库备份
                    teacherDbIoUtils.addDiscussModel(discussModel);

                    HttpUploadManage.getInstance(this).addUploadThread(uploadFileModels, discussModel.getDiscussId(), UploadResourcesType.讨论);
                    if (mHandler != null) {
                        showProgressDialog("正在上传请稍后");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                closeProgressDialog();
                                finish();
                            }
                        }, 2 * 1000);
                    } else {
                        // Closes at once if no handler is available for the delayed close.
                        finish();
                    }
                } else {
                    // No attachments means the discussion is posted right away and the presenter
                    // callback closes the screen.
                    iTeacherDiscussPresenter.postAddDiscuss(discussModel);
                }
            } else {
                iTeacherDiscussPresenter.postAddDiscuss(discussModel);
            }
        }
    }

    /**
     * 选择置顶时间
     */
    private void selTopTime() {
        // Lets the user pick a date between today and 24 months from today; any exception while
        // building or showing the picker is logged and nothing is shown.
        try {
            String s = DateUtil.getCurrDate("yyyy-MM-dd");
            String trim = mTvTopOverTime.getText().toString();
            Date startTime = DateUtil.stringtoDate(s, "yyyy-MM-dd");
            Date endTime = DateUtil.nextMonth(startTime, 24);
            String date = DateUtil.dateToString(endTime, "yyyy-MM-dd");
            CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // The chosen time is parsed and reformatted so the label keeps the yyyy-MM-dd
                    // pattern.
                    Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd");
                    String dateToString = DateUtil.dateToString(date, "yyyy-MM-dd");
                    mTvTopOverTime.setText(dateToString);
                }
            }, s, date, "yyyy-MM-dd");
            customDatePicker.showSpecificTime(false);
            customDatePicker.setIsLoop(false);
            // The picker opens at today and is then moved to the date currently on the label.
            customDatePicker.show(s);
            customDatePicker.setSelectedTime(trim);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //语音转文字实现类
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only mEditDiscussContent registers this listener, so v is that EditText.
        try {
            if (hasFocus) {
                mFocusEditText = (EditText) v;
                // The voice panel is shown only if the keyboard is already up; otherwise only its
                // box is hidden until the keyboard appears.
                if (isKeyBord) {
                    mVoiceLayout.showVoiceConversion();
                } else {
                    mVoiceLayout.hideVoiceConversionBox();
                }
            } else {
                mFocusEditText = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onEvent(String eventName, String s1, byte[] data, int offset, int length) {
        // Handles speech recognizer events; unhandled names fall through, and any exception,
        // including a missing focused field, is logged and ignored.
        try {
            if (eventName.equals("asr.loaded")) {
            } else if (eventName.equals("asr.unloaded")) {
            } else if (eventName.equals("asr.ready")) {
            } else if (eventName.equals("asr.begin")) {
                // Snapshots the field text at the start of recognition so results are appended
                // after it.
                String trim = mFocusEditText.getText().toString();
                mHashMap.put(mFocusEditText, trim);
            } else if (eventName.equals("asr.end")) {
            } else if (eventName.equals("asr.partial")) {
                // Example: with the snapshot "Hi " and a partial hypothesis "the", the field shows
                // "Hi the". A final "there" gives "Hi there", which becomes the new snapshot for
                // the next utterance.
                RecogResult recogResult = RecogResult.parseJson(s1);
                if (recogResult != null) {
                    String[] results_recognition = recogResult.getResultsRecognition();
                    if (mFocusEditText != null) {
                        // Recognition may start before focus settles, so a missing snapshot is
                        // taken from the current text.
                        if (!mHashMap.containsKey(mFocusEditText)) {
                            mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
                        }
                        if (recogResult.isFinalResult()) {
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + results_recognition[0]);
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                            String trim = mFocusEditText.getText().toString();
                            mHashMap.put(mFocusEditText, trim);
                        } else if (recogResult.isPartialResult()) {
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + results_recognition[0]);
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                        } else if (recogResult.isNluResult()) {
                        }
                    }
                }
            } else if (eventName.equals("asr.finish") || eventName.equals("asr.long-speech.finish")) {
            } else if (eventName.equals("asr.exit")) {
                // When recognition exits while the voice button is still held, it restarts;
                // otherwise it pauses.
                if (!mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(AddDiscussActivity.this).onPuse();
                }
                if (mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(AddDiscussActivity.this).start();
                }
            } else if (eventName.equals("asr.volume")) {
            } else if (eventName.equals("asr.audio")) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Request code 0 is the microphone request. Cancel closes the dialog; "去设置" opens this
        // app's system settings page and closes the screen.
        if (requestCode == 0) {
            if (perms.size() > 0) {
                String rationale = "";
                for (String permission : perms) {
                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        // Only a RECORD_AUDIO denial produces a rationale; other denied
                        // permissions leave it empty and no dialog is shown.
                        rationale = getString(R.string.go_storage_location_rationale);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(rationale)) {
                    new MyAlertDialog().showAlertDialog(this, "提示：", rationale,
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            .setData(Uri.fromParts("package", getPackageName(), null)));
                                    finish();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void itemClickCallBack(FileModel fileModel) {
        if (fileModel == null) {
            return;
        }
        if (fileModel.getFileType() == 2) {//添加文件
            // The list stays null when the grid is empty, so the picker starts with no
            // preselection.
            ArrayList<FileModel> list = null;
            if (selFileAdapter != null) {
                ArrayList<FileModel> mDatabeans = selFileAdapter.getMds();
                if (mDatabeans != null && mDatabeans.size() > 0) {
                    list = new ArrayList<>();
                    list.addAll(mDatabeans);
                    // Drops index 0, the add tile, which is present whenever that tile can be
                    // tapped, so the picker only sees real files.
                    list.remove(0);
                }
            }
            // The picker is capped at nine files and returns through onActivityResult with
            // SEL_IMG_VIDEO_TYPE.
            new LocalFileBundle.LocalFileBundleBuilder().setActivity(this).setLoaderType(0).setFileModels(list != null && list.size() > 0 ? list : null)
                    .setSelFileNum(9).setRequestCode(SEL_IMG_VIDEO_TYPE).build().startActivityForResult();
        } else {//查看文件
            if (selFileAdapter == null) {
                return;
            }
            String fileId = fileModel.getFileId();
            ArrayList<FileModel> mDatabeans = selFileAdapter.getMds();
            ArrayList<FileModel> list = new ArrayList<>();
            if (mDatabeans != null && mDatabeans.size() > 0) {
                list.addAll(mDatabeans);
                // The add tile is removed only when it is actually at index 0, since a full grid
                // from edit mode has none.
                if (list.get(0).getFileType() == 2) {
                    list.remove(0);
                }
            }
            ArrayList<MyPhotoModel> myPhotoModels = new ArrayList<>();
            for (FileModel item : list) {
                // Entries without a path are left out, so the viewer index counts only the shown
                // files.
                if (!TextUtils.isEmpty(item.getFilePath())) {
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.isManage = 1;
                    myPhotoModel.photoPath = item.getFilePath();
                    myPhotoModel.thumbnail = item.getThumbnail();
                    myPhotoModel.isVideo = item.getFileType() == 1;
                    myPhotoModel.id = item.getFileId();
                    myPhotoModels.add(myPhotoModel);
                }
            }
            // Falls back to the first photo when the tapped file id is not found.
            int index = 0;
            for (int k = 0; k < myPhotoModels.size(); k++) {
                MyPhotoModel imageMap = myPhotoModels.get(k);
                if (fileId.equals(imageMap.id)) {
                    index = k;
                    break;
                }
            }
            Intent intent = new Intent(this, YearBookPhotoView.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", myPhotoModels);
            bundle.putInt("ImagePosition", index);
            // Opens the viewer without its delete and cut options.
            bundle.putBoolean("photo_is_show_del", false);
            bundle.putBoolean("is_class_photo", false);
            bundle.putBoolean("is_show_cut", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SEL_IMG_VIDEO_TYPE://1.选择图片或者视频类型
                    lintSelFile(data);
                    break;
            }
        }
    }

    //解析所选文件
    private void lintSelFile(@Nullable Intent data) {
        // Each guard quietly keeps the current grid when the result carries no files.
        if (data == null) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
        if (fileModels == null || fileModels.size() <= 0) return;
        if (selFileAdapter == null) return;
        FileModel fileModel = new FileModel();
        fileModel.setFileType(2);
        // The picker returns the whole selection, so it replaces the grid with the add tile always
        // prepended.
        fileModels.add(0, fileModel);
        selFileAdapter.initMDatas(fileModels);
    }

    /**
     * Maps a picker file type to an attachment type: 0 and 1 stay the same, 12 becomes 2, 11 or 9
     * becomes 3, and any other value becomes 4. For example, 12 is stored as 2.
     */
    private int getAccessoryFileType(int fileType) {
        int type = 4;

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

    /**
     * Holds the activity only through a weak reference; messages fall through to the base Handler,
     * and this class uses it only through postDelayed.
     */
    private static class MyHandler extends Handler {
        WeakReference<AppCompatActivity> weakReference;

        MyHandler(AppCompatActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
