/*
 * Binds a list of alert models to the rows of a list view, one row per alert, showing its date,
 * its text and an unread badge. Rows are recycled, and a holder stored in each row's tag caches
 * its child views. loadList swaps the backing list without calling notifyDataSetChanged, so the
 * list only redraws when something else triggers that.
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
import melvelor.teacher.teacherService.AlertModel;
import melvelor.teacher.teacherService.VectorAlertModel;

public class NewsAdapter extends BaseAdapter {

    Context mContext;
    VectorAlertModel listModels;

    public NewsAdapter(Context context) {
        this.mContext = context;
        // Starts with an empty list so getCount returns 0 until loadList is called.
        listModels = new VectorAlertModel();
    }

    public void loadList(VectorAlertModel iModel) {
        listModels = iModel;
    }

    @Override
    public int getCount() {
        return listModels.size();
    }

    @Override
    public Object getItem(int position) {
        return listModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when loadList swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; later binds reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_new_item, parent, false);
            holder.imgNewHead = (ImageView) convertView.findViewById(R.id.img_news_head);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_news_date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_news_content);
            holder.tvUnReadNum = (TextView) convertView.findViewById(R.id.news_BadgeView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlertModel alertModel = listModels.get(position);
        // An isRead of 0 shows the badge with a fixed "1", and any other value hides it; both
        // branches set visibility because a recycled row may still show the previous alert's
        // badge.
        if (alertModel.isRead==0){
            holder.tvUnReadNum.setVisibility(View.VISIBLE);
            holder.tvUnReadNum.setText("1");
        }else
            holder.tvUnReadNum.setVisibility(View.GONE);

        String date = alertModel.addDate;
        // Every "T" becomes a space, so an ISO-style timestamp such as dateTtime is shown as date
        // time.
        date = date.replace("T", " ");
        holder.tvDate.setText(date);
        holder.tvContent.setText(alertModel.alertContent);
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        ImageView imgNewHead;
        TextView tvDate, tvContent,tvUnReadNum;
    }
}
