/*
 * Binds top-level comments: avatar, name, time, like count with its icon, content, a nested reply
 * list and a "共有N条回复" link. After their own actions, callers call lintItemGood or delItemComment,
 * which change the models in mds and call notifyItemChanged with a string payload. The
 * payload-aware onBindViewHolder then redraws only the like area or only the reply list, not the
 * whole row. Handlers are attached at bind time only when their listener is non-null, so the
 * listeners should be set before rows bind.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.notice.mvp.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 通知动态列表，评论列表 适配器
 */
public class NoticeDynamicCommentAdapter extends BaseAdapter<CommentModel, NoticeDynamicCommentAdapter.ViewHolder> {

    /**
     * When true the reply-count link is always hidden; when false it shows only if replyNum
     * exceeds 3.
     */
    private boolean isHintMoreHint;    //  是否隐藏 “查看更多回复信息” ，默认是显示

    /**
     * Its callback receives the ID of the comment whose reply-count link was tapped.
     */
    private OnCommentSeeMoreListener commentSeeMoreListener;    //  查看更多事件监听

    /**
     * Handed to every child adapter built during binding, so it reaches each nested reply list.
     */
    private NoticeDynamicChildCommentAdapter.OnChildCommentItemListener onChildCommentItemListener;  //  子评论列表事件监听
    private OnCommentItemListener onCommentItemListener;

    /**
     * Payload tokens passed to notifyItemChanged and matched with equals in onBindViewHolder to
     * choose which part of a row to redraw.
     */
    private static final String ITEM_GOOD_TYPE = "ITEM_GOOD_TYPE";  //    notifyItemChanged payloads 更改item good状态标识
    private static final String ITEM_COMMENT_CHANGE = "ITEM_COMMENT_CHANGE";    //    notifyItemChanged payloads 更改item comment状态标识

    public NoticeDynamicCommentAdapter(Context context) {
        super(context);
    }

    /**
     * Takes effect at the next bind only, because this setter requests no redraw.
     */
    public void setHintMoreHint(boolean hintMoreHint) {
        isHintMoreHint = hintMoreHint;
    }

    public void setCommentSeeMoreListener(OnCommentSeeMoreListener commentSeeMoreListener) {
        this.commentSeeMoreListener = commentSeeMoreListener;
    }

    public void setOnChildCommentItemListener(NoticeDynamicChildCommentAdapter.OnChildCommentItemListener onChildCommentItemListener) {
        this.onChildCommentItemListener = onChildCommentItemListener;
    }

