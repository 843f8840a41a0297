/*
 * Provides a form for creating or editing one activity-plan category, with a name and a
 * description. onCreate finds the views, builds the presenter, then reads the launch extras. When
 * FROM_TYPE is 1, a parcelled ActivityPlanTypelistModel fills the fields and turns the confirm tap
 * from an add into an update. The confirm tap checks both fields, builds an
 * AddActivityPlanTypeModel with the school and teacher ids from GlobalVariable, and hands it to
 * the presenter. A true result from either presenter callback shows a toast and closes the screen.
 */
package melvelor.teacher.teaching.teaching_management;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.mvp.model.ActivityPlanTypelistModel;
import melvelor.teacher.teaching.mvp.model.AddActivityPlanTypeModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.UUID;

/**
 * 添加教学管理-活动方案模块的类别
 */
public class AddTeacherActivityPlanTypeActivity extends BaseActivity implements View.OnClickListener, ITeacherManagementContract.IAddActivityTypeView {
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String ACTIVITY_PLAN_TYPE_LIST_MODEL = "ACTIVITY_PLAN_TYPE_LIST_MODEL";
    private TeacherManagementPresenter teacherManagementPresenter;
    private RelativeLayout mReReturn, mReEdit;
    private TextView mTvTitle, mTvEdit;
    private EditText mEditTypeName,mEditIntro;
    /**
     * Only the value 1 makes initData read the parcelled model. Any other value, or no extras at
     * all, leaves the screen in add mode.
     */
    private int fromType;//来自界面来源 0 添加 1 修改
    /**
     * Non-null only when edit mode found a parcelled model. onClick checks this field, not
     * fromType, to choose between update and add.
     */
    public ActivityPlanTypelistModel activityPlanTypelistModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_t_m_add_activity_plan_type);
        // initView must run before initData, because initData writes the stored name and
        // description into the EditText fields that initView looks up.
        initView();
        initApiCallBack();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            // A missing key falls back to 0, so launching without FROM_TYPE behaves as an add.
            fromType = bundle.getInt(FROM_TYPE,0);
            if(fromType == 1)
            {
                // If FROM_TYPE is 1 but no model was parcelled, this field stays null. The confirm
                // tap then sends an add with a fresh id instead of an update.
                activityPlanTypelistModel = bundle.getParcelable(ACTIVITY_PLAN_TYPE_LIST_MODEL);
                if(activityPlanTypelistModel != null)
                {
                    initActivityPlanTypeListModel(activityPlanTypelistModel);
                }
            }
        }
    }

    private void initActivityPlanTypeListModel(ActivityPlanTypelistModel activityPlanTypelistModel) {
        String typeName = activityPlanTypelistModel.getTypeName();
        String typeInfo = activityPlanTypelistModel.getTypeInfo();
        // Null or empty stored values become an empty field rather than being passed to setText as
        // they are.
        mEditTypeName.setText(TextUtils.isEmpty(typeName) ? "" : typeName);
        mEditIntro.setText(TextUtils.isEmpty(typeInfo) ? "" : typeInfo);
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this,this);
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        // The same title is shown in both add and edit mode.
        mTvTitle.setText("新增活动方案类别");
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("确定");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);//提交

        mEditTypeName = findViewById(R.id.edit_type_name);
        mEditIntro = findViewById(R.id.edit_intro);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case com.ejhttpupload.R.id.re_return:
            {
                finish();
                break;
            }
            case com.ejhttpupload.R.id.re_edit:
            {
                // Nothing is checked or sent if the presenter was not created.
                if(teacherManagementPresenter != null)
                {
                    String typeName =  mEditTypeName.getText().toString();
                    String typeInfo =  mEditIntro.getText().toString();

                    // The name is checked before the description, so when both are blank only the
                    // name prompt appears. TextUtils.isEmpty treats a value of only spaces as
                    // filled, so such input passes.
                    if(TextUtils.isEmpty(typeName))
                    {
                        ToastUtils.longToastMessage(this,"请输入类别名称");
                        return;
                    }
                    if(TextUtils.isEmpty(typeInfo))
                    {
                        ToastUtils.longToastMessage(this,"请输入类别描述");
                        return;
                    }
                    // An update keeps the typeId of the loaded model, so it targets that existing
                    // record. The confirm button is not disabled on this path.
                    if(activityPlanTypelistModel != null)
                    {
                        AddActivityPlanTypeModel param = new AddActivityPlanTypeModel();
                        param.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                        param.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        param.setTypeId(activityPlanTypelistModel.getTypeId());
                        param.setTypeName(typeName);
                        param.setTypeInfo(typeInfo);
                        teacherManagementPresenter.postUpdateActivityPlanType(param);
                    }else{
                        AddActivityPlanTypeModel param = new AddActivityPlanTypeModel();
                        param.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                        param.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        // A new type gets its id here on the client. The confirm button stays
                        // disabled until the add request returns, so one tap sends one record.
                        param.setTypeId((UUID.randomUUID().toString()));
                        param.setTypeName(typeName);
                        param.setTypeInfo(typeInfo);
                        mReEdit.setEnabled(false);
                        teacherManagementPresenter.postAddActivityPlanType(param);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void postAddActivityPlanType(boolean result) {
        // A false result does nothing here, and the screen stays open with its input. After an
        // add, the button comes back only through hindLoadingProgressDialog.
        if(result)
        {
            ToastUtils.longToastMessage(this,"提交成功");
            finish();
        }
    }

    @Override
    public void postUpdateActivityPlanType(boolean result, String msg) {
        if(result)
        {
            ToastUtils.longToastMessage(this,"提交成功");
            finish();
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoadingProgressDialog(String tip) {
        showProgressDialog(tip);
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hindLoadingProgressDialog() {
        // Re-enabling the button here undoes the setEnabled(false) of the add path. This is the
        // only place in the class that turns the button back on.
        closeProgressDialog();
        mReEdit.setEnabled(true);
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

    /**
     * 是否支持屏幕侧滑功能
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
