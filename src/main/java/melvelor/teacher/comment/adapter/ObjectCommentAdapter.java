/*
 * Shows top-level comments in a list: avatar, name, time, like count and icon, text, a nested list
 * of replies, and a "共有N条回复" link. A full bind goes through the base class into
 * onBindDataViewHolder. Partial updates arrive as the string payloads ITEM_GOOD_TYPE or
 * ITEM_COMMENT_CHANGE and redraw only the like view or only the reply list. lintItemGood and
 * delItemComment change the models held in mds and then send those payloads, so callers change a
 * row's state through them instead of rebinding the whole list. Listeners are read only at bind
 * time, so they must be set before rows bind to take effect.
 */
package melvelor.teacher.comment.adapter;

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
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.EmojiUtils;

import melvelor.teacher.R;
import melvelor.teacher.notice.mvp.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 评论适配器
 */
public class ObjectCommentAdapter extends BaseAdapter<CommentModel, ObjectCommentAdapter.ViewHolder> {

    /**
     *  评论查看更多事件
     */
    private OnCommentSeeMoreListener commentSeeMoreListener;
    /**
     *  子评论点击事件
     */
    private ObjectChildCommentAdapter.OnChildCommentItemListener onChildCommentItemListener;

    /**
     *  评论点赞类型
     */
    private static final String ITEM_GOOD_TYPE = "ITEM_GOOD_TYPE";
    /**
     *  评论改变
     */
    private static final String ITEM_COMMENT_CHANGE = "ITEM_COMMENT_CHANGE";

    /**
     *  是否隐藏  查看更多
     */
    private boolean isHintMoreHint;

    /**
     *  设置是否隐藏  查看更多
     * @param hintMoreHint
     */
    public void setHintMoreHint(boolean hintMoreHint){

        // The flag is read only in onBindDataViewHolder. No refresh is triggered here, so the
        // change shows only on rows bound afterwards.
        this.isHintMoreHint = hintMoreHint;
    }

    /**
     *  设置查看更多事件监听
     * @param commentSeeMoreListener
     */
    public void setCommentSeeMoreListener(OnCommentSeeMoreListener commentSeeMoreListener){

        // The see-more click is wired only for rows bound while this listener is non-null.
        this.commentSeeMoreListener = commentSeeMoreListener;
    }

    /**
     *  评论Item 点击事件
     */
    private OnCommentItemListener onCommentItemListener;

    /**
     * 设置评论子项点击事件
     * @param onChildCommentItemListener
     */
    public void setOnChildCommentItemListener(ObjectChildCommentAdapter.OnChildCommentItemListener onChildCommentItemListener){
        // The listener is handed to each child adapter created at bind. Child adapters built
        // earlier keep the listener they were given.
        this.onChildCommentItemListener = onChildCommentItemListener;
    }

    /**
     *  设置评论Item 点击事件
     * @param onCommentItemListener
     */
    public void setOnCommentItemListener(OnCommentItemListener onCommentItemListener){
        this.onCommentItemListener = onCommentItemListener;
    }

