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
import melvelor.teacher.teacherService.CommunicationListModel;
import melvelor.teacher.teacherService.VectorCommunicationListModel;

/**
 * Lists private letter conversations: student photo, name, last message, its time and an unread
 * badge.
 */
public class LetterAdapter extends BaseAdapter {
    Context mContext;
    VectorCommunicationListModel listModels;

    public LetterAdapter(Context iContext) {
        mContext = iContext;
        listModels = new VectorCommunicationListModel();

    }

    public void loadList(VectorCommunicationListModel iListModels) {
        // Keeps the caller's vector itself. The caller has to call notifyDataSetChanged.
        listModels = iListModels;
    }

    /**
     * Replaces the entry at index while keeping every other row's position. For example, index 2
     * in a list of 5 swaps that one entry and the size stays 5. The index must be an existing
     * position.
     */
    public void loadModel(CommunicationListModel iListModel, int index) {
        listModels.remove(index);
        listModels.add(index, iListModel);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.private_letter_item, parent, false);
            holder.imgStudentHead = (ImageView) convertView.findViewById(R.id.img_student_head);
            holder.tvStudentName = (TextView) convertView.findViewById(R.id.tv_student_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_letter_date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_letter_content);
            holder.tvUnReadNum = (TextView) convertView.findViewById(R.id.letter_BadgeView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunicationListModel model = listModels.get(position);
        // A null userPhoto shows the placeholder. An image is set in both branches because rows
        // are recycled.
        if (model.userPhoto != null) {
            MelvelorImageLoader iamgeLoader = new MelvelorImageLoader(model.userPhoto, holder.imgStudentHead);
            iamgeLoader.SetDisplayRoundImage(3);
        } else {
            holder.imgStudentHead.setImageResource(R.drawable.no_student_photo);
        }
        // The badge shows only for a count above 0. Zero or a negative count hides it.
        if (model.unReadNum > 0) {
            holder.tvUnReadNum.setVisibility(View.VISIBLE);
            holder.tvUnReadNum.setText(String.valueOf(model.unReadNum));
        } else {
            holder.tvUnReadNum.setVisibility(View.GONE);
        }
        holder.tvStudentName.setText(model.userName);
        // Every "T" in lastDate becomes a space. When lastDate is null, the date text is left as
        // it is.
        if (model.lastDate != null) {
            String date = model.lastDate.replace("T", " ");
            holder.tvDate.setText(date);
        }
        holder.tvContent.setText(model.lastContent);
        return convertView;
    }


    public class ViewHolder {
        public ImageView imgStudentHead;
        public TextView tvStudentName;
        public TextView tvDate;
        public TextView tvContent;
        public TextView tvUnReadNum;


    }
}
