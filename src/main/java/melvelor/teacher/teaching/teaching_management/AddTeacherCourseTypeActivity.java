/*
 * Provides a form for creating or editing one course category (a series), with a name and a
 * description. onCreate finds the views, builds the presenter, then reads the launch extras.
 * FROM_TYPE 1 with a parcelled SerieslistModel fills the fields. The confirm tap drops rapid
 * repeats, checks both fields, and sends an AddSeriesModel to the presenter as either an update or
 * an add. On success, either callback posts a TYPE_T_MANAGEMENT_ADD_COURSE_TYPE event through
 * EventBus so subscribers can refresh, then closes the screen. On failure it shows a toast and
 * stays open.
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
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.mvp.model.AddSeriesModel;
import melvelor.teacher.teaching.mvp.model.SerieslistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.UUID;

/**
 * 添加教学管理课程类别
 */
public class AddTeacherCourseTypeActivity extends BaseActivity implements View.OnClickListener, ITeacherManagementContract.ITeacherCourseAddTypeView {
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String SERIES_MODEL = "SERIES_MODEL";//SerieslistModel parcelable类
    private TeacherManagementPresenter teacherManagementPresenter;
    private RelativeLayout mReReturn, mReEdit;
    private TextView mTvTitle, mTvEdit;
    private EditText mEditTypeName, mEditIntro;
    /**
     * Only the value 1 loads the parcelled model. Missing extras or any other value mean add mode.
     */
    private int fromType;//来自界面来源 0 添加 1 修改
    /**
     * Stays null in add mode, and also when FROM_TYPE 1 arrived without a parcel.
     */
    private SerieslistModel serieslistModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_t_management_course_type_add);
        // initView must come first, since initData writes into the EditText fields that initView
        // looks up.
        initView();
        initApiCallBack();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            fromType = bundle.getInt(FROM_TYPE,0);
            if(fromType == 1)
            {
                serieslistModel = bundle.getParcelable(SERIES_MODEL);
                if(serieslistModel != null)
                {
                    String seriesName = serieslistModel.getSeriesName();
                    String seriesDec = serieslistModel.getSeriesDec();
                    // Values are set exactly as stored, with no empty check before setText.
                    mEditTypeName.setText(seriesName);
                    mEditIntro.setText(seriesDec);
                }
            }
        }
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this,this);
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("新增课程类别");
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("确定");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);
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
                // Repeat taps that ClickUtils.isFastDoubleClick flags for this view id are dropped
                // before any check or request.
                if (ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    break;
                }
                String seriesName =  mEditTypeName.getText().toString();
                String seriesDec =  mEditIntro.getText().toString();


                // Both fields are checked before the presenter, name first. A blank name stops at
                // the name prompt even when the description is also blank. Text made only of
                // spaces counts as filled.
                if(TextUtils.isEmpty(seriesName))
                {
                    ToastUtils.shortToastMessage(this,"请输入类别名称");
                    return;
                }
                if(TextUtils.isEmpty(seriesDec))
                {
                    ToastUtils.shortToastMessage(this,"请输入类别描述");
                    return;
                }

                if(teacherManagementPresenter != null)
                {
                    // An update needs both the edit flag and the model. FROM_TYPE 1 without a
                    // parcel falls through to the add branch.
                    if(fromType == 1 && serieslistModel != null)
                    {
                        AddSeriesModel param = new AddSeriesModel();
                        param.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                        param.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        param.setSeriesDec(seriesDec);
                        param.setSeriesName(seriesName);
                        param.setSeriesId(serieslistModel.getSeriesId());
                        teacherManagementPresenter.postUpdateSeries(param);
                    }else{
                        AddSeriesModel param = new AddSeriesModel();
                        param.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                        param.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        param.setSeriesDec(seriesDec);
                        param.setSeriesName(seriesName);
                        // A new series gets a random UUID string as its id here, before the
                        // request is sent, so every add tap carries a distinct id.
                        param.setSeriesId((UUID.randomUUID().toString()));
                        teacherManagementPresenter.postAddSeries(param);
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
    public void postAddSeries(boolean result) {
        if(result)
        {
            ToastUtils.shortToastMessage(this,"提交成功");
            //发送event 通知刷新
            EventData<String> eventData = new EventData<>("TYPE_T_MANAGEMENT_ADD_COURSE_TYPE");
            EventBus.getDefault().post(eventData);
            finish();
        }else{
            // On failure the form stays open with its input, so the user can submit again.
            ToastUtils.shortToastMessage(this,"提交失败");
        }
    }

    @Override
    public void postUpdateSeries(boolean result) {
        if(result)
        {
            ToastUtils.shortToastMessage(this,"提交成功");
            //发送event 通知刷新
            EventData<String> eventData = new EventData<>("TYPE_T_MANAGEMENT_ADD_COURSE_TYPE");
            EventBus.getDefault().post(eventData);
            finish();
        }else{
            ToastUtils.shortToastMessage(this,"提交失败");
        }
    }

    /**
     * All three loading callbacks are empty. No progress dialog appears and the confirm button is
     * never disabled while a request runs, so only the fast-double-click check limits repeat taps.
     */
    @Override
    public void showLoadingProgressDialog(String tip) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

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
