/*
 * Lists DicModel entries by display name, each with a separate quote view. A tap on the quote
 * view, not on the name, passes that entry to the ClickItemListener. addModels replaces the list
 * and treats null as an empty result, then redraws every row.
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

public class ActivitySelectAdapter extends RecyclerView.Adapter<ActivitySelectAdapter.ViewHolder> {

    /**
     * Owned by the adapter and refilled in place, never replaced.
     */
    private ArrayList<DicModel> mModels;
    private Context mContext;
    private ClickItemListener mListener;

    public ActivitySelectAdapter(Context context) {
        mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * Clears first, so a null argument leaves an empty list and an empty display instead of the
     * old entries.
     */
    public void addModels(ArrayList<DicModel> models) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_select_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry is used without a null check, so the list must not contain null elements.
        final DicModel model = mModels.get(position);
        holder.mTvName.setText(model.getDisplayName());
        // The click handler captures the bound model and checks for a listener at tap time. Until
        // setItemListener is called, taps do nothing.
        holder.mTvQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.clickItem(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives the entry count, or 0 for an empty list.
        if (mModels != null) {
            return mModels.size();
        }
        return 0;
    }

    /**
     * As an inner class, each holder keeps a reference to its enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvName;
        TextView mTvQuote;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvName = (TextView) view.findViewById(R.id.tv_activity_name);
            mTvQuote = (TextView) view.findViewById(R.id.tv_quote);
        }
    }

    /**
     * 回传点击引用的活动
     */
    public interface ClickItemListener {
        void clickItem(DicModel item);
    }

    /**
     * Replaces any earlier listener. Passing null turns off the quote callbacks.
     */
    public void setItemListener(ClickItemListener listener) {
        this.mListener = listener;
    }
}
