/*
 * Lets a teacher create, edit or convert an observation record. It fills the form from intent
 * extras, lets the user pick a background, time, students, target areas and media, and submits the
 * record as a draft or as published. fromType is read once in initData and decides which fields
 * are prefilled, which id is reused and whether an update or an add is sent. Picking a time or a
 * photo date can auto-fill the time and background from the local day-activity table, but three
 * flags block this once the user has typed a background, picked a plan activity or picked a time.
 * Voice recognition writes into whichever of three text fields has focus. On submit, local media
 * are queued for upload along with a locally saved record; otherwise the presenter sends the
 * record and postAddRecord or postUpdateRecord handles success.
 */
package melvelor.teacher.observation.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.melvelor.common.UploadFileModel;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ActivityCollector;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.alert.GrowingDefaultAlertDialog;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.SimpleItemTouchHelperCallback;
import com.eldevio.medialibrary.FileLintUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.observation.adapter.ObsTargetSetAdapter;
import melvelor.teacher.observation.adapter.SelFileAdapter;
import melvelor.teacher.observation.mvp.event.ObservationEventData;
import melvelor.teacher.observation.mvp.model.record.AddRecordV2Model;
import melvelor.teacher.observation.mvp.model.record.GuideTargetModel;
import melvelor.teacher.observation.mvp.model.record.ObsFileModel;
import melvelor.teacher.observation.mvp.model.record.ObsStudentModel;
import melvelor.teacher.observation.mvp.presenter.IObservationContract;
import melvelor.teacher.observation.mvp.presenter.ObservationRecordAddPresenter;
import melvelor.teacher.observation.mvp.sql.ObservationDal;
import melvelor.teacher.teachermanage.model.CustomTypeListModel;
import melvelor.teacher.teachermanage.model.DayActivityModel;
import melvelor.teacher.teachermanage.sqlitedal.RecordDbControl;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 观察记录新增
 * 备注：此Activity既可以添加，也可以修改，也用来针对存草稿和发布
 */
