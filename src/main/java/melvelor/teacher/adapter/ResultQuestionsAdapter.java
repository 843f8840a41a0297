/*
 * Shows a result list of questions, each with a numbered title, its analysis text, an optional
 * bookmark link and a nested list of answer options. setModels copies the questions in and
 * refreshes. Each bind builds a new QuestionListAdapter from the question's right answer and the
 * teacher's answer, so the nested rows mark the teacher's choice wrong whenever it differs from
 * the right one. Tapping the bookmark title opens ReadDetailsActivity with the bookmark name and
 * link as extras.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.home.exam.ReadDetailsActivity;
import melvelor.teacher.model.TeacherQuestionModel;

import java.util.ArrayList;

public class ResultQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    //上下文对象
    private Context mContext;
    private ArrayList<TeacherQuestionModel> mQuestionListModels;
    private int mWrongNum;

    public ResultQuestionsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mQuestionListModels = new ArrayList<TeacherQuestionModel>();
    }

    /**
     * Entries are copied into the adapter's own list; a null list throws from addAll.
     */
    public void setModels(ArrayList<TeacherQuestionModel> list) {
        mQuestionListModels.clear();
        mQuestionListModels.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every position uses the same question layout.
        View view = mInflater.inflate(R.layout.score_result_question, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        if (mQuestionListModels != null && mQuestionListModels.size() > 0) {
            if (holder instanceof ItemViewHolder) {
                TeacherQuestionModel model = mQuestionListModels.get(p);
                if (model != null) {
                    ItemViewHolder mHolder = (ItemViewHolder) holder;
                    // Example: order 3 and title "X" give "3、X".
                    mHolder.mTitle.setText(model.getOrderNum() + "、" + model.getQuestionTitle());
                    // A null analysis shows a fixed "no analysis" text instead of the word "null".
                    if (model.getQuestionAnalysis() != null) {
                        mHolder.mQuestionAnalysis.setText("解析：" + model.getQuestionAnalysis());
                    } else {
                        mHolder.mQuestionAnalysis.setText("解析：暂无解析");
                    }
                    // The bookmark area is shown only when there is a bookmark and it has a name;
                    // every other case hides it, so recycled holders never show an old link.
                    if (model.getBookmark() != null) {
                        String mBookmarkName = model.getBookmark().getBookmarkName();
                        if (mBookmarkName != null) {
                            mHolder.llPaper.setVisibility(View.VISIBLE);
                            mHolder.tvTitle.setText(mBookmarkName);
                            // A new listener is set on every bind, so a recycled row opens the
                            // bookmark of the question it now shows.
                            mHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ReadDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("book_name", mBookmarkName);
                                    // The link is read from the model when the tap happens, not
                                    // when the row is bound.
                                    bundle.putString("link_url", model.getBookmark().getBookmarkLink());
                                    intent.putExtras(bundle);
                                    // FLAG_ACTIVITY_SINGLE_TOP reuses the reading screen if it is
                                    // already on top of the task, instead of stacking a second
                                    // copy.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            mHolder.llPaper.setVisibility(View.GONE);
                        }
                    } else {
                        mHolder.llPaper.setVisibility(View.GONE);
                    }
                    // The teacher's answer goes in as the last-answer id that QuestionListAdapter
                    // compares with the right answer.
                    QuestionListAdapter adapter = new QuestionListAdapter(mContext, model.getRightAnswer(), model.getTeacherAnswer(), model.getAnswerList());
                    mHolder.mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mQuestionListModels == null ? 0 : mQuestionListModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mQuestionAnalysis;
        private MyListView mListView;
        private LinearLayout llPaper;
        private TextView tvTitle;

        public ItemViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.tv_question_title);
            mListView = view.findViewById(R.id.question_list);
            mQuestionAnalysis = view.findViewById(R.id.tv_question_analysis);
            llPaper = view.findViewById(R.id.ll_paper_title);
            tvTitle = view.findViewById(R.id.tv_paper_title);
        }
    }
}
