/*
 * Shows a list of daily attendance entries, each with a month/day date and the morning and
 * afternoon start and end times. loadList swaps in new data and clearList empties it; both trigger
 * a redraw. getView parses each entry's attend date string to build the date label.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.AttendInfoModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeacherSignInfoAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<AttendInfoModel> list;

    public TeacherSignInfoAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    /**
     * 数据加载
     */
    public void loadList(List<AttendInfoModel> data) {
        // data must be an ArrayList or null, or the cast throws. The list is kept, not copied, so
        // a later clearList empties the caller's list too.
        list = (ArrayList<AttendInfoModel>) data;
        //刷新ListView
        notifyDataSetChanged();
    }

    /**
     * 清空列表
     */
    public void clearList() {
        if (list != null) {
            list.clear();
        }
        //刷新ListView
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public AttendInfoModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder h;
        //判断convertView是否为空以及是否为缓存，优化listView
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_teacher_sign_in_info_item, null);
            //初始化组件
            h.tvAfterWork = (TextView) convertView.findViewById(R.id.activity_teacher_sign_in_info_item_after_work_tv);
            h.tvDate = (TextView) convertView.findViewById(R.id.activity_teacher_sign_in_info_item_date_tv);
            h.tvAtWork= (TextView) convertView.findViewById(R.id.activity_teacher_sign_in_info_item_at_work_tv);
            //将能够帮助我们找到该视图的标签给这个视图
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        final AttendInfoModel model = getItem(position);

        // The T separator is replaced by a space so a string in the form yyyy-MM-ddTHH:mm:ss fits
        // the yyyy-MM-dd HH:mm:ss pattern.
        Date date = DateUtil.stringtoDate(model.getAttendDate().replace("T", " "), "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String month;
        String day;
        // Calendar.MONTH counts from 0, hence the +1. Values below 10 get a leading zero: month
        // index 2 becomes 03 and day 5 becomes 05, giving the label 03/05.
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            month = "" + (calendar.get(Calendar.MONTH) + 1);
        }
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        }

        h.tvDate.setText(month + "/" + day);
        // Start and end strings are shown as the model returns them, joined by a dash, with no
        // parsing or formatting.
        h.tvAtWork.setText(model.getAMStartTime() + " — " + model.getAMEndTime());
        h.tvAfterWork.setText(model.getPMStartTime() + " — " + model.getPMEndTime());

        return convertView;
    }

    class ViewHolder {
       TextView tvMsg, tvDate, tvAtWork, tvAfterWork;
    }
}
