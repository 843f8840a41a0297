/*
 * Shows the read and unread groups of a notice. Each group is a status line with a count, above a
 * four-column grid of people filled by NoticeHaveReadGridAdapter.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.model.NoticeHaveReadModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * @功能描述: 通知已读未读adapter
 */
public class NoticeHaveReadAdapter extends BaseAdapter<NoticeHaveReadModel, NoticeHaveReadAdapter.ViewHolder> {

    public NoticeHaveReadAdapter(Context context) {
        super(context);
    }

    public NoticeHaveReadAdapter(Context context, ArrayList<NoticeHaveReadModel> mds) {
        super(context, mds);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_notice_have_read_item, parent, false);
        return new ViewHolder(mContext, view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, NoticeHaveReadModel data) {
        int type = data.getType();
        ArrayList<DicModel> dicModels = data.getDicModels();
        int classSize = 0;
        if (dicModels != null && dicModels.size() > 0) {
            classSize = dicModels.size();
        }
        // Type 1 reads as read and any other type as unread, with the group's size in brackets.
        // Three entries of type 1 show 已阅(3), and a null or empty list shows a count of 0.
        holder.mTxtNoticeHaveReadStatus.setText((type == 1 ? "已阅" : "未阅") + "(" + classSize + ")");
        // A new grid adapter is built on every bind from this item's list. An empty or null group
        // hides the grid entirely.
        if (dicModels != null && dicModels.size() > 0) {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            holder.mRecyclerView.setAdapter(new NoticeHaveReadGridAdapter(mContext, dicModels));
        } else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * item视图持有者
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTxtNoticeHaveReadStatus;//已阅或者未阅
        RecyclerView mRecyclerView;

        public ViewHolder(@NonNull Context context, @NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTxtNoticeHaveReadStatus = view.findViewById(R.id.txt_notice_have_read_status);
            mRecyclerView = view.findViewById(com.ejhttpupload.R.id.recycler_view);
            // The nested grid is set up once per holder, with four columns and a fixed size, so
            // changes to its contents do not make it re-measure itself.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }
}
