/*
 * Shows a row of selectable attendance-type tiles, each with a count and a name from TypeModel,
 * and reports taps to OnTypeSwitchItemClickListener. Selection lives in each model's sel flag:
 * binding copies it into the item view's selected state, and changeSelected rewrites the flags for
 * one tag and rebinds every row. A tap only calls the listener and leaves the flags unchanged;
 * changeSelected is what moves the selection.
 */
package melvelor.teacher.more.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.more.attendance.mvp.model.TypeModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 考勤->班级老师考勤->各种考勤类型adapter
 */
public class TypeSwitchAdapter extends BaseAdapter<TypeModel, TypeSwitchAdapter.ViewHolder> {

    /**
     * Set once in the constructor and may be null, in which case taps do nothing.
     */
    private final OnTypeSwitchItemClickListener onTypeSwitchItemClickListener;

    public TypeSwitchAdapter(Context context, ArrayList<TypeModel> data, OnTypeSwitchItemClickListener onTypeSwitchItemClickListener) {
        super(context, data);
        this.onTypeSwitchItemClickListener = onTypeSwitchItemClickListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_t_attendance_switch_type_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TypeModel typeModel) {
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        holder.mTvNum.setText(String.valueOf(typeModel.getTypeNum()));
        holder.mTvIntro.setText(typeModel.getTypeName());

        // Set on every bind, so a recycled view never keeps a stale selected state from a
        // different model.
        holder.itemView.setSelected(typeModel.isSel());

        // A new listener on each bind captures this row's model, so a reused view always reports
        // the model it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onTypeSwitchItemClickListener) {
                    onTypeSwitchItemClickListener.typeSwitchItem(typeModel);

                }
            }
        });
    }

    public interface OnTypeSwitchItemClickListener {
        void typeSwitchItem(TypeModel t);
    }

    /**
     * Selects every model whose tag equals the argument and clears all others; if no tag matches,
     * nothing is selected, and duplicate tags are all selected. For example, tags 1, 2 and 3 with
     * changeSelected(2) leave only the middle tile selected.
     */
    public void changeSelected(int tag) {
        for (TypeModel t : mds) {
            t.setSel(t.getTag() == tag);
        }
        // The whole range is rebound because any row's flag may have changed, both the old and the
        // new selection.
        notifyItemRangeChanged(0, getItemCount());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvNum;
        private final TextView mTvIntro;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTvNum = view.findViewById(R.id.tv_num);
            mTvIntro = view.findViewById(R.id.tv_intro);
        }
    }

}
