/*
 * Lists the questions of one paper result below a header row that shows its score. Row 0 is always
 * the header and row n is question n-1, so the count is the question count plus one. The count is
 * zero when the model or its list is null or empty. setModels swaps the whole model and redraws. A
 * wrong answer shows its analysis at once; a right one hides it behind a label that reveals it on
 * tap.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.model.PaperResultModel;
import melvelor.teacher.model.TeacherQuestionModel;

import java.util.ArrayList;

/**
 * 试卷或分析页面的adapter
 */

public class PagerInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private PaperResultModel mPaperInfoModel;
    /**
     * View type values returned by getItemViewType; only position 0 gets the header type.
     */
    private final int TYPE_HEADER=0;//头部
    private final int TYPE_CONTENT=1;//内容
    private Context mContext;

    public PagerInfoAdapter(Context _context) {
        mInflater = LayoutInflater.from(_context);
        mContext = _context;
    }

    /**
     * 添加试卷数据
     * @param model 试卷数据
     */
    public void setModels(PaperResultModel model) {
        // The model is kept by reference. Passing null empties the list, because getItemCount then
        // returns 0.
        mPaperInfoModel = model;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {//内容
            View view = mInflater.inflate(R.layout.wrong_qeuestions_item, parent, false);
          return  new ItemViewHolder(view);
        } else if (viewType==TYPE_HEADER){//头部
            View view = mInflater.inflate(R.layout.pager_info_header, parent, false);
        return    new ViewholderHeader(view);
        }
        // getItemViewType only yields the two types above, so this return is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same emptiness test as getItemCount. With no questions there are no rows to bind.
        if (mPaperInfoModel != null && mPaperInfoModel.getQuestionList() != null &&
                mPaperInfoModel.getQuestionList().size() > 0) {
            if (holder instanceof ViewholderHeader){//头部
                ViewholderHeader viewholderHeader=(ViewholderHeader)holder;
                viewholderHeader.llScore.setVisibility(View.VISIBLE);
                // The score is turned into text by string concatenation, so a score of 85 shows as
                // "85".
                viewholderHeader.tvScore.setText("" + mPaperInfoModel.getScore());
            }else if (holder instanceof  ItemViewHolder){//内容
                // Subtracts one for the header row. With 5 questions there are 6 rows, and row 3
                // binds question index 2.
                TeacherQuestionModel questionModel = mPaperInfoModel.getQuestionList().get(position-1);
                if (questionModel!=null){
                    final  ItemViewHolder contentHolder=(ItemViewHolder)holder;
                    // A null analysis shows a fixed placeholder text instead of the word "null".
                    if (questionModel.getQuestionAnalysis()!=null){
                        contentHolder.mQuestionAnalysis.setText("解析："+questionModel.getQuestionAnalysis());
                    }else{
                        contentHolder.mQuestionAnalysis.setText("解析：暂无解析");
                    }
//                   答题情况：0代表错，1代表对
                    if (questionModel.getIsRight()==0){//错题
                        contentHolder.seeAnalysis.setVisibility(View.GONE);
                        contentHolder.mQuestionAnalysis.setVisibility(View.VISIBLE);
                    }else if (questionModel.getIsRight()==1){
                        contentHolder.seeAnalysis.setVisibility(View.VISIBLE);
                        contentHolder.mQuestionAnalysis.setVisibility(View.GONE);
                        // A tap swaps the label for the analysis text. The label is then gone, so
                        // each bind can reveal the analysis only once.
                        contentHolder.seeAnalysis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (contentHolder.seeAnalysis.getVisibility()==View.VISIBLE){//显示解析
                                    contentHolder.seeAnalysis.setVisibility(View.GONE);
                                    contentHolder.mQuestionAnalysis.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }

        }
    }
    @Override
    public int getItemCount() {
        if (mPaperInfoModel != null) {
            ArrayList<TeacherQuestionModel> questionList = mPaperInfoModel.getQuestionList();
            if (questionList!=null&&questionList.size()>0){
                // The extra row is the header.
                return questionList.size()+1;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * 内容viewholder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private MyListView mListView;
        private TextView mQuestionAnalysis;//解析
        private TextView seeAnalysis;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_question_title);
            mListView = itemView.findViewById(R.id.question_list);
            mQuestionAnalysis=itemView.findViewById(R.id.tv_question_analysis);
            seeAnalysis=itemView.findViewById(R.id.tv_see_question_analysis);
        }
    }

    /**
     * 头部viewholder
     */
     class ViewholderHeader extends RecyclerView.ViewHolder{
        private LinearLayout llScore;
        private TextView tvDate;
        private TextView tvScore;

        public ViewholderHeader(View itemView) {
            super(itemView);
            llScore=itemView.findViewById(R.id.ll_pager_score);
            tvScore=itemView.findViewById(R.id.tv_pager_score);
            tvDate=itemView.findViewById(R.id.tv_pager_info_date);
        }
    }
}
