/*
 * Shows the details of one week activity and controls editing, deleting and reflections for it.
 * onCreate registers with EventBus, binds views and creates the presenter, then initData reads the
 * extras and asks the presenter for the activity info. The presenter answers through
 * getActivityInfo, which fills the views, keeps the model and decides which of the edit, delete
 * and add-reflection controls to show. That stored model then drives the click handlers: edit
 * opens AddTeacherPlanActivity, the plan name opens the courseware, and the reflection area opens
 * the note. Pull-to-refresh and two update events rerun initData, and a confirmed delete
 * broadcasts two change events and closes.
 */
package melvelor.teacher.teaching.teaching_plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.teaching.course_center.TeacherCourseDetailActivity;
import melvelor.teacher.teaching.mvp.model.ActivityInfoModel;
import melvelor.teacher.teaching.mvp.model.GuideTargetModel;
import melvelor.teacher.teaching.mvp.model.TargetContentModel;
import melvelor.teacher.teaching.mvp.model.WeekActivityListModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherPlanContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherPlanPresenter;
import melvelor.teacher.teaching.teaching_reflection.AddTeachingReflectionActivity;
import melvelor.teacher.teaching.teaching_reflection.TeachingReflectionDetailActivity;

import java.util.List;

/**
 * 计划详情
 */
