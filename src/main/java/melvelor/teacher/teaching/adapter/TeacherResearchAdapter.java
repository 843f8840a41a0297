/*
 * Binds a grid of teaching-research function entries, each showing an icon chosen by the model's
 * child type, plus its name. When a listener was set before binding, a tap on an entry passes the
 * whole model to OnTeacherChildFunctionListener.
 */
package melvelor.teacher.teaching.adapter;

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
import melvelor.teacher.teaching.mvp.model.TeacherResearchModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Has two constructors: one takes only a context, and the other also takes an initial list of
 * models.
 */
public class TeacherResearchAdapter extends BaseAdapter<TeacherResearchModel, TeacherResearchAdapter.ViewHolder> {
    private OnTeacherChildFunctionListener teacherChildFunctionListener;
    public TeacherResearchAdapter(Context context) {
        super(context);
    }
    public void setTeacherChildFunctionListener(OnTeacherChildFunctionListener teacherChildFunctionListener) {
        this.teacherChildFunctionListener = teacherChildFunctionListener;
    }

    public TeacherResearchAdapter(Context context, ArrayList<TeacherResearchModel> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_grid_teacher_research_child, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final TeacherResearchModel model) {
        // Child types 0–2 and 4–7 each map to their own tag icon. Type 3, or any other value,
        // matches no case, so the image keeps whatever the layout or an earlier bound model left
        // in it.
        int childType = model.getChildType();
        String childName = model.getChildName();
        switch (childType) {
            case 0:
                holder.mImgChildTag.setImageResource(R.drawable.icon_teacher_plan_tag);
                break;
            case 1:
                holder.mImgChildTag.setImageResource(R.drawable.icon_source_center_tag);
                break;
            case 2:
                holder.mImgChildTag.setImageResource(R.drawable.icon_teacher_document_tag);
                break;
            case 4:
                holder.mImgChildTag.setImageResource(R.drawable.icon_teacher_plan_management_tag);
                break;
            case 5:
                holder.mImgChildTag.setImageResource(R.drawable.icon_activity_theme_tag);
                break;
            case 6:
                holder.mImgChildTag.setImageResource(R.drawable.icon_research_management_tag);
                break;
            case 7:
                holder.mImgChildTag.setImageResource(R.drawable.icon_teacher_plan_reflection);
                break;
        }
        // The name is set as is, and a null name shows as empty text.
        holder.mTvChildName.setText(childName);
        // The listener is read at bind time, so set it before the list binds.
        if (teacherChildFunctionListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    teacherChildFunctionListener.teacherChildFunctionCallBack(model);
                }
            });
    }

    /**
     * Receives the full model of the tapped entry, including its child type and name.
     */
    public interface OnTeacherChildFunctionListener {
        void teacherChildFunctionCallBack(TeacherResearchModel model);
    }

    /**
     * Holds the tag icon and name views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgChildTag;
        TextView mTvChildName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgChildTag = (ImageView) view.findViewById(R.id.img_child_tag);
            mTvChildName = (TextView) view.findViewById(R.id.tv_child_name);
        }
    }
}
