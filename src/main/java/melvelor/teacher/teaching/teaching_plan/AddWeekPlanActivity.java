/*
 * Creates a new week-plan activity or edits an existing one, and can fill the content field by
 * voice. initData reads the launching extras: FROM_TYPE 1 selects edit mode, and any other value
 * selects add mode. In add mode, typing a name asks the presenter for matching existing plans and
 * shows them in an overlay list. Picking a plan, or pressing confirm, sends an add or update
 * request. A successful presenter callback posts EventBus notices and closes the screen.
 * Recognizer events write speech into the focused field, and keyboard and focus listeners decide
 * when the voice panel shows.
 */
package melvelor.teacher.teaching.teaching_plan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.teaching.adapter.AddWeekPlanAdapter;
import melvelor.teacher.teaching.mvp.model.AddActivityModel;
import melvelor.teacher.teaching.mvp.model.UpdateActivityModel;
import melvelor.teacher.teaching.mvp.model.WeekPlanlistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherPlanContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherPlanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新增或编辑周计划
 */
public class AddWeekPlanActivity extends BaseActivity implements View.OnClickListener, ITeacherPlanContract.ITeacherPlanAddPlanView,
        AddWeekPlanAdapter.OnAddWeekPlanListener, EventListener, View.OnFocusChangeListener,EasyPermissions.PermissionCallbacks {
    /**
     * 计划类型来源
     * from_type
     * 0：新增  1：编辑
     */
    public static final String FROM_TYPE = "FROM_TYPE";
    /**
     * 计划id
     * activity_id
     */
    public static final String ACTIVITY_ID = "ACTIVITY_ID";
    /**
     * 计划类型id
     * activity_type_id
     */
    public static final String ACTIVITY_TYPE_ID = "ACTIVITY_TYPE_ID";
    /**
     * 计划日期
     * activity_date
     */
    public static final String ACTIVITY_DATE = "ACTIVITY_DATE";
    /**
     * 是否整周
     * is_whole_week
     */
    public static final String IS_WHOLE_WEEK = "IS_WHOLE_WEEK";
    /**
     * 计划名称
     * activity_name
     */
    public static final String ACTIVITY_NAME = "ACTIVITY_NAME";
    /**
     * 计划内容
     * intro
     */
    public static final String INTRO = "INTRO";
    /**
     * 班级id
     * class_id
     */
    public static final String CLASS_ID = "CLASS_ID";
    /**
     * 周id
     * week_id
     */
    public static final String WEEK_ID = "WEEK_ID";
    /**
     * 年级id
     * grade_id
     */
    public static final String GRADE_ID = "GRADE_ID";
    /**
     * 是否是合班
     * is_merge
     */
    public static final String IS_MERGE = "IS_MERGE";
    /**
     * Created in initApiCallBack with this activity as its view, so its results come back through
     * getWeekPlanListForSelect, postAddActivity and postUpdateActivity.
     */
    private TeacherPlanPresenter teacherPlanPresenter;
    private String activityId;
    /**
     * 1 means edit and anything else means add; it picks the title, switches the name search on or
     * off, and picks the request built on submit.
     */
    private int fromType;
    /**
     * Set only in edit mode, and sent to the update request as a boolean that is true only for the
     * value 1.
     */
    private int isWholeWeek;
    private String activityDate;
    private String activityName;
    private String intro;
    private String classId;
    /**
     * Sent only with add requests, and used as the payload of the week-change event after an
     * update.
     */
    private String weekId;
    private String gradeId;
    private int isMerge;
    private String activityTypeId;

    private RelativeLayout mReReturn, mReEdit, mReSearch;
    private RecyclerView mRecyclerViewWeekList;
    private AddWeekPlanAdapter addWeekPlanAdapter;
    /**
     * Latest text of the name field, sent as the search term for matching plans.
     */
    private String searchKey = "";
    /**
     * Set only by onFocusChange, which is registered on the content field alone, so voice results
     * can only reach that field; it is null when that field has no focus.
     */
    private EditText mEditWeekPlanName, mEditWeekContent,mFocusEditText;
    private TextView mTvTitle, mTvEdit;
    private VoiceConversionLayout mVoiceLayout;
    /**
     * Per field, the text that stood before the current speech began; recognized text is appended
     * to this base rather than to the field's live text.
     */
    private HashMap<EditText, String> mHashMap = new HashMap<>();
    /**
     * Tracked by the soft-keyboard listener so that onFocusChange knows whether to show the voice
     * panel.
     */
    private boolean isKeyBord = false;

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_p_add_week_plan);
        // Registers this activity as the recognizer's event listener, so recognition events arrive
        // in onEvent.
        VoiceConversionUtils.getInstance(this).init(this,this);
        // initView must run first, because initData writes into the views that it looks up.
        initView();
        initApiCallBack();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer that was set up in onCreate.
        VoiceConversionUtils.getInstance(this).onDestroy(this);
    }

    private void initData() {
        // With no extras every field keeps its default, so the screen works in add mode with no
        // ids.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromType = extras.getInt(FROM_TYPE, 0);
            if (fromType == 1) {
                //编辑
                mTvTitle.setText("编辑计划");
                activityId = extras.getString(ACTIVITY_ID, "");
                isWholeWeek = extras.getInt(IS_WHOLE_WEEK, 0);
                activityName = extras.getString(ACTIVITY_NAME, "");
                intro = extras.getString(INTRO, "");
                // setText fires the name watcher, but fromType is already 1 by this point, so the
                // watcher returns before any search starts.
                mEditWeekPlanName.setText(activityName);
                mEditWeekContent.setText(intro);
            }
            classId = extras.getString(CLASS_ID, "");
            gradeId = extras.getString(GRADE_ID, "");
            isMerge = extras.getInt(IS_MERGE, 0);
            activityTypeId = extras.getString(ACTIVITY_TYPE_ID, "");
            activityDate = extras.getString(ACTIVITY_DATE, "");
            // Falls back to the field's own value, which is null unless it was set earlier.
            weekId = extras.getString(WEEK_ID, weekId);
        }
    }

    private void initApiCallBack() {
        teacherPlanPresenter = new TeacherPlanPresenter(this, this);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("新增计划");
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mTvEdit.setText("确定");
        mTvEdit.setTextColor(Color.parseColor("#16A8A7"));
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
        mEditWeekPlanName = (EditText) findViewById(R.id.edit_week_plan_name);

        mRecyclerViewWeekList = (RecyclerView) findViewById(R.id.recycler_view_week_list);
        ViewGroup.LayoutParams layoutParams = mRecyclerViewWeekList.getLayoutParams();
        // The suggestion list takes a third of the screen height, for example 640 px on a 1920 px
        // screen.
        layoutParams.height = ScreenUtils.getScreenHeight(this) / 3;
        mRecyclerViewWeekList.setLayoutParams(layoutParams);
        mEditWeekContent = (EditText) findViewById(R.id.edit_week_content);
        mEditWeekContent.setOnFocusChangeListener(this);
        mReSearch = (RelativeLayout) findViewById(R.id.re_search);
        mRecyclerViewWeekList.setHasFixedSize(true);
        mRecyclerViewWeekList.setLayoutManager(new LinearLayoutManager(this));
        addWeekPlanAdapter = new AddWeekPlanAdapter(this);
        addWeekPlanAdapter.setAddWeekPlanListener(this);
        mRecyclerViewWeekList.setAdapter(addWeekPlanAdapter);
        mEditWeekPlanName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edit mode never searches, so changing an existing plan's name shows no
                // suggestions.
                if(fromType == 1){
                    return;
                }
                if (s != null) {
                    searchKey = s.toString();
                    // An empty name hides the overlay and clears the old results instead of
                    // sending a query.
                    if (TextUtils.isEmpty(searchKey)) {
                        mReSearch.setVisibility(View.GONE);
                        if (addWeekPlanAdapter != null) {
                            addWeekPlanAdapter.deleteMDatas();
                        }
                    } else {
                        if (addWeekPlanAdapter != null) {
                            addWeekPlanAdapter.deleteMDatas();
                        }
                        // Every non-empty change sends a fresh query.
                        switchTypePost();
                    }
                }
            }
        });
        mReSearch.setOnClickListener(this);
        mVoiceLayout = (VoiceConversionLayout) findViewById(R.id.voice_layout);
        //设置软键盘弹出和隐藏的监听修改语音组件的隐藏和显示
        SoftKeyBoardListener.setListener(this , new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
                // The voice panel appears only while the content field has focus; if the keyboard
                // opens for the name field, it stays hidden.
                if(mFocusEditText == null){
                    return;
                }
                mVoiceLayout.showVoiceConversion();
            }
            @Override
            public void keyBoardHide(int height) {
                //隐藏软键盘是需要调用语音隐藏接口
                isKeyBord = false;
                mVoiceLayout.hideVoiceConversion();
                // Resizes the overlay so it runs from the name field's top edge to the screen
                // bottom, for example 1920 − 300 = 1620 px when the field sits at y 300.
                if (mReSearch.getVisibility() == View.VISIBLE) {
                    int[] location = new int[2];
                    mEditWeekPlanName.getLocationInWindow(location);
                    int height1 = ScreenUtils.getScreenHeight(AddWeekPlanActivity.this) - location[1];
                    ViewGroup.LayoutParams layoutParams = mReSearch.getLayoutParams();
                    layoutParams.height = height1;
                    mReSearch.setLayoutParams(layoutParams);
                }
            }
        });
        mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                //语音转换开始
                // 要申请权限的
                if (EasyPermissions.hasPermissions(AddWeekPlanActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    VoiceConversionUtils.getInstance(AddWeekPlanActivity.this).start();
                } else {
                    EasyPermissions.requestPermissions(AddWeekPlanActivity.this, getString(R.string.please_permissions_audio),
                            0, Manifest.permission.RECORD_AUDIO);
                }
            }

            @Override
            public void conversionStop() {
                //语音转换结束
                VoiceConversionUtils.getInstance(AddWeekPlanActivity.this).stop();
            }
        });
    }

    private void switchTypePost() {
        // Clears the old results before querying, so the list never mixes results from two
        // searches.
        if (addWeekPlanAdapter != null) {
            addWeekPlanAdapter.deleteMDatas();
        }
        if (teacherPlanPresenter != null) {
            // The query is scoped to the global school and teacher ids, and it uses the current
            // search key.
            teacherPlanPresenter.getWeekPlanListForSelect(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable()
                    .getTeacherId(), searchKey);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_return:
                finish();
                break;
            case R.id.re_edit:
                // Ignores a quick second tap, so one press does not send two requests.
                if(ClickUtils.isFastDoubleClick(R.id.re_edit)){
                    return;
                }
                String weekPlanTitle = mEditWeekPlanName.getText().toString();
                String weekPlanContent = mEditWeekContent.getText().toString();
                // Only the name is required; an empty content field is sent as an empty intro.
                if (TextUtils.isEmpty(weekPlanTitle)) {
                    ToastUtils.shortToastMessage(this, "请输入计划名称");
                    return;
                }
                if (teacherPlanPresenter != null) {
                    if (fromType == 1) {
                        // The update keeps the id, type, date and whole-week flag from the extras;
                        // only the name and intro come from the form.
                        UpdateActivityModel updateActivityModel = new UpdateActivityModel();
                        updateActivityModel.setId(activityId);
                        updateActivityModel.setActivityTypeId(activityTypeId);
                        updateActivityModel.setActivityDate(activityDate);
                        updateActivityModel.setIsWholeWeek(isWholeWeek == 1);
                        updateActivityModel.setActivityName(weekPlanTitle);
                        updateActivityModel.setIntro(weekPlanContent);
                        updateActivityModel.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());
                        teacherPlanPresenter.postUpdateActivity(updateActivityModel);
                    } else {
                        AddActivityModel addActivityModel = new AddActivityModel();
                        // Each add gets a new random id, so two separate taps create two distinct
                        // activities.
                        addActivityModel.setId(UUID.randomUUID().toString());
                        addActivityModel.setActivityDate(activityDate);
                        addActivityModel.setActivityName(weekPlanTitle);
                        addActivityModel.setActivityTypeId(activityTypeId);
                        addActivityModel.setIntro(weekPlanContent);
                        // The current teacher is recorded both as the one who added the activity
                        // and as its last modifier.
                        addActivityModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
                        addActivityModel.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());
                        addActivityModel.setClassId(classId);
                        addActivityModel.setWeekId(weekId);
                        addActivityModel.setGradeId(gradeId);
                        addActivityModel.setIsWholeWeek(isMerge == 1);
                        teacherPlanPresenter.postAddActivity(addActivityModel);
                    }
                }
                break;
            case R.id.re_search:
                // Tapping the overlay dismisses it and empties the list.
                mReSearch.setVisibility(View.GONE);
                if (addWeekPlanAdapter != null) {
                    addWeekPlanAdapter.deleteMDatas();
                }
                break;
        }
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * Errors and loading states leave the screen as it is, with no message, so the user can try
     * again.
     */
    @Override
    public void onError(String errorString) {

    }

    @Override
    public void getWeekPlanListForSelect(ArrayList<WeekPlanlistModel> weekPlanlistModels) {
        if (addWeekPlanAdapter != null) {
            // A null or empty result hides the overlay instead of showing an empty list.
            if (weekPlanlistModels != null && weekPlanlistModels.size() > 0) {
                int[] location = new int[2];
                mEditWeekPlanName.getLocationInWindow(location);
                // Uses the same height formula as keyBoardHide, so the overlay reaches from the
                // name field to the screen bottom.
                int height = ScreenUtils.getScreenHeight(this) - location[1];
                ViewGroup.LayoutParams layoutParams = mReSearch.getLayoutParams();
                layoutParams.height = height;
                mReSearch.setLayoutParams(layoutParams);
                mReSearch.setVisibility(View.VISIBLE);
                addWeekPlanAdapter.initMDatas(weekPlanlistModels);
            } else {
                mReSearch.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void postAddActivity(boolean isSuccess, String msg) {
        // The screen closes only on success, and the message string goes out as the event payload
        // for listeners.
        if (isSuccess) {
            EventBus.getDefault().post(new EventData<>(msg, "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE"));
            finish();
        }
    }

    @Override
    public void postUpdateActivity(boolean isSuccess, boolean msg) {
        if (isSuccess) {
            // Two notices go out: one carries the edited activity id, and one carries the week id
            // so week views can refresh.
            EventBus.getDefault().post(new EventData<>(activityId, "TYPE_TEACHER_PLAN_TEACH_WEEK_ACTIVITY_UPDATE"));
            EventBus.getDefault().post(new EventData<>(weekId, "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE"));
            finish();
        }
    }

    /**
     * 添加计划选择后的数据回调
     *
     * @param weekPlanlistModel
     */
    @Override
    public void addWeekPlanItemClickBack(WeekPlanlistModel weekPlanlistModel) {
        // Picking a suggestion submits at once, using the plan's name, summary and courseware id;
        // the text typed in the form is not used.
        if (weekPlanlistModel != null) {
            if (fromType == 1) {
                UpdateActivityModel updateActivityModel = new UpdateActivityModel();
                updateActivityModel.setId(activityId);
                updateActivityModel.setCoursewareId(weekPlanlistModel.getCoursewareId());
                updateActivityModel.setActivityTypeId(activityTypeId);
                updateActivityModel.setActivityDate(activityDate);
                updateActivityModel.setIsWholeWeek(isWholeWeek == 1);
                updateActivityModel.setActivityName(weekPlanlistModel.getActivityName());
                updateActivityModel.setIntro(weekPlanlistModel.getSummary());
                updateActivityModel.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());
                teacherPlanPresenter.postUpdateActivity(updateActivityModel);
            } else {
                AddActivityModel addActivityModel = new AddActivityModel();
                addActivityModel.setId(UUID.randomUUID().toString());
                addActivityModel.setActivityDate(activityDate);
                addActivityModel.setActivityName(weekPlanlistModel.getActivityName());
                addActivityModel.setActivityTypeId(activityTypeId);
                addActivityModel.setIntro(weekPlanlistModel.getSummary());
                addActivityModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
                addActivityModel.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());
                addActivityModel.setClassId(classId);
                addActivityModel.setWeekId(weekId);
                addActivityModel.setGradeId(gradeId);
                addActivityModel.setCoursewareId(weekPlanlistModel.getCoursewareId());
                addActivityModel.setIsWholeWeek(isMerge == 1);
                teacherPlanPresenter.postAddActivity(addActivityModel);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try{
            if(hasFocus){
                // The cast holds because this listener is registered only on the content EditText.
                mFocusEditText = (EditText)v;
                //获取焦点需要显示语音组件显示和隐藏
                if(isKeyBord){
                    mVoiceLayout.showVoiceConversion();
                }else {
                    mVoiceLayout.hideVoiceConversionBox();
                }
            } else {
                // Clearing the target makes later recognition results return early rather than
                // write into a field without focus.
                mFocusEditText = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try{
            if(name.equals("asr.loaded")) {
                // SDK 加载所需资源成功
            } else if(name.equals("asr.unloaded")) {
            } else if(name.equals("asr.ready")) {
            } else if(name.equals("asr.begin")) {
                //开始回调
                String fromStr = mFocusEditText.getText().toString();
                // Records the field's text as the base before speech begins.
                mHashMap.put(mFocusEditText,fromStr);
            } else if(name.equals("asr.end")) {
            } else if(name.equals("asr.partial")) {
                //临时返回
                RecogResult recogResult = RecogResult.parseJson(params);
                if(recogResult == null){
                    return;
                }
                String[] results_recognition = recogResult.getResultsRecognition();
                if(mFocusEditText == null){
                    return;
                }
                // Records a base if none exists yet for the field.
                if(!mHashMap.containsKey(mFocusEditText)){
                    mHashMap.put(mFocusEditText,mFocusEditText.getText().toString());
                }
                if(recogResult.isFinalResult()) {
                    //最后结果
                    mFocusEditText.setText(mHashMap.get(mFocusEditText)+results_recognition[0]);
                    mFocusEditText.setSelection(mFocusEditText.getText().length());
                    String fromStr = mFocusEditText.getText().toString();
                    mHashMap.put(mFocusEditText,fromStr);
                } else if(recogResult.isPartialResult()) {
                    //临时结果
                    mFocusEditText.setText(mHashMap.get(mFocusEditText)+results_recognition[0]);
                    mFocusEditText.setSelection(mFocusEditText.getText().length());
                } else if(recogResult.isNluResult()) {
                    // 一句话的语义解析结果
                }
            } else if(name.equals("asr.finish")) {
                // 识别结束
            } else if(name.equals("asr.long-speech.finish")) {
                // 长语音识别结束
            } else if(name.equals("asr.exit")) {
                //如果点击了语音开始状态，重启语音
                if(!mVoiceLayout.isDown()){
                    // When recognition exits, it pauses if the voice layout reports isDown false;
                    // if isDown is true, the next line starts it again.
                    VoiceConversionUtils.getInstance(this).onPuse();
                }
                if(mVoiceLayout.isDown()){
                    VoiceConversionUtils.getInstance(this).start();
                }

            } else if(name.equals("asr.volume")) {
                // 音量变化回调
            } else if(name.equals("asr.audio")) {
                // 返回音频数据
            } else {
                //其他回调
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results are also passed to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the microphone request from conversionStart uses code 0.
        if (requestCode == 0) {
            //权限申请失败回调。
            String calendarINIReadPermission = "";
            if (perms.size() > 0) {
                // Looks for the microphone among the denied permissions; if it is not there, the
                // message stays empty and no dialog appears.
                for (String text : perms) {
                    if (text.equals(Manifest.permission.RECORD_AUDIO)) {
                        //录音权限被拒绝
                        calendarINIReadPermission = getString(R.string.go_storage_location_rationale);
                        break;
                    }
                }

                if (!TextUtils.isEmpty(calendarINIReadPermission)) {
                    //弹出一个显示权限对话框的一个窗口
                    new MyAlertDialog().showAlertDialog(this, "提示：",
                            calendarINIReadPermission,
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling closes only the dialog, so the plan being edited
                                    // is kept.
                                    dialog.dismiss();
                                }
                            }, "去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 跳转到系统设置权限页面，并关闭当前页面
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                }
            }
        }

    }

}
