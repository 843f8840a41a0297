/*
 * Lets a teacher compose and publish a notice made of a title, required content, one audience tag,
 * visible classes, a comment switch, a grid of images and videos, and attachments that may include
 * files, one link and one voice recording. At start the class list is fetched through the
 * presenter, and an empty result ends the screen with a dialog. Publishing either posts the model
 * through the presenter right away, when nothing local needs uploading, or saves it locally,
 * queues the uploads and closes after two seconds. Speech dictation writes into whichever title or
 * content field has focus, tracked by onFocusChange and read by onEvent.
 */
package melvelor.teacher.notice;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.melvelor.common.UploadFileModel;
import com.eldevio.common.BaseApp;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.recyclerview.SimpleItemTouchHelperCallback;
import com.eldevio.editor.module.utils.SoftKeyBoardListener;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.file_search.FileSearchingActivity;
import com.eldevio.medialibrary.voice_recording.VoiceRecordingLayout;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.consign.INetConnectListener;
import melvelor.teacher.common.consign.NetConnectConsign;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.notice.adapter.AccessoryAdapter;
import melvelor.teacher.notice.adapter.SelFileAdapter;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.notice.mvp.model.AddNoticeModel;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.notice.mvp.presenter.INoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.presenter.NoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.view.NoticeDynamicView;
import melvelor.teacher.notice.widget.InputNoticeDynamicLinkDialogFragment;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述：添加通知动态
 */
