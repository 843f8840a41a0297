/*
 * Binds the answer options of one question to list rows and marks each row by comparing its answer
 * id with a right-answer id and a last-answer id, both given once at construction. getView picks
 * one of three styling methods per row (right, wrong or normal), and each sets the flag image,
 * order title and text color. If the last answer matches the right one, only that row is marked
 * right. Otherwise the last-chosen row is marked wrong and the right row is marked right.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.AnswerModel;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<AnswerModel> list;
    /**
     * Compared against each row's AnswerModel id; neither id changes after construction.
     */
    private String mRightAnswerId;
    private String mLastAnswerId;

    public QuestionListAdapter(Context context, String rightAnswerId, String lastAnswerId, ArrayList<AnswerModel> answerList) {
        mContext = context;
        list = answerList;
        this.mRightAnswerId = rightAnswerId;
        this.mLastAnswerId = lastAnswerId;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing here.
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
        ViewHolder mHolder;
        View view;
        // New rows inflate with the parent for layout params but are not attached, and the holder
        // is cached in the view tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.question_item, parent, false);
            mHolder.imgFlag = view.findViewById(R.id.img_quesion_flag);
            mHolder.tvOrderTitle = view.findViewById(R.id.qeustion_Order_title);
            mHolder.tvContent = view.findViewById(R.id.qeustion_ctontent);
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) convertView.getTag();
        }
        AnswerModel model = list.get(position);
        // Both ids are needed to mark rows; if either is null every row is shown plain.
        if (mLastAnswerId != null && mRightAnswerId != null) {
            // Example: right "B", last "C" takes the else branch, so row C is styled wrong, row B
            // right and every other row normal; with last "B" only row B is marked.
            if (mLastAnswerId.equals(mRightAnswerId)) {
                if (mRightAnswerId.equals(model.getAnswerId())) {
                    rightSelect(mHolder, model);
                } else {
                    normalSelect(mHolder, model);
                }
            } else {
                if (mLastAnswerId.equals(model.getAnswerId())) {
                    wrongSelect(mHolder, model);
                } else if (mRightAnswerId.equals(model.getAnswerId())) {
                    rightSelect(mHolder, model);
                } else {
                    normalSelect(mHolder, model);
                }
            }
        } else {
            normalSelect(mHolder, model);
        }
        return view;
    }

    /**
     * 正确选项
     */
    private void rightSelect(ViewHolder mHolder, AnswerModel model) {
        mHolder.imgFlag.setVisibility(View.VISIBLE);
        mHolder.tvOrderTitle.setVisibility(View.GONE);
        mHolder.imgFlag.setImageResource(R.drawable.test_finished);
        mHolder.tvContent.setText(model.getContent());
        mHolder.tvContent.setTextColor(Color.parseColor("#24cfd6"));
    }

    /**
     * 普通选项
     */
    private void normalSelect(ViewHolder mHolder, AnswerModel model) {
        mHolder.imgFlag.setVisibility(View.GONE);
        mHolder.tvOrderTitle.setVisibility(View.VISIBLE);
        mHolder.tvContent.setText(model.getContent());
        mHolder.tvOrderTitle.setText(model.getOrderTitle());
        mHolder.tvContent.setTextColor(Color.parseColor("#595959"));
    }

    /**
     * 错误选项
     */
    private void wrongSelect(ViewHolder mHolder, AnswerModel model) {
        mHolder.imgFlag.setVisibility(View.VISIBLE);
        mHolder.tvOrderTitle.setVisibility(View.GONE);
        mHolder.imgFlag.setImageResource(R.drawable.test_false);
        mHolder.tvContent.setText(model.getContent());
        mHolder.tvContent.setTextColor(Color.parseColor("#fa3232"));
    }

    class ViewHolder {
        ImageView imgFlag;
        TextView tvOrderTitle;
        TextView tvContent;
    }
}
