/*
 * A RecyclerView adapter for a list of field targets that the user toggles on and off. Each row
 * shows "orderNum.name" and a status image whose selected state mirrors the model's isSel flag. A
 * tap flips that flag on the model itself, redraws the row and reports the model to the
 * ITargetTypeListener. Several targets can be selected at once because other rows are never
 * touched.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.record.TargetModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：观察记录 - 领域目标列表适配器
 */
public class ObsFieldTargetAdapter extends BaseAdapter<TargetModel, ObsFieldTargetAdapter.ViewHolder> {

    /**
     * No null check guards its use in lintItemSel, so the constructor must receive a non-null
     * listener or a tap will throw.
     */
    private ITargetTypeListener targetSelListener;
    public ObsFieldTargetAdapter(Context activity, ArrayList<TargetModel> list, ITargetTypeListener targetSelListener) {
        super(activity, list);
        this.targetSelListener = targetSelListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_field_target_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, TargetModel model) {
        holder.mImgSelStatus.setSelected(model.isSel());
        // For order number 2 and name "Language" the row reads "2.Language".
        String targetName = model.getTargetOrderNum()+"."+model.getTargetName();
        holder.mTvFieldTargetItemName.setText(targetName);
        holder.mCWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lintItemSel(position);
            }
        });
    }

    /**
     * Only the row at pos changes: its flag flips from false to true or back, and its row is
     * rebound. A pos outside the list matches no index and does nothing.
     */
    private void lintItemSel(int pos){
        for (int i=0;i<mds.size();i++){
            TargetModel targetModel = mds.get(i);
            if(pos == i){
                targetModel.setSel(!targetModel.isSel());
                notifyItemChanged(i);
                // The listener is called after the flag flips, so targetModel.isSel() already
                // holds the new state.
                targetSelListener.targetSel(targetModel);
                break;
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvFieldTargetItemName;
        private ImageView mImgSelStatus;
        private ConstraintLayout mCWidget;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFieldTargetItemName = itemView.findViewById(R.id.tv_field_target_item_name);
            mImgSelStatus = itemView.findViewById(R.id.img_sel_status);
            mCWidget = itemView.findViewById(R.id.c_widget);
        }
    }
}
