/*
 * Shows a full-window dialog that lists attendance group managers in a RecyclerView, with a call
 * action and a message action for each. The caller sets the manager list and the listener before
 * the view is created. A call or message event from the adapter dismisses the dialog first and
 * then forwards the account id to the caller's listener. The list area is capped at half the
 * screen height, and a tap outside the dialog does not close it.
 */
package melvelor.teacher.more.attendance;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ScreenUtils;

import melvelor.teacher.R;
import melvelor.teacher.more.attendance.adapter.AttendanceCallManageAdapter;
import melvelor.teacher.more.attendance.mvp.model.AttendGroupMangerModel;

import java.util.ArrayList;

/**
 * 说明：考勤呼叫所有管理员对话框
 */
public class AttendanceAllManageSelDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Read only in initData, where it is handed to the adapter, so a list set after the view is
     * created never reaches the adapter.
     */
    private  ArrayList<AttendGroupMangerModel> attendGroupMangerModels;

    /**
     * 全部管理员点击回调
     */
    public interface OnDAttendCallManageListener {
        void callManage(String manageAccountId);
        void sendMsg(String accountId);
    }

    /**
     * May be null, in which case an item action only dismisses the dialog.
     */
    private OnDAttendCallManageListener onDAttendCallManageListener;
    private View view;
    private TextView mTvTitle;
    private RecyclerView mRecyclerAttendanceManageView;
    private ImageView mImgClose;
    private ConstraintLayout mConstraintWidget;

    public void setOnDAttendCallManageListener(OnDAttendCallManageListener onDAttendCallManageListener) {
        this.onDAttendCallManageListener = onDAttendCallManageListener;
    }

    public void setAttendGroupMangerModels(ArrayList<AttendGroupMangerModel> attendGroupMangerModels) {
        this.attendGroupMangerModels = attendGroupMangerModels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style has to be in place before onCreateDialog builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = dialog.getWindow();
            if (win != null) {
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getDialog() != null) {
            // Outside taps are ignored, so the dialog closes through the close icon or an item
            // action.
            getDialog().setCanceledOnTouchOutside(false);
        }
        View view = inflater.inflate(R.layout.dialog_fragment_attend_call_manage, container, false);
        Window window = getDialog().getWindow();
        //去除Dialog本身背景
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            // Clearing the decor padding and sizing the window to MATCH_PARENT lets the inflated
            // layout cover the whole window over the transparent background.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // The adapter is built once here with the list as it is at this moment.
        mRecyclerAttendanceManageView.setHasFixedSize(true);
        mRecyclerAttendanceManageView.setLayoutManager(new LinearLayoutManager(getContext()));
        AttendanceCallManageAdapter attendanceCallManageAdapter = new AttendanceCallManageAdapter(getContext(), attendGroupMangerModels);
        attendanceCallManageAdapter.setOnAttendCallManageListener(new AttendanceCallManageAdapter.OnAttendCallManageListener() {
            @Override
            public void callManage(String manageAccountId) {
                // Dismisses before forwarding, so the dialog closes even when no listener is set.
                dismiss();
                if(onDAttendCallManageListener!=null){
                    onDAttendCallManageListener.callManage(manageAccountId);
                }
            }

            @Override
            public void sendMsg(String accountId) {
                dismiss();
                if(onDAttendCallManageListener!=null){
                    onDAttendCallManageListener.sendMsg(accountId);
                }
            }
        });
        mRecyclerAttendanceManageView.setAdapter(attendanceCallManageAdapter);
    }

    private void initView(View view) {
        // The title id is looked up through com.ejhttpupload.R, so it resolves against that
        // module's resources rather than this app's R.
        mTvTitle = (TextView) view.findViewById(com.ejhttpupload.R.id.tv_title);
        mRecyclerAttendanceManageView = (RecyclerView) view.findViewById(R.id.recycler_attendance_manage_view);
        mImgClose = (ImageView) view.findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mConstraintWidget = (ConstraintLayout)view.findViewById(R.id.constraint_widget);
        if(getContext()!=null){
            // Caps the list container at half the screen height; for example, a 1920-pixel screen
            // gives a 960-pixel maximum. The cap is skipped when there is no context.
            mConstraintWidget.setMaxHeight(ScreenUtils.getScreenHeight(getContext())/2);
        }
    }

    @Override
    public void onClick(View view) {
        // The close icon is the only view that registers this listener.
        if (view.getId() == R.id.img_close) {
            dismiss();
        }
    }
}
