/*
 * Adds or edits an activity plan with its guide targets. onCreate reads the extras, pre-fills the
 * name, intro and targets, and clears the shared field cache. Targets are kept as a flat list of
 * target-id and content-id pairs, rebuilt from FieldModelHelper's cache when SelFieldActivity
 * returns. Confirm builds an UpdateActivityModel or an AddActivityModel and posts it through the
 * presenter. The presenter's success callbacks post EventBus events and close the screen.
 */
package melvelor.teacher.teaching.teaching_plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.mvp.model.AddActivityModel;
import melvelor.teacher.teaching.mvp.model.AddGuideContentModel;
import melvelor.teacher.teaching.mvp.model.FieldModel;
import melvelor.teacher.teaching.mvp.model.FieldModelHelper;
import melvelor.teacher.teaching.mvp.model.GuideTargetModel;
import melvelor.teacher.teaching.mvp.model.TargetContentModel;
import melvelor.teacher.teaching.mvp.model.TargetModel;
import melvelor.teacher.teaching.mvp.model.TargetTypeModel;
import melvelor.teacher.teaching.mvp.model.UpdateActivityModel;
import melvelor.teacher.teaching.mvp.presenter2.AddTeacherPlanPresenter;
import melvelor.teacher.teaching.mvp.presenter2.ITeacherPlanContract;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 新增或编辑活动计划 with its guide targets (picked in SelFieldActivity). FROM_TYPE 1 edits the
 * activity ACTIVITY_ID, anything else adds one to the week WEEK_ID of the class or grade.
 */
public class AddTeacherPlanActivity extends BaseActivity implements View.OnClickListener, ITeacherPlanContract.IAddTeacherPlanView {
    /**
     * Matched in onActivityResult to accept only the field picker's result.
     */
    private static final int REQUEST_SEL_FIELD = 1;

