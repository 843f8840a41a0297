/*
 * Lists the course pages that CourseDetailsActivity passes under RES_COURSE in a vertical
 * EmptyRecyclerView, using the passed list as the adapter's data.
 */
package melvelor.teacher.home.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import melvelor.teacher.R;
import melvelor.teacher.adapter.CourseResourcesInforAdapter;
import melvelor.teacher.common.EmptyRecyclerView;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;

/**
 * 课程详情下的资源
 */
public class CourseResourcesInformationActivity extends ToolBarDefaultActivity {
    /**
     * Extra key shared with CourseDetailsActivity, which stores its page list under it as a
     * Serializable.
     */
    public static final String RES_COURSE = "RES_COURSE";
    private EmptyRecyclerView mRecyclerview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_resources_infor);
        initView();
        initData();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The list is read as a raw ArrayList. With no extras or no list under the key, no
            // layout manager or adapter is attached.
            ArrayList arrayList = (ArrayList) extras.getSerializable(RES_COURSE);
            if (arrayList != null) {
                mRecyclerview.setHasFixedSize(true);
                mRecyclerview.setLayoutManager( new LinearLayoutManager(this));
                mRecyclerview.setAdapter(new CourseResourcesInforAdapter(arrayList,this));

            }
        }
    }

    private void initView() {
        if(mTxtTitle!=null){
            mTxtTitle.setText("课件资源");
            mTxtTitle.setTextSize(16);
        }

        mRecyclerview = (EmptyRecyclerView) findViewById(R.id.recyclerview);
    }
}
