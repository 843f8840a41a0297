/*
 * Binds each activity row of a RecyclerView: the name, a status badge, a countdown line, enrolment
 * and vote counts, a sign-up label and a viewing-status label. The numeric activity status selects
 * the badge background, the badge text and the wording of the countdown and counts. Labels sent by
 * the model are then shown or hidden according to whether they are empty. Tapping a row forwards
 * its model to the click listener, when one is set.
 */
package melvelor.teacher.choose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.choose.model.ActivityListModel;
import melvelor.teacher.common.widget.ccstextview.CSSTextView;

import org.jetbrains.annotations.NotNull;

public class ActivityChooseListAdapter extends BaseAdapter<ActivityListModel, ActivityChooseListAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void chooseItemClick(ActivityListModel activityListModel);
    }

    public ActivityChooseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_activity_choose_list_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ActivityListModel activityListModel) {
        // Empty defaults mean a missing name or an unknown status code leaves those texts blank
        // instead of keeping text from a recycled row.
        String chooseName = "";
        String numberOfPeople = "";
        String countDownTime = "";
        if (!TextUtils.isEmpty(activityListModel.getActivityName())) {
            chooseName = activityListModel.getActivityName();
        }

        // Example for status 1: a day count of 3 gives "距报名截止 3 天", while 0 switches to the
        // same-day wording "今天报名截止"; status 3 follows the same pattern for the voting deadline.
        switch (activityListModel.getActivityStatus()) {
            case 0:
                //活动未开始
                countDownTime = "距报名开始还有 " + activityListModel.getDayCount() + " 天";
                numberOfPeople = activityListModel.getEnrollCount() + "人已报名";
                holder.mTxtSignUpStatus.setVisibility(View.GONE);
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_no_start);
                holder.mTxtChooseStatus.setText("未开始");
                break;
            case 1:
                //报名中
                if (activityListModel.getDayCount() == 0) {
                    countDownTime = "今天报名截止";
                } else {
                    countDownTime = "距报名截止 " + activityListModel.getDayCount() + " 天";
                }

                numberOfPeople = activityListModel.getEnrollCount() + "人已报名";
                holder.mTxtSignUpStatus.setVisibility(View.VISIBLE);
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_the_enroll_of);
                holder.mTxtChooseStatus.setText("报名中");
                break;
            case 2:
                //等待投票
                numberOfPeople = activityListModel.getEnrollCount() + "人已报名";
                countDownTime = "报名已结束，距投票开始还有 " + activityListModel.getDayCount() + " 天";
                holder.mTxtSignUpStatus.setVisibility(View.GONE);
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_wait_for_the_vote);
                holder.mTxtChooseStatus.setText("等待投票");
                break;
            case 3:
                //投票中
                if (activityListModel.getDayCount() == 0) {
                    countDownTime = "今天投票截止";
                } else {
                    countDownTime = "距投票截止还有 " + activityListModel.getDayCount() + " 天";
                }
                // Only statuses 3 and 4 add the voter count, e.g. 20 enrolled and 5 voted gives
                // "20人已报名,5人参与投票".
                numberOfPeople = activityListModel.getEnrollCount() + "人已报名," + activityListModel.getVoteCount() + "人参与投票";
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_vote_of);
                holder.mTxtChooseStatus.setText("投票中");
                holder.mTxtSignUpStatus.setVisibility(View.GONE);
                break;
            case 4:
                //已结束
                numberOfPeople = activityListModel.getEnrollCount() + "人已报名," + activityListModel.getVoteCount() + "人参与投票";
                countDownTime = "本次活动评选已结束";
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_end);
                holder.mTxtChooseStatus.setText("已结束");
                holder.mTxtSignUpStatus.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // This block runs after the switch and always sets the label's visibility, so the label is
        // visible exactly when the model sends a non-empty enrolStatus, whatever the switch set;
        // "已报名" is drawn grey and any other text teal.
        String enrollStatus = activityListModel.getEnrollStatus();
        if (!TextUtils.isEmpty(enrollStatus)) {
            holder.mTxtSignUpStatus.setVisibility(View.VISIBLE);
            holder.mTxtSignUpStatus.setText(enrollStatus);
            if (enrollStatus.equals("已报名")) {
                holder.mTxtSignUpStatus.setTextColor(Color.parseColor("#ff999999"));
            } else {
                holder.mTxtSignUpStatus.setTextColor(Color.parseColor("#ff00cbd2"));
            }
        } else {
            holder.mTxtSignUpStatus.setVisibility(View.GONE);
        }

        // The viewing status is shown verbatim and hidden when empty, so recycled rows don't keep
        // an old label.
        String viewStatus = activityListModel.getViewStatus();
        if (!TextUtils.isEmpty(viewStatus)) {
            holder.mTxtChooseNoRead.setVisibility(View.VISIBLE);
            holder.mTxtChooseNoRead.setText(viewStatus);
        } else {
            holder.mTxtChooseNoRead.setVisibility(View.GONE);
        }

        holder.mTxtCountDown.setText(countDownTime);//时间
        // The day count is passed as a string, so 3 becomes "3", with the same teal colour used
        // elsewhere and size 16; it is passed even for status 4, whose text has no day count.
        holder.mTxtCountDown.setTextArrColorSize(activityListModel.getDayCount() + "", Color.parseColor("#ff00cbd2"), 16);

        holder.mTxtSignUpNumberOfPeople.setText(numberOfPeople);
        holder.mTxtChooseName.setText(chooseName);

        // The listener is read at bind time: if it is set only after rows are bound, those rows
        // get no click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.chooseItemClick(activityListModel);
                }
            });
        }
    }

    /**
     * Looks up the row's views once so that each bind only sets their values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView mTxtChooseName;
        private TextView mTxtSignUpNumberOfPeople;
        private CSSTextView mTxtCountDown;
        private TextView mTxtChooseStatus;
        private TextView mTxtSignUpStatus;
        private TextView mTxtChooseNoRead;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTxtChooseName = itemView.findViewById(R.id.txt_choose_name);
            mTxtSignUpNumberOfPeople = itemView.findViewById(R.id.txt_sign_up_number_of_people);
            mTxtCountDown = itemView.findViewById(R.id.txt_count_down);
            mTxtChooseStatus = itemView.findViewById(R.id.txt_choose_status);
            mTxtSignUpStatus = itemView.findViewById(R.id.txt_sign_up_status);
            mTxtChooseNoRead = itemView.findViewById(R.id.txt_choose_no_read);
        }
    }
}
