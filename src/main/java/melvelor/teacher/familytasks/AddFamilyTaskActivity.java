/*
 * Collects a family task form and publishes it. The form holds title, content, single or long-term
 * mode, start and end dates, weekly repeat days, class scope, push time, a statistics unit and
 * same-class visibility, plus images or videos, attachments, one voice recording and one link.
 * onCreate registers with EventBus, sets up speech conversion, binds views in initView, creates
 * the presenter in initApiCallBack and then runs initData, which asks the presenter for the class
 * scope list, so the presenter must exist first. The scope and frequency screens report back
 * through onEventMainThread, while the media and attachment pickers return through
 * onActivityResult; both paths update the select* lists and the two adapters. On publish,
 * addTaskModel builds an AddHomeworkModel: with no local files it goes straight to the presenter,
 * otherwise the files are queued in SQLite, handed to the upload manager, and the page closes
 * after two seconds.
 */
package melvelor.teacher.familytasks;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.melvelor.common.UploadFileModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.recyclerview.SimpleItemTouchHelperCallback;
import com.eldevio.medialibrary.ItemVoicePlay;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.file_search.FileSearchingActivity;
import com.eldevio.medialibrary.voice_recording.VoiceRecordingLayout;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.familytasks.adapter.TaskFileAdapter;
import melvelor.teacher.familytasks.adapter.TaskPhoneImageAdapter;
import melvelor.teacher.familytasks.mvp.model.AddHomeworkModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.familytasks.mvp.model.WeekFrequencyModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.presenter.IFamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.familytasks.sqliteDal.TaskSqlitDal;
import melvelor.teacher.familytasks.widget.InputTaskLinkDialogFragment;
import melvelor.teacher.familytasks.widget.InputTaskUnitDialogFragment;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.ModuleModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加任务作业
 */
