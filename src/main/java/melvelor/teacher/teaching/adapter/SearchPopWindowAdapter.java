/*
 * Binds dictionary entries into the rows of a search pop-up. It colours the selected entry
 * differently and reports taps through onSearchPopWindowListener, which must be set before rows
 * bind.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.DicModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SearchPopWindowAdapter extends BaseAdapter<DicModel, SearchPopWindowAdapter.ViewHolder> {

    /**
     * Receives the tapped DicModel. It is read when rows bind and again when they are clicked.
     */
    private onSearchPopWindowListener searchPopWindowListener;

    public void setSearchPopWindowListener(onSearchPopWindowListener searchPopWindowListener) {
        this.searchPopWindowListener = searchPopWindowListener;
    }

    public SearchPopWindowAdapter(Context context, ArrayList<DicModel> mds) {
        super(context, mds);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_window_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, final DicModel model) {
        // A null model leaves the recycled row showing whatever it had before.
        if (model != null) {
            // A null display name shows as empty text.
            holder.mPopTxtName.setText(model.getDisplayName() != null ? model.getDisplayName() : "");
            // Selected entries get the accent colour and the others dark grey. Both branches set a
            // colour, so a recycled row never keeps the last colour it had.
            if (model.isSel()) {
                holder.mPopTxtName.setTextColor(Color.parseColor("#24cfd6"));
            } else {
                holder.mPopTxtName.setTextColor(Color.parseColor("#333333"));
            }
            // Rows bound while no listener is set get no click handler until they are bound again.
            if (searchPopWindowListener != null) {
                holder.mPopLlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (searchPopWindowListener != null) {
                            searchPopWindowListener.searchPopWindowCallBack(model);
                        }
                    }
                });
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mPopTxtName;
        LinearLayout mPopLlItem;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mPopTxtName = view.findViewById(R.id.pop_txt_name);
            mPopLlItem = view.findViewById(R.id.pop_ll_item);
        }
    }

    public interface onSearchPopWindowListener {
        void searchPopWindowCallBack(DicModel model);
    }

}
