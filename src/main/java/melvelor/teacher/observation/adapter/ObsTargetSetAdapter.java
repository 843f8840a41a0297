/*
 * Lists the chosen guide targets as colored cards, each showing the target's short name. Tapping a
 * card asks the OnObsTargetListener to open target selection. Tapping a card's close area removes
 * that target from the inherited list mds and then reports it through changeTargetItem, so the
 * listener always sees the list after it has shrunk.
 */
package melvelor.teacher.observation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.observation.mvp.model.record.GuideTargetModel;

import org.jetbrains.annotations.NotNull;

public class ObsTargetSetAdapter extends BaseAdapter<GuideTargetModel, ObsTargetSetAdapter.ViewHolder> {


    public ObsTargetSetAdapter(Context context) {
        super(context);
    }

    private OnObsTargetListener onObsTargetListener;

    public void setOnObsTargetListener(OnObsTargetListener onObsTargetListener) {
        this.onObsTargetListener = onObsTargetListener;
    }

    @NotNull
    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_obs_target_set_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NonNull @NotNull ViewHolder holder, int position, GuideTargetModel model) {
        holder.mTvTargetShortName.setText(model.getShortName());
        try {
            // The color string comes from the model and goes through Color.parseColor. A null or
            // malformed value throws; the exception is caught and printed, and the card's
            // background is left as it was.
            holder.mCardView.setCardBackgroundColor(Color.parseColor(model.getFieldColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onObsTargetListener) onObsTargetListener.openSelObsTarget();
            }
        });
        holder.mCClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here is the index at bind time; delItem depends on later
                // rows being rebound after each removal so that this captured value stays current.
                delItem(position);
            }
        });
    }

    private void delItem(int position) {
        try {
            mds.remove(position);
            notifyItemRemoved(position);
            // Rebinds every row from the removed index onward so their close listeners capture
            // their new positions. For example, after removing index 1, the row that was at 2 is
            // rebound at 1, so its next tap deletes index 1 and not a stale 2.
            notifyItemRangeChanged(position, getItemCount());
            if (null != onObsTargetListener) onObsTargetListener.changeTargetItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTargetShortName;
        private ImageView mImgClose;
        private CardView mCardView;
        private ConstraintLayout mCClose;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            mTvTargetShortName = itemView.findViewById(R.id.tv_target_short_name);
            mImgClose = itemView.findViewById(R.id.img_close);
            mCardView = itemView.findViewById(R.id.card_view);
            mCClose = itemView.findViewById(R.id.c_close);
        }
    }

    public interface OnObsTargetListener {
        void changeTargetItem();

        void openSelObsTarget();
    }

}
