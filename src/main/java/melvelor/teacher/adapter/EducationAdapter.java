/*
 * Shows article cards with a title, a summary and a rounded cover image. Unlike an adapter that
 * keeps the caller's list, loadList clears the adapter's own collection and copies the given
 * articles into it, so later changes to the caller's collection do not reach the list.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.teacherService.ArticleListModel;
import melvelor.teacher.teacherService.VectorArticleListModel;

public class EducationAdapter extends BaseAdapter {
    Context mContext;
    VectorArticleListModel listModel;

    public EducationAdapter(Context iContext) {
        mContext = iContext;
        // The adapter owns this collection for its whole life; loadList refills it in place.
        listModel = new VectorArticleListModel();
    }

    public void loadList(VectorArticleListModel iListModel) {
        // Clearing first makes loadList replace the contents rather than append to them.
        listModel.clear();
        listModel.addAll(iListModel);
    }

    @Override
    public int getCount() {
        return listModel.size();
    }

    @Override
    public Object getItem(int position) {
        return listModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            // Inflated with no parent, so the layout parameters set on the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_parenting_item, null);
            hodler.tvArticleTitle = (TextView) convertView.findViewById(R.id.activity_article_item_title_tv);
            hodler.tvArticleSummary = (TextView) convertView.findViewById(R.id.activity_article_item_summary_tv);
            hodler.imgCover = (ImageView) convertView.findViewById(R.id.activity_article_item_img);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        ArticleListModel articleListModel = listModel.get(position);
        // Title and summary are set on every bind, overwriting what a recycled row showed.
        hodler.tvArticleTitle.setText(articleListModel.title);
        hodler.tvArticleSummary.setText(articleListModel.summary);
        // A new loader is created on each bind, drawing the article thumbnail into the cover view.
        MelvelorImageLoader imageLoader=new MelvelorImageLoader(articleListModel.thumbnail,hodler.imgCover);
        imageLoader.SetDisplayRoundImage(3);
        return convertView;
    }

    class ViewHodler {
        TextView tvArticleTitle;
        TextView tvArticleSummary;
        ImageView imgCover;
    }


}