public class AddNoticeDynamicActivity extends BaseActivity implements View.OnClickListener, MySetColorActionSheet.ActionSheetListener, SelFileAdapter.onItemCliclkListener, EventListener, View.OnFocusChangeListener, AccessoryAdapter.OnItemClickListener, ItemVoicePlay.onItemVoicePlayListener, EasyPermissions.PermissionCallbacks {
    /**
     * These request codes route onActivityResult to lintSelFile, lintLimitClass and
     * lintSelAccessory. Permission requests use code 0 instead, and a denial is handled in
     * onPermissionsDenied.
     */
    private static final int SEL_IMG_VIDEO_TYPE = 102;//选择图片
    private static final int SEL_LIMIT_CLASS_TYPE = 103;//选择可见用户
    private static final int SEL_ACCESSORY_TYPE = 104;//选择附件
    /**
     * Filled by lintSelLimitClass from the presenter result or from the class-picker result, and
     * null until the first list arrives. Entries with isSelected == 1 become the class id list
     * sent on publish.
     */
    private ArrayList<ClassSelectModel> classSelectModels;//班级集合
    private RelativeLayout mReReturn;// 返回按钮
    private TextView       mTvTitle; // 标题
    private RelativeLayout mReEdit;//编辑
    private TextView       mTvEdit; // 编辑文字
    private EditText mEditNoticeTitle;//通知标题
    private LinearLayout mLlQualifiedUser;//可通知用户
    private EditText mEditNoticeDynamicIntro;//动态内容
    private RecyclerView mRecyclerViewFile;//上传图片
    private RelativeLayout mReQualifiedClassOrDepartmentBox;//可见班级或部门
    private TextView       mTvQualifiedClassOrDepartment;//可见班级或部门text
    private CheckBox mCheckBoxIsComment;//是否可评论
    private RelativeLayout mReIsCommentBox;//评论box
    private SelFileAdapter selFileAdapter;//上传图片适配器
    /**
     * Set by onFocusChange to the focused title or content field and cleared when it loses focus.
     * onEvent writes recognized text into it, and keyBoardShow shows the dictation bar only while
     * it is non-null.
     */
    private EditText mFocusEditText;//获取焦点的输入信息
    /**
     * Keyed by field, each value is the base text that recognized speech is appended to. A final
     * result stores the new full text, so the next phrase appends after it.
     */
    private HashMap<EditText, String> mHashMap  = new HashMap<>();//保存语音之前输入框的文字
    /**
     * Toggled by the soft-keyboard listener. onFocusChange reads it to decide whether a newly
     * focused field shows the dictation bar or hides it.
     */
    private boolean                   isKeyBord = false;//是否为软键盘模式，用于判断是否根据软键盘关闭来隐藏语音识别
    private VoiceConversionLayout mVoiceLayout;//语音识别布局
    private boolean isGrade;//是否为年级管理（可以看全年级）
    private boolean isCommonUser;//普通用户
    private boolean isManage;//是否为管理员
    private boolean isAdd;//是否有添加权限
    private boolean isComment;//是否可以评论
    private INoticeDynamicPresenter iNoticeDynamicPresenter;
    private VoiceRecordingLayout mVoiceRecordingLayout;//录音布局
    private ItemVoicePlay  itemVoicePlay;// 播放音频文件
    private RecyclerView       mRecyclerViewAccessory;//附件列表
    private AccessoryAdapter   accessoryAdapter;//附件适配器
    private LinearLayout mLlQualifiedUserBox;//可见人员父容器
    /**
     * Used only for postDelayed in postNoticeDynamic. MyHandler holds the activity only through a
     * WeakReference.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Both this field and addNoticeModel are set in postNoticeDynamic's upload branch and read
     * later inside its network-check callback. Each publish replaces them.
     */
    private ArrayList<UploadFileModel> uploadFileModels;//上传列表
    private AddNoticeModel             addNoticeModel;//添加通知实体类

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notice_dynamic);
        // initView must run first because every later step uses the views it looks up.
        // initApiCallBack must come before initData; otherwise the presenter is still null and the
        // class-list request is skipped.
        initView();
        VoiceConversionUtils.getInstance(this).init(this, this);
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer set up in onCreate and stops any playing recording, then drops
        // the player so a later tap would create a new one.
        VoiceConversionUtils.getInstance(this).onDestroy(this);
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
            itemVoicePlay = null;
        }
    }

    private void initData() {
        isGrade = false;
        isCommonUser = false;
        isManage = false;
        isAdd = false;
        // A non-empty active class id marks a common user, and non-empty grade ids mark a
        // grade-level user. The manage and add flags come from the module-1 permission checks.
        if (!TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getActiveClassId()))
            isCommonUser = true;
        if (!TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getGradeIds()))
            isGrade = true;
        isManage = ServerPermissionsUtils.moduleManageModule(1);
        isAdd = ServerPermissionsUtils.moduleAddModule(1);

        // Builds the three audience tags with parents-only preselected, so lintLimitUser returns 1
        // unless the user picks another tag.
        createLimitUserBox(false, "全部", "仅家长", "仅教师");
        mReIsCommentBox.setVisibility(View.VISIBLE);//默认可评论
        if (iNoticeDynamicPresenter != null) {
            // Requests classes for this teacher, school and grade ids. The active class id is sent
            // as an empty string when unset, and the last argument is "1" for a manager and "0"
            // otherwise. The answer arrives in getClassSelectList of the view built in
            // initApiCallBack.
            iNoticeDynamicPresenter.getClassSelectList(GlobalVariable.getGlobalVariable().getTeacherId(), GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getGradeIds(), TextUtils.isEmpty(GlobalVariable.getGlobalVariable().getActiveClassId()) ? "" : GlobalVariable.getGlobalVariable().getActiveClassId(), isManage ? "1" : "0");
        }
    }

    /**
     * 创建可见用户盒子
     *
     * @param gradeModules 可见用户选项
     */
    private void createLimitUserBox(boolean isMultiple, String... gradeModules) {
        // Clears existing tags first, so a repeated call does not stack duplicate tags.
        mLlQualifiedUser.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(DisplayUtils.dp2px(this, 10), 0, 0, 0);

        // Each tag's Boolean view tag holds its selection state. lintLimitUser later reads that
        // flag together with the tag text, so the labels passed here must match the cases in its
        // switch.
        for (String string : gradeModules) {
            TextView tv = new TextView(this);
            tv.setText(string);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(14);
            tv.setBackground(getResources().getDrawable(R.drawable.selector_notice_dynamic_limit_user_tag_bg));
            tv.setPadding(DisplayUtils.dp2px(this, 13), DisplayUtils.dp2px(this, 6), DisplayUtils.dp2px(this, 13), DisplayUtils.dp2px(this, 6));
            tv.setGravity(Gravity.CENTER);
            // The parents-only label starts selected with white text. Every other label starts
            // unselected with dark text.
            if (string.equalsIgnoreCase("仅家长")) {
                tv.setTag(true);
                tv.setSelected(true);
            } else {
                tv.setTag(false);
                tv.setSelected(false);
                tv.setTextColor(Color.parseColor("#222222"));
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = tv.getTag();
                    if (tag instanceof Boolean) {
                        boolean tagBoolean = (boolean) tag;
                        // Tapping an unselected tag clears every tag and then selects this one.
                        // Tapping the already selected tag does nothing, so exactly one tag stays
                        // selected, like a radio group.
                        if (!tagBoolean) {//没有被点击过
                            int childCount = mLlQualifiedUser.getChildCount();
                            //清空所有点击
                            for (int i = 0; i < childCount; i++) {
                                TextView childAt = (TextView) mLlQualifiedUser.getChildAt(i);
                                childAt.setTag(false);
                                childAt.setSelected(false);
                                childAt.setTextColor(Color.parseColor("#222222"));
                            }
                            tv.setTag(true);
                            tv.setSelected(true);
                            tv.setTextColor(Color.WHITE);
                        }
                    }
                }
            });

            // All tags share one LayoutParams: wrap-content size, centred, with a 10 dp left
            // margin.
            mLlQualifiedUser.addView(tv, layoutParams);
        }
    }

    /**
     * api回调监听
     */
    private void initApiCallBack() {
        // The presenter reports results through this view. The class list goes to
        // initClassSelectList. On success the publish result shows a toast, broadcasts the add
        // event via EventBus and closes the screen. On failure it shows a toast and leaves the
        // form open so the user can try again.
        iNoticeDynamicPresenter = new NoticeDynamicPresenter(this, new NoticeDynamicView() {
            @Override
            public void getClassSelectList(ArrayList<ClassSelectModel> classSelectModels) {
                initClassSelectList(classSelectModels);
            }

            @Override
            public void postAddClassNotice(boolean isSuccess) {
                if (isSuccess) {
                    ToastUtils.shortToastMessage(BaseApp.getContext(), "添加成功");
                    // EventBus subscribers receive this "TYPE_NOTICE_ADD" event. Only the
                    // direct-publish path posts it; the upload path closes without it.
                    EventBus.getDefault().post(new EventData<>("TYPE_NOTICE_ADD"));
                    finish();
                } else {
                    ToastUtils.shortToastMessage(BaseApp.getContext(), "添加失败");
                }
            }
        });
    }

    /**
     * 初始化班级列表
     */
    private void initClassSelectList(ArrayList<ClassSelectModel> classSelectModels) {
        //有班级则显示选定班级，否则提示无权限并退出
        if (classSelectModels != null && classSelectModels.size() > 0) {
            // Sorts by ClassSelectModel's natural ordering before lintSelLimitClass reads the
            // list, so the first selected class in that order supplies the label's name.
            Collections.sort(classSelectModels);
            //默认设置
            lintSelLimitClass(classSelectModels);
        } else {
            AlertDialog alertDialog = new MyAlertDialog().showAlertConfirmDialog(this, "提示：", "暂无新增权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            // The dialog cannot be dismissed by the back key or an outside touch. The confirm
            // button, which finishes the activity, is the only way out.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * 显示选定班级
     */
    private void lintSelLimitClass(ArrayList<ClassSelectModel> classSelectModels) {
        //管理员显示全园可见
        if (isManage) {
            // For a manager the label starts as whole-school visible, with an arrow. With exactly
            // one class it starts as whole-class visible, without an arrow. The selection count
            // below may overwrite either text.
            mTvQualifiedClassOrDepartment.setText("全园可见");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_item_next);
            //调整到按钮大小
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, drawable, null);
        } else if (classSelectModels != null && classSelectModels.size() == 1) {
            mTvQualifiedClassOrDepartment.setText("全班级可见");
            mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, null, null);
        }
        // A null or empty list, such as a picker result without the expected key, leaves the
        // stored list and the label untouched, apart from the manager branch above.
        if (classSelectModels != null && classSelectModels.size() > 0) {
            this.classSelectModels = classSelectModels;

            // The arrow marks the label as tappable. onClick opens the picker under the same
            // condition: more than one class, or a manager.
            if (classSelectModels.size() > 1 || isManage) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_item_next);
                //调整到按钮大小
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, drawable, null);
            } else {
                mTvQualifiedClassOrDepartment.setCompoundDrawables(null, null, null, null);
            }
            int i = 0;
            String className = "";
            //判断是否已经选择班级
            for (ClassSelectModel classSelectModel : classSelectModels) {
                if (classSelectModel.getIsSelected() == 1) {
                    if (TextUtils.isEmpty(className))
                        className = classSelectModel.getClassName();
                    i++;
                }
            }
            if (i > 1)
                mTvQualifiedClassOrDepartment.setText(className + "等" + i + "个班级");
            else if (i == 1)
                mTvQualifiedClassOrDepartment.setText(className);
            else if (i == 0) {
                mTvQualifiedClassOrDepartment.setText("全园可见");
            }

        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // These header views come from the com.ejhttpupload resource class rather than this app's
        // R, and onClick switches on the same ids.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);// 返回按钮
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title); // 标题
        mTvTitle.setText("新增通知动态");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);// 编辑
        mTvEdit.setText("发布");
        mTvEdit.setTextColor(Color.parseColor("#16A8A7"));
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);// 编辑
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
        mEditNoticeTitle = (EditText) findViewById(R.id.edit_notice_title);//通知标题
        mEditNoticeTitle.setOnFocusChangeListener(this);
        mLlQualifiedUser = (LinearLayout) findViewById(R.id.ll_qualified_user);//可通知用户
        mLlQualifiedUser.setOnClickListener(this);
        mLlQualifiedUserBox = (LinearLayout) findViewById(R.id.ll_qualified_user_box);//可通知用户父容器
        mLlQualifiedUserBox.setOnClickListener(this);
        mTvQualifiedClassOrDepartment = (TextView) findViewById(R.id.tv_qualified_class_or_department);//可见班级或部门
        mReQualifiedClassOrDepartmentBox = (RelativeLayout) findViewById(R.id.re_qualified_class_or_department_box);//可见班级或部门盒子
        mCheckBoxIsComment = (CheckBox) findViewById(R.id.check_box_is_comment);//是否可评论
        mCheckBoxIsComment.setChecked(true);
        mReIsCommentBox = (RelativeLayout) findViewById(R.id.re_is_comment_box);//评论box
        mEditNoticeDynamicIntro = (EditText) findViewById(R.id.edit_notice_dynamic_intro);
        // Focus is requested on the title so typing starts there, and onFocusChange, registered
        // just above, tracks it as the dictation target.
        mEditNoticeTitle.setFocusable(true);
        mEditNoticeTitle.setFocusableInTouchMode(true);
        mEditNoticeTitle.requestFocus();
        mEditNoticeDynamicIntro.setOnFocusChangeListener(this);

        mRecyclerViewFile = (RecyclerView) findViewById(R.id.recycler_view_file);//上传图片
        mRecyclerViewAccessory = (RecyclerView) findViewById(R.id.recycler_view_accessory);//附件列表
        //语音识别定义
        mVoiceLayout = (VoiceConversionLayout) findViewById(R.id.voice_conversion_layout);
        // Showing the keyboard sets isKeyBord and shows the dictation bar only when a field has
        // focus. Hiding the keyboard always hides the bar.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
                if (mFocusEditText != null) {
                    mVoiceLayout.showVoiceConversion();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                mVoiceLayout.hideVoiceConversion();
            }

        });
        // conversionStart begins recognition only when the record-audio permission is held.
        // Otherwise it requests the permission with code 0, and a denial lands in
        // onPermissionsDenied. Recognition output comes back through onEvent.
        mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                //首先判断录音权限
                if (EasyPermissions.hasPermissions(AddNoticeDynamicActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    VoiceConversionUtils.getInstance(AddNoticeDynamicActivity.this).start();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(AddNoticeDynamicActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
                }

            }

            @Override
            public void conversionStop() {
                VoiceConversionUtils.getInstance(AddNoticeDynamicActivity.this).stop();
            }
        });
        //设置图片上传样式
        mRecyclerViewFile.setHasFixedSize(true);
        // Three-column grid with square cells, each side (screen width − 30 dp) / 3. Example: a
        // 1080 px screen at density 3 gives (1080 − 90) / 3 = 330 px.
        mRecyclerViewFile.setLayoutManager(new GridLayoutManager(this, 3));
        int screenWidth = ScreenUtils.getScreenWidth(this);
        selFileAdapter = new SelFileAdapter(this, (screenWidth - DisplayUtils.dp2px(this, 30)) / 3, (screenWidth - DisplayUtils.dp2px(this, 30)) / 3);
        selFileAdapter.setItemCliclkListener(this);
        mRecyclerViewFile.setAdapter(selFileAdapter);
        // 处理拖拽移动的Callback
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(selFileAdapter);
        // 用Callback构造ItemtouchHelper
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // 调用ItemTouchHelper的attachToRecyclerView方法建立联系
        touchHelper.attachToRecyclerView(mRecyclerViewFile);

        // Seeds the grid with the type-2 placeholder that acts as the add button.
        // postNoticeDynamic, onOtherButtonClick and itemClickCallBack all drop index 0 on the
        // assumption that it is this placeholder, and lintSelFile reinserts it at index 0.
        FileModel teacherCarveFile = new FileModel();
        teacherCarveFile.setFileType(2);
        selFileAdapter.addDataModel(teacherCarveFile);

        mTvQualifiedClassOrDepartment.setOnClickListener(this);
        //是否评论
        mCheckBoxIsComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isComment = isChecked;
            }
        });

        // Attachments are listed vertically. Row taps arrive in accessoryItemClickCallBack and
        // voice-row taps in voiceItemPlayCallBack.
        mRecyclerViewAccessory.setHasFixedSize(true);
        mRecyclerViewAccessory.setLayoutManager(new LinearLayoutManager(this));
        accessoryAdapter = new AccessoryAdapter(this);
        accessoryAdapter.setOnItemClickListener(this);
        mRecyclerViewAccessory.setAdapter(accessoryAdapter);

        mVoiceRecordingLayout = (VoiceRecordingLayout) findViewById(R.id.voice_recording_layout);
        mVoiceRecordingLayout.setOnVoiceRecorderCallback(new VoiceRecordingLayout.OnVoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, long voiceFileLength) {
                // A recording is added only when it has a non-empty path and a positive length. It
                // becomes a type-11 entry with a random id and the path as both name and path. Its
                // length is stored as the video time, which postNoticeDynamic sends as fileSecond.
                if (!TextUtils.isEmpty(voiceFilePath) && voiceFileLength > 0 && accessoryAdapter != null) {
                    FileModel fileModel = new FileModel();
                    fileModel.setFileId(UUID.randomUUID().toString());
                    fileModel.setFileName(voiceFilePath);
                    fileModel.setFilePath(voiceFilePath);
                    fileModel.setVideoTime(voiceFileLength);
                    fileModel.setSortType(1);
                    fileModel.setFileType(11);

                    accessoryAdapter.addDataModel(fileModel);
                }
            }

            // Uses the same request code 0 as dictation, so both record-audio requests share the
            // denial dialog in onPermissionsDenied.
            @Override
            public void pleasePostRecordPermissions() {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(AddNoticeDynamicActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);

            }
        });

    }


    /**
     * 显示更多操作菜单
     */
    public void showTeacherWordActionSheet() {
        // The menu items are dispatched by MenuIcon in onOtherButtonClick (0 images, 1 files, 2
        // link, 3 recording), with this activity as the listener.
        ArrayList<MenuModel> menuModels = MenuDAL.getNoticeDynamicMore();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(menuModels).setCancelableOnTouchOutside(true).setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
                // ClickUtils.isFastDoubleClick, keyed by this view id, filters rapid repeated taps
                // before publishing.
                if (!ClickUtils.isFastDoubleClick(v.getId())) {
                    postNoticeDynamic();
                }
                break;
            case R.id.ll_qualified_user:
                break;
            case R.id.tv_qualified_class_or_department://可见班级或部门
                //多个班级或管理员时跳转班级选择界面
                if (classSelectModels != null && classSelectModels.size() > 1 || isManage) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("CLASS_SELECT_MODEL_TYPE", classSelectModels);
                    startActivityForResult(new Intent(this, NoticeDynamicQualifiedActivity.class).putExtras(bundle), SEL_LIMIT_CLASS_TYPE);
                }
                break;
        }
    }

    /**
     * 发布通知动态
     */
    private void postNoticeDynamic() {
        //通知标题
        String title = mEditNoticeTitle.getText().toString();
        //通知动态简介
        String intro = mEditNoticeDynamicIntro.getText().toString();
        // Content is the only required field; an empty title is sent as it is.
        if (TextUtils.isEmpty(intro)) {
            ToastUtils.shortToastMessage(BaseApplication.getContext(), "请输入通知动态内容");
            return;
        }
        //是否可评论
        isComment = mCheckBoxIsComment.isChecked();
        //通知可见人员
        int limitUser = lintLimitUser();
        //班级id集合
        ArrayList<String> classIds = new ArrayList<>();
        if (classSelectModels != null) {
            for (ClassSelectModel classSelectModel : classSelectModels) {
                if (classSelectModel.getIsSelected() == 1) {
                    classIds.add(classSelectModel.getClassId());
                }
            }
        }
        //通知id
        String noticeId = UUID.randomUUID().toString();
        //附件集合
        ArrayList<AccessoryFileModel> fileList = new ArrayList<>();
        // This first pass collects every attachment that is not a link, meaning local files that
        // need uploading. orderNum is the index in the whole attachment list, so skipped links
        // leave gaps. Example: [file, link, recording] gives order numbers 0 and 2.
        if (accessoryAdapter != null) {
            ArrayList<FileModel> mds = accessoryAdapter.getMds();
            for (int i = 0, j = mds.size(); i < j; i++) {
                FileModel fileModel = mds.get(i);
                int accessoryFileType = getAccessoryFileType(fileModel.getFileType());
                if (accessoryFileType != 2) {
                    AccessoryFileModel accessoryFileModel = new AccessoryFileModel();
                    accessoryFileModel.setId(fileModel.getFileId());
                    accessoryFileModel.setDynamicId(noticeId);
                    accessoryFileModel.setFileName(fileModel.getFileName());
                    accessoryFileModel.setFilePath(fileModel.getFilePath());
                    accessoryFileModel.setFileType(accessoryFileType);
                    accessoryFileModel.setFileSize((int) fileModel.getFileLength());
                    accessoryFileModel.setFileSecond((int) fileModel.getVideoTime());
                    accessoryFileModel.setFileWidth(fileModel.getWidth());
                    accessoryFileModel.setFileHeight(fileModel.getHeight());
                    accessoryFileModel.setOrderNum(i);
                    fileList.add(accessoryFileModel);
                }
            }

        }
        //添加选定的图片视频
        SelFileAdapter selFileAdapter = this.selFileAdapter;
        if (selFileAdapter != null) {
            ArrayList<FileModel> mds = selFileAdapter.getMds();
            if (mds != null && mds.size() > 0) {
                ArrayList<FileModel> imgFileModels = new ArrayList<>();
                imgFileModels.addAll(mds);
                //删除第一个添加模块
                imgFileModels.remove(0);
                for (int i = 0; i < imgFileModels.size(); i++) {
                    FileModel fileModel = imgFileModels.get(i);
                    AccessoryFileModel accessoryFileModel = new AccessoryFileModel();
                    accessoryFileModel.setId(fileModel.getFileId());
                    accessoryFileModel.setDynamicId(noticeId);
                    accessoryFileModel.setFileName(UUID.randomUUID().toString());
                    accessoryFileModel.setFilePath(fileModel.getFilePath());
                    accessoryFileModel.setFileType(getAccessoryFileType(fileModel.getFileType()));
                    accessoryFileModel.setFileSize((int) fileModel.getFileLength());
                    accessoryFileModel.setFileSecond((int) fileModel.getVideoTime());
                    accessoryFileModel.setFileWidth(fileModel.getWidth());
                    accessoryFileModel.setFileHeight(fileModel.getHeight());
                    accessoryFileModel.setOrderNum(i);
                    fileList.add(accessoryFileModel);
                }
            }
        }
        //没有需要上传的文件，直接提交
        if (fileList.size() == 0) {
            if (accessoryAdapter != null) {
                ArrayList<FileModel> mds = accessoryAdapter.getMds();
                for (int i = 0, j = mds.size(); i < j; i++) {
                    FileModel fileModel = mds.get(i);
                    int accessoryFileType = getAccessoryFileType(fileModel.getFileType());
                    if (accessoryFileType == 2) {
                        AccessoryFileModel accessoryFileModel = new AccessoryFileModel();
                        accessoryFileModel.setId(fileModel.getFileId());
                        accessoryFileModel.setDynamicId(noticeId);
                        accessoryFileModel.setFileName(fileModel.getFileName());
                        accessoryFileModel.setFilePath(fileModel.getFilePath());
                        accessoryFileModel.setFileType(accessoryFileType);
                        accessoryFileModel.setOrderNum(i);
                        fileList.add(accessoryFileModel);
                    }
                }
            }
            if (iNoticeDynamicPresenter != null) {
                AddNoticeModel noticeModel = new AddNoticeModel();
                noticeModel.setNoticeId(noticeId);
                noticeModel.setTitle(title);
                noticeModel.setContent(intro);
                noticeModel.setIsComment(isComment ? 1 : 0);
                noticeModel.setClassIdList(classIds);
                noticeModel.setLimitUser(limitUser);
                noticeModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                noticeModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                noticeModel.setFileList(fileList);
                iNoticeDynamicPresenter.postAddClassNotice(noticeModel);
            }
        } else {
            //上传附件集合
            uploadFileModels = new ArrayList<>();
            for (AccessoryFileModel accessoryFileModel : fileList) {
                UploadFileModel uploadFileModel = new UploadFileModel(accessoryFileModel.getFilePath().replace("file://", ""));
                uploadFileModel.setBatchdId(noticeId);
                //设置唯一id
                String id = UUID.randomUUID().toString();
                uploadFileModel.setServerId(id);
                uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                //设置唯一名称
                String noticePath = UploadFileServerPath.pathNotice + id + "." + uploadFileModel.getExtensionFile();
                uploadFileModel.setServerSavePath(noticePath);
                uploadFileModel.setIsVideo(accessoryFileModel.getFileType() == 1);
                uploadFileModel.setWaitWifi("0");
                uploadFileModel.setFileType(accessoryFileModel.getFileType());

                // The entry itself is rewritten to the new server id and server save path. Since
                // fileList holds these same objects, the saved notice refers to the server
                // locations rather than local files.
                accessoryFileModel.setId(uploadFileModel.getServerId());
                accessoryFileModel.setFilePath(uploadFileModel.getServerSavePath());
                uploadFileModels.add(uploadFileModel);
            }
            // Links are appended only after the upload jobs are built, so they are never uploaded
            // and keep their URL as the path.
            if (accessoryAdapter != null) {
                ArrayList<FileModel> mds = accessoryAdapter.getMds();
                for (int i = 0, j = mds.size(); i < j; i++) {
                    FileModel fileModel = mds.get(i);
                    int accessoryFileType = getAccessoryFileType(fileModel.getFileType());
                    if (accessoryFileType == 2) {
                        AccessoryFileModel accessoryFileModel = new AccessoryFileModel();
                        accessoryFileModel.setId(fileModel.getFileId());
                        accessoryFileModel.setDynamicId(noticeId);
                        accessoryFileModel.setFileName(fileModel.getFileName());
                        accessoryFileModel.setFilePath(fileModel.getFilePath());
                        accessoryFileModel.setFileType(accessoryFileType);
                        accessoryFileModel.setOrderNum(i);
                        fileList.add(accessoryFileModel);
                    }
                }
            }

            addNoticeModel = new AddNoticeModel();
            addNoticeModel.setNoticeId(noticeId);
            addNoticeModel.setTitle(title);
            addNoticeModel.setContent(intro);
            addNoticeModel.setIsComment(isComment ? 1 : 0);
            addNoticeModel.setClassIdList(classIds);
            addNoticeModel.setLimitUser(limitUser);
            addNoticeModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
            addNoticeModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            addNoticeModel.setFileList(fileList);
            if (uploadFileModels.size() > 0) {
                // Saving, queueing and closing happen only inside nextBusiness, the callback
                // handed to NetConnectConsign.lintNet. The notice is stored through
                // NoticeSqliteDal before HttpUploadManage receives the jobs for this notice id.
                NetConnectConsign.lintNet(this, new INetConnectListener() {
                    @Override
                    public void nextBusiness() {
                        NoticeSqliteDal sqliteDal = new NoticeSqliteDal(AddNoticeDynamicActivity.this);
                        sqliteDal.addNoticeModel(addNoticeModel);
                        //提交附件上传
                        HttpUploadManage.getInstance(AddNoticeDynamicActivity.this).addUploadThread(uploadFileModels, noticeId, UploadResourcesType.通知动态);
                        if (mHandler != null) {
                            showProgressDialog("正在上传请稍后");
                            // Shows a progress dialog for 2000 ms and then closes the screen. This
                            // screen does not wait for the uploads to finish.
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
                    }
                });
            }


        }

    }

    /**
     * Keeps the activity only through a WeakReference and handles messages with the default
     * behaviour. In this class it serves just postDelayed.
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

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void clearAllVoicePlay() {

    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * 附件点击回调
     */
    @Override
    public void accessoryItemClickCallBack(FileModel fileModel) {
        if (fileModel == null)
            return;
        //根据不同的类型，判断不同的回调
        if (fileModel.getFileType() == 12) {//链接
            String filePath = fileModel.getFilePath();
            String fileName = fileModel.getFileName();
            startActivity(new Intent(this, YearBookWebActivity.class).putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, filePath).putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, fileName).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            OpenFileUtils.downloadAccessoryFile(this, fileModel.getFilePath().replace("file://", ""), fileModel.getFileName(), fileModel.getFileLength() + "", fileModel.getFilePath().replace("file://", ""));
        }
    }

    /**
     * 语音播放回调
     *
     * @param voiceId  语音id
     * @param fileItem 语音内容
     */
    @Override
    public void voiceItemPlayCallBack(String voiceId, FileModel fileItem) {
        // One ItemVoicePlay is created on first use and reused afterwards. Each tap sets its
        // source id, path and the row's current play flag before voicePlay, and the player reports
        // back through startVoicePlay and stopVoicePlay.
        if (fileItem == null)
            return;
        if (itemVoicePlay == null) {
            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);
            itemVoicePlay.setSourceId(fileItem.getFileId());
            itemVoicePlay.setSourceUrl(fileItem.getFilePath());//播放路径
            itemVoicePlay.setVoicePlay(fileItem.isVoicePlay());//是否播放，需要根据适配器的播放状态来决定
        } else {
            itemVoicePlay.setSourceId(fileItem.getFileId());
            itemVoicePlay.setSourceUrl(fileItem.getFilePath());//播放路径
            itemVoicePlay.setVoicePlay(fileItem.isVoicePlay());//是否播放，需要根据适配器的播放状态来决定
        }

        itemVoicePlay.voicePlay();
    }

    @Override
    protected void onPause() {
        // Stops playback when the screen is paused but keeps the player object, so a later tap
        // reuses it.
        super.onPause();
        //停止播放音频
        if (itemVoicePlay != null)
            itemVoicePlay.stop();
    }

    /**
     * 开始播放
     */
    @Override
    public void startVoicePlay(String sourceId) {
        // Forwards the player's start to the attachment adapter for the row with this source id;
        // stopVoicePlay does the same for a stop.
        if (accessoryAdapter != null)
            accessoryAdapter.startAccessoryVoicePlay(sourceId);

    }

    /**
     * 暂停播放
     */
    @Override
    public void stopVoicePlay(String sourceId) {
        if (accessoryAdapter != null)
            accessoryAdapter.stopAccessoryVoicePlay(sourceId);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions needs the raw result to call onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Code 0 is used for every record-audio request here. The dialog appears only when
        // RECORD_AUDIO is among the denied permissions, and it shows the
        // go_storage_location_rationale string.
        switch (requestCode) {
            case 0://录音权限
                // Cancel closes the dialog. "去设置" opens this app's system settings page and
                // closes the screen.
                if (perms.size() > 0) {
                    String expRequestRationale = "";

                    for (String perm : perms) {
                        if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                            expRequestRationale = getString(R.string.go_storage_location_rationale);
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(expRequestRationale)) {
                        AlertDialog alertDialog = new MyAlertDialog().showAlertDialog(this, "提示：", expRequestRationale, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null)));
                                finish();
                            }
                        });
                        alertDialog.show();
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * 解析选定的可见用户
     *
     * @return 0=全部，1=仅家长，2=仅教师
     */
    private int lintLimitUser() {
        // Scans the tags in order and stops at the first one whose Boolean tag is true. If no tag
        // is selected, or the selected text matches no case, 0 is returned.
        int limitUser = 0;
        int childCount = mLlQualifiedUser.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView childAt = (TextView) mLlQualifiedUser.getChildAt(i);
            Object tag = childAt.getTag();
            if (tag instanceof Boolean) {
                if ((boolean) tag) {
                    String limitUserString = childAt.getText().toString();
                    switch (limitUserString) {
                        case "全部":
                            limitUser = 0;
                            break;
                        case "仅家长":
                            limitUser = 1;
                            break;
                        case "仅教师":
                            limitUser = 2;
                            break;
                    }
                    break;
                }
            }
        }
        return limitUser;
    }

    /**
     * 点击回调
     */
    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel itemModel) {
        // MenuIcon selects the action; its values match the menu built by
        // MenuDAL.getNoticeDynamicMore.
        switch (itemModel.MenuIcon) {
            case 0://图片
                // Passes the current images without the placeholder, or dataModels, which is null,
                // when there are none. The picker allows up to 50 items and videos up to 1000 * 60
                // * 30 ms, which is 30 minutes, and returns under SEL_IMG_VIDEO_TYPE.
                ArrayList<FileModel> fileModels = null;
                ArrayList<FileModel> dataModels = null;
                SelFileAdapter selFileAdapter = this.selFileAdapter;
                if (selFileAdapter != null) {
                    ArrayList<FileModel> mds = selFileAdapter.getMds();
                    //内存格式初始化
                    if (mds != null && mds.size() > 0) {
                        fileModels = new ArrayList<>();
                        fileModels.addAll(mds);
                        //删除第一个添加模块
                        fileModels.remove(0);
                    }
                }
                LocalFileBundle localFileBundle = new LocalFileBundle.LocalFileBundleBuilder().setActivity(this).setLoaderType(0).setFileModels(fileModels != null && fileModels.size() > 0 ? fileModels : dataModels).setSelFileNum(50).setVideoMaxTime(1000 * 60 * 30).setRequestCode(SEL_IMG_VIDEO_TYPE).build();
                localFileBundle.startActivityForResult();
                break;
            case 1://附件
                // Only file attachments count toward the limit; links (12) and recordings (11) are
                // skipped. Nine or more files bring up a dialog instead of the picker. Otherwise
                // the existing files are handed over with a limit of 9 and a size value of 100,
                // and the result returns under SEL_ACCESSORY_TYPE.
                ArrayList<FileModel> fileModels1 = new ArrayList<>();
                AccessoryAdapter accessoryAdapter = this.accessoryAdapter;
                if (accessoryAdapter != null) {
                    ArrayList<FileModel> mds = accessoryAdapter.getMds();
                    if (mds != null && mds.size() > 0) {
                        for (FileModel fileModel : mds) {
                            if (fileModel.getFileType() != 12 && fileModel.getFileType() != 11) {
                                fileModels1.add(fileModel);
                            }

                        }
                        if (fileModels1.size() >= 9) {
                            new MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "附件最多9个").show();
                            return;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("SEL_FILE_SIZE", 100);
                    bundle.putInt("SEL_FILE_MAX_NUM", 9);
                    bundle.putParcelableArrayList("sel_file_sel_models", fileModels1);
                    startActivityForResult(new Intent(this, FileSearchingActivity.class).putExtras(bundle), SEL_ACCESSORY_TYPE);
                }
                break;
            case 2://链接
                // A link count above zero blocks a second link. The dialog's callback ignores an
                // empty URL, uses the URL as the name when no name is given, trims the URL and
                // adds a type-12 entry with a random id.
                AccessoryAdapter accessoryAdapter1 = this.accessoryAdapter;
                if (accessoryAdapter1 != null && accessoryAdapter1.getLinkAccessoryNum() > 0) {
                    new MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "文章链接最多1个").show();
                    return;
                }
                InputNoticeDynamicLinkDialogFragment inputNoticeDynamicLinkDialogFragment = new InputNoticeDynamicLinkDialogFragment();
                inputNoticeDynamicLinkDialogFragment.setInputNoticeDynamicLinkListener(new InputNoticeDynamicLinkDialogFragment.OnInputNoticeDynamicLinkListener() {
                    @Override
                    public void inputNoticeDynamicLink(String linkName, String linkUrl) {
                        if (TextUtils.isEmpty(linkUrl))
                            return;
                        if (AddNoticeDynamicActivity.this.accessoryAdapter != null) {
                            FileModel fileModel = new FileModel();
                            fileModel.setFileId(UUID.randomUUID().toString());
                            fileModel.setFileName(TextUtils.isEmpty(linkName) ? linkUrl : linkName);
                            fileModel.setFilePath(linkUrl.trim());
                            fileModel.setSortType(1);
                            fileModel.setFileType(12);

                            AddNoticeDynamicActivity.this.accessoryAdapter.addDataModel(fileModel);
                        }
                    }
                });
                inputNoticeDynamicLinkDialogFragment.show(getSupportFragmentManager(), "linkDialogFragment");
                break;
            case 3://录音
                // At most one recording is allowed, as counted by getVoiceAccessoryNum. Otherwise
                // the recording layout is shown, and its completion callback in initView adds the
                // file.
                AccessoryAdapter accessoryAdapter2 = this.accessoryAdapter;
                if (accessoryAdapter2 != null) {
                    int voiceAccessoryNum = accessoryAdapter2.getVoiceAccessoryNum();
                    if (voiceAccessoryNum > 0) {
                        new MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "只能添加一个录音").show();
                        return;
                    }
                }
                mVoiceRecordingLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the grid, the classes and the attachments stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SEL_IMG_VIDEO_TYPE://选择图片
                    lintSelFile(data);
                    break;
                case SEL_LIMIT_CLASS_TYPE://可见班级
                    lintLimitClass(data);
                    break;
                case SEL_ACCESSORY_TYPE://选择附件
                    lintSelAccessory(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解析选择附件
     */
    private void lintSelAccessory(@Nullable Intent data) {
        // With no attachments yet, the returned list is added as it is. Otherwise a non-empty
        // result removes every file entry in place, keeps links and recordings, and appends the
        // new list. Example: [fileA, link, fileB] with result [fileC] becomes [link, fileC]. A
        // null or empty result leaves existing attachments untouched.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<FileModel> parcelableArrayList = extras.getParcelableArrayList("SEL_FILE_MODEL");
                AccessoryAdapter accessoryAdapter = this.accessoryAdapter;
                if (accessoryAdapter == null) {
                    return;
                } else {
                    ArrayList<FileModel> mds = accessoryAdapter.getMds();
                    if (mds == null || mds.size() == 0) {//没有附件
                        accessoryAdapter.addDataModel(parcelableArrayList);
                    } else {//含有附件，移除原有的文件附件后加入新选定的附件
                        if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                            for (int i = 0; i < mds.size(); i++) {
                                FileModel fileModel = mds.get(i);
                                //如果是链接或者录音不需要移除
                                if (fileModel.getFileType() == 12 || fileModel.getFileType() == 11) {
                                    continue;
                                } else {
                                    // Decrementing i after a removal re-checks the element that
                                    // shifted into this slot, so adjacent files are all removed.
                                    mds.remove(i);
                                    i--;
                                    if (mds.size() == 0) {//移除最后一个退出
                                        break;
                                    }
                                }
                            }
                            mds.addAll(parcelableArrayList);
                            accessoryAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

        }
    }

    /**
     * 解析选定图片
     */
    private void lintSelFile(@Nullable Intent data) {
        // A non-empty result replaces the whole grid with the returned items plus a fresh
        // placeholder at index 0. A missing or empty result leaves the grid unchanged.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<FileModel> imgFileModels = extras.getParcelableArrayList("SEL_FILE_MODEL");
                //如果有选定文件，在首位加入添加按钮
                if (imgFileModels != null && imgFileModels.size() > 0 && selFileAdapter != null) {
                    FileModel fileModel = new FileModel();
                    fileModel.setFileType(2);
                    imgFileModels.add(0, fileModel);
                    selFileAdapter.initMDatas(imgFileModels);
                }
            }
        }
    }

    /**
     * 选定班级
     */
    private void lintLimitClass(@Nullable Intent data) {
        // The picker's list goes through lintSelLimitClass, which stores it and recomputes the
        // label. Its isSelected flags then decide the class ids sent on publish.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<ClassSelectModel> limitClassKeys = extras.getParcelableArrayList("SEL_LIMIT_CLASS");
                lintSelLimitClass(limitClassKeys);
            }
        }
    }

    /**
     * 项目点击回调
     */
    @Override
    public void itemClickCallBack(FileModel fileModel) {
        if (fileModel == null)
            return;
        // The type-2 placeholder opens the add menu. Any other cell opens the photo viewer on the
        // full image list.
        int fileType = fileModel.getFileType();
        String fileId = fileModel.getFileId();
        if (fileType == 2) {//添加
            showTeacherWordActionSheet();
        } else {//预览数据
            SelFileAdapter selFileAdapter = this.selFileAdapter;
            if (selFileAdapter != null) {
                ArrayList<FileModel> mds = selFileAdapter.getMds();
                ArrayList<FileModel> imgFileModels = new ArrayList<>();
                //内存格式初始化
                if (mds != null && mds.size() > 0) {
                    imgFileModels = new ArrayList<>();
                    imgFileModels.addAll(mds);
                    //删除第一个添加模块
                    imgFileModels.remove(0);
                }

                int position = 0;
                //转换图片实体类
                ArrayList<MyPhotoModel> photoModels = new ArrayList<>();
                // Entries without a path are skipped, so the starting index is found by matching
                // the file id in the filtered list; if no id matches, the viewer starts at 0.
                // Videos are flagged by file type 1.
                for (FileModel fileModel1 : imgFileModels) {

                    if (!TextUtils.isEmpty(fileModel1.getFilePath())) {
                        MyPhotoModel photoModel = new MyPhotoModel();
                        photoModel.isManage = 1;
                        photoModel.photoPath = fileModel1.getFilePath();
                        photoModel.thumbnail = fileModel1.getThumbnail();
                        photoModel.isVideo = fileModel1.getFileType() == 1;
                        photoModel.id = fileModel1.getFileId();

                        photoModels.add(photoModel);
                    }
                }
                for (int i = 0, j = photoModels.size(); i < j; i++) {
                    MyPhotoModel myPhotoModel = photoModels.get(i);
                    if (fileId.equals(myPhotoModel.id)) {
                        position = i;
                        break;
                    }
                }
                Intent imgIntent = new Intent(this, YearBookPhotoView.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photo_list_model", photoModels);
                bundle.putInt("ImagePosition", position);
                bundle.putBoolean("photo_is_show_del", false);
                bundle.putBoolean("is_class_photo", false);
                bundle.putBoolean("is_show_cut", false);
                imgIntent.putExtras(bundle);
                startActivity(imgIntent);
            }
        }
    }

    /**
     * 语音监听回调
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Dispatches on recognizer event names, and only "asr.begin", "asr.partial" and "asr.exit"
        // act. Any exception, for example when no field has focus at "asr.begin", is caught and
        // printed so that a recognition callback does not crash the screen.
        try {//语音识别调用
            if (name.equals("asr.loaded")) {

            } else if (name.equals("asr.unloaded")) {

            } else if (name.equals("asr.ready")) {

            } else if (name.equals("asr.begin")) {//开始识别
                // Snapshots the focused field's text as the base that recognized speech is
                // appended to.
                String mText = mFocusEditText.getText().toString();
                mHashMap.put(mFocusEditText, mText);
            } else if (name.equals("asr.end")) {

            } else if (name.equals("asr.partial")) {//语音识别回调
                // A final result writes base plus text and makes that the new base. A partial
                // result writes base plus text without changing the base, so each partial replaces
                // the previous one. Example: with base "Hi ", partial "wor" shows "Hi wor", then
                // final "world" shows and stores "Hi world". Only strings[0] is used, and the
                // cursor moves to the end.
                RecogResult recogResult = RecogResult.parseJson(params);
                if (recogResult != null) {
                    String[] strings = recogResult.getResultsRecognition();
                    if (mFocusEditText != null) {
                        // If no base has been stored for this field, its current text becomes the
                        // base.
                        if (!mHashMap.containsKey(mFocusEditText)) {
                            mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
                        }
                        if (recogResult.isFinalResult()) {
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + strings[0]);
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                            String mText = mFocusEditText.getText().toString();
                            mHashMap.put(mFocusEditText, mText);
                        } else if (recogResult.isPartialResult()) {
                            mFocusEditText.setText(mHashMap.get(mFocusEditText) + strings[0]);
                            mFocusEditText.setSelection(mFocusEditText.getText().length());
                        } else if (recogResult.isNluResult()) {
                        }
                    }
                }
            } else if (name.equals("asr.finish")) {

            } else if (name.equals("asr.long-speech.finish")) {

            } else if (name.equals("asr.exit")) {
                // On exit, recognition restarts while mVoiceLayout.isDown() is true; otherwise the
                // recognizer is paused.
                if (!mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).onPuse();
                }
                //如果反馈之后还继续在说话不停下来则继续
                if (mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).start();
                }
            } else if (name.equals("asr.volume")) {
            } else if (name.equals("asr.audio")) {
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 监听焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the title and content EditTexts register this listener, so the cast holds. Losing
        // focus clears the target, and partial results are then skipped by the null check in
        // onEvent.
        try {
            if (hasFocus) {//获取焦点
                //有获取焦点则将它定义为当前状态
                mFocusEditText = (EditText) v;
                if (isKeyBord) {//如果为软键盘模式打开则展示语音识别，实体键盘模式则关闭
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

    /**
     * 获取附件的类型
     * 文件类型 0、1 保持不变，12（链接）=2，11（录音）=3，其余=4
     *
     * @param fileType 实体类型
     * @return 附件类型
     */
    private int getAccessoryFileType(int fileType) {
        // Example: 12 gives 2 and 11 gives 3, while any other value, such as 2, gives 4.
        // postNoticeDynamic treats a result of 2 as a link that is never uploaded.
        int accessoryFileType;
        if (fileType == 0) {
            accessoryFileType = 0;
        } else if (fileType == 1) {
            accessoryFileType = 1;
        } else if (fileType == 12) {
            accessoryFileType = 2;
        } else if (fileType == 11) {
            accessoryFileType = 3;
        } else {
            accessoryFileType = 4;
        }

        return accessoryFileType;
    }
}
