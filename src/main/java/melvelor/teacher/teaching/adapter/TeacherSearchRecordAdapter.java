/*
 * Shows saved search texts as rows, each with a delete icon. Tapping a row passes its text to
 * searchRecordItemClick. Tapping delete removes the entry from mds, animates the removal and then
 * reports the removed text through searchRecordRemoveCallBack. The listener should be set before
 * rows bind, because the row tap is attached only when it is non-null, while the delete tap calls
 * it directly.
 */
package melvelor.teacher.teaching.adapter;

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

import org.jetbrains.annotations.NotNull;

/**
 * 搜索--历史记录数据
 */
public class TeacherSearchRecordAdapter extends BaseAdapter<String, TeacherSearchRecordAdapter.ViewHolder> {
    private OnSearchRecordItemListener searchRecordItemListener;

    public void setSearchRecordItemListener(OnSearchRecordItemListener searchRecordItemListener) {
        this.searchRecordItemListener = searchRecordItemListener;
    }

    public TeacherSearchRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_search_record, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, String model) {

        // Position and text are captured at bind time for the click handlers below.
        final int i = position;
        final String searchText = model;

        holder.mTvSearch.setText(!TextUtils.isEmpty(model) ? model : "");
        //删除搜索记录
        holder.mImgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the captured index. This stays correct only because the range notify
                // rebinds every later row, giving it its new position; getItemCount() - i counts
                // the rows from i to the end.
                mds.remove(i);
                //让recyclerView执行删除动画
                notifyItemRemoved(i);
                //通知后面的所有数据
                notifyItemRangeChanged(i, getItemCount() - i);
                searchRecordItemListener.searchRecordRemoveCallBack(searchText);
            }
        });
        // The row tap is attached only if a listener exists when the row binds.
        if (searchRecordItemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchRecordItemListener.searchRecordItemClick(searchText);
                }
            });
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvSearch;
        ImageView mImgDel;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvSearch = view.findViewById(R.id.tv_search);
            mImgDel = view.findViewById(R.id.img_del);
        }
    }

    public interface OnSearchRecordItemListener {
        /**
         * 搜索记录--详情--点击回调
         *
         * @param text 搜索文字
         */
        void searchRecordItemClick(String text);

        /**
         * 搜索记录--删除 回调
         */
        void searchRecordRemoveCallBack(String text);
    }

}
