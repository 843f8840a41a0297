/*
 * Shows a fixed menu of four management sections and opens the screen for the one that is tapped.
 * initView builds the four row models in code, hands them to the adapter, and registers this
 * activity as the row listener. teacherManagementItemCallBack maps the reported position to a
 * target activity, behind a fast double-tap check.
 */
package melvelor.teacher.teaching.teaching_management;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.TeacherManagementListTypeAdapter;
import melvelor.teacher.teaching.mvp.model.TeacherManagementListTypeModel;

import java.util.ArrayList;

/**
 * 教研管理
 */
public class TeacherManagementListActivity extends BaseActivity implements
        View.OnClickListener,
        TeacherManagementListTypeAdapter.onTeacherManagementItemListener {

    private RelativeLayout mReReturn;
    private TextView tvTitle;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private RecyclerView mRecyclerViewListType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_management_list);

        initView();
    }

    private void initView() {
        mReReturn = findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("教研管理");
        mTvEdit = findViewById(R.id.tv_edit);
        mReEdit = findViewById(R.id.re_edit);
        // The back button uses the click listener, while row taps go through the adapter callback
        // instead.
        mRecyclerViewListType = findViewById(R.id.recycler_view_list_type);

        mRecyclerViewListType.setHasFixedSize(true);
        mRecyclerViewListType.setLayoutManager(new LinearLayoutManager(this));

        // The menu is built here rather than fetched. Its order fixes which row sits at which
        // position, and the first constructor argument runs from 0 to 3 in that same order.
        ArrayList<TeacherManagementListTypeModel> mds = new ArrayList<>();
        TeacherManagementListTypeModel itemOne = new TeacherManagementListTypeModel(0,
                "课程系列", "用于对课程进行归类，如特色课程等");
        mds.add(itemOne);
        TeacherManagementListTypeModel itemTwo = new TeacherManagementListTypeModel(1,
                "教师文案类别", "用于对教师文案进行归类，如环创等");
        mds.add(itemTwo);
        TeacherManagementListTypeModel itemThree = new TeacherManagementListTypeModel(2,
                "幼儿园组别", "分园、帮扶园等分组内容及权限管理");
        mds.add(itemThree);
        TeacherManagementListTypeModel itemFour = new TeacherManagementListTypeModel(3,
                "教研管理团队", "年级组长等管理团队的设置");
        mds.add(itemFour);
        // The adapter is only a local variable and is never stored in a field, so this class has
        // no way to change the rows after creation.
        TeacherManagementListTypeAdapter listTypeAdapter = new TeacherManagementListTypeAdapter(this, mds);
        listTypeAdapter.setTeacherManagementItemListener(this);
        mRecyclerViewListType.setAdapter(listTypeAdapter);
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.re_return) {
            // Only the back button uses this listener, and it closes the menu.
            finish();
        }
    }

    @Override
    public void teacherManagementItemCallBack(int position) {
        // A tap for which isFastDoubleClick returns true is ignored and opens nothing.
        if (!ClickUtils.isFastDoubleClick()) {
            // Positions follow the row order built in initView: 0 course series, 1 teacher
            // document categories, 2 kindergarten groups, 3 management team. Any other value
            // matches no case, so nothing opens.
            switch (position) {
                case 0:
                    startActivity(new Intent(this, TeacherCourseTypeActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(this, TeacherDocumentManagementActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(this, TeacherSchoolManagementActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(this, TeacherTimeManagementActivity.class));
                    break;
            }
        }
    }
}
