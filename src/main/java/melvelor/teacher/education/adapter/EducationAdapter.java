/*
 * A ListView adapter in which position 0 is drawn as a banner row and every later position as an
 * article row. Both row types read the same NewsListModel list. getView inflates a layout and
 * keeps its holder as the view tag when nothing is recycled, and otherwise reads the holder back
 * from the tag. getItemViewType and getViewTypeCount make the ListView recycle only views of the
 * same type, so the tag cast matches the layout.
 */
package melvelor.teacher.education.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.viewholder.EducationViewHolder;
import melvelor.teacher.viewholder.RotationViewHolder;

import java.util.ArrayList;

/**
 * 杏坛中使用的适配器
 */
public class EducationAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<NewsListModel> list;
    private static final int TYPE_BNNER = 0;// 广告轮播
    private static final int TYPE_CONTENT = 1; // 正常的条目类型

    public EducationAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<NewsListModel>();
    }

    /**
     * The contents are copied into the adapter's own list, so later changes to the caller's list
     * do not show until the next call.
     */
    public void setModels(ArrayList<NewsListModel> lists) {
        list.clear();
        list.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * 点评论后，修改数据模型中的评论数量
     */
    public void changeCommentNumModel(String aId, int commentCount) {
        // Only the first matching item is updated, and no notify call is made, so the new count
        // appears when that row is next bound.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNewsId().equals(aId)) {
                list.get(i).setCommentNum(commentCount);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回多布局 type
     */
    @Override
    public int getItemViewType(int position) {
        // With five models, model 0 fills the banner and models 1 to 4 become article rows.
        return position == 0 ? TYPE_BNNER : TYPE_CONTENT;
    }

    /**
     * 多布局的个数
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RotationViewHolder bannerViewHolder = null;
        EducationViewHolder viewHolder = null;

        //获得布局类型
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == TYPE_BNNER) {
                // 广告轮播布局
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_article_banner, null);
                bannerViewHolder = new RotationViewHolder(view, mContext);
                view.setTag(bannerViewHolder);
            } else if (type == TYPE_CONTENT) {
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_article_item, null);
                viewHolder = new EducationViewHolder(view);
                view.setTag(viewHolder);

            }
        } else {
            if (type == TYPE_BNNER) {
                // 获取广告轮播的ViewHolder
                bannerViewHolder = (RotationViewHolder) view.getTag();
            } else if (type == TYPE_CONTENT) {// TYPE_CONTENT
                viewHolder = (EducationViewHolder) view.getTag();
            }
        }

        // The banner row also receives a model: the one at position 0.
        NewsListModel model = list.get(position);
        // 两种布局只会加载其中一个，所以会有一个 ViewHolder 为 null
        if (viewHolder != null) {
            viewHolder.setData(model);
        }
        if (bannerViewHolder != null) {
            bannerViewHolder.setData(model);
        }

        return view;
    }
}
