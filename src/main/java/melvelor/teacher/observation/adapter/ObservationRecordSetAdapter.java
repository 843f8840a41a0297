/*
 * Shows observation records as shadowed cards, each with a title, an unpublished tag, an intro
 * line of class, adder and time, and a target text with some parts greyed. Each card also has up
 * to four overlapping avatars and a student count label. Tapping a card opens
 * ObservationRecordDetailActivity with the record's obsId as the "record_id" extra. delItem
 * removes a card by that same obsId.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.ShadowContainer;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.CSSTextView;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.record.RecordListModel;
import melvelor.teacher.observation.ui.ObservationRecordDetailActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 观察记录列表
 */
public class ObservationRecordSetAdapter extends BaseAdapter<RecordListModel, ObservationRecordSetAdapter.ViewHolder> {

    public ObservationRecordSetAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(  LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_record_set_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ObservationRecordSetAdapter.ViewHolder holder, int position, RecordListModel model) {
        //设置item外边距
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.shadowContainer.getLayoutParams();
        // Margins are set on every bind because recycled holders keep the last params: 9dp left
        // and right, 0 bottom, and a top of 15dp for the first card or 9dp for the rest.
        if(position == 0){
            layoutParams.setMargins(DisplayUtils.dp2px(mContext,9.0F),DisplayUtils.dp2px(mContext,15.0F),DisplayUtils.dp2px(mContext,9.0F),0);
        }else{
            layoutParams.setMargins(DisplayUtils.dp2px(mContext,9.0F),DisplayUtils.dp2px(mContext,9.0F),DisplayUtils.dp2px(mContext,9.0F),0);
        }
        holder.shadowContainer.setLayoutParams(layoutParams);


        holder.mTvQuestionTitle.setText(model.getObsName());
        holder.mTvObsRecordStatus.setVisibility(model.getIsPublish() == 1 ? View.GONE : View.VISIBLE);//等于1 就是已发布  没有待发布的标记


        // The three parts are joined with two spaces; a null part is appended as the text "null"
        // by StringBuffer.
        StringBuffer stringBuffer =   new StringBuffer();
        stringBuffer.append(model.getClassName());
        stringBuffer.append("  ");
        stringBuffer.append(model.getAdderName());
        stringBuffer.append("  ");
        stringBuffer.append(model.getObsTime());
        holder.mTvObsIntro.setText(stringBuffer);


        holder.mTvObsTarget.setText( model.getGuideTarget());
        // The bracket characters and the placeholder text are recolored after the text is set; any
        // exception is printed and the text keeps its default color.
        try {
            holder.mTvObsTarget.setTextArrColor("[", Color.parseColor("#999999"));
            holder.mTvObsTarget.setTextArrColor("]", Color.parseColor("#999999"));
            if(holder.mTvObsTarget.getText().toString().contains("未选择领域")){
                holder.mTvObsTarget.setTextArrColor("未选择领域", Color.parseColor("#999999"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //头像设置
        lintSelObsFromStudent(model.getStudentHeadPhotos(), holder);

        //学生人数设置
        int studentCount = model.getStudentCount();
        if (studentCount > 0) {
            holder.mTvObservationRelation.setVisibility(View.VISIBLE);
            // The prefix is added only above four, matching the four-avatar cap: 3 gives "3人" and
            // 7 gives "等7人".
            String childCount = (studentCount > 4 ? "等" : "") + studentCount + "人";
            holder.mTvObservationRelation.setText(childCount);
        } else {
            holder.mTvObservationRelation.setVisibility(View.GONE);
        }
        //item的点击
        holder.mCWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ObservationRecordDetailActivity.class).putExtra("record_id",model.getObsId()));
            }
        });
    }

    /**
     * Description: 观察对象View设置，最多显示4个头像，除第一个外左边距 -6dp
     * Parameters:
     * @param headPhotos
     * @param holder
     */

    private void lintSelObsFromStudent(List<String> headPhotos, ViewHolder holder) {


        // An empty or null list still clears old avatars, so a recycled row does not show another
        // record's faces.
        if (headPhotos == null || headPhotos.size() == 0) {
            holder.mLlObservationBox.removeAllViews();
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext,33.0F),DisplayUtils.dp2px(mContext,33.0F));
        params.gravity = Gravity.CENTER_VERTICAL;


        LinearLayout.LayoutParams paramsOut = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext,33.0F),DisplayUtils.dp2px(mContext,33.0F));
        paramsOut.gravity = Gravity.CENTER_VERTICAL;
        // A negative left margin pulls each avatar after the first 6dp over its neighbour, giving
        // the overlapping row.
        paramsOut.setMargins(DisplayUtils.dp2px(mContext,-6.0F), 0, 0, 0);

        // Cleared before adding so that avatars do not pile up across rebinds.
        holder.mLlObservationBox.removeAllViews();

        // At most four ImageViews are created; for six photos only indices 0 to 3 are shown.
        for (int i = 0; i < headPhotos.size() && i < 4; i++) {
            String photo = headPhotos.get(i);
            ImageView imageView = new ImageView(mContext);
            if (i == 0) {
                holder.mLlObservationBox.addView(imageView, params);
            } else {
                holder.mLlObservationBox.addView(imageView, paramsOut);
            }
            ImageLoaderEngine.getInstance().displayCircularImage(photo, imageView);
        }
    }

    /**
     * Description: 移除指定的item
     * Parameters:
     * @param obsRecordId
     */
    public void delItem(String obsRecordId){

        // Removes only the first record whose obsId equals the given id; a null or unmatched id
        // leaves the list untouched.
        for (int i = 0; i < mds.size(); i++) {
            RecordListModel recordListModel = mds.get(i);
            if(!TextUtils.isEmpty(recordListModel.getObsId())){
                if(recordListModel.getObsId().equals(obsRecordId)){
                    mds.remove(i);
                    notifyItemRemoved(i);
                    notifyItemChanged(i,getItemCount());
                    break;
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvQuestionTitle;
        private final TextView mTvObsRecordStatus;
        private final TextView mTvObsIntro;
        private final CSSTextView mTvObsTarget;
        private final LinearLayout mLlObservationBox;
        private final TextView mTvObservationRelation;
        private Barrier mBarrier;
        private final ConstraintLayout mCWidget;
        private ConstraintLayout mCQuestionItem;
        private final ShadowContainer shadowContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvQuestionTitle = itemView.findViewById(R.id.tv_question_title);
            mBarrier = itemView.findViewById(R.id.barrier);
            mTvObsRecordStatus = itemView.findViewById(R.id.tv_obs_record_status);
            mTvObsIntro = itemView.findViewById(R.id.tv_obs_intro);
            mLlObservationBox = itemView.findViewById(R.id.ll_observation_box);
            mTvObservationRelation = itemView.findViewById(R.id.tv_observation_relation);
            mCQuestionItem = itemView.findViewById(R.id.c_question_item);
            mCWidget = itemView.findViewById(R.id.c_widget);
            mTvObsTarget = itemView.findViewById(R.id.tv_obs_target);
            shadowContainer =  itemView.findViewById(R.id.shadow_container);
        }
    }
}
