/*
 * Lets the user pick an attendance scope (school, grade or class) from a list. The current scope
 * type and ids come from the intent. The presenter is then asked for the selectable list using the
 * logged-in teacher's data. When the list arrives, it is sorted, shown, and the entry matching the
 * current id is marked. Checking an item returns it as "SEL_SOURCE_MODEL" with RESULT_OK and
 * closes the screen.
 */
package melvelor.teacher.check_in_out_duty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.MVPBaseActivity;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.adapter.SelSourceAdapter;
import melvelor.teacher.check_in_out_duty.mvp.model.HomeworkLimitSelectModel;
import melvelor.teacher.check_in_out_duty.mvp.presenter.CheckDutySelSourcePresenter;
import melvelor.teacher.check_in_out_duty.mvp.presenter.ICheckInOutDutyContract;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ServerPermissionsUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * description:选择范围  （班级  年级  学校）
 */
public class SelSourceActivity extends MVPBaseActivity<ICheckInOutDutyContract.ICheckDutySelSourceView, CheckDutySelSourcePresenter>
        implements ICheckInOutDutyContract.ICheckDutySelSourceView, View.OnClickListener, SelSourceAdapter.OnItemCheckListener {
    /**
     * Intent extra keys; SCHOOL_ID's value is "SOURCE_ID", so callers must use the constant rather
     * than its name.
     */
    public static final String SOURCE_TYPE = "SOURCE_TYPE";
    public static final String SCHOOL_ID = "SOURCE_ID";
    public static final String GRADE_ID = "GRADE_ID";
    public static final String CLASS_ID = "CLASS_ID";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private XRecyclerView mRecyclerView;

    private SelSourceAdapter selSourceAdapter;
    private ImageView mImgEdt;

    /**
     * 0 means school scope, 1 grade and 2 class, by which ids initData reads for each; -1 means no
     * type was passed.
     */
    private int sourceType;
    private String schoolId;
    private String gradeId;
    private String classId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_duty_sel_source);
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // With no extras at all, sourceType keeps its default of 0 and schoolId stays null.
            sourceType = bundle.getInt(SOURCE_TYPE, -1);
            if (sourceType == 0) {
                schoolId = bundle.getString(SCHOOL_ID, "");
            }
            if (sourceType == 1) {
                schoolId = bundle.getString(SCHOOL_ID, "");
                gradeId = bundle.getString(GRADE_ID, "");
            }
            if (sourceType == 2) {
                schoolId = bundle.getString(SCHOOL_ID, "");
                gradeId = bundle.getString(GRADE_ID, "");
                classId = bundle.getString(CLASS_ID, "");
            }
            // With no type passed, the logged-in user's school is used as the id to mark.
            if (sourceType == -1) {
                schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            }

        }
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // 请求时使用当前登录用户的学校
        String userSchoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();

        // When no class id was passed, which includes types 0 and 1, the active class is sent
        // instead, and for type 2 it becomes the id to mark.
        if (TextUtils.isEmpty(classId)) {
            classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        }

        String isFlag = "";
        // isFlag is "1" or "0" depending on ServerPermissionsUtils.moduleManageModule(2), and it
        // is sent with the request.
        if (ServerPermissionsUtils.moduleManageModule(2))
            isFlag = "1";
        else
            isFlag = "0";

        mPresenter.getClassSelectList(teacherId, userSchoolId, gradeIds, classId, isFlag);
    }

    @Override
    protected CheckDutySelSourcePresenter createPresenter() {
        // Attaching the view here lets the presenter's results come back to getClassSelectList on
        // this activity.
        CheckDutySelSourcePresenter presenter = new CheckDutySelSourcePresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String loadingText) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void getClassSelectList(ArrayList<HomeworkLimitSelectModel> leaveAppModels) {
        // The adapter is created in initView, which onCreate runs before initData starts the
        // request.
        if (null != selSourceAdapter) {
            if (null != leaveAppModels && leaveAppModels.size() > 0) {
                // Collections.sort relies on HomeworkLimitSelectModel being Comparable, so the
                // list order is whatever its compareTo defines.
                Collections.sort(leaveAppModels);
            }
            // The list is passed to the adapter even when it is null or empty.
            selSourceAdapter.initMDatas(leaveAppModels);

            String currentCheckModelId = "";
            // Chooses which id to mark according to the scope type; -1 and any other value fall
            // back to schoolId.
            switch (sourceType) {
                case 0:
                    currentCheckModelId = schoolId;
                    break;
                case 1:
                    currentCheckModelId = gradeId;
                    break;
                case 2:
                    currentCheckModelId = classId;
                    break;
                default:
                    currentCheckModelId = schoolId;
                    break;
            }
            selSourceAdapter.changeCheckItem(sourceType, currentCheckModelId);
        }
    }

    private void initView() {
        // The title bar and list views are looked up with ids from com.ejhttpupload.R, while
        // img_edt comes from this app's R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("选择范围");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mImgEdt = (ImageView) findViewById(R.id.img_edt);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mRecyclerView = (XRecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        // Pull-to-refresh and load-more are both off, so the list is filled by the single request
        // from initData.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selSourceAdapter = new SelSourceAdapter(this);
        selSourceAdapter.setxRecyclerView(mRecyclerView);
        selSourceAdapter.setOnItemCheckListener(this);
        mRecyclerView.setAdapter(selSourceAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the back container has a click listener here, and it closes the screen without
        // setting a result.
        if (view.getId() == com.ejhttpupload.R.id.re_return) {
            finish();
        }
    }

    /**
     * 将选中的item返回到 页面
     */
    @Override
    public void onItemCheck() {
        if (null != selSourceAdapter) {
            // If the adapter reports no checked item, nothing is returned and the screen stays
            // open.
            HomeworkLimitSelectModel checkOpenItem = selSourceAdapter.getCheckOpenItem();
            if (null != checkOpenItem) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("SEL_SOURCE_MODEL", checkOpenItem);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        }

    }
}
