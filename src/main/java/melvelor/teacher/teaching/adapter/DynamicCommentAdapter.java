/*
 * Shows top-level comments, each with avatar, name, time, like count and icon, content text, an
 * inner list of replies and a "共有N条回复" link. A full bind fills every view and builds a fresh
 * DynamicChildCommentAdapter for the replies, passing the comment's id and sender id down as
 * parent values. lintItemGood and delItemComment change the shared mds list in place and then
 * notify with a string payload, so onBindViewHolder redraws only the like view or the reply list.
 * User actions are not handled here; they go to the optional listeners, which must be set before
 * rows are bound.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.EmojiUtils;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 通知评论适配器
 */

public class DynamicCommentAdapter extends BaseAdapter<CommentModel, DynamicCommentAdapter.ViewHolder> {

    /**
     * Payload tag for notifyItemChanged meaning only the row's reply list must be rebuilt.
     */
    private static final String ITEM_COMMENT_CHANGE = "ITEM_COMMENT_CHANGE";

    /**
     * Payload tag meaning only the row's like count and icon must be redrawn.
     */
    private static final String ITEM_GOOD_TYPE = "ITEM_GOOD_TYPE";

    /**
     * Handed unchanged to every child adapter created during binding, so rows bound before it is
     * set keep the old value.
     */
    private DynamicChildCommentAdapter.OnChildCommentItemListener onChildCommentItemListener;
    private OnCommentSeeMoreListener commentSeeMoreListener;
    private OnCommentItemListener onCommentItemListener;
    /**
     * When true, the reply-count link is hidden on every row whatever replyNum is.
     */
    private boolean isHintMoreHint; // 是否隐藏更多回复

    public DynamicCommentAdapter(Context context) {
        super(context);
    }

    public void setHintMoreHint(boolean hintMoreHint) {
        isHintMoreHint = hintMoreHint;
    }

    public void setCommentSeeMoreListener(OnCommentSeeMoreListener commentSeeMoreListener) {
        this.commentSeeMoreListener = commentSeeMoreListener;
    }

    public void setOnChildCommentItemListener(DynamicChildCommentAdapter.OnChildCommentItemListener onChildCommentItemListener) {
        this.onChildCommentItemListener = onChildCommentItemListener;
    }

