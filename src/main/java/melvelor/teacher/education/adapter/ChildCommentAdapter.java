/*
 * Binds the replies of one article comment into a RecyclerView, using the same row layout as the
 * article-detail reply list. Each row reads as "name: text" or "name 回复 target: text", with emoji
 * decoded and names tinted grey. When a listener is given, a tap is forwarded as viewType 0 and a
 * long press as viewType 1, each with the parent comment id from the constructor. delItem removes
 * one reply by its id and tells the RecyclerView which rows moved.
 */
package melvelor.teacher.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.CSSTextView;
import com.eldevio.common.widget.txt.EmojiUtils;

import melvelor.teacher.R;
import melvelor.teacher.education.mvp.model.ArticleCommentReplyModel;

import java.util.ArrayList;

public class ChildCommentAdapter extends BaseAdapter<ArticleCommentReplyModel, ChildCommentAdapter.ViewHolder> {
    private final OnChildCommentItemListener childCommentItemListener;
    /**
     * The parent comment id given at construction; the listener calls send this value, not any id
     * read from the item.
     */
    private final String commentId;

    public ChildCommentAdapter(Context context, ArrayList<ArticleCommentReplyModel> data, OnChildCommentItemListener childCommentItemListener, String commentId) {
        super(context, data);
        this.childCommentItemListener = childCommentItemListener;
        this.commentId = commentId;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_comment_child_list_item, parent, false));
        return holder;
    }

    @Override
    protected void onBindDataViewHolder(ViewHolder holder, int position, ArticleCommentReplyModel model) {
        try {
            // This local shadows the field, and only this item's own id decides the layout form
            // below.
            String commentId = model.getCommentId();
            String creatorName = model.getCreatorName();
            String replyContent = model.getCommentContent();
            String realContent = EmojiUtils.getDecodeEmojiStr(replyContent);
            // A non-empty item id selects the reply form; e.g. creator "A", target "B" and content
            // "ok" show "A 回复 B: ok".
            if (!TextUtils.isEmpty(commentId)) {
                String replyToName = model.getReplyToName();
                String content = creatorName + " 回复 " + replyToName + ": " + realContent;
                holder.mTvComment.setText(content);
                holder.mTvComment.setTextArrColor(creatorName, Color.parseColor("#666666"));
                holder.mTvComment.setTextArrColor(replyToName, Color.parseColor("#666666"));
            } else {
                String content = creatorName + ": " +realContent;
                holder.mTvComment.setText(content);
                // The colour target here includes the colon, e.g. "A:".
                holder.mTvComment.setTextArrColor(creatorName + ":", Color.parseColor("#666666"));
            }

            if(childCommentItemListener != null){
                holder.mTvComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Qualified with ChildCommentAdapter.this so the listener gets the parent
                        // id, not the item id in the shadowing local.
                        childCommentItemListener.commentItemClick(v,model, ChildCommentAdapter.this.commentId,1);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
                holder.mTvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childCommentItemListener.commentItemClick(v,model, ChildCommentAdapter.this.commentId,0);
                    }
                });
            }
        }catch (Exception e){
            // Any exception while binding is only printed, and the row keeps what was already set.
            e.printStackTrace();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        CSSTextView mTvComment;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvComment = (CSSTextView) view.findViewById(R.id.tv_comment);
        }

    }

    /**
     * Removes only the first item whose id matches. A null or empty id, or no match, leaves the
     * list unchanged.
     */
    public void delItem(String commentId){
        if (commentId == null || commentId.isEmpty()) {
            return;
        }

        for (int i = 0; i < mds.size(); i ++){
            if (commentId.equals(mds.get(i).getCommentId())){
                mds.remove(i);
                // The removal is announced first so the RecyclerView can animate it.
                notifyItemRemoved(i);
                // getItemCount is read after the removal, and rows from i onward are rebound so
                // their positions line up with the shortened list.
                notifyItemRangeChanged(i, getItemCount());
                return;
            }
        }
    }

    public interface OnChildCommentItemListener {
        /**
         * viewType is 0 for a tap and 1 for a long press; commentId is the parent id, not the
         * reply's own.
         */
        void commentItemClick(View view, ArticleCommentReplyModel model, String commentId,@IntRange(from = 0, to = 1) int viewType);
    }
}
