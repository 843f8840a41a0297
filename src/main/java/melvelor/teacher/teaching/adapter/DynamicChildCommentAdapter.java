/*
 * Renders the replies nested under one comment as single text lines and reports a long press on
 * any of them to a listener. Each row is built from a CommentModel. A reply with a target reads
 * "sender 回复 target content", and any other reply reads "sender: content", with the names greyed.
 * The adapter holds the parent's objectId and adderId, set through the constructor or the setters,
 * and hands both to the listener with the pressed model. delItem removes a reply by its comment id
 * and rebinds the rows after it.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.CSSTextView;
import com.eldevio.common.widget.txt.EmojiUtils;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.CommentModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 *  通知的子评论
 */

public class DynamicChildCommentAdapter extends BaseAdapter<CommentModel, DynamicChildCommentAdapter.ViewHolder> {

    /**
     * Optional; when it is null, rows get no long-press handler at all.
     */
    private OnChildCommentItemListener childCommentItemListener;
    /**
     * Passed through unchanged to the listener; DynamicCommentAdapter fills this with the parent
     * comment's id and adderId with the parent's sender id.
     */
    private String objectId; // 父id
    private String adderId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setAdderId(String adderId) {
        this.adderId = adderId;
    }

    public DynamicChildCommentAdapter(Context context, OnChildCommentItemListener childCommentItemListener) {
        super(context);
        this.childCommentItemListener = childCommentItemListener;
    }

    public DynamicChildCommentAdapter(Context context, ArrayList<CommentModel> mds,
                                      OnChildCommentItemListener childCommentItemListener,
                                      String objectId,String adderId) {
        super(context, mds);
        this.childCommentItemListener = childCommentItemListener;
        this.objectId = objectId;
        this.adderId = adderId;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_comment_child_list_item,parent,false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, CommentModel model) {
        try {
            String replyId = model.getReplyId();
            String senderName = model.getSenderName();
            String content = model.getContent();
            content = EmojiUtils.getDecodeEmojiStr(content);
            // A non-empty replyId selects the two-name form; e.g. sender "A", target "B", content
            // "hi" gives "A 回复 B hi".
            if (!TextUtils.isEmpty(replyId)) {
                String replyUserName = model.getReplyUserName();
                holder.mTvComment.setText(senderName + " 回复 " + replyUserName + " " + content);
                // Each name is passed to setTextArrColor with grey #666666 so it stands apart from
                // the content text.
                holder.mTvComment.setTextArrColor(senderName, Color.parseColor("#666666"));
                holder.mTvComment.setTextArrColor(replyUserName, Color.parseColor("#666666"));
            } else {
                holder.mTvComment.setText(senderName + ": " + content);
                // The colon is included so the greyed text matches the "sender:" prefix built just
                // above.
                holder.mTvComment.setTextArrColor(senderName + ":", Color.parseColor("#666666"));
            }

            if (childCommentItemListener != null) {
                holder.mTvComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The model is captured at bind time, while objectId and adderId are read
                        // from the adapter when the press happens.
                        childCommentItemListener.commentItemClick(
                                view,
                                model,
                                objectId,
                                adderId
                        );

                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delItem(String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        if (mds != null && mds.size() > 0) {
            int size = mds.size();
            // Only the first reply with a matching id is removed; replies with an empty id are
            // skipped.
            for (int i = 0; i < size; i++) {
                CommentModel commentModel = mds.get(i);
                if (!TextUtils.isEmpty(commentModel.getCommentId())) {
                    if (commentModel.getCommentId().equals(commentId)) {
                        mds.remove(i);
                        notifyItemRemoved(i);
                        // Rows from i to the end are rebound so each one's bound position matches
                        // its new index after the shift.
                        notifyItemRangeChanged(i, getItemCount() - i);
                        return;
                    }
                }
            }
        }
    }

    /**
     *  通知子评论点击回调
     */
    public interface OnChildCommentItemListener {
        /**
         * objId and adderId are the parent values held by the adapter, not fields of the pressed
         * model.
         */
        void commentItemClick(View view, CommentModel model,String objId, String adderId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        CSSTextView mTvComment; // 内容

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            mTvComment = (CSSTextView) this.view.findViewById(R.id.tv_comment);
        }
    }
}
