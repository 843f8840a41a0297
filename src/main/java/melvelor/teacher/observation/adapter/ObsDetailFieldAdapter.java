/*
 * A RecyclerView adapter for observation-field rows built on the shared BaseAdapter. Each DicModel
 * row shows its tag in the short-label text and its display name in the description text. It has
 * no click handling. It only inflates a row layout and copies the two values into it on each bind.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.DicModel;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：记录详情 - 观察领域内容适配器
 */
public class ObsDetailFieldAdapter extends BaseAdapter<DicModel, ObsDetailFieldAdapter.ViewHolder> {

    public ObsDetailFieldAdapter(Context activity) {
        super(activity);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot must be false here; RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_d_field, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DicModel model) {
        // Both texts are set on every bind, so a recycled row never keeps the previous item's
        // values.
        holder.mTvObsFieldShort.setText(model.getTag());
        holder.mTvFieldIntro.setText(model.getDisplayName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvObsFieldShort;
        private CardView mCardView;
        private Barrier mBarrier;
        private TextView mTvFieldIntro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvObsFieldShort = itemView.findViewById(R.id.tv_obs_field_short);
            mCardView = itemView.findViewById(R.id.card_view);
            mBarrier = itemView.findViewById(R.id.barrier);
            mTvFieldIntro = itemView.findViewById(R.id.tv_field_intro);
        }
    }
}