    private EditText mEditPlanName, mEditPlanIntro;
    private TextView mTvSelField;
    private AddTeacherPlanPresenter presenter;
    private String activityTypeId, activityDate, activityId, weekId, classId, gradeId;
    /**
     * Edit mode uses isWholeWeek and add mode uses isMerge; in both, 1 means the whole week.
     */
    private int fromType, isWholeWeek, isMerge;
    /**
     * One entry per target-and-content pair, or one bare entry for a target without any.
     */
    private ArrayList<AddGuideContentModel> targets = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_teacher_plan);
        findViewById(R.id.re_return).setOnClickListener(this);
        findViewById(R.id.re_edit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_edit)).setText("确定");
        mEditPlanName = (EditText) findViewById(R.id.edit_plan_name);
        mEditPlanIntro = (EditText) findViewById(R.id.edit_plan_intro);
        mTvSelField = (TextView) findViewById(R.id.tv_sel_field);
        mTvSelField.setOnClickListener(this);
        // The field picker keeps its choices in a shared cache; a new screen starts without them.
        FieldModelHelper.INSTANCE.setFieldModelSet(null);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras default to 0 or "".
            fromType = bundle.getInt("FROM_TYPE", 0);
            activityTypeId = bundle.getString("ACTIVITY_TYPE_ID", "");
            activityDate = bundle.getString("ACTIVITY_DATE", "");
            activityId = bundle.getString("ACTIVITY_ID", "");
            weekId = bundle.getString("WEEK_ID", "");
            classId = bundle.getString("CLASS_ID", "");
            gradeId = bundle.getString("GRADE_ID", "");
            isWholeWeek = bundle.getInt("IS_WHOLE_WEEK", 0);
            isMerge = bundle.getInt("IS_MERGE", 0);
            mEditPlanName.setText(bundle.getString("ACTIVITY_NAME", ""));
            mEditPlanIntro.setText(bundle.getString("INTRO", ""));
            // Targets loaded from the saved plan add all their contents (selectedOnly false),
            // because they carry no tick marks to filter on.
            ArrayList<GuideTargetModel> guideTargets = bundle.getParcelableArrayList("GUIDE_TARGET_MODEL_SET");
            if (guideTargets != null) {
                for (GuideTargetModel g : guideTargets) addTarget(g.getId(), g.getContentList(), false);
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText(fromType == 1 ? "编辑计划" : "新增计划");
        // Shows the count of targets pre-filled from the extras.
        showTargetNum();
        presenter = new AddTeacherPlanPresenter(this);
        // The view attached here is detached in onDestroy.
        presenter.attachView(this);
    }

    /** One entry per content of the target (only the ticked ones when picked), or one bare entry. */
    private void addTarget(String targetId, List<TargetContentModel> contents, boolean selectedOnly) {
        // Example: a target with three contents, two of them ticked, adds two entries. No ticked
        // content, or a null list, adds one entry carrying only the target id.
        boolean any = false;
        if (contents != null) {
            for (TargetContentModel c : contents) {
                if (selectedOnly && c.getIsSelected() != 1) continue;
                AddGuideContentModel m = new AddGuideContentModel();
                m.setGuideTargetId(targetId);
                m.setGuideContentId(c.getContentId());
                targets.add(m);
                any = true;
            }
        }
        if (!any) {
            AddGuideContentModel m = new AddGuideContentModel();
            m.setGuideTargetId(targetId);
            targets.add(m);
        }
    }

    private void showTargetNum() {
        // The count is of entries, i.e. target–content pairs, not of targets.
        mTvSelField.setText(targets.isEmpty() ? "选择领域目标" : "已选择" + targets.size() + "项目标内容");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<FieldModel> fieldModels = FieldModelHelper.INSTANCE.getFieldModelSet();
        // Cancelling, another request code or an empty cache keeps the current targets.
        if (requestCode != REQUEST_SEL_FIELD || resultCode != RESULT_OK || fieldModels == null) return;
        // Replaced wholesale: targets loaded from the extras are kept only if they are picked
        // again.
        targets = new ArrayList<>();
        for (FieldModel field : fieldModels) {
            if (field.getTypeList() == null) continue;
            for (TargetTypeModel type : field.getTypeList()) {
                if (type.getTargetList() == null) continue;
                for (TargetModel target : type.getTargetList()) {
                    // Only targets marked 1 are taken; types and fields without a list are
                    // skipped.
                    if (target.getIsSelected() == 1) addTarget(target.getTargetId(), target.getContentList(), true);
                }
            }
        }
        showTargetNum();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.re_return) {
            finish();
        } else if (id == R.id.tv_sel_field) {
            Intent intent = new Intent(this, SelFieldActivity.class);
            // For a new plan, activityId is "".
            intent.putExtra(SelFieldActivity.ACTIVITY_ID, activityId);
            intent.putExtra(SelFieldActivity.CLASS_ID, classId);
            intent.putExtra(SelFieldActivity.GRADE_ID, gradeId);
            startActivityForResult(intent, REQUEST_SEL_FIELD);
        } else if (id == R.id.re_edit && !ClickUtils.isFastDoubleClick(R.id.re_edit)) {
            String name = mEditPlanName.getText().toString();
            String intro = mEditPlanIntro.getText().toString();
            // Only an empty name is refused; the intro may be empty.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.shortToastMessage(this, "请输入计划名称");
                return;
            }
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            if (fromType == 1) {
                UpdateActivityModel model = new UpdateActivityModel();
                model.setId(activityId);
                model.setActivityTypeId(activityTypeId);
                model.setActivityDate(activityDate);
                // Edit mode turns the whole-week flag into a boolean from isWholeWeek.
                model.setIsWholeWeek(isWholeWeek == 1);
                model.setActivityName(name);
                model.setIntro(intro);
                model.setTargets(targets);
                model.setLastModifier(teacherId);
                presenter.postUpdateActivity(model);
            } else {
                AddActivityModel model = new AddActivityModel();
                // A new plan gets a client-generated UUID as its id.
                model.setId(UUID.randomUUID().toString());
                model.setActivityDate(activityDate);
                model.setActivityName(name);
                model.setActivityTypeId(activityTypeId);
                model.setIntro(intro);
                model.setTargets(targets);
                model.setAdderId(teacherId);
                model.setLastModifier(teacherId);
                model.setClassId(classId);
                model.setWeekId(weekId);
                model.setGradeId(gradeId);
                // Add mode takes the whole-week flag from isMerge instead.
                model.setIsWholeWeek(isMerge == 1);
                presenter.postAddActivity(model);
            }
        }
    }

    @Override
    public void postAddActivity(String data) {
        // The event carries the week id, and the screen closes after posting.
        EventBus.getDefault().post(new EventData<>(weekId, "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE"));
        finish();
    }

    @Override
    public void postUpdateActivity(String data) {
        // An edit posts two events, the activity update and then the week change.
        EventBus.getDefault().post(new EventData<>(activityId, "TYPE_TEACHER_PLAN_TEACH_WEEK_ACTIVITY_UPDATE"));
        EventBus.getDefault().post(new EventData<>(weekId, "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE"));
        finish();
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

    @Override
    public void onError(String errorString) {
        ToastUtils.shortToastMessage(this, errorString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in onCreate.
        presenter.detachView();
    }
}
