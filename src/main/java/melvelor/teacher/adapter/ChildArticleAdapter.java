/*
 * Lists articles with the publisher's avatar, name, date, title, body text, comment count and like
 * count. The list is handed in at construction and kept by reference, so any change the caller
 * makes to it appears once the adapter is told to redraw. Each row is built once with its views
 * cached in a holder. Every bind fills all displayed text from the model at that position.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.model.ChildArticleModel;

import java.util.ArrayList;

public class ChildArticleAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Must not be null, since getCount calls size on it directly.
     */
    ArrayList<ChildArticleModel> mArticleModels;

    public ChildArticleAdapter(Context context, ArrayList<ChildArticleModel> models) {
        mContext = context;
        // No copy is made, so the adapter and its caller share this list.
        mArticleModels = models;
    }

    @Override
    public int getCount() {
        return mArticleModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mArticleModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_article_item, parent, false);
            holder.imgHeader = (ImageView) convertView.findViewById(R.id.child_article_item_imgheader);
            holder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_child_article_UserName);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_child_article_Date);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_child_article_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_child_article_content);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_child_article_delete);
            holder.llGood = (LinearLayout) convertView.findViewById(R.id.ll_child_article_good);
            holder.llComment = (LinearLayout) convertView.findViewById(R.id.ll_child_article_comment);
            holder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_child_article_commentCount);
            holder.tvGoodCount = (TextView) convertView.findViewById(R.id.tv_child_article_goodCount);
            holder.imgSysFlag = (ImageView) convertView.findViewById(R.id.child_article_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChildArticleModel model = mArticleModels.get(position);
        // Loads the avatar path into the header view cropped to a circle; a new loader object is
        // created on each bind.
        MelvelorImageLoader imageLoader = new MelvelorImageLoader(model.getImgHeadPath(), holder.imgHeader);
        imageLoader.SetDiaplayCircularImage();
        holder.tvTeacherName.setText(model.getPublisher());
        // The date is shown exactly as the model returns it, with no formatting here.
        holder.tvDate.setText(model.getDate());
        holder.tvTitle.setText(model.getArtitleTitle());
        holder.tvContent.setText(model.getArtitleCotent());
        // The counts are wrapped in label text, e.g. 3 comments and 5 likes show as 评论(3) and
        // 赞(5).
        holder.tvCommentCount.setText("评论(" + model.getCommentCount() + ")");
        holder.tvGoodCount.setText("赞(" + model.getGoodCount() + ")");
        return convertView;
    }

    /**
     * Caches the row's views in its tag so scrolling reuses them instead of searching the layout
     * again.
     */
    private class ViewHolder {
        public ImageView imgHeader;
        public TextView tvTeacherName;
        public TextView tvDate;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvDelete;
        public LinearLayout llGood;
        public LinearLayout llComment;
        public ImageView imgSysFlag;
        public TextView tvCommentCount;
        public TextView tvGoodCount;
    }
}
