/*
 * Shows search-history strings as RecyclerView rows, each displaying its text. A click on a row
 * passes that string to the listener. The holder looks up the text view and delete icon once per
 * inflated row.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;

import org.jetbrains.annotations.NotNull;

public class SearchRecordAdapter extends BaseAdapter<String, SearchRecordAdapter.ViewHolder> {

    private OnSearchRecordItemListener searchRecordItemListener;

    /**
     * The listener is checked during binding, so rows bound before this call get no click handler
     * until they are bound again.
     */
    public void setSearchRecordItemListener(OnSearchRecordItemListener searchRecordItemListener) {
        this.searchRecordItemListener = searchRecordItemListener;
    }

    public interface OnSearchRecordItemListener {
        /**
         * Receives the exact string bound to the clicked row.
         */
        void searchRecordItemClick(String str);
    }

    public SearchRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recycler_item_search_record
                        , parent
                        , false
                )
        );
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder viewHolder, int i, String s) {
        // A null or empty record is shown as an empty string.
        viewHolder.mTvSearch.setText(!TextUtils.isEmpty(s) ? s : "");
        // The click handler captures this binding's string, so a recycled row reports its newest
        // text.
        if (null != searchRecordItemListener) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchRecordItemListener.searchRecordItemClick(s);
                }
            });
        }
    }

    /**
     * Caches the row's views so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvSearch;
        ImageView mImgDel;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.mTvSearch = this.view.findViewById(R.id.tv_search);
            this.mImgDel = this.view.findViewById(R.id.img_del);
        }
    }
}
