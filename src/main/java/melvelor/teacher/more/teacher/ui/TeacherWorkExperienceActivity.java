/*
 * Lists the current teacher's work history and lets the user add, edit or delete entries. onCreate
 * registers with EventBus, sets up the header, pull-to-refresh and RecyclerView, then asks the
 * presenter for the list by teacher id. The getWorkHistoryList callback switches between the list
 * and an empty page. Tapping an item stores it and opens an action sheet; the choice either opens
 * TeacherWorkExperienceEditorActivity with that item or deletes it after confirmation. The list
 * reloads when a TYPE_CHANGE_TEACHER_EXPERIENCE event arrives.
 */
package melvelor.teacher.more.teacher.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.more.teacher.adapter.TeacherWorkExperienceAdapter;
import melvelor.teacher.more.teacher.mvp.model.WorkHistoryModel;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherWorkExperiencePresenter;

import java.util.ArrayList;

public class TeacherWorkExperienceActivity extends MVPBaseActivity<TeacherContract.ITeacherWorkExperienceView, TeacherWorkExperiencePresenter> implements TeacherContract.ITeacherWorkExperienceView, View.OnClickListener, MySetColorActionSheet.ActionSheetListener, TeacherWorkExperienceAdapter.OnTeacherAwardItemClick {

    private TextView mTvTitle;
    private RelativeLayout mReReturn;
    private RelativeLayout mReEdit;
    private TextView mTvEdit;
    private SmartRefreshLayout mSmartLayout;
    private RelativeLayout mRlEmptyPage;
    private TextView mTvTeacherAdd;
    private RecyclerView mRlTeacherPrize;
    private TeacherWorkExperienceAdapter experienceAdapter;
    /**
     * The item last tapped; the action sheet's edit and delete choices both act on it.
     */
    private WorkHistoryModel workHistoryModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_prize);
        // Paired with unregister in onDestroy; this registration is what lets onEventMainThread
        // receive events.
        EventBus.getDefault().register(this);

        initView();

        initData();
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("工作经历");

        // On this screen the header's edit slot is an add button that opens the editor.
        mTvEdit.setText("新增");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        mSmartLayout = findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes at once, before the reload answers, so the spinner
                // does not wait for data.
                closeRefresh();
                initData();
            }
        });

        mRlEmptyPage = findViewById(R.id.rl_empty_page);
        mTvTeacherAdd = findViewById(R.id.tv_teacher_add);
        mTvTeacherAdd.setOnClickListener(this);

        mRlTeacherPrize = findViewById(R.id.recycler_teacher_prize_view);
        mRlTeacherPrize.setLayoutManager(new LinearLayoutManager(this));
        experienceAdapter = new TeacherWorkExperienceAdapter(this, this);
        mRlTeacherPrize.setAdapter(experienceAdapter);
    }

    /**
     * Ends the refresh and load-more states if either is active; each check guards against a null
     * layout.
     */
    private void closeRefresh() {
        if(mSmartLayout != null && mSmartLayout.isRefreshing())
            mSmartLayout.finishRefresh();
        if(mSmartLayout != null && mSmartLayout.isLoading())
            mSmartLayout.finishLoadmore();
    }

    private void initData() {
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // The answer comes back through getWorkHistoryList.
        mPresenter.getWorkHistoryList(teacherId);
    }
    @Override
    protected TeacherWorkExperiencePresenter createPresenter() {
        TeacherWorkExperiencePresenter mPresenter = new TeacherWorkExperiencePresenter(this);
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit || id == R.id.tv_teacher_add) {
            Intent intent = new Intent(TeacherWorkExperienceActivity.this, TeacherWorkExperienceEditorActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {
        // MenuIcon 0 edits and 1 deletes, and any other value does nothing; the entries come from
        // MenuDAL.getTeacherEdit.
        switch (menuModel.MenuIcon){
            case 0:
                Intent intent = new Intent(TeacherWorkExperienceActivity.this, TeacherWorkExperienceEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("workHistoryModel", workHistoryModel);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_SINGLE_TOP reuses the editor if it is already on top instead of
                // stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case 1:
                MyAlertDialog.showAlertDialog(TeacherWorkExperienceActivity.this,
                        "提示：",
                        "确认要删除这条工作经历？",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // The id is read when the user confirms, from the item stored at
                                // tap time.
                                mPresenter.delWorkHistoryInfo(workHistoryModel.getId());
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * EventBus calls this on the main thread. Only the experience-change event triggers a reload;
     * other events posted on the bus are ignored.
     */
    public void onEventMainThread(EventData event){
        if(event != null &&
                event.getStrNet().equals("TYPE_CHANGE_TEACHER_EXPERIENCE")){
            //刷新数据
            initData();
        }
    }

    @Override
    public void getWorkHistoryList(ArrayList<WorkHistoryModel> worksHistoryList) {
        // An empty list clears the adapter and shows the empty page; a non-empty list hides that
        // page and replaces the adapter data.
        if(worksHistoryList.size() == 0) {
            experienceAdapter.deleteMDatas();
            mRlEmptyPage.setVisibility(View.VISIBLE);
        } else {
            mRlEmptyPage.setVisibility(View.GONE);
            experienceAdapter.initMDatas(worksHistoryList);
        }
    }

    @Override
    public void delWorkHistoryInfo(boolean res, String itemId) {
        if(res){
            ToastUtils.shortToastMessage(TeacherWorkExperienceActivity.this, "删除成功");
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_INFORMATION"));
            if(experienceAdapter != null){
                experienceAdapter.delItem(itemId);
                if(experienceAdapter.getItemCount() == 0){
                    mRlEmptyPage.setVisibility(View.VISIBLE);
                }
            }

        } else {
            ToastUtils.shortToastMessage(TeacherWorkExperienceActivity.this, "删除失败");
        }
    }

    @Override
    public void onTeacherWorkExpItemClick(WorkHistoryModel workHistoryModel) {
        // The tapped item is stored before the sheet opens, because onOtherButtonClick receives
        // only the chosen menu entry.
        this.workHistoryModel = workHistoryModel;
        //actionsheet
        ArrayList<MenuModel> teacherEdit = MenuDAL.getTeacherEdit();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(teacherEdit)
                .setCancelableOnTouchOutside(true).setListener(this).show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }
}
