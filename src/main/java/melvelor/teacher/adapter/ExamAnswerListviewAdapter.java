/*
 * Lists the answer options of an exam question and colours each row from two flags on its model.
 * select shows the finished mark in teal, wrongSelect shows the false mark in red, and neither
 * shows the order title in grey. changeSelect rewrites those flags from the chosen answer id, the
 * correct id and whether the question is mastered. When the choice is manual and the question is
 * not yet done, it also posts an event on the default EventBus. changeSelect does not call
 * notifyDataSetChanged, so rows change only when the list is redrawn.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.model.AnswerModel;
import melvelor.teacher.model.MyEventModel;

import java.util.ArrayList;

public class ExamAnswerListviewAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<AnswerModel> mModels;

    public ExamAnswerListviewAdapter(Context context, ArrayList<AnswerModel> models) {
        this.mContext = context;
        this.mModels = models;
    }

    /**
     * 掌握题意时，如果选中正确答案，则只显示正确答案为正确的；如果没有选中正确答案，则显示选中的为错误、正确答案为正确
     * 未掌握题意时只选中当前选择的选项
     *
     * @param mSelectId 选择的答案
     * @param isPager   是否为手动选择，还是自动判断
     * @param masterYet 是否掌握题意
     */
    public void changeSelect(String mSelectId, boolean isPager, boolean masterYet, String correctId, boolean isPed) {
        /**
         * 修改数据源
         */
        if (masterYet) {
            //掌握
            if (mModels != null && mModels.size() > 0) {
                for (int i = 0; i < mModels.size(); i++) {
                    AnswerModel model = mModels.get(i);
                    // mSelectId must be non-null because equals is called on it. On a right
                    // choice, only the chosen option keeps select and every wrongSelect flag is
                    // cleared. For example, with options A, B and C, B correct and B chosen, B is
                    // marked and A and C are plain.
                    if (mSelectId.equals(correctId)) {
                        if (mSelectId.equals(model.getAnswerId())) {
                            model.setSelect(true);
                            model.setWrongSelect(false);
                        } else {
                            model.setSelect(false);
                            model.setWrongSelect(false);
                        }
                    } else {
                        //错误时
                        if (mSelectId.equals(model.getAnswerId())) {
                            // On a wrong choice, the chosen option gets wrongSelect and the
                            // correct one gets select, while the other flag on those two stays as
                            // it was. With B correct and A chosen, A turns red, B turns teal and C
                            // is cleared. correctId must be non-null here.
                            model.setWrongSelect(true);
                        } else if (correctId.equals(model.getAnswerId())) {
                            model.setSelect(true);
                        } else {
                            model.setSelect(false);
                            model.setWrongSelect(false);
                        }
                    }
                }
            }

        } else {//未掌握题意
            if (mModels != null && mModels.size() > 0) {
                for (int i = 0; i < mModels.size(); i++) {
                    AnswerModel model = mModels.get(i);
                    // When the question is not mastered only select changes, so only the option
                    // whose id matches is marked, and wrongSelect flags from an earlier call stay
                    // as they were.
                    if (mSelectId.equals(model.getAnswerId())) {
                        model.setSelect(true);
                    } else {
                        model.setSelect(false);
                    }
                }
            }
        }

        /**
         * 是否手动选择、已完成则不用跳转
         */
        if (isPager && !isPed) {
            //跳转到下一页
            MyEventModel eventModel = new MyEventModel();
            // Subscribers to MyEventModel see type 7; nothing is posted when isPager is false or
            // isPed is true.
            eventModel.setType(7);
            EventBus.getDefault().post(eventModel);
        }
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of failing.
        return mModels == null ? 0 : mModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    onQuestionItemListener mListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.exam_question_item, null);
            holder.imgFlag = (ImageView) convertView.findViewById(R.id.img_quesion_flag);
            holder.tvOrderTitle = (TextView) convertView.findViewById(R.id.qeustion_Order_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.qeustion_ctontent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AnswerModel answerModel = mModels.get(position);
        if (answerModel != null) {
            // select is checked before wrongSelect, so a row with both flags set is shown as
            // selected.
            if (answerModel.isSelect()) {
                //显示选中状态
                holder.tvOrderTitle.setVisibility(View.GONE);
                holder.imgFlag.setVisibility(View.VISIBLE);
                holder.tvContent.setText(answerModel.getContent());
                holder.imgFlag.setImageResource(R.drawable.test_finished);
                holder.tvContent.setTextColor(Color.parseColor("#24cfd6"));
            } else if (answerModel.isWrongSelect()) {
                //错误选择状态
                holder.tvOrderTitle.setVisibility(View.GONE);
                holder.imgFlag.setVisibility(View.VISIBLE);
                holder.tvContent.setText(answerModel.getContent());
                holder.imgFlag.setImageResource(R.drawable.test_false);
                holder.tvContent.setTextColor(Color.parseColor("#fa3232"));
            } else {
                // The plain state brings back the order title, which the other two states hide.
                holder.tvOrderTitle.setVisibility(View.VISIBLE);
                holder.imgFlag.setVisibility(View.GONE);
                holder.tvOrderTitle.setText(answerModel.getOrderTitle());
                holder.tvContent.setText(answerModel.getContent());
                holder.tvContent.setTextColor(Color.parseColor("#4c4c4c"));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvOrderTitle, tvContent;
        ImageView imgFlag;
    }

    public interface onQuestionItemListener {
        void setOnPagePosition();
    }

    public void setOnListItemListener(onQuestionItemListener mListener) {
        this.mListener = mListener;
    }

}