public class AddFamilyTaskActivity extends BaseActivity implements View.OnClickListener, TaskPhoneImageAdapter.ClickListenerCallBack, MySetColorActionSheet.ActionSheetListener, TaskFileAdapter.RemoveListener, EventListener, View.OnFocusChangeListener, TaskFileAdapter.OnItemClickListener, ItemVoicePlay.onItemVoicePlayListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for FileSearchingActivity. onActivityResult routes it to lintSelAccessory; it
     * must differ from ADD_PIC_OR_VIDEO (109).
     */
    private static final int SEL_ACCESSORY_TYPE = 104;//选择附件
    private RelativeLayout mReReturn;//返回键
    private TextView mTvTitle;//标题
    private RelativeLayout mReEdit;//编辑键
    private TextView mTvEdit;//编辑键内容
    private EditText mEtTitle;//标题数据
    private TextView mTvSingleTimeTask;//单次
    private TextView mTvLongTermTask;//长期
    private TextView mTvStartTime;//开始时间
    private TextView mTvEndTime;//结束时间
    private TextView mTvTaskRange;//任务范围
    private TextView mTvTaskFrequency;//重复频次
    private CheckBox mVisibleSameClass;//同班教师可见
    private TextView mTvPushTime;//推送时间
    private EditText mEtContent;//内容
    private RecyclerView mRecyclerViewTask;//显示图片数据
    private RecyclerView recyclerViewFile;//显示附件数据
    /**
     * Grid adapter for images and videos. This activity always seeds it with a blank FileModel
     * first, which is the add tile, so every reader of getMds() here drops element 0 before using
     * the list.
     */
    private TaskPhoneImageAdapter adapter;
    private RelativeLayout rlFrequency;//选择重复频次布局
    private ImageView imgRight3;
    private CheckBox cbStatistics;//数据统计
    private TextView tvUnitName;//单位名称
    private LinearLayout llUnit;//单位布局
    /**每周重复频次实体*/
    private ArrayList<WeekFrequencyModel> weekFrequencyModels;
    /**开始年份*/
    private int startYear;
    /** 开始月份 */
    private int startMonth;
    /** 开始的日期 */
    private int startDay;
    /**结束年份*/
    private int endYear;
    /** 结束月份 */
    private int endMonth;
    /** 结束的日期 */
    private int endDay;
    /** Calendar对象 */
    Calendar startCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Both calendars start at the current time. initData copies their fields into the start and
     * end ints, and onClick reloads a calendar from those ints before opening its picker, so each
     * picker opens on the last chosen date.
     */
    Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    /** 小时 */
    private int mHourOfDay;
    /** 分钟 */
    private int mMinute;
    DateFormat format = DateFormat.getDateTimeInstance();
    /**
     * Sent as isSingle 1 or 0 and switched by the two tabs. When true the frequency row is hidden,
     * but addTaskModel still builds the week list from the frequency label.
     */
    private boolean isSingle;//true：单次，false：长期
    /**
     * Scope options delivered by the presenter. gotoTaskScopeActivity rewrites their isSelected
     * flags in place, so that only the entry named like the current label is 1, before passing the
     * list on.
     */
    private ArrayList<HomeworkLimitSelectModel> homeworkLimitSelectModels;
    /**
     * Last scope picked in TaskScopeActivity, received through the 选择任务范围 EventBus event.
     */
    private HomeworkLimitSelectModel mSelectModel;//选择范围的实体
    /**
     * Created in initApiCallBack. initData calls it, which is why onCreate runs initApiCallBack
     * before initData.
     */
    private IFamilyTaskPresenter iFamilyTaskPresenter;//发布任务
    /**
     * The three ids are sent with the task. They come from the presenter's preselected entry, from
     * the "全部班级" entry, or from the scope EventBus event, and stay null when none of these
     * applies.
     */
    private String schoolId;//学校ID
    private String gradeId;//年级ID
    private String classId;//班级ID
    /**
     * Mirrors cbStatistics. Clicks on the unit row open the unit dialog only while this is true.
     */
    private boolean isShowUnit;//是否显示单位
    /**
     * Holds the voice, link and attachment items. At publish time addTaskModel reads its getMds(),
     * not the select* lists, to decide which non-image files are sent.
     */
    private TaskFileAdapter fileAdapter;
    /**
     * The select* lists feed the pickers and the limit checks in onOtherButtonClick: at most 9
     * attachments, 1 voice and 1 link. removeItem keeps them in step with the file list.
     */
    private ArrayList<FileModel> selectFileModels;//选择的附件
    private ArrayList<FileModel> selectImageModels;//选择的图片
    private ArrayList<FileModel> selectFileVoiceModels;//选择的语音
    private ArrayList<FileModel> selectFileLinkModels;//选择的链接
    private VoiceConversionLayout mVoiceLayout;//语音翻译
    /**
     * Set by onFocusChange for the title and content fields and null when neither has focus.
     * onEvent writes recognized speech into it.
     */
    private EditText mFocusEditText;//当前焦点的EditText
    private final int ADD_PIC_OR_VIDEO = 109;//添加图片、视频
    /**
     * Created lazily on the first tap in voiceItemPlayCallBack, stopped in onPause and released in
     * onDestroy.
     */
    private ItemVoicePlay itemVoicePlay;//点击播放语音的类
    /**
     * Defaults to "个" and is changed only by the unit dialog. It is sent with every task, even
     * when statistics is unchecked.
     */
    private String mUnitName;//单位
    private VoiceRecordingLayout mVoiceRecordingLayout;

    /**
     * EventBus registration here is paired with the unregister in onDestroy. initView must run
     * before initData, because initData attaches the listener to cbStatistics and reads the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_family_task);
        // Passes this activity as the EventListener, so recognition events arrive in onEvent. The
        // matching onDestroy call releases it.
        VoiceConversionUtils.getInstance(this).init(this, this);
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * Binds the views and sets the defaults: single task, frequency "每天", both dates today, push
     * time 19:00, statistics off with unit "个". It also wires the keyboard listener, the speech
     * and recording panels, and both recycler views.
     */
    private void initView() {
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mTvSingleTimeTask = (TextView) findViewById(R.id.tv_single_time_task);
        mTvLongTermTask = (TextView) findViewById(R.id.tv_long_term_task);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvTaskRange = (TextView) findViewById(R.id.tv_task_range);
        mTvTaskFrequency = (TextView) findViewById(R.id.tv_task_frequency);
        mVisibleSameClass = (CheckBox) findViewById(R.id.cb_same_class_visible);
        mTvPushTime = (TextView) findViewById(R.id.tv_push_time);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mRecyclerViewTask = (RecyclerView) findViewById(R.id.recycler_view_task);
        rlFrequency = (RelativeLayout) findViewById(R.id.rl_frequency);
        recyclerViewFile = (RecyclerView) findViewById(R.id.recycler_view_file);
        imgRight3 = (ImageView) findViewById(R.id.img_right3);
        tvUnitName = (TextView) findViewById(R.id.tv_company);
        llUnit = (LinearLayout) findViewById(R.id.ll_unit);

        // The header views come from com.ejhttpupload.R, so onClick matches their ids against that
        // R class and not the app's own.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("新增家庭小任务");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("发布");
        mTvEdit.setTextColor(Color.parseColor("#16A8A7"));
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);

        mVoiceLayout = (VoiceConversionLayout) findViewById(R.id.voice_conversion_layout);
        cbStatistics = (CheckBox) findViewById(R.id.cb_data_statistics_visible);//数据统计
        // The checked-change listener is attached later, in initData, so this default does not
        // open the unit dialog.
        cbStatistics.setChecked(false);//默认不开启
        isShowUnit = false;
        // INVISIBLE rather than GONE keeps the label's space in the layout when it is toggled.
        tvUnitName.setVisibility(View.INVISIBLE);
        tvUnitName.setText("单位：个");//默认个
        mUnitName = "个";
        mVisibleSameClass.setChecked(false);
        llUnit.setOnClickListener(this);
        //监听键盘打开
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
                if (mFocusEditText == null) {
                    return;
                }
                mVoiceLayout.showVoiceConversion();//显示语音输入布局
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                mVoiceLayout.hideVoiceConversion();//隐藏语音输入布局
            }
        });
        // conversionStart starts recognition only when RECORD_AUDIO is held. Otherwise it requests
        // the permission with code 0, and a denial goes to onPermissionsDenied.
        mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                //开始语音转换
                if (EasyPermissions.hasPermissions(AddFamilyTaskActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    //有权限
                    VoiceConversionUtils.getInstance(AddFamilyTaskActivity.this).start();
                } else {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(AddFamilyTaskActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
                }
            }

            @Override
            public void conversionStop() {
                //停止语音转换
                VoiceConversionUtils.getInstance(AddFamilyTaskActivity.this).stop();
            }
        });
        mVoiceRecordingLayout = findViewById(R.id.voice_recording_layout);
        mVoiceRecordingLayout.setOnVoiceRecorderCallback(new VoiceRecordingLayout.OnVoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, long voiceTimeLong) {
                // A recording is kept only with a non-empty path and a positive length. File type
                // 11 marks voice, which getAccessoryFileType maps to 3. The random id is what
                // removeItem later matches on, and the new item replaces any earlier entry in
                // selectFileVoiceModels and is inserted at the top of the file list.
                if (!TextUtils.isEmpty(voiceFilePath) && voiceTimeLong > 0 && fileAdapter != null) {
                    FileModel model = new FileModel();
                    model.setFileId(UUID.randomUUID().toString());
                    model.setFileName(voiceFilePath);
                    model.setFilePath(voiceFilePath);
                    model.setVideoTime(voiceTimeLong);
                    model.setSortType(1);
                    model.setFileType(11);
                    selectFileVoiceModels.clear();
                    selectFileVoiceModels.add(model);
                    fileAdapter.addDataModelIndex(model, 0);
                }
            }

            @Override
            public void pleasePostRecordPermissions() {
                // Uses the same request code 0 as the speech button, so both denials share one
                // dialog in onPermissionsDenied.
                EasyPermissions.requestPermissions(AddFamilyTaskActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
            }
        });

        recyclerViewFile.setHasFixedSize(true);
        recyclerViewFile.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new TaskFileAdapter(this);
        recyclerViewFile.setAdapter(fileAdapter);
        fileAdapter.setRemoveListener(this);
        fileAdapter.setOnItemClickListener(this);

        // Three-column image grid. The ItemTouchHelper below acts on this grid through the
        // adapter's callback, and the adapter's current order becomes orderNum at publish time.
        GridLayoutManager mManager = new GridLayoutManager(this, 3);
        mRecyclerViewTask.setLayoutManager(mManager);
        mRecyclerViewTask.addItemDecoration(new MyItemDecoration(1, 5));
        adapter = new TaskPhoneImageAdapter(AddFamilyTaskActivity.this);
        mRecyclerViewTask.setAdapter(adapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerViewTask);
        adapter.setCallBack(this);
        // Seeds the add-tile placeholder at index 0. removeModelIndex, onActivityResult and
        // addTaskModel all assume it stays first.
        FileModel fileModel = new FileModel();
        adapter.initMData(fileModel);

        // Returning true consumes every editor action on the title, so the keyboard's action key
        // has no default effect there.
        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        mTvSingleTimeTask.setOnClickListener(this);
        mTvLongTermTask.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvTaskFrequency.setOnClickListener(this);
        mVisibleSameClass.setOnClickListener(this);
        mTvPushTime.setOnClickListener(this);

        mTvSingleTimeTask.setSelected(true);
        mTvLongTermTask.setSelected(false);
        mEtTitle.setOnFocusChangeListener(this);
        mEtContent.setOnFocusChangeListener(this);

        isSingle = true;
        rlFrequency.setVisibility(View.GONE);
        // "每天" acts as a marker: addTaskModel and gotoFrequencyAcivity compare the label with it
        // to decide whether the task repeats on every day.
        mTvTaskFrequency.setText("每天");
        // These yyyy-MM-dd strings are what addTaskModel sends as startDate and endDate, and the
        // pickers overwrite them in the same format.
        mTvStartTime.setText(DateUtil.getCurrDate("yyyy-MM-dd"));
        mTvEndTime.setText(DateUtil.getCurrDate("yyyy-MM-dd"));
        mTvPushTime.setText("19:00");
        // Mirrors the 19:00 label so the time picker first opens on it.
        mHourOfDay = 19;
        mMinute = 0;
    }

    /**
     * Copies the calendar fields into the start and end ints, creates the four selection lists,
     * attaches the statistics listener, then loads the class scope list through the presenter.
     */
    private void initData() {
        startYear = startCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, for example 2 for March. Every place that formats these ints
        // adds 1.
        startMonth = startCalendar.get(Calendar.MONTH);
        startDay = startCalendar.get(Calendar.DATE);

        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH);
        endDay = endCalendar.get(Calendar.DATE);
        //初始化频率数据
        weekFrequencyModels = new ArrayList<>();

        selectImageModels = new ArrayList<>();
        selectFileModels = new ArrayList<>();
        selectFileVoiceModels = new ArrayList<>();
        selectFileLinkModels = new ArrayList<>();
        // Checking opens the unit dialog pre-filled with the current unit. Unchecking only hides
        // the label and keeps mUnitName.
        cbStatistics.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShowUnit = true;
                    showTaskUnitNameDialog(mUnitName);
                    tvUnitName.setVisibility(View.VISIBLE);
                } else {
                    isShowUnit = false;
                    tvUnitName.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Parses the global module list with Gson. Each entry whose module is 7 sends one request,
        // passing that entry's isManage as state; with an empty JSON no request is made and the
        // scope ids stay null.
        String moduleListjson = GlobalVariable.getGlobalVariable().getModuleListJson();
        if (!TextUtils.isEmpty(moduleListjson)) {
            Gson gson = new Gson();
            ArrayList<ModuleModel> moduleModels = gson.fromJson(moduleListjson, new TypeToken<ArrayList<ModuleModel>>() {
            }.getType());
            if (moduleModels != null && moduleModels.size() > 0) {
                for (int i = 0; i < moduleModels.size(); i++) {
                    if (moduleModels.get(i).getModule() == 7) {
                        int state = moduleModels.get(i).getIsManage();
                        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                        String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();
                        String activeClassId = GlobalVariable.getGlobalVariable().getActiveClassId();
                        iFamilyTaskPresenter.getClassSelectList(teacherId, schoolId, gradeIds, activeClassId, state);
                    }
                }
            }
        }
    }

    /**
     * Creates the presenter with an inline view. The loading and error callbacks do nothing,
     * getClassSelectList picks the scope, and addHomeWork closes the page only on success.
     */
    private void initApiCallBack() {
        iFamilyTaskPresenter = new FamilyTaskPresenter(this, new FamilyTaskView() {
            @Override
            public void showLoadingProgressDialog() {

            }

            @Override
            public void showLoadingProgressDialog(String msg) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void getClassSelectList(ArrayList<HomeworkLimitSelectModel> homeworkLimitSelectModels) {
                // Kept so that gotoTaskScopeActivity can pass the same list to the scope screen.
                AddFamilyTaskActivity.this.homeworkLimitSelectModels = homeworkLimitSelectModels;
                boolean isSetText = false;
                if (homeworkLimitSelectModels != null && homeworkLimitSelectModels.size() > 0) {
                    // Each entry with isSelected 1 overwrites the ids and the label, so the last
                    // one wins. For example, with flags [0, 1, 1] the third entry is used.
                    for (int selectNum = 0; selectNum < homeworkLimitSelectModels.size(); selectNum++) {
                        HomeworkLimitSelectModel homeworkLimitSelectModel = homeworkLimitSelectModels.get(selectNum);
                        if (homeworkLimitSelectModel.getIsSelected() == 1) {
                            schoolId = homeworkLimitSelectModel.getSchoolId();
                            gradeId = homeworkLimitSelectModel.getGradeId();
                            classId = homeworkLimitSelectModel.getClassId();
                            mTvTaskRange.setText(homeworkLimitSelectModels.get(selectNum).getSelectName());
                            isSetText = true;
                        }
                    }

                    // With nothing preselected, the label falls back to "全部班级" and the ids come
                    // from the entry with exactly that name, the last one if there are several.
                    // The row is made clickable, and the return skips the single-entry check
                    // below.
                    if (!isSetText) {
                        mTvTaskRange.setText("全部班级");
                        for (int selFistNum = 0; selFistNum < homeworkLimitSelectModels.size(); selFistNum++) {
                            HomeworkLimitSelectModel homeworkLimitSelectModel = homeworkLimitSelectModels.get(selFistNum);
                            if (homeworkLimitSelectModel.getSelectName().equals("全部班级")) {
                                schoolId = homeworkLimitSelectModel.getSchoolId();
                                gradeId = homeworkLimitSelectModel.getGradeId();
                                classId = homeworkLimitSelectModel.getClassId();
                            }
                        }

                        mTvTaskRange.setOnClickListener(AddFamilyTaskActivity.this);
                        imgRight3.setVisibility(View.VISIBLE);
                        return;
                    }
                    // With one option that is already preselected there is nothing to choose, so
                    // the arrow is hidden and no click listener is attached.
                    if (homeworkLimitSelectModels.size() == 1) {
                        imgRight3.setVisibility(View.INVISIBLE);
                    } else {
                        imgRight3.setVisibility(View.VISIBLE);
                        mTvTaskRange.setOnClickListener(AddFamilyTaskActivity.this);
                    }
                }
            }

            // On failure the message is ignored and the page stays open with its data.
            @Override
            public void addHomeWork(boolean isSave, String message) {
                if (isSave) {
                    finish();
                }
            }
        });
    }

    /**
     * Routes every click registered in initView and in the scope callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_single_time_task:
                isSingle = true;
                mTvSingleTimeTask.setSelected(true);
                mTvLongTermTask.setSelected(false);
                rlFrequency.setVisibility(View.GONE);
                break;
            case R.id.tv_long_term_task:
                isSingle = false;
                mTvSingleTimeTask.setSelected(false);
                mTvLongTermTask.setSelected(true);
                rlFrequency.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_start_time://开始日期事件
                // Resets the calendar from the stored ints (month 0-based) so the dialog opens on
                // the last chosen start date.
                startCalendar.set(startYear, startMonth, startDay);
                showStartDatePickerDialog(this, 0, mTvStartTime, startCalendar);
                break;
            case R.id.tv_end_time://结束日期事件
                endCalendar.set(endYear, endMonth, endDay);
                showEndDatePickerDialog(this, 0, mTvEndTime, endCalendar);
                break;
            case R.id.tv_task_range://选择任务范围
                gotoTaskScopeActivity();
                break;
            case R.id.tv_task_frequency://选择重复频次
                gotoFrequencyAcivity();
                break;
            case com.ejhttpupload.R.id.re_return://返回键
                finish();
                break;
            // re_edit is the "发布" button set up in initView.
            case com.ejhttpupload.R.id.re_edit:
                addTaskModel();
                break;
            case R.id.tv_push_time://推送时间
                showTimePickerDialog(this, 0, mTvPushTime);
                break;
            case R.id.ll_unit:
                if (isShowUnit) {
                    showTaskUnitNameDialog(mUnitName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and publishes the task. The title is checked after trimming but sent untrimmed. Files
     * come from two sources: the file list (voice, link, attachments) and the image grid without
     * its placeholder. Links are never uploaded; every other file is uploaded first, and the task
     * is stored locally for the upload module.
     */
    private void addTaskModel() {
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.shortToastMessage("标题不能为空");
            return;
        }
        // parentId is the task id, the dynamicId of every file and the batch id of the upload
        // queue, which ties the stored task to its uploads.
        String parentId = UUID.randomUUID().toString();
        AddHomeworkModel addHomeworkModel = new AddHomeworkModel();
        addHomeworkModel.setId(parentId);
        addHomeworkModel.setTitle(mEtTitle.getText().toString());
        addHomeworkModel.setContent(mEtContent.getText().toString());
        addHomeworkModel.setIsSingle(isSingle ? 1 : 0);
        addHomeworkModel.setStartDate(mTvStartTime.getText().toString());
        addHomeworkModel.setEndDate(mTvEndTime.getText().toString());
        addHomeworkModel.setSchoolId(schoolId);
        addHomeworkModel.setGradeId(gradeId);
        addHomeworkModel.setClassId(classId);
        addHomeworkModel.setUnitName(mUnitName);

        // Days are numbered 1 to 7. The "每天" label or a selected flag at index 0 gives all seven.
        // Otherwise indices 0 and 1 are skipped and index i from 2 to 8 gives day i-1, so flags at
        // 2 and 4 give [1, 3]. An empty model list with another label gives an empty list.
        ArrayList<Integer> weeks = new ArrayList<>();
        if (mTvTaskFrequency.getText().equals("每天")) {
            weeks.add(1);
            weeks.add(2);
            weeks.add(3);
            weeks.add(4);
            weeks.add(5);
            weeks.add(6);
            weeks.add(7);
        } else {
            if (weekFrequencyModels != null && weekFrequencyModels.size() > 0) {
                if (weekFrequencyModels.get(0).isSelect() == true) {
                    weeks.add(1);
                    weeks.add(2);
                    weeks.add(3);
                    weeks.add(4);
                    weeks.add(5);
                    weeks.add(6);
                    weeks.add(7);
                } else {
                    for (int i = 0; i < weekFrequencyModels.size(); i++) {
                        if (i > 1) {
                            if (weekFrequencyModels.get(i).isSelect() == true) {
                                if (i == 2) {
                                    weeks.add(1);
                                } else if (i == 3) {
                                    weeks.add(2);
                                } else if (i == 4) {
                                    weeks.add(3);
                                } else if (i == 5) {
                                    weeks.add(4);
                                } else if (i == 6) {
                                    weeks.add(5);
                                } else if (i == 7) {
                                    weeks.add(6);
                                } else if (i == 8) {
                                    weeks.add(7);
                                }
                            }
                        }
                    }
                }
            }
        }
        addHomeworkModel.setWeekList(weeks);
        addHomeworkModel.setIsStatistics(cbStatistics.isChecked() ? 1 : 0);
        addHomeworkModel.setIsPublic(mVisibleSameClass.isChecked() ? 1 : 0);
        addHomeworkModel.setPushTime(mTvPushTime.getText().toString());
        addHomeworkModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
        // files collects the items to upload. linkFiles holds links, which skip the upload and are
        // appended afterwards.
        ArrayList<melvelor.teacher.familytasks.mvp.model.FileModel> files = new ArrayList<>();
        //附件
        ArrayList<melvelor.teacher.familytasks.mvp.model.FileModel> linkFiles = new ArrayList<>();
        if (fileAdapter != null) {
            // orderNum counts up from 1 across all file-list items, links included, while the
            // images below restart at 1 with their own counter. Voice, link, document gives 1, 2,
            // 3, with the link's 2 going to linkFiles.
            int filePosition = 1;
            for (FileModel model : fileAdapter.getMds()) {
                int fileType = getAccessoryFileType(model.getFileType());
                // Mapped type 2 comes only from local type 12 (link). The other types copy size,
                // duration, width and height, with the long values cast to int.
                if (fileType != 2) {
                    melvelor.teacher.familytasks.mvp.model.FileModel fileModel = new melvelor.teacher.familytasks.mvp.model.FileModel();
                    fileModel.setId(model.getFileId());
                    fileModel.setDynamicId(parentId);
                    fileModel.setFileName(model.getFileName());
                    fileModel.setFilePath(model.getFilePath());
                    fileModel.setFileType(fileType);
                    fileModel.setFileSize((int) model.getFileLength());
                    fileModel.setFileSecond((int) model.getVideoTime());
                    fileModel.setFileWidth(model.getWidth());
                    fileModel.setFileHeight(model.getHeight());
                    fileModel.setOrderNum(filePosition);
                    filePosition++;
                    files.add(fileModel);
                } else {
                    melvelor.teacher.familytasks.mvp.model.FileModel fileModel = new melvelor.teacher.familytasks.mvp.model.FileModel();
                    fileModel.setId(model.getFileId());
                    fileModel.setDynamicId(parentId);
                    fileModel.setFileName(model.getFileName());
                    fileModel.setFilePath(model.getFilePath());
                    fileModel.setFileType(fileType);
                    fileModel.setOrderNum(filePosition);
                    filePosition++;
                    linkFiles.add(fileModel);
                }
            }
        }
        //图片
        if (adapter != null) {
            ArrayList<FileModel> photos = adapter.getMds();
            if (photos != null && photos.size() > 0) {
                //加号占位
                ArrayList<FileModel> accessoryFileModels = new ArrayList<>();
                accessoryFileModels.addAll(photos);
                accessoryFileModels.remove(0);

                int position = 1;
                for (FileModel photo : accessoryFileModels) {
                    melvelor.teacher.familytasks.mvp.model.FileModel fileModel = new melvelor.teacher.familytasks.mvp.model.FileModel();
                    fileModel.setId(photo.getFileId());
                    fileModel.setDynamicId(parentId);
                    // Image names are replaced by a random UUID and not taken from the local file.
                    fileModel.setFileName(UUID.randomUUID().toString());
                    fileModel.setFilePath(photo.getFilePath());
                    fileModel.setFileType(getAccessoryFileType(photo.getFileType()));
                    fileModel.setFileSize((int) photo.getFileLength());
                    fileModel.setFileSecond((int) photo.getVideoTime());
                    fileModel.setFileWidth(photo.getWidth());
                    fileModel.setFileHeight(photo.getHeight());
                    fileModel.setOrderNum(position);
                    position++;
                    files.add(fileModel);
                }
            }
        }

        // With nothing to upload, the task is sent directly with only its links, or with an empty
        // list.
        if (files.size() == 0) {
            if (linkFiles.size() > 0) {
                files.addAll(linkFiles);
            }
            if (iFamilyTaskPresenter != null) {
                addHomeworkModel.setFileList(files);
                iFamilyTaskPresenter.addHomeWork(addHomeworkModel);
            }
        } else {
            ArrayList<UploadFileModel> uploadFiles = new ArrayList<>();
            for (melvelor.teacher.familytasks.mvp.model.FileModel fileModel : files) {
                //设置上传的参数
                UploadFileModel uploadFileModel = new UploadFileModel(fileModel.getFilePath().replace("file://", ""));
                uploadFileModel.setBatchdId(parentId);
                String uuid = UUID.randomUUID().toString();
                uploadFileModel.setServerId(uuid);
                String uploadUrl = FileUploadMethod.UploadCarveFileFormatUrl();
                uploadFileModel.setUploadUrl(uploadUrl);
                String extensionFile = uploadFileModel.getExtensionFile();
                String fileSavePath = UploadFileServerPath.pathTask + uploadFileModel.getServerId() + "." + extensionFile;
                uploadFileModel.setServerSavePath(fileSavePath);

                // Mapped type 1 is video, from local type 1.
                if (fileModel.getFileType() == 1) {
                    uploadFileModel.setIsVideo(true);
                } else {
                    uploadFileModel.setIsVideo(false);
                }
                uploadFileModel.setWaitWifi("0");
                uploadFileModel.setFileType(fileModel.getFileType());

                fileModel.setId(uuid);
                fileModel.setFilePath(fileSavePath);
                uploadFiles.add(uploadFileModel);
            }
            // Links are added after the loop so they are not uploaded but stay in the task's file
            // list.
            if (linkFiles.size() > 0) {
                files.addAll(linkFiles);
            }
            addHomeworkModel.setFileList(files);
            //上传队列数据
            FileUploadSqliteDal dal = new FileUploadSqliteDal(this);
            dal.addUploadContent(UUID.randomUUID().toString(), "", BaseApplication.getDate(System.currentTimeMillis()), 15,
                    GlobalVariable.getGlobalVariable().getActiveClassId(), "", parentId, GlobalVariable.getGlobalVariable().getTeacherId(), 0);
            dal.addTaskHttpUploadFile(uploadFiles, parentId);
            new TaskSqlitDal(this).addHomeWorkModel(addHomeworkModel, parentId);
            HttpUploadManage.getInstance(this).addUploadThread(uploadFiles, parentId, UploadResourcesType.家庭小任务);
            // mHandler is set when the activity is constructed and is not cleared anywhere here,
            // so the progress dialog shows for 2000 ms before the page closes while the upload
            // manager carries on.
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
                finish();
            }
        }
    }

    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
     * fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Both audio permission requests use code 0. Cancel closes the dialog; "去设置" opens this
        // app's settings and closes the page.
        if (requestCode == 0 && perms.size() > 0) {
            String message = "";
            for (String perm : perms) {
                if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                    message = getString(R.string.go_storage_location_rationale);
                    break;
                }
            }
            if (!TextUtils.isEmpty(message)) {
                //被关闭
                new MyAlertDialog().showAlertDialog(this, "提示：", message, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        finish();
                    }
                }).show();
            }
        }
    }

    /**
     * 跳转到选择频次的页面
     */
    private void gotoFrequencyAcivity() {
        // The result does not come back through onActivityResult but through the 选择重复频次 EventBus
        // event. The screen gets either the every-day flag or the current week models.
        Intent intent = new Intent(this, TaskFrequencyActivity.class);
        if (mTvTaskFrequency.getText().equals("每天")) {
            intent.putExtra("is_every_day", true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("week_frequency_model", weekFrequencyModels);
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 跳转到选择班级界面
     */
    private void gotoTaskScopeActivity() {
        // If the list is null or the label is empty, no flags change, and a null list goes into
        // the bundle as it is. The chosen scope returns through the 选择任务范围 EventBus event.
        Intent intent = new Intent(this, TaskScopeActivity.class);
        String textSel = mTvTaskRange.getText().toString();
        if (!TextUtils.isEmpty(textSel) && homeworkLimitSelectModels != null && homeworkLimitSelectModels.size() > 0) {
            for (int selectNum = 0; selectNum < homeworkLimitSelectModels.size(); selectNum++) {
                if (textSel.equals(homeworkLimitSelectModels.get(selectNum).getSelectName())) {
                    homeworkLimitSelectModels.get(selectNum).setIsSelected(1);
                } else {
                    homeworkLimitSelectModels.get(selectNum).setIsSelected(0);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("home_work_limit_select_model", homeworkLimitSelectModels);
        bundle.putString("home_work_limit_select_name", textSel);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * @param activity        activity
     * @param themeResId      style
     * @param tv              控件
     * @param calendar        Calendar 日期对象
     * @description 弹出开始日期选择框
     */
    public void showStartDatePickerDialog(Activity activity, int themeResId, final TextView tv, Calendar calendar) {
        // On set, the date is stored and formatted as zero-padded yyyy-MM-dd, so month 8 and day 9
        // give "-09-09". If DateUtils.timeDaySub reports the end before the new start, the end
        // ints and label are moved to the start so the range stays valid.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                AddFamilyTaskActivity.this.startYear = year;
                AddFamilyTaskActivity.this.startMonth = month;
                AddFamilyTaskActivity.this.startDay = dayOfMonth;
                String startDate = year + "-"
                        + ((month + 1) > 9 ? (month + 1) : ("0" + (month + 1))) + "-"
                        + ((dayOfMonth > 9) ? dayOfMonth : "0" + dayOfMonth);
                String endDate = endYear + "-"
                        + ((endMonth + 1) > 9 ? (endMonth + 1) : ("0" + (endMonth + 1))) + "-"
                        + ((endDay > 9) ? endDay : "0" + endDay);
                tv.setText(startDate);
                if (DateUtils.timeDaySub(startDate, endDate) < 0) {//开始时间大于结束时间
                    AddFamilyTaskActivity.this.endYear = AddFamilyTaskActivity.this.startYear;
                    AddFamilyTaskActivity.this.endMonth = AddFamilyTaskActivity.this.startMonth;
                    AddFamilyTaskActivity.this.endDay = AddFamilyTaskActivity.this.startDay;
                    mTvEndTime.setText(startDate);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();

        //设置可选的最小日期为当前日期
        String currDate = DateUtil.getCurrDate("yyyy-MM-dd");
        Date parse = DateUtil.stringtoDate(currDate, "yyyy-MM-dd");
        try {
            datePicker.setMinDate(parse.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }

    /**
     * @param activity        activity
     * @param themeResId      style
     * @param tv              控件
     * @param calendar        Calendar 日期对象
     * @description 弹出结束日期选择框
     */
    public void showEndDatePickerDialog(Activity activity, int themeResId, final TextView tv, Calendar calendar) {
        // Stores the chosen end date and writes it in the same zero-padded format as the start
        // picker.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                AddFamilyTaskActivity.this.endYear = year;
                AddFamilyTaskActivity.this.endMonth = month;
                AddFamilyTaskActivity.this.endDay = dayOfMonth;
                tv.setText(new StringBuilder().append(year).append("-")
                        .append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-")
                        .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();

        //设置可选的最小日期为开始日期
        Date parse = DateUtil.stringtoDate(startYear + "-"
                + ((startMonth + 1) > 9 ? (startMonth + 1) : ("0" + (startMonth + 1))) + "-"
                + ((startDay > 9) ? startDay : "0" + startDay), "yyyy-MM-dd");
        try {
            datePicker.setMinDate(parse.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }

    /**
     * @param activity        activity
     * @param themeResId      style
     * @param tv              控件
     * @description 弹出推送时间选择框
     */
    public void showTimePickerDialog(Activity activity, int themeResId, final TextView tv) {
        // Opens in 24-hour mode on the last chosen time. Hour 7 and minute 5 give "07:05"; this
        // label is what is sent as pushTime.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, themeResId, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                AddFamilyTaskActivity.this.mHourOfDay = hourOfDay;
                AddFamilyTaskActivity.this.mMinute = minute;
                //把整点和分钟拼接起来
                tv.setText(new StringBuilder().append((hourOfDay < 10) ? ("0" + hourOfDay) : hourOfDay).append(":")
                        .append((minute < 10) ? ("0" + minute) : minute));
            }
        }, mHourOfDay, mMinute, true);
        timePickerDialog.show();
    }

    /**
     * Stops any playback, releases speech conversion, and unregisters from EventBus to match
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
            itemVoicePlay = null;
        }
        VoiceConversionUtils.getInstance(this).onDestroy(this);
        EventBus.getDefault().unregister(this);
    }

    //EventBus事件回调
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel.getType() == E_Eventbus_Type.选择重复频次.ordinal()) {//接收重复频次选择数据
            ArrayList<WeekFrequencyModel> weekFrequencyModels = eventBusModel.getFrequencyModels();
            // The stored days are cleared first, so a null or empty list leaves no days selected.
            this.weekFrequencyModels.clear();
            if (weekFrequencyModels != null && weekFrequencyModels.size() > 0) {
                this.weekFrequencyModels.clear();
                this.weekFrequencyModels.addAll(weekFrequencyModels);
                if (weekFrequencyModels.get(0).isSelect() == true) {
                    mTvTaskFrequency.setText("每天");
                } else {
                    // Joins the names of the selected entries from index 2 on with "、" and drops
                    // the last separator. Entries 2 and 4 named X and Y give "X、Y"; if none is
                    // selected the label keeps its old text.
                    String checkText = "";
                    for (int i = 0; i < weekFrequencyModels.size(); i++) {
                        if (i > 1) {
                            if (weekFrequencyModels.get(i).isSelect() == true) {
                                checkText += weekFrequencyModels.get(i).getWeekName() + "、";
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(checkText)) {
                        String substring = checkText.substring(0, checkText.lastIndexOf("、"));
                        mTvTaskFrequency.setText(substring);
                    }
                }
            }
        } else if (eventBusModel.getType() == E_Eventbus_Type.选择任务范围.ordinal()) {
            // Takes the ids and the label from the chosen scope. These are the values addTaskModel
            // sends.
            HomeworkLimitSelectModel limitSelectModel = eventBusModel.getLimitSelectModel();
            mSelectModel = limitSelectModel;
            schoolId = mSelectModel.getSchoolId();
            gradeId = mSelectModel.getGradeId();
            classId = mSelectModel.getClassId();
            mTvTaskRange.setText(mSelectModel.getSelectName());
        }

    }

    @Override
    public void clickIndexFile(int i, ArrayList<FileModel> files) {
        ArrayList<MyPhotoModel> photoModels = new ArrayList<>();
        if (files != null && files.size() != 0) {
            String fileId = "";
            if (i > 0 && i < files.size()) {
                fileId = files.get(i).getFileId();
            }
            for (FileModel fileModel : files) {
                if (!TextUtils.isEmpty(fileModel.getFilePath())) {
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.isManage = 1;
                    myPhotoModel.photoPath = fileModel.getFilePath();
                    myPhotoModel.thumbnail = fileModel.getThumbnail();
                    myPhotoModel.isVideo = fileModel.getFileType() == 1;
                    myPhotoModel.id = fileModel.getFileId();
                    photoModels.add(myPhotoModel);
                }
            }
            int index = 0;
            if (!TextUtils.isEmpty(fileId)) {
                for (int j = 0; j < photoModels.size(); j++) {
                    if (fileId.equals(photoModels.get(j).id)) {
                        index = j;
                        break;
                    }
                }
            }
            Intent intent = new Intent(this, YearBookPhotoView.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", photoModels);
            bundle.putInt("ImagePosition", index);
            bundle.putBoolean("photo_is_show_del", false);
            bundle.putBoolean("is_class_photo", false);
            bundle.putBoolean("is_show_down", false);
            bundle.putBoolean("photo_is_show_more", false);
            bundle.putBoolean("is_show_cut", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void removeModelIndex(int i) {
        //图片删除
        if (adapter != null) {
            selectImageModels.clear();
            ArrayList<FileModel> fileMds = adapter.getMds();
            selectImageModels.addAll(fileMds);
            selectImageModels.remove(0);
        }
    }

    @Override
    public void addClick() {
        //显示弹出层
        showActionSheet();
    }

    /**
     * Written by the keyboard listener and read by onFocusChange to decide between showing the
     * speech panel and hiding its box.
     */
    private boolean isKeyBord = false;

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel app) {
        switch (app.MenuIcon) {
            case 0://图片
                LocalFileBundle bundle = new LocalFileBundle.LocalFileBundleBuilder()
                        .setRequestCode(ADD_PIC_OR_VIDEO).setActivity(this).setSelFileNum(50).setFileModels(selectImageModels).setLoaderType(0)
                        .setFromtype(0).setShowCutEdit(true).setVideoMaxTime(1800000).setSelSingleCut(true).build();
                bundle.startActivityForResult();
                break;
            case 1://附件
                if (selectFileModels != null && selectFileModels.size() >= 9) {
                    ToastUtils.shortToastMessage("最多添加9个附件");
                    return;
                }
                Bundle accessoryBundle = new Bundle();
                accessoryBundle.putInt("SEL_FILE_SIZE", 100);
                accessoryBundle.putInt("SEL_FILE_MAX_NUM", 9);
                if (fileAdapter != null) {
                    accessoryBundle.putParcelableArrayList("sel_file_sel_models", selectFileModels);
                }
                Intent accessoryIntent = new Intent(this, FileSearchingActivity.class).putExtras(accessoryBundle);
                startActivityForResult(accessoryIntent, SEL_ACCESSORY_TYPE);
                break;
            case 2://语音
                if (selectFileVoiceModels != null && selectFileVoiceModels.size() >= 1) {
                    ToastUtils.shortToastMessage("最多添加1个语音");
                    return;
                }
                // Only reveals the recording panel. Its callback set in initView adds the
                // recording.
                mVoiceRecordingLayout.setVisibility(View.VISIBLE);
                break;
            case 3://链接
                if (selectFileLinkModels != null && selectFileLinkModels.size() >= 1) {
                    ToastUtils.shortToastMessage("最多添加1个链接");
                    return;
                }
                InputTaskLinkDialogFragment linkDialogFragment = new InputTaskLinkDialogFragment();
                linkDialogFragment.setInputTaskLinkListener(new InputTaskLinkDialogFragment.OnInputTaskLinkListener() {
                    @Override
                    public void inputTaskLink(String linkName, String linkUrl) {
                        // A link needs a URL, and its name falls back to the URL. Type 12 marks a
                        // link, which maps to 2 and is never uploaded. It replaces any earlier
                        // link in selectFileLinkModels and goes to the top of the file list.
                        if (!TextUtils.isEmpty(linkUrl) && fileAdapter != null) {
                            FileModel model = new FileModel();
                            model.setFileId(UUID.randomUUID().toString());
                            model.setFileName(TextUtils.isEmpty(linkName) ? linkUrl : linkName);
                            model.setFilePath(linkUrl);
                            model.setSortType(1);
                            model.setFileType(12);
                            selectFileLinkModels.clear();
                            selectFileLinkModels.add(model);
                            fileAdapter.addDataModelIndex(model, 0);
                        }
                    }
                });
                linkDialogFragment.show(getSupportFragmentManager(), "linkDialogFragment");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_PIC_OR_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<FileModel> fileMds = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                        if (fileMds != null && fileMds.size() > 0) {
                            selectImageModels.clear();
                            selectImageModels.addAll(fileMds);
                            // The placeholder is inserted only after the copy into
                            // selectImageModels, so that list never holds it.
                            fileMds.add(0, new FileModel());
                            adapter.initMDatas(fileMds);
                        } else {
                            selectImageModels.clear();
                            FileModel fileModel = new FileModel();
                            ArrayList<FileModel> mds = new ArrayList<>();
                            mds.add(fileModel);
                            adapter.initMDatas(mds);
                        }
                    }
                }
                break;
            case SEL_ACCESSORY_TYPE:
                lintSelAccessory(data);
                break;
            default:
                break;
        }
    }

    private void lintSelAccessory(@Nullable Intent data) {
        // Rebuilds the file list in the order voice, link, attachments, replacing whatever the
        // adapter held. selectFileModels becomes exactly the returned selection.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
        selectFileModels.clear();
        selectFileModels.addAll(fileModels);
        ArrayList<FileModel> files = new ArrayList<>();
        files.addAll(selectFileVoiceModels);
        files.addAll(selectFileLinkModels);
        files.addAll(fileModels);
        if (fileAdapter != null) {
            fileAdapter.initMDatas(files);
        }
    }

    private void showTaskUnitNameDialog(String unitName) {
        //弹出输入单位名称框
        InputTaskUnitDialogFragment unitDialogFragment = new InputTaskUnitDialogFragment();
        unitDialogFragment.setListener(new InputTaskUnitDialogFragment.OnInputUnitNameListener() {
            @Override
            public void inputUnitName(String unitName) {
                mUnitName = unitName;
                tvUnitName.setText("单位：" + unitName);
            }
        });
        unitDialogFragment.setUnitName(unitName);
        unitDialogFragment.show(getSupportFragmentManager(), "unitDialogFragment");
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancle) {

    }

    public void showActionSheet() {
        // Menu items come from MenuDAL.getTaskMenu, and their MenuIcon values are what
        // onOtherButtonClick switches on.
        ArrayList<MenuModel> taskMenu = MenuDAL.getTaskMenu();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getResources().getString(R.string.tv_cancle_text))
                .setOtherButtonTitles(taskMenu).setCancelableOnTouchOutside(true)
                .setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void removeItem(final int position, String fileId) {
        // Re-attaches and refreshes the adapter, then removes fileId from whichever selection list
        // holds it, so the limits in onOtherButtonClick count correctly again. A removed voice
        // recording also has its local file deleted.
        recyclerViewFile.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
        if (selectFileModels != null && selectFileModels.size() > 0) {
            for (int j = 0; j < selectFileModels.size(); j++) {
                if (fileId.equals(selectFileModels.get(j).getFileId())) {
                    selectFileModels.remove(j);
                    break;
                }
            }
        }
        if (selectFileLinkModels != null && selectFileLinkModels.size() > 0) {
            for (int j = 0; j < selectFileLinkModels.size(); j++) {
                if (fileId.equals(selectFileLinkModels.get(j).getFileId())) {
                    selectFileLinkModels.remove(j);
                    break;
                }
            }
        }
        //语音
        if (selectFileVoiceModels != null && selectFileVoiceModels.size() > 0) {
            for (int k = 0; k < selectFileVoiceModels.size(); k++) {
                if (fileId.equals(selectFileVoiceModels.get(k).getFileId())) {
                    String path = selectFileVoiceModels.get(k).getFilePath();
                    delFile(path);
                    selectFileVoiceModels.remove(k);
                    break;
                }
            }
        }
    }

    private void delFile(String path) {
        // Deletes only when the path is non-empty and the file exists. The boolean result of
        // delete is not checked.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Per EditText, the text as it stood before the current utterance. Partial results are added
     * to this base, so each update replaces the previous partial text instead of piling up.
     */
    private HashMap<EditText, String> mHashMap = new HashMap<>();

    @Override
    public void onEvent(String s, String s1, byte[] bytes, int i, int i1) {
        try {
            String result;
            if (s.equals("asr.loaded")) {
            } else if (s.equals("asr.unloaded")) {
            } else if (s.equals("asr.ready")) {
            } else if (s.equals("asr.begin")) {
                //开始识别
                String oldSubtitle = mFocusEditText.getText().toString();
                mHashMap.put(mFocusEditText, oldSubtitle);
            } else if (s.equals("asr.end")) {
            } else if (s.equals("asr.partial")) {
                RecogResult recogResult = RecogResult.parseJson(s1);
                if (recogResult == null) {
                    return;
                }
                String[] results = recogResult.getResultsRecognition();
                if (mFocusEditText == null) {
                    return;
                }
                if (!mHashMap.containsKey(mFocusEditText)) {
                    mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
                }
                if (recogResult.isFinalResult()) {//一句话只调用一次
                    // Only the first candidate is used. After a final result the cursor goes to
                    // the end and the base moves forward, so the next sentence is appended after
                    // it.
                    result = mHashMap.get(mFocusEditText) + results[0];
                    mFocusEditText.setText(result);
                    mFocusEditText.setSelection(mFocusEditText.getText().length());
                    String oldSubtitle = mFocusEditText.getText().toString();
                    mHashMap.put(mFocusEditText, oldSubtitle);
                } else if (recogResult.isPartialResult()) {
                    result = mHashMap.get(mFocusEditText) + results[0];
                    mFocusEditText.setText(result);
                    mFocusEditText.setSelection(mFocusEditText.getText().length());
                } else if (recogResult.isNluResult()) {
                    //nlu

                }
            } else if (s.equals("asr.finish") || s.equals("asr.long-speech.finish")) {
                //结束
            } else if (s.equals("asr.exit")) {
                // On exit, recognition restarts while mVoiceLayout.isDown() is true and is paused
                // otherwise.
                if (!mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).onPuse();
                }
                if (mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).start();
                }
            } else if (s.equals("asr.volume")) {  //音量

            } else if (s.equals("asr.audio")) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {
            if (hasFocus) {//EditText
                mFocusEditText = (EditText) view;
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

    /**
     * 暂停时停止语音播放
     */
    @Override
    protected void onPause() {
        // Only stops playback and keeps the player for reuse. onDestroy releases it.
        super.onPause();
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
        }
    }

    //获取正在播放语音的状态
    @Override
    public void voiceItemPlayCallBack(FileModel model) {
        // A single player is reused: it is pointed at the tapped item's id, path and play flag,
        // then told to play. It reports back through startVoicePlay and stopVoicePlay with that
        // id.
        if (model == null) {
            return;
        }
        if (itemVoicePlay == null) {
            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);
            itemVoicePlay.setSourceId(model.getFileId());
            itemVoicePlay.setSourceUrl(model.getFilePath());
            itemVoicePlay.setVoicePlay(model.isVoicePlay());
        } else {
            itemVoicePlay.setSourceId(model.getFileId());
            itemVoicePlay.setSourceUrl(model.getFilePath());
            itemVoicePlay.setVoicePlay(model.isVoicePlay());
        }
        itemVoicePlay.voicePlay();
    }

    @Override
    public void itemFileClickCallBack(FileModel model) {

    }

    @Override
    public void clearAllVoicePlay() {

    }

    @Override
    public void startVoicePlay(String s) {
        // s is the source id set in voiceItemPlayCallBack, which the adapter uses to mark the
        // matching row as playing.
        if (fileAdapter != null) {
            fileAdapter.startAccessoryVoicePlay(s);
        }
    }

    @Override
    public void stopVoicePlay(String s) {
        if (fileAdapter != null) {
            fileAdapter.stopAccessoryVoicePlay(s);
        }
    }

    private int getAccessoryFileType(int fileType) {
        // Maps local types to the codes sent with the task: 0 image to 0, 1 video to 1, 11 voice
        // to 3, 12 link to 2, any other value to 4 (attachment). Local type 5 therefore becomes 4,
        // and the initial 1 is always overwritten.
        int type = 1;
        if (fileType == 0) {//图片
            type = 0;
        } else if (fileType == 1) {//视频
            type = 1;
        } else if (fileType == 11) {//语音
            type = 3;
        } else if (fileType == 12) {//链接
            type = 2;
        } else {//附件
            type = 4;
        }
        return type;
    }

    private static class MyHandler extends Handler {
        /**
         * Keeps the activity only through a WeakReference, and handleMessage just defers to
         * Handler. In this class it is used only for the delayed close in addTaskModel.
         */
        WeakReference<AppCompatActivity> weakReference;

        MyHandler(AppCompatActivity appCompatActivity) {
            weakReference = new WeakReference<>(appCompatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * posted runnables run on the main thread.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
