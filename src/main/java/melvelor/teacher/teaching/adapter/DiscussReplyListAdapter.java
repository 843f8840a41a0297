/*
 * Shows a discussion's replies, one row per reply model. Each row has the author header, a like
 * count with a like icon, emoji-decoded text, a three-column grid of attachments and a nested list
 * of child comments. A full bind fills every view. lintItemGood and delItemComment change the
 * shared model list in place and then post a string payload, so the payload overload of
 * onBindViewHolder redraws only the like views or only the child-comment list of that row. Taps
 * and long presses go out through four listeners; a listener that is still null when a row is
 * bound is not wired to that row.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.eldevio.common.widget.txt.FolderTextView;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.teaching.mvp.model.CommentModel;
import melvelor.teacher.teaching.mvp.model.DiscussReplyListModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @descride: 讨论回复列表数据适配器
 */
public class DiscussReplyListAdapter extends BaseAdapter<DiscussReplyListModel, DiscussReplyListAdapter.ViewHolder> {

    /**
     * Receives long presses on the reply text and taps on the like count. While it is null, bound
     * rows get neither handler.
     */
    private OnReplyItemListener onReplyItemListener;
    /**
     * Payload tag that lintItemGood passes to notifyItemChanged. The payload bind compares it with
     * equals and redraws only the like count and icon.
     */
    private static final String ITEM_GOOD_TYPE = "ITEM_GOOD_TYPE";//刷新item点赞状态
    /**
     * Payload tag posted by delItemComment. It makes the payload bind rebuild only the
     * child-comment list of that row.
     */
    private static final String ITEM_COMMENT_CHANGE = "ITEM_COMMENT_CHANGE";//刷新item回复内容

    //附件item响应事件
    private DynamicFileAdapter.OnItemClickListener itemClickListener;
    //回复二级内容Item事件
    private DynamicChildCommentAdapter.OnChildCommentItemListener onChildCommentItemListener;
    //回复二级内容更多按钮响应事件
    private OnReplySeeMoreListener onReplySeeMoreListener;

    /**
     * The listener is handed to each DynamicChildCommentAdapter when a row is bound, so rows bound
     * before this call keep the listener they were built with.
     */
    public void setOnChildCommentItemListener(DynamicChildCommentAdapter.OnChildCommentItemListener onChildCommentItemListener) {
        this.onChildCommentItemListener = onChildCommentItemListener;
    }

    public void setOnReplyItemListener(OnReplyItemListener onReplyItemListener) {
        this.onReplyItemListener = onReplyItemListener;
    }

    /**
     * Used for taps on the reply count label and on the reply text; rows bound while it is null
     * get no such handlers.
     */
    public void setOnReplySeeMoreListener(OnReplySeeMoreListener onReplySeeMoreListener) {
        this.onReplySeeMoreListener = onReplySeeMoreListener;
    }

