/*
 * Lists live sessions with title, time, teacher and view statistics. Three ConstraintLayout Groups
 * are switched by the session's status, so each row shows its not-started, live or finished state.
 * Taps on a row are forwarded with the whole model through OnItemClick, and delItem removes a
 * session by id.
 */
package melvelor.teacher.v_course.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.v_course.mvp.model.LivingListModel;

import org.jetbrains.annotations.NotNull;

/**
 * 直播适配器
 */

public class LivingSetAdapter extends BaseAdapter<LivingListModel, LivingSetAdapter.ViewHolder> {
    /**
     * Optional row-tap listener; while it is null, rows ignore taps.
     */
    private OnItemClick itemClick;

    /**
     * 设置条目点击事件
     */
    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public LivingSetAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_class_live_set_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, LivingListModel model) {
        holder.mTvLiveName.setText(TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle());
        // getLivingTime() is appended to a buffer and the buffer is set as the text, so its value
        // is shown through its string form; unlike the title and author, there is no empty
        // fallback.
        StringBuffer sb = new StringBuffer();
        sb.append(model.getLivingTime());

        holder.mTvLiveTime.setText(sb);
        //处理老师名称
        holder.mTvTeacherName.setText(TextUtils.isEmpty(model.getAuthor()) ? "" : model.getAuthor());
        // Status 0 shows only the not-started group. Status 1 shows the live group and the view
        // count. Any other value, such as 2 or -1, is treated as finished and shows only the view
        // count. All three groups are set in every branch because a recycled row would otherwise
        // keep the visibility of its previous item.
        int livingStatus = model.getLivingStatus();
        if (livingStatus == 0) {
            //未开始
            holder.mGroupLiveNoPlay.setVisibility(View.VISIBLE);
            holder.mGroupLivePlay.setVisibility(View.GONE);
            holder.mGroupLiveLookNum.setVisibility(View.GONE);
        } else if (livingStatus == 1) {
            //直播中
            holder.mGroupLiveNoPlay.setVisibility(View.GONE);
            holder.mGroupLivePlay.setVisibility(View.VISIBLE);
            holder.mGroupLiveLookNum.setVisibility(View.VISIBLE);

        } else {
            //直播结束
            holder.mGroupLivePlay.setVisibility(View.GONE);
            holder.mGroupLiveNoPlay.setVisibility(View.GONE);
            holder.mGroupLiveLookNum.setVisibility(View.VISIBLE);
        }
        // A null or empty statistics string clears the field rather than leaving the previous
        // row's count.
        holder.mTvPlayNum.setText(!TextUtils.isEmpty(model.getViewStatistics()) ? model.getViewStatistics() : "");

        // The listener reads itemClick at tap time and passes the bound model, so callers get the
        // session's data without looking up the position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.itemClick(model);
                }
            }
        });

    }

    /**
     * Receives the LivingListModel of the tapped row.
     */
    public interface OnItemClick {
        void itemClick(LivingListModel model);
    }

    /**
     * Removes the first session whose id equals itemId and refreshes the whole list; for example,
     * ids [a, b, c] with delItem("b") removes index 1, leaving [a, c]. An empty itemId, an empty
     * list or no match leaves everything unchanged. Items with empty ids are never matched.
     */
    public void delItem(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }

        // Returning right after remove keeps this index loop valid, since the list shifts left
        // after a removal.
        for (int i = 0; i < mds.size(); i++) {
            String id = mds.get(i).getId();
            if (!TextUtils.isEmpty(id)) {
                if (id.equals(itemId)) {
                    mds.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * Caches each view of the row layout once per inflation, so binding never searches the view
     * tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgLiveStart;
        private ImageView mImgTeacherType;
        private TextView mTvLiveTime;
        private ConstraintLayout mConstraintWidgetLayout;
        private Group mGroupLivePlay;
        private ImageView mImgLiveNoPlay;
        private TextView mTvTeacherName;
        private Group mGroupLiveNoPlay;
        private TextView mTvLiveName;
        private TextView mTvPlayNum;
        private Group mGroupLiveLookNum;
        private Barrier mBarrier;
        private ImageView mImgPlayStatusType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mGroupLivePlay = (Group) itemView.findViewById(R.id.group_live_play);
            mGroupLiveNoPlay = (Group) itemView.findViewById(R.id.group_live_no_play);
            mImgLiveStart = (ImageView) itemView.findViewById(R.id.img_live_start);
            mImgLiveNoPlay = (ImageView) itemView.findViewById(R.id.img_live_no_play);
            mTvLiveName = (TextView) itemView.findViewById(R.id.tv_live_name);
            mBarrier = (Barrier) itemView.findViewById(R.id.barrier);
            mTvLiveTime = (TextView) itemView.findViewById(R.id.tv_live_time);
            mImgTeacherType = (ImageView) itemView.findViewById(R.id.img_teacher_type);
            mTvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            mImgPlayStatusType = (ImageView) itemView.findViewById(R.id.img_play_status_type);
            mTvPlayNum = (TextView) itemView.findViewById(R.id.tv_play_num);
            mConstraintWidgetLayout = (ConstraintLayout) itemView.findViewById(R.id.constraint_widget_layout);
            mGroupLiveLookNum = (Group) itemView.findViewById(R.id.group_live_look_num);
        }
    }

}
