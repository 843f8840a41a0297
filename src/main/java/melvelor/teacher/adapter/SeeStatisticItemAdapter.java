/*
 * Shows one row per evaluation item with its name and up to three tappable counts, and turns taps
 * into callbacks. addModels replaces the backing list and redraws it. onBindViewHolder fills each
 * row and wires click handlers that read the two listener fields when tapped, so listeners can be
 * set before or after binding. A name tap reports the item's id. A count tap reports only a fixed
 * level number (3, 2 or 1) for the A, B or C column, not which row was tapped.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.model.RecordAppraiseModel;

import java.util.ArrayList;

public class SeeStatisticItemAdapter extends RecyclerView.Adapter<SeeStatisticItemAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<RecordAppraiseModel> mModels;
    private boolean mIsSelect;//标示是否已经选择
    /**
     * These are the levels sent through ClickLevelListener: 3 for the A count, 2 for B and 1 for
     * C.
     */
    private final int LEVEL_HIGHEST = 3;
    private final int LEVEL_HIGH = 2;
    private final int LEVEL_LOWER = 1;
    private ClickLevelListener levelListener;
    private ClickAppraiseNameListener appraiseNameListener;

    public SeeStatisticItemAdapter(Context context) {
        this.mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * Replaces rather than appends, because the list is cleared first. Passing null or an empty
     * list leaves the adapter empty, and notifyDataSetChanged then rebinds every visible row.
     */
    public void addModels(ArrayList<RecordAppraiseModel> items) {
        mModels.clear();
        if (items != null) {
            mModels.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public SeeStatisticItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while RecyclerView itself attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.see_fragment_comment_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SeeStatisticItemAdapter.ViewHolder holder, int position) {
        final RecordAppraiseModel appraiseModel = mModels.get(position);
        if (appraiseModel != null) {
            // With a null or empty name the text is blanked and the listener is removed, so a
            // recycled row cannot report the id of the item it showed before.
            if (TextUtils.isEmpty(appraiseModel.getItemName())) {
                holder.mTvAppraiseName.setText("");
                holder.mTvAppraiseName.setOnClickListener(null);
            } else {
                holder.mTvAppraiseName.setText(appraiseModel.getItemName());
                holder.mTvAppraiseName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (appraiseNameListener != null) {
                            // The listener field is read at tap time, not at bind time, so setting
                            // it after the list is drawn still takes effect.
                            appraiseNameListener.clickAppraiseName(appraiseModel.getItemId());
                        }
                    }
                });
            }
            // Each count column follows the same rule: it is shown with its number when above zero
            // and set to GONE otherwise. For example, ACount 4 shows "4" and a tap sends level 3,
            // while ACount 0 hides the A column so no tap can reach it.
            if (appraiseModel.getACount() > 0) {
                holder.tvANum.setVisibility(View.VISIBLE);
                holder.tvANum.setText("" + appraiseModel.getACount() + "");
                holder.tvANum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (levelListener != null) {
                            levelListener.clickLevel(LEVEL_HIGHEST);
                        }
                    }
                });
            } else {
                holder.tvANum.setVisibility(View.GONE);
            }
            if (appraiseModel.getBCount() > 0) {
                holder.tvBNum.setVisibility(View.VISIBLE);
                holder.tvBNum.setText("" + appraiseModel.getBCount() + "");
                holder.tvBNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (levelListener != null) {
                            levelListener.clickLevel(LEVEL_HIGH);
                        }
                    }
                });
            } else {
                holder.tvBNum.setVisibility(View.GONE);
            }
            if (appraiseModel.getCCount() > 0) {
                holder.tvCNum.setVisibility(View.VISIBLE);
                holder.tvCNum.setText("" + appraiseModel.getCCount() + "");
                holder.tvCNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (levelListener != null) {
                            levelListener.clickLevel(LEVEL_LOWER);
                        }
                    }
                });
            } else {
                holder.tvCNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // mModels is assigned in the constructor and never reassigned in this class, so this
        // returns the list size.
        return mModels != null ? mModels.size() : 0;
    }
    public void setLevelListener(ClickLevelListener levelListener) {
        this.levelListener = levelListener;
    }
    public void setAppraiseNameListener(ClickAppraiseNameListener nameListener) {
        this.appraiseNameListener = nameListener;
    }
    /**
     * Caches the row's views once per inflated layout so binding avoids repeated lookups. Only the
     * name and the three count views are used when binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvANum;
        TextView tvBNum;
        TextView tvCNum;
        TextView mTvAppraiseName;
        TextView mTvUnselectC;
        TextView mTvUnselectB;
        TextView mTvUnselectA;
        RelativeLayout mRtC;
        RelativeLayout mRtA;
        RelativeLayout mRtB;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvAppraiseName = (TextView) view.findViewById(R.id.tv_appraise_name);
            tvANum = (TextView) view.findViewById(R.id.tv_a_num);
            mTvUnselectA = (TextView) view.findViewById(R.id.tv_unselect_a);
            tvBNum = (TextView) view.findViewById(R.id.tv_b_num);
            mTvUnselectB = (TextView) view.findViewById(R.id.tv_unselect_b);
            tvCNum = (TextView) view.findViewById(R.id.tv_c_num);
            mTvUnselectC = (TextView) view.findViewById(R.id.tv_unselect_c);

            mRtC = (RelativeLayout) view.findViewById(R.id.rt_c);
            mRtA = (RelativeLayout) view.findViewById(R.id.rt_a);
            mRtB = (RelativeLayout) view.findViewById(R.id.rt_b);
        }
    }

    /**
     * 点击回调接口
     */
    public interface ClickLevelListener {
        /**
         * Receives 3, 2 or 1 for the A, B or C count that was tapped.
         */
        void clickLevel(int level);
    }
    /**
     * 点击回调接口
     */
    public interface ClickAppraiseNameListener {
        /**
         * Receives the item id of the row whose name was tapped. It is only called for rows with a
         * non-empty name.
         */
        void clickAppraiseName(String itemId);
    }
}
