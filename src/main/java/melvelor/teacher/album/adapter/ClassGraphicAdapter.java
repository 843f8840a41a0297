/*
 * Lists class blog posts (图文) in a RecyclerView. Each row shows a cover (or a default cover), the
 * title, the posting day, the poster's round avatar, and the view, like and comment counts.
 * Tapping the overlay view opens ClassBlogInfoActivity for that post. The row index sent to that
 * activity is the same pos that changeGoodModel, changeCommentModel and removeGoodModel take, so
 * counts can be adjusted in place in the inherited mds list. Each of those methods changes mds
 * first and then notifies from pos to the end of the list.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.beautifularticle.ClassBlogInfoActivity;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.BlogListModel;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 相册 -- 图文 列表适配器。
 */

public class ClassGraphicAdapter extends BaseAdapter<BlogListModel, ClassGraphicAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.blog_item, viewGroup, false)
        );
    }

    public ClassGraphicAdapter(Context context) {
        super(context);
    }

    /**
     * 改变 item 的 评论信息
     */
    public void changeCommentModel(int pos, int newCount)
    {
        //获取 评论数量 重新赋值
        BlogListModel curBlogModel = mds.get(pos);
        // newCount is a delta added to the stored count, not a replacement: a post with 3 comments
        // and newCount 1 becomes 4, and a negative delta lowers it. pos must be a valid index into
        // mds.
        curBlogModel.setCommentNum(curBlogModel.getCommentNum() + newCount);

        notifyItemChanged(pos);
        // Besides pos itself, every row after it is rebound as well.
        notifyItemRangeChanged(pos, getItemCount());
    }

    /**
     * 改变 item 的点赞信息
     *
     * @param pos ：当前修改的 item 位置
     * @param newGood ：点赞数量的变化值
     */
    public void changeGoodModel(int pos, int newGood)
    {
        //获取 点赞数量 重新赋值
        BlogListModel curBlogModel = mds.get(pos);
        // Same delta rule as for comments: 10 likes with newGood -1 becomes 9.
        curBlogModel.setGoodNum(curBlogModel.getGoodNum() + newGood);

        notifyItemChanged(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }

    /**
     * 删除指定的 Item
     *
     * @param pos 删除的 item 下标
     */
    public void removeGoodModel(int pos)
    {
        // Removing shifts every later row down by one index.
        mds.remove(pos);

        notifyItemRemoved(pos);
        // Rows from pos onward are rebound because each row's click listener captures its
        // bind-time position for blog_index. Without this, a row after the removed one would still
        // send its old index.
        notifyItemRangeChanged(pos, getItemCount());
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, BlogListModel model) {
        //设置是否有封面
        if (model.getCoverImg() != null && model.getCoverImg().length() > 0) {
            //加载封面图
            ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), holder.mCoverImg);
        } else {
            // A null or empty cover URL falls back to the bundled default cover drawable.
            holder.mCoverImg.setImageResource(R.drawable.blog_defaultcover);
        }
        holder.mTitle.setText(model.getTitle());

        if (null != model.getAddTime())
        {
            // The T between date and time is replaced by a space, and the text then goes through
            // DateUtil with the day-only pattern yyyy-MM-dd so the row shows just the day.
            String curDate = model.getAddTime().replace("T", " ");
            String format = "yyyy-MM-dd";
            Date mDate = DateUtil.stringtoDate(curDate, format);
            String outData = DateUtil.dateToString(mDate, format);
            holder.mDate.setText(outData);
        }
        else
        {
            // Cleared explicitly so a recycled row does not keep the previous post's date.
            holder.mDate.setText("");
        }

        //加载头像
        ImageLoaderEngine.getInstance().displayCircularImage(model.getHeaderPhoto(), holder.mHeaderPhoto);

        //设置 发布人
        holder.mAdderName.setText(model.getAdderName());

        //设置浏览量、点赞量、评论量的数量
        holder.mViewNum.setText("" + model. getViewNum());
        // As with the view count above, concatenating with an empty string turns each number into
        // text; passing an int straight to setText would be treated as a string resource id.
        holder.mGoodNum.setText("" + model. getGoodNum());
        holder.mCommentNum.setText("" + model. getCommentNum());

        holder.mViewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转到详情。
                Intent it = new Intent(mContext, ClassBlogInfoActivity.class);
                it.putExtra("blog_id", model.getId());

                //设置点赞、评论数量使用
                it.putExtra("blog_index", position);

                // SINGLE_TOP reuses the detail activity if it is already on top of the task
                // instead of stacking a second copy.
                it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                mContext.startActivity(it);
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView mCoverImg;
        ImageView mHeaderPhoto;
        TextView mTitle;
        TextView mDate;
        TextView mAdderName;

        TextView mViewNum;
        TextView mGoodNum;
        TextView mCommentNum;

        View mViewClick;

        ViewHolder(View view)
        {
            super(view);

            mCoverImg = view.findViewById(R.id.class_blog_coverImg);
            mHeaderPhoto = view.findViewById(R.id.blog_img_header_photo);
            mTitle = view.findViewById(R.id.blog_title);
            mDate = view.findViewById(R.id.blog_date);
            mAdderName = view.findViewById(R.id.tv_adder_name);

            mViewNum = view.findViewById(R.id.blog_view_num);
            mGoodNum = view.findViewById(R.id.blog_good_num);
            mCommentNum = view.findViewById(R.id.blog_comment_num);

            // The click target is this overlay view rather than the whole item, so only taps on it
            // open the detail page.
            mViewClick = view.findViewById(R.id.img_class_blog_layer);
        }
    }
}
