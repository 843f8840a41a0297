/*
 * Shows a list of students, each row with a selection icon, a student number and a name, and keeps
 * a selection flag on each DayStudentAttendlistModel. A row tap does not change that flag. It
 * reports the row's current flag and student id to OnSignChildBatchListen. The flag changes only
 * through changeSignStatus or changeStatusAll, which send a CHANGE_STATUS payload so that only the
 * icon is redrawn. The getters read the selection back as student ids, as sign status ids or as a
 * count.
 */
package melvelor.teacher.check_in_out_duty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.mvp.model.DayStudentAttendlistModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SignStudentBatchAdapter extends BaseAdapter<DayStudentAttendlistModel, RecyclerView.ViewHolder> {

    private OnSignChildBatchListen mListen;

    /**
     * Payload that makes onBindViewHolder swap only the selection icon to match the model's isSel.
     */
    private static final String CHANGE_STATUS = "CHANGE_STATUS";

    public SignStudentBatchAdapter(Context context, ArrayList<DayStudentAttendlistModel> mds) {
        super(context, mds);
    }

    public SignStudentBatchAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_sign_batch_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With payloads, only the icon is updated from the model; number, name and click listener
        // keep what the last full bind set. With no payloads, the base adapter's full bind runs.
        if (payloads.size() > 0) {
            final DayStudentAttendlistModel model = getMds().get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    switch ((String) payload) {
                        case CHANGE_STATUS:
                            if (model.isSel()) {
                                ((ViewHolder) holder).mImgStatus.setImageResource(R.drawable.icon_check_duty_batch_sigin_check);
                            } else {
                                ((ViewHolder) holder).mImgStatus.setImageResource(R.drawable.icon_check_duty_batch_sigin_no_check);
                            }
                            break;
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, final int position, final DayStudentAttendlistModel model) {
        // Any exception while binding is printed and swallowed, so a row can stay partly bound
        // instead of stopping the list.
        try {
            if (holder instanceof ViewHolder) {
                if (model.isSel()) {
                    ((ViewHolder) holder).mImgStatus.setImageResource(R.drawable.icon_check_duty_batch_sigin_check);
                } else {
                    ((ViewHolder) holder).mImgStatus.setImageResource(R.drawable.icon_check_duty_batch_sigin_no_check);
                }
                ((ViewHolder) holder).mTxtSignNumber.setText((model.getStudentNo() + ""));
                ((ViewHolder) holder).mTxtSignName.setText(!TextUtils.isEmpty(model.getStudentName()) ? model.getStudentName() : "");
                // The click listener is attached only if a listener was set before this row was
                // bound; rows bound earlier get one only when they are rebound in full.
                if (mListen != null) {
                    ((ViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the current flag, not a toggled one, and leaves the model
                            // unchanged.
                            mListen.signChildIsSign(model.isSel(), model.getStudentId());
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListen(OnSignChildBatchListen listen) {
        mListen = listen;
    }

    public interface OnSignChildBatchListen {
        void signChildIsSign(boolean sel, String studentId);
    }

    /**
     * Holds the views of one row; view is the whole row and receives the tap.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        ImageView mImgStatus;

        TextView mTxtSignNumber;

        TextView mTxtSignName;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mImgStatus = view.findViewById(R.id.img_status);
            mTxtSignNumber = view.findViewById(R.id.txt_sign_number);
            mTxtSignName = view.findViewById(R.id.txt_sign_name);
        }
    }

    /**
     * Sets status on every row whose student id equals studentId, so duplicate ids all change, and
     * notifies every row with CHANGE_STATUS, matched or not. An empty studentId or an empty list
     * does nothing. A row with a null student id throws inside the loop; the exception is printed,
     * and later rows are neither changed nor notified.
     */
    public void changeSignStatus(boolean status, String studentId) {
        try {
            if (TextUtils.isEmpty(studentId)) return;
            final ArrayList<DayStudentAttendlistModel> models = getMds();
            if (models == null || models.size() == 0) return;
            for (int i = 0, len = models.size(); i < len; i++) {
                DayStudentAttendlistModel model = models.get(i);
                if (model.getStudentId().equals(studentId)) {
                    model.setSel(status);
                }

                notifyItemChanged(i, CHANGE_STATUS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets every row to status and refreshes all icons with a single range notification.
     */
    public void changeStatusAll(boolean status) {
        final ArrayList<DayStudentAttendlistModel> models = getMds();
        if (models == null || models.size() == 0) return;
        for (DayStudentAttendlistModel model : models) {
            model.setSel(status);
        }
        notifyItemRangeChanged(0, models.size(), CHANGE_STATUS);
    }

    public ArrayList<String> getSelStudentItems() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        final ArrayList<DayStudentAttendlistModel> models = getMds();
        if (models == null || models.size() == 0) return stringArrayList;
        for (DayStudentAttendlistModel model : models) {
            if (model.isSel()) stringArrayList.add(model.getStudentId());
        }
        return stringArrayList;
    }

    /**
     * Adds one entry per selected row in list order, using an empty string when the sign status id
     * is empty, so the result lines up index by index with getSelStudentItems.
     */
    public ArrayList<String> getSelSignIdItems() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        final ArrayList<DayStudentAttendlistModel> models = getMds();
        if (models == null || models.size() == 0) return stringArrayList;
        for (DayStudentAttendlistModel model : models) {
            if (model.isSel()) stringArrayList.add(TextUtils.isEmpty(model.getSignStatusId()) ? "" : model.getSignStatusId());
        }
        return stringArrayList;
    }

    /**
     * Counts the selected rows, which matches the size of getSelStudentItems.
     */
    public int getSelNumber() {
        final ArrayList<DayStudentAttendlistModel> models = getMds();
        if (models == null || models.size() == 0) return 0;
        int sunNumber = 0;
        for (DayStudentAttendlistModel model : models) {
            if (model.isSel()) sunNumber++;
        }
        return sunNumber;
    }
}
