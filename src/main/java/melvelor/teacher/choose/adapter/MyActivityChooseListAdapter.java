/*
 * Builds the rows of the user's own selection activities: each MyActivityListModel row shows the
 * name, a status badge, a countdown line and a count line, all chosen from activityStatus 0 to 4.
 * The two overridden BaseAdapter hooks inflate and fill each row, and getMds gives the row list
 * that delEnroll searches. The optional click listener is read while a row is being bound, so it
 * should be set before rows are bound. delEnroll removes the row with a given enrolment id and
 * then redraws the list.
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
import melvelor.teacher.choose.model.MyActivityListModel;
import melvelor.teacher.common.widget.ccstextview.CSSTextView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 我的活动中的评选
 */
public class MyActivityChooseListAdapter extends BaseAdapter<MyActivityListModel, MyActivityChooseListAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no click
     * handler attached.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the model that was bound to the tapped row.
         */
        void chooseItemClick(MyActivityListModel item);
    }

    public MyActivityChooseListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the item layout gets RecyclerView layout params without being
        // added to the parent twice.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_activity_choose_list_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, MyActivityListModel item) {
        // 根据业务设置控件显示与功能
        holder.mTxtChooseName.setText(TextUtils.isEmpty(item.getActivityName()) ? "" : item.getActivityName());
        // Empty defaults, so a status outside 0 to 4 leaves both bottom lines blank.
        String countDown = "";
        String signUpNumberOfPeople = "";
        int activityStatus = item.getActivityStatus();
        int dayCount = item.getDayCount();
        int enrollCount = item.getEnrollCount();
        int voteCount = item.getVoteCount();
        // The badge texts mark 0 as not started, 1 as enrolling, 2 as waiting for voting, 3 as
        // voting and 4 as ended. dayCount counts toward a different event in each: enrolment
        // start, enrolment end, voting start, voting end.
        switch (activityStatus) {
            case 0:
                countDown = "距报名开始还有 " + dayCount + " 天";
                signUpNumberOfPeople = enrollCount + "人已报名";
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_no_start);
                holder.mTxtChooseStatus.setText("未开始");
                break;
            case 1:
                // A dayCount of 0 shows the "closes today" wording instead of "0 days"; for
                // example, 3 gives "距报名截止 3 天".
                countDown = dayCount == 0 ? "今天报名截止" : "距报名截止 " + dayCount + " 天";
                signUpNumberOfPeople = enrollCount + "人已报名";
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_the_enroll_of);
                holder.mTxtChooseStatus.setText("报名中");
                break;
            case 2:
                countDown = "报名已结束，距投票开始还有 " + dayCount + " 天";
                signUpNumberOfPeople = enrollCount + "人已报名";
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_wait_for_the_vote);
                holder.mTxtChooseStatus.setText("等待投票");
                break;
            case 3:
                countDown = dayCount == 0 ? "今天投票截止" : "距投票截止还有 " + dayCount + " 天";
                // From status 3 on, the vote count is appended; enrollCount 12 and voteCount 30
                // give "12人已报名,30人参与投票".
                signUpNumberOfPeople = enrollCount + "人已报名," + voteCount + "人参与投票";
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_vote_of);
                holder.mTxtChooseStatus.setText("投票中");
                break;
            case 4:
                signUpNumberOfPeople = enrollCount + "人已报名," + voteCount + "人参与投票";
                // The ended state shows no day count in its text.
                countDown = "本次活动评选已结束";
                holder.mTxtChooseStatus.setBackgroundResource(R.drawable.icon_bg_enroll_end);
                holder.mTxtChooseStatus.setText("已结束");
                break;
        }
        // 设置底部txt
        holder.mTxtCountDown.setText(countDown);
        // Runs after setText, so the CSSTextView gets the final countdown string together with
        // dayCount as text, colour #ff00cbd2 and size 16.
        holder.mTxtCountDown.setTextArrColorSize(dayCount + "", Color.parseColor("#ff00cbd2"), 16);
        holder.mTxtSignUpNumberOfPeople.setText(signUpNumberOfPeople);
        if (onItemClickListener != null) {
            // The click passes the model captured when this row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.chooseItemClick(item);
                }
            });
        }

    }

    /**
     * 根据报名id删除对应的活动
     */
    public void delEnroll(String enrollId) {
        // A null or empty id changes nothing.
        if (TextUtils.isEmpty(enrollId)) return;
        ArrayList<MyActivityListModel> mds = getMds();
        if (mds == null || mds.size() <= 0) return;
        // Only the first row with a matching enrollId is removed. Returning right after the
        // removal means the loop never runs over the shifted indexes, and notifyDataSetChanged
        // redraws every row.
        for (int i = 0; i < mds.size(); i++) {
            if (enrollId.equals(mds.get(i).getEnrollId())) {
                mds.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Looks up each child view once for each inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        // 评选名称
        private TextView mTxtChooseName;
        // 活动未读消息显示
        private TextView mTxtChooseNoRead;
        // 报名人数
        private TextView mTxtSignUpNumberOfPeople;
        // 倒计时时间
        private CSSTextView mTxtCountDown;
        // 评选状态
        private TextView mTxtChooseStatus;
        //  报名中
        private TextView mTxtSignUpStatus;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            // 评选名称
            mTxtChooseName = view.findViewById(R.id.txt_choose_name);
            mTxtSignUpNumberOfPeople = view.findViewById(R.id.txt_sign_up_number_of_people);
            mTxtCountDown = view.findViewById(R.id.txt_count_down);
            mTxtChooseStatus = view.findViewById(R.id.txt_choose_status);
            mTxtSignUpStatus = view.findViewById(R.id.txt_sign_up_status);
            mTxtChooseNoRead = view.findViewById(R.id.txt_choose_no_read);
        }
    }
}