    public ObjectCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_comment_list_item,
                parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * This payload overload catches partial updates. With an empty payload list it hands off to
     * the base class for a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Several notifyItemChanged payloads for one row can arrive together, so each one is
        // handled in turn. Payloads that are not strings are ignored.
        if (payloads.size() > 0) {  //说明有更新操作
            CommentModel model = mds.get(position);
            for (Object obj : payloads) {
                if (obj instanceof String) {
                    String type = (String) obj;
                    if (ITEM_GOOD_TYPE.equals(type)) {  //做点赞操作
                        int isGood = model.getIsGood();
                        int goodNum = model.getGoodNum();
                        // Concatenating with "" turns the count into a String. setText with a bare
                        // int would be read as a string resource id.
                        holder.mTvGood.setText("" + goodNum);
                        if (isGood == 1) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_check);
                            // setCompoundDrawables uses each drawable's bounds as they are, so the
                            // bounds are set to the drawable's minimum size first. Without them
                            // the icon would have zero size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            // The like icon goes to the right of the count.
                            holder.mTvGood.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.mTvGood.setCompoundDrawables(null, null, drawable, null);
                        }
                    } else if (ITEM_COMMENT_CHANGE.equals(type)) {  //子评论改变
                        ArrayList<CommentModel> childCommentModels = model.getChildComment();
                        if (childCommentModels != null && childCommentModels.size() > 0) {
                            holder.mRecyclerViewChildComment.setVisibility(View.VISIBLE);
                            // A new layout manager and a new child adapter are built from the
                            // model's current child list, so the nested list shows the list as it
                            // is after a deletion.
                            holder.mRecyclerViewChildComment.setLayoutManager(new LinearLayoutManager(mContext));
                            holder.mRecyclerViewChildComment.setAdapter(new ObjectChildCommentAdapter(mContext, childCommentModels, onChildCommentItemListener,
                                    model.getCommentId()));
                        } else {
                            // The nested list is hidden when the child list is null or empty, for
                            // example after its last reply was deleted.
                            holder.mRecyclerViewChildComment.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {    //走正常流程
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull final ObjectCommentAdapter.ViewHolder holder, final int position, final CommentModel model) {
        ImageLoaderEngine.getInstance().displayCircularImage(model.getSenderPhoto(), holder.mImgAuthorHead);
        // A null or empty name or time is shown as an empty string.
        holder.mTvAuthorName.setText(TextUtils.isEmpty(model.getSenderName()) ? "" : model.getSenderName());
        holder.tvShowTime.setText(TextUtils.isEmpty(model.getShowTime()) ? "" : model.getShowTime());
        int isGood = model.getIsGood();
        int goodNum = model.getGoodNum();
        holder.mTvGood.setText("" + goodNum);
        // Only the value 1 counts as liked. Any other value shows the unchecked icon.
        if (isGood == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvGood.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvGood.setCompoundDrawables(null, null, drawable, null);
        }

        ArrayList<CommentModel> childCommentModels = model.getChildComment();

        if (childCommentModels != null && childCommentModels.size() > 0) {
            holder.mRecyclerViewChildComment.setVisibility(View.VISIBLE);
            holder.mRecyclerViewChildComment.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mRecyclerViewChildComment.setAdapter(new ObjectChildCommentAdapter(mContext, childCommentModels, onChildCommentItemListener,
                    model.getCommentId()));
        } else {
            holder.mRecyclerViewChildComment.setVisibility(View.GONE);
        }

        // When the flag is true, the reply-count link is hidden whatever the reply count.
        if(isHintMoreHint){

            holder.mTvChildCommentNum.setVisibility(View.GONE);
        }else{

            int replyNum = model.getReplyNum();
            // The link appears only above 3 replies: replyNum 5 shows "共有5条回复", while 3 or fewer
            // hides the link and clears its text.
            if (replyNum > 3) {
                holder.mTvChildCommentNum.setVisibility(View.VISIBLE);
                holder.mTvChildCommentNum.setText("共有" + replyNum + "条回复");
            } else {
                holder.mTvChildCommentNum.setVisibility(View.GONE);
                holder.mTvChildCommentNum.setText("");
            }
        }
        holder.tvCommentIntro.setText(TextUtils.isEmpty(model.getContent()) ? "" : EmojiUtils.getDecodeEmojiStr(model.getContent()));
        if (onCommentItemListener != null) {
            holder.mTvGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A like tap only reports the id. The count and icon change when the caller
                    // runs lintItemGood.
                    onCommentItemListener.commentItemGood(model.getCommentId());
                }
            });
            holder.tvCommentIntro.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onCommentItemListener.commentItemClick(view, model, 1);
                    // Returning true consumes the long press, so the tap handler does not also
                    // report type 0.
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
        if(commentSeeMoreListener != null){

            holder.mTvChildCommentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    commentSeeMoreListener.commentSeeMore(model.getCommentId());
                }
            });
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so later binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgAuthorHead;
        TextView mTvAuthorName;
        TextView mTvGood;
        TextView tvShowTime;     //时间日期
        TextView tvCommentIntro;         //简介
        RecyclerView mRecyclerViewChildComment;
        TextView mTvChildCommentNum;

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
     *  评论点赞
     * @param commentId
     */
    public void lintItemGood(String commentId) {

        // Toggles the like state of the first top-level comment whose id matches; replies in child
        // lists are not searched. It then sends ITEM_GOOD_TYPE so that only the like view is
        // redrawn. An empty id does nothing.
        if (TextUtils.isEmpty(commentId))
            return;

        if (mds != null && mds.size() > 0) {
            int listSize = mds.size();

            for (int i = 0; i < listSize; i++) {
                CommentModel commentModel = mds.get(i);
                if (commentModel.getCommentId().equals(commentId)) {
                    if (commentModel.getIsGood() == 1) {
                        commentModel.setIsGood(0);
                        // Unliking lowers the count but never below 0: 4 becomes 3, while 0 stays
                        // 0 as the state flips to not liked.
                        commentModel.setGoodNum(commentModel.getGoodNum() > 0 ? commentModel.getGoodNum() - 1 : 0);
                    } else {
                        commentModel.setIsGood(1);
                        commentModel.setGoodNum(commentModel.getGoodNum() + 1);
                    }
                    // The payload sends this row through the partial branch of onBindViewHolder
                    // instead of a full rebind.
                    notifyItemChanged(i, ITEM_GOOD_TYPE);
                    break;
                }
            }
        }
    }

