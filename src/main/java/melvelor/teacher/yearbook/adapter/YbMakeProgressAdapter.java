/*
 * Shows the steps of making a yearbook in a RecyclerView, with one row for each
 * MakeYbProgressModel. It builds on a shared base adapter that receives the context and the item
 * list. Each holder inflates its row once. Each bind copies the item's completion flag onto the
 * status icon's selected state and its text onto the label.
 */
package melvelor.teacher.yearbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.yearbook.MakeYbProgressModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class YbMakeProgressAdapter extends BaseAdapter<MakeYbProgressModel, YbMakeProgressAdapter.ViewHolder> {

    /**
     * The context and list go to the base adapter as given, and rows are read from that list.
     */
    public YbMakeProgressAdapter(Context context, ArrayList<MakeYbProgressModel> arrayList) {
        super(context, arrayList);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets the parent's layout params. The row is not
        // attached, because the RecyclerView adds it itself.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_y_b_make_progress_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder viewHolder, int position, MakeYbProgressModel itemData) {
        // Completion shows only through the selected state, so a state-aware drawable on the icon
        // decides how finished and pending rows differ.
        viewHolder.mImgYBStatus.setSelected(itemData.isComplete());
        viewHolder.mTvYBProgressIntro.setText(itemData.getMakeItemStr());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgYBStatus;

        private final TextView mTvYBProgressIntro;

        public ViewHolder(@NonNull View itemView) {
            // Both views are looked up once here, so binding does no findViewById work.
            super(itemView);
            mImgYBStatus = itemView.findViewById(R.id.img_y_b_status);
            mTvYBProgressIntro = itemView.findViewById(R.id.tv_y_b_progress_intro);
        }
    }
}
