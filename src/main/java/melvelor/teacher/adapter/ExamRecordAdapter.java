/*
 * Lists exam papers with their date, title and completion state, and opens the next screen when a
 * row is tapped. setModels replaces the whole list and refreshes it. Each bind picks one of two
 * row styles from getIsComplete. A value of 0 marks a paper not yet taken, which opens
 * ExamActivity only on its own day; a value of 1 shows the score and time taken and opens
 * SubmitResultActivity.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DateUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.widget.NewLoginNoticeDialog;
import melvelor.teacher.home.exam.ExamActivity;
import melvelor.teacher.home.exam.SubmitResultActivity;
import melvelor.teacher.model.TeacherPaperListModel;

import java.util.ArrayList;

public class ExamRecordAdapter  extends RecyclerView.Adapter<ExamRecordAdapter.ItemViewholder>{
    private LayoutInflater mInflater;
    private ArrayList<TeacherPaperListModel> mPaperListModels;
    private Context mContext;
    public ExamRecordAdapter(Context context){
        this.mInflater=LayoutInflater.from(context);
        this.mContext=context;
        mPaperListModels=new ArrayList<TeacherPaperListModel>();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen; passing null throws from addAll.
     */
    public void setModels(ArrayList<TeacherPaperListModel> mPaperListModels){
        this.mPaperListModels.clear();
        this.mPaperListModels.addAll(mPaperListModels);
        notifyDataSetChanged();
    }
    @Override
    public ExamRecordAdapter.ItemViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.record_exam,parent,false);
        ItemViewholder viewholder=new ItemViewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ItemViewholder holder, int position) {
        final TeacherPaperListModel model=mPaperListModels.get(position);
        // The stored date has a T between the date and the time; the T is swapped for a space
        // before DateUtils reformats the value to month and day.
        String date=model.getPaperDate().replace("T"," ");
        date= DateUtils.getConversionTime(date,"MM-dd");
        holder.tvDate.setText(date);
        holder.mTitle.setText(model.getPaperTitle());
        // Any value other than 0 or 1 sets neither the text nor the listener, so a recycled row
        // keeps what it showed for its earlier item.
        if(model.getIsComplete()==0){
            holder.mIsComplete.setText("未测评");
            holder.mIsComplete.setTextColor(Color.parseColor("#bfbfbf"));
            holder.mIsComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.tvQuestionAndMin.setText("共"+model.getQuestionNum()+"题");
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Computed at tap time, not bind time, so a list left open past midnight
                    // judges the paper by the current day.
                    long day=DateUtil.dayDiffCurr(model.getPaperDate().replace("T"," "));
                    if(day==0){//当天
                        Intent intent=new Intent(mContext, ExamActivity.class);
                        // SINGLE_TOP reuses ExamActivity if it is already on top instead of
                        // stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("paper_id",model.getTeacherPaperId());
                        mContext.startActivity(intent);
                    }else if(day>0) {//过往
                        NewLoginNoticeDialog dialog=new NewLoginNoticeDialog(mContext, R.style.MyDialogStyle,"type_exam_rest");
                        dialog.setDayInfoModel(R.drawable.daily_test_wrong_title_dialog_bg,"有些题，错过就没了…");
                        dialog.show();
                    }
                }
            });
        }else if(model.getIsComplete()==1){
            // A completed paper opens the result screen whatever its date.
            holder.mIsComplete.setText(model.getScore()+"分");
            holder.mIsComplete.setTextColor(Color.parseColor("#24cfd6"));
            holder.mIsComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            holder.tvQuestionAndMin.setText("共"+model.getQuestionNum()+"题  用时"+model.getExamTime()+"min");
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext,SubmitResultActivity.class);
                    intent.putExtra("teacher_paper_id",model.getTeacherPaperId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mPaperListModels==null?0:mPaperListModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's title, status, date and count views, looked up once for each inflated row.
     */
    class ItemViewholder extends RecyclerView.ViewHolder{
        private TextView mTitle;
        private TextView mIsComplete;
        private LinearLayout llItem;
        private TextView tvDate;
        private TextView tvQuestionAndMin;
        public ItemViewholder(View itemView) {
            super(itemView);
            mTitle=itemView.findViewById(R.id.tv_record_title);
            mIsComplete=itemView.findViewById(R.id.exam_is_finish);
            llItem=itemView.findViewById(R.id.ll_record_exam_item);
            tvDate=itemView.findViewById(R.id.tv_exam_paper_date);
            tvQuestionAndMin=itemView.findViewById(R.id.tv_question_num_exam_time);
        }
    }
}