    public void setOnCommentItemListener(OnCommentItemListener onCommentItemListener) {
        this.onCommentItemListener = onCommentItemListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_comment_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With payloads, only the parts they name are redrawn and the rest of the row keeps its
        // content; an empty list means a full bind.
        if (payloads.size() > 0) {
            CommentModel model = mds.get(position);
            // Several payloads may arrive merged in one call, so each is handled; non-String or
            // unknown payloads are ignored.
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    String payloadStr = (String) payload;
                    if (ITEM_GOOD_TYPE.equals(payloadStr)) {
                        // 点赞改变
                        int isGood = model.getIsGood();
                        int goodNum = model.getGoodNum();

                        holder.mTvGood.setText(goodNum+"");
                        // Like state 1 means liked; any other value shows the unchecked icon,
                        // placed on the right of the count.
                        if (isGood == 1) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_check);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            holder.mTvGood.setCompoundDrawables(null,null,drawable,null);
                        } else {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            holder.mTvGood.setCompoundDrawables(null,null,drawable,null);
                        }
                    } else if (ITEM_COMMENT_CHANGE.equals(payloadStr)) {
                        // 回复改变
                        ArrayList<CommentModel> childComment = model.getChildComment();
                        // A new child adapter is built over the model's current reply list, so a
                        // reply just removed from that list is gone.
                        if (childComment != null && childComment.size() > 0) {
                            holder.mRecyclerViewChildComment.setVisibility(View.VISIBLE);
                            holder.mRecyclerViewChildComment.setLayoutManager(new LinearLayoutManager(mContext));
                            DynamicChildCommentAdapter commentAdapter = new DynamicChildCommentAdapter(mContext,childComment, onChildCommentItemListener,model.getCommentId(),model.getSenderId());
                            holder.mRecyclerViewChildComment.setAdapter(commentAdapter);
                        } else {
                            holder.mRecyclerViewChildComment.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // Empty payloads fall back to the base adapter's full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, CommentModel model) {
        // 用户头像
        ImageLoaderEngine.getInstance().displayCircularImage(model.getSenderPhoto(),holder.mImgAuthorHead);
        // 用户名
        holder.mTvAuthorName.setText(TextUtils.isEmpty(model.getSenderName()) == false?model.getSenderName():"");
        // 评论时间
        holder.tvShowTime.setText(!TextUtils.isEmpty(model.getShowTime()) ? model.getShowTime() : "");
        // 是否点赞
        int isGood = model.getIsGood();
        int goodNum = model.getGoodNum();

        holder.mTvGood.setText(goodNum+"");
        // Same like rendering as the ITEM_GOOD_TYPE payload path; the two must be changed
        // together.
        if (isGood == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_check);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.mTvGood.setCompoundDrawables(null,null,drawable,null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.mTvGood.setCompoundDrawables(null,null,drawable,null);
        }
        // 子Item
        ArrayList<CommentModel> childComment = model.getChildComment();
        // A null or empty reply list hides the inner list; otherwise a layout manager and a new
        // adapter are set on every bind, with this comment's id and sender id as the parent
        // values.
        if (childComment != null && childComment.size() > 0) {
            holder.mRecyclerViewChildComment.setVisibility(View.VISIBLE);
            holder.mRecyclerViewChildComment.setLayoutManager(new LinearLayoutManager(mContext));
            DynamicChildCommentAdapter commentAdapter = new DynamicChildCommentAdapter(mContext,childComment, onChildCommentItemListener,model.getCommentId(),model.getSenderId());
            holder.mRecyclerViewChildComment.setAdapter(commentAdapter);
        } else {
            holder.mRecyclerViewChildComment.setVisibility(View.GONE);
        }
        if (isHintMoreHint) {
            // 无论如何隐藏
            holder.mTvChildCommentNum.setVisibility(View.GONE);
        } else {
            // 判断是否隐藏显示更多按钮
            int replyNum = model.getReplyNum();
            // The link appears only above three replies; e.g. replyNum 4 shows "共有4条回复", while 3
            // or fewer hide it and clear its text.
            if (replyNum > 3) {
                holder.mTvChildCommentNum.setVisibility(View.VISIBLE);
                holder.mTvChildCommentNum.setText("共有" + replyNum +"条回复");
            } else {
                holder.mTvChildCommentNum.setVisibility(View.GONE);
                holder.mTvChildCommentNum.setText("");
            }
        }
        // 评论内容
        holder.tvCommentIntro.setText(TextUtils.isEmpty(model.getContent()) == false ? EmojiUtils.getDecodeEmojiStr(model.getContent()) : "");

        // Handlers are attached only when a listener is set, and each captures the model bound to
        // this row at this time.
        if (onCommentItemListener != null) {
            holder.mTvGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap only reports the ids; the shown like state changes when lintItemGood
                    // is later called for that comment id.
                    onCommentItemListener.commentItemGood(model.getCommentId(),model.getSenderId());
                }
            });

