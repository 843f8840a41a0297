/*
 * Lets the user pick children from the active class, keeping ticks made earlier. initData reads
 * the earlier picks from the intent extras, then asks the presenter for the class list by the
 * active class id. The presenter answers through getStudentList, which copies each earlier pick's
 * flag onto the fresh list by studentId and loads the result into a three-column grid. Tapping 完成
 * in the title bar returns the adapter's selected items under a different key from the one read at
 * start. The bottom cancel and ok buttons change the items through the adapter without leaving the
 * screen.
 */
package melvelor.teacher.observation.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.adapter.ObservationObjectFromStudentAdapter;
import melvelor.teacher.observation.mvp.model.record.ObsStudentModel;
import melvelor.teacher.observation.mvp.presenter.IObservationContract;
import melvelor.teacher.observation.mvp.presenter.ObservationObjectFromStudentPresenter;

import java.util.ArrayList;

/**
 * 选择班级幼儿
 */
public class ObservationObjectFromStudentActivity extends MVPBaseActivity<IObservationContract.IObservationObjectFromStudentView, ObservationObjectFromStudentPresenter> implements View.OnClickListener,
        IObservationContract.IObservationObjectFromStudentView {
    /**
     * Extra key for the children already picked before this screen opened; the result is returned
     * under "SEL_OBS_OBJECT_FROM_STUDENT", not this key.
     */
    public static final String OBS_SEL_STUDENT_MODEL = "OBS_SEL_STUDENT_MODEL";
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private ImageView mImgEdt;
    private RelativeLayout mReEdit;
    private RecyclerView mRecyclerView;
    private TextView mTvCancel;
    private TextView mTvOk;
    private ConstraintLayout mCBottomBox;
    private ImageView mImgEmpty;
    private TextView mTvEmptyHint;
    private RelativeLayout mReNoSourceHint;

    private ObservationObjectFromStudentAdapter fromStudentAdapter;
    /**
     * Picks passed in by the caller; stays null when the intent has no extras. It is only used to
     * restore flags once the class list arrives.
     */
    private ArrayList<ObsStudentModel> obsSelStudentModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obs_object_from_student);
        // initView must run first, because getStudentList writes into fromStudentAdapter and
        // mReNoSourceHint, which initView creates.
        initView();
        initData();
    }

    private void initData() {
        //获取选中的列表
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            obsSelStudentModels = bundle.getParcelableArrayList(OBS_SEL_STUDENT_MODEL);
        }
        // 拉取班级的幼儿
        mPresenter.getStudentList(GlobalVariable.getGlobalVariable().getActiveClassId());
    }

    @Override
    protected ObservationObjectFromStudentPresenter createPresenter() {
        ObservationObjectFromStudentPresenter presenter = new ObservationObjectFromStudentPresenter(this);
        // The view is attached here, before the presenter is handed back, so the presenter can
        // call into this activity as soon as it has it.
        presenter.attachView(this);
        return presenter;
    }

    private void initView() {
        // Title bar ids come from the com.ejhttpupload R class, and the page's own views come from
        // melvelor.teacher.R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("选择儿童");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("完成");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        mImgEdt = (ImageView) findViewById(R.id.img_edt);
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setVisibility(View.VISIBLE);
        mReEdit.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvCancel = (TextView) findViewById(com.ejhttpupload.R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);
        mCBottomBox = (ConstraintLayout) findViewById(R.id.c_bottom_box);
        mImgEmpty = (ImageView) findViewById(R.id.img_empty);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_hint);
        mReNoSourceHint = (RelativeLayout) findViewById(R.id.re_no_source_hint);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        fromStudentAdapter = new ObservationObjectFromStudentAdapter(this);
        mRecyclerView.setAdapter(fromStudentAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) {
            // Finishing without setResult gives the caller RESULT_CANCELED, so earlier picks are
            // left as they were.
            finish();
        } else if (v.getId() == com.ejhttpupload.R.id.re_edit) {
            if (fromStudentAdapter != null) {
                // Only the items the adapter reports as selected are returned, and the whole list
                // is sent back even when it is empty.
                ArrayList<ObsStudentModel> selStudentModels = fromStudentAdapter.getItemSel();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("SEL_OBS_OBJECT_FROM_STUDENT", selStudentModels);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        } else if (v.getId() == com.ejhttpupload.R.id.tv_cancel) {
            if (fromStudentAdapter != null) {
                // tv_cancel passes false and tv_ok passes true to lintItemStatus; neither closes
                // the screen.
                fromStudentAdapter.lintItemStatus(false);
            }
        } else if (v.getId() == R.id.tv_ok) {
            if (fromStudentAdapter != null) {
                fromStudentAdapter.lintItemStatus(true);
            }
        }
    }

    /**
     * 获取班级的幼儿信息列表
     */
    @Override
    public void getStudentList(ArrayList<ObsStudentModel> bMonitorTypeModels) {
        // Flags are restored only when both lists are non-empty. For example, earlier picks [A
        // sel=true] and a fetched list [A, B, C] set A to selected, while B and C keep their flags
        // as fetched. An earlier pick whose id is missing from the fetched list is dropped.
        if (bMonitorTypeModels != null && bMonitorTypeModels.size() > 0) {
            if (obsSelStudentModels != null && obsSelStudentModels.size() > 0) {
                for (ObsStudentModel selModel : obsSelStudentModels) {
                    for (ObsStudentModel studentModel : bMonitorTypeModels) {
                        String studentId = studentModel.getStudentId();
                        if (studentId.equals(selModel.getStudentId())) {
                            studentModel.setSel(selModel.isSel());
                            // The loop stops at the first id match, so with duplicate ids only the
                            // first fetched entry takes the flag.
                            break;
                        }
                    }
                }
            }
        }
        // The adapter gets the list even when it is null or empty, and the empty hint then follows
        // the adapter's item count rather than the raw list.
        fromStudentAdapter.initMDatas(bMonitorTypeModels);
        int itemCount = fromStudentAdapter.getItemCount();
        mReNoSourceHint.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    /**
     * Error codes are ignored here, so a failed fetch shows nothing new to the user.
     */
    @Override
    public void onError(String code) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

}
