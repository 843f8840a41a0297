/*
 * Shows groups of vote entries. Each OneVoteModel row has a fixed "今日" label, a review-status line
 * and a nested three-column grid filled by a VoteListAdapter built from the row's vote list. The
 * vote click listener given to the three-argument constructor is not used by these rows; it is
 * handed to each nested VoteListAdapter. With the two-argument constructor it stays null, so the
 * nested cells get no click handler.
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
import melvelor.teacher.choose.model.OneVoteModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 一放投票
 */
public class OneVoteAdapter extends BaseAdapter<OneVoteModel, OneVoteAdapter.ViewHolder> {

    /**
     * Kept so each ViewHolder can build its GridLayoutManager with it.
     */
    private Context context;

    /**
     * Passed on to every nested VoteListAdapter.
     */
    private VoteListAdapter.OnVoteItemClickListener onVoteItemClickListener;

    public OneVoteAdapter(Context mContext, ArrayList<OneVoteModel> mds, VoteListAdapter.OnVoteItemClickListener onVoteItemClickListener) {
        super(mContext, mds);
        this.context = mContext;
        this.onVoteItemClickListener = onVoteItemClickListener;
    }

    public OneVoteAdapter(Context mContext, ArrayList<OneVoteModel> mds) {
        super(mContext, mds);
        this.context = mContext;

    }


    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The context is passed in so the holder can set up its nested grid once, when the row is
        // inflated.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_choose_vote_grid_item, parent, false), context);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, OneVoteModel item) {
        // 业务逻辑，设置显示与数据
        holder.mTxtVoteData.setText("今日");
        String viewStatus = item.getViewStatus();
        // An empty status clears the text left from the item this reused holder showed
        // before.
        if (!TextUtils.isEmpty(viewStatus)) {
            holder.mTxtChooseNoRead.setText(viewStatus);
            // Only the exact "已全部查阅" text is shown in grey; any other non-empty status is shown in
            // teal.
            if (viewStatus.equals("已全部查阅")) {
                holder.mTxtChooseNoRead.setTextColor(Color.parseColor("#ff999999"));
            } else {
                holder.mTxtChooseNoRead.setTextColor(Color.parseColor("#ff00cbd2"));
            }
        } else {
            holder.mTxtChooseNoRead.setText("");
        }
        if (item.getVoteList() != null && item.getVoteList().size() > 0) {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            // A new nested adapter is created each time a row is bound. The raw cast needs
            // getVoteList to hold an ArrayList at runtime, or a ClassCastException is thrown.
            VoteListAdapter voteListAdapter = new VoteListAdapter(mContext, (ArrayList) item.getVoteList(), onVoteItemClickListener);
            holder.mRecyclerView.setAdapter(voteListAdapter);
        } else {
            // A null or empty vote list hides the grid; the adapter set on an earlier bind stays
            // attached but is not shown.
            holder.mRecyclerView.setVisibility(View.GONE);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;

        // 日期
        private TextView mTxtVoteData;
        // 查阅状态
        private TextView mTxtChooseNoRead;


        private RecyclerView mRecyclerView;

        ViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            view = itemView;
            mTxtVoteData = view.findViewById(R.id.txt_vote_data);
            mTxtChooseNoRead = view.findViewById(R.id.txt_choose_no_read);
            mRecyclerView = view.findViewById(com.ejhttpupload.R.id.recycler_view);
            // Tells the nested RecyclerView that changes to its adapter's contents do not change
            // its own size.
            mRecyclerView.setHasFixedSize(true);
            // 每行三列的网格
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
    }
}
