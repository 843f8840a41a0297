/*
 * Shows classes with a heat bar each, using the first row as the reference: that row gets the hot
 * icon and every bar is scaled against its hot value. The list shows at most three rows until
 * showAll is called, and hideShowAll collapses it again; both redraw every row.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.home.mvp.model.ClassAlbumOverviewData;

import org.jetbrains.annotations.NotNull;

public class OverViewClassAlbumHotAdapter extends BaseAdapter<ClassAlbumOverviewData, OverViewClassAlbumHotAdapter.ViewHolder> {

    /**
     * Hot value of the first data row, refreshed on every bind.
     */
    private int maxHotValue;
    /**
     * Whether every row is shown; false limits the count to three.
     */
    private boolean isShowAll;

    public boolean isShowAll() {
        return isShowAll;
    }


    public OverViewClassAlbumHotAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.recycler_view_overview_class_album_hot,
                        viewGroup,
                        false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ClassAlbumOverviewData classAlbumOverviewData) {


        holder.mTvClassName.setText(!TextUtils.isEmpty(classAlbumOverviewData.getClassName()) ? classAlbumOverviewData.getClassName() : "");
        // INVISIBLE rather than GONE keeps the icon's space, so class names line up across rows.
        holder.mImgHot.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // Only the first row sets the bar maximum explicitly; the value computed below is a
        // percentage on a 0 to 100 scale.
        if (position == 0) {
            holder.progressBar.setMax(100);
        }

        // Bars never go below 2, so a zero value, or a zero value in the first row, still shows a
        // sliver.
        int hotProgress = 2;
        // Read from the current first row on every bind, so it always matches the current data.
        maxHotValue = mds.get(0).getHotValue();
        if (classAlbumOverviewData.getHotValue() != 0 && maxHotValue != 0) {
            // Integer percentage of the first row's value, with a floor of 2. With a first row of
            // 200, a value of 50 gives 50*100/200 = 25, while 1 gives 0 and is raised to 2. A row
            // larger than the first can go past 100.
            hotProgress = Math.max((classAlbumOverviewData.getHotValue()) * 100 / maxHotValue, 2);
        }

        holder.progressBar.setProgress(hotProgress);

    }

    @Override
    public int getItemCount() {
        // A null list gives 0. Collapsed, the count is min(size, 3): 5 rows show 3, and 2 rows
        // show 2.
        return mds != null ? (isShowAll ? mds.size() : Math.min(mds.size(), 3)) : 0;
    }

    public void showAll() {
        isShowAll = true;
        notifyDataSetChanged();
    }

    public void hideShowAll() {
        isShowAll = false;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvClassName;
        ImageView mImgHot;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvClassName = view.findViewById(R.id.tv_class_name);
            mImgHot = view.findViewById(R.id.img_hot);
            progressBar = view.findViewById(R.id.recycler_view__overview_class_album_hot_progress);
        }
    }

}
