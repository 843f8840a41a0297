/*
 * Supplies rows for a list of NewsListModel items with two layouts: position 0 is a banner row
 * bound by RotationViewHodler, and every other position is an article row bound by
 * EducationViewHolder. Each holder receives the model at its own position. setModels replaces the
 * contents and refreshes the list, while changeCommentNumModel edits one item's comment count in
 * place.
 */
package melvelor.teacher.education;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.viewholder.EducationViewHolder;
import melvelor.teacher.viewholder.RotationViewHodler;

import java.util.ArrayList;

public class EducationAdapter extends BaseAdapter {

    private static final int TYPE_BNNER = 0;
    private static final int TYPE_CONTENT = 1;

    Context mContext;
    ArrayList<NewsListModel> list;

    /**
     * Copies the given items into the adapter's own list, then redraws.
     */
    public void setModels(ArrayList<NewsListModel> models) {
        list.clear();
        list.addAll(models);
        notifyDataSetChanged();
    }

    public EducationAdapter(Context context) {
        mContext = context;
        list = new ArrayList<NewsListModel>();
    }

    /**
     * Updates only the first item whose newsId matches. It does not call notifyDataSetChanged, so
     * the change shows once the list is next redrawn or notified.
     */
    public void changeCommentNumModel(String newsId,int commentNum){
        for (int i = 0;i < list.size();i++){
            if(list.get(i).getNewsId().equals(newsId)){
                list.get(i).setCommentNum(commentNum);
                break;
            }
        }
    }
    @Override
    public int getViewTypeCount() {
        // Two view types let ListView recycle banner and article views separately, so a recycled
        // view always carries the matching holder.
        return 2;
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across setModels.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The banner type depends only on position, so the first model in the list is always
        // handed to the banner holder.
        if (position == 0) {
            return TYPE_BNNER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        int type = getItemViewType(position);

        View view = convertView;

        EducationViewHolder viewHolder = null;
        RotationViewHodler viewHodler = null;

        if (convertView == null) {

            if (type == TYPE_BNNER) {
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_article_banner, null);
                viewHodler = new RotationViewHodler(view, mContext);
                view.setTag(viewHodler);
            } else if (type == TYPE_CONTENT) {
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_article_item, null);
                viewHolder = new EducationViewHolder(view);
                view.setTag(viewHolder);
            }

        } else {
            // The cast is valid because convertView comes from the recycling pool for this same
            // view type.
            if (type == TYPE_BNNER) {
                viewHodler = (RotationViewHodler) convertView.getTag();
            } else if (type == TYPE_CONTENT) {
                viewHolder = (EducationViewHolder) convertView.getTag();
            }
        }

        NewsListModel model = list.get(position);

        // Exactly one holder is non-null, depending on the row type.
        if (viewHolder != null) {
            viewHolder.setData(model);
        }
        if (viewHodler != null) {
            viewHodler.setData(model);
        }

        return view;
    }

}
