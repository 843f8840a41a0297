/*
 * Lists discovered casting receivers (LelinkServiceInfo) in a RecyclerView on top of the shared
 * BaseAdapter, and reports taps through OnItemClickListener. The activity marks the device being
 * connected with setSelLeLinkServiceInfo. That triggers a partial rebind that only toggles each
 * row's progress bar, using isContains to find the matching row. Full binds reset the progress
 * bar, show the recommend icon on the first row only, and attach the click handler.
 */
package melvelor.teacher.v_course.ui.lelink;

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

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrowseAdapter extends BaseAdapter<LelinkServiceInfo, BrowseAdapter.ViewHolder> {
    private LelinkServiceInfo selLeLinkServiceInfo;
    /**
     * The selected device drives which row shows a spinner, and the string constant is the payload
     * token that marks a spinner-only rebind.
     */
    private OnItemClickListener onItemClickListener;private static final String CHANGE_BROWSE_LINK_PROGRESS = "change_browse_link_progress";
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Every row is notified with the payload rather than just the matching one, because the match
     * is found by isContains per row, not by position.
     */
    public void setSelLeLinkServiceInfo(LelinkServiceInfo selLeLinkServiceInfo) {
        this.selLeLinkServiceInfo = selLeLinkServiceInfo;
        notifyItemRangeChanged(0,getItemCount(),CHANGE_BROWSE_LINK_PROGRESS);
    }public BrowseAdapter(Context context) {
        super(context);
    }
    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_browse_item,parent,false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no selection, payloads are ignored and the base class handles binding. With a
        // selection, a rebind that carries the token only flips the progress bar and leaves the
        // name, icon and listener as they were.
        if(selLeLinkServiceInfo == null){
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        if (payloads.size() > 0) {
            LelinkServiceInfo lelinkServiceInfo = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof  String){
                    if (((String) payload).equals(CHANGE_BROWSE_LINK_PROGRESS)){
                        holder.mProgressBar.setVisibility(isContains(selLeLinkServiceInfo, lelinkServiceInfo)?View.VISIBLE:View.GONE);
                    }
                }
            }
        }else{
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * A uid match wins first, and otherwise IP and name must both match. TextUtils.equals treats
     * two nulls as equal, so two entries that both have null IP and null name count as the same
     * device. Any exception while reading the fields yields false.
     */
    public static boolean isContains(LelinkServiceInfo selectInfo,LelinkServiceInfo lelinkServiceInfo){
        if(selectInfo == null || lelinkServiceInfo == null){
            return false;
        }
        try{
            if(lelinkServiceInfo.getUid() != null && selectInfo.getUid() != null){
                if(TextUtils.equals(lelinkServiceInfo.getUid(),selectInfo.getUid())){
                    return true;
                }
            }
            if(TextUtils.equals(lelinkServiceInfo.getIp(),selectInfo.getIp())
                    && TextUtils.equals(lelinkServiceInfo.getName(),selectInfo.getName()) ){
                return true;
            }
        }catch (Exception ex){}
        return false;
    }
    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, LelinkServiceInfo lelinkServiceInfo) {
        String name = lelinkServiceInfo.getName();
        // Only position 0 shows the recommend icon, so the order of the list passed in decides
        // which device gets it.
        if (position == 0) {
            holder.mImgRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.mImgRecommend.setVisibility(View.GONE);
        }

        // Rows are recycled, so a spinner left visible by an earlier selection payload is cleared
        // on every full bind.
        holder.mProgressBar.setVisibility(View.GONE);
        holder.mTvBrowseName.setText(TextUtils.isEmpty(name) ? "" : name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.itemClick(lelinkServiceInfo);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void itemClick(LelinkServiceInfo lelinkServiceInfo);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgRecommend, mImgBrowseIcon;
        private TextView mTvBrowseName;

        private ProgressBar mProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgBrowseIcon = itemView.findViewById(R.id.img_browse_icon);
            mTvBrowseName = itemView.findViewById(R.id.tv_browse_name);
            mImgRecommend = itemView.findViewById(R.id.img_recommend);

            mProgressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

}
