/*
 * Lists a group's shared documents in a RecyclerView and lets the host drop one by document id.
 * Each row shows the document name, an optional document type, the author name and show info from
 * BaseAdapter's mds list. A tap on the whole row passes its ShareDocumentlistModel to the
 * listener. The handler is attached during binding only when the listener is already set, so it
 * must be registered before rows appear. delItem edits mds in place and tells the RecyclerView
 * about the removal.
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
import melvelor.teacher.teaching.mvp.model.ShareDocumentlistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 分组内容
 */
public class TeacherManagementGroupContentAdapter extends BaseAdapter<ShareDocumentlistModel,TeacherManagementGroupContentAdapter.ViewHolder> {
    public TeacherManagementGroupContentAdapter(Context context) {
        super(context);
    }

    private OnManagementGroupContentItemClickListener managementGroupContentItemClickListener;
    public void setManagementGroupContentItemClickListener(OnManagementGroupContentItemClickListener managementGroupContentItemClickListener) {
        this.managementGroupContentItemClickListener = managementGroupContentItemClickListener;
    }
    public interface OnManagementGroupContentItemClickListener {
        void managementGroupContentItemCallBack(ShareDocumentlistModel item);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_m_group_content, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ShareDocumentlistModel item) {
        String documentName = item.getDocumentName();
        holder.mTvTeacherDocumentTitle.setText(TextUtils.isEmpty(documentName) ? "" : documentName);

        String documentType = item.getDocumentType();
        // Both branches set visibility and text, since a recycled holder may still show a type
        // from an earlier row.
        if(!TextUtils.isEmpty(documentType)){
            holder.mTvDocumentType.setVisibility(View.VISIBLE);
            holder.mTvDocumentType.setText(documentType);
        }
        else{
            holder.mTvDocumentType.setVisibility(View.GONE);
            holder.mTvDocumentType.setText("");
        }

        String authorName = item.getAuthorName();
        // The author name goes into the view with id tv_address.
        holder.mTvAddress.setText(TextUtils.isEmpty(authorName) ? "" : authorName);

        String showInfo = item.getShowInfo();
        holder.mTvShowInfo.setText(TextUtils.isEmpty(showInfo) ? "" : showInfo);

        // Rows bound while the listener is null get no click handler.
        if(managementGroupContentItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    managementGroupContentItemClickListener.managementGroupContentItemCallBack(item);
                }
            });
        }
    }

    /**
     * 删除某一个文档
     */
    public void delItem(String documentId) {
        // An empty documentId returns at once; rows whose own id is empty are skipped.
        if(TextUtils.isEmpty(documentId)){
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }

        int count = mds.size();
        for (int i = 0; i < count; i++) {
            ShareDocumentlistModel model = mds.get(i);
            String curDocumentId = model.getDocumentId();
            // Stops at the first match because count was cached before removal, so continuing
            // would index past the shrunken list. notifyItemRangeChanged then rebinds the rows
            // that shifted up, e.g. removing index 0 of 3 rebinds from 0 on.
            if (!TextUtils.isEmpty(curDocumentId) && curDocumentId.equals(documentId)) {
                mds.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, getItemCount() - i);
                break;
            }
        }
    }

    /**
     * Looks up the five child views of a row once, so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTeacherDocumentTitle;
        ImageView mImgAccessoryType;
        TextView mTvAddress;
        TextView mTvDocumentType;
        TextView mTvShowInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvTeacherDocumentTitle = view.findViewById(R.id.tv_teacher_document_title);
            mImgAccessoryType = view.findViewById(R.id.img_accessory_type);
            mTvAddress = view.findViewById(R.id.tv_address);
            mTvDocumentType = view.findViewById(R.id.tv_document_type);
            mTvShowInfo = view.findViewById(R.id.tv_show_info);
        }
    }
}