            holder.tvCommentIntro.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                        onCommentItemListener.commentItemLongClick(view,model);
                    // Returning true consumes the long press, so the click handler below does not
                    // also run.
                    return true;
                }
            });

            holder.tvCommentIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentItemListener.commentItemClick(view,model);
                }
            });
        }
        // The link click passes only the top-level comment's id.
        if (commentSeeMoreListener != null) {
            holder.mTvChildCommentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentSeeMoreListener.commentSeeMore(model.getCommentId());
                }
            });
        }
    }

    /**
     * Holds the row's views, looked up once when the row is created, so binding does not search
     * the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageViewFillet mImgAuthorHead; // 头像
        TextView mTvAuthorName; // 用户名
        TextView mTvGood; // 点赞
        RecyclerView mRecyclerViewChildComment; // 子Item
        TextView mTvChildCommentNum; // 展开更多
        TextView tvShowTime; // 时间
        TextView tvCommentIntro; // 内容

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mImgAuthorHead = (ImageViewFillet) this.view.findViewById(R.id.img_author_head);
            mTvAuthorName = (TextView) this.view.findViewById(R.id.tv_author_name);
            mTvGood = (TextView) this.view.findViewById(R.id.tv_good);
            mRecyclerViewChildComment = (RecyclerView) this.view.findViewById(R.id.recycler_view_child_comment);
            mTvChildCommentNum = (TextView) this.view.findViewById(R.id.tv_child_comment_num);
            tvShowTime = (TextView) this.view.findViewById(R.id.tv_show_time);
            tvCommentIntro = (TextView) this.view.findViewById(R.id.tv_comment_intro);
        }
    }

    /**
     * Toggles the like state of the first top-level comment whose id matches, changing only the
     * in-memory model; an empty id does nothing.
     */
    public void lintItemGood(String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        if (mds != null && mds.size() > 0) {
            int size = mds.size();
            for (int i = 0; i < size; i++) {
                CommentModel commentModel = mds.get(i);
                if (commentModel.getCommentId().equals(commentId)) {
                    if (commentModel.getIsGood() == 1) {
                        commentModel.setIsGood(0);
                        // Unliking subtracts one but floors at zero, e.g. isGood 1 with goodNum 0
                        // becomes isGood 0, goodNum 0; liking always adds one.
                        commentModel.setGoodNum(commentModel.getGoodNum() > 0 ? commentModel.getGoodNum() - 1 : 0);
                    } else {
                        commentModel.setIsGood(1);
                        commentModel.setGoodNum(commentModel.getGoodNum() + 1);
                    }
                    // The payload makes onBindViewHolder redraw only the like view of row i.
                    notifyItemChanged(i,ITEM_GOOD_TYPE);
                    return;
                }
            }

        }

    }

    /**
     * With an empty parentId, this removes the top-level comment whose id is commentId. Otherwise
     * it removes the reply with that id from the top-level comment whose id is parentId. Only the
     * first match is removed.
     */
    public void delItemComment(String commentId, String parentId) {
        if (TextUtils.isEmpty(commentId) && TextUtils.isEmpty(parentId)) {
            return;
        }
        // commentId is required in both modes, so an empty one returns here even when parentId is
        // set.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        // 必有主评论id
        if (mds != null && mds.size() > 0) {
            int size = mds.size();
            for (int i = 0; i < size; i++) {
                CommentModel commentModel = mds.get(i);
                if (TextUtils.isEmpty(parentId)) {
                    // 移除主评论
                    if (commentModel.getCommentId().equals(commentId)) {
                        mds.remove(i);
                        DynamicCommentAdapter.this.notifyDataSetChanged();
                        notifyItemRemoved(i);
                        return;
                    }
                } else {
                    // 移除子评论
                    if (commentModel.getCommentId().equals(parentId)) {
                        ArrayList<CommentModel> childComment = commentModel.getChildComment();
                        if (childComment != null) {
                            int childSize = childComment.size();
                            for (int j = 0; j < childSize; j++) {
                                if (childComment.get(j).getCommentId().equals(commentId)) {
                                    // The reply is removed from the model's own list, which the
                                    // ITEM_COMMENT_CHANGE rebind then wraps in a new child
                                    // adapter.
                                    childComment.remove(j);
                                    DynamicCommentAdapter.this.notifyDataSetChanged();
                                    notifyItemChanged(i, ITEM_COMMENT_CHANGE);
                                    return;
                                }
                            }
                        }
                        // The search ends once the parent is found, whether or not the reply was
                        // in its list.
                        return;
                    }
                }
            }
        }
    }

    /**
     *  评论点击事件回调
     */
    public interface OnCommentItemListener {
        void commentItemClick(View view, CommentModel commentModel);//点击评论事件
        void commentItemLongClick(View view,CommentModel model);//长按评论事件
        /**
         * Receives the comment id and sender id of the tapped like view.
         */
        void commentItemGood(String commentId,String senderId);//给评论点赞
    }

    /**
     * 更多回调
     */
    public interface OnCommentSeeMoreListener {
        /**
         * Fired by the reply-count link with the top-level comment's id.
         */
        void commentSeeMore(String commentId);
    }


}
