/*
 * Shows students' appraisal results for one item, or for the whole field when the item is the "全部"
 * entry created by SeeCommentChildFragment. The item arrives through arguments, initLazyData sets
 * up the list, and getData chooses the request and which header labels respond to taps. Rows are
 * fetched over HTTP for the active class and the global date range and replace the list contents,
 * and each refresh event repeats the fetch. A header tap opens a dialog with the item's levels. A
 * level tap in a row opens RelatedRecordsActivity with ids that depend on whether the page is in
 * "全部" mode.
 */
package melvelor.teacher.teachermanage.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.teachermanage.adapter.SeeCommentItemAdapter;
import melvelor.teacher.teachermanage.dialog.ShowAppraiseNameFragment;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.AppraiseModel;
import melvelor.teacher.teachermanage.model.E_Select_Date_Type;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.sqlitedal.AppraiseDbControl;

import java.util.ArrayList;

/**
 * Acts both as the click listener for the three header labels and as the adapter's level listener.
 */
public class SeeCommentFragment extends BaseFragment implements View.OnClickListener, SeeCommentItemAdapter.ClickLevelListener {

    private RecyclerView mRecyclerView;
    private TextView tvEmpty;
    private LinearLayout llTitle;
    private TextView tvA;
    private TextView tvB;
    private TextView tvC;
    private View view;
    private static final String APPRAISE_LIST = "appraise_list";
    private AppraiseModel mAppraiseModel;
    private AppraiseDbControl dbControl;
    private ProgressDialog mDialog;
    private SeeCommentItemAdapter mAdapter;
    private ShowAppraiseNameFragment dialogFragment;
    /**
     * True while the page shows the "全部" entry; getData sets it and clickLevel reads it to choose
     * which ids to send. It stays false until getData first runs.
     */
    private boolean isAll;

