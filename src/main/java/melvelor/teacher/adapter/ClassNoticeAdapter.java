/*
 * Feeds a list view with class notices. loadList swaps in the whole notice collection, and
 * getCount and getItem read from it by position. getView binds one notice's sender name, display
 * time, content and class name onto a row, reusing rows through a holder kept in the view tag.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.teacherService.ClassNoticeModel;
import melvelor.teacher.teacherService.VectorClassNoticeModel;

public class ClassNoticeAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Starts as an empty collection so getCount returns 0 before loadList is called.
     */
    VectorClassNoticeModel noticeModels;
    int line = 0;
    int mposition = 0;
    Handler handler;
    String noticeId;

    public ClassNoticeAdapter(Context iContext) {
        mContext = iContext;
        noticeModels = new VectorClassNoticeModel();
    }

    public void loadList(VectorClassNoticeModel iNoticeModels) {
        // Keeps the caller's collection itself, not a copy, and does not notify observers, so the
        // caller must request a redraw.
        noticeModels = iNoticeModels;
    }

    @Override
    public int getCount() {
        return noticeModels.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse: inflate one and cache its four
        // text views in a holder stored as the view's tag, so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.class_notice_item, parent, false);
            holder.tvTeacherName = (TextView) convertView
                    .findViewById(R.id.tv_notice_teacher_name);
            holder.tvDate = (TextView) convertView
                    .findViewById(R.id.tv_class_notice_Date);
            holder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_class_notice_content);
            holder.tvClass = (TextView) convertView
                    .findViewById(R.id.tv_class_notice_class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassNoticeModel model = noticeModels.get(position);

        // All four fields are set on each call, overwriting whatever a recycled row showed before.
        holder.tvTeacherName.setText(model.senderName);
        holder.tvDate.setText(model.showTime);
        holder.tvContent.setText(model.content);
        holder.tvClass.setText(model.classNameField);

        return convertView;
    }

    private class ViewHolder {
        public TextView tvTeacherName;
        public TextView tvDate;
        public TextView tvContent;
        public TextView tvClass;
    }
}
