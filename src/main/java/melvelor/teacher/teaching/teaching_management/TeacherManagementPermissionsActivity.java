/*
 * Shows and edits three permission flags of one teaching group, read from a TeachGroupModel passed
 * as a parcelable extra. Each flag is a 1/0 int on the model and is shown as a checkbox. Toggling
 * a box writes the new value to the model first, then sends an UpdateGroupPermissionModel through
 * the presenter. postUpdateSeries handles the result: on success it shows a toast and posts
 * TYPE_T_MANAGEMENT_UPDATE_GROUP_PERMISSION on EventBus, and on failure it flips the model field
 * back and applies the model to the boxes again.
 */
package melvelor.teacher.teaching.teaching_management;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.teaching.mvp.model.TeachGroupModel;
import melvelor.teacher.teaching.mvp.model.UpdateGroupPermissionModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

/**
 * 教研管理-分组-权限管理
 */
public class TeacherManagementPermissionsActivity extends BaseActivity implements
        ITeacherManagementContract.ITeacherGroupPermissionView,
        View.OnClickListener {
    /**
     * 群组模型
     */
    public static final String TEACHER_GROUP_MODEL = "TEACHER_GROUP_MODEL";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private CheckBox mCheckActivityTheme;
    private CheckBox mCheckTeachPlan;
    private CheckBox mCheckActivityPlan;

    private TeacherManagementPresenter teacherManagementPresenter;
    /**
     * Holds the group id and the three flags. It is changed in place before each request and
     * reverted on failure, and lintPermission reads the boxes' state from it. It is null when the
     * extra is absent, and then no box is set and every toggle is dropped.
     */
    private TeachGroupModel teachGroupModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_m_permissions);
        // The order matters. initView must come first because lintPermission sets the boxes.
        // initData runs while the presenter is still null, so the listeners fired by those
        // setChecked calls stop at the null-presenter check and send nothing.
        initView();
        initData();
        initApiCallBack();
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this, this);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key leaves this null, and lintPermission then skips all three boxes.
            teachGroupModel = extras.getParcelable(TEACHER_GROUP_MODEL);

            lintPermission();
        }
    }

    /**
     * Copies the model's flags onto the boxes, and only the value 1 counts as checked. Each
     * setChecked call that changes a box fires that box's listener.
     */
    private void lintPermission() {
        // 权限数据
        if (teachGroupModel != null) {
            int hasActivityPlanPermission = teachGroupModel.getHasActivityPlanPermission();
            int hasTeachPlanPermission = teachGroupModel.getHasTeachPlanPermission();
            int hasThemePermission = teachGroupModel.getHasThemePermission();

            // 1-有权限，0-没权限
            mCheckActivityPlan.setChecked(hasActivityPlanPermission == 1);
            mCheckTeachPlan.setChecked(hasTeachPlanPermission == 1);
            mCheckActivityTheme.setChecked(hasThemePermission == 1);
        }
    }

    private void initView() {
        mReReturn = findViewById(R.id.re_return);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("权限管理");
        mTvEdit = findViewById(R.id.tv_edit);
        mReEdit = findViewById(R.id.re_edit);
        mCheckActivityTheme = findViewById(R.id.check_activity_theme);
        mCheckTeachPlan = findViewById(R.id.check_teach_plan);
        mCheckActivityPlan = findViewById(R.id.check_activity_plan);

        // The mapping differs from the order of the boxes: theme is type 2, teach plan is type 0
        // and activity plan is type 1. The branches in postUpdatePermission and postUpdateSeries
        // use the same numbers.
        mCheckActivityTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 修改权限
                postUpdatePermission(isChecked, 2);
            }
        });
        mCheckTeachPlan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 修改权限
                postUpdatePermission(isChecked, 0);
            }
        });
        mCheckActivityPlan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 修改权限
                postUpdatePermission(isChecked, 1);
            }
        });

        mReReturn.setOnClickListener(this);
    }

    /**
     * 修改权限
     *
     * @param isChecked  状态：1-有权限，0-没权限
     * @param changeType 权限类型：  0-修改教案权限，1-修改集备权限，2修改主题权限
     */
    private void postUpdatePermission(boolean isChecked, int changeType) {
        // Without a model there is no group id, and without a presenter the request cannot be
        // sent. Either case drops the toggle without touching the model.
        if (teachGroupModel == null || teacherManagementPresenter == null) {
            return;
        }
        UpdateGroupPermissionModel permissionModel = new UpdateGroupPermissionModel();
        permissionModel.setGroupId(teachGroupModel.getGroupId());
        permissionModel.setPermissionType(changeType);
        // The model follows the box, so a box set back from the model after a failure sends nothing.
        if (changeType == 0) {
            // Example: the teach plan flag is 0 and the box becomes checked. Since 0 differs from
            // 1, the model becomes 1 and a request with hasPermission 1 is sent. The model already
            // holds the new value before any response arrives.
            if (teachGroupModel.getHasTeachPlanPermission() == (isChecked ? 1 : 0)) return;
            teachGroupModel.setHasTeachPlanPermission(isChecked ? 1 : 0);
        } else if (changeType == 1) {
            if (teachGroupModel.getHasActivityPlanPermission() == (isChecked ? 1 : 0)) return;
            teachGroupModel.setHasActivityPlanPermission(isChecked ? 1 : 0);
        } else if (changeType == 2) {
            if (teachGroupModel.getHasThemePermission() == (isChecked ? 1 : 0)) return;
            teachGroupModel.setHasThemePermission(isChecked ? 1 : 0);
        }
        permissionModel.setHasPermission(isChecked ? 1 : 0);
        teacherManagementPresenter.postUpdateGroupPermission(permissionModel);
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String dialogContent) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    /**
     * 修改权限回调
     *
     * @param status     状态: 1-成功, 0-失败
     * @param typeSeries 权限类型：0-修改教案权限，1-修改集备权限，2修改主题权限
     */
    @Override
    public void postUpdateSeries(boolean status, int typeSeries) {
        // On success the boxes are left as they are, since they already show the new value, and
        // only the toast and the broadcast follow.
        if (status) {
            ToastUtils.shortToastMessage(this, "修改成功");
            // 发送刷新的消息(刷新权限界面)
            EventBus.getDefault().post(new EventData("TYPE_T_MANAGEMENT_UPDATE_GROUP_PERMISSION"));
        } else {
            ToastUtils.shortToastMessage(this, "修改失败");
            // 修改失败，界面做逆向变回原样
            if (typeSeries == 0) {
                // 权限类型：  0-修改教案权限，1-修改集备权限，2修改主题权限
                if (teachGroupModel != null) {
                    teachGroupModel.setHasTeachPlanPermission(teachGroupModel.getHasTeachPlanPermission() == 1 ? 0 : 1);
                }
            } else if (typeSeries == 1) {
                // 权限类型：  0-修改教案权限，1-修改集备权限，2修改主题权限
                if (teachGroupModel != null) {
                    teachGroupModel.setHasActivityPlanPermission(teachGroupModel.getHasActivityPlanPermission() == 1 ? 0 : 1);
                }
            } else if (typeSeries == 2) {
                // 权限类型：  0-修改教案权限，1-修改集备权限，2修改主题权限
                if (teachGroupModel != null) {
                    teachGroupModel.setHasThemePermission(teachGroupModel.getHasThemePermission() == 1 ? 0 : 1);
                }
            }

            // Puts the reverted flag back on its box, so the screen matches the model again.
            lintPermission();
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back button is wired to this listener, and it closes the screen.
        if (viewId == R.id.re_return) {
            finish();
        }
    }
}