public class TeacherPlanDetailActivity extends BaseActivity implements View.OnClickListener, ITeacherPlanContract.ITeacherPlanDetailView {
    private RelativeLayout mReReturn, mReAddTeachingReflection;
    private TextView mTvTitle, mTvEdit, mTvReflectionScore, mTvReflectionIntro
            , mTvPlanName, mTvTeacherName, mTvActivityDate, mTvActivityType, mTvActivityIntro
            , mTvDel, tvGuideRelation;
    private TeacherPlanPresenter teacherPlanPresenter;
    private TextView tvGuideRelationSource;
    public static final String WEEK_ACTIVITY_LIST_MODEL = "WEEK_ACTIVITY_LIST_MODEL";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String GRADE_ID = "GRADE_ID";
    public static final String WEEK_PLAN_STATUS = "WEEK_PLAN_STATUS";
    public static final String WEEK_ACTIVITY_EDIT = "WEEK_ACTIVITY_EDIT";
    private LinearLayout mLlReflectionWidget;
    private WeekActivityListModel weekActivityListModel;
    private SmartRefreshLayout mSmartLayout;
    private String weekId;
    private ImageView mImgClassIdentification;
    private int weekPlanStatus; //周计划状态
    /**
     * Starts true and only the WEEK_ACTIVITY_EDIT extra can turn it off. When it is false,
     * getActivityInfo hides the edit button whatever else applies.
     */
    private boolean weekActivityEdit = true; //活动是否可以编辑
    /**
     * 是否是班级教师id
     * 默认不是
     */
    private boolean isClassTeacher;
    private String classId;
    /**
     * Stays "" and is sent as such to getActivityInfo when no WeekActivityListModel was passed.
     */
    private String activityDate = "";
    private LinearLayout llGuideRelationWidget;
    private ActivityInfoModel activityInfoModel;
    private String gradeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be matched by the unregister in onDestroy. Otherwise the bus keeps a
        // reference to the finished activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_teacher_plan_detail);
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * EventBus delivers to this method by its name on the main thread. Either of the two tags
     * triggers a full reload through initData, and other tags are ignored. Any exception raised by
     * the comparison is printed and dropped.
     */
    public void onEventMainThread(EventData myEvent) {
        try {
            if (myEvent != null) {
                if (myEvent.getStrNet().equals("TYPE_TEACHING_REFLECTION_UPDATE")
                        ||
                        myEvent.getStrNet().equals("TYPE_TEACHER_PLAN_TEACH_WEEK_ACTIVITY_UPDATE")) {
                    initData();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The key used by delete and by the add-reflection screen. It stays "" when the extras carry
     * no activity model.
     */
    private String weekActivityId = "";

    /**
     * Runs again on every refresh and on matching events, re-reading the same intent extras. A
     * missing WEEK_PLAN_STATUS reads as 0. No request is sent when the intent has no extras
     * bundle.
     */
    private void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            weekActivityListModel = mBundle.getParcelable(WEEK_ACTIVITY_LIST_MODEL);
            weekPlanStatus = mBundle.getInt(WEEK_PLAN_STATUS);
            weekActivityEdit = mBundle.getBoolean(WEEK_ACTIVITY_EDIT, true);
            classId = mBundle.getString(CLASS_ID, "");
            gradeId = mBundle.getString(GRADE_ID, "");
            if (weekActivityListModel != null) {
                weekActivityId = weekActivityListModel.getWeekActivityId();
                activityDate = weekActivityListModel.getActivityDate();
                weekId = weekActivityListModel.getWeekId();
            }
            // The presenter is always non-null here when called from onCreate, because
            // initApiCallBack runs first.
            if (teacherPlanPresenter != null) {
                teacherPlanPresenter.getActivityInfo(weekActivityId,
                        GlobalVariable.getGlobalVariable().getSchoolId(),
                        GlobalVariable.getGlobalVariable().getTeacherId(),
                        activityDate);
            }
        }
    }

    private void initApiCallBack() {
        teacherPlanPresenter = new TeacherPlanPresenter(this, this);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("计划详情");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setOnClickListener(this);
        mTvDel = (TextView) findViewById(R.id.tv_del);
        mTvDel.setOnClickListener(this);
        mTvPlanName = (TextView) findViewById(R.id.tv_plan_name);
        mTvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        mTvActivityDate = (TextView) findViewById(R.id.tv_activity_date);
        mTvActivityType = (TextView) findViewById(R.id.tv_activity_type);
        mTvActivityIntro = (TextView) findViewById(R.id.tv_activity_intro);
        tvGuideRelation = (TextView) findViewById(R.id.tv_guide_relation_intro);
        tvGuideRelationSource = (TextView) findViewById(R.id.tv_guide_relation_source);
        llGuideRelationWidget = (LinearLayout) findViewById(R.id.ll_guide_relation_widget);
        mReAddTeachingReflection = (RelativeLayout) findViewById(R.id.re_add_teaching_reflection);
        mReAddTeachingReflection.setOnClickListener(this);
        mTvReflectionScore = (TextView) findViewById(R.id.tv_reflection_score);
        mTvReflectionIntro = (TextView) findViewById(R.id.tv_reflection_intro);
        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        // Only pull-to-refresh is enabled, which is why onLoadmore below does nothing.
        mSmartLayout.setEnableLoadmore(false);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once instead of waiting for the response. The new data
                // then arrives through getActivityInfo.
                closeRefresh();
                initData();
            }
        });
        mImgClassIdentification = (ImageView) findViewById(R.id.img_class_identification);
        mTvPlanName.setOnClickListener(this);
        mLlReflectionWidget = (LinearLayout) findViewById(R.id.ll_reflection_widget);
        mLlReflectionWidget.setOnClickListener(this);
    }

    private void closeRefresh() {
        if (mSmartLayout != null && mSmartLayout.isRefreshing())
            mSmartLayout.finishRefresh();
        if (mSmartLayout != null && mSmartLayout.isLoading())
            mSmartLayout.finishLoadmore();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.tv_edit) {
            // Does nothing until getActivityInfo has stored a model, so an early tap is ignored.
            ActivityInfoModel activityInfoModel = this.activityInfoModel;
            if (activityInfoModel != null) {
                String activityTypeId, activityDate, activityId, activityName, intro;
                boolean isWholeWeek;
                activityTypeId = activityInfoModel.getActivityTypeId();
                activityDate = activityInfoModel.getActivityDate();
                activityId = activityInfoModel.getWeekActivityId();
                activityName = activityInfoModel.getActivityName();
                isWholeWeek = activityInfoModel.isIsWholeWeek();
                intro = activityInfoModel.getIntro();
                Bundle mBundle = new Bundle();
                mBundle.putString("ACTIVITY_TYPE_ID", activityTypeId);
                mBundle.putString("ACTIVITY_DATE", activityDate);
                mBundle.putString("ACTIVITY_ID", activityId);
                mBundle.putString("ACTIVITY_NAME", activityName);
                mBundle.putString("INTRO", intro);
                mBundle.putString("WEEK_ID", activityInfoModel.getWeekId());
                // The boolean is passed as an int: 1 for whole week, 0 otherwise.
                mBundle.putInt("IS_WHOLE_WEEK", isWholeWeek ? 1 : 0);
                mBundle.putString("CLASS_ID", classId);
                mBundle.putString("GRADE_ID", gradeId);
                mBundle.putParcelableArrayList("GUIDE_TARGET_MODEL_SET", activityInfoModel.getGuideTargetList());
                // Together with FROM_TYPE 1, all of the loaded activity's fields, including the
                // guide target list and the class and grade ids, go to AddTeacherPlanActivity.
                mBundle.putInt("FROM_TYPE", 1);
                startActivity(new Intent(this, AddTeacherPlanActivity.class).putExtras(mBundle));
            }
        } else if (id == R.id.tv_del) {
            delActivity();
        } else if (id == R.id.re_add_teaching_reflection) {
            if (!ClickUtils.isFastDoubleClick(R.id.re_add_teaching_reflection)) {
                startActivity(new Intent(this, AddTeachingReflectionActivity.class)
                        .putExtra("WEEK_ACTIVITY_ID", weekActivityId));
            }
        } else if (id == R.id.tv_plan_name) {
            if (!ClickUtils.isFastDoubleClick(R.id.tv_plan_name)) {
                // Opens only for activities whose courseware flag is exactly 1, using the
                // courseware id with MANAGE_TYPE 1.
                if (activityInfoModel != null && activityInfoModel.getHasCourseware() == 1) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("COURSE_ID", activityInfoModel.getCoursewareId());
                    mBundle.putInt("MANAGE_TYPE", 1);
                    startActivity(new Intent(this, TeacherCourseDetailActivity.class).putExtras(mBundle));
                }
            }
        } else if (id == R.id.ll_reflection_widget) {
            if (!ClickUtils.isFastDoubleClick(R.id.ll_reflection_widget)) {
                // Opens the note detail only when a reflection already exists. An empty note id
                // makes the tap do nothing.
                if (activityInfoModel != null && !TextUtils.isEmpty(activityInfoModel.getNoteId())) {
                    startActivity(new Intent(this, TeachingReflectionDetailActivity.class)
                            .putExtra("NOTE_ID", activityInfoModel.getNoteId()));
                }
            }
        }
    }

    private void delActivity() {
        MyAlertDialog.showAlertDialog(this, "提示：", "是否删除该计划?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The request is sent only after the user confirms, with the dialog already
                // closed. The result comes back in postDelActivity.
                dialogInterface.dismiss();
                if (teacherPlanPresenter != null)
                    teacherPlanPresenter.postDelActivity(weekActivityId);
            }
        }).show();
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void getActivityInfo(ActivityInfoModel activityInfoModel) {
        // A null response is ignored, so the views and stored model from the previous load stay as
        // they were.
        if (activityInfoModel == null)
            return;
        this.activityInfoModel = activityInfoModel;
        String activityName, teacherName, activityDate = "", activityType, intro;
        List<GuideTargetModel> guideTargetList;
        activityName = activityInfoModel.getActivityName();
        mTvPlanName.setText(TextUtils.isEmpty(activityName) ? "" : activityName);
        // The course icon shows only when the flag is 1, and the guide section shows only when it
        // is 0. Any other value hides both.
        int hasCourseware = activityInfoModel.getHasCourseware();//0无课件、1有课件
        //是否是课件
        mImgClassIdentification.setVisibility(hasCourseware == 1 ? View.VISIBLE : View.GONE);
        //有课件的按照课件内容来操作
        if (hasCourseware == 0) {
            llGuideRelationWidget.setVisibility(View.VISIBLE);
        } else {
            llGuideRelationWidget.setVisibility(View.GONE);
        }
        teacherName = activityInfoModel.getTeacherName();
        mTvTeacherName.setText(!TextUtils.isEmpty(teacherName) ? teacherName : "");
        mTvTeacherName.setVisibility(!TextUtils.isEmpty(teacherName) ? View.VISIBLE : View.GONE);
        activityDate = activityInfoModel.getActivityDate();
        // Parses and reformats with the same pattern to normalise the display. If either call
        // throws, the raw string from the model is kept and shown.
        try {
            activityDate = DateUtil.date2Str(DateUtil.stringtoDate(activityDate, "yyyy-MM-dd"), "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvActivityDate.setText(!TextUtils.isEmpty(activityDate) ? activityDate : "");
        mTvActivityDate.setVisibility(!TextUtils.isEmpty(activityDate) ? View.VISIBLE : View.GONE);
        activityType = activityInfoModel.getActivityTypeName();
        mTvActivityType.setText(TextUtils.isEmpty(activityType) ? "" : activityType);
        intro = activityInfoModel.getIntro();
        mTvActivityIntro.setText(!TextUtils.isEmpty(intro) ? intro : "");
        mTvActivityIntro.setVisibility(!TextUtils.isEmpty(intro) ? View.VISIBLE : View.GONE);
        // In class mode, only a match with the active class sets isClassTeacher, shows delete and
        // decides the edit button. A non-matching class changes neither. In grade mode, which
        // applies only when classId is empty, delete is always shown and the reflection section is
        // hidden.
        if (!TextUtils.isEmpty(this.classId)) {
            //判断是否是本班级老师计划
            if (GlobalVariable.getGlobalVariable().getActiveClassId().equals(this.classId)) {
                isClassTeacher = true;
                mTvDel.setVisibility(View.VISIBLE);
                //判断是否是有课件计划
                if (hasCourseware == 1) {
                    mTvEdit.setVisibility(View.GONE);
                } else {
                    mTvEdit.setVisibility(View.VISIBLE);
                }
            }
        } else if (!TextUtils.isEmpty(gradeId)) { //判断是否是本年级备课
            //判断是否是有课件计划
            if (hasCourseware == 1) {
                mTvEdit.setVisibility(View.GONE);
            } else {
                mTvEdit.setVisibility(View.VISIBLE);
            }
            mTvDel.setVisibility(View.VISIBLE);

            //如果是年级备课的话就不要显示教学反思了
            mLlReflectionWidget.setVisibility(View.GONE);
        }
        //活动是否可以编辑，这个是最高级别
        if (!weekActivityEdit)
            mTvEdit.setVisibility(View.GONE);
            //判断是否是有课件计划
        else if (hasCourseware == 1) {
            mTvEdit.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(this.classId)
                || GlobalVariable.getGlobalVariable().getActiveClassId().equals(this.classId)) {
            mTvEdit.setVisibility(View.VISIBLE);
        }

        // Each target adds one line per content item, as field-type-target-content, or a single
        // field-type-target line when it has no contents. Lines are joined with "\n" and there is
        // no trailing newline. For example, two targets, the first with 2 contents and the second
        // with none, give 3 lines.
        guideTargetList = activityInfoModel.getGuideTargetList();
        if (guideTargetList != null && guideTargetList.size() > 0) {
            StringBuffer strG = new StringBuffer();
            GuideTargetModel guideTargetModel;
            List<TargetContentModel> contentModelList;
            for (int i = 0; i < guideTargetList.size(); i++) {
                // Set on every pass, but the result is the same as setting it once: the relation
                // text shows and the source text hides.
                tvGuideRelationSource.setVisibility(View.GONE);
                tvGuideRelation.setVisibility(View.VISIBLE);
                guideTargetModel = guideTargetList.get(i);
                contentModelList = guideTargetModel.getContentList();
                //有几个内容就显示几个内容
                if (contentModelList != null && contentModelList.size() > 0) {
                    TargetContentModel contentModel;
                    for (int j = 0; j < contentModelList.size(); j++) {
                        contentModel = contentModelList.get(j);
                        strG.append(guideTargetModel.getFieldName())
                                .append("-")
                                .append(guideTargetModel.getTypeName())
                                .append("-")
                                .append(guideTargetModel.getTargetName());
                        strG.append("-");
                        strG.append(contentModel.getContent());
                        if (j < contentModelList.size() - 1)
                            strG.append("\n");
                    }
                } else {
                    strG.append(guideTargetModel.getFieldName())
                            .append("-")
                            .append(guideTargetModel.getTypeName())
                            .append("-")
                            .append(guideTargetModel.getTargetName());
                }
                if (i < guideTargetList.size() - 1)
                    strG.append("\n");
            }
            tvGuideRelation.setText(strG);
        } else {
            // An empty or null target list shows the source text instead of the relation text.
            tvGuideRelationSource.setVisibility(View.VISIBLE);
            tvGuideRelation.setVisibility(View.GONE);
        }

        //老师只能新增本班级的
        if (TextUtils.isEmpty(activityInfoModel.getNoteId())
                && isClassTeacher) {
            mReAddTeachingReflection.setVisibility(View.VISIBLE);
        } else {
            mReAddTeachingReflection.setVisibility(View.GONE);
            float score = activityInfoModel.getNoteScore();
            String tr = activityInfoModel.getNoteContent();
            mTvReflectionScore.setVisibility(View.VISIBLE);
            mTvReflectionIntro.setVisibility(View.VISIBLE);
            mTvReflectionIntro.setText(TextUtils.isEmpty(tr) ? "" : tr);
            // A score of 0 or less shows nothing, while 4.5 shows "4.5".
            mTvReflectionScore.setText(score > 0 ? score + "" : "");
        }
    }

    @Override
    public void postDelActivity(boolean isSuccess) {
        // A failed delete shows nothing and leaves the screen open.
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "删除成功");
            // The week id goes with the week-info tag, and the activity id goes with the
            // day-activity tag. This lets screens listening for either tag refresh before this one
            // closes.
            EventBus.getDefault().post(new EventData<>(weekId, "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE"));
            EventBus.getDefault().post(new EventData<>(weekActivityId, "TYPE_TEACHER_PLAN_THE_DAY_ACTIVITY_UPDATE"));
            finish();
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
