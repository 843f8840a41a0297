/*
 * Shows local images in a grid for picking a single image. Tapping a cover clears every other
 * selection, marks the tapped image, stores it as the only entry of mHashMap and reports that map
 * to the listener. The refresh after a tap carries a payload, so cells only redraw their overlay
 * and check box, not the thumbnail. changeModels and initModels both replace the whole list in the
 * same way.
 */
package melvelor.teacher.beautifularticle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetCoverAdapter extends RecyclerView.Adapter<SetCoverAdapter.ViewHolder> {
    private ArrayList<PhoneImageModel> mImageModels;
    private SelCoverLisatencer mLisatencer;
    private Context mContext;
    /**
     * After any tap this holds exactly the ids of the tapped image, keyed by image id.
     */
    private HashMap<String, PhoneImageModel> mHashMap;
    private String mCoverId;


    /**
     * Returns the live map held by the adapter, not a copy.
     */
    public HashMap<String, PhoneImageModel> getHashMap() {
        return mHashMap;
    }


    public SetCoverAdapter(Context context, String coverId) {
        this.mContext = context;
        mImageModels = new ArrayList<>();
        mHashMap = new HashMap<>();
        this.mCoverId = coverId;
    }

    /**
     * 加载更多
     *
     * @param models
     */
    public void changeModels(ArrayList<PhoneImageModel> models) {
        if (models == null) {
            return;
        }
        //先清除,在重新添加
        mImageModels.clear();
        // Neither loader touches mHashMap, so an earlier pick stays in the map even if the new
        // list lacks that image.
        mImageModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * 查询本地第一次加载
     */
    public void initModels(ArrayList<PhoneImageModel> models) {
        if (models == null) {
            return;
        }
        mImageModels.clear();
        //重新添加
        mImageModels.addAll(models);
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return mImageModels.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.recylcerview_grid_item_sel, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int index, @NonNull List<Object> paload) {
        // A non-empty payload only updates the overlay and check box. The box always uses the
        // selected drawable and is just hidden when the image is not selected.
        if (paload.isEmpty()) {
            onBindViewHolder(holder, index);
        } else {
            PhoneImageModel imageModel = mImageModels.get(index);
            Boolean sel = imageModel.getIsSelect();
            holder.mImgSelBox.setImageResource(R.drawable.yearbook_selected);
            if (sel) {
                holder.mImgSelBox.setVisibility(View.VISIBLE);
                holder.mImgSel.setVisibility(View.VISIBLE);
            } else {
                holder.mImgSelBox.setVisibility(View.INVISIBLE);
                holder.mImgSel.setVisibility(View.INVISIBLE);
            }
        }
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int index) {
        PhoneImageModel imageModel = mImageModels.get(index);
        int fileType = imageModel.getFileType();
        String photoPath = imageModel.getPhotoPath();
        Boolean sel = imageModel.getIsSelect();
        String thumbnail = imageModel.getThumbnail();
        if (thumbnail == null) {
            thumbnail = "";
        }
        // The loader is skipped when the view's tag already equals the thumbnail string, so
        // rebinding the same cell does not reload it. A null thumbnail is compared as an empty
        // string.
        if (!thumbnail.equals(holder.mImgCover.getTag())) {
            ImageLoaderEngine.getInstance().displayImage(thumbnail, holder.mImgCover);

        }
        holder.mImgSelBox.setImageResource(R.drawable.yearbook_selected);
        if (sel) {
            holder.mImgSelBox.setVisibility(View.VISIBLE);
            holder.mImgSel.setVisibility(View.VISIBLE);
        } else {
            holder.mImgSelBox.setVisibility(View.INVISIBLE);
            holder.mImgSel.setVisibility(View.INVISIBLE);
        }
        holder.mImgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the model at the index captured when the cell was bound.
                PhoneImageModel imageModel = mImageModels.get(index);
                changeSelModel(imageModel);
            }
        });

    }

    /**
     * 点击单选图片
     *
     * @param phoneImageModel
     */
    private void changeSelModel(PhoneImageModel phoneImageModel) {
        //单选：先清空之前的选择
        if (mHashMap.size() >= 1) {
            // For a single pick the map is emptied first, so only the tapped image can remain.
            mHashMap.clear();
        }
        // Every model is visited: those with the tapped id are selected and put in the map, and
        // all others are deselected. Example: tapping B among A, B, C leaves the map holding only
        // B and only B flagged.
        for (PhoneImageModel model : mImageModels) {
            if (model.getId().equals(phoneImageModel.getId())) {
                model.setIsSelect(true);
                mHashMap.put(model.getId(), model);
            } else {
                model.setIsSelect(false);
                mHashMap.remove(model.getId());
            }
        }
        // The payload sends every cell down the light rebind path. The listener is called after
        // the views are queued for update.
        notifyItemRangeChanged(0, mImageModels.size(), "刷新");
        if (mLisatencer != null) {
            mLisatencer.getHashMap(mHashMap);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgCover;
        private final ImageView mImgSel;
        private final ImageView mImgSelBox;
        private final RelativeLayout mReSel;

        public ViewHolder(View item) {
            super(item);
            mImgCover = (ImageView) item.findViewById(R.id.img_cover);
            mImgSel = (ImageView) item.findViewById(R.id.img_sel_bg);
            mImgSelBox = (ImageView) item.findViewById(R.id.img_sel_box);
            mReSel = (RelativeLayout) item.findViewById(R.id.re_sel);

        }
    }


    /**
     * 设置回调函数
     *
     * @param linstencer
     */
    public void setLisatencer(SelCoverLisatencer linstencer) {
        // Only one listener is held; a later call replaces it.
        this.mLisatencer = linstencer;
    }

    /**
     * 回调函数
     */
    public interface SelCoverLisatencer {
        /**
         * Receives the live map holding the chosen image.
         */
        void getHashMap(HashMap<String, PhoneImageModel> hashMap);
    }
}
