/*
 * Lists submitted feedback entries. Each row shows the feedback content and, below it, either a
 * fixed "submitted, pending" message or the reply. The reply is rendered through Html.fromHtml
 * with a coloured label in front. addModels replaces the whole list and refreshes.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.SuggestModel;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {

    Context mContext;

    ArrayList<SuggestModel> list;

    public FeedbackAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than appending; a null argument throws at addAll.
     */
    public void addModels(ArrayList<SuggestModel> mMessageModels){
        this.list.clear();
        this.list.addAll(mMessageModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null? 0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows get their two text views cached in a ViewHolder stored as the view tag;
        // recycled rows reuse it.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_item, viewGroup, false);
            holder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_feedback_question);
            holder.tvAnswer = (TextView) convertView.findViewById(R.id.tv_feedback_answer);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final SuggestModel item = list.get(i);
        holder.tvQuestion.setText(item.getContent());

        // A null or empty reply shows the fixed pending text. Only the reply branch sets the
        // answer view to VISIBLE.
        if (item.getReplyContent() == null || item.getReplyContent().isEmpty()) {
            holder.tvAnswer.setText("您的反馈已提交，我们会尽快为你解决。");
        }else {
            String reply = "<font color='#24cfd6'>在成长: </font>" +item.getReplyContent();
            holder.tvAnswer.setText(Html.fromHtml(reply));
            holder.tvAnswer.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder{
        TextView tvQuestion, tvAnswer;
    }
}
