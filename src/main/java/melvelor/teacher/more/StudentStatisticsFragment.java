/*
 * Shows one student's appraisal records for a date range and an optional appraisal group, and lets
 * the teacher narrow or drill into them. BaseFragment's lazy hook runs initData and then getData;
 * getData requests the records and fills mGroupModels from the local database or, failing that,
 * from the server. The date pickers, the group popup and a pull-to-refresh event on the EventBus
 * all change the shared filter fields (startDate, endDate, fieldId) and call getData again.
 * isRefresh decides whether a request shows the shared progress dialog, and setEventBus clears it
 * and tells the refresh control to stop once the records request finishes.
 */
package melvelor.teacher.more;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AppraiseListAdapter;
import melvelor.teacher.adapter.SeeStatisticItemAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.RecordAppraiseModel;
import melvelor.teacher.teachermanage.dialog.ShowAppraiseNameFragment;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.AppraiseGroupModel;
import melvelor.teacher.teachermanage.model.AppraiseModel;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.sqlitedal.AppraiseDbControl;
import melvelor.teacher.teachermanage.ui.RelatedRecordsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StudentStatisticsFragment extends BaseFragment implements View.OnClickListener ,SeeStatisticItemAdapter.ClickLevelListener, SeeStatisticItemAdapter.ClickAppraiseNameListener{
    private View view;
    private RecyclerView mRecyclerView;
    //当前是否刷新
    private boolean isRefresh;
    private ProgressDialog mDialog;
    private TextView tvEmpty;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    /**
     * Calendar parts of the range with 1-based months, kept alongside the startDate/endDate
     * strings; each picker limits its choices by the other end's values.
     */
    private int startYear, startMonth, startDay;
    private int mEndYear, mEndMonth, mEndDay;
    /**
     * Latest date the end picker allows, taken from the class end date in initData.
     */
    private int maxYear, maxMonth, maxDay;
    private SeeStatisticItemAdapter adapter;
    private ShowAppraiseNameFragment dialogFragment;
    private static final String STUDENT_ID = "student_id";
    private TextView mTvSelect;
    private String mStudentId;
    private String startDate;
    private String endDate;
    /**
     * Group filter sent with the records request; the empty string is the startup value and also
     * belongs to the leading "全部" entry.
     */
    private String fieldId;
    /**
     * Popup entries: a synthetic "全部" entry with an empty field id first, then the groups for this
     * class.
     */
    private ArrayList<AppraiseGroupModel> mGroupModels;
    private AppraiseDbControl dbControl;
    private PopupWindow mPopupWindow;
    private AppraiseListAdapter listAdapter;
    private String classId;

    /**
     * Student and class ids travel in the arguments Bundle so onCreate can read them back,
     * including after the fragment is recreated.
     */
    public static StudentStatisticsFragment newInstance(String studentId, String classId) {
        StudentStatisticsFragment fragment = new StudentStatisticsFragment();
        Bundle args = new Bundle();
        args.putString(STUDENT_ID, studentId);
        args.putString("CLASS_ID", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStudentId = bundle.getString(STUDENT_ID);
            // A missing class id becomes the empty string rather than null, so it can still be
            // passed to the database lookup and the URL builder.
            classId = bundle.getString("CLASS_ID", "");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and initView runs only once, so the listeners are attached a
        // single time however often the view is requested.
        if (view == null) {
            view = inflater.inflate(R.layout.student_statistics_fragment, container, false);
            initView(view);
        }
        // A cached view may still be attached to the container it was last shown in; it is
        // detached so the caller can attach it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.activity_recycler_view);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mTvStartTime = (TextView)view.findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView)view.findViewById(R.id.tv_end_time);
        mTvSelect = (TextView)view.findViewById(R.id.tv_select);
        mTvEndTime.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
    }

    /**
     * Must run before getData, which relies on dbControl, mGroupModels and the dates set here.
     */
    private void initData() {
        mGroupModels = new ArrayList<>();
        dbControl = new AppraiseDbControl(getActivity());
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutmanager);
        mRecyclerView.setHasFixedSize(true);

        //绑定适配器
        adapter = new SeeStatisticItemAdapter(getActivity());
        adapter.setLevelListener(this);
        adapter.setAppraiseNameListener(this);
        mRecyclerView.setAdapter(adapter);

        fieldId = "";
        // Default range is the current calendar month, both ends formatted as yyyy-MM-dd.
        startDate = DateUtils.getFirstDayOfMonth("yyyy-MM-dd");
        endDate = DateUtils.getLastDayOfMonth("yyyy-MM-dd");

        String sendDateSystem = GlobalVariable.getGlobalVariable().getEndDateForClass();
        Date date = DateUtils.str2Date("yyyy-MM-dd", endDate);
        Date dateSystem = DateUtils.str2Date("yyyy-MM-dd", sendDateSystem);
        // The class end date is the upper bound for the end-date picker in onClick.
        maxYear = DateUtils.getYear(dateSystem);
        maxMonth = DateUtils.getMonth(dateSystem);
        maxDay = DateUtils.getDay(dateSystem);
        // When dayDiff of the month end against the class end date is negative, the end of the
        // range is replaced by the class end date.
        if (DateUtils.dayDiff(date, dateSystem) < 0L) {
            String[] currentTime = sendDateSystem.split("-");
            mEndYear = Integer.parseInt(currentTime[0]);
            mEndMonth = Integer.parseInt(currentTime[1]);
            mEndDay = Integer.parseInt(currentTime[2]);
            endDate = sendDateSystem;
        }
        // The end parts are parsed after any clamping, so they always match endDate; for
        // "yyyy-MM-dd" index 0 is the year, 1 the month and 2 the day.
        String[] startStrs = startDate.split("-");
        String[] endStrs = endDate.split("-");
        startDay = Integer.parseInt(startStrs[2]);
        startMonth = Integer.parseInt(startStrs[1]);
        startYear = Integer.parseInt(startStrs[0]);

        mEndDay = Integer.parseInt(endStrs[2]);
        mEndMonth = Integer.parseInt(endStrs[1]);
        mEndYear = Integer.parseInt(endStrs[0]);
        mTvStartTime.setText(startDate);
        mTvEndTime.setText(endDate);

        // The popup is built once here; showPopupWindow only refreshes its entries.
        initPopuWindow();

    }

    @Override
    protected void initLazyData() {
        // Setup happens only on the first lazy load; later reloads call getData alone.
        initData();
        getData();
    }

    private void getData(){
        // The records request uses the current filters plus the class end date.
        String sendDateSystem = GlobalVariable.getGlobalVariable().getEndDateForClass();
        getRecordAppraiseList(StudentListMethod.getRecordAppraiseList(fieldId, mStudentId, startDate, endDate, sendDateSystem));
        final String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        // Groups are read from the local database first; the server is asked only when it has none
        // for this class.
        ArrayList<AppraiseGroupModel> models = dbControl.getAppraiseGroupModel(classId);
        if (models != null && models.size() > 0){
            mGroupModels.clear();
            // The "全部" entry carries an empty field id, so picking it puts fieldId back to its
            // startup value.
            AppraiseGroupModel allModel = new AppraiseGroupModel();
            allModel.setFieldId("");
            allModel.setFieldName("全部");
            mGroupModels.add(allModel);
            mGroupModels.addAll(models);
        }else {
            String str = TeachPlanMethod.getAppraiseGroupList(schoolId, classId);
            getAppraiseGroupList(str);
        }
    }

    /**
     * Runs when the records request finishes, whether it succeeded or failed: it clears the
     * refresh flag so the next ordinary request shows the dialog, and posts the event that stops
     * the pull-to-refresh indicator.
     */
    private void setEventBus() {
        isRefresh = false;
        EventBusModel eventBusModel = new EventBusModel();
        eventBusModel.setType(E_Eventbus_Type.关闭下拉刷新.ordinal());
        EventBus.getDefault().post(eventBusModel);
    }

    /**
     * 从服务中获取数据
     */
    private void getRecordAppraiseList(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // A pull-to-refresh already shows its own indicator, so the progress dialog is
                // shown only for other reloads.
                if (!isRefresh) {
                    showDialog();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result.trim().toString();
                // The dialog is closed before parsing, so it also goes away when the result is
                // rejected below.
                closeDialog();
                if (jsonStr != null) {
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(jsonStr);
                    if (resultModel != null) {
                        // Status 1 is the only status treated as success; any other status shows
                        // the "加载数据失败" (loading failed) toast and leaves the list as it was.
                        if (resultModel.getResponseStatus() == 1) {
                            GsonBuilder gb = new GsonBuilder();
                            // StringNullAdapter is registered for every String field that Gson
                            // reads into RecordAppraiseModel.
                            gb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gb.create();
                            ArrayList<RecordAppraiseModel> attentionListModels = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<RecordAppraiseModel>>() {
                            }.getType());
                            // An empty or null list hides the RecyclerView and shows the
                            // empty-state text; otherwise the list is shown again in case an
                            // earlier empty result hid it.
                            if (attentionListModels != null && attentionListModels.size() > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                tvEmpty.setVisibility(View.GONE);
                                if (adapter != null) {
                                    // The parsed records are handed to the adapter through
                                    // addModels.
                                    adapter.addModels(attentionListModels);
                                }
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
                setEventBus();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the list is left as it was; the dialog and refresh state
                // are still reset.
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
                setEventBus();
            }
        });
    }

    /**
     * dialog显示
     */
    private void showDialog() {
        // Nothing is shown once the hosting activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        // One ProgressDialog is created lazily and reused for every request.
        if (mDialog == null) {
            mDialog = new ProgressDialog(getActivity());
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    /**
     * dialog隐藏
     */
    private void closeDialog() {
        // A response can arrive after the fragment has left its activity, so a missing or
        // finishing activity makes this a no-op.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus that onCreate registered with, so no more events reach
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 主线程接收的消息
     *
     * @param eventBusModel
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        // Only pull-to-refresh events whose position is 4 reload this fragment; every other event
        // is ignored.
        if (eventBusModel.getType() == E_Eventbus_Type.下拉刷新.ordinal()) {
            //当前是否刷新
            if (eventBusModel.getPosition() == 4) {
                // Set before getData so the records request skips the progress dialog.
                isRefresh = true;
                getData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select:
                showPopupWindow(mTvSelect);
                break;
            case R.id.tv_end_time:
                // DatePickerDialog takes 0-based months, hence the -1 on the stored 1-based month.
                DatePickerDialog dialogEnd = new DatePickerDialog(getActivity(), mDateEndListener, mEndYear, mEndMonth - 1, mEndDay);
                DatePicker datePickerEnd = dialogEnd.getDatePicker();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, startYear);
                calendar.set(Calendar.MONTH, startMonth - 1);
                calendar.set(Calendar.DAY_OF_MONTH, startDay);
                // The end date cannot be earlier than the current start date.
                datePickerEnd.setMinDate(calendar.getTimeInMillis());
                calendar.set(Calendar.YEAR, maxYear);
                calendar.set(Calendar.MONTH, maxMonth - 1);
                calendar.set(Calendar.DAY_OF_MONTH, maxDay);

                // The end date cannot be later than the class end date saved in initData.
                datePickerEnd.setMaxDate(calendar.getTimeInMillis());
                dialogEnd.show();
                break;
            case R.id.tv_start_time:
                DatePickerDialog dialogStart = new DatePickerDialog(getActivity(), mDateStartListener, startYear, startMonth - 1, startDay);
                DatePicker datePickerStart = dialogStart.getDatePicker();
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.set(Calendar.YEAR, mEndYear);
                calendarStart.set(Calendar.MONTH, mEndMonth - 1);
                calendarStart.set(Calendar.DAY_OF_MONTH, mEndDay);
                // The start date cannot pass the current end date; it has no lower limit.
                datePickerStart.setMaxDate(calendarStart.getTimeInMillis());
                dialogStart.show();
                break;
        }
    }

    /**
     * 开始时间监听
     */
    private DatePickerDialog.OnDateSetListener mDateStartListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The picker reports a 0-based month, so it is stored as month + 1.
            startYear = year;
            startMonth = month + 1;
            startDay = day;
            // The label is zero-padded but startDate below is not: month 2, day 5 in year Y show
            // as "Y-03-05" while startDate becomes "Y-3-5".
            mTvStartTime.setText(startYear + "-" + (startMonth < 10 ? "0" + startMonth + "-" : startMonth + "-") + (startDay < 10 ? "0" + startDay + "" : startDay + ""));
            startDate = startYear + "-" + startMonth + "-" + startDay;
            // A new start date reloads the records and the groups immediately.
            getData();
        }
    };

    /**
     * 结束时间监听
     */
    private DatePickerDialog.OnDateSetListener mDateEndListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            mEndYear = year;
            mEndMonth = month + 1;
            mEndDay = day;
            mTvEndTime.setText(mEndYear + "-" + (mEndMonth < 10 ? "0" + mEndMonth + "-" : mEndMonth + "-") + (mEndDay < 10 ? "0" + mEndDay + "" : mEndDay + ""));
            // Built unpadded, like startDate, so a picked date differs in format from the
            // yyyy-MM-dd value initData produces.
            endDate = mEndYear + "-" + mEndMonth + "-" + mEndDay;
            // A new end date reloads the records and the groups straight away.
            getData();
        }
    };


    @Override
    public void clickLevel(int position) {
        Intent intent = new Intent(getActivity(), RelatedRecordsActivity.class);
        intent.putExtra("student_id", mStudentId);
        intent.putExtra("field_id", "");
        intent.putExtra("start_date", startDate);
        intent.putExtra("end_date", endDate);
        intent.putExtra("item_id", "");
        intent.putExtra("level_id", "" + position);
        // FLAG_ACTIVITY_SINGLE_TOP stops a second copy of that screen from being stacked when it
        // is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    private void showPopupWindow(View view) {
        // The entries are pushed into the adapter on every opening, so groups that arrived after
        // the popup was built still appear.
        listAdapter.addModels(mGroupModels);
        mPopupWindow.showAsDropDown(view, 0, 0);
    }

    private void initPopuWindow() {
        View mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.appraise_group_list, null);
        ListView listView = (ListView) mContentView.findViewById(R.id.appraise_list);
        listAdapter = new AppraiseListAdapter(getActivity());
        listView.setAdapter(listAdapter);
        // The last constructor argument makes the popup focusable.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppraiseGroupModel model = (AppraiseGroupModel) parent.getItemAtPosition(position);
                // Choosing an entry replaces the group filter, marks the entry as selected, closes
                // the popup and reloads.
                fieldId = model.getFieldId();
                mTvSelect.setText(model.getFieldName());
                listAdapter.setSelectPosition(position);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                getData();
            }
        });
    }

    /**
     * 从服务中获取数据
     */
    private void getAppraiseGroupList(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result.trim().toString();
                // Also closes the shared progress dialog, which the records request started in the
                // same getData call may be showing.
                closeDialog();
                if (jsonStr != null) {
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(jsonStr);
                    if (resultModel != null) {
                        if (resultModel.getResponseStatus() == 1) {
                            GsonBuilder gb = new GsonBuilder();
                            gb.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gb.create();
                            ArrayList<AppraiseGroupModel> attentionListModels = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<AppraiseGroupModel>>() {
                            }.getType());
                            // An empty server result leaves mGroupModels unchanged, so the popup
                            // keeps its previous entries.
                            if (attentionListModels != null && attentionListModels.size() > 0) {
                                mGroupModels.clear();
                                AppraiseGroupModel allModel = new AppraiseGroupModel();
                                allModel.setFieldId("");
                                allModel.setFieldName("全部");
                                mGroupModels.add(allModel);
                                mGroupModels.addAll(attentionListModels);
                                // Caching the groups lets the next getData take the database path
                                // instead of asking the server again.
                                dbControl.addAppraiseGroupModel(attentionListModels);
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void showCommentDialog(ArrayList<LevelModel> list, String content){
        // A new dialog fragment is created for each click and shown under the "appraiseComment"
        // tag.
        dialogFragment = new ShowAppraiseNameFragment();
        dialogFragment.addItems(list, content, true);
        dialogFragment.show(getChildFragmentManager(), "appraiseComment");
    }

    @Override
    public void clickAppraiseName(String id) {
        if (mGroupModels != null && mGroupModels.size() > 0){
            for (AppraiseGroupModel model : mGroupModels){
               if (model != null && model.getAppraiseList() != null && model.getAppraiseList().size() > 0){
                   for (AppraiseModel model1 : model.getAppraiseList()){
                       if (id.equals(model1.getId())){
                           showCommentDialog(model1.getLevelList(), model1.getAppraiseName());
                           // break ends only the scan of the current group's list; the outer loop
                           // still checks the remaining groups.
                           break;
                       }
                   }
               }
            }
        }
    }
}
