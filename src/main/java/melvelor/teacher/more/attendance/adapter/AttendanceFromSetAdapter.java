/*
 * Lists dictionary entries as options and shows a tick image on the entry whose display name
 * equals the one set through setDisplayName. Taps on an entry are reported to
 * OnAttendanceItemClickListener. The adapter does not move the tick itself on a tap. The host has
 * to call setDisplayName and refresh the list for the mark to change.
 */
package melvelor.teacher.more.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.DicModel;

import org.jetbrains.annotations.NotNull;

public class AttendanceFromSetAdapter extends BaseAdapter<DicModel, AttendanceFromSetAdapter.ViewHolder> {

    /**
     * Name of the entry to mark as chosen; matching uses exact, case-sensitive string equality.
     */
    private String displayName;
    private OnAttendanceItemClickListener onAttendanceItemClickListener;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public AttendanceFromSetAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pop_sel_from_item_view, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DicModel DicModel) {
        holder.mTvFromName.setText(DicModel.getDisplayName());
        // Calls equals on displayName, so setDisplayName must run with a non-null value before the
        // first bind.
        holder.mImgSel.setVisibility(displayName.equals(DicModel.getDisplayName()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAttendanceItemClickListener != null) {
                    // Hands back the whole DicModel, so the host can read fields other than the
                    // display name.
                    onAttendanceItemClickListener.attendanceItemClick(DicModel);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvFromName;
        private final ImageView mImgSel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFromName = itemView.findViewById(R.id.tv_from_name);
            mImgSel = itemView.findViewById(R.id.img_sel);
        }
    }

    public void setOnAttendanceItemClickListener(OnAttendanceItemClickListener onAttendanceItemClickListener) {
        this.onAttendanceItemClickListener = onAttendanceItemClickListener;
    }

    public interface OnAttendanceItemClickListener {
        void attendanceItemClick(DicModel dicModel);
    }
}
