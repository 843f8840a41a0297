/*
 * Shows blog posts as cards in a RecyclerView, each with a cover, title, date, author photo and
 * name, and view, like and comment counts. Tapping a card opens ClassBlogInfoActivity with the
 * blog ID and the card's position. changeCommentModel and changeGoodModel add a signed delta to
 * one card's counter and redraw it. removeGoodModel drops a card and rebinds the ones after it.
 */
package melvelor.teacher.beautifularticle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.beautifularticle.ClassBlogInfoActivity;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.BlogListModel;

import java.util.ArrayList;
import java.util.Date;

public class BlogItemAdapter extends RecyclerView.Adapter<BlogItemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Owned by this adapter: addModels copies into it instead of keeping the caller's list.
     */
    private ArrayList<BlogListModel> mModels;
    private onTemplateClickListener mListener;
    private Context mContext;

    public BlogItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mModels = new ArrayList<>();
        this.mContext = context;
    }

    public void addModels(ArrayList<BlogListModel> arrayList) {
        mModels.clear();
        mModels.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * commentNum is a delta, not a total. A stored 5 with -1 becomes 4. index must lie within
     * mModels or get throws.
     */
    public void changeCommentModel(int index, int commentNum) {
        BlogListModel model = mModels.get(index);
        model.setCommentNum(model.getCommentNum() + commentNum);
        // 更新view
        notifyItemChanged(index);
        // Also rebinds every card from index to the end, not only the changed one.
        notifyItemRangeChanged(index, mModels.size());
    }

    public void changeGoodModel(int index, int goodNum) {
        BlogListModel model = mModels.get(index);
        model.setGoodNum(model.getGoodNum() + goodNum);
        // 更新view
        notifyItemChanged(index);
        notifyItemRangeChanged(index, mModels.size());
    }

    /**
     * After removal, later cards move up one slot. Rebinding from index refreshes the position
     * each click listener captured, so blog_index stays right. For example, removing index 2 of 5
     * makes the old 3 and 4 rebind as 2 and 3.
     */
    public void removeGoodModel(int index) {
        // 更新数据集
        mModels.remove(index);
        // 更新view
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, mModels.size());
    }

    @NonNull
    @Override
    public BlogItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlogItemAdapter.ViewHolder(mInflater.inflate(R.layout.blog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int index) {
        final BlogListModel model = mModels.get(index);
        // A null or empty cover gets the default drawable; setting it on purpose keeps a recycled
        // card from showing the previous blog's image.
        if(model.getCoverImg() != null && model.getCoverImg().length() > 0) {
            ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), holder.mCoverImg);
        }else{
            holder.mCoverImg.setImageResource(R.drawable.blog_defaultcover);
        }
        holder.mTitle.setText(model.getTitle());
        // A null time gets empty text so a recycled card does not keep an old date. Otherwise only
        // the year-month-day part is parsed and shown.
        if (model.getAddTime() != null) {
            Date dAddDate = DateUtil.stringtoDate(model.getAddTime().replace("T", " "), "yyyy-MM-dd");
            String strDate = DateUtil.dateToString(dAddDate, "yyyy-MM-dd");
            holder.mDate.setText(strDate);
        } else {
            holder.mDate.setText("");
        }
        ImageLoaderEngine.getInstance().displayImage(model.getHeaderPhoto(), holder.mHeaderPhoto);
        holder.mAdderName.setText(model.getAdderName());
        holder.mViewNum.setText(String.valueOf(model.getViewNum()));
        holder.mGoodNum.setText(String.valueOf(model.getGoodNum()));
        holder.mCommentNum.setText(String.valueOf(model.getCommentNum()));
        // The listener captures this bind's model and index; the index is only correct until the
        // list shifts and the card is rebound.
        holder.mViewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ClassBlogInfoActivity.class);
                intent.putExtra("blog_id",model.getId());
                intent.putExtra("blog_index",index);
                // SINGLE_TOP reuses the detail activity if it is already on top of the stack
                // instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mModels != null ? mModels.size() : 0;
    }

    public void setOnClickListener(onTemplateClickListener listener) {
        this.mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCoverImg;
        private ImageView mHeaderPhoto;
        private TextView mTitle;
        private TextView mDate;
        private TextView mAdderName;
        private TextView mViewNum;
        private TextView mGoodNum;
        private TextView mCommentNum;
        private View mViewClick;

        public ViewHolder(View itemView) {
            super(itemView);
            mCoverImg = itemView.findViewById(R.id.class_blog_coverImg);
            mHeaderPhoto = itemView.findViewById(R.id.blog_img_header_photo);
            mTitle = itemView.findViewById(R.id.blog_title);
            mDate = itemView.findViewById(R.id.blog_date);
            mAdderName = itemView.findViewById(R.id.tv_adder_name);
            mViewNum = itemView.findViewById(R.id.blog_view_num);
            mGoodNum = itemView.findViewById(R.id.blog_good_num);
            mCommentNum = itemView.findViewById(R.id.blog_comment_num);
            mViewClick = itemView.findViewById(R.id.img_class_blog_layer);
        }
    }

    private interface onTemplateClickListener {
        void templateClick(View v, BlogListModel item);
    }
}
