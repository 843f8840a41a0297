/*
 * Lets the user pick teachers from a studio's group members and hands the choice back to the
 * caller as a DicModel list. The studio id comes from the STUDIO_ID extra, the presenter fetches
 * the members, and its callback fills a selectable adapter. Tapping the title-bar menu converts
 * the selected teachers and finishes with RESULT_OK. Going back finishes without setting a result.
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

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.TeachingTeacherAdapter;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;

import java.util.ArrayList;

/**
 * 选择教研主持人
 */
public class SelTeachingCompereActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key that callers must use to supply the studio whose group members are listed.
     */
    public static final String STUDIO_ID = "STUDIO_ID";//数据ID
    private RelativeLayout mReReturn;
    private RelativeLayout mReTitle;
    private TextView mCloudTxtTitle;
    private TextView mTvMenu;
    private RecyclerView mRecyclerView;
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    private TeachingTeacherAdapter teachingTeacherAdapter;
    private String studioId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏白色
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setContentView(R.layout.activity_sel_teaching_compere);

        // The presenter must exist before initData runs, since initData skips the request while it
        // is null.
        initView();
        initApiCallBack();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            studioId = bundle.getString(STUDIO_ID);
            // With no extras or an empty id, no request is made and the list stays empty.
            if (!TextUtils.isEmpty(studioId)) {
                if (iCloudTeachingPresenter != null) {
                    iCloudTeachingPresenter.getStudioGroupMember(studioId);
                }
            }
        }
    }

    /**
     * 初始化接口回调
     */
    private void initApiCallBack() {
        // Only the group-member callback is overridden here.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {

            /**
             * 获取工作组下的成员
             * @param teacherListModels
             */
            @Override
            public void getStudioGroupMember(ArrayList<TeacherListModel> teacherListModels) {
                initStudioGroupMember(teacherListModels);
            }
        });
    }

    /**
     * 初始化工作组下的成员
     */
    private void initStudioGroupMember(ArrayList<TeacherListModel> teacherListModels) {
        if (teachingTeacherAdapter != null) {
            // Replaces the adapter's data with the fetched members.
            teachingTeacherAdapter.initMDatas(teacherListModels);
        }
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mCloudTxtTitle.setText(getResources().getString(R.string.teaching_compere));
        mTvMenu = findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvMenu.setText(getResources().getString(R.string.sel));
        mReTitle = findViewById(com.ejhttpupload.R.id.re_edit);
        mReTitle.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(com.ejhttpupload.R.id.recycler_view);
        mReTitle.setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        teachingTeacherAdapter = new TeachingTeacherAdapter(this);
        teachingTeacherAdapter.setSelType(1);
        mRecyclerView.setAdapter(teachingTeacherAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ejhttpupload.R.id.re_return:
                // No result is set, so the caller receives the default RESULT_CANCELED.
                finish();
                break;

            case com.ejhttpupload.R.id.re_edit:
                if (teachingTeacherAdapter != null) {
                    ArrayList<TeacherListModel> teacherListModels = teachingTeacherAdapter.getSelItems();
                    // With nothing selected, the screen stays open silently and returns no result.
                    if (teacherListModels == null || teacherListModels.size() == 0) {
                        return;
                    }
                    ArrayList<DicModel> dicModels = new ArrayList<>();
                    // Converts each selected teacher into a DicModel, copying the teacher's id and
                    // name and setting the same tag "1" on every entry.
                    for (TeacherListModel model : teacherListModels) {
                        DicModel dicModel = new DicModel();
                        dicModel.setId(model.getId());
                        dicModel.setTag("1");
                        dicModel.setDisplayName(model.getTeacherName());
                        dicModels.add(dicModel);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller reads the converted list under this key from the returned intent.
                    bundle.putParcelableArrayList("SEL_TEACHING_DIC", dicModels);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
