/*
 * Shows one day's class roster, each row giving the student number, name, sign-in and sign-out
 * state and duty state. Taps on the sign status area and on the duty text go to an
 * OnSignStutsListen registered with setListen; this adapter sends no requests itself. setDate
 * stores the selected day and compares it with the "now" date given to the constructor.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.StudentSignAndDutyModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 签到listview展示适配器
 */
public class SignListAdapter extends BaseAdapter {

    Activity mActivity;
    ArrayList<StudentSignAndDutyModel> signAndDutyModels;

    /**
     * Holds the result of dateComparison, updated each time setDate is called.
     */
    int dateResult;

    Handler mHandler;
    LinearLayout llDutyBottom;
    LinearLayout llGidDuty;

    String mDate;
    String mNowDate;

    private String teacherId;

    private OnSignStutsListen mListen;

    public SignListAdapter(Activity activity, Handler handler, LinearLayout _llDutyBottom, LinearLayout _llGidDuty,
                           String nowDate) {
        mActivity = activity;
        signAndDutyModels = new ArrayList<StudentSignAndDutyModel>();
        mHandler = handler;
        llDutyBottom = _llDutyBottom;
        llGidDuty = _llGidDuty;
        mNowDate = nowDate;

        GlobalVariable var = new GlobalVariable(BaseApplication.getContext());
        teacherId = var.getTeacherId();
    }

    /**
     * Returns the same list object the adapter renders, so changes made to it show up after the
     * list view is refreshed.
     */
    public ArrayList<StudentSignAndDutyModel> getSignAndDutyModels() {
        return signAndDutyModels;
    }

    /**
     * Swaps the list by reference without notifying; the host must refresh the view afterwards.
     */
    public void loadList(ArrayList<StudentSignAndDutyModel> list) {
        this.signAndDutyModels = list;
    }

    public void setDate(String date) {
        this.mDate = date;
        // The comparison is computed here, once per date change, instead of on every getView.
        dateResult = dateComparison();
    }

    @Override
    public int getCount() {
        return signAndDutyModels.size();
    }

    @Override
    public Object getItem(int i) {
        return signAndDutyModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.sign_list_item,
                    viewGroup, false);
            holder.mView = view;
            holder.mTxtSignNumber = (TextView) view.findViewById(R.id.txt_sign_number);
            holder.mTxtSignChildName = (TextView) view.findViewById(R.id.txt_sign_child_name);
            holder.mllSignStatus = (LinearLayout) view.findViewById(R.id.ll_sigin_status);
            holder.mTxtSignStatus = (TextView) view.findViewById(R.id.txt_sign_status);
            holder.mTxtSignOutStatus = (TextView) view.findViewById(R.id.txt_sign_out_status);
            holder.mtxtDutyInfo = (TextView) view.findViewById(R.id.txt_duty_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final StudentSignAndDutyModel model = signAndDutyModels.get(position);

        // The number is concatenated with "" so setText gets a string; passing an int to setText
        // would be treated as a resource id.
        holder.mTxtSignNumber.setText(model.getStudentNo() + "");
        holder.mTxtSignChildName.setText(TextUtils.isEmpty(model.getStudentName()) ? "" : model.getStudentName());

        // The text changes only for flags 1 and 0; any other value leaves whatever text the
        // recycled view last showed.
        if (model.getIsAttend() == 1) {//已签到
            holder.mTxtSignStatus.setText(TextUtils.isEmpty(model.getSignIn()) ? "" : model.getSignIn());
        } else if (model.getIsAttend() == 0) {//未签到
            holder.mTxtSignStatus.setText("未签到");
        }

        if (model.getIsSignOut() == 1) {//已签退
            holder.mTxtSignOutStatus.setText(TextUtils.isEmpty(model.getSignOut()) ? "" : model.getSignOut());
        } else if (model.getIsSignOut() == 0) {//未签退
            holder.mTxtSignOutStatus.setText("未签退");
        }

        // Duty flag 1 shows the duty name in one colour, and flag 0 shows the "arrange duty"
        // prompt in another, marking it as an action.
        if (model.getIsDuty() == 1) {//已值日
            holder.mtxtDutyInfo.setTextColor(Color.parseColor("#999999"));
            holder.mtxtDutyInfo.setText(TextUtils.isEmpty(model.getDutyName()) ? "" : model.getDutyName());
        } else if (model.getIsDuty() == 0) {//未值日
            holder.mtxtDutyInfo.setTextColor(Color.parseColor("#24cfd6"));
            holder.mtxtDutyInfo.setText("安排值日");
        }

        // Click listeners are attached only once a listener is set, so setListen must be called
        // before rows are bound for taps to do anything.
        if (mListen == null) {
            return view;
        } else {
            holder.mllSignStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListen.signStatus(model);

                }
            });

            holder.mtxtDutyInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListen.distributionDutyChild(model);

                }
            });
            return view;
        }

    }

    /**
     * Returns the sign of Calendar.compareTo between the now date and the selected date: negative
     * when now is earlier, 0 on the same day and positive when now is later. Both parse to
     * midnight, so two equal date strings give 0. If either string fails to parse, the error is
     * only logged and that calendar keeps the current time and time of day, so it will not equal a
     * parsed date.
     */
    private int dateComparison() {
        int result = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(format.parse(mNowDate));
            c2.setTime(format.parse(mDate));
        } catch (ParseException e) {
            Log.d("dateFormat", "格式不正确");
        }
        result = c1.compareTo(c2);
        return result;
    }

    public class ViewHolder {
        private TextView mTxtSignNumber;
        private TextView mTxtSignChildName;
        private LinearLayout mllSignStatus;
        private TextView mTxtSignStatus;
        private TextView mTxtSignOutStatus;
        private TextView mtxtDutyInfo;

        private View mView;
    }

    public void setListen(OnSignStutsListen onSignStutsListen) {
        this.mListen = onSignStutsListen;

    }

    /**
     * Receives the tapped row's model, for its sign status area and for its duty text.
     */
    public interface OnSignStutsListen {
        public void signStatus(StudentSignAndDutyModel signAndDutyModel);

        public void distributionDutyChild(StudentSignAndDutyModel signAndDutyModel);

    }

}
