/*
 * Fills the vote cells of a grid. Each VoteListModel shows a cover image, an author name and
 * either a rating bar or a cover mask. Whether the bar appears depends on showContent. Its text
 * picks the icon and background: "未支持" is checked before "支持" because it contains that word, and
 * "分数" is checked last. Non-empty text that matches none of them keeps the default dark background
 * and leaves the icon as it is. A tap reports the whole item list with the bound position. The
 * holder sizes every cell and its cover to a third of the screen width minus 20, which fits the
 * three-column grid used by OneVoteAdapter.
 */
package melvelor.teacher.choose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.choose.model.VoteListModel;
import melvelor.teacher.common.utils.ScreenUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 投票列表适配器
 */
public class VoteListAdapter extends BaseAdapter<VoteListModel, VoteListAdapter.ViewHolder> {

    /**
     * Kept for the holder, which sizes each cell from the screen width.
     */
    private Context context;

    /**
     * Stays null when the two-argument constructor is used, and then cells get no click handler.
     */
    private OnVoteItemClickListener onVoteItemClickListener;

    public VoteListAdapter(Context mContext, ArrayList<VoteListModel> mds) {
        super(mContext, mds);
        this.context = mContext;
    }

    public VoteListAdapter(Context mContext, ArrayList<VoteListModel> mds, OnVoteItemClickListener onVoteItemClickListener) {
        super(mContext, mds);
        this.context = mContext;
        this.onVoteItemClickListener = onVoteItemClickListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_choose_vote_item, parent, false), context);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, VoteListModel item) {
        // 业务逻辑，具体情况进行分析与赋值
        // 封面
        ImageLoaderEngine.getInstance().displayImage(item.getHeadPhoto(), holder.mImgVoteCover);
        // 作者名字
        holder.mTxtAuthorName.setText(item.getPersonName());
        // 评级
        String showContent = item.getShowContent();
        if (!TextUtils.isEmpty(showContent)) {
            // 有评级内容时显示星级栏
            holder.reStarBar.setVisibility(View.VISIBLE);
            holder.mImgMask.setVisibility(View.GONE);
            holder.txtStar.setText(showContent);
            // Default background, overwritten by the matching branch below.
            holder.reStarBar.setBackgroundColor(Color.parseColor("#343B4A"));
            Drawable drawable1;
            // "未支持" must be tested before "支持", since text containing it also contains "支持" and
            // would otherwise get the full star.
            if (showContent.contains("未支持")) {
                // From API 21 the two-argument getDrawable is used with a null theme; older
                // versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.star_un_full, null);
                } else {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.star_un_full);
                }
                // setCompoundDrawables draws each drawable at the bounds already set, so the
                // bounds are set first to the drawable's minimum size.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.txtStar.setCompoundDrawables(drawable1, null, null, null);
                holder.reStarBar.setBackgroundColor(Color.parseColor("#ff2e3647"));
            } else if (showContent.contains("支持")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.star_full, null);
                } else {
                    drawable1 = mContext.getResources().getDrawable(R.drawable.star_full);
                }
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.txtStar.setCompoundDrawables(drawable1, null, null, null);
                holder.reStarBar.setBackgroundColor(Color.parseColor("#ff0e460e"));
            } else if (showContent.contains("分数")) {
                holder.reStarBar.setBackgroundColor(Color.parseColor("#ff07717a"));
                // Clears any star icon that a reused holder kept from an earlier item.
                holder.txtStar.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // With no rating text the mask covers the image and the bar is hidden.
            holder.mImgMask.setVisibility(View.VISIBLE);
            holder.reStarBar.setVisibility(View.GONE);
        }

        if (onVoteItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the full list and the position bound to this cell, so the
                    // receiver can index into the list itself.
                    onVoteItemClickListener.voteItemClick(getMds(), position);
                }
            });
        }

    }

    public interface OnVoteItemClickListener {
        /**
         * The list comes from getMds, and position is the cell's index within it.
         */
        void voteItemClick(ArrayList<VoteListModel> voteListModels, int position);
    }

    /**
     * Holds the views of one cell and fixes its size once, when the view is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        // 当前view
        private View view;
        // 头像
        private ImageView mImgVoteCover;
        // 头像覆盖图
        private ImageView mImgMask;
        // 作者名称
        private TextView mTxtAuthorName;
        // 点赞星级整体
        private RelativeLayout reStarBar;
        // 点赞星级显示
        private TextView txtStar;


        ViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            view = itemView;
            mImgVoteCover = view.findViewById(R.id.img_vote_cover);
            mTxtAuthorName = view.findViewById(R.id.txt_author_name);
            reStarBar = view.findViewById(R.id.re_star_bar);
            txtStar = view.findViewById(R.id.txt_star);
            mImgMask = view.findViewById(R.id.img_mask);
            // The layout params exist because the view was inflated against its parent. Integer
            // division is used; for a screen width of 1080 the cell is 1080 / 3 - 20 = 340 wide.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(mContext) / 3 - 20;
            view.setLayoutParams(params);
            // The cover is made square at the same size as the cell width, for example 340 by 340.
            ViewGroup.LayoutParams paramsImg = mImgVoteCover.getLayoutParams();
            paramsImg.width = ScreenUtils.getScreenWidth(mContext) / 3 - 20;
            paramsImg.height = ScreenUtils.getScreenWidth(mContext) / 3 - 20;
            mImgVoteCover.setLayoutParams(paramsImg);
        }
    }
}
