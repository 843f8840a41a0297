/*
 * Shows a form for the name and content of a week goal, and publishes it as a new goal or as an
 * update to an existing one. The intent extras are read once in onCreate: FROM_TYPE 1 with a
 * parcelled GoalModel fills the form and switches publishing to update mode, and a non-empty
 * WEEK_ID makes the publish button visible. On publish, both fields are checked, then an
 * AddGoalModel is sent through TeacherPlanPresenter. The presenter answers through postAddWeekGoal
 * or postUpdateGoal, which broadcast a change event and close the screen on success.
 */
package melvelor.teacher.teaching.teaching_plan;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.teaching.mvp.model.AddGoalModel;
import melvelor.teacher.teaching.mvp.model.GoalModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherPlanContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherPlanPresenter;

import java.util.UUID;

/**
 * 添加周目标 或者编辑 周目标
 */
public class AddWeekTargetActivity extends BaseActivity implements View.OnClickListener, ITeacherPlanContract.ITeacherPlanAddWeekTargetView {
    private RelativeLayout mReReturn;
    private TextView mTvTitle, mTvEdit;
    private EditText mEditWeekContent, mTvWeekName;
    private TeacherPlanPresenter teacherPlanPresenter;
    private RelativeLayout mReEdit;
    public static final String GOAL_MODEL = "GOAL_MODEL";
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String WEEK_ID = "WEEK_ID";
    /**
     * 0:添加
     * 1:更新
     */
    private int fromType;
    /**
     * Whether this is non-null, not fromType itself, decides in onClick between update and add.
     */
    private GoalModel goalModel;
    /**
     * Sent as the goal's object id. It stays null if the intent has no extras at all.
     */
    private String weekId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_p_add_week_traget);
        // Views must be bound before initData, because initGoalModel and the week-id check write
        // into them.
        initView();
        initApiCallBack();
        initData();

    }

    private void initApiCallBack() {
        teacherPlanPresenter = new TeacherPlanPresenter(this, this);
    }

    private void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            fromType = mBundle.getInt(FROM_TYPE, 0);
            if (fromType == 1) {
                goalModel = mBundle.getParcelable(GOAL_MODEL);
                if (goalModel != null)
                    initGoalModel();
            }
            // A missing extra gives "", so the publish button is never made visible here.
            weekId = mBundle.getString(WEEK_ID, "");
            if (!TextUtils.isEmpty(weekId)) {
                mReEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initGoalModel() {
        String goalName = goalModel.getName();
        String intro = goalModel.getIntro();
        // A null or empty name or intro is shown as an empty field.
        mTvWeekName.setText(TextUtils.isEmpty(goalName) ? "" : goalName);
        mEditWeekContent.setText(TextUtils.isEmpty(intro) ? "" : intro);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("新增周目标");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("发布");
        mTvEdit.setTextColor(Color.parseColor("#16A8A7"));
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mTvWeekName = (EditText) findViewById(R.id.tv_week_name);
        mEditWeekContent = (EditText) findViewById(R.id.edit_week_content);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            // The guard is keyed by the button id, so a quick second tap cannot send the same goal
            // twice.
            if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                String goalIntro = mEditWeekContent.getText().toString();
                String weekName = mTvWeekName.getText().toString();
                // The name is checked first, so when both fields are empty only the name prompt
                // appears.
                if (TextUtils.isEmpty(weekName)) {
                    ToastUtils.shortToastMessage(this, "请输入目标名称");
                    return;
                }
                if (TextUtils.isEmpty(goalIntro)) {
                    ToastUtils.shortToastMessage(this, "请输入目标内容");
                    return;
                }
                if (teacherPlanPresenter != null) {
                    AddGoalModel addGoalModel = new AddGoalModel();
                    addGoalModel.setName(weekName);
                    addGoalModel.setIntro(goalIntro);
                    addGoalModel.setObjectId(weekId);
                    // In update mode the existing goal id is reused, so the server edits that
                    // goal. Otherwise a fresh random UUID is generated on the client as the new
                    // id.
                    if (goalModel != null) {
                        addGoalModel.setId(goalModel.getId());
                        teacherPlanPresenter.postUpdateGoal(addGoalModel);
                    } else {
                        addGoalModel.setId(UUID.randomUUID().toString());
                        teacherPlanPresenter.postAddWeekGoal(addGoalModel);
                    }
                }
            }
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String loadingPrompt) {
        showProgressDialog(loadingPrompt);
    }

    @Override
    public void hindLoadingProgressDialog() {
        closeProgressDialog();
    }

    @Override
    public void postAddWeekGoal(boolean isSuccess, String message) {
        if (isSuccess) {
            // Subscribers match on the tag string, so it must stay identical to the one they
            // compare against. The presenter's message rides along as the payload.
            EventBus.getDefault().post(new EventData<>(message, "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE"));
            ToastUtils.shortToastMessage(this, "提交成功");
            finish();
            // The return keeps the failure toast from also showing after a success.
            return;
        }
        ToastUtils.shortToastMessage(this, "提交失败");
    }

    @Override
    public void postUpdateGoal(boolean isSuccess, String message) {
        if (isSuccess) {
            EventBus.getDefault().post(new EventData<>(message, "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE"));
            ToastUtils.shortToastMessage(this, "提交成功");
            finish();
            return;
        }
        ToastUtils.shortToastMessage(this, "提交失败");
    }


    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
