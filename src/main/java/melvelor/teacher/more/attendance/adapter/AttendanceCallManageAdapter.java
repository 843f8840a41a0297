/*
 * Binds a list of manager entries into rows that show a round avatar, a name and a phone number.
 * The row's call and message icons are forwarded to a listener that the host sets. The host passes
 * the initial list to the constructor and registers OnAttendCallManageListener. Rows bound before
 * a listener is set still work, because each click reads the field only when it fires.
 */
package melvelor.teacher.more.attendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.more.attendance.mvp.model.AttendGroupMangerModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * <p> 校管理者列表adapter</p>
 */
public class AttendanceCallManageAdapter extends BaseAdapter<AttendGroupMangerModel, AttendanceCallManageAdapter.ViewHolder> {

    /**
     * Optional receiver for the call and message taps; while it is null, both taps do nothing.
     */
    private OnAttendCallManageListener onAttendCallManageListener;

    public void setOnAttendCallManageListener(OnAttendCallManageListener onAttendCallManageListener) {
        this.onAttendCallManageListener = onAttendCallManageListener;
    }

    public AttendanceCallManageAdapter(Context context, ArrayList<AttendGroupMangerModel> attendGroupMangerModelArrayList) {
        super(context, attendGroupMangerModelArrayList);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that RecyclerView, not the parent, adds the row
        // view.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_attendance_call_manage_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, AttendGroupMangerModel attendGroupMangerModel) {

        ImageLoaderEngine.getInstance().displayCircularImage(attendGroupMangerModel.getHeadPhoto(), holder.mImgAttendMCover);
        // TextUtils.isEmpty is true for both null and "", so a missing name or phone shows as an
        // empty label instead of the text "null".
        holder.mTvAttendM.setText(TextUtils.isEmpty(attendGroupMangerModel.getTeacherName()) ? "" : attendGroupMangerModel.getTeacherName());
        holder.mTvAttendMPhone.setText(!TextUtils.isEmpty(attendGroupMangerModel.getPhone()) ? attendGroupMangerModel.getPhone() : "");

        holder.mImgCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAttendCallManageListener != null) {
                    // Passes the phone exactly as stored, so a null or empty phone still reaches
                    // the listener even though its label shows "".
                    onAttendCallManageListener.callManage(attendGroupMangerModel.getPhone());
                }
            }
        });

        holder.mImgSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAttendCallManageListener != null) {
                    // The message tap hands over the teacher id, not the phone, so the two
                    // callbacks key on different fields of the same model.
                    onAttendCallManageListener.sendMsg(attendGroupMangerModel.getTeacherId());
                }
            }
        });
    }

    /**
     * Caches the five child views, looked up once per inflated row, so rebinding a recycled row
     * needs no further findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgAttendMCover, mImgCallPhone, mImgSendMsg;
        private TextView mTvAttendM, mTvAttendMPhone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgAttendMCover = itemView.findViewById(R.id.img_attend_m_cover);
            mTvAttendM = itemView.findViewById(R.id.tv_attend_m);
            mTvAttendMPhone = itemView.findViewById(R.id.tv_attend_m_phone);
            mImgSendMsg = itemView.findViewById(R.id.img_send_msg);
            mImgCallPhone = itemView.findViewById(R.id.img_call_phone);
        }
    }

    /**
     * Implemented by the host; callManage receives a phone string and sendMsg receives a teacher
     * id, and either may be empty.
     */
    public interface OnAttendCallManageListener {
        void callManage(String phone);

        void sendMsg(String teacherId);
    }
}