    public void setItemClickListener(DynamicFileAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DiscussReplyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected DiscussReplyListAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_discuss_reply, parent, false);
        return new DiscussReplyListAdapter.ViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that rebinding a recycled
     * row does no further lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        //头像
        ImageView mImgAuthorHead;
        //名字
        TextView mTvAuthorName;
        //楼主标记
        ImageView mImgLandlord;
        //推送时间
        TextView mTvPushTime;
        //工作室名称
        TextView mTvStudioName;
        //点赞数量
        TextView mTvGoodNum;
        //回复内容
        FolderTextView mTvReplyContent;
        //回复内容附件
        RecyclerView mRecyclerViewAccessory;
        //回复下的回复
        RecyclerView mRecyclerViewChildComment;
        TextView mTvChildCommentNum;//回复下的回复数量

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgAuthorHead = (ImageView) view.findViewById(R.id.img_author_head);
            mTvAuthorName = (TextView) view.findViewById(R.id.tv_author_name);
            mImgLandlord = (ImageView) view.findViewById(R.id.img_landlord);
            mTvPushTime = (TextView) view.findViewById(R.id.tv_push_time);
            mTvStudioName = (TextView) view.findViewById(R.id.tv_studio_name);
            mTvGoodNum = (TextView) view.findViewById(R.id.tv_good_num);
            mTvReplyContent = (FolderTextView) view.findViewById(R.id.tv_reply_content);
            mRecyclerViewAccessory = (RecyclerView) view.findViewById(R.id.recycler_view_accessory);
            mRecyclerViewChildComment = (RecyclerView) view.findViewById(R.id.recycler_view_child_comment);
            mTvChildCommentNum = (TextView) view.findViewById(R.id.tv_child_comment_num);
        }
    }

    /**
     * Partial-update entry point: when payloads are present, only the views named by the payload
     * tags are touched, and avatar, name, text and attachments stay as they were.
     */
    @Override
    public void onBindViewHolder(@NonNull DiscussReplyListAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The list is non-empty only when notifyItemChanged was given a payload, as lintItemGood
        // and delItemComment do. Several payloads can arrive merged in one list, so each one is
        // handled in turn.
        if (payloads.size() > 0) {//具有局部刷新信息
            DiscussReplyListModel model = mds.get(position);
            Iterator<Object> payload = payloads.iterator();
            while (payload.hasNext()) {
                Object payloadBase = payload.next();
                // Only String tags are recognised; any other payload object is skipped and leaves
                // the row unchanged.
                if (payloadBase instanceof String) {
                    String mPayloadBase = (String) payloadBase;
                    if (ITEM_GOOD_TYPE.equals(mPayloadBase)) {
                        //刷新点赞状态
                        int isGood = model.getIsGood();
                        int goodNum = model.getGoodNum();
                        // Concatenating with an empty string passes text to setText; an int would
                        // be taken as a string resource id.
                        holder.mTvGoodNum.setText("" + goodNum);
                        if (isGood == 1) {
                            //已点赞 0未点赞 1已点赞
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_check);
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // the bounds are set to its intrinsic minimum size first. The drawable
                            // is placed on the right side of the count.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.mTvGoodNum.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.mTvGoodNum.setCompoundDrawables(null, null, drawable, null);
                        }
                    } else if (ITEM_COMMENT_CHANGE.equals(mPayloadBase)) {
                        //刷新回复内容
                        //子回复
                        ArrayList<CommentModel> commentList = model.getCommentList();
                        if (commentList != null && commentList.size() > 0) {//有二级内容讨论
                            holder.mRecyclerViewChildComment.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are built from the model's current
                            // comment list, so the nested list shows the list as delItemComment
                            // left it. Reply id and adder id are passed so the child adapter can
                            // name its parent reply.
                            holder.mRecyclerViewChildComment.setLayoutManager(new LinearLayoutManager(mContext));
                            DynamicChildCommentAdapter adapter = new DynamicChildCommentAdapter(mContext, commentList,
                                    onChildCommentItemListener, model.getReplyId(), model.getAdderId());
                            holder.mRecyclerViewChildComment.setAdapter(adapter);
                        } else {//无二级内容讨论
                            // Hiding the nested list keeps an emptied reply from showing its old
                            // comments.
                            holder.mRecyclerViewChildComment.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {//没有局部刷新信息，直接全量更新
            // No payload means a plain change notice, so binding is handed to the base class.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * 刷新点赞状态
     *
     * @param replyId
     */
    public void lintItemGood(String replyId) {
        // Flips the like state of the first reply whose id matches and adjusts its count. For
        // example, isGood 0 with count 4 becomes 1 with count 5, and a second call gives back 0
        // and 4. An empty id, or an empty or null list, does nothing.
        if (TextUtils.isEmpty(replyId)) return;

        if (mds != null && mds.size() > 0) {
            int size = mds.size();
            for (int i = 0; i < size; i++) {
                DiscussReplyListModel model = mds.get(i);
                if (model.getReplyId().equals(replyId)) {
                    if (model.getIsGood() == 1) {
                        model.setIsGood(0);
                        // Clamped so that a count already at zero stays at zero instead of going
                        // negative.
                        model.setGoodNum(model.getGoodNum() > 0 ? model.getGoodNum() - 1 : 0);
                    } else {
                        model.setIsGood(1);
                        int goodNum = model.getGoodNum();
                        model.setGoodNum(goodNum + 1);
                    }
                    // Posting the tag redraws just the like views; a plain notify would redo the
                    // whole row, including the avatar load and both nested lists.
                    notifyItemChanged(i, ITEM_GOOD_TYPE);
                    // Ids are taken as unique, so the search stops at the first match.
                    break;
                }
            }
        }
    }


    /**
     * 删除一条回复
     *
     * @param replyId   回复id
     * @param commentId 回复评论id
     */
    public void delItemComment(String replyId, String commentId) {
        // A reply id is required. An empty commentId removes the whole reply, and a non-empty
        // commentId removes one child comment inside that reply.
        if (TextUtils.isEmpty(replyId) && TextUtils.isEmpty(commentId)) return;
        if (TextUtils.isEmpty(replyId)) return;
        //删除一条回复
        if (mds != null && mds.size() > 0) {
            int size = mds.size();
            for (int i = 0; i < size; i++) {
                DiscussReplyListModel model = mds.get(i);
                if (TextUtils.isEmpty(commentId)) {//删除一条回复
                    if (model.getReplyId().equals(replyId)) {
                        // The model is removed first so that notifyItemRemoved at the same index
                        // matches the list. The range change then rebinds the rows from i onward
                        // under their new positions.
                        mds.remove(i);
                        notifyItemRemoved(i);
                        notifyItemRangeChanged(i, getItemCount());
                        break;
                    }
                } else {//删除一条回复评论
                    if (model.getReplyId().equals(replyId)) {
                        ArrayList<CommentModel> commentList = model.getCommentList();
                        if (commentList != null) {
                            int commentSize = commentList.size();
                            for (int j = 0; j < commentSize; j++) {
                                CommentModel commentModel = commentList.get(j);
                                if (commentModel.getCommentId().equals(commentId)) {
                                    // Removes the comment from the list held by the model. The
                                    // nested list shows this change when the row's child comments
                                    // are rebuilt from that list.
                                    commentList.remove(j);
                                    notifyDataSetChanged();
                                    // Posts the comment-change tag so that the payload bind
                                    // rebuilds this row's nested list from the shortened model
                                    // list.
                                    notifyItemChanged(i, ITEM_COMMENT_CHANGE);
                                    break;
                                }
                            }
                        }
                        // The search ends at the matching reply even when none of its comments
                        // matched, so later replies are never searched for the comment.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Binds every view of a reply row from its model. Visibility, text and handlers are set on
     * every bind because holders are reused for other replies.
     */
    @Override
    protected void onBindDataViewHolder(@NotNull DiscussReplyListAdapter.ViewHolder holder, int position, DiscussReplyListModel model) {
        //头像
        ImageLoaderEngine.getInstance().displayCircularImage(SourceUrlLintUtils.lintSourceUrl(model.getHeadPhoto(), holder.mImgAuthorHead),
                holder.mImgAuthorHead);
        //名字
        holder.mTvAuthorName.setText(!TextUtils.isEmpty(model.getTeacherName()) ? model.getTeacherName() : "");
        //楼主标记
        int isAuthor = model.getIsAuthor();//是否楼主：0 不是  1 是
        // Only the value 1 shows the marker; any other value hides it.
        holder.mImgLandlord.setVisibility(isAuthor == 1 ? View.VISIBLE : View.GONE);
        //推送时间
        holder.mTvPushTime.setText(!TextUtils.isEmpty(model.getShowTime()) ? model.getShowTime() : "");
        //工作室
        holder.mTvStudioName.setText(!TextUtils.isEmpty(model.getSchoolName()) ? model.getSchoolName() : "");
        //点赞数量
        int goodNum = model.getGoodNum();//点赞数量
        int isGood = model.getIsGood();//登录者是否已点赞：0 未点赞 1 已点赞
        // Draws the like count and icon the same way as the payload path; change both places
        // together.
        holder.mTvGoodNum.setText("" + goodNum);
        if (isGood == 1) {
            //已点赞 0未点赞 1已点赞
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvGoodNum.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_good_un_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvGoodNum.setCompoundDrawables(null, null, drawable, null);
        }
        //回复内容
        String replyContent = model.getReplyContent();
        // Decoding comes before the empty check, so text that decodes to nothing hides the view
        // instead of leaving an empty gap.
        String decodeEmojiStr = EmojiUtils.getDecodeEmojiStr(replyContent);//解码emoji
        if (!TextUtils.isEmpty(decodeEmojiStr)) {
            holder.mTvReplyContent.setVisibility(View.VISIBLE);
            holder.mTvReplyContent.setText(decodeEmojiStr);
        } else {
            holder.mTvReplyContent.setVisibility(View.GONE);
        }
        //回复内容附件
        ArrayList<FileDataModel> fileList = model.getFileList();
        if (fileList.size() > 0) {
            holder.mRecyclerViewAccessory.setVisibility(View.VISIBLE);
            // A fixed size is claimed because cell width is fixed, so changes to the grid's
            // contents do not make the grid re-measure itself.
            holder.mRecyclerViewAccessory.setHasFixedSize(true);
            final GridLayoutManager mGridLayout = new GridLayoutManager(mContext, 3);
            holder.mRecyclerViewAccessory.setLayoutManager(mGridLayout);
            // Cell width is the screen width minus a 66 dp margin, split over the 3 grid columns
            // with integer division. For example, if the margin comes to 198 px on a 1080 px
            // screen, each cell is (1080 - 198) / 3 = 294 px.
            int itemWidth = (ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 66)) / 3;
            DynamicFileAdapter adapter = new DynamicFileAdapter(mContext, fileList, itemWidth);
            //图片或者视频item响应事件
            // 文件响应事件
            adapter.setOnItemClickListener(itemClickListener);
            // A new attachment adapter is built on every bind, so a recycled row never keeps
            // another reply's files.
            holder.mRecyclerViewAccessory.setAdapter(adapter);
        } else {
            holder.mRecyclerViewAccessory.setVisibility(View.GONE);
        }
        //子回复
        ArrayList<CommentModel> commentList = model.getCommentList();
        if (commentList != null && commentList.size() > 0) {//有二级内容讨论
            holder.mRecyclerViewChildComment.setVisibility(View.VISIBLE);
            holder.mRecyclerViewChildComment.setLayoutManager(new LinearLayoutManager(mContext));
            DynamicChildCommentAdapter adapter = new DynamicChildCommentAdapter(mContext, commentList,
                    onChildCommentItemListener, model.getReplyId(), model.getAdderId());
            holder.mRecyclerViewChildComment.setAdapter(adapter);
        } else {
            holder.mRecyclerViewChildComment.setVisibility(View.GONE);
        }
        //回复数超过三条时显示"共有N条回复"，否则不显示
        int commentCount = model.getCommentCount();
        // Uses the model's total comment count, not the size of the loaded child list. For
        // example, a count of 3 hides the label, and a count of 5 shows it with 5 in the text.
        if (commentCount > 3) {
            holder.mTvChildCommentNum.setVisibility(View.VISIBLE);
            holder.mTvChildCommentNum.setText("共有" + commentCount + "条回复");
        } else {
            holder.mTvChildCommentNum.setVisibility(View.GONE);
            // The text is cleared as well, so a recycled row cannot briefly show an earlier
            // reply's count.
            holder.mTvChildCommentNum.setText("");
        }

        // Each bind attaches new handlers that capture this row's model, so a recycled holder
        // reports the reply it now shows.
        if (onReplyItemListener != null) {
            holder.mTvReplyContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onReplyItemListener.replyItemClick(view, model);
                    // Returning true consumes the long press, so releasing it does not also fire
                    // the text's click handler.
                    return true;
                }
            });
            holder.mTvGoodNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplyItemListener.replyItemGood(model);
                }
            });
        }
        //点击查看更多
        if (onReplySeeMoreListener != null) {
            holder.mTvChildCommentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplySeeMoreListener.replySeeMore(model.getReplyId(), model.getAdderId());
                }
            });

            // Tapping the reply text opens the same "see more" action as the count label, with the
            // same reply id and adder id.
            holder.mTvReplyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReplySeeMoreListener.replySeeMore(model.getReplyId(), model.getAdderId());
                }
            });
        }
    }

    /**
     * Callbacks for a long press on a reply's text (with the pressed view, for anchoring) and for
     * a tap on its like count.
     */
    public interface OnReplyItemListener {
        void replyItemClick(View view, DiscussReplyListModel model);

        void replyItemGood(DiscussReplyListModel model);

    }

    /**
     * 回复二级内容更多按钮响应事件
     */
    public interface OnReplySeeMoreListener {
        /**
         * Receives the id of the tapped reply and its adder id.
         */
        void replySeeMore(String replyId, String adderId);
    }
}
