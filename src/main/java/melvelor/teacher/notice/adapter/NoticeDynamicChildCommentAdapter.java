/*
 * Renders each reply under one parent comment as a single line of text, either "sender 回复 replied
 * content" or "sender: content", with the name parts grayed. It forwards taps and long presses to
 * an optional listener, tagging each with the parent comment ID given at construction.
 * NoticeDynamicCommentAdapter creates a fresh instance of this adapter for every parent row that
 * has replies.
 */
package melvelor.teacher.notice.adapter;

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

import melvelor.teacher.R;
import melvelor.teacher.notice.mvp.model.CommentModel;

import java.util.ArrayList;

/**
 * Des: 子评论适配器
 */
public class NoticeDynamicChildCommentAdapter extends BaseAdapter<CommentModel, NoticeDynamicChildCommentAdapter.ViewHolder> {

    /**
     * When null, binding attaches no click or long-press handlers, so rows show text only.
     */
    private OnChildCommentItemListener childCommentItemListener;    //  子评论事件监听
    /**
     * Passed unchanged to every callback so the listener can tell which parent thread the touched
     * reply belongs to.
     */
    private String commentId;    //  父类评论ID

    public NoticeDynamicChildCommentAdapter(Context context, ArrayList<CommentModel> listData, OnChildCommentItemListener childCommentItemListener, String commentId) {
        super(context, listData);
        this.childCommentItemListener = childCommentItemListener;
        this.commentId = commentId;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_comment_child_list_item, parent, false));
    }

    /**
     * The format depends on whether the reply has a reply-target ID: sender "A", target "B",
     * content "hi" gives "A 回复 B hi", and with no target ID it gives "A: hi". Any exception while
     * binding is printed rather than thrown.
     */
    @Override
    protected void onBindDataViewHolder(final ViewHolder holder, int position, final CommentModel model) {
        try {
            String repliedId = model.getReplyId();
            String senderName = model.getSenderName();
            String commentStr = model.getContent();

            if (!TextUtils.isEmpty(repliedId)) {
                String repliedName = model.getReplyUserName();

                String commentAll = senderName + " 回复 " + repliedName + " " + commentStr;
                holder.mTvComment.setText(commentAll);
                //  用户名 设置颜色
                holder.mTvComment.setTextArrColor(senderName, Color.parseColor("#666666"));
                holder.mTvComment.setTextArrColor(repliedName, Color.parseColor("#666666"));
            } else {
                String commentAll = senderName + ": " + commentStr;
                holder.mTvComment.setText(commentAll);
                // The colon is part of the colored string, so "A:" is grayed as one piece.
                holder.mTvComment.setTextArrColor(senderName + ":", Color.parseColor("#666666"));
            }

            if (childCommentItemListener != null) {
                // Returning true consumes the long press, so the click listener below does not
                // also fire; type 1 marks a long press.
                holder.mTvComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        childCommentItemListener.commentItemClick(view, model, commentId, 1);
                        return true;
                    }
                });

                // Type 0 marks a plain tap, matching the values documented on the listener
                // interface.
                holder.mTvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        childCommentItemListener.commentItemClick(view, model, commentId, 0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the single CSSTextView found in the inflated row layout.
     */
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
     * The parent ID is supplied by the adapter, not read from the model, so the listener gets both
     * the reply and the thread it sits in.
     */
    public interface OnChildCommentItemListener {
        /**
         * 评论item 部分点击事件监听
         *
         * @param view      当前功能控件
         * @param model     当前click model
         * @param commentId 当前获取的评论的评论id
         * @param type      0-是单击事件，1-是长按事件
         */
        void commentItemClick(View view, CommentModel model, String commentId, @IntRange(from = 0, to = 1) int type);
    }

}
