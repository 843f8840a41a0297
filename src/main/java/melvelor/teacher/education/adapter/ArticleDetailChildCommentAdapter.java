/*
 * Binds the nested replies under one comment into a RecyclerView, showing at most three. Each row
 * reads as "name: text" or "name 回复 target: text", with emoji decoded and names tinted grey
 * through CSSTextView. When a listener is given, a tap is forwarded as viewType 0 and a long press
 * as viewType 1. Both calls carry the parent commentId passed to the constructor.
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
import melvelor.teacher.model.NewsCommentListModel;

import java.util.ArrayList;

public class ArticleDetailChildCommentAdapter extends BaseAdapter<NewsCommentListModel, ArticleDetailChildCommentAdapter.ViewHolder> {
    private final OnChildCommentItemListener childCommentItemListener;
    /**
     * The parent comment id is passed unchanged to every listener call; it is never read from the
     * items.
     */
    private final String commentId;

    public ArticleDetailChildCommentAdapter(Context context, ArrayList<NewsCommentListModel> data, OnChildCommentItemListener childCommentItemListener, String commentId) {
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
    protected void onBindDataViewHolder(ViewHolder holder, int position, NewsCommentListModel model) {
        try {
            String replyId = model.getReplyId();
            String userName = model.getUserName();
            String content = model.getContent();
            // Emoji stored in encoded form are decoded before display.
            String realContent = EmojiUtils.getDecodeEmojiStr(content);
            // A non-empty replyId selects the reply form; e.g. userName "A", replyUserName "B" and
            // content "hi" show "A 回复 B: hi" with A and B coloured.
            if (!TextUtils.isEmpty(replyId)) {
                String replyUserName = model.getReplyUserName();
                String replyContent = userName + " 回复 " + replyUserName + ": " + realContent;
                holder.mTvComment.setText(replyContent);
                holder.mTvComment.setTextArrColor(userName, Color.parseColor("#666666"));
                holder.mTvComment.setTextArrColor(replyUserName, Color.parseColor("#666666"));
            } else {
                String replyContent = userName + ": " + realContent;
                holder.mTvComment.setText(replyContent);
                // Here the colour target includes the colon, e.g. "A:".
                holder.mTvComment.setTextArrColor(userName + ":", Color.parseColor("#666666"));
            }

            if (childCommentItemListener != null) {
                // Listeners are set again on every bind, so a recycled holder reports the model it
                // now shows.
                holder.mTvComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        childCommentItemListener.commentItemClick(v,model, commentId, 1);
                        // Returning true consumes the long press, so no click is delivered on
                        // release.
                        return true;
                    }
                });
                holder.mTvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childCommentItemListener.commentItemClick(v,model, commentId, 0);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is only printed, and the row keeps whatever the earlier
            // steps set.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Capped at three rows: with five replies only the first three are bound, and null data
        // gives zero rows.
        return mds != null ? Math.min(mds.size(), 3) : 0;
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

    public interface OnChildCommentItemListener {
        /**
         * viewType is 0 for a tap and 1 for a long press.
         */
        void commentItemClick(View view,NewsCommentListModel model, String commentId,@IntRange(from = 0, to = 1) int viewType);
    }
}
