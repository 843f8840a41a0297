/*
 * Shows the members of one teaching group that the caller passed in and lets the user tick some of
 * them. It makes no network request: the title, group id and member list all come from the intent
 * extras. The confirm button is debounced, requires at least one ticked member, and returns the
 * selection with the group id through setResult.
 */
package melvelor.teacher.teaching.period_teaching;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.TeachingTeacherAdapter;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;

import java.util.ArrayList;

/**
 * 查看班组成员 并勾选成员
 */
public class SelTeachingGroupChildActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys the caller uses for the group id, group name and member list.
     */
    public static final String TEACHING_GROUP_ID_TYPE = "TEACHING_GROUP_ID_TYPE";
    public static final String TEACHING_GROUP_NAME_TYPE = "TEACHING_GROUP_NAME_TYPE";
    public static final String TEACHING_GROUP_CHILD_TYPE = "TEACHING_GROUP_CHILD_TYPE";

    private RelativeLayout mReReturn;
    private RelativeLayout mReTitle;
    private TextView mCloudTxtTitle;
    private TextView mTvMenu;
    private String teachingGroupName;
    private String groupId;
    private RecyclerView mRecyclerTeachingGroupView;
    private ArrayList<TeacherListModel> teacherListModels;
    private TeachingTeacherAdapter teachingTeacherAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏白色
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setContentView(R.layout.activity_sel_teaching_group_child);
        initView();
        initData();
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvMenu = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvMenu.setText(getResources().getString(R.string.sel));
        mReTitle = findViewById(com.ejhttpupload.R.id.re_edit);
        mReTitle.setVisibility(View.VISIBLE);
        mRecyclerTeachingGroupView = findViewById(R.id.recycler_teaching_group_view);
        mRecyclerTeachingGroupView.setHasFixedSize(true);
        mRecyclerTeachingGroupView.setLayoutManager(new LinearLayoutManager(this));
        teachingTeacherAdapter = new TeachingTeacherAdapter(this);
        mRecyclerTeachingGroupView.setAdapter(teachingTeacherAdapter);
        mReTitle.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing values default to an empty string, so with a bundle present neither field is
            // null; with no bundle at all, both stay null.
            teachingGroupName = bundle.getString(TEACHING_GROUP_NAME_TYPE, "");
            groupId = bundle.getString(TEACHING_GROUP_ID_TYPE, "");
            // The title is replaced only for a non-empty name; otherwise the layout's own title
            // text stays.
            if (!TextUtils.isEmpty(teachingGroupName)) {
                mCloudTxtTitle.setText(teachingGroupName);
            }
            teacherListModels = bundle.getParcelableArrayList(TEACHING_GROUP_CHILD_TYPE);
            // A null or empty member list leaves the adapter empty.
            if (teacherListModels != null && teacherListModels.size() > 0) {
                if (teachingTeacherAdapter != null) {
                    teachingTeacherAdapter.initMDatas(teacherListModels);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;

            case com.ejhttpupload.R.id.re_edit:
                // A second tap in quick succession is ignored, so the result is not set and finish
                // is not called twice.
                if (ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    return;
                }

                if (teachingTeacherAdapter != null) {
                    ArrayList<TeacherListModel> selItems = teachingTeacherAdapter.getSelItems();
                    // With no member ticked, a toast asks the user to select one and the screen
                    // stays open.
                    if (selItems == null || selItems.size() == 0) {
                        ToastUtils.longToastMessage(this, "请勾选成员信息");
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("SEL_TEACHING_TEACHER", selItems);
                    // The group id goes back with the selection, so the caller can tell which
                    // group the members came from.
                    bundle.putString("SEL_GROUP_ID", groupId);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

}
