/*
 * Lists the discussions of a teaching class: each row shows the content, an info line, a pinned
 * marker and an optional cover image, and taps are forwarded with the model. Binding goes through
 * numbered steps that show or hide views based on the model's fields, so recycled rows do not keep
 * old state. delItem removes a discussion by its discussId from the shared mds list and then
 * refreshes the whole list.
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

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：教学班级课堂下的讨论列表适配器
 */
public class TeacherDiscussListAdapter extends BaseAdapter<DiscussListModel, TeacherDiscussListAdapter.ViewHolder> {

    /**
     * Receiver of discussion taps; while it is null, rows get no click handler.
     */
    private OnDiscussItemClickListener discussItemClickListener;

    public TeacherDiscussListAdapter(Context context) {
        super(context);
    }

    public void setDiscussItemClickListener(OnDiscussItemClickListener discussItemClickListener) {
        this.discussItemClickListener = discussItemClickListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_teacher_discuss_list, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DiscussListModel model) {
        /**
         * 1. 讨论内容
         */
        String discussContent = model.getDiscussContent();
        // Null or empty content is shown as an empty string.
        holder.mTvDocumentTitle.setText(TextUtils.isEmpty(discussContent) ? "" : discussContent);
        /**
         * 2. 显示信息
         */
        String showInfo = model.getShowInfo();
        holder.mTvShowInfo.setText(TextUtils.isEmpty(showInfo) ? "" : showInfo);
        /**
         * 3. 置顶
         */
        int isTop = model.getIsTop();
        // Only isTop equal to 1 shows the pinned icon; 0 or any other value hides it.
        holder.mImgTopType.setVisibility(isTop == 1 ? View.VISIBLE : View.GONE);
        /**
         * 4. 附件
         */
        String coverImg = model.getCoverImg();
        // The cover is shown only for a non-empty URL, which is passed to the loader without the
        // lintSourceUrl step used in the courseware adapters. An empty URL hides the view, so no
        // stale image stays visible.
        if (!TextUtils.isEmpty(coverImg)) {
            ImageLoaderEngine.getInstance().displayImage(coverImg, holder.mImgCover);
            holder.mImgCover.setVisibility(View.VISIBLE);
        } else {
            holder.mImgCover.setVisibility(View.GONE);
        }
        /**
         * 5. 点击事件
         */
        if (discussItemClickListener != null) {
            // The row itself is the tap target, and it reports the model bound at that time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    discussItemClickListener.discussItemClickCallBack(model);
                }
            });
        }

    }

    /**
     * Caches the content, info, pinned-icon and cover views of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvDocumentTitle, mTvShowInfo;
        ImageView mImgTopType, mImgCover;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvDocumentTitle = (TextView) view.findViewById(R.id.tv_document_title);
            mImgTopType = (ImageView) view.findViewById(R.id.img_top_type);
            mTvShowInfo = (TextView) view.findViewById(R.id.tv_show_info);
            mImgCover = (ImageView) view.findViewById(R.id.img_cover);
        }
    }

    /**
     * Callback receiving the tapped discussion model.
     */
    public interface OnDiscussItemClickListener {
        void discussItemClickCallBack(DiscussListModel model);
    }

    /**
     * 删除内容
     *
     * @param delId
     */
    public void delItem(String delId) {
        // A null or empty id matches nothing, so the method exits early.
        if (TextUtils.isEmpty(delId)) {
            return;
        }
        if (null == mds || mds.size() == 0) {
            return;
        }
        // The size is captured before removal, so the loop has to stop once an item is removed.
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            DiscussListModel discussListModel = mds.get(i);
            String id = discussListModel.getDiscussId();
            // Discussions without a discussId are skipped and can never be removed this way.
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            if (id.equals(delId)) {
                mds.remove(i);
                // Rebinds every row instead of animating a single removal. The break means that if
                // two items share an id, only the first is removed.
                notifyDataSetChanged();
                break;
            }
        }
    }
}
