/*
 * Shows comments in a RecyclerView. Each row has the sender photo, name, date and emoji-decoded
 * content. When a comment has child comments, the row also gets a nested reply list built with
 * ReplyCommentAdapter. addModels replaces the whole list and redraws it. A tap on a row passes
 * that comment to the OnCommentClickListener, which is read at click time, so it can be set or
 * changed after rows are bound.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.txt.EmojiUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.model.CommentModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ActivityCommentAdapter extends RecyclerView.Adapter<ActivityCommentAdapter.ViewHolder> {

    /**
     * Created empty in the constructor and changed only through addModels, so it is never null.
     */
    private ArrayList<CommentModel> mModels;
    private OnCommentClickListener mOnCommentClickListener;

    /**
     * Used to build the layout manager and reply adapter for each nested reply list.
     */
    private Context mContext;

    public ActivityCommentAdapter(Context context) {
        mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * Clears and refills the adapter's own list rather than keeping the argument. ArrayList.addAll
     * throws NullPointerException on a null argument, so callers must pass a list.
     */
    public void addModels(ArrayList<CommentModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row, so later binds of a recycled row reuse the
     * references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewPlus mCommentHeaderPhoto;
        TextView mTvCommentName;
        TextView mTvCommentDate;
        TextView mTvCommentContent;
        LinearLayout mLlChildComment;
        RecyclerView mChildCommentRecyclerView;
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mCommentHeaderPhoto = (ImageViewPlus) view.findViewById(R.id.comment_header_photo);
            mTvCommentName = (TextView) view.findViewById(R.id.tv_comment_name);
            mTvCommentDate = (TextView) view.findViewById(R.id.tv_comment_date);
            mTvCommentContent = (TextView) view.findViewById(R.id.tv_comment_content);
            mChildCommentRecyclerView = (RecyclerView) view.findViewById(R.id.child_comment_recycler_view);
            mLlChildComment = (LinearLayout) view.findViewById(R.id.ll_child_comment);
            llItem = (LinearLayout) view.findViewById(R.id.ll_comment);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final CommentModel model = mModels.get(position);
        // A null entry skips all binding for that position.
        if (model != null) {
            ImageLoaderEngine.getInstance().displayImage(model.getSenderPhoto(), holder.mCommentHeaderPhoto);
            holder.mTvCommentName.setText(model.getSenderName());
            holder.mTvCommentDate.setText(model.getAddDate());
            // Content is emoji-decoded before display. Empty content clears the text.
            if (!TextUtils.isEmpty(model.getContent())) {
                holder.mTvCommentContent.setText(EmojiUtils.getDecodeEmojiStr(model.getContent()));
            } else {
                holder.mTvCommentContent.setText("");
            }
            // Each bind with replies creates a new layout manager and ReplyCommentAdapter, so a
            // recycled row never shows an earlier comment's replies. Comments with a null or empty
            // reply list hide the whole reply block with GONE.
            if (model.getChildComment() != null && model.getChildComment().size() > 0) {
                holder.mLlChildComment.setVisibility(View.VISIBLE);
                holder.mChildCommentRecyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.mChildCommentRecyclerView.setLayoutManager(layoutManager);
                ReplyCommentAdapter adapter = new ReplyCommentAdapter(mContext);
                adapter.addModels(model.getChildComment());
                holder.mChildCommentRecyclerView.setAdapter(adapter);
            } else {
                holder.mLlChildComment.setVisibility(View.GONE);
            }
            // The anonymous listener captures this position's model, so a tap reports the comment
            // that was bound, even after the row is recycled and bound again.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnCommentClickListener != null) {
                        mOnCommentClickListener.commentItemClick(model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Gives the number of held comments, or 0 before addModels supplies any.
        if (mModels != null) {
            return mModels.size();
        }
        return 0;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.mOnCommentClickListener = onCommentClickListener;
    }

    /**
     * Callback that receives the tapped comment.
     */
    public interface OnCommentClickListener {
        void commentItemClick(CommentModel model);
    }

}
