/*
 * Screen for creating or editing a group of classes, chosen by the FROM_TYPE extra (0 create, 1
 * edit), with candidate classes passed in through CLASS_FILTER_SET. In create mode the candidates
 * go straight into the adapter. In edit mode the presenter loads the existing group by GROUP_ID,
 * and its answer arrives in getClassGroup, which pre-checks matching candidates before filling the
 * list. The confirm button checks the name and the checked classes, then builds or updates
 * AddClassGroupModel and hands it to the presenter. On success the add/update callbacks post an
 * EventBus event and close the screen.
 */
package melvelor.teacher.home.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.home.adapter.ClassFilterSetAdapter;
import melvelor.teacher.home.mvp.EditGroupingEventData;
import melvelor.teacher.home.mvp.model.AddClassGroupModel;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.home.mvp.presenter.AddGroupingPresenter;
import melvelor.teacher.home.mvp.presenter.IHomeContract;
import melvelor.teacher.model.DicModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 新建/编辑分组
 */
public class AddGroupingActivity extends MVPBaseActivity<IHomeContract.IAddGroupingView, AddGroupingPresenter> implements IHomeContract.IAddGroupingView, View.OnClickListener {

    /**
     * 筛选集合
     */
    public static final String CLASS_FILTER_SET = "CLASS_FILTER_SET";

    /**
     * 来源分类
     */
    public static final String FROM_TYPE = "FROM_TYPE";
    /**
     * Extra key for the id of the group to edit; read only when FROM_TYPE is 1.
     */
    public static final String GROUP_ID = "GROUP_ID";

    /**
     * 返回
     */
    private RelativeLayout mReturnRe;
    /**
     * 标题
     */
    private TextView mTitleTv;
    /**
     * 编辑
     */
    private TextView mEditTv;
    /**
     * 编辑按钮区域
     */
    private RelativeLayout mEditRe;
    /**
     * 分组班级列表
     */
    private RecyclerView mGroupingCandidateViewRecycler;

    /**
     * 分组名称输入
     */
    private EditText mGroupingNameEdit;

    /**
     * In edit mode this holds the group loaded by getClassGroup and is changed in place on submit;
     * in create mode each submit replaces it with a new instance.
     */
    private AddClassGroupModel addClassGroupModel;
    /**
     * Candidate classes taken from the intent extras; may be null if the extra is absent.
     */
    private ArrayList<SelectLimitModel> selectLimitModels;
    private ClassFilterSetAdapter classFilterSetAdapter;

