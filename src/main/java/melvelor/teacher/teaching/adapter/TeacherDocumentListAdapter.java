/*
 * Lists teacher documents with title, type, attachment marker, status badge, score, author and
 * push info, and forwards row taps with the model. The status code drives both the badge text and
 * its background, and whether a badge is shown depends only on whether a label was chosen. The
 * score appears only for status 4. delItem removes a document by documentId from mds and refreshes
 * the whole list.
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
import melvelor.teacher.teaching.mvp.model.DocumentListModel;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：教师文档列表适配器
 */
public class TeacherDocumentListAdapter extends BaseAdapter<DocumentListModel, TeacherDocumentListAdapter.ViewHolder> {

    /**
     * Tap receiver; while it is null, rows are not clickable through this adapter.
     */
    private OnDocumentListItemClickListener documentListItemClickListener;

    /**
     * Created empty; the documents come from the base adapter's mds.
     */
    public TeacherDocumentListAdapter(Context context) {
        super(context);
    }

    public void setDocumentListItemClickListener(OnDocumentListItemClickListener documentListItemClickListener) {
        this.documentListItemClickListener = documentListItemClickListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item_teacher_document_list, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DocumentListModel model) {
        /**
         * 1. 文档名称
         */
        String documentName = model.getDocumentName();
        // A null or empty name becomes an empty title.
        holder.mTvTeacherDocumentTitle.setText(TextUtils.isEmpty(documentName) ? "" : documentName);
        /**
         * 2. 文档类型
         */
        String documentType = model.getDocumentType();
        holder.mTvDocumentType.setText(TextUtils.isEmpty(documentType) ? "" : documentType);
        // The type tag is hidden when empty, so no empty tag is drawn.
        holder.mTvDocumentType.setVisibility(TextUtils.isEmpty(documentType) ? View.GONE : View.VISIBLE);
        /**
         * 3.是否有附件
         */
        int hasFile = model.getHasFile();//是否存在附件0=不存在1=存在
        // Only hasFile equal to 1 shows the attachment icon; any other value hides it.
        holder.mImgAccessoryType.setVisibility(hasFile == 1 ? View.VISIBLE : View.GONE);
        /**
         * 4. 文档的状态
         */
        int status = model.getStatus();//状态：-1=未设置、0=草稿、1=待认领、2=待审阅、3=已驳回、4=已归档
        // Visibility is reset first because recycled rows may have hidden this view on an earlier
        // bind.
        holder.mTvDocumentStatus.setVisibility(View.VISIBLE);
        String statusName = "";
        // Only codes 0, 2 and 3 produce a label. Codes -1, 1, 4 and any unknown value leave
        // statusName empty.
        switch (status) {
            case -1://未设置
                statusName = "";
                break;
            case 0://草稿
                statusName = "草稿";
                holder.mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_draft);
                break;
            case 1://待认领
                statusName = "";
                holder.mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_draft);
                holder.mTvDocumentStatus.setVisibility(View.GONE);
                break;
            case 2://待审阅
                statusName = "待审阅";
                holder.mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_to_audit);
                break;
            case 3://已驳回
                statusName = "已驳回";
                holder.mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_to_rejected);
                break;
            case 4://已归档
                statusName = "";
                holder.mTvDocumentStatus.setBackgroundResource(R.drawable.shape_document_status_draft);
                break;
            default:
                statusName = "";
                break;
        }
        // This line decides the final visibility from statusName alone, overriding the GONE set in
        // case 1 and the reset above. For example, status 2 shows "待审阅" on the to-audit
        // background, while status 4 hides the badge.
        holder.mTvDocumentStatus.setVisibility(TextUtils.isEmpty(statusName) ? View.GONE : View.VISIBLE);
        holder.mTvDocumentStatus.setText(statusName);
        /**
         * 5.评分
         */
        float score = model.getScore();
        // The score shows only for status 4. Since a float is concatenated, a score of 85 displays
        // as "85.0".
        holder.mTvDocumentScore.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
        holder.mTvDocumentScore.setText(score + "");

        /**
         * 6. 推送文档的作者
         */
        String authorName = model.getAuthorName();
        // A null or empty author name is shown as an empty string.
        holder.mTvPushDocumentAuthorName.setText(TextUtils.isEmpty(authorName) ? "" : authorName);
        /**
         * 7. 文档的推送信息
         */
        String showInfo = model.getShowInfo();
        // A null or empty info line is shown as an empty string.
        holder.mTvShowInfo.setText(TextUtils.isEmpty(showInfo) ? "" : showInfo);

        /**
         * 8.点击事件监听
         */
        if (documentListItemClickListener != null) {
            // The whole row forwards the model that was bound at that time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    documentListItemClickListener.documentListItemCallBack(model);
                }
            });
        }

    }


    /**
     * Caches the five text views, the attachment icon and the score view of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mTvTeacherDocumentTitle, mTvDocumentType, mTvPushDocumentAuthorName, mTvShowInfo, mTvDocumentStatus;
        ImageView mImgAccessoryType;
        TextView mTvDocumentScore;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvTeacherDocumentTitle = (TextView) view.findViewById(R.id.tv_teacher_document_title);
            mTvDocumentType = (TextView) view.findViewById(R.id.tv_document_type);
            mTvPushDocumentAuthorName = (TextView) view.findViewById(R.id.tv_push_document_author_name);
            mTvShowInfo = (TextView) view.findViewById(R.id.tv_show_info);
            mTvDocumentStatus = (TextView) view.findViewById(R.id.tv_document_status);
            mImgAccessoryType = (ImageView) view.findViewById(R.id.img_accessory_type);
            mTvDocumentScore = (TextView) view.findViewById(R.id.tv_document_sore);
        }
    }

    /**
     * 列表点击事件监听
     */
    public interface OnDocumentListItemClickListener {
        /**
         * Called with the tapped document model.
         */
        void documentListItemCallBack(DocumentListModel model);
    }

    /**
     * 删除内容
     *
     * @param delId
     */
    public void delItem(String delId) {
        // A null or empty id matches nothing, so the method returns before scanning.
        if (TextUtils.isEmpty(delId)) {
            return;
        }
        if (null == mds || mds.size() == 0) {
            return;
        }
        // The size is read before removal, so the loop must break after removing an item.
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            DocumentListModel discussListModel = mds.get(i);
            String id = discussListModel.getDocumentId();
            // Documents without a documentId are skipped.
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            if (id.equals(delId)) {
                mds.remove(i);
                // Refreshes every row. The break means only the first document with a matching id
                // is removed.
                notifyDataSetChanged();
                break;
            }
        }
    }

}
