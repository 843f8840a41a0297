/*
 * Renders each reply under one parent comment as a single styled line of text, and reports taps
 * and long presses on it to a listener together with the parent comment's id. The constructor
 * stores the listener and the parent id. Each bind builds the line from the model, colours the
 * name parts, and attaches handlers that report type 0 for a tap and 1 for a long press. Any
 * exception thrown while binding is caught and printed, so a bad model leaves that row partly
 * filled instead of ending the bind.
 */
package melvelor.teacher.comment.adapter;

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
import melvelor.teacher.notice.mvp.model.CommentModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 评论适配器
 */
public class ObjectChildCommentAdapter extends BaseAdapter<CommentModel, ObjectChildCommentAdapter.ViewHolder> {

    /**
     * Id of the parent comment. It is passed back unchanged on every callback, so the listener can
     * tell which thread the tapped reply belongs to.
     */
    private String commentId;

    /**
     *  子评论点击事件
     */
    private OnChildCommentItemListener childCommentItemListener;

    /**
     * The listener may be null, in which case rows are shown but no click handlers are attached.
     */
    public ObjectChildCommentAdapter(Context context, ArrayList<CommentModel> dataList,
                                     OnChildCommentItemListener childCommentItemListener, String commentId) {
        super(context, dataList);
        this.childCommentItemListener = childCommentItemListener;
        this.commentId = commentId;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_comment_child_list_item,
                parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ObjectChildCommentAdapter.ViewHolder holder, final int position, final CommentModel model) {
        try {
            String replyId = model.getReplyId();
            String senderName = model.getSenderName();
            // Content is decoded from its stored emoji-encoded form before it is shown.
            String content = EmojiUtils.getDecodeEmojiStr(model.getContent());
            // A non-empty replyId means this item answers another reply. For sender A, target B
            // and content "hi", the line reads "A 回复 B hi"; without a replyId it reads "A: hi".
            if (!TextUtils.isEmpty(replyId)) {
                String replyUserName = model.getReplyUserName();
                holder.mTvComment.setText(senderName + " 回复 " + replyUserName + " " + content);
                // The colour calls come after setText and are given the name strings, so they work
                // on the text just set.
                holder.mTvComment.setTextArrColor(senderName, Color.parseColor("#666666"));
                holder.mTvComment.setTextArrColor(replyUserName, Color.parseColor("#666666"));
            } else {
                holder.mTvComment.setText(senderName + ": " + content);
                // The colon is passed together with the name, so for sender A the colour call gets
                // "A:".
                holder.mTvComment.setTextArrColor(senderName + ":", Color.parseColor("#666666"));
            }
            if (childCommentItemListener != null) {
                holder.mTvComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        childCommentItemListener.commentItemClick(view, model, commentId, 1);
                        // Returning true consumes the long press, so Android does not also run the
                        // click handler and report type 0 after type 1.
                        return true;
                    }
                });
                holder.mTvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        childCommentItemListener.commentItemClick(view, model, commentId, 0);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the comment text view once for each inflated row, so later binds reuse it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        CSSTextView mTvComment;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mTvComment = (CSSTextView) view.findViewById(R.id.tv_comment);
        }

    }

    /**
     *  评论子项点击事件
     */
    public interface OnChildCommentItemListener {


        /**
         *
         * @param view
         * @param model 当前评论对象
         * @param parentCommentId 父评论ID
         * @param type type 区分点击和按压  0点击  1按压
         */
        void commentItemClick(View view, CommentModel model, String parentCommentId, @IntRange(from = 0, to = 1) int type);

    }
}
