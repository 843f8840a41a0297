/*
 * Shows a teacher's wrongly answered questions as a RecyclerView list with one header row above
 * them. Position 0 is always the header; positions 1 and up show the question models at index
 * position - 1. The header shows the count set through setWrongNum and opens WrongAgainActivity
 * with that count. Each question row can show its source paper, which opens ReadDetailsActivity.
 * It also shows the numbered title, the analysis text and the answer options through a nested
 * QuestionListAdapter. setWrongNum does not refresh the list, so call it before setModels, or the
 * header keeps its old number until the next bind.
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
import melvelor.teacher.home.exam.WrongAgainActivity;
import melvelor.teacher.model.WrongQuestionListModel;

import java.util.ArrayList;

public class WrongQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<WrongQuestionListModel> mQuestionListModels;
    /**
     * getItemViewType returns TYPE_HEADER for position 0 only; every later position is
     * TYPE_CONTENT.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_CONTENT = 1;
    /**
     * Shown in the header and sent as the COUNT_WRONG_NUM extra. It is read again at click time,
     * so a later setWrongNum changes what the button sends.
     */
    private int mWrongNum;

    public WrongQuestionsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mQuestionListModels = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. The argument must not be null, since addAll would throw.
     */
    public void setModels(ArrayList<WrongQuestionListModel> listModels) {
        mQuestionListModels.clear();
        mQuestionListModels.addAll(listModels);
        notifyDataSetChanged();
    }

    public void setWrongNum(int wrongNum) {
        mWrongNum = wrongNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            View view = mInflater.inflate(R.layout.wrong_qeuestions_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View viewHeader = mInflater.inflate(R.layout.wrong_question_header, parent, false);
            return new ViewholderHeader(viewHeader);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // With no models, nothing is bound. getItemCount still returns 1, so the header row is
        // shown with its layout defaults and no click listener.
        if (mQuestionListModels != null && mQuestionListModels.size() > 0) {
            if (holder instanceof ViewholderHeader) {
                ViewholderHeader headerHolder = (ViewholderHeader) holder;
                headerHolder.llHeader.setVisibility(View.VISIBLE);
                headerHolder.tvWrongNum.setText("" + mWrongNum);
                headerHolder.tvAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentAgain = new Intent(mContext, WrongAgainActivity.class);
                        intentAgain.putExtra(WrongAgainActivity.COUNT_WRONG_NUM, mWrongNum);
                        intentAgain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intentAgain);
                    }
                });
            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Skips the header slot: for example, position 3 reads the model at index 2.
                final WrongQuestionListModel model = mQuestionListModels.get(position - 1);
                if (model != null) {
                    String mBookmarkName = null;
                    if (model.getBookmark() != null) {
                        // 每道题对应的试卷
                        mBookmarkName = model.getBookmark().getBookmarkName();
                        if (mBookmarkName != null) {
                            itemHolder.llPaper.setVisibility(View.VISIBLE);
                            itemHolder.tvTitle.setText(mBookmarkName);
                            // Copied into a final local so the anonymous listener can capture it.
                            final String finalMBookmarkName = mBookmarkName;
                            itemHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, ReadDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("book_name", finalMBookmarkName);
                                    // The link is read from the model when the title is clicked,
                                    // not when the row is bound.
                                    bundle.putString("link_url", model.getBookmark().getBookmarkLink());
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    mContext.startActivity(intent);
                                }
                            });
                        }else{
                            // Hiding is needed on every path because holders are recycled and may
                            // still show a previous row's paper row.
                            itemHolder.llPaper.setVisibility(View.GONE);
                        }
                    } else {
                        itemHolder.llPaper.setVisibility(View.GONE);
                    }

                    itemHolder.mTitle.setText(model.getOrderNum() + "、" + model.getQuestionTitle());
                    itemHolder.mQuestionAnalysis.setText("");
                    // A null analysis is replaced by placeholder text, so the label is never
                    // followed by "null".
                    String content = "解析：" + (model.getQuestionAnalysis() == null ? "暂无解析" : model.getQuestionAnalysis());
                    itemHolder.mQuestionAnalysis.setText(content);
                    // A new nested adapter is built on each bind from the right answer, the
                    // teacher's answer and the option list.
                    QuestionListAdapter adapter = new QuestionListAdapter(mContext
                            , model.getRightAnswer(), model.getTeacherAnswer(), model.getAnswerList());
                    itemHolder.mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        if (mQuestionListModels != null) {
            // One extra row for the header: 5 models give 6 rows.
            return mQuestionListModels.size() + 1;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewholderHeader extends RecyclerView.ViewHolder {
        private LinearLayout llHeader;
        private TextView tvWrongNum;
        private TextView tvAgain;

        public ViewholderHeader(View view) {
            super(view);
            llHeader = view.findViewById(R.id.ll_wrong_header);
            tvWrongNum = view.findViewById(R.id.tv_wrong_num);
            tvAgain = view.findViewById(R.id.tv_again_wrong);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private MyListView mListView;
        private TextView mQuestionAnalysis;
        private LinearLayout llPaper;
        private TextView tvTitle;

        public ItemViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_question_title);
            mListView = (MyListView) view.findViewById(R.id.question_list);
            mQuestionAnalysis = (TextView) view.findViewById(R.id.tv_question_analysis);
            llPaper = view.findViewById(R.id.ll_paper_title);
            tvTitle = view.findViewById(R.id.tv_paper_title);
        }
    }
}
