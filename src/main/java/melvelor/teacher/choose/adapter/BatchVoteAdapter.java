/*
 * Binds each batch row with its date text and a viewing-status label. It also builds a nested
 * three-column grid of that batch's votes, using VoteListAdapter. The click listener given to this
 * adapter is handed unchanged to every nested grid adapter, so vote taps inside any batch reach
 * the same listener.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.choose.model.BatchVoteModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class BatchVoteAdapter extends BaseAdapter<BatchVoteModel, BatchVoteAdapter.ViewHolder> {
    /**
     * Kept so each ViewHolder can build its GridLayoutManager; binding uses the base class's
     * mContext instead.
     */
    private Context context;
    private VoteListAdapter.OnVoteItemClickListener onVoteItemClickListener;

    /**
     * With this constructor the listener stays null and is passed to every nested adapter as null.
     */
    public BatchVoteAdapter(Context context, ArrayList<BatchVoteModel> dataList) {
        super(context, dataList);
        this.context = context;
    }

    public BatchVoteAdapter(Context context, ArrayList<BatchVoteModel> dataList, VoteListAdapter.OnVoteItemClickListener onVoteItemClickListener) {
        super(context, dataList);
        this.context = context;
        this.onVoteItemClickListener = onVoteItemClickListener;
    }


    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_choose_vote_grid_item, parent, false), context);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, BatchVoteModel batchVoteModel) {
        String dateFormatStr = batchVoteModel.getDateFormatStr();
        holder.mTxtVoteData.setText(dateFormatStr);
        String viewStatus = batchVoteModel.getViewStatus();
        if (!TextUtils.isEmpty(viewStatus)) {
            holder.mTxtChooseNoRead.setText(viewStatus);
            // "已全部查阅" is drawn grey and any other status teal; an empty status clears the text so
            // a recycled row shows nothing.
            if (viewStatus.equals("已全部查阅")) {
                holder.mTxtChooseNoRead.setTextColor(Color.parseColor("#ff999999"));
            } else {
                holder.mTxtChooseNoRead.setTextColor(Color.parseColor("#ff00cbd2"));
            }
        } else {
            holder.mTxtChooseNoRead.setText("");
        }
        // A new VoteListAdapter replaces the grid's adapter on every bind; the raw ArrayList cast
        // requires getVoteList to return an ArrayList at runtime, or a ClassCastException is
        // thrown.
        if (batchVoteModel.getVoteList() != null && batchVoteModel.getVoteList().size() > 0) {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            VoteListAdapter voteListAdapter = new VoteListAdapter(mContext, (ArrayList) batchVoteModel.getVoteList(), onVoteItemClickListener);
            holder.mRecyclerView.setAdapter(voteListAdapter);
        } else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtVoteData;
        private RecyclerView mRecyclerView;
        private TextView mTxtChooseNoRead;
        private View view;

        ViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            this.view = itemView;
            mTxtVoteData = view.findViewById(R.id.txt_vote_data);
            mTxtChooseNoRead = view.findViewById(R.id.txt_choose_no_read);
            mRecyclerView = view.findViewById(com.ejhttpupload.R.id.recycler_view);
            // The fixed size and the three-column grid are set once per holder and kept when the
            // holder is recycled; only the adapter changes per bind.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
    }
}
