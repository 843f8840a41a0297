/*
 * Lists search results as DicModel display names. Tapping a name passes its model to the
 * ClickNameListener. The last row also shows the tv_no_more view, which marks the end of the
 * results. addModels swaps in a new result set and rebinds every row, so this end marker always
 * moves to the new last row.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.model.DicModel;

import java.util.ArrayList;

public class ActivitySearchAdapter extends RecyclerView.Adapter<ActivitySearchAdapter.ViewHolder> {

    /**
     * Owned by the adapter. It is created in the constructor and refilled in place by addModels.
     */
    private ArrayList<DicModel> mModels;
    private Context mContext;
    private ClickNameListener nameListener;

    public ActivitySearchAdapter(Context context) {
        mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * The contents are replaced, not appended. A null argument makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addModels(ArrayList<DicModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Holds the name view and the end-of-list view of one inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvActivityName;
        TextView mTvNoMore;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvActivityName = (TextView) view.findViewById(R.id.tv_activity_name);
            mTvNoMore = (TextView) view.findViewById(R.id.tv_no_more);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DicModel model = mModels.get(position);
        // A null entry leaves its row unbound.
        if (model != null) {
            holder.mTvActivityName.setText(model.getDisplayName());
            // The listener field is read at tap time, so a listener set after binding still
            // receives taps.
            holder.mTvActivityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nameListener != null) {
                        nameListener.clickName(model);
                    }
                }
            });
            // Only the final position shows the marker. For example, with 4 results only position
            // 3 shows it. The explicit GONE branch is needed because a recycled holder may still
            // be VISIBLE from an earlier last row.
            if (position == mModels.size() - 1) {
                holder.mTvNoMore.setVisibility(View.VISIBLE);
            } else {
                holder.mTvNoMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there are no results.
        if (mModels != null) {
            return mModels.size();
        }
        return 0;
    }


    /**
     * Receives the DicModel whose name was tapped.
     */
    public interface ClickNameListener  {
        void clickName(DicModel model);
    }

    public void setNameListener(ClickNameListener nameListener) {
        this.nameListener = nameListener;
    }
}
