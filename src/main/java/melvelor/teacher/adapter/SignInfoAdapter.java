/*
 * Backs a list of one student's daily sign records; each row shows the month and day, the sign-in
 * and sign-out times or make-up sign buttons, and the duty name or an arrange-duty button. Every
 * tap ends up either posting a make-up sign request or sending a numbered message to the host's
 * Handler: code 1 after a successful make-up sign, code 2 with the sign date when arranging duty,
 * and code 4 with the student duty id when a duty is cancelled. The student name and id come in
 * through the constructor and are reused in every row's dialogs and requests.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.StudentSignAndDutyModel;

import java.util.ArrayList;

/**
 * 类描述：签到详情Adapter
 */
public class SignInfoAdapter extends BaseAdapter {

    Activity mActivity;

    ArrayList<StudentSignAndDutyModel> signAndDutyModels;

    private String teacherId;

    Handler mHandler;

    LinearLayout llDutyBottom;

    String mStudentName;
    String mStudentId;

    public SignInfoAdapter(Activity activity, Handler handler, LinearLayout llDutyBottom, String studentName,
                           String studentId) {
        mActivity = activity;
        signAndDutyModels = new ArrayList<StudentSignAndDutyModel>();
        mHandler = handler;
        this.llDutyBottom = llDutyBottom;
        mStudentName = studentName;
        mStudentId = studentId;
        GlobalVariable var = new GlobalVariable(BaseApplication.getContext());
        // The teacher id is read once here and reused in every make-up sign URL this adapter
        // builds.
        teacherId = var.getTeacherId();
    }

    public void loadList(ArrayList<StudentSignAndDutyModel> _signAndDutyModels) {
        // Replaces the list by reference and does not notify the view, so the rows change only
        // after the host refreshes the list view.
        signAndDutyModels = _signAndDutyModels;
    }

    @Override
    public int getCount() {
        return signAndDutyModels.size();
    }