    /**
     *  删除评论
     * @param commentId
     * @param parentCommmentId 父评论id
     */
    public void delItemComment(String commentId, String parentCommmentId) {


        // With an empty parent id, removes the top-level comment whose id matches. Otherwise it
        // finds the parent by id and removes the matching reply from the parent's child list. An
        // empty commentId does nothing in either case.
        if (TextUtils.isEmpty(commentId) && TextUtils.isEmpty(parentCommmentId)) {
            return;
        }

        if (TextUtils.isEmpty(commentId))   //这里commentId 不许是空的
            return;

        if (mds != null && mds.size() > 0) {
            int listSize = mds.size();

            for (int i = 0; i < listSize; i++) {
                CommentModel commentModel = mds.get(i);
                // An empty parent id means the id names a top-level comment, so child lists are
                // not searched.
                if (TextUtils.isEmpty(parentCommmentId)) {    //父评论ID为空则子评论操作不启用
                    if (commentModel.getCommentId().equals(commentId)) {
                        // The method returns right after removing, so the loop never reaches
                        // indexes past the list's new size.
                        mds.remove(i);

                        notifyDataSetChanged();
                        notifyItemRemoved(i);
                        return;
                    }
                } else {
                    // Only the comment whose id equals the parent id has its child list searched.
                    if (commentModel.getCommentId().equals(parentCommmentId)) {
                        ArrayList<CommentModel> commentModels = commentModel.getChildComment();
                        if (commentModels != null) {
                            int size = commentModels.size();
                            for (int j = 0; j < size; j++) {
                                CommentModel childModel = commentModels.get(j);
                                if (childModel.getCommentId().equals(commentId)) {
                                    commentModels.remove(j);
                                    notifyDataSetChanged();
                                    // ITEM_COMMENT_CHANGE rebuilds this row's nested list, or
                                    // hides it if the parent now has no replies.
                                    notifyItemChanged(i, ITEM_COMMENT_CHANGE);
                                    return;
                                }
                            }
                        }
                        // Once the parent is found, the search stops, even if no reply in it
                        // matched.
                        break;
                    }
                }
            }
        }
    }

    /**
     *  评论Item 点击事件
     */
    public interface OnCommentItemListener {

        /**
         *  评论点赞
         * @param commentId
         */
        void commentItemGood(String commentId);

        /**
         *  评论点击事件
         * @param view
         * @param model
         * @param type  type 区分点击和按压  0点击  1按压
         */
        void commentItemClick(View view, CommentModel model, @IntRange(from = 0, to = 1) int type);

    }

    /**
     *  评论查看更多
     */
    public interface OnCommentSeeMoreListener{

        /**
         * Receives the id of the comment whose reply-count link was tapped.
         */
        void commentSeeMore(String commentId);
    }
}
