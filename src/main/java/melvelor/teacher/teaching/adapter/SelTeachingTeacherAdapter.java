/*
 * Shows the selected teachers as a grid of head photos and lets the caller remove them, either one
 * teacher by id or every teacher who belongs to a given class. Both removal methods edit the list
 * returned by getMds() in place and then refresh the adapter.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelTeachingTeacherAdapter extends BaseAdapter<TeacherListModel, SelTeachingTeacherAdapter.ViewHolder> {
    public SelTeachingTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_grid_sel_teacher_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TeacherListModel teacherListModel) {
        // Only the head photo is bound; no click handling is set on the row.
        ImageLoaderEngine.getInstance().displayImage(teacherListModel.getHeadPhoto(), holder.mImgTeacherHeader);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgTeacherHeader;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgTeacherHeader = view.findViewById(R.id.img_teacher_header);
        }
    }
    /**
     * 删除指定条目
     */
    public void delItem(String deleteId) {
        ArrayList<TeacherListModel> mds = getMds();
        if (mds == null || mds.size() <= 0) {
            return;
        }
        for (int i = 0; i < mds.size(); i++) {
            String id = mds.get(i).getId();
            if (!TextUtils.isEmpty(id)) {
                if (id.equals(deleteId)) {
                    mds.remove(i);
                    notifyItemRemoved(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 删除指定班级的数据，因为这里是一个老师可能有多个班级，则删除有这个班级的所有老师
     */
    public void delGroupItems(String deleteId) {
        ArrayList<TeacherListModel> list = getMds();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            List<String> groupIds = list.get(i).getGroupIds();
            int size = groupIds.size();
            for (int a = 0; a < size; a++) {
                String s = groupIds.get(a);
                if (!TextUtils.isEmpty(s)) {
                    if (s.equals(deleteId)) {
                        list.remove(i);
                        // Stepping i back means the teacher that slid into the removed slot is
                        // checked next. With A and B both in the class, removing A at index 0 sets
                        // i to -1, the loop raises it to 0, and B is checked.
                        i--;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