    /**
     * The single item travels as a Parcelable argument, so it is restored when the fragment is
     * recreated.
     */
    public static SeeCommentFragment newInstance(AppraiseModel model) {
        SeeCommentFragment fragment = new SeeCommentFragment();
        Bundle args = new Bundle();
        args.putParcelable(APPRAISE_LIST, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //给EventBus注册
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        dbControl = new AppraiseDbControl(getActivity());
        if (bundle != null) {
            // mAppraiseModel stays null when there are no arguments or the key is missing; getData
            // then shows the empty message and clickLevel returns early.
            mAppraiseModel = bundle.getParcelable(APPRAISE_LIST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same view caching as in SeeCommentChildFragment: inflate once, then detach the view from
        // any old parent before returning it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_comment, container, false);
            mRecyclerView = view.findViewById(R.id.activity_recycler_view);
            tvEmpty = view.findViewById(R.id.tv_empty);
            llTitle = view.findViewById(R.id.ll_title);
            tvA = view.findViewById(R.id.tv_a);
            tvB = view.findViewById(R.id.tv_b);
            tvC = view.findViewById(R.id.tv_c);
        }

        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    @Override
    protected void initLazyData() {
        // The adapter is created before getData, so the request callback has a list to put rows
        // into.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new SeeCommentItemAdapter(getActivity());
        mAdapter.setLevelListener(this);
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    /**
     * Runs again on every refresh event, so it resets the header listeners and isAll each time. If
     * the item is null or has an empty or null name, only the empty message is shown and no
     * request is sent.
     */
    private void getData() {
        String startDate = GlobalVariable.getGlobalVariable().getStartDate();
        String endDate = GlobalVariable.getGlobalVariable().getEndDate();
        if (mAppraiseModel != null) {
            String appraiseName = mAppraiseModel.getAppraiseName();
            if (appraiseName != null && appraiseName.length() > 0) {
                llTitle.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                // The "全部" page queries the whole field with an empty appraise id and clears the
                // header listeners; the synthetic entry is built with only a name and a field id.
                if (appraiseName.equals("全部")) {
                    tvA.setOnClickListener(null);
                    tvB.setOnClickListener(null);
                    tvC.setOnClickListener(null);
                    isAll = true;
                    getAppraiseStudentList(mAppraiseModel.getFieldId(), "", startDate, endDate);
                } else {
                    // A specific item queries its own appraise id within its field, and all three
                    // header labels open its level dialog.
                    tvA.setOnClickListener(this);
                    tvB.setOnClickListener(this);
                    tvC.setOnClickListener(this);
                    isAll = false;
                    getAppraiseStudentList(mAppraiseModel.getFieldId(), mAppraiseModel.getId(), startDate, endDate);
                }
            } else {
                llTitle.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            llTitle.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Creates a new dialog fragment on each tap and shows it through the child fragment manager
     * under a fixed tag; the last argument to addItems is always false here.
     */
    private void showCommentDialog(ArrayList<LevelModel> list, String name) {
        dialogFragment = new ShowAppraiseNameFragment();
        dialogFragment.addItems(list, name, false);
        dialogFragment.show(getChildFragmentManager(), "appraiseComment");
    }

    @Override
    public void onClick(View view) {
        // All three labels open the same dialog with the item's full level list, so which label
        // was tapped does not change the content.
        switch (view.getId()) {
            case R.id.tv_a:
                if (mAppraiseModel != null) {
                    showCommentDialog(mAppraiseModel.getLevelList(), mAppraiseModel.getAppraiseName());
                }
                break;
            case R.id.tv_b:
                if (mAppraiseModel != null) {
                    showCommentDialog(mAppraiseModel.getLevelList(), mAppraiseModel.getAppraiseName());
                }
                break;

            case R.id.tv_c:
                if (mAppraiseModel != null) {
                    showCommentDialog(mAppraiseModel.getLevelList(), mAppraiseModel.getAppraiseName());
                }
                break;
        }

    }

    /**
     * Here fileId is always the item's field id, and appraiseId is empty only in "全部" mode.
     */
    private void getAppraiseStudentList(String fileId, String appraiseId, String startDate, String endDate) {
        String url = TeachPlanMethod.getAppraiseStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(),
                fileId, appraiseId, startDate, endDate);
        HttpUtil http = new HttpUtil();
        http.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // Paired with closeDialog in both onSuccess and onFailure, so the dialog does not
                // stay open after the request ends.
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String result = info.result.trim().toString();
                closeDialog();
                if (result != null) {
                    // Only status 1 fills the list; other statuses toast, and a null parse result
                    // is dropped silently.
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                    if (resultModel != null) {
                        if (resultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonb = new GsonBuilder();
                            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonb.create();
                            ArrayList<StudentAppraiseModel> mList = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<StudentAppraiseModel>>() {
                            }.getType());
                            // Each result replaces the shown rows; a null or empty list empties the adapter.
                            if (mAdapter != null) {
                                mAdapter.addModels(mList);
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * 显示加载框
     */
    private void showDialog() {
        // Shows nothing when there is no activity or it is finishing; the single ProgressDialog is
        // created once and reused across requests.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity());
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载请稍后...");
            mDialog.show();
        }
    }

    private void closeDialog() {
        //判断当前屏幕
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The isShowing check makes repeated close calls harmless.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike SeeCommentChildFragment, every page here reloads on the refresh event, whether it is
     * the "全部" page or a single item.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel.getType() == E_Select_Date_Type.刷新数据.ordinal()) {
            getData();
        }

    }

    @Override
    public void clickLevel(String studentId, String studentName, int level) {
        // Without an item there is no field id to send, so the tap is ignored.
        if (mAppraiseModel == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), RelatedRecordsActivity.class);
        intent.putExtra("student_id", studentId);
        intent.putExtra("STUDENT_NAME", studentName);
        intent.putExtra("field_id", mAppraiseModel.getFieldId());
        intent.putExtra("start_date", GlobalVariable.getGlobalVariable().getStartDate());
        intent.putExtra("end_date", GlobalVariable.getGlobalVariable().getEndDate());

        // In "全部" mode the level number itself is sent, for example level 2 as "2", and the item
        // id is empty.
        if (isAll) {
            intent.putExtra("item_id", "");
            intent.putExtra("level_id", "" + level);
        } else {
            intent.putExtra("item_id", mAppraiseModel.getId());
            String level_id = "";
            // Otherwise the level number is mapped to the id of the matching LevelModel. With
            // levels 1, 2 and 3 and a tap on 2, level_id becomes the id of the level-2 model. If
            // no entry matches or the list is empty, an empty string is sent. The loop does not
            // stop early, so with duplicate levels the last match wins.
            if (mAppraiseModel.getLevelList() != null && mAppraiseModel.getLevelList().size() > 0) {
                for (LevelModel model : mAppraiseModel.getLevelList()) {
                    if (level == model.getLevel()) {
                        level_id = model.getId();
                    }
                }
            }
            intent.putExtra("level_id", level_id);
        }

        startActivity(intent);
    }
}
