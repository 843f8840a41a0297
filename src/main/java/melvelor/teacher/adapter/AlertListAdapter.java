/*
 * Lists alerts, each with the sender's photo and name, a shortened time, collapsible emoji-decoded
 * content, and a preview of the related item's photo and text. The adapter owns its list, created
 * empty in the constructor. addModels replaces its contents and removeModel deletes entries by
 * alert id; both notify the view. getView recycles cells through a holder, rebinding every part
 * and hiding any part whose data is null or empty.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.txt.EmojiUtils;

import melvelor.teacher.R;
import melvelor.teacher.alert.mvp.model.AlertModel;
import melvelor.teacher.common.CollapsibleTextView;
import melvelor.teacher.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class AlertListAdapter extends BaseAdapter {
    ArrayList<AlertModel> list;
    Context mContext;

    public AlertListAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list after clearing it, so the caller's list is never held. An
     * empty addList leaves the adapter empty.
     */
    public void addModels(ArrayList<AlertModel> addList) {
        this.list.clear();
        this.list.addAll(addList);
        this.notifyDataSetChanged();
    }

    /**
     * Compares with alertId.equals, so a null alertId throws once the list has entries. Notifies
     * even when nothing matched.
     */
    public void removeModel(String alertId) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (alertId.equals(list.get(i).getAlertId())) {
                    list.remove(i);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts 0 if the list is null, though the constructor always creates one.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with false applies its layout params without attaching the view;
            // the list view adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.alert_list_item, parent, false);
            holder.imgHeader = (ImageView) convertView.findViewById(R.id.alert_list_item_header);
            holder.tvName = (TextView) convertView.findViewById(R.id.alert_list_item_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.alert_list_item_date);
            holder.tvContent = (CollapsibleTextView) convertView.findViewById(R.id.alert_list_item_content);
            holder.imgDynamic = (ImageView) convertView.findViewById(R.id.img_alert_list_item_dynamic);
            holder.tvDynamic = (TextView) convertView.findViewById(R.id.tv_alert_list_item_dynamic);
            holder.rtDynamic = (RelativeLayout) convertView.findViewById(R.id.rt_alert_list_item_dynamic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlertModel model = list.get(position);
        ImageLoaderEngine.getInstance().displayImage(model.getSenderPhoto(), holder.imgHeader);
        holder.tvName.setText(model.getSenderName());
        // Swaps the T separator for a space, parses the result as yyyy-MM-dd HH:mm:ss, and
        // reformats it as MM-dd HH:mm, dropping year and seconds. A null alert date throws at the
        // replace call.
        String dateStr = model.getAlertDate().replace("T", " ");
        Date date = DateUtil.stringtoDate(dateStr, "yyyy-MM-dd HH:mm:ss");
        String dateStrs = DateUtil.dateToString(date, "MM-dd HH:mm");
        holder.tvDate.setText(dateStrs);
        // Content is shown only when non-empty and is decoded through EmojiUtils before it reaches
        // the collapsible view.
        if (model.getAlertContent() != null && !model.getAlertContent().isEmpty()) {
            holder.tvContent.setDesc(EmojiUtils.getDecodeEmojiStr(model.getAlertContent()));
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);

        }
        // Photo and text are each hidden when missing, and because every bind sets visibility
        // again, a recycled cell does not keep the previous alert's preview.
        if (model.getMainPhoto() != null && !model.getMainPhoto().isEmpty()) {
            holder.imgDynamic.setVisibility(View.VISIBLE);
            ImageLoaderEngine.getInstance().displayImage(model.getMainPhoto(), holder.imgDynamic);
        } else {
            holder.imgDynamic.setVisibility(View.GONE);
        }
        if (model.getMainContent() != null && !model.getMainContent().isEmpty()) {
            holder.tvDynamic.setVisibility(View.VISIBLE);
            holder.tvDynamic.setText(model.getMainContent());
        } else {
            holder.tvDynamic.setVisibility(View.GONE);

        }
        // The preview block is visible only when both the main photo and the main text are
        // non-empty; with just one of them it is hidden.
        if ((model.getMainPhoto() != null) && (!model.getMainPhoto().isEmpty()) && (model.getMainContent() != null) && (!model.getMainContent().isEmpty()))
            holder.rtDynamic.setVisibility(View.VISIBLE);
        else
            holder.rtDynamic.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the views found when a cell is inflated, so recycled cells skip the lookups.
     */
    static class ViewHolder {
        ImageView imgHeader;
        TextView tvName;
        TextView tvDate;
        CollapsibleTextView tvContent;
        TextView tvDynamic;
        ImageView imgDynamic;
        RelativeLayout rtDynamic;
    }
}
