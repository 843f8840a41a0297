/*
 * Shows dynamic album templates (styles) as a list in which only the tapped one is marked. Each
 * row shows the template's cover and name, and a RelativeLayout overlay is visible only when the
 * model's check flag is set. A tap goes through the private changeCheck(int, model): it checks
 * that row, unchecks all others, refreshes them with the FLAG_CHANGE_CHECK payload, and then tells
 * the optional OnItemListener. The public changeCheck(String) sets the same flags from a template
 * id without calling the listener.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.album.mvp.model.DynamicAlbumTemplateModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DynamicAlbumStyleAdapter extends BaseAdapter<DynamicAlbumTemplateModel, DynamicAlbumStyleAdapter.ViewHolder> {
    /**
     * 变更item中的 单选框 选择状态
     */
    private static final String FLAG_CHANGE_CHECK = "FLAG_CHANGE_CHECK";
    private OnItemListener itemListener;

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public DynamicAlbumStyleAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_dynamic_album_style, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload refresh only toggles the overlay's visibility; the cover and name are not
        // reloaded. Empty payloads go to BaseAdapter's normal binding.
        if (payloads.size() > 0) {
            //刷新单个item
            DynamicAlbumTemplateModel templateModel = mds.get(position);
            for (Object item : payloads) {
                //单选框 的 选中状态 改变
                if (
                        item instanceof String
                                && ((String) item).equals(FLAG_CHANGE_CHECK)
                ) {
                    holder.mReDynamicStyle.setVisibility(templateModel.isCheck() ? View.VISIBLE : View.GONE);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DynamicAlbumTemplateModel model) {
        ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), holder.mImgCover);
        holder.mTvStyleName.setText(
                TextUtils.isEmpty(model.getTemplateName()) ? "" : model.getTemplateName()
        );
        // Set both ways on every full bind, so a recycled row never keeps another template's
        // overlay.
        holder.mReDynamicStyle.setVisibility(model.isCheck() ? View.VISIBLE : View.GONE);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中该章相册样式
                changeCheck(position, model);
            }
        });
    }

    /**
     * 选中该相册样式
     *
     * @param position ：选中 Item 下标
     */
    private void changeCheck(int position, DynamicAlbumTemplateModel model) {
        int size = mds.size();
        DynamicAlbumTemplateModel everyModel;
        for (int i = 0; i < size; i++) {
            everyModel = mds.get(i);
            if (position == i) {
                // Unlike a toggle, the tapped row always ends up checked, so tapping the selected
                // style again keeps it selected. Example with 4 styles: tapping row 2 gives
                // [false, false, true, false].
                everyModel.setCheck(true);
            } else {
                everyModel.setCheck(false);
            }
        }
        // 刷新所有item
        notifyItemRangeChanged(0, getItemCount(), FLAG_CHANGE_CHECK);

        // The listener runs after the flags are set and the refresh is requested, so the models
        // already hold the new selection.
        if (itemListener != null) {
            itemListener.itemClickCallBack(position, model);
        }
    }

    /**
     * 通过 templateId 查找相应的 Item 位置进行选中
     *
     * @param templateId
     */
    public void changeCheck(String templateId) {
        // An empty id returns at once and keeps the current selection.
        if (TextUtils.isEmpty(templateId)) return;

        int size = mds.size();
        DynamicAlbumTemplateModel model;
        for (int i = 0; i < size; i++) {
            model = mds.get(i);
            // Every model whose id matches is checked, so duplicate ids all show as selected; if
            // none match, all rows end unchecked. Models with an empty id are always unchecked.
            if (
                    !TextUtils.isEmpty(model.getId())
                            && model.getId().equals(templateId)
            ) {
                model.setCheck(true);
            } else {
                model.setCheck(false);
            }
        }
        // 刷新所有item
        notifyItemRangeChanged(0, getItemCount(), FLAG_CHANGE_CHECK);
    }

    /**
     * Reports the tapped position and model; changeCheck(String) does not call it.
     */
    public interface OnItemListener {
        /**
         * 选中对应的 Item
         *
         * @param position
         * @param model
         */
        void itemClickCallBack(int position, DynamicAlbumTemplateModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgCover;
        RelativeLayout mReDynamicStyle;
        TextView mTvStyleName;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mImgCover = view.findViewById(R.id.img_cover);
            mReDynamicStyle = view.findViewById(R.id.re_dynamic_style);
            mTvStyleName = view.findViewById(R.id.tv_style_name);
        }
    }
}
