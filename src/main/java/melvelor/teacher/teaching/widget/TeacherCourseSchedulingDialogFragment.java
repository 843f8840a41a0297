/*
 * Lets the user pick a day and an activity time slot for a schedule entry, and returns both to the
 * caller on confirm. onCreateView runs initView, then initApiCallBack, then initData; the
 * presenter must exist before initData so the first slot request is sent. The chosen day is kept
 * in selDate and shown with its weekday, and each change of day sends a new getActivityTypeList
 * request. The result arrives in getActivityTypeList, which fills the spinner and may set
 * activityTypeModel. The OK button passes selDate and activityTypeModel to
 * OnCourseSchedulingListener only when both are set.
 */
package melvelor.teacher.teaching.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;
import melvelor.teacher.teaching.adapter.TeacherCourseSchedulingAdapter;
import melvelor.teacher.teaching.mvp.model.ActivityTypeModel;
import melvelor.teacher.teaching.mvp.model.WeekActivityListModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCourseCenterContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherCourseCenterPresenter;

import java.util.ArrayList;
import java.util.Date;

/**
 * 修改/添加排课的对话框
 */
public class TeacherCourseSchedulingDialogFragment extends DialogFragment implements View.OnClickListener, ITeacherCourseCenterContract.ITeacherArrangingView {
    private View view;
    /**
     * The slot currently chosen; it is set when a slot list arrives and on each spinner selection,
     * and OK needs it before it can confirm.
     */
    private ActivityTypeModel activityTypeModel;
    /**
     * The existing entry being edited; when set, it supplies the starting day and the slot
     * preselected in the spinner.
     */
    private WeekActivityListModel weekActivityListModel;
    private OnCourseSchedulingListener courseSchedulingListener;
    /**
     * Sent as a string in each slot request.
     */
    private int sourceType;
    /**
     * When non-empty, replaces the active class id from GlobalVariable in slot requests.
     */
    private String sourceId;
    /**
     * The chosen day in yyyy-MM-dd form; it is null until it is taken from the edited entry or
     * from the picker.
     */
    private String selDate;
    private TextView mTvSelActivityDate;
    private Spinner mSpinnerActivityTime;
    private TextView mTvCancel;
    private TextView mTvOk;
    private TeacherCourseCenterPresenter teacherCourseCenterPresenter;

    public void setWeekActivityListModel(WeekActivityListModel weekActivityListModel) {
        this.weekActivityListModel = weekActivityListModel;
    }