    public void setOnCommentItemListener(OnCommentItemListener onCommentItemListener) {
        this.onCommentItemListener = onCommentItemListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_comment_list_item, parent, false));
    }

    /**
     * With an empty payload list, the row gets a full bind through super. Otherwise each String
     * payload is handled in turn: ITEM_GOOD_TYPE redraws count and icon, ITEM_COMMENT_CHANGE
     * rebuilds the reply list, and any other payload is ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() > 0) {
            final CommentModel model = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    String isGoodTag = (String) payload;
                    if (ITEM_GOOD_TYPE.equals(isGoodTag)) {
                        //  修改点赞状态
                        int isGood = model.getIsGood();
                        int goodNum = model.getGoodNum();

                        // Appending "" turns the int into text; setText with a bare int would be
                        // read as a string resource ID.
                        holder.mTvGood.setText(goodNum + "");

                        if (isGood == 1) {   //  已点赞
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_check);
                            // setCompoundDrawables uses the drawable's own bounds, so they must be
                            // set first or the icon has no size; it is placed on the right side.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.mTvGood.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.mTvGood.setCompoundDrawables(null, null, drawable, null);
                        }

                    } else if (ITEM_COMMENT_CHANGE.equals(isGoodTag)) {
                        //  判断子评论里面 是否还有评论列表
                        ArrayList<CommentModel> childComment = model.getChildComment();
                        if (childComment != null && childComment.size() > 0) {
                            holder.mRecyclerViewChildComment.setVisibility(View.VISIBLE);
                            // A new layout manager and child adapter are created on each redraw,
                            // so the nested list reflects the model's current reply list.
                            holder.mRecyclerViewChildComment.setLayoutManager(new LinearLayoutManager(mContext));
                            holder.mRecyclerViewChildComment.setAdapter(new NoticeDynamicChildCommentAdapter(mContext, childComment, onChildCommentItemListener, model.getCommentId()));
                        } else {
                            holder.mRecyclerViewChildComment.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Full bind of every row field. The nested-list and like-icon logic repeat the payload
     * branches so both paths render alike.
     */
    @Override
    protected void onBindDataViewHolder(final ViewHolder holder, int position, final CommentModel model) {
        ImageLoaderEngine.getInstance().displayImage(
                SourceUrlLintUtils.lintSourceUrl(model.getSenderPhoto(), holder.mImgAuthorHead),
                holder.mImgAuthorHead);

        // A null or empty value shows as an empty string.
        holder.mTvAuthorName.setText(TextUtils.isEmpty(model.getSenderName()) ? "" : model.getSenderName());

        holder.tvShowTime.setText(TextUtils.isEmpty(model.getShowTime()) ? "" : model.getShowTime());

        int isGood = model.getIsGood();
        int goodNum = model.getGoodNum();
        holder.mTvGood.setText(goodNum + "");

        if (isGood == 1) {   //  已点赞
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvGood.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvGood.setCompoundDrawables(null, null, drawable, null);
        }

        //  判断子评论里面 是否还有评论列表
        ArrayList<CommentModel> childComment = model.getChildComment();
        if (childComment != null && childComment.size() > 0) {
            holder.mRecyclerViewChildComment.setVisibility(View.VISIBLE);
            holder.mRecyclerViewChildComment.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mRecyclerViewChildComment.setAdapter(new NoticeDynamicChildCommentAdapter(mContext, childComment, onChildCommentItemListener, model.getCommentId()));
        } else {
            holder.mRecyclerViewChildComment.setVisibility(View.GONE);
        }
        if (isHintMoreHint) {
            holder.mTvChildCommentNum.setVisibility(View.GONE);
        } else {
            int replyNum = model.getReplyNum();
            // For example, replyNum 5 shows "共有5条回复"; with 3 or fewer the link is hidden and its
            // text cleared.
            if (replyNum > 3) {
                holder.mTvChildCommentNum.setVisibility(View.VISIBLE);
                holder.mTvChildCommentNum.setText("共有" + replyNum + "条回复");
            } else {
                holder.mTvChildCommentNum.setVisibility(View.GONE);
                holder.mTvChildCommentNum.setText("");
            }
        }
        holder.tvCommentIntro.setText(TextUtils.isEmpty(model.getContent()) ? "" : model.getContent());

        // The like tap passes only the comment ID; lintItemGood accepts that same ID to flip the
        // local state. A long press on the content returns true so it does not also count as a
        // tap.
        if (onCommentItemListener != null) {
            holder.mTvGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentItemListener.commentItemGood(model.getCommentId());
                }
            });

            holder.tvCommentIntro.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onCommentItemListener.commentItemClick(view, model, 1);
                    return true;
                }
            });

            holder.tvCommentIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommentItemListener.commentItemClick(view, model, 0);
                }
            });
        }

        // Tapping the reply-count link reports the comment ID; the link is visible only under the
        // rule above.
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
     * 切换 Item good 状态
     * 受状态影响数据和效果:
     * 1. 点赞数 + 1 或 - 1
     * 2. 图标 换为 对应点赞图标
     * 3. 子评论列表 不修改
     *
     * @param commentId ID
     */
    public void lintItemGood(String commentId) {
        // An empty ID does nothing. Only the first row with a matching ID is updated, and the loop
        // then stops.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        int position;

        //  判断 mds 集合中
        if (mds != null && mds.size() > 0) {
            int mdsSize = mds.size();
            for (int i = 0; i < mdsSize; i++) {
                CommentModel model = mds.get(i);
                if (model.getCommentId().equals(commentId)) {
                    position = i;

                    // Toggle with a floor at zero: isGood 1 and goodNum 4 becomes 0 and 3; isGood
                    // 1 and goodNum 0 stays at 0; isGood 0 and goodNum 4 becomes 1 and 5.
                    if (model.getIsGood() == 1) {   //  点赞过
                        model.setIsGood(0);
                        int goodNum = model.getGoodNum() > 0 ? model.getGoodNum() - 1 : 0;
                        model.setGoodNum(goodNum);
                    } else {
                        model.setIsGood(1);
                        int goodNum = model.getGoodNum() + 1;
                        model.setGoodNum(goodNum);
                    }

                    // Only the like area redraws; the reply list is left as it was.
                    notifyItemChanged(position, ITEM_GOOD_TYPE);
                    break;
                }
            }
        }
    }

    /**
     * 更新 删除评论
     *
     * @param commentId       评论ID
     * @param parentCommentId 父级评论ID  （为空，为评论，不空则为子评论）
     */
    public void delItemComment(String commentId, String parentCommentId) {
        if (TextUtils.isEmpty(commentId) && TextUtils.isEmpty(parentCommentId)) {
            return;
        }
        // Any call with an empty commentId ends here, whatever parentCommentId holds.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        int position;

        //  判断 mds 集合中
        if (mds != null && mds.size() > 0) {
            int mdsSize = mds.size();

            // An empty parentCommentId means a top-level deletion and removes the first row whose
            // ID matches. Otherwise the parent row is found and the first matching reply is
            // removed from its child list. If the parent is found but the reply is not, nothing
            // changes; if no parent matches, nothing happens.
            for (int i = 0; i < mdsSize; i++) {
                CommentModel model = mds.get(i);

                //  判断是父级评论还是子评论
                if (TextUtils.isEmpty(parentCommentId)) {
                    //  当前为 评论
                    if (model.getCommentId().equals(commentId)) {
                        position = i;

                        // The row is removed from the list before notifying, so rebinding reads
                        // the shortened list.
                        mds.remove(position);
                        notifyDataSetChanged();
                        notifyItemRemoved(position);

                        break;
                    }
                } else {
                    //  当前为评论的子评论
                    //  查看找是否存在 评论ID
                    //  存在就更新，不存在则不管
                    if (model.getCommentId().equals(parentCommentId)) {
                        position = i;

                        ArrayList<CommentModel> childComment = model.getChildComment();
                        if (childComment != null) {
                            // zSize is read once before the loop; the return right after a removal
                            // keeps the loop from running on past the shrunk list.
                            for (int zi = 0, zSize = childComment.size(); zi < zSize; zi++) {

                                CommentModel commentModel = childComment.get(zi);
                                if (commentModel.getCommentId().equals(commentId)) {
                                    childComment.remove(zi);
                                    notifyDataSetChanged();
                                    // Redraws only the nested reply list of the parent row, which
                                    // rebuilds from the model that just lost the reply.
                                    notifyItemChanged(position, ITEM_COMMENT_CHANGE);
                                    return;
                                }
                            }
                        }

                        // The scan stops at the first parent row with a matching ID, whether or
                        // not the reply was found in it.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds the views of one comment row, looked up once when the row layout is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageViewFillet mImgAuthorHead;     //  作者头像
        TextView mTvAuthorName;     //  作者名称
        TextView mTvGood;   //  点赞
        RecyclerView mRecyclerViewChildComment; //  子评论列表
        TextView mTvChildCommentNum;    //  点击评论数
        TextView tvShowTime;    //  评论时间
        TextView tvCommentIntro;    //  评论简介

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;

            mImgAuthorHead = (ImageViewFillet) view.findViewById(R.id.img_author_head);
            mTvAuthorName = (TextView) view.findViewById(R.id.tv_author_name);
            mTvGood = (TextView) view.findViewById(R.id.tv_good);
            mRecyclerViewChildComment = (RecyclerView) view.findViewById(R.id.recycler_view_child_comment);
            mTvChildCommentNum = (TextView) view.findViewById(R.id.tv_child_comment_num);
            tvShowTime = (TextView) view.findViewById(R.id.tv_show_time);
            tvCommentIntro = (TextView) view.findViewById(R.id.tv_comment_intro);
        }
    }

    /**
     * Fired only from the reply-count link, which is shown when replies exceed 3 and more-hints
     * are not hidden.
     */
    public interface OnCommentSeeMoreListener {
        /**
         * 评论item 查看更多点击事件监听
         *
         * @param commentId 当前获取的评论的评论id
         */
        void commentSeeMore(String commentId);
    }

    /**
     * Type 0 is a tap and type 1 a long press on the comment content.
     */
    public interface OnCommentItemListener {
        /**
         * 评论item 部分点击事件监听
         *
         * @param view  当前功能控件
         * @param model 当前click model
         * @param type  0-是单击事件，1-是长按事件
         */
        void commentItemClick(View view, CommentModel model, @IntRange(from = 0, to = 1) int type);

        /**
         * Receives only the comment ID from the like tap.
         */
        void commentItemGood(String commentId);
    }
}