public class AddObservationRecordActivity extends MVPBaseActivity<IObservationContract.IAddObservationRecordView, ObservationRecordAddPresenter>
        implements View.OnClickListener, SelFileAdapter.OnItemClickListener,
        EventListener, View.OnFocusChangeListener
        , IObservationContract.IAddObservationRecordView, ObsTargetSetAdapter.OnObsTargetListener,
        EasyPermissions.PermissionCallbacks {

    /*Bundle*/
    public static final String FROM_TYPE = "FROM_TYPE";                                 //页面来源
    public static final String ADD_RECORD_V2_MODEL = "ADD_RECORD_V2_MODEL";                 //页面来源字段
    public static final String DYNAMIC_MODEL = "DYNAMIC_MODEL";                         //页面来源字段

    /**
     * Request codes checked in onActivityResult. Each one routes the returned Intent to
     * lintSelFile, lintSelObsFromStudent or lintSelField.
     */
    private static final int SEL_IMG_VIDEO_TYPE = 102;                                  //选择图片或者视频
    private static final int FLAG_SEL_OBS_FROM_STUDENT = 101;                            //选择观察对象
    private static final int FLAG_SEL_OBS_FIELD = 103;                                   //选择观察领域

    /*View*/
    private RelativeLayout mReReturn, mReEdit, mReTitleBar;
    private TextView mTvTitle, mTvEdit, mTvSaveDraft;                                    //标题
    private TextView mTvSelOBackground;                                                  //选择背景按钮
    private EditText mEditObservationBackground;                                         //观察背景
    private TextView mTvObservationDay, mTvSelObservationDay, mTvObservationObject;      //观察时间
    private ConstraintLayout mCObservationObject, mCObsField;
    private LinearLayout mLlObservationObject;                                           //观察对象
    private TextView mTvSelOObjectNum;                                                   //选择观察对象,显示数量
    private TextView mTvObservationRecord;                                               //观察记录
    private EditText mEditObservationRecord;                                             //观察记录编辑
    private RecyclerView mRecyclerObservationRecordView;                                 //记录照片
    private View mVLineOne;                                                              //分界线1
    private TextView mTvAnalysisEvaluation;                                              //分析记录
    private EditText mEditAnalysisEvaluation;                                            //分析编辑
    private View mVLineTwo;                                                              //分界线2
    private TextView mTvSupportStrategy;                                                 //支持策略
    private EditText mEditSupportStrategy;                                               //支持策略编辑

    private TextView mTvSelOField;                                                        //选择观察领域
    private RecyclerView mRecyclerObsFieldView;                                          //观察领域展示
    private VoiceConversionLayout mVoiceLayout;

    /*Adapter*/
    private SelFileAdapter selFileAdapter;                                              //选择文件适配器
    private ObsTargetSetAdapter obsTargetSetAdapter;                                     //观察领域适配器
    /*数据库*/
    private RecordDbControl dbControl;                                                 //活动 数据库

    /*Model*/
    private AddRecordV2Model addRecordV2Model;                                          //统一使用该model实现添加/修改
    /**
     * Id of the shared post this record was converted from. linePost reuses it as the record id
     * when fromType is 2.
     */
    private String dynamicId;                                                           //动态ID
    private ArrayList<ObsStudentModel> obsStudentModels;                                  //观察对象
    /**
     * Read once in initData from FROM_TYPE and stays 0 when the extra or the whole Bundle is
     * absent. It decides the prefill, the id chosen in linePost, whether update or add is posted,
     * and whether back shows the discard prompt.
     */
    private int fromType;                                                               //1:修改  0:添加 2：动态数据操作
    private ObservationDal observationDal;                                              //数据库控制操作类

    /**
     * Kept in step with the background by setActivity, lintDayActivityModel and onEventMainThread.
     * linePost sends only weekActivityId; the name is held apart from the editable background
     * text.
     */
    private String weekActivityName = "";                                               //周计划活动名称
    private String weekActivityId = "";                                                //周计划活动Id
    /**
     * Null until a selection or an edited record supplies it. After changeTargetItem it is the
     * adapter's own list, so removals made in the adapter show up here.
     */
    private ArrayList<GuideTargetModel> targetModels;                                   //观察领域
    /**
     * Follows the soft keyboard through SoftKeyBoardListener. onFocusChange uses it to decide
     * whether a newly focused field shows the voice bar.
     */
    private boolean isKeyBord = false;

    /**
     * Per-field snapshot of the text before the current utterance. Recognition results are
     * appended to this snapshot rather than to the live text, so each partial result replaces the
     * previous one instead of piling up.
     */
    private final HashMap<EditText, String> mHashMap = new HashMap<>();                //获取语音转文字的数据信息
    /**
     * Set only through onFocusChange, which is registered on the record, analysis and strategy
     * fields. Voice input therefore never targets the background field. Null while none of the
     * three has focus.
     */
    private EditText mFocusEditText;

    /**
     * Three guard flags that stop automatic time and background filling. isUpdateTimeForUser and
     * isSelObsPlan are only ever set to true in this class. isInputObsBackground follows whether
     * the background text is non-empty after each change.
     */
    private boolean isUpdateTimeForUser = false;                                        //是否通过用户选择修改时间
    private boolean isInputObsBackground = false;                                       //是否用户输入了背景
    private boolean isSelObsPlan = false;                                               //是否从教学计划选择了背景

    /**
     * initView must run before initData, because the prefill methods write to views and adapters
     * that initView creates. The EventBus registration here is matched by the unregister in
     * onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_observation_record);
        //注册Eventbus
        EventBus.getDefault().register(this);
        //初始化控件
        initView();
        //初始化数据
        initData();

        // Initialises the speech engine with this activity as both context and EventListener, so
        // recognition events arrive in onEvent.
        VoiceConversionUtils.getInstance(this).init(this, this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取传递过来的数据
        Bundle extras = getIntent().getExtras();
        // Without extras fromType stays 0 and the screen behaves as a new record.
        if (extras != null) {
            //fromType 页面操作方式
            fromType = extras.getInt(FROM_TYPE, 0);
            // If ADD_RECORD_V2_MODEL is missing, the form stays empty while still in edit mode,
            // and linePost then returns without sending because addRecordV2Model is null.
            if (fromType == 1) { //修改跳转
                addRecordV2Model = extras.getParcelable(ADD_RECORD_V2_MODEL);
                if (addRecordV2Model != null) {
                    //展示数据
                    lintAddRecordV2Model();
                }
            } else if (fromType == 2) { //动态数据操作转跳转过来

                // The dynamic model arrives as a Serializable, while the edit model is a
                // Parcelable.
                DynamicModel dynamicModel = (DynamicModel) extras.getSerializable(DYNAMIC_MODEL);
                if (dynamicModel != null) {
                    //将数据传到界面展示
                    lintDynamicModel(dynamicModel);
                }
            }
        }

        // Only new records get the current time; edit and conversion modes take their time from
        // the passed model. The pattern must match the yyyy年MM月dd日 HH:mm pattern that linePost and
        // selObsDay parse back.
        if (fromType == 0) {
            //设置当前时间
            String currDate = DateUtils.getCurrDate("yyyy年MM月dd日 HH:mm");
            mTvSelObservationDay.setText(currDate);
        }
    }

    /**
     * 根据输入的时间设置背景观察名
     *
     * @param dateStr
     */
    private void setActivity(String dateStr) {
        //读取数据库
        if (dbControl == null) {
            // The database helper is created on the first lookup and reused after that.
            dbControl = new RecordDbControl(this);
        }
        // Loads the activities stored locally for the day and searches for the first one whose
        // start–end window contains dateStr.
        ArrayList<DayActivityModel> dayActivityModels = dbControl.getDayActivityModels();//读取本地当天已经选择的活动
        DayActivityModel temp = null;
        if (dayActivityModels != null && dayActivityModels.size() > 0) {
            // Each window's bounds join today's date with the activity's start and end clock
            // times, whatever day dateStr names. For example, start 09:00 and end 10:00 become
            // today's date plus 09:00 and today's date plus 10:00.
            String currDate = DateUtils.getCurrDate("yyyy年MM月dd日");
            //判断时间是否在活动时间之内
            for (int i = 0; i < dayActivityModels.size(); i++) {
                DayActivityModel dayModel = dayActivityModels.get(i);
                //判断当前时间是否在活动时间内容
                boolean isIn = DateUtils.isInPeriodOfIntervalTime2(currDate + " " + dayModel.getActivityTypeStartTime(),
                        currDate + " " + dayModel.getActivityTypeEndTime(), dateStr);
                // The first match wins; later activities with overlapping windows are not
                // considered.
                if (isIn) {
                    temp = dayModel;//表示找到对应的时间段
                    break;
                }
            }
        }

        // With a match, the activity's id, and possibly its name, are applied. Without one, the
        // week activity is cleared but the time is still shown.
        if (temp != null) {
            lintDayActivityModel(temp, dateStr);
        } else {
            //表示没有找到对应的时间段
            mTvSelObservationDay.setText(TextUtils.isEmpty(dateStr) ? "" : dateStr);
            // The id and name are cleared before the guards below, so they reset even when the
            // background text is kept.
            weekActivityId = "";
            weekActivityName = "";
            // A background picked from the plan or typed by the user is kept; only an empty or
            // auto-filled one reaches the clearing below.
            if (isSelObsPlan) {
                return;
            }

            if (isInputObsBackground) { //用户输入了背景
                return;
            }

            // Clearing passes through obsTextWatcher, which sets isInputObsBackground back to
            // false.
            mEditObservationBackground.setText("");
        }
    }

    /**
     * 展示值
     *
     * @param lAM 根据时间查询到对应的信息
     */
    private void lintDayActivityModel(DayActivityModel lAM, String dateStr) {
        if (lAM == null) {
            return;
        }
        //获取对应的活动类型
        weekActivityId = lAM.getActivityId();

        // The time is shown before the guards, so it updates even when the background text is
        // kept.
        mTvSelObservationDay.setText(dateStr);

        // Unlike weekActivityId, the name and the background text obey the same guards as in
        // setActivity.
        if (isSelObsPlan) {
            return;
        }

        if (isInputObsBackground) { //用户输入了背景
            return;
        }

        weekActivityName = lAM.getActivityName();
        // This setText goes through obsTextWatcher, which sets isInputObsBackground to true for
        // any non-empty name. After one auto-fill, later lookups therefore treat the background as
        // typed and stop replacing it.
        mEditObservationBackground.setText(!TextUtils.isEmpty(lAM.getActivityName()) ? lAM.getActivityName() : "");
        mEditObservationBackground.setSelection(mEditObservationBackground.getText().length());
    }

    /**
     * 轻记录展示
     *
     * @param dynamicModel lintDynamicModel
     */
    private void lintDynamicModel(DynamicModel dynamicModel) {
        //获取 dynamicModel
        dynamicId = dynamicModel.getDynamicId(); //动态ID
        /* 展示 动态标题title */
        String dynamicTitle = dynamicModel.getDynamicTitle();//动态标题title
        // Through obsTextWatcher, a non-empty title counts as a typed background and blocks later
        // auto-fill.
        mEditObservationBackground.setText(dynamicTitle);
        /* 动态时间 展示 */
        String addDate = dynamicModel.getAddDate(); //动态时间
        // Converts the post's yyyy-MM-dd HH:mm:ss time to the display pattern. If parsing throws,
        // the raw string is shown unchanged.
        try {
            Date date = DateUtils.stringtoDate(addDate, "yyyy-MM-dd HH:mm:ss");
            addDate = DateUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvSelObservationDay.setText(addDate);
        /* 动态分享文本内容展示 */
        String dynamicContent = dynamicModel.getContent();//动态分享文本内容
        mEditObservationRecord.setText(dynamicContent);
        /* 动态分享图片 */
        List<PhotoModel> imageList = dynamicModel.getImageList(); //动态分享图片
        // Images become type 0 entries marked as server files, each with a fresh random id.
        // linePost therefore reuses their paths instead of uploading them.
        if (imageList != null && imageList.size() > 0) {
            ArrayList<FileModel> fileModels = new ArrayList<>();
            for (PhotoModel photoModel : imageList) {
                FileModel fileModel = new FileModel();
                fileModel.setFileType(0);
                fileModel.setServerSource(true);
                fileModel.setFileId(UUID.randomUUID().toString());
                fileModel.setFileName(photoModel.getPhotoName());
                fileModel.setThumbnail(photoModel.getThumbnail());
                fileModel.setFilePath(photoModel.getPhotoPath());
                fileModel.setVideoTime(0L);
                fileModel.setWidth((int) photoModel.getPhotoWidth());
                fileModel.setHeight((int) photoModel.getPhotoHeight());
                fileModels.add(fileModel);
            }
            // linePost and itemClickCallBack drop index 0 of the adapter list as the add slot,
            // which initView placed before these entries.
            selFileAdapter.addDataModel(fileModels);
        }

        /* 动态分享的 视频 */
        List<DynamicVideoModel> videoList = dynamicModel.getVideoList(); //动态分享的 视频
        // Videos become type 1 entries pointing at the mp4 URL. Unlike the image branch, no video
        // time is set here.
        if (videoList != null && videoList.size() > 0) {
            ArrayList<FileModel> fileModels = new ArrayList<>();
            for (DynamicVideoModel videoModel : videoList) {
                FileModel fileModel = new FileModel();
                fileModel.setFileType(1);
                fileModel.setServerSource(true);
                fileModel.setFileId(UUID.randomUUID().toString());
                fileModel.setFileName(videoModel.getVideoName());
                fileModel.setThumbnail(videoModel.getThumbnail());
                fileModel.setFilePath(videoModel.getMp4Url());
                fileModel.setWidth((int) videoModel.getPhotoWidth());
                fileModel.setHeight((int) videoModel.getPhotoHeight());
                fileModels.add(fileModel);
            }
            selFileAdapter.addDataModel(fileModels);
        }
    }

    /**
     * 传递过来的数据展示AddRecordV2Model 中
     */
    private void lintAddRecordV2Model() {

        // Setting the saved name passes through obsTextWatcher, so a non-empty name counts as
        // typed and later auto-fill leaves it alone.
        String obsName = addRecordV2Model.getObsName();
        /* 设置观察背景名 */
        mEditObservationBackground.setText(obsName);

        // The saved activity id is carried over, so an edit without a new plan pick keeps the
        // original link.
        weekActivityId = addRecordV2Model.getWeekActivityId();
        /* 观察时间 */
        long obsTime = addRecordV2Model.getObsTime();
        // obsTime is in epoch milliseconds. It is shown in the same pattern that linePost parses
        // back into milliseconds.
        Date date = new Date();
        date.setTime(obsTime);
        String obsTimeStr = DateUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
        mTvSelObservationDay.setText(obsTimeStr);//设置观察时间

        /* 观察对象 */
        obsStudentModels = (ArrayList<ObsStudentModel>) addRecordV2Model.getStudentList();
        // Each student is flagged as selected. The same list is what onClick hands to the student
        // picker.
        if (obsStudentModels != null && obsStudentModels.size() > 0) {
            for (ObsStudentModel censusStudentListModel : obsStudentModels) {
                censusStudentListModel.setSel(true);
            }
        }
        //展示观察对象
        lintObsStudentModels();

        /* 观察领域 */
        targetModels = (ArrayList<GuideTargetModel>) addRecordV2Model.getGuideTargetList();
        // Column count: one target gives 1 column, two give 2, and three or more give 3. The same
        // rule is used in lintSelField and changeTargetItem.
        if (targetModels != null && targetModels.size() > 0) {
            mRecyclerObsFieldView.setLayoutManager(new GridLayoutManager(this, (targetModels.size() > 2 ? 3 :
                    (targetModels.size() == 1 ? 1 : 2))));
            obsTargetSetAdapter.initMDatas(targetModels);
            //修改提示
            mTvSelOField.setHint("");
        } else {
            //清空数据
            obsTargetSetAdapter.deleteMDatas();
            mTvSelOField.setHint("请选择");
        }

        /* 观察记录 */
        String obsContent = addRecordV2Model.getObsContent();
        mEditObservationRecord.setText(obsContent);

        /* 文件 */
        List<ObsFileModel> fileList = addRecordV2Model.getFileList();
        // Server files keep their original ids, sizes, durations, dimensions and extensions, so
        // linePost can send them back without re-uploading.
        if (fileList != null && fileList.size() > 0) {
            ArrayList<FileModel> fileModels = new ArrayList<>();
            for (ObsFileModel observationFileViewModel : fileList) {
                FileModel fileModel = new FileModel();
                fileModel.setFileType(observationFileViewModel.getFileType());
                fileModel.setServerSource(true);
                fileModel.setFileId(observationFileViewModel.getId());
                fileModel.setFileName(observationFileViewModel.getFileName());
                fileModel.setThumbnail(observationFileViewModel.getThumbnail());
                fileModel.setFilePath(observationFileViewModel.getFilePath());
                fileModel.setFileLength(observationFileViewModel.getFileSize());
                fileModel.setVideoTime(observationFileViewModel.getFileSecond());
                fileModel.setWidth(observationFileViewModel.getFileWidth());
                fileModel.setHeight(observationFileViewModel.getFileHeight());
                fileModel.setExtension(observationFileViewModel.getExtension());

                fileModels.add(fileModel);
            }
            selFileAdapter.addDataModel(fileModels);
        }

        /* 分析与评估 */
        String analysisEvaluation = addRecordV2Model.getAnalysisEvaluation();
        mEditAnalysisEvaluation.setText(analysisEvaluation);
        /* 支持策略 */
        String supportStrategy = addRecordV2Model.getSupportStrategy();
        mEditSupportStrategy.setText(supportStrategy);
    }


    @Override
    protected ObservationRecordAddPresenter createPresenter() {
        // attachView binds this activity as the view that receives postAddRecord and
        // postUpdateRecord.
        ObservationRecordAddPresenter recordAddPresenter = new ObservationRecordAddPresenter(this);
        recordAddPresenter.attachView(this);
        return recordAddPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销Eventbus
        EventBus.getDefault().unregister(this);
        // Releases the speech engine tied to this activity after EventBus stops delivering to it.
        VoiceConversionUtils.getInstance(this).onDestroy(this);
    }

    /**
     * 选择观察条件，从教学计划选择
     *
     * @param customTypeListModel
     */
    public void onEventMainThread(CustomTypeListModel customTypeListModel) {

        // EventBus delivers posted CustomTypeListModel events here on the main thread, as its
        // onEventMainThread naming implies.
        if (customTypeListModel != null) {
            String weekActivityName = "";
            String startTime = "";
            String time;
            // The start time comes from the type model; the name, id and date come from the list
            // model. Missing parts stay empty strings.
            if (customTypeListModel.getTypeModel() != null) {
                startTime = customTypeListModel.getTypeModel().getStartTime();
            }
            if (customTypeListModel.getListModel() != null) {
                //活动名称
                weekActivityName = customTypeListModel.getListModel().getActivityName();
                //活动ID
                weekActivityId = customTypeListModel.getListModel().getId();
                //时间
                if (customTypeListModel.getListModel().isWholeWeek()) {
                    // For a whole-week activity, today's date is joined with the start time in
                    // place of the activity's own date.
                    time = DateUtils.getCurrDate("yyyy年MM月dd日") + " " + startTime;
                } else {
                    time = customTypeListModel.getListModel().getActivityDate() + " " + startTime;
                }
            } else {
                // With no list model the time is empty and the background is cleared as well.
                time = "";
            }
            /* 设置活动名称 */
            this.weekActivityName = weekActivityName;
            // The watcher is detached around setText, so a plan name is not counted as typed input
            // and is not cut to 20 characters. isSelObsPlan below records the pick instead.
            mEditObservationBackground.removeTextChangedListener(obsTextWatcher);
            mEditObservationBackground.setText(weekActivityName);
            mEditObservationBackground.setSelection(weekActivityName.length());
            mEditObservationBackground.addTextChangedListener(obsTextWatcher);

            // The time is left alone in edit mode, or once the user has picked a time by hand.
            if (fromType != 1 && !isUpdateTimeForUser) {
                // Dates with dashes are converted from yyyy-MM-dd HH:mm to the display pattern.
                // Other strings, including an empty time, are shown as they are.
                if (time.contains("-")) {
                    //转时间
                    Date date = DateUtils.stringtoDate(time, "yyyy-MM-dd HH:mm");
                    //设置给显示
                    time = DateUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
                }
                mTvSelObservationDay.setText(time);
            }
            // Set even when no list model was present, which blocks later photo and day-activity
            // background filling.
            isSelObsPlan = true;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Title-bar ids come from a separate library R class, while the draft button and form ids
        // come from the app's own R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);           //退出返回
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);                   //标题
        mTvTitle.setText("观察记录");
        mTvSaveDraft = (TextView) findViewById(R.id.tv_save_draft);          //存草稿
        mTvSaveDraft.setOnClickListener(this);
        mTvSaveDraft.setText("存草稿");
        mTvSaveDraft.setTextColor(Color.parseColor("#38C1BA"));
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);                     //发布
        mTvEdit.setOnClickListener(this);
        mTvEdit.setText("发布");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReTitleBar = (RelativeLayout) findViewById(R.id.re_title_bar);
        /* 观察背景 */
        mTvSelOBackground = (TextView) findViewById(R.id.tv_sel_o_background);//选择按钮
        mTvSelOBackground.setOnClickListener(this);
        mTvObservationDay = (TextView) findViewById(R.id.tv_observation_day);//观察时间
        mTvSelObservationDay = (TextView) findViewById(R.id.tv_sel_observation_day);
        mTvSelObservationDay.setOnClickListener(this);
        /* 观察对象 */
        mTvObservationObject = (TextView) findViewById(R.id.tv_observation_object);
        mLlObservationObject = (LinearLayout) findViewById(R.id.ll_observation_object);
        mTvSelOObjectNum = (TextView) findViewById(R.id.tv_sel_o_object_num);
        mTvSelOObjectNum.setOnClickListener(this);
        /* 观察记录 */
        mTvObservationRecord = (TextView) findViewById(R.id.tv_observation_record);
        mEditObservationRecord = (EditText) findViewById(R.id.edit_observation_record);
        mEditObservationRecord.setOnFocusChangeListener(this);
        mRecyclerObservationRecordView = (RecyclerView) findViewById(R.id.recycler_observation_record_view);
        mVLineOne = findViewById(R.id.v_line_one);
        /* 分析与评估 */
        mTvAnalysisEvaluation = (TextView) findViewById(R.id.tv_analysis_evaluation);
        mEditAnalysisEvaluation = (EditText) findViewById(R.id.edit_analysis_evaluation);
        mEditAnalysisEvaluation.setOnFocusChangeListener(this);
        mVLineTwo = findViewById(R.id.v_line_two);
        /* 支持策略 */
        mTvSupportStrategy = (TextView) findViewById(R.id.tv_support_strategy);
        mEditSupportStrategy = (EditText) findViewById(R.id.edit_support_strategy);
        mEditSupportStrategy.setOnFocusChangeListener(this);

        // Five thumbnails per row. selFileAdapter sizes each cell to one fifth of the screen width
        // minus 40dp.
        mRecyclerObservationRecordView.setHasFixedSize(true);
        mRecyclerObservationRecordView.setLayoutManager(new GridLayoutManager(this, 5));

        // For example, on a 1080px-wide screen at density 3, 40dp is 120px, so each cell is (1080
        // − 120) / 5 = 192px square.
        int phoneWidth = ScreenUtils.getScreenWidth(this);
        /* 展示图片视频的适配器 */
        selFileAdapter = new SelFileAdapter(this, (phoneWidth - DisplayUtils.dp2px(this, 40)) / 5,
                (phoneWidth - DisplayUtils.dp2px(this, 40)) / 5);
        selFileAdapter.setItemClickListener(this);
        mRecyclerObservationRecordView.setAdapter(selFileAdapter);
        /* 支持item可拖动 */
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(selFileAdapter);
        new ItemTouchHelper(callback).attachToRecyclerView(mRecyclerObservationRecordView);
        /* 设置添加图片视频的按钮 */
        FileModel fileModel = new FileModel();
        // Type 2 marks the add slot. It must stay at index 0: linePost and itemClickCallBack drop
        // the first entry, and itemMoveChange reads the shoot date at index 1.
        fileModel.setFileType(2);
        selFileAdapter.addDataModel(fileModel);
        mEditObservationBackground = (EditText) findViewById(R.id.edit_observation_background);
        /* 语音输入 */
        mVoiceLayout = findViewById(R.id.v_voice_conversion_layout);
        // The voice bar appears with the keyboard only if one of the three voice-enabled fields
        // has focus, and it always hides with the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBord = true;
                if (mFocusEditText == null)
                    return;
                /* 动态显示 */
                mVoiceLayout.showVoiceConversion();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBord = false;
                /* 自动隐藏 */
                mVoiceLayout.hideVoiceConversion();
            }
        });

        // Pressing the voice control starts recognition when RECORD_AUDIO is granted. Otherwise it
        // asks for the permission with request code 0, which onPermissionsDenied checks.
        mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
            @Override
            public void conversionStart() {
                if (EasyPermissions.hasPermissions(AddObservationRecordActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    VoiceConversionUtils.getInstance(AddObservationRecordActivity.this).start();
                } else {
                    //开启录音权限
                    EasyPermissions.requestPermissions(AddObservationRecordActivity.this, getString(R.string.please_permissions_audio),
                            0, Manifest.permission.RECORD_AUDIO);
                }
            }

            @Override
            public void conversionStop() {
                VoiceConversionUtils.getInstance(AddObservationRecordActivity.this).stop();
            }
        });

        // obsTextWatcher is a field, created with the instance before onCreate. It already exists
        // here, and onEventMainThread can remove and re-add the same object.
        mEditObservationBackground.addTextChangedListener(obsTextWatcher);//背景监听器 TextWatcher

        mEditObservationRecord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Limits are 1000 characters for the record, 500 for analysis and strategy, and 20
                // for the background. Extra characters are deleted from the Editable and the text
                // is reset with the cursor at the end. The nested setText re-enters
                // afterTextChanged at a length within the limit, so the trimming stops there.
                if (s.length() > 1000) {
                    ToastUtils.shortToastMessage(AddObservationRecordActivity.this, "不能超过1000字");

                    // 删除多余输入的字（不会显示出来）
                    s.delete(1000, s.length());
                    mEditObservationRecord.setText(s);
                    mEditObservationRecord.setSelection(mEditObservationRecord.getText().length());
                }

            }
        });

        mEditAnalysisEvaluation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 500) {
                    ToastUtils.shortToastMessage(AddObservationRecordActivity.this, "不能超过500字");

                    // 删除多余输入的字（不会显示出来）
                    s.delete(500, s.length());
                    mEditAnalysisEvaluation.setText(s);
                    mEditAnalysisEvaluation.setSelection(mEditAnalysisEvaluation.getText().length());
                }

            }

        });

        mEditSupportStrategy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 500) {
                    ToastUtils.shortToastMessage(AddObservationRecordActivity.this, "不能超过500字");

                    // 删除多余输入的字（不会显示出来）
                    s.delete(500, s.length());
                    mEditSupportStrategy.setText(s);
                    mEditSupportStrategy.setSelection(mEditSupportStrategy.getText().length());
                }

            }

        });

        mTvSelOField = (TextView) findViewById(R.id.tv_sel_o_field);
        mTvSelOField.setOnClickListener(this);
        mRecyclerObsFieldView = (RecyclerView) findViewById(R.id.recycler_obs_field_view);

        // Starts with three columns; prefill and selection code resize this by the number of
        // targets.
        mRecyclerObsFieldView.setLayoutManager(new GridLayoutManager(this, 3));

        obsTargetSetAdapter = new ObsTargetSetAdapter(this);
        obsTargetSetAdapter.setOnObsTargetListener(this);
        mRecyclerObsFieldView.setAdapter(obsTargetSetAdapter);

        // Both the whole rows and their text buttons are clickable, and onClick handles each pair
        // the same way.
        mCObservationObject = findViewById(R.id.c_observation_object);
        mCObservationObject.setOnClickListener(this);
        mCObsField = findViewById(R.id.c_obs_field);
        mCObsField.setOnClickListener(this);

    }

    /**
     * 观察背景输入监听，限制20字
     */
    private final TextWatcher obsTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // For example, 25 pasted characters are cut to the first 20 and a toast is shown.
            if (s.length() > 20) {
                ToastUtils.shortToastMessage(AddObservationRecordActivity.this, "不能超过20字");
                // 删除多余输入的字（不会显示出来）
                s.delete(20, s.length());
                mEditObservationBackground.setText(s);
                mEditObservationBackground.setSelection(mEditObservationBackground.getText().length());
            }
            // Recomputed on every change, so clearing the field turns automatic background filling
            // back on. Text set from code also passes through here unless the watcher is detached.
            String ists = s.toString();
            isInputObsBackground = !TextUtils.isEmpty(ists);
        }
    };

    /**
     * 提交观察记录
     *
     * @param taskId 1:发布 0:存草稿
     */
    private void linePost(int taskId) {
        // In edit mode without its model there is no record id to reuse, so nothing is sent.
        if (fromType == 1) {//修改
            if (addRecordV2Model == null) return;
        }

        /* 观察背景名 */
        String obsName = mEditObservationBackground.getText().toString();
        /* 观察记录 */
        String obsContent = mEditObservationRecord.getText().toString();
        // A background is required for both draft and publish; only the message differs.
        if (TextUtils.isEmpty(obsName)) {
            ToastUtils.shortToastMessage(
                    this, taskId == 1 ? "请填写或从教学计划中选择背景" : "请输入有效的观察背景");
            return;
        }

        // Publishing also needs at least one student, one target area and some record text. Drafts
        // skip these checks.
        if (taskId == 1) {
            //观察对象
            if (obsStudentModels == null || obsStudentModels.size() == 0) {
                ToastUtils.shortToastMessage(AddObservationRecordActivity.this, "请选择观察对象");
                return;
            }

            if (targetModels == null || targetModels.size() == 0) {
                ToastUtils.shortToastMessage(AddObservationRecordActivity.this, "请选择相关领域");
                return;
            }

            if (TextUtils.isEmpty(obsContent)) {
                ToastUtils.shortToastMessage(AddObservationRecordActivity.this, "请填写观察记录");
                return;
            }
        }
        /* 观察时间--上传的时候需转化 */
        String obsDataTime = mTvSelObservationDay.getText().toString();
        // The shown time is parsed back with the display pattern, so every place that sets this
        // text must use yyyy年MM月dd日 HH:mm.
        Date date = DateUtils.stringtoDate(obsDataTime, "yyyy年MM月dd日 HH:mm");
        long obsTime = date.getTime();

        /* 分析与评估 */
        String analysisEvaluation = mEditAnalysisEvaluation.getText().toString();
        /* 支持策略 */
        String supportStrategy = mEditSupportStrategy.getText().toString();

        // TextUtils.isDigitsOnly is true for empty text and for all-digit text. In both cases
        // analysis and strategy are sent as empty strings: "123" becomes "", while "12a" is kept.
        AddRecordV2Model addRecordModelAdd = new AddRecordV2Model();

        // Edits and conversions keep their existing id; new records get a random UUID.
        if (fromType == 1) { //修改传过来的ID
            addRecordModelAdd.setId(addRecordV2Model.getId());
        } else if (fromType == 2) { //动态传递过来的ID
            addRecordModelAdd.setId(dynamicId);
        } else {
            /* Id */
            String id = UUID.randomUUID().toString();
            addRecordModelAdd.setId(id);
        }

        // A fresh task id on every submission links the upload job to the saved record.
        String taskUUID = UUID.randomUUID().toString();
        addRecordModelAdd.setTaskId(taskUUID);
        /* 观察背景名 */
        addRecordModelAdd.setObsName(obsName);
        //周计划活动Id
        addRecordModelAdd.setWeekActivityId(weekActivityId);
        /* 观察时间 */
        addRecordModelAdd.setObsTime(obsTime);
        /* 教师Id */
        addRecordModelAdd.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        /* 班级Id */
        addRecordModelAdd.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
        /* 观察记录 */
        addRecordModelAdd.setObsContent(obsContent);
        /* 分析与评估 */
        addRecordModelAdd.setAnalysisEvaluation(TextUtils.isDigitsOnly(analysisEvaluation) ? "" : analysisEvaluation);
        /* 支持策略 */
        addRecordModelAdd.setSupportStrategy(TextUtils.isDigitsOnly(supportStrategy) ? "" : supportStrategy);
        /* 设置发布 */
        addRecordModelAdd.setIsPublish(taskId);
        /* 观察对象 */
        addRecordModelAdd.setStudentList(obsStudentModels);
        /* 观察领域 */
        addRecordModelAdd.setGuideTargetList(targetModels);

        /* 获取文件，上传、展示 */
        ArrayList<FileModel> mds = selFileAdapter.getMds();

        // Copies the adapter list before removing the add slot at index 0, so the adapter's own
        // data is unchanged.
        ArrayList<FileModel> fileModels = new ArrayList<>(mds);
        fileModels.remove(0);
        // With no real files, the record goes straight to the presenter without a progress dialog.
        if (fileModels.size() > 0) {
            showProgressDialog("正在提交请稍后...");

            ArrayList<UploadFileModel> obsFileModels = new ArrayList<>();
            ArrayList<ObsFileModel> obsFileModelAdds = new ArrayList<>();

            for (int index = 0; index < fileModels.size(); index++) {
                FileModel dynamicFileModel = fileModels.get(index);

                ObsFileModel obsFileModelAdd = new ObsFileModel();

                // Only types 0 and 1 are filled in below. Any other type still produces an
                // ObsFileModel carrying just the shared fields.
                if (dynamicFileModel.getFileType() == 0) { //图片
                    // A local file gets a new UUID as its server id. Its server name is
                    // id.extension, and its save path is the photo folder prefix plus that name.
                    if (!dynamicFileModel.isServerSource()) { //本地文件，需上传
                        String uploadFilePath = dynamicFileModel.getFilePath().replace("file://", "");

                        UploadFileModel dynamicFileModelAdd = new UploadFileModel(uploadFilePath);
                        String fileId = UUID.randomUUID().toString();
                        dynamicFileModelAdd.setServerId(fileId);
                        String serverPath = UploadFileServerPath.OBS_RECORD_PHOTO +
                                fileId + "." + dynamicFileModelAdd.getExtensionFile();
                        dynamicFileModelAdd.setServerSavePath(serverPath);

                        dynamicFileModelAdd.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        dynamicFileModelAdd.setServerName(fileId + "." + dynamicFileModelAdd.getExtensionFile());
                        dynamicFileModelAdd.setFileType(0);
                        dynamicFileModelAdd.setIsVideo(false);
                        dynamicFileModelAdd.setWaitWifi("0");
                        obsFileModels.add(dynamicFileModelAdd);

                        /* 设置相关对象的 model */
                        obsFileModelAdd.setId(dynamicFileModelAdd.getServerId()); //ID
                        // Each file is tied to the record through the record id chosen above.
                        obsFileModelAdd.setDynamicId(addRecordModelAdd.getId()); //对象ID
                        obsFileModelAdd.setFileName(dynamicFileModelAdd.getServerName());
                        obsFileModelAdd.setFilePath(dynamicFileModelAdd.getServerSavePath());
                        obsFileModelAdd.setFileType(0);
                        obsFileModelAdd.setExtension(dynamicFileModelAdd.getExtensionFile());
                    } else {
                        /* 设置相关对象的 model */
                        obsFileModelAdd.setId(dynamicFileModel.getFileId());
                        // Files already on the server are described from their stored values and
                        // are not queued for upload.
                        obsFileModelAdd.setDynamicId(addRecordModelAdd.getId()); //对象ID
                        obsFileModelAdd.setFileName(dynamicFileModel.getFileName());
                        obsFileModelAdd.setFilePath(dynamicFileModel.getFilePath());
                        obsFileModelAdd.setFileType(0);
                        obsFileModelAdd.setThumbnail(dynamicFileModel.getThumbnail());
                        obsFileModelAdd.setExtension(dynamicFileModel.getExtension());
                    }
                } else if (dynamicFileModel.getFileType() == 1) { //视频
                    // Works like the photo branch, but uses the video folder prefix and marks the
                    // upload as a video.
                    if (!dynamicFileModel.isServerSource()) { //本地文件，需上传
                        String uploadFilePath = dynamicFileModel.getFilePath().replace("file://", "");

                        UploadFileModel dynamicFileModelAdd = new UploadFileModel(uploadFilePath);
                        String fileId = UUID.randomUUID().toString();
                        dynamicFileModelAdd.setServerId(fileId);
                        String serverPath = UploadFileServerPath.OBS_RECORD_VIDEO +
                                fileId + "." + dynamicFileModelAdd.getExtensionFile();
                        dynamicFileModelAdd.setServerSavePath(serverPath);
                        dynamicFileModelAdd.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
                        dynamicFileModelAdd.setServerName(fileId + "." + dynamicFileModelAdd.getExtensionFile());
                        dynamicFileModelAdd.setIsVideo(true);
                        dynamicFileModelAdd.setFileType(1);
                        dynamicFileModelAdd.setWaitWifi("0");
                        obsFileModels.add(dynamicFileModelAdd);

                        /* 设置相关对象的 model */
                        obsFileModelAdd.setId(dynamicFileModelAdd.getServerId()); //ID
                        obsFileModelAdd.setDynamicId(addRecordModelAdd.getId()); //对象ID
                        obsFileModelAdd.setFileName(dynamicFileModelAdd.getServerName());
                        obsFileModelAdd.setFilePath(dynamicFileModelAdd.getServerSavePath());
                        obsFileModelAdd.setFileType(1);
                        obsFileModelAdd.setExtension(dynamicFileModelAdd.getExtensionFile());
                    } else {
                        /* 设置相关对象的 model */
                        obsFileModelAdd.setId(dynamicFileModel.getFileId());
                        obsFileModelAdd.setDynamicId(addRecordModelAdd.getId()); //对象ID
                        obsFileModelAdd.setFileName(dynamicFileModel.getFileName());
                        obsFileModelAdd.setFilePath(dynamicFileModel.getFilePath());
                        obsFileModelAdd.setFileType(1);
                        obsFileModelAdd.setThumbnail(dynamicFileModel.getThumbnail());
                        obsFileModelAdd.setExtension(dynamicFileModel.getExtension());
                    }
                }
                /* 相同设置 */
                obsFileModelAdd.setFileSecond(dynamicFileModel.getVideoTime());    //视频时间
                obsFileModelAdd.setFileWidth(dynamicFileModel.getWidth());     //宽度px
                obsFileModelAdd.setFileHeight(dynamicFileModel.getHeight());    //高度px
                // Order follows the adapter's current order after the add slot is dropped, so the
                // first real file gets 0.
                obsFileModelAdd.setOrderNum(index);           //排序
                obsFileModelAdd.setFileSize(dynamicFileModel.getFileLength());

                obsFileModelAdds.add(obsFileModelAdd);

                // For local files the pixel size is measured again from the file, overriding the
                // size copied just above. Server files keep their stored size.
                if (!dynamicFileModel.isServerSource()) {
                    if (dynamicFileModel.getFileType() == 0) { //图片
                        int[] fileWidthHeight = FileLintUtils.getFileWidthHeight(dynamicFileModel.getFilePath(),
                                false, dynamicFileModel.getWidth(), dynamicFileModel.getHeight());
                        obsFileModelAdd.setFileWidth(fileWidthHeight[0]);     //照片宽度px
                        obsFileModelAdd.setFileHeight(fileWidthHeight[1]);    //高度px
                    }

                    if (dynamicFileModel.getFileType() == 1) { //视频
                        int[] fileWidthHeight = FileLintUtils.getFileWidthHeight(dynamicFileModel.getFilePath(),
                                true, dynamicFileModel.getWidth(), dynamicFileModel.getHeight());
                        obsFileModelAdd.setFileWidth(fileWidthHeight[0]);    //视频宽度px
                        obsFileModelAdd.setFileHeight(fileWidthHeight[1]);    //高度px
                    }
                }
            }

            // fileList is set only when there is at least one real file.
            addRecordModelAdd.setFileList(obsFileModelAdds);

            // If any file is local, the record is saved to the local database and the files are
            // queued under the task id, with an edit or add resource type. The presenter is not
            // called on this path.
            if (obsFileModels.size() > 0) {
                if (observationDal == null) {
                    observationDal = new ObservationDal(this);
                }
                observationDal.addRecordV2Model(addRecordModelAdd);
                //上传文件并且返回给数据库
                HttpUploadManage.getInstance(this).
                        addUploadThread(obsFileModels, addRecordModelAdd.getTaskId(),
                                fromType == 1 ? UploadResourcesType.观察记录修改资源 :
                                        UploadResourcesType.观察记录上传资源);

                // Waits 2000 ms, then closes the dialog, posts the refresh event and finishes.
                // ObservationActivity is started with TYPE 2 only if it is not already open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressDialog();
                        /* 返回上层页面删除加载 */
                        EventBus.getDefault().post(new ObservationEventData("OBSERVATION_RECORD_UPDATE_LOADING"));
                        //判断是否打开了图表展示页面
                        if (!ActivityCollector.isActivityExist(ObservationActivity.class)) {
                            startActivity(new Intent(AddObservationRecordActivity.this, ObservationActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .putExtra("TYPE", 2));
                        }
                        finish();
                    }
                }, 2000);
            } else {
                // Every file is already on the server, so nothing is uploaded and the presenter
                // sends the record directly.
                closeProgressDialog();

                if (fromType == 1) {
                    mPresenter.postUpdateRecord(addRecordModelAdd);
                } else {
                    mPresenter.postAddRecord(addRecordModelAdd);
                }
            }
        } else {
            if (fromType == 1) {
                mPresenter.postUpdateRecord(addRecordModelAdd);
            } else {
                mPresenter.postAddRecord(addRecordModelAdd);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to addFinish so the discard prompt can appear.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            addFinish();
            //阻止系统回调，直接返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回
     */
    private void addFinish() {
        // Edits close without a prompt.
        if (fromType == 1) {
            finish();
            return;
        }

        // Prompts only when the background, record, analysis or strategy text, students or targets
        // are present. Selected media alone do not trigger the prompt.
        if (!TextUtils.isEmpty(mEditObservationBackground.getText().toString()) ||
                (obsStudentModels != null && obsStudentModels.size() > 0) ||
                (targetModels != null && targetModels.size() > 0) ||
                !TextUtils.isEmpty(mEditObservationRecord.getText().toString()) ||
                !TextUtils.isEmpty(mEditAnalysisEvaluation.getText().toString()) ||
                !TextUtils.isEmpty(mEditSupportStrategy.getText().toString())) {
            //提示用户将丢失数据

            GrowingDefaultAlertDialog growingDefaultAlertDialog =
                    new GrowingDefaultAlertDialog(AddObservationRecordActivity.this, R.style.MyDialogStyle,
                            "取消", "确定", "提示：", "返回将丢失已编辑内容，仍要返回吗？",
                            new GrowingDefaultAlertDialog.OnGrowingDAlertListener() {
                                @Override
                                public void growingDAlert(Dialog dialog) {
                                    //取消
                                    dialog.dismiss();
                                }
                            }, new GrowingDefaultAlertDialog.OnGrowingDAlertListener() {
                        @Override
                        public void growingDAlert(Dialog dialog) {
                            //确定
                            dialog.dismiss();
                            finish();
                        }
                    });
            growingDefaultAlertDialog.show();
            return;
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) {
            addFinish();
        } else if (v.getId() == R.id.tv_save_draft) {
            //存草稿
            if (!ClickUtils.isFastDoubleClick(R.id.tv_save_draft)) {
                // Debounced by button id, so a quick double tap submits only once; publish below
                // works the same way.
                linePost(0);
            }
        } else if (v.getId() == com.ejhttpupload.R.id.tv_edit) {
            //发布
            if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.tv_edit)) {
                linePost(1);
            }
        } else if (v.getId() == R.id.tv_sel_o_background) {
            gotoActivity();
        } else if (v.getId() == R.id.tv_sel_observation_day) {
            selObsDay(mTvSelObservationDay.getText().toString());
        } else if (v.getId() == R.id.tv_sel_o_field || v.getId() == R.id.c_obs_field) {
            //打开观察领域ObservationFieldSelActivity，传递数据
            Bundle bundle = new Bundle();
            // Passes the current selection, which may be null, to the area picker. Its result
            // returns under FLAG_SEL_OBS_FIELD.
            bundle.putParcelableArrayList("TARGET_MODEL", targetModels);
            startActivityForResult(new Intent(this, ObservationFieldSelActivity.class).putExtras(bundle),
                    FLAG_SEL_OBS_FIELD);

        } else if (v.getId() == R.id.tv_sel_o_object_num || v.getId() == R.id.c_observation_object) {
            //跳转到其它的activity中去选择观察对象从班级中选
            Bundle bundle = new Bundle();
            // Passes the current students, which may be null. The result returns under
            // FLAG_SEL_OBS_FROM_STUDENT and replaces the list.
            bundle.putParcelableArrayList("OBS_SEL_STUDENT_MODEL", obsStudentModels);
            startActivityForResult(new Intent(this, ObservationObjectFromStudentActivity.class).
                    putExtras(bundle), FLAG_SEL_OBS_FROM_STUDENT);
        }
    }

    /**
     * 选择观察背景名  --- 选择活动
     */
    private void gotoActivity() {
        // Started without a request code, so onActivityResult gets nothing from it.
        // onEventMainThread is where a CustomTypeListModel is applied.
        Intent intent = new Intent(this, TeacherPlanActivity.class);
        intent.putExtra("FROM_TYPE", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so current selections stay as they were.
        if (resultCode == RESULT_OK) {
            //通过
            if (requestCode == FLAG_SEL_OBS_FROM_STUDENT) {
                lintSelObsFromStudent(data);
            } else if (requestCode == SEL_IMG_VIDEO_TYPE) {
                lintSelFile(data);
            } else if (requestCode == FLAG_SEL_OBS_FIELD) {
                lintSelField(data);
            }
        }
    }

    /**
     * 观察领域
     *
     * @param data lintSelField
     */
    private void lintSelField(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                //领域对象
                targetModels = extras.getParcelableArrayList("GUIDE_TARGET_SET");

                // An empty or missing list clears the adapter and restores the prompt hint.
                // targetModels still holds whatever was returned, possibly null.
                if (targetModels != null && targetModels.size() > 0) {
                    mRecyclerObsFieldView.setLayoutManager(new GridLayoutManager(this, (targetModels.size() > 2 ? 3 :
                            (targetModels.size() == 1 ? 1 : 2))));
                    obsTargetSetAdapter.initMDatas(targetModels);
                    //修改提示
                    mTvSelOField.setHint("");
                } else {
                    //清空数据
                    obsTargetSetAdapter.deleteMDatas();
                    mTvSelOField.setHint("请选择");
                }
            }
        }
    }

    /**
     * 选择的图片or视频
     *
     * @param data lintSelFile
     */
    private void lintSelFile(@Nullable Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                //获取数据
                ArrayList<FileModel> fileModelArrayList = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                // An empty selection is ignored and the previous files remain in the adapter.
                if (fileModelArrayList != null && fileModelArrayList.size() > 0) {
                    if (selFileAdapter != null) {
                        // The photo date drives the time only for new or converted records, and
                        // only while there is no manual time, typed background or plan pick.
                        if (fromType == 0 || fromType == 2) {
                            if (!isUpdateTimeForUser) {
                                if (!isInputObsBackground) {
                                    if (!isSelObsPlan) {
                                        //写入时间
                                        //从照片中取出照片的时间
                                        String shootDate = fileModelArrayList.get(0).getShootDate();
                                        Date date = DateUtils.stringtoDate(shootDate, "yyyy年MM月dd日 HH:mm:ss");
                                        shootDate = DateUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
                                        setActivity(shootDate);
                                    }
                                }
                            }

                        }

                        //选择添加按钮
                        FileModel fileModelAdd = new FileModel();
                        // The returned list replaces the adapter data, so the add slot is put back
                        // at index 0 first.
                        fileModelAdd.setFileType(2);
                        fileModelArrayList.add(0, fileModelAdd);
                        selFileAdapter.initMDatas(fileModelArrayList);
                    }
                }
            }
        }
    }

    /**
     * 选择观察对象
     *
     * @param data lintSelObsFromStudent
     */
    private void lintSelObsFromStudent(@Nullable Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Replaces the students entirely; a missing list clears the count and the avatars.
                obsStudentModels = bundle.getParcelableArrayList("SEL_OBS_OBJECT_FROM_STUDENT");
                //展示
                lintObsStudentModels();
            }
        }
    }

    /**
     * 展示观察对象
     */
    private void lintObsStudentModels() {
        if (obsStudentModels != null && obsStudentModels.size() != 0) {
            int size = obsStudentModels.size();
            // More than six students shows 等N人, so 8 gives 等8人. Six or fewer shows N人, so 4 gives
            // 4人.
            if (6 < size) {
                mTvSelOObjectNum.setText("等" + size + "人");
            } else {
                mTvSelOObjectNum.setText(size + "人");
            }

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 33), DisplayUtils.dp2px(this, 33));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams layoutParams2 =
                    new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 33), DisplayUtils.dp2px(this, 33));
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            // A −6dp left margin makes each avatar after the first overlap the one before it.
            int dp2px = DisplayUtils.dp2px(this, -6);
            layoutParams2.setMargins(dp2px, 0, 0, 0);

            mLlObservationObject.removeAllViews();
            for (int i = 0; i < obsStudentModels.size(); i++) {
                // At most six avatars are drawn, whatever the count.
                if (i >= 6) {
                    break;
                }
                ObsStudentModel censusStudentListModel = obsStudentModels.get(i);
                ImageView imageView = new ImageView(this);
                if (i == 0) {
                    mLlObservationObject.addView(imageView, layoutParams);
                } else {
                    mLlObservationObject.addView(imageView, layoutParams2);
                }
                //展示
                ImageLoaderEngine.getInstance().displayCircularImage(censusStudentListModel.getHeadPhoto(), imageView);
            }
        } else {
            mTvSelOObjectNum.setText("");
            mLlObservationObject.removeAllViews();
        }
    }

    @Override
    public void itemClickCallBack(FileModel fileModel) {
        if (fileModel == null) return;
        int fileType = fileModel.getFileType();
        String fileId = fileModel.getFileId();
        // Type 2 is the add slot and opens the media picker; any other type opens a preview.
        if (fileType == 2) { //添加选择
            //跳转到照片添加activity
            ArrayList<FileModel> pictureAndVideoList = null;
            // The current files without the add slot are handed to the picker as already chosen,
            // or null when there are none.
            if (selFileAdapter != null) {
                ArrayList<FileModel> mds = selFileAdapter.getMds();
                if (mds != null && mds.size() > 0) {
                    pictureAndVideoList = new ArrayList<FileModel>(mds);
                    pictureAndVideoList.remove(0);
                }
            }
            //其它界面
            LocalFileBundle localFileBundle = new LocalFileBundle.LocalFileBundleBuilder()
                    .setActivity(this)
                    .setLoaderType(0)                                                                  //媒体资源的类型
                    .setFileModels(pictureAndVideoList != null && pictureAndVideoList.size() > 0 ? pictureAndVideoList : null)   //已选择的数据
                    .setSelFileNum(50)                                                                 //最大可以选择的数量
                    .setVideoMaxTime(1800000)                                                          //最大支持视频多少时间/毫秒为单位
                    .setRequestCode(SEL_IMG_VIDEO_TYPE)                                                // 请求码
                    .build();
            // The picker's result arrives in onActivityResult under SEL_IMG_VIDEO_TYPE and goes to
            // lintSelFile.
            localFileBundle.startActivityForResult();
        } else {
            //查看图片or视频
            if (selFileAdapter != null) {
                ArrayList<FileModel> mds = selFileAdapter.getMds();
                ArrayList<FileModel> fileModels = new ArrayList<>();
                if (mds != null && mds.size() > 0) {
                    fileModels = new ArrayList<>();
                    fileModels.addAll(mds);
                    fileModels.remove(0);
                }
                // Entries without a path are left out of the preview list.
                ArrayList<MyPhotoModel> photoModelArrayList = new ArrayList<>();
                for (FileModel model : fileModels) {
                    if (!TextUtils.isEmpty(model.getFilePath())) {
                        MyPhotoModel photoModel = new MyPhotoModel();
                        photoModel.isManage = 1;
                        photoModel.photoPath = model.getFilePath();
                        photoModel.thumbnail = model.getThumbnail();
                        photoModel.isVideo = model.getFileType() == 1;
                        photoModel.id = model.getFileId();
                        photoModelArrayList.add(photoModel);
                    }
                }
                // The preview opens at the tapped file, found by id. If it is not in the list, for
                // example because its path was empty, it opens at 0.
                int imagePosition = 0;

                for (int i = 0; i < photoModelArrayList.size(); i++) {
                    if (fileId.equals(photoModelArrayList.get(i).id)) {
                        imagePosition = i;
                        break;//找到位置直接结束
                    }
                }
                Intent intentAlbum = new Intent(AddObservationRecordActivity.this, YearBookPhotoView.class);

                Bundle bundle = new Bundle();
                //这个是预览类型
                bundle.putSerializable("photo_list_model", photoModelArrayList);
                bundle.putInt("ImagePosition", imagePosition);
                bundle.putBoolean("photo_is_show_del", false);
                bundle.putBoolean("is_class_photo", false);
                bundle.putBoolean("is_show_cut", false);
                intentAlbum.putExtras(bundle);
                startActivity(intentAlbum);
            }
        }
    }

    @Override
    public void itemMoveChange() {
        //当拖动完成之后需要处理的事情
        /* 拖动之后，展示当前数据 */
        if (!isUpdateTimeForUser) {
            // After a drag, the first real file at index 1 sets the time, under the same guards as
            // lintSelFile but for every fromType.
            if (!isInputObsBackground) {
                if (!isSelObsPlan) {
                    ArrayList<FileModel> mds = selFileAdapter.getMds();
                    if (mds != null && mds.size() > 1) {
                        String shootDate = mds.get(1).getShootDate();
                        //将时间转换到当前
                        Date date = DateUtils.stringtoDate(shootDate, "yyyy年MM月dd日 HH:mm:ss");
                        //设置给显示
                        shootDate = DateUtils.dateToString(date, "yyyy年MM月dd日 HH:mm");
                        setActivity(shootDate);
                    }
                }
            }
        }

    }

    /**
     * 语音识别事件回调
     *
     * @param name
     * @param params
     * @param data
     * @param offset access the data byte buffer in[offset, offset + length[
     * @param length access the data byte buffer in[offset, offset + length[
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {

        try {
            // Events are matched by name; names not listed here are ignored.
            if (name.equals("asr.loaded")) {
                //识别引擎初始化完毕。
            } else if (name.equals("asr.unloaded")) {
                // 识别引擎释放完毕
            } else if (name.equals("asr.ready")) {
                // 识别引擎就绪
            } else if (name.equals("asr.begin")) {
                // 检测到用户开始说话
                String contentStr = mFocusEditText.getText().toString();
                // Snapshots the text before speech starts, so results append to what was already
                // typed.
                mHashMap.put(mFocusEditText, contentStr);
            } else if (name.equals("asr.end")) {
                // 检测到用户说话结束
            } else if (name.equals("asr.finish") || name.equals("asr.long-speech.finish")) {
                // 识别一段语音结束
            } else if (name.equals("asr.partial")) {
                // The recognition result is parsed from the JSON in params.
                RecogResult recogResult = RecogResult.parseJson(params);

                String[] results_recognition = recogResult.getResultsRecognition();
                if (mFocusEditText == null) return;
                // If no snapshot exists for this field, its current text becomes the base.
                if (!mHashMap.containsKey(mFocusEditText)) {
                    mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
                }
                // A final result shows base + text, and the base then becomes that text so the
                // next utterance appends after it. For example: base 今天, partial 小明 shows 今天小明,
                // and final 小明画画 shows 今天小明画画 and becomes the new base.
                if (recogResult.isFinalResult()) {
                    // 最终识别结果
                    mFocusEditText.setText(mHashMap.get(mFocusEditText) + results_recognition[0]);
                    mFocusEditText.setSelection(mFocusEditText.getText().length());
                    //再次更换
                    String contentStr = mFocusEditText.getText().toString();
                    mHashMap.put(mFocusEditText, contentStr);
                } else if (recogResult.isPartialResult()) {
                    // 临时识别结果
                    mFocusEditText.setText(mHashMap.get(mFocusEditText) + results_recognition[0]);
                    mFocusEditText.setSelection(mFocusEditText.getText().length());
                } else if (recogResult.isNluResult()) {
                    // 语义识别结果，不处理
                }
            } else if (name.equals("asr.exit")) {
                //识别引擎退出
                if (!mVoiceLayout.isDown()) {
                    // On asr.exit, recognition pauses if the voice control is released and
                    // restarts if it is still held down.
                    VoiceConversionUtils.getInstance(this).onPuse();
                }
                /* 此时需要重新初始化启动引擎 */
                if (mVoiceLayout.isDown()) {
                    VoiceConversionUtils.getInstance(this).start();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and that event is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        try {
            // Losing focus clears the voice target. Gaining focus makes the field the target and
            // shows the voice bar only if the keyboard is up.
            if (!hasFocus) {
                //失去焦点
                mFocusEditText = null;
            } else {
                //获得焦点
                mFocusEditText = (EditText) v;
                if (isKeyBord) {
                    //开启控件
                    mVoiceLayout.showVoiceConversion();
                } else {
                    //关闭组件
                    mVoiceLayout.hideVoiceConversionBox();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void postAddRecord(boolean isSuccess, int istaskId) {
        // A failed result does nothing here, leaving the form as it was for another try.
        if (isSuccess) {
            String toastStr = istaskId == 1 ? "发布成功" : "存草稿成功";
            ToastUtils.shortToastMessage(this, toastStr);
            //发送Eventbus数据告知刷新
            EventBus.getDefault().post(new ObservationEventData("OBSERVATION_RECORD_UPLOAD_SUCCESS"));
            finish();
        }
    }

    @Override
    public void postUpdateRecord(boolean isSuccess, int isTaskId) {
        // Follows the same steps as the upload path in linePost: refresh event, open
        // ObservationActivity if absent, then finish.
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "修改成功");
            //通知界面加载
            EventBus.getDefault().post(new ObservationEventData("OBSERVATION_RECORD_UPDATE_LOADING"));
            //判断是否打开了图表展示页面
            if (!ActivityCollector.isActivityExist(ObservationActivity.class)) {
                startActivity(new Intent(AddObservationRecordActivity.this, ObservationActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("TYPE", 2));
            }
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards results so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求权限的成功和失败
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 0 with RECORD_AUDIO denied shows the dialog. Cancel closes the
        // dialog, and the settings button finishes this activity.
        String goSettingMessage = "";
        //处理失败是否弹窗
        if (requestCode == 0 && perms.size() > 0) {
            for (String per : perms) {
                if (per.equals(Manifest.permission.RECORD_AUDIO)) {
                    goSettingMessage = getString(R.string.go_storage_location_rationale);
                    break;
                }
            }
            //构建dialog显示
            if (!TextUtils.isEmpty(goSettingMessage)) {
                //进行弹窗
                new MyAlertDialog().showAlertDialog(this, "提示：", goSettingMessage, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                                dialog.dismiss();
                            }
                        }, "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings, then closes
                                // the form and discards any unsaved input.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                finish();
                            }
                        }).show();
            }
            return;
        }
    }

    @Override
    public void openSelObsTarget() {
        //点击选择领域事件
        //跳转到领域选择界面
        Bundle bundle = new Bundle();
        // Starts the same area picker as tapping the area row in onClick.
        bundle.putParcelableArrayList("TARGET_MODEL", targetModels);
        startActivityForResult(new Intent(this, ObservationFieldSelActivity.class).putExtras(bundle),
                FLAG_SEL_OBS_FIELD);
    }

    @Override
    public void changeTargetItem() {
        // Shares the adapter's list, so validation in linePost sees removals. With 0 items the
        // column rule gives 2 columns and the prompt hint returns; with items left, the hint is
        // not changed.
        targetModels = obsTargetSetAdapter.mds;
        //网格布局
        mRecyclerObsFieldView.setLayoutManager(new GridLayoutManager(this, (targetModels.size() > 2 ? 3 :
                (targetModels.size() == 1 ? 1 : 2))));
        //改变领域调整显示提示
        if (targetModels.size() == 0) {
            mTvSelOField.setHint("请选择");
        }
    }

    /**
     * 选择时间
     */
    private void selObsDay(String timeStr) {
        try {
            // The latest selectable time is now; the earliest comes from the shown time passed
            // through nextMonth with -480.
            String currentDate = DateUtils.getCurrDate("yyyy-MM-dd HH:mm");
            Date strDate = DateUtils.stringtoDate(timeStr, "yyyy年MM月dd日 HH:mm");
            String startTime = DateUtils.dateToString(strDate, "yyyy-MM-dd HH:mm");

            // Converts the display text to the dash format and back, giving the Date used for the
            // lower bound.
            Date date1 = DateUtils.stringtoDate(startTime, "yyyy-MM-dd HH:mm");
            Date nextMonth = DateUtils.nextMonth(date1, -480);
            String minDate = DateUtils.dateToString(nextMonth, "yyyy-MM-dd HH:mm");

            CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {

                @Override
                public void handle(String time) {
                    //转时间
                    Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd HH:mm");
                    //设置给显示
                    String dateTime = DateUtil.dateToString(date, "yyyy年MM月dd日 HH:mm");
                    // A picked time sets isUpdateTimeForUser, which blocks later photo and plan
                    // time updates; setActivity then looks up a matching activity.
                    mTvSelObservationDay.setText(dateTime);
                    isUpdateTimeForUser = true;
                    setActivity(mTvSelObservationDay.getText().toString());
                }

            }, minDate, currentDate, "yyyy-MM-dd HH:mm");
            customDatePicker.showSpecificDay(true);
            customDatePicker.setIsLoop(false);
            // Opens the picker at the currently shown time.
            customDatePicker.show(startTime);
            customDatePicker.setSelectedTime(startTime);
        } catch (Exception e) {
            // Any parsing or picker error is printed and no picker is shown.
            e.printStackTrace();
        }
    }
}
