/*
 * Shows the teachers who took part in one teaching record. It reads the teaching id from the
 * intent, asks the presenter for the viewpoint teacher list, writes the count into the title and
 * hands the list to the adapter.
 */
package melvelor.teacher.teaching.period_teaching;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.widget.txt.CSSTextView;

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.TeachingJoinTeacherListAdapter;
import melvelor.teacher.teaching.mvp.model.ViewPointTeacherListModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;

import java.util.ArrayList;

/*
 *  描述：参与教师列表页面
 */

public class TeachingJoinTeacherListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent extra key for the teaching id; a missing or empty value means no request is made.
     */
    public static final String TEACHING_ID_TYPE = "TEACHING_ID_TYPE";
    private RelativeLayout mReReturn;
    private CSSTextView mCloudTxtCssTitle;
    private RelativeLayout mReTitle;
    private RecyclerView mRecyclerView;
    private TeachingJoinTeacherListAdapter teachingJoinTeacherListAdapter;
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    private String teachingId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setContentView(R.layout.activity_teaching_join_teacher_list);
        initView();
        initApiCallBack();
        // The title view and adapter are created before the request is sent, since the response
        // callback writes to both.
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            teachingId = bundle.getString(TEACHING_ID_TYPE,"");
            if (!TextUtils.isEmpty(teachingId)){
                if (iCloudTeachingPresenter != null){
                    iCloudTeachingPresenter.getViewPointTeacherList(teachingId);
                }
            }
        }
    }

    private void initApiCallBack() {
        // Only getViewPointTeacherList is overridden, so this screen reacts to that response
        // alone.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {
            @Override
            public void getViewPointTeacherList(ArrayList<ViewPointTeacherListModel> viewPointTeacherListModels) {
                initViewPointTeacherList(viewPointTeacherListModels);

            }
        });
    }

    private void initViewPointTeacherList(ArrayList<ViewPointTeacherListModel> viewPointTeacherListModels) {
        // The title changes only for a non-empty list; otherwise it keeps the join_teacher string
        // set in initView.
        if (viewPointTeacherListModels != null && viewPointTeacherListModels.size() > 0){
            int joinSize = viewPointTeacherListModels.size();
            String partTeacher = "参与教师 (" + joinSize + ")";
            mCloudTxtCssTitle.setText(partTeacher);
            // The same bracketed count is greyed and shrunk. For 5 teachers the title reads "参与教师
            // (5)", and "(5)" is drawn in #999999 at size 12.
            String textArr = "(" + joinSize + ")";
            mCloudTxtCssTitle.setTextArrColorSize(textArr, Color.parseColor("#999999"), 12);
        }
        // The list is passed on even when it is null or empty.
        if (teachingJoinTeacherListAdapter != null){
            teachingJoinTeacherListAdapter.initMDatas(viewPointTeacherListModels);
        }
    }

    //初始化View
    private void initView() {
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtCssTitle = (CSSTextView) findViewById(R.id.cloud_txt_css_title);
        mCloudTxtCssTitle.setText(getResources().getString(R.string.join_teacher));
        mReTitle = (RelativeLayout) findViewById(R.id.re_title);
        mRecyclerView = (RecyclerView) findViewById(com.ejhttpupload.R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        teachingJoinTeacherListAdapter = new TeachingJoinTeacherListAdapter(this);
        mRecyclerView.setAdapter(teachingJoinTeacherListAdapter);
    }

    @Override
    public void onClick(View view) {
        // Back is the only click handled and simply finishes.
        if (view.getId() == com.ejhttpupload.R.id.re_return) {
            finish();
        }
    }
}
