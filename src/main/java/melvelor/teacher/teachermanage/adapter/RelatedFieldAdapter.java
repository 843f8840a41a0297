/*
 * Shows a list of GuideModel fields. Each row holds the field's name, a colored short-name badge
 * and a vertical list of its targets, built by hand inside a LinearLayout. addModels replaces the
 * whole list, and onBindViewHolder inflates one child view per GuideTargetModel on every bind.
 * When a listener is set, tapping a target first flips that target's select flag through
 * changeModels, which rebinds every row, and only then calls fieldItemClick, so the listener sees
 * the new flag. The selection state lives in the model objects the caller handed over.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.model.GuideModel;
import melvelor.teacher.teachermanage.model.GuideTargetModel;
import melvelor.teacher.teachermanage.utils.CircleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：关联领域的数据适配器
 */
public class RelatedFieldAdapter extends RecyclerView.Adapter <RelatedFieldAdapter.ViewHolder>{

    /**
     * Used to inflate the target child views in onBindViewHolder; the row itself is inflated from
     * the parent's context.
     */
    private Context mContext;
    private ArrayList<GuideModel> mModels;
    /**
     * Stays null until setOnFieldClickListener is called; while it is null, tapping a target
     * neither toggles it nor reports it.
     */
    private OnFieldClickListener mListener;

    public RelatedFieldAdapter(Context context) {
        this.mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * 填充数据
     * @param models
     */
    public void addModels(ArrayList<GuideModel> models){
        // Clears before adding, so repeated calls replace rather than append. The list is created
        // in the constructor and never reassigned, and models must be non-null for addAll.
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * 选择／取消选择项
     * @param id
     * @param position
     */
    public void changeModels(String id, int position){

        // When the list is non-empty, position must be a valid index or get throws. Only the first
        // target whose id matches is flipped, so a duplicate id further down keeps its state. Each
        // target's id must be non-null because equals is called on it.
        if (mModels != null && mModels.size() > 0) {
            GuideModel model = mModels.get(position);
            if (model != null && model.getTargetList() != null && model.getTargetList().size() > 0){
                for (GuideTargetModel targetModel :model.getTargetList()){
                    if (targetModel.getId().equals(id)){
                        targetModel.setSelect(!targetModel.isSelect());
                        break;
                    }
                }
            }
        }

        // Runs even when no target matched, so every row rebuilds its child views from the current
        // flags.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_field_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final GuideModel model = mModels.get(position);
        if (model != null){
            holder.mTvFieldName.setText(model.getFieldName());
            holder.tvShortName.setText(model.getFieldShortName());
            holder.tvShortName.setColorRes(model.getFieldColor());

            if (model.getTargetList() != null && model.getTargetList().size() > 0){
                // Rows are recycled, so old children are removed before the targets are added
                // again. With no targets, the old children stay but the container is hidden below.
                holder.mLlGuideTargetList.removeAllViews();

                for (final GuideTargetModel targetModel : model.getTargetList()){

                    View childView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child_level,null);
                    TextView tvLevelName = childView.findViewById(R.id.tv_level_name);
                    ImageView imgLevelSelect = childView.findViewById(R.id.img_level_select);
                    RelativeLayout rtLevelItem = childView.findViewById(R.id.rt_level_item);
                    rtLevelItem.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // position is captured at bind time and passed to changeModels, so the
                            // toggle searches only this row's targets.
                            if (mListener != null){
                                // 点击《目标-发展层次》
                                changeModels(targetModel.getId(),position);
                                mListener.fieldItemClick(targetModel);
                            }
                        }
                    });
                    // For short name "A" and target name "Reading", this shows "A: Reading".
                    tvLevelName.setText(targetModel.getShortName()+": "+targetModel.getTargetName());

                    // The tick icon and the text's selected state both follow the flag, so the
                    // rebind after changeModels redraws them.
                    if (targetModel.isSelect()) {
                        imgLevelSelect.setVisibility(View.VISIBLE);
                        tvLevelName.setSelected(true);
                    }else {
                        imgLevelSelect.setVisibility(View.GONE);
                        tvLevelName.setSelected(false);
                    }
                    holder.mLlGuideTargetList.addView(childView);
                }

                holder.mLlGuideTargetList.setVisibility(View.VISIBLE);
            }else {
                holder.mLlGuideTargetList.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 更新部分数据
     * @param holder
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads must be Strings and only the first is read, or the cast throws. An empty list
        // falls through to the full bind below.
        if (payloads != null && payloads.size()>0){
            // 通过payload判断数值需要更新
            String payload = (String) payloads.get(0);
            GuideModel model = mModels.get(position);
            switch (payload) {
                case "选择":
                    break;
                default:
                    break;
            }
        }else {
            onBindViewHolder(holder,position);
        }

    }

    @Override
    public int getItemCount() {
        return mModels != null ? mModels.size() : 0;
    }

    /**
     * 设置监听事件
     * @param onFieldClickListener
     */
    public void setOnFieldClickListener(OnFieldClickListener onFieldClickListener){
        this.mListener = onFieldClickListener;
    }


    /**
     * Looks up the three views once per inflated row, so binds don't search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        View view;
        CircleTextView tvShortName;
        TextView mTvFieldName;
        LinearLayout mLlGuideTargetList;// 领域下的目标的集合

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvShortName = view.findViewById(R.id.tv_field_short_name);
            mTvFieldName = view.findViewById(R.id.tv_field_name);
            mLlGuideTargetList = view.findViewById(R.id.ll_guide_target_list);
        }
    }


    /**
     * Receives the target that was just tapped, after its select flag has already been flipped.
     */
    public interface OnFieldClickListener{
        /**
         * 点中某一项
         * @param targetModel
         */
        void fieldItemClick(GuideTargetModel targetModel);
    }

}
