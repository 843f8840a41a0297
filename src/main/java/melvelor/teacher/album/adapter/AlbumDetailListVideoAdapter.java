/*
 * Shows a class album's videos as square cells with a play icon, limited to nine until expanded,
 * with optional batch selection. getItemCount sizes the list from the shared isExpand flag.
 * onBindDataViewHolder draws each cell and wires its clicks, and the ninth cell's overlay click
 * sets isExpand and announces the extra cells. Each model's select flag holds the selection:
 * changeItemCheck and lintItemCheck change it and notify with the FLAG_SOURCE_CHECK_CHANGE
 * payload, which onBindViewHolder handles by refreshing only the check icon. lintItemCheck then
 * tells the listener whether all items are selected.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicVideoModel;
import melvelor.teacher.album.ui.OnItemFileSourceStatusListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlbumDetailListVideoAdapter extends BaseAdapter<AlbumClassDynamicVideoModel, AlbumDetailListVideoAdapter.ViewHolder> {

    private boolean isExpand = false;       // 是否展开，需要写着将列表放置到查看更多处，默认是不展开的
    private boolean isBatchManage = false;  // 是否启用批量管理
    /**
     * Payload marker that limits a rebind to the check icon, so thumbnails are not reloaded when
     * only the selection changes.
     */
    private static final String FLAG_SOURCE_CHECK_CHANGE = "FLAG_SOURCE_CHECK_CHANGE";
    private OnItemFileSourceStatusListener itemSourceCheckAllStatusListener;

    /**
     * Sets the select flag on every model, even those past the ninth cell while collapsed, but
     * notifies only the cells getItemCount reports; the others show their state when bound after
     * expanding.
     */
    public void changeItemCheck(boolean isCheck) {
        for (AlbumClassDynamicVideoModel model : mds) {
            model.setSelect(isCheck);
        }
        this.notifyItemRangeChanged(0, getItemCount(), FLAG_SOURCE_CHECK_CHANGE);
    }

    public AlbumDetailListVideoAdapter(Context mContext, ArrayList<AlbumClassDynamicVideoModel> mds, boolean isBatchManage, OnItemFileSourceStatusListener itemSourceCheckAllStatusListener) {
        super(mContext, mds);
        this.isBatchManage = isBatchManage;
        // In batch mode the list starts expanded, so every video has a cell and the ninth shows no
        // count overlay.
        this.isExpand = isBatchManage;
        this.itemSourceCheckAllStatusListener = itemSourceCheckAllStatusListener;
    }

    /**
     * Each cell is square, with a side of one third of the screen width minus
     * DisplayUtils.dp2px(mContext, 9); a 1080 px wide screen gives 360 px minus that amount.
     */
    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // 获取item的view，并填充 layout
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.recycler_item_album_detail_dynamic_file, parent, false), ScreenUtils.getScreenWidth(mContext) / 3 - DisplayUtils.dp2px(mContext, 9));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload comes from the check notifications and only updates the check icon
        // from the model; payloads that are not that string do nothing. An empty payload list
        // hands the full bind to the base class.
        if (payloads.size() > 0) {
            AlbumClassDynamicVideoModel model = mds.get(position);
            for (Object obj : payloads) {
                if (obj instanceof String) {
                    if (((String) obj).equals(FLAG_SOURCE_CHECK_CHANGE)) {
                        holder.mImgSourceCheck.setSelected(model.isSelect());
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder vHolder, final int position, AlbumClassDynamicVideoModel model) {
        // 批量管理设置
        vHolder.mReSourceCheck.setVisibility(isBatchManage ? View.VISIBLE : View.GONE);
        vHolder.mImgSourceCheck.setSelected(model.isSelect());
        // Cover and overlay visibility are reset on each bind, because the collapsed ninth cell
        // hides its cover and a recycled holder would carry that into other positions.
        vHolder.mImgFileCover.setVisibility(View.VISIBLE);
        vHolder.mReFileNum.setVisibility(View.GONE);
        if (!isBatchManage) {
            // When collapsed with more than nine videos, the ninth cell swaps its cover for an
            // overlay showing '+' and the full list size, so 12 videos give '+12'; no thumbnail is
            // loaded in that case.
            if (position == 8) {
                int size = mds.size();
                if (size > 9 && !isExpand) {
                    vHolder.mImgFileCover.setVisibility(View.GONE);
                    vHolder.mReFileNum.setVisibility(View.VISIBLE);
                    vHolder.mTvFileNum.setText(String.valueOf("+" + size));
                } else {
                    // 加载图片
                    ImageLoaderEngine.getInstance().displayImage(
                            model.getThumbnail()
                            , vHolder.mImgFileCover);
                }
            } else {
                // 加载图片
                ImageLoaderEngine.getInstance().displayImage(
                        model.getThumbnail()
                        , vHolder.mImgFileCover);
            }
            vHolder.mReFileNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the ninth cell expands, and only when there are more than nine items.
                    // Once isExpand is set, getItemCount returns the full list size, so the cells
                    // after the ninth are told as inserted and the ninth, which loses its overlay,
                    // as changed.
                    if (position == 8 && mds.size() > 9) {
                        isExpand = true;
                        notifyItemRangeInserted(9, mds.size() - 9);
                        notifyItemChanged(8);
                    }
                }
            });
            // Taps on the whole cell are wired only outside batch mode, and they pass the video's
            // id to the listener.
            vHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSourceCheckAllStatusListener != null) {
                        itemSourceCheckAllStatusListener.clickSource(model.getId());
                    }
                }
            });
        } else {
            // 加载图片
            ImageLoaderEngine.getInstance().displayImage(
                    model.getThumbnail()
                    , vHolder.mImgFileCover);
        }

        // Uses the position and model captured at bind time to toggle this cell.
        vHolder.mReSourceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lintItemCheck(position, model.isSelect());
            }
        });
    }

    /**
     * Inverts the selection of the item at index and notifies it with the check payload, then
     * counts selected models across the entire list. If all are selected, the listener gets true:
     * with four videos and three selected, toggling the fourth gives true, and any later uncheck
     * gives false.
     */
    private void lintItemCheck(int index, boolean isCheck) {
        int count = 0;
        for (int i = 0; i < mds.size(); i++) {
            AlbumClassDynamicVideoModel model = mds.get(i);
            if (i == index) {
                model.setSelect(!isCheck);
                this.notifyItemChanged(index, FLAG_SOURCE_CHECK_CHANGE);
            }
            if (model.isSelect()) {
                count++;
            }
        }
        if (itemSourceCheckAllStatusListener != null) {
            if (count == mds.size()) {
                itemSourceCheckAllStatusListener.SourceCheckAllStatus(true);
            } else {
                itemSourceCheckAllStatusListener.SourceCheckAllStatus(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (null == mds) {
            return 0;
        }
        // 获取个数，如果个数大于了9个，而且非展开的状态，那么只需要显示9个
        int size = mds.size();
        // The cap applies only above nine items: 15 videos give 9 cells collapsed and 15 expanded,
        // while 7 give 7 either way.
        if (size > 9) {
            return isExpand ? mds.size() : 9;
        } else {
            return mds.size();
        }
    }

    /**
     * 构建 ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView, int itemWidth) {
            super(itemView);
            this.view = itemView;
            mImgFileCover = this.view.findViewById(R.id.img_file_cover);
            mImgVideoPlay = this.view.findViewById(R.id.img_video_play);
            // The play icon is shown once here; no bind changes it, so every video cell keeps it.
            mImgVideoPlay.setVisibility(View.VISIBLE);
            mImgSourceCheck = this.view.findViewById(R.id.img_source_check);
            mReSourceCheck = this.view.findViewById(R.id.re_source_check);
            mTvFileNum = this.view.findViewById(R.id.tv_file_num);
            mReFileNum = this.view.findViewById(R.id.re_file_num);
            mCardView = this.view.findViewById(R.id.card_view);
            mReSourceWidget = this.view.findViewById(R.id.re_source_widget);
            // A positive width makes the widget square. Its layout params are cast to
            // FrameLayout.LayoutParams, so the widget must sit in a FrameLayout or the cast fails.
            if (itemWidth > 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mReSourceWidget.getLayoutParams();
                params.width = itemWidth;
                params.height = itemWidth;
                mReSourceWidget.setLayoutParams(params);
            }
        }

        View view;
        ImageView mImgFileCover;
        ImageView mImgVideoPlay;
        ImageView mImgSourceCheck;
        RelativeLayout mReSourceCheck;
        TextView mTvFileNum;
        RelativeLayout mReFileNum;
        CardView mCardView;
        RelativeLayout mReSourceWidget;
    }
}
