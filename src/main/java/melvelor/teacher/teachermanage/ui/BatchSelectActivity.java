/*
 * Shows the students handed in through the intent as a selectable list, lets the teacher pick rows
 * one by one or all at once, and keeps selectModels, the "记录" counter and the toolbar toggle in
 * step with the rows. ChildCommentActivity opens it with the list, the current date and the
 * add-record flag under the three extra keys below. The toolbar toggle and row clicks from
 * BatchSelectAdapter both write to the same selection list, and each path also rewrites the
 * counter and the toggle label.
 */
package melvelor.teacher.teachermanage.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;
import melvelor.teacher.teachermanage.adapter.BatchSelectAdapter;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;

import java.util.ArrayList;

/**
 * describe：  观察记录 编辑 批量记录 界面
 */

public class BatchSelectActivity extends ToolBarNoSwipeBackActivity implements View.OnClickListener, BatchSelectAdapter.ClickItemListener {

    /**
     * Extra keys a caller must use to pass the student list, the date string and the add-record
     * flag.
     */
    public static final String STUDENT_MODELS = "student_models";
    public static final String ADD_DATE = "add_date";
    public static final String IS_FROM_ADD_RECORD = "is_from_add_record";


    private RecyclerView mRecyclerView;
    private BatchSelectAdapter mAdapter;
    private ArrayList<StudentAppraiseModel> studentModels;
    /**
     * Subset of studentModels that is currently selected; setAllSelect fills it with the same
     * objects studentModels holds, and it is created in initData before any click can reach it.
     */
    private ArrayList<StudentAppraiseModel> selectModels;
    private TextView mTvBatchComment;
    private String mAddDate;
    /**
     * True while the toolbar label reads "全不选", so the next toolbar tap clears the selection
     * instead of selecting all.
     */
    private boolean isSelectAll;
    private boolean isFromAddRecord;

    private TextView tvTrue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_select);
        // initView must run first because initData uses mRecyclerView and mTvBatchComment.
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_batch_select);
        mTvBatchComment = findViewById(R.id.tv_batch_comment);
        mTxtTitle.setText("批量记录");
        tvTrue = new TextView(this);
        tvTrue.setText("全选");
        tvTrue.setTextColor(Color.parseColor("#38C1BA"));
        tvTrue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTrue.setGravity(Gravity.CENTER);
        mLlEdit.addView(tvTrue);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);
        // The back arrow from the base toolbar is hidden, so the cancel text is the on-screen way
        // out of this screen.
        mLlReturn.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.VISIBLE);
        mTvCancel.setOnClickListener(this);
        mTvBatchComment.setOnClickListener(this);
    }

    private void initData() {
        selectModels = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new BatchSelectAdapter(BatchSelectActivity.this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When the key is absent studentModels stays null, and the select-all helpers check
            // for null before looping.
            studentModels = extras.getParcelableArrayList(STUDENT_MODELS);
            mAddDate = extras.getString(ADD_DATE, "");
            isFromAddRecord = extras.getBoolean(IS_FROM_ADD_RECORD, false);
            if (studentModels != null && studentModels.size() > 0) {
                mAdapter.addModels(studentModels);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap flips isSelectAll and the label, then applies the matching helper to every
            // model.
            case R.id.ll_Edit:      //全选或全不选
                if (isSelectAll) {
                    isSelectAll = false;
                    tvTrue.setText("全选");
                    setAllNoSelect();
                } else {
                    isSelectAll = true;
                    tvTrue.setText("全不选");
                    setAllSelect();
                }

                break;
            case R.id.tv_batch_comment: //批量记录
                if (selectModels != null) {
                    int size = selectModels.size();
                }
                break;
            case com.ejhttpupload.R.id.tv_cancel:
                finish();
                break;
        }
    }

    //全选
    private void setAllSelect() {
        // Marks every model selected, hands the same list back to the adapter so the rows redraw,
        // and copies all models into selectModels; with 12 students the counter reads "记录12".
        if (studentModels != null && studentModels.size() > 0) {
            for (StudentAppraiseModel appraiseModel : studentModels) {
                appraiseModel.setSelect(true);
            }

        }
        if (mAdapter != null) {
            mAdapter.addModels(studentModels);
        }
        selectModels.clear();
        if (studentModels != null) {
            selectModels.addAll(studentModels);
        }
        mTvBatchComment.setText("记录" + selectModels.size());
    }

    //全不选
    private void setAllNoSelect() {
        if (studentModels != null && studentModels.size() > 0) {
            for (StudentAppraiseModel appraiseModel : studentModels) {
                appraiseModel.setSelect(false);
            }

        }
        if (mAdapter != null) {
            mAdapter.addModels(studentModels);
        }
        selectModels.clear();
        // With nothing selected the counter shows no number here, while clickItem writes "记录0" for
        // the same state.
        mTvBatchComment.setText("记录");
    }

    @Override
    public void clickItem(StudentAppraiseModel studentAppraiseModel) {
        // The model's isSelect() is read as its new state: true adds it to the selection and false
        // removes it.
        if (studentAppraiseModel.isSelect()) {
            selectModels.add(studentAppraiseModel);
        } else {
            selectModels.remove(studentAppraiseModel);
        }
        if (studentModels != null && studentModels.size() > 0) {
            int size = studentModels.size();
            // Compares counts only; with 5 students, tapping the fifth after 4 are selected gives
            // 5, which is not below 5, so the toggle switches to "全不选".
            if (selectModels.size() < size) {
                isSelectAll = false;
                tvTrue.setText("全选");
            } else {
                isSelectAll = true;
                tvTrue.setText("全不选");
            }
        }
        mTvBatchComment.setText("记录" + selectModels.size());
    }
}
