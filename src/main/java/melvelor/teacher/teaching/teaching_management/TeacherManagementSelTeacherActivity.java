/*
 * Lets the user pick a teacher from the school's list and add them as a manager of one grade. The
 * caller passes the grade id in the intent under GRADE_ID. onCreate builds the views and adapter,
 * then the presenter, then requests teachers for the current school using the stored searchKey,
 * which is empty at first. Pressing search on the keyboard stores the typed text, clears the list
 * and requests again, and results return through getTeacherListForSelect. Tapping a row posts an
 * add request for that teacher and gradeId; on success an EventBus event tagged
 * TYPE_T_MANAGEMENT_GROUP_ADD_TEACHER is posted and the screen closes.
 */
package melvelor.teacher.teaching.teaching_management;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.teaching.adapter.TeacherManagementSelTeacherAdapter;
import melvelor.teacher.teaching.mvp.model.AddGradeManagerModel;
import melvelor.teacher.teaching.mvp.model.SelectTeacherModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherManagementContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherManagementPresenter;

import java.util.ArrayList;

/**
 * 添加管理人员
 */
public class TeacherManagementSelTeacherActivity extends BaseActivity
        implements
        View.OnClickListener, ITeacherManagementContract.ISelTeacherView, TeacherManagementSelTeacherAdapter.OnManagementSelTeacherItemListener {
    private RelativeLayout mReReturn;

    private TextView mTvTitle;

    private TextView mTvEdit;

    private RelativeLayout mReEdit;

    // 搜索框
    private EditText mEditSearchDocument;

    private RecyclerView mRecyclerView;

    private RelativeLayout mReNoSourceHint;

    private TeacherManagementSelTeacherAdapter selTeacherAdapter;

    private TeacherManagementPresenter teacherManagementPresenter;

    /**
     * Text of the last submitted search. It starts empty, so the first request in initData carries
     * an empty key, and it changes only when the keyboard search action fires.
     */
    private String searchKey = "";// 搜索key

    /**
     * Grade the chosen teacher will be added to. It is read once from the intent in initData and
     * copied into each add request.
     */
    private String gradeId;
    /**
     * Intent extra key under which the caller passes the grade id; TeacherTimeManagementActivity
     * uses it when it opens this screen.
     */
    public static final String GRADE_ID = "GRADE_ID";

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_management_sel_teacher);
        // Order matters: the adapter made in initView and the presenter made in initApiCallBack
        // must both exist before initData sends the first request, whose reply fills the adapter.
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * 初始数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, gradeId stays null but the teacher list is still requested.
        if (bundle != null) {
            gradeId = bundle.getString(GRADE_ID);
        }
        if (teacherManagementPresenter != null) {
            teacherManagementPresenter.getTeacherListForSelect(GlobalVariable.getGlobalVariable().getSchoolId(), searchKey);
        }
    }

    private void initApiCallBack() {
        teacherManagementPresenter = new TeacherManagementPresenter(this, this);
    }

    private void initView() {
        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mTvEdit = (TextView) findViewById(R.id.tv_edit);

        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);

        mEditSearchDocument = (EditText) findViewById(R.id.edit_search_document);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);

        mEditSearchDocument.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so default handling runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // For example, typing Li and pressing search sets searchKey to Li, hides the
                    // keyboard and reloads the list filtered by that key.
                    searchKey = mEditSearchDocument.getText().toString();
                    KeyBoardUtils.closeKeybord(mEditSearchDocument, TeacherManagementSelTeacherActivity.this);
                    switchTypePost();
                    return true;
                }
                return false;
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        selTeacherAdapter = new TeacherManagementSelTeacherAdapter(this);
        selTeacherAdapter.setManagementSelTeacherItemListener(this);
        mRecyclerView.setAdapter(selTeacherAdapter);
    }

    /**
     * 执行搜索
     */
    private void switchTypePost() {
        // Old rows are cleared before the new request so results for the previous key do not stay
        // on screen while the new reply is pending.
        if (selTeacherAdapter != null) selTeacherAdapter.deleteMDatas();
        if (teacherManagementPresenter != null)
            teacherManagementPresenter.getTeacherListForSelect(GlobalVariable.getGlobalVariable().getSchoolId(), searchKey);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_return) {
            finish();
        }
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String hint) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void getTeacherListForSelect(ArrayList<SelectTeacherModel> dataList) {
        // A null or empty reply shows the no-data hint and clears the rows, while a non-empty one
        // hides the hint; initMDatas then receives the list in both cases.
        if (dataList == null || dataList.size() == 0) {
            mReNoSourceHint.setVisibility(View.VISIBLE);
            if (selTeacherAdapter != null) selTeacherAdapter.deleteMDatas();
        } else {
            mReNoSourceHint.setVisibility(View.GONE);
        }

        if (selTeacherAdapter != null) selTeacherAdapter.initMDatas(dataList);
    }

    @Override
    public void postAddGradeManager(boolean isSuccess) {
        // On success, the EventBus post lets a registered TeacherTimeManagementActivity reload its
        // groups before this screen closes. On failure the screen stays open so another teacher
        // can be picked.
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "添加成功");
            EventBus.getDefault().post(new EventData<>("TYPE_T_MANAGEMENT_GROUP_ADD_TEACHER"));
            finish();
        } else {
            ToastUtils.shortToastMessage(this, "添加失败");
        }
    }

    @Override
    public void managementSelTeacherItemCallBack(SelectTeacherModel selectTeacherModel) {
        // A null row is ignored; otherwise the tapped teacher's id and this screen's gradeId form
        // one add request.
        if (selectTeacherModel == null) {
            return;
        }
        if (teacherManagementPresenter != null) {
            AddGradeManagerModel addGradeManagerModel = new AddGradeManagerModel();
            addGradeManagerModel.setTeacherId(selectTeacherModel.getTeacherId());
            addGradeManagerModel.setGradeId(gradeId);
            teacherManagementPresenter.postAddGradeManager(addGradeManagerModel);
        }
    }
}
