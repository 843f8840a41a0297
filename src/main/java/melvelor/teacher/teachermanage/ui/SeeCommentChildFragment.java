/*
 * Shows the comments for one field in one of three layouts: a tab strip whose pages are
 * SeeCommentFragment instances, a single student list, or an empty message. newInstance packs the
 * item list and field name into arguments, onCreate unpacks them and registers with EventBus, and
 * initLazyData passes them to initTab, which picks the layout. With items, a leading "全部" page is
 * added in front of one page per item. In list mode the fragment loads student rows over HTTP for
 * the active class and the global date range, shows a progress dialog while the request runs, and
 * reloads on each refresh event. Tapping a level in a row opens RelatedRecordsActivity for that
 * student.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
import melvelor.teacher.teachermanage.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.teachermanage.adapter.SeeCommentItemAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.AppraiseModel;
import melvelor.teacher.teachermanage.model.E_Select_Date_Type;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.widget.ChildViewPager;

import java.util.ArrayList;

/**
 * Implements ClickLevelListener so the list-mode adapter can report level taps back to clickLevel.
 */
public class SeeCommentChildFragment extends BaseFragment implements SeeCommentItemAdapter.ClickLevelListener {

    /**
     * Public pager adapter; it is set only when initTab takes the tab branch and stays null
     * otherwise.
     */
    public AbFragmentPagerAdapter adapter;
    private TabLayout tabLayout;
    private ChildViewPager mViewPager;
    private View line;
    private LinearLayout llAll;
    private RecyclerView mRecyclerView;
    private LinearLayout llTitle;
    private TextView tvEmpty;
    private View view;
    /**
     * Argument keys shared by newInstance and onCreate; both must use the same constant for the
     * values to round-trip.
     */
    private static final String APPRAISE_LIST = "appraise_list";
    private static final String FILED_NAME = "filed_name";
    private ArrayList<AppraiseModel> appraiseModels;
    private String fieldName;
    private ProgressDialog mDialog;
    private SeeCommentItemAdapter mAdapter;

