/*
 * Shows a fixed menu of management types whose items are given to the constructor. Each row's icon
 * is chosen by the model's type, 0 to 3, and its name and intro are shown with empty values turned
 * into "". A tap on a row reports only that type number to the listener. Because the handler is
 * attached while binding, the listener must be set before rows bind.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.TeacherManagementListTypeModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TeacherManagementListTypeAdapter extends BaseAdapter<TeacherManagementListTypeModel,TeacherManagementListTypeAdapter.ViewHolder> {

    private onTeacherManagementItemListener teacherManagementItemListener;
    public interface onTeacherManagementItemListener {
        /**
         * Receives the tapped row's type; the annotation limits it to 0 to 3, the same values the
         * bind switch maps to icons.
         */
        void teacherManagementItemCallBack(@IntRange(from = 0, to = 3) int type);
    }

    public void setTeacherManagementItemListener(onTeacherManagementItemListener teacherManagementItemListener) {
        this.teacherManagementItemListener = teacherManagementItemListener;
    }


    public TeacherManagementListTypeAdapter(Context context, ArrayList<TeacherManagementListTypeModel> meetingInners) {
        // Hands the item list to BaseAdapter's constructor instead of setting data later.
        super(context, meetingInners);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_teacher_management_list_type, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final TeacherManagementListTypeModel model) {
        int type = model.getType();
        String typeName = model.getTypeName();
        String typeIntro = model.getTypeIntro();

        // Type 0 maps to the activity icon, 1 to teacher document, 2 to school and 3 to
        // icon_t_m_tim; any other value matches no case and leaves the image as it was, which on a
        // recycled row is the previous row's icon.
        switch (type){
            case 0:
                holder.mImgManagementType.setImageResource(R.drawable.icon_t_m_activity);
                break;
            case 1:
                holder.mImgManagementType.setImageResource(R.drawable.icon_t_m_teacher_document);
                break;
            case 2:
                holder.mImgManagementType.setImageResource(R.drawable.icon_t_m_school);
                break;
            case 3:
                holder.mImgManagementType.setImageResource(R.drawable.icon_t_m_tim);
                break;
        }
        holder.mTvManagementType.setText(TextUtils.isEmpty(typeName) ? "" : typeName);
        holder.mTvInto.setText(TextUtils.isEmpty(typeIntro) ? "" : typeIntro);

        if(teacherManagementItemListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the type from the model at click time, so it reports the type of the
                    // model this row was bound to.
                    teacherManagementItemListener.teacherManagementItemCallBack(model.getType());
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        ImageView mImgManagementType;
        TextView mTvManagementType;
        TextView mTvInto;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgManagementType = view.findViewById(R.id.img_management_type);
            mTvManagementType = view.findViewById(R.id.tv_management_type);
            mTvInto = view.findViewById(R.id.tv_into);
        }
    }
}