    public void setCourseSchedulingListener(OnCourseSchedulingListener courseSchedulingListener) {
        this.courseSchedulingListener = courseSchedulingListener;
    }


    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_fragment_t_course_detail_scheduling,container,false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView()
                    .setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            //宽高可设置具体大小
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        initView(view);
        initApiCallBack();
        initData();
        return view;
    }

    private void initApiCallBack() {
        teacherCourseCenterPresenter = new TeacherCourseCenterPresenter(getContext(),this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no entry to edit, the date label keeps its layout text and selDate stays null, so
        // the first request is sent with a null day.
        if (weekActivityListModel != null) {
            String activityDate = weekActivityListModel.getActivityDate();
            // The stored value carries a time, so it is parsed with the full pattern, cut to its
            // yyyy-MM-dd part, and parsed again to get its weekday name.
            Date date = DateUtil.stringtoDate(activityDate, "yyyy-MM-dd HH:mm:ss");
            selDate = DateUtil.dateToString(date,"yyyy-MM-dd");
            Date date1 = DateUtil.stringtoDate(selDate, "yyyy-MM-dd");
            String week = DateUtil.getWeek(date1);
            StringBuffer sb = new StringBuffer();
            sb.append(selDate);
            sb.append("  ");
            sb.append(week);
            // The label shows the day, two spaces, then the weekday text from DateUtil.getWeek.
            mTvSelActivityDate.setText(sb);
        }
        if (teacherCourseCenterPresenter != null) {
            // The class id is sourceId when that is non-empty, and otherwise the active class from
            // GlobalVariable; sourceType is turned into a string by concatenation.
            teacherCourseCenterPresenter.getActivityTypeList(GlobalVariable.getGlobalVariable().getSchoolId(),
                    TextUtils.isEmpty(sourceId) ? GlobalVariable.getGlobalVariable().getActiveClassId() : sourceId
                    ,"" + sourceType,selDate);

        }
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mTvSelActivityDate = (TextView) view.findViewById(R.id.tv_sel_activity_date);
        mSpinnerActivityTime = (Spinner) view.findViewById(R.id.spinner_activity_time);
        // The cancel button's id comes from the com.ejhttpupload R class, and onClick compares
        // against that same id.
        mTvCancel = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvOk = (TextView) view.findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);
        mTvSelActivityDate.setOnClickListener(this);
    }


    @Override
    public void onError(String errorContent) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.ejhttpupload.R.id.tv_cancel) { //取消
            dismiss();
        } else if (id == R.id.tv_ok) { //确定
            if (courseSchedulingListener != null) {
                // With no day or no slot chosen, OK does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(selDate) && activityTypeModel != null) {
                    courseSchedulingListener.courseScheduling(selDate,activityTypeModel);
                    dismiss();  //关闭对话框
                } else {
                    return;
                }
            } else {
                return;
            }
        } else if (id == R.id.tv_sel_activity_date) { //选择活动日期
            selTopTime();
        }
    }

    /**
     * 选择日期
     */
    private void selTopTime() {
        try {
            // Both semester bounds are parsed and re-formatted as yyyy-MM-dd HH:mm to limit the
            // picker's range; an exception anywhere in this block is printed and swallowed.
            String rangeStartTime = DateUtil.dateToString(DateUtil.stringtoDate(GlobalVariable.getGlobalVariable().getCurrentSemesterStartDate(),"yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
            String rangeEndTime = DateUtil.dateToString(DateUtil.stringtoDate(GlobalVariable.getGlobalVariable().getCurrentSemesterEndDate(),"yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
            String rangeSelDate = selDate;

            CustomDatePicker topTime = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    //得到选择的日
                    lintSelTime(time);
                }
            }, rangeStartTime, rangeEndTime,"yyyy-MM-dd");
            topTime.showSpecificTime(false); // 不显示时和分
            topTime.setIsLoop(false); // 不允许循环滚动
            // The picker opens on the current selDate, which is null when no entry was given and
            // no day has been picked yet.
            topTime.show(rangeSelDate);
            topTime.setSelectedTime(rangeSelDate);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 转化选择时间停留在那一天
     */
    private void lintSelTime(String time) {
        // The picked string is parsed and re-formatted so selDate keeps the yyyy-MM-dd form, then
        // the label is refreshed the same way as in initData.
        Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd");
        selDate = DateUtil.dateToString(date,"yyyy-MM-dd");
        Date date1 = DateUtil.stringtoDate(selDate, "yyyy-MM-dd");
        String week = DateUtil.getWeek(date1);
        StringBuffer sb = new StringBuffer();
        sb.append(selDate);
        sb.append("  ");
        sb.append(week);
        mTvSelActivityDate.setText(sb);

        // A new day needs a new slot list, so the request is sent again with the same parameters
        // as in initData.
        if (teacherCourseCenterPresenter != null) {
            teacherCourseCenterPresenter.getActivityTypeList(GlobalVariable.getGlobalVariable().getSchoolId(),
                    TextUtils.isEmpty(sourceId) ? GlobalVariable.getGlobalVariable().getActiveClassId() : sourceId
                    ,"" + sourceType,selDate);
        }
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
    public void getActivityTypeList(final ArrayList<ActivityTypeModel> activityTypeModels) {
        // A null or empty list leaves the spinner and the current slot unchanged.
        if (activityTypeModels != null && activityTypeModels.size() > 0) {
            // getContext is null once the fragment is detached, so a late response is dropped.
            if (getContext() != null) {
                ArrayList<String> strings = new ArrayList<>();
                //初始化默认选择
                String typeId = weekActivityListModel != null ? weekActivityListModel.getTypeId() : null;
                // The slot whose id matches the edited entry's typeId is preselected; with no
                // match, sel stays 0, and if several match, the last one wins.
                int sel = 0;
                for (int i = 0; i < activityTypeModels.size(); i++) {
                    ActivityTypeModel activityTypeModel = activityTypeModels.get(i);
                    if (typeId != null && typeId.equals(activityTypeModel.getId())) {
                        this.activityTypeModel = activityTypeModel;
                        sel = i;
                    }
                    // Each row reads start time, two spaces, type name, and rows keep list order
                    // so spinner positions line up with activityTypeModels.
                    strings.add(activityTypeModel.getStartTime() + "  " + activityTypeModel.getTypeName());
                }

                // Falls back to the first slot only when no slot is held yet, so OK has a value
                // without the spinner being touched.
                if (this.activityTypeModel == null) {
                    this.activityTypeModel = activityTypeModels.get(0);
                }

                TeacherCourseSchedulingAdapter activityTimeAdapater = new TeacherCourseSchedulingAdapter(getContext(), R.layout.spinner_dropdown_stytle,strings);
                mSpinnerActivityTime.setAdapter(activityTimeAdapater);
                mSpinnerActivityTime.setSelection(sel);
                mSpinnerActivityTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Uses this response's list, captured as final; an out-of-range
                            // position is caught and printed.
                            ActivityTypeModel activityTypeModel = activityTypeModels.get(position);
                            TeacherCourseSchedulingDialogFragment.this.activityTypeModel = activityTypeModel;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }
        }
    }

    /**
     * Receives the confirmed day in yyyy-MM-dd form and the chosen slot; the dialog calls it only
     * after checking that the day is non-empty and the slot non-null.
     */
    public interface OnCourseSchedulingListener {
        void courseScheduling(@NonNull String selDate, @NonNull ActivityTypeModel activityTypeModel);
    }
}