    /**
     * Passes the list and field name as arguments rather than through a constructor, so the
     * framework restores them when it recreates the fragment.
     */
    public static SeeCommentChildFragment newInstance(ArrayList<AppraiseModel> modelList, String fieldName) {
        SeeCommentChildFragment fragment = new SeeCommentChildFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(APPRAISE_LIST, modelList);
        args.putString(FILED_NAME, fieldName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //给EventBus注册
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Starts from an empty list so appraiseModels is non-null when there are no arguments;
        // getParcelableArrayList below returns null if the key is missing, which initTab treats
        // like an empty list.
        appraiseModels = new ArrayList<>();
        if (bundle != null) {
            appraiseModels = bundle.getParcelableArrayList(APPRAISE_LIST);
            fieldName = bundle.getString(FILED_NAME,"");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and its children looked up only once; later calls reuse the cached
        // tree.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_parent_comment, container, false);
            tabLayout = view.findViewById(R.id.tab_child_layout);
            mViewPager = view.findViewById(R.id.view_child_pager);
            line = view.findViewById(R.id.view_line);
            llAll = view.findViewById(R.id.ll_show_all);
            mRecyclerView = view.findViewById(R.id.activity_recycler_view);
            tvEmpty = view.findViewById(R.id.tv_empty);
            llTitle = view.findViewById(R.id.ll_title);
        }

        // A reused view may still be attached to its previous container; detaching it avoids the
        // exception Android throws when a view that already has a parent is added again.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    /**
     * Uses the values unpacked in onCreate; onCreateView must already have run, because initTab
     * touches every cached widget.
     */
    @Override
    protected void initLazyData() {
        initTab(appraiseModels, fieldName);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Chooses tabs when models has entries, the student list when the field name is "全部", and the
     * empty message otherwise. For example, three items give four tabs, with "全部" first and
     * selected.
     */
    private void initTab(ArrayList<AppraiseModel> models, String title) {
        if (models != null && models.size() > 0) {
            // A synthetic "全部" entry is inserted at index 0 of a copy of models, so page 0 covers
            // the whole field. It borrows the first item's fieldId and has no appraise id.
            AppraiseModel model = new AppraiseModel();
            model.setAppraiseName("全部");
            model.setFieldId(models.get(0).getFieldId());
            // Inserts into a copy, so the list passed in and the one held in appraiseModels are
            // not changed, and a second call does not add a second "全部" entry.
            models = new ArrayList<>(models);
            models.add(0, model);
            ArrayList<String> titles = new ArrayList<>();
            ArrayList<Fragment> mfragmentList = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                AppraiseModel appraiseModel = models.get(i);
                // Only the first tab is added as selected, so the "全部" page is the one shown at
                // start.
                if (i == 0) {
                    tabLayout.addTab(tabLayout.newTab().setText(appraiseModel.getAppraiseName()), true);
                } else {
                    tabLayout.addTab(tabLayout.newTab().setText(appraiseModel.getAppraiseName()), false);
                }
                titles.add(appraiseModel.getAppraiseName());
                // Titles and fragments are appended at the same index, so tab i, title i and page
                // i all describe the same item.
                mfragmentList.add(SeeCommentFragment.newInstance(appraiseModel));
            }
            adapter = new AbFragmentPagerAdapter(getChildFragmentManager(), mfragmentList, titles);
            mViewPager.setAdapter(adapter);
            // Links the tab strip to the pager, so tapping a tab changes the page and swiping a
            // page moves the tab selection.
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            llAll.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);

        } else {
            // No items, but the field is "全部": the fragment itself lists every student for the
            // class and date range, with no tabs.
            if (title.equals("全部")) {
                tabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                llAll.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mRecyclerView.setHasFixedSize(true);
                // The adapter is created only here, which is what makes mAdapter non-null in list
                // mode.
                mAdapter = new SeeCommentItemAdapter(getActivity());
                mAdapter.setLevelListener(this);
                mRecyclerView.setAdapter(mAdapter);
                getData();
            } else {
                // Any other field with no items shows only the empty message and sends no request.
                tabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                llAll.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Reads the date range from GlobalVariable on every call, so a refresh after the range changes
     * requests the new dates.
     */
    private void getData() {
        String startDate = GlobalVariable.getGlobalVariable().getStartDate();
        String endDate = GlobalVariable.getGlobalVariable().getEndDate();
        // Field and appraise ids are passed empty, unlike SeeCommentFragment, which always sends
        // its item's field id.
        getAppraiseStudentList("", "", startDate, endDate);
    }

    private void getAppraiseStudentList(String fileId, String appraiseId, String startDate, String endDate) {
        // Combines the active class id from GlobalVariable with the ids and the date range;
        // TeachPlanMethod builds the URL itself.
        String url = TeachPlanMethod.getAppraiseStudentList(GlobalVariable.getGlobalVariable().getActiveClassId(),
                fileId, appraiseId, startDate, endDate);
        HttpUtil http = new HttpUtil();
        http.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // Opened when the request starts and closed in both onSuccess and onFailure, so
                // every finished request dismisses it.
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String result = info.result.trim().toString();
                closeDialog();
                if (result != null) {
                    // Only a status of 1 counts as success; any other status shows a load-failure
                    // toast, and a null HttpResultModel is dropped without a message.
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                    if (resultModel != null) {
                        if (resultModel.getResponseStatus() == 1) {
                            GsonBuilder gsonb = new GsonBuilder();
                            // StringNullAdapter is registered for String before the data array is
                            // parsed, so every String field of the rows is read through it.
                            gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonb.create();
                            ArrayList<StudentAppraiseModel> mList = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<StudentAppraiseModel>>() {
                            }.getType());
                            // Each result replaces the shown rows; a null or empty list empties the
                            // adapter. A null adapter means this fragment is not in list mode.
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
        // Shows nothing when the fragment has no activity or the activity is finishing, so no
        // window is opened for a screen that is gone or closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // One ProgressDialog is created lazily and then reused for later requests.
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
            // The isShowing check makes repeated or unmatched close calls harmless.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusModel. Only the refresh type
     * is handled, and only for the "全部" field; in tab mode each SeeCommentFragment page receives
     * the same event and reloads itself.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel.getType() == E_Select_Date_Type.刷新数据.ordinal()) {
            if (fieldName.equals("全部")) {
                getData();
            }
        }

    }


    /**
     * No single item applies in this list, so the field and item ids are sent empty and the raw
     * level number is sent as the level id; for example, level 2 becomes "2".
     */
    @Override
    public void clickLevel(String studentId, String studentName, int level) {
        Intent intent = new Intent(getActivity(), RelatedRecordsActivity.class);
        intent.putExtra("student_id", studentId);
        intent.putExtra("STUDENT_NAME", studentName);
        intent.putExtra("field_id", "");
        intent.putExtra("start_date", GlobalVariable.getGlobalVariable().getStartDate());
        intent.putExtra("end_date", GlobalVariable.getGlobalVariable().getEndDate());
        intent.putExtra("item_id", "");
        intent.putExtra("level_id", "" + level);

        startActivity(intent);

    }
}
