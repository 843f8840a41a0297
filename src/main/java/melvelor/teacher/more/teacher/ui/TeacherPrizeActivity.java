/*
 * Lists a teacher's award entries. The list is loaded through the presenter with the teacher id
 * from GlobalVariable, and the results come back in getTeacherPrizeList and delTeacherPrizeInfo.
 * Tapping an entry stores it and opens an action sheet. Edit opens TeacherPrizeEditorActivity with
 * the entry, and delete asks for confirmation before asking the presenter to delete it. The
 * activity is registered on EventBus from onCreate to onDestroy. It reloads when
 * "TYPE_CHANGE_TEACHER_PRIZE" arrives, and it posts "TYPE_CHANGE_TEACHER_INFORMATION" on back and
 * after a successful delete.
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
import melvelor.teacher.more.teacher.adapter.TeacherPrizeAdapter;
import melvelor.teacher.more.teacher.mvp.model.TeacherPrizeModel;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherPrizePresenter;

import java.util.ArrayList;

public class TeacherPrizeActivity extends MVPBaseActivity<TeacherContract.ITeacherPrizeView, TeacherPrizePresenter> implements TeacherContract.ITeacherPrizeView, View.OnClickListener, TeacherPrizeAdapter.OnTeacherAwardItemClick, MySetColorActionSheet.ActionSheetListener {

    private RelativeLayout mReReturn;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;
    private TextView mTvTitle;
    private RecyclerView mRlTeacherPrize;
    private TeacherPrizeAdapter awardAdapter;
    private SmartRefreshLayout mSmartLayout;
    private RelativeLayout mRlEmptyPage;
    private TextView mTvTeacherAdd;
    /**
     * Holds the entry tapped last. The edit and delete handlers of the action sheet read it, so
     * they act on that entry.
     */
    private TeacherPrizeModel teacherPrizeModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls depend on it.
        setContentView(R.layout.activity_teacher_prize);
        //注册事件
        EventBus.getDefault().register(this);
        // initView creates the adapter and the empty page, which getTeacherPrizeList uses when the
        // data loaded by initData arrives.
        initView();
        initData();
    }

    private void initData() {
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // The same call serves the first load, pull to refresh and the "TYPE_CHANGE_TEACHER_PRIZE"
        // event.
        mPresenter.getTeacherPrizeList(teacherId);
    }

    @Override
    protected TeacherPrizePresenter createPresenter() {
        TeacherPrizePresenter presenter = new TeacherPrizePresenter(this);
        // Attaches this activity as the view, so the presenter's results reach the
        // ITeacherPrizeView methods here.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registration made in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header button falls through to the add button. Both open the editor with no
            // extras, unlike the edit path, which passes "teacherAwardModel".
            case com.ejhttpupload.R.id.re_edit://编辑顶部的新增按钮
            case R.id.tv_teacher_add://添加按钮
                //获奖项目编辑
                startActivity(new Intent(this, TeacherPrizeEditorActivity.class));
                break;
            case com.ejhttpupload.R.id.re_return://返回按钮
                // Posted before finish so that subscribers to this key are told the teacher
                // information may have changed.
                EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_INFORMATION"));
                finish();
                break;
        }
    }

    /**
     * @param event 接受Eventbus事件
     */
    public void onEventMainThread(EventData event) {
        if (event != null) {
            // Only this key reloads the list; events with any other key are ignored.
            if (event.getStrNet().equals("TYPE_CHANGE_TEACHER_PRIZE")) {//刷新数据
                initData();
            }
        }
    }

    @Override
    public void onTeacherPrizeItemClick(TeacherPrizeModel teacherPrizeModel) {
        this.teacherPrizeModel = teacherPrizeModel;
        // The entries of this menu are handled in onOtherButtonClick by their MenuIcon value.
        ArrayList<MenuModel> list = MenuDAL.getTeacherEdit();
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(list)
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }

    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, final MenuModel menuModel) {
        // MenuIcon 0 means edit and 1 means delete; any other value does nothing.
        switch (menuModel.MenuIcon) {
            case 0://编辑
                Intent intent = new Intent(this, TeacherPrizeEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("teacherAwardModel", teacherPrizeModel);
                intent.putExtras(bundle);
                // SINGLE_TOP reuses the editor if it is already at the top of the task, instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case 1://删除
                MyAlertDialog.showAlertDialog(this, "提示：", "确认要删除这条获奖项目？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The id is read from the stored teacherPrizeModel when the user confirms.
                        // The outcome comes back in delTeacherPrizeInfo.
                        mPresenter.delTeacherPrizeInfo(teacherPrizeModel.getId());
                    }
                }).show();
                break;
        }
    }


    /*
     *初始化View*/
    private void initView() {
        //返回按钮
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        //编辑内容
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        //编辑布局
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
        //标题
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("获奖经历");
        //编辑文字
        mTvEdit.setText("新增");
        // The "新增" label in the header gets this colour; the same header button is handled by the
        // re_edit case in onClick.
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));
        //刷新
        mSmartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        mSmartLayout.setEnableRefresh(true);
        // closeRefresh runs before the reload, so the refresh indicator stops at once instead of
        // waiting for the data.
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //关闭下拉刷新
                closeRefresh();
                //加载数据
                initData();
            }
        });

        mRlEmptyPage = (RelativeLayout) findViewById(R.id.rl_empty_page);
        mTvTeacherAdd = (TextView) findViewById(R.id.tv_teacher_add);
        mTvTeacherAdd.setOnClickListener(this);

        //获奖经历列表
        mRlTeacherPrize = (RecyclerView) findViewById(R.id.recycler_teacher_prize_view);
        mRlTeacherPrize.setLayoutManager(new LinearLayoutManager(this));
        awardAdapter = new TeacherPrizeAdapter(this, this);
        mRlTeacherPrize.setAdapter(awardAdapter);
    }

    /**
     * 获取教师信息内的获奖经历
     *
     * @param list 获奖经历列表
     */
    @Override
    public void getTeacherPrizeList(ArrayList<TeacherPrizeModel> list) {
        // A null or empty result clears the adapter and shows the empty page. Any other result
        // hides the empty page and hands the list to the adapter.
        if (list == null || list.size() == 0) {
            awardAdapter.deleteMDatas();
            mRlEmptyPage.setVisibility(View.VISIBLE);
            return;
        }
        mRlEmptyPage.setVisibility(View.GONE);
        awardAdapter.initMDatas(list);
    }

    @Override
    public void delTeacherPrizeInfo(boolean isDel, String teacherPrizeId) {
        if (isDel) {
            ToastUtils.shortToastMessage(TeacherPrizeActivity.this, "删除成功");
            //发送修改数据的通知
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_INFORMATION"));
            // The deleted entry is removed from the adapter by id rather than by reloading. If
            // that was the last entry, for example one entry becoming zero, the empty page is
            // shown.
            if (awardAdapter != null) {
                awardAdapter.delItem(teacherPrizeId);
                if (awardAdapter.getItemCount() == 0) {
                    mRlEmptyPage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.shortToastMessage(TeacherPrizeActivity.this, "删除失败");
        }
    }

    /**
     * Each finish call runs only when the layout is in that state, and both are guarded against a
     * null layout.
     */
    private void closeRefresh() {
        if (mSmartLayout != null && mSmartLayout.isRefreshing())
            mSmartLayout.finishRefresh();

        if (mSmartLayout != null && mSmartLayout.isLoading())
            mSmartLayout.finishLoadmore();
    }


    /*
     *MVPBaseActivity方法
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    /**
     * These base-class callbacks are empty, so loading states and presenter error messages produce
     * nothing on this screen.
     */
    @Override
    public void showLoadingProgressDialog(String strMessage) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String errorMsg) {

    }
}