    private String groupId;
    /**
     * 0 means create and 1 means edit; any other value leaves the default title and makes the
     * confirm button do nothing.
     */
    private int fromType = 0;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_grouping);
        // initView must run first, because initData writes to mTitleTv and classFilterSetAdapter,
        // which are created there.
        initView();
        initData();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromType = extras.getInt(FROM_TYPE, 0);
            mTitleTv.setText(fromType == 1 ? "编辑分组" : "新建分组");
            selectLimitModels = extras.getParcelableArrayList(CLASS_FILTER_SET);

            // When the candidate list is missing or empty, nothing is loaded in either mode; in
            // edit mode the group is then never fetched, so addClassGroupModel stays null and
            // confirming silently returns.
            if (selectLimitModels != null && selectLimitModels.size() > 0) {
                if (fromType == 0) {
                    if (classFilterSetAdapter != null) {
                        classFilterSetAdapter.initMDatas(selectLimitModels);
                    }
                } else if (fromType == 1) {
                    // Falls back to an empty id when the extra is absent, and that value is still
                    // sent to the presenter.
                    groupId = extras.getString(GROUP_ID, "");
                    mPresenter.getClassGroup(groupId);
                }
            }
        }

    }

    private void initView() {
        //返回
        mReturnRe = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReturnRe.setOnClickListener(this);
        //标题
        mTitleTv = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        // Default title; initData replaces it whenever extras are present.
        mTitleTv.setText("新建分组");
        //编辑
        mEditTv = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mEditTv.setText("确定");
        mEditTv.setTextColor(Color.parseColor("#38C1BA"));
        mEditRe = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mEditRe.setOnClickListener(this);
        mEditRe.setVisibility(View.VISIBLE);
        //分组班级列表
        mGroupingCandidateViewRecycler = findViewById(R.id.recycler_grouping_candidate_view);
        //分组名称输入
        mGroupingNameEdit = findViewById(R.id.edit_grouping_name);
        mGroupingCandidateViewRecycler.setHasFixedSize(true);
        mGroupingCandidateViewRecycler.setLayoutManager(new LinearLayoutManager(this));
        classFilterSetAdapter = new ClassFilterSetAdapter(this);
        mGroupingCandidateViewRecycler.setAdapter(classFilterSetAdapter);
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    protected AddGroupingPresenter createPresenter() {
        AddGroupingPresenter addGroupingPresenter = new AddGroupingPresenter(this);
        // Attaches this activity as the view so presenter results come back through the
        // IAddGroupingView callbacks below.
        addGroupingPresenter.attachView(this);
        return addGroupingPresenter;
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
    public void postAddClassGroup(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "提交成功");
            // The event string lets subscribers tell a newly added group from an updated one.
            EventBus.getDefault().post(new EditGroupingEventData("ADD_GROUPING"));
            finish();
        } else {
            ToastUtils.shortToastMessage(this, "提交失败");
        }
    }

    @Override
    public void postUpdateClassGroup(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.shortToastMessage(this, "修改成功");
            EventBus.getDefault().post(new EditGroupingEventData("UPDATE_GROUPING"));
            finish();
        } else {
            ToastUtils.shortToastMessage(this, "修改失败");
        }
    }

    @Override
    public void getClassGroup(AddClassGroupModel content) {
        if (content != null) {
            addClassGroupModel = content;
            String groupName = content.getGroupName();
            mGroupingNameEdit.setText(TextUtils.isEmpty(groupName) ? "" : groupName);
            // Puts the cursor after the loaded name.
            mGroupingNameEdit.setSelection(mGroupingNameEdit.getText().toString().length());

            List<DicModel> followClassList = content.getFollowClassList();

            if (followClassList != null && followClassList.size() > 0) {
                for (DicModel de : followClassList) {
                    String id = de.getId();

                    if (!TextUtils.isEmpty(id)) {
                        for (SelectLimitModel selectLimitModel : selectLimitModels) {

                            if (!TextUtils.isEmpty(selectLimitModel.getSelectId()) && selectLimitModel.getSelectId().equals(id)) {
                                selectLimitModel.setCheck(true);
                                break;
                            }
                        }
                    }

                }
            }

            // The adapter is filled only after the check flags are set, so the list opens with the
            // group's classes already selected.
            if (classFilterSetAdapter != null) {
                classFilterSetAdapter.initMDatas(selectLimitModels);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            //重复点击处理
            if (ClickUtils.isFastDoubleClick(v.getId())) {
                return;
            }

            // These are separate checks, but neither submit method changes fromType, so at most
            // one of them runs per tap.
            if(fromType == 1){
                postUpdateGrouping();
            }

            if(fromType == 0){
                postAddGrouping();
            }
        }
    }

    private void postAddGrouping() {
        String name = mGroupingNameEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            MyAlertDialog.showAlertConfirmDialog(this, "提示", "请输入分组名称！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }

        if (classFilterSetAdapter == null)
            return;

        // The checked classes come from the adapter's current state, so selections made on screen
        // replace the loaded followClassList.
        ArrayList<DicModel> checkClass = classFilterSetAdapter.getCheckClass();

        if (checkClass == null || checkClass.size() == 0) {
            MyAlertDialog.showAlertConfirmDialog(this, "提示", "请选择分组班级！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }

        addClassGroupModel = new AddClassGroupModel();
        // A fresh random id is made on every submit, so a retry after a failed add sends a
        // different group id.
        addClassGroupModel.setId(UUID.randomUUID().toString());
        addClassGroupModel.setFollowClassList(checkClass);
        addClassGroupModel.setGroupName(name);
        // The creator is the teacher id held in the global state at the time of submit.
        addClassGroupModel.setCreatorId(GlobalVariable.getGlobalVariable().getTeacherId());

        mPresenter.postAddClassGroup(addClassGroupModel);

    }

    /**
     * Runs the same name and selection checks as postAddGrouping, but changes the loaded model in
     * place so it keeps its id and any other fields the server returned.
     */
    private void postUpdateGrouping(){
        String name = mGroupingNameEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            MyAlertDialog.showAlertConfirmDialog(this, "提示", "请输入分组名称！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }

        if (classFilterSetAdapter == null)
            return;

        ArrayList<DicModel> checkClass = classFilterSetAdapter.getCheckClass();

        if (checkClass == null || checkClass.size() == 0) {
            MyAlertDialog.showAlertConfirmDialog(this, "提示", "请选择分组班级！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        }

        // If the group has not loaded yet, or loading gave null, the tap is ignored and no message
        // is shown.
        if(addClassGroupModel == null)
            return;

        addClassGroupModel.setGroupName(name);
        addClassGroupModel.setFollowClassList(checkClass);
        mPresenter.postUpdateClassGroup(addClassGroupModel);
    }

}