    @Override
    public Object getItem(int position) {
        return signAndDutyModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag gives the cached child views.
            view = LayoutInflater.from(mActivity).inflate(R.layout.sign_info_list_item,
                    viewGroup, false);
            holder.tvDutyName = (TextView) view.findViewById(R.id.tv_sign_duty_name);
            holder.tvSignInDate = (TextView) view.findViewById(R.id.tv_sign_in_time);
            holder.tvSignOutDate = (TextView) view.findViewById(R.id.tv_sign_out_time);
            holder.tvInCompensation = (TextView) view.findViewById(R.id.tv_sign_in_school);
            holder.tvLeaveCompensation = (TextView) view.findViewById(R.id.tv_sign_out_school);
            holder.tvArrangeDuty = (TextView) view.findViewById(R.id.tv_sign_arrange_duty);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_sign_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        StudentSignAndDutyModel model = signAndDutyModels.get(position);

        // The sign date is expected as year-month-day joined by '-', so for "YYYY-MM-DD" index 1
        // is the month and index 2 the day. A date with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] split = model.getSignDate().split("-");
        String month = split[1];
        String day = split[2];

        holder.tvDate.setText(month + "月" + day + "日");
        // Each branch sets the visibility of every view it touches, because recycled rows would
        // otherwise keep the state of the record they last showed.
        if (model.getSignIn() != null) {
            holder.tvSignInDate.setVisibility(View.VISIBLE);
            holder.tvInCompensation.setVisibility(View.GONE);
            holder.tvSignInDate.setText(model.getSignIn());

            if (model.getSignOut() != null) {
                holder.tvSignOutDate.setVisibility(View.VISIBLE);
                holder.tvLeaveCompensation.setVisibility(View.GONE);
                holder.tvSignOutDate.setText(model.getSignOut());
            } else {
                holder.tvSignOutDate.setVisibility(View.GONE);
                holder.tvLeaveCompensation.setVisibility(View.VISIBLE);
            }

            // The duty name or arrange-duty button is decided only when the student has signed in;
            // with no sign-in both are hidden.
            if (model.getDutyName() != null) {

                //显示值日项，隐藏安排值日
                holder.tvDutyName.setVisibility(View.VISIBLE);
                holder.tvArrangeDuty.setVisibility(View.GONE);

                //设置文本
                holder.tvDutyName.setText(model.getDutyName());


            } else {

                //隐藏值日项，显示安排值日
                holder.tvDutyName.setVisibility(View.GONE);
                holder.tvArrangeDuty.setVisibility(View.VISIBLE);

            }

        } else {
            holder.tvSignInDate.setVisibility(View.GONE);
            holder.tvInCompensation.setVisibility(View.VISIBLE);
            holder.tvSignOutDate.setVisibility(View.GONE);
            // With no sign-in, only the sign-in make-up button is shown. The sign-out make-up and
            // arrange-duty buttons are INVISIBLE, not GONE, so they still keep their place in the
            // layout.
            holder.tvLeaveCompensation.setVisibility(View.INVISIBLE);
            holder.tvDutyName.setVisibility(View.GONE);
            holder.tvArrangeDuty.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind so they capture this row's model and not the
        // record a recycled view held before.
        holder.tvInCompensation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyAlertDialog().showAlertDialog(mActivity, "提示", "是否为" + mStudentName + "小朋友补签，入园时间为8:00?", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The make-up time is the row's sign date plus a fixed " 8:00";
                                // the sign-out handler below uses " 18:00" in the same way.
                                String signDate = model.getSignDate();
                                String addSignUrl =
                                        MoreMethod.addSign(mStudentId, teacherId, signDate + " 8:00");
                                addSign(addSignUrl);

                            }
                        }).show();
            }
        });

        holder.tvLeaveCompensation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyAlertDialog().showAlertDialog(mActivity, "提示", "是否为" + mStudentName + "小朋友补签，离园时间为18:00?", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                String signDate = model.getSignDate();
                                String addSignUrl =
                                        MoreMethod.addSign(mStudentId, teacherId, signDate + " 18:00");
                                addSign(addSignUrl);
                            }
                        }).show();
            }
        });

        holder.tvArrangeDuty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the bottom duty panel is already showing, the tap is ignored, so no second
                // animation or duplicate message is sent.
                if (llDutyBottom.getVisibility() == View.GONE) {
                    llDutyBottom.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.from_down_toup);
                llDutyBottom.startAnimation(anim);

                // The date in msg.obj lets the host know which day the duty is being arranged for.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = model.getSignDate();
                mHandler.sendMessage(msg);
            }
        });

        holder.tvDutyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出框
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                final AlertDialog alDialog = builder.create();
                builder.setMessage("是否取消值日项？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        alDialog.dismiss();
                                        Message msg = new Message();
                                        msg.what = 4;
                                        // The host gets the student duty id of this row, not its
                                        // position, so it can cancel that duty entry.
                                        msg.obj = model.getStudentDutyId();
                                        mHandler.sendMessage(msg);

                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        alDialog.dismiss();
                                    }
                                }).show();
            }
        });

        return view;
    }

    /**
     * Holds the child views of one row, looked up once when the row is inflated.
     */
    public class ViewHolder {
        public TextView tvSignInDate;
        public TextView tvSignOutDate;
        public TextView tvDutyName;
        public TextView tvInCompensation;
        public TextView tvLeaveCompensation;
        public TextView tvArrangeDuty;
        public TextView tvDate;
    }

    /**
     * Posts the make-up sign URL asynchronously; the result comes back through the callback below.
     */
    protected void addSign(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response is trimmed before parsing. Success needs both status 1 and data
                // equal to "true". Status 1 with null data does nothing at all, and any other
                // outcome shows a failure toast.
                String trim = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(trim);
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData() != null) {
                        if (httpResultModel.getData().equals("true")) {
                            Message message = new Message();
                            message.what = 1;
                            // Message code 1 carries no payload and only tells the host that the
                            // make-up sign succeeded.
                            mHandler.sendMessage(message);
                        } else {
                            ToastUtils.shortToastMessage("签到失败");
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("签到失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures show the shared generic error toast instead of the
                // sign-failure message.
                ToastUtils.showErrorToast();
            }
        });
    }
}
