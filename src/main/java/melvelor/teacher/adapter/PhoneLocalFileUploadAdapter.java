/*
 * Backs a three-column RecyclerView grid of picked photos and videos for upload, where any model
 * with a null id is drawn as an "add" tile using a separate layout. Callers fill the list with
 * initFileModels, addModel or addIndexModel. Taps on a cover or on the add tile go to the
 * callback's clickIndexFile together with the live list. Taps on the delete icon remove that item
 * and report its index through removeModelIndex. Drag reordering through onMove refuses the last
 * position, and getModels, removeModel and removeLastIndex also treat the last entry as the add
 * tile; the getters hand out the adapter's own list rather than a copy.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.recyclerview.ItemTouchInterface;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 本地文件上传自定义适配器
 */
public class PhoneLocalFileUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchInterface {
    /**
     * View type codes: getItemViewType returns PHOTO_MODEL for a non-null id and ADD_TYPE
     * otherwise.
     */
    private final int PHOTO_MODEL = 0;
    private final int ADD_TYPE = 1;

    public interface PhoneLocalFileAdpaterCallBack{
        void clickIndexFile(int index, ArrayList<PhoneImageModel> models);
        void removeModelIndex(int index);
    }
    private Context mContext;
    private ArrayList<PhoneImageModel> mPhoneImageModels;
    private PhoneLocalFileAdpaterCallBack mCallBack;
    //单项宽度
    private int screenWidth ;
    public PhoneLocalFileUploadAdapter(Context context){
        mContext = context;
        mPhoneImageModels = new ArrayList<>();
        // Side of each square tile is the screen width less 30, split over three columns; for
        // example, a width of 1080 gives (1080 - 30) / 3 = 350.
        screenWidth = ((ScreenUtils.getScreenWidth(mContext) - 30) / 3);
    }
    /**
     * 初始化模型
     * @param photoModels
     */
    public void initFileModels(ArrayList<PhoneImageModel> photoModels){
        // A null argument leaves the current items in place, while an empty list clears the grid.
        if(photoModels == null)
            return;
        mPhoneImageModels.clear();
        mPhoneImageModels.addAll(photoModels);
        notifyDataSetChanged();
    }
    public ArrayList<PhoneImageModel> getModels(){
        // Removes the last entry (the add tile) from the adapter's own list before returning it,
        // without any notify, so each call shortens the grid's data; on an empty list, remove(-1)
        // throws IndexOutOfBoundsException.
        mPhoneImageModels.remove(mPhoneImageModels.size() - 1);
        return mPhoneImageModels;
    }
    public ArrayList<PhoneImageModel> getCloudModels(){
        // Returns the list unchanged, add tile included.
        return mPhoneImageModels;
    }

    /**
     * 获取模型
     * @return
     */
    public ArrayList<PhoneImageModel> getPhoneImageModels(){
        return mPhoneImageModels;
    }

    /**
     * 将LIST转换成map
     * @return
     */
    public HashMap<String,PhoneImageModel> getItemHashMapModels(){
        if(mPhoneImageModels == null)
            return null;
        HashMap<String,PhoneImageModel> hashMap = new HashMap<>();
        // Keyed by id, so a later model with a duplicate id replaces an earlier one, and the add
        // tile is stored under the null key.
        for(PhoneImageModel item : mPhoneImageModels){
            hashMap.put(item.getId(),item);
        }
        return hashMap;
    }

    /**
     * 新增模型
     * @param model
     */
    public void addModel(PhoneImageModel model){
        mPhoneImageModels.add(model);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two codes from getItemViewType reach here, so the trailing null return is not
        // hit by the shown code.
        View itemView = null;
        if(viewType == PHOTO_MODEL){
            itemView = View.inflate(parent.getContext(), R.layout.add_photo_item, null);
            return new ViewHolder(itemView);
        }else if(viewType == ADD_TYPE){
            itemView = View.inflate(parent.getContext(),R.layout.phone_local_default_add_item,null);
            return new addViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int index) {

        if(holder instanceof ViewHolder){
            ViewHolder itemHolder = (ViewHolder) holder;
            // index is the adapter position at bind time; the click listeners below capture it, so
            // the list must be rebound after any change of order.
            PhoneImageModel model = mPhoneImageModels.get(index);
            itemHolder.mImgSel.setVisibility(View.VISIBLE);

            // Forces the cover into a square of the precomputed side length so that every tile
            // lines up in three columns.
            ViewGroup.LayoutParams layoutParams = itemHolder.mImgCover.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            itemHolder.mImgCover.setLayoutParams(layoutParams);

            if (model.getFileType() == 0) {
                itemHolder.mImgForVideoStart.setVisibility(View.GONE);
            } else if(model.getFileType() == 1){
                itemHolder.mImgForVideoStart.setVisibility(View.VISIBLE);
            }

            // A photo with a null path is drawn with the add icon and its delete icon hidden.
            if (model.getFileType() == 0) {
                if (model.getPhotoPath() != null) {
                    ImageLoaderEngine.getInstance().displayImage(model.getPhotoPath(), itemHolder.mImgCover);
                } else {
                    itemHolder.mImgCover.setImageResource(R.drawable.icon_add_work);
                    itemHolder.mImgSel.setVisibility(View.GONE);
                }
            }else if( model.getFileType() == 1){
                if(model.getThumbnail() != null && !model.getThumbnail().isEmpty()){
                    ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), itemHolder.mImgCover);
                }else {
                    String str = model.getPhotoPath().replace("file://", "");
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(str, MediaStore.Images.Thumbnails.MINI_KIND);
                    itemHolder.mImgCover.setImageBitmap(bitmap);
                }
                itemHolder.mImgSel.setVisibility(View.VISIBLE);
            }

            // A View keeps only one OnClickListener, so the listener set further down replaces
            // this one, and a tap on mImgSel removes the item instead of reporting it.
            itemHolder.mImgSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBack != null)
                        mCallBack.clickIndexFile(index, mPhoneImageModels);
                }
            });
            itemHolder.mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBack != null)
                        mCallBack.clickIndexFile(index, mPhoneImageModels);
                }
            });

            itemHolder.mImgSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //移除对应的ITEM图片
                    removeIndexModel(index);
                }
            });
        }else if(holder instanceof addViewHolder){
            addViewHolder itemHolder = (addViewHolder) holder;

            ViewGroup.LayoutParams layoutParams = itemHolder.mAddImg.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            itemHolder.mAddImg.setLayoutParams(layoutParams);

            // The add tile reports its own position, normally the last one, so the callback can
            // tell it apart from a cover tap.
            itemHolder.mAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBack != null)
                        mCallBack.clickIndexFile(index,mPhoneImageModels);
                }
            });
        }

    }
    /**
     * Drops the last entry without notifying the view; on an empty list the exception from
     * remove(-1) is caught and printed.
     */
    public void removeLastIndex(){
        try {
            if(mPhoneImageModels != null){
                mPhoneImageModels.remove(mPhoneImageModels.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除指定模型
     * @param index  模型索引id
     */
    private void removeIndexModel(int index) {
        // The item is removed before the callback runs, so the callback sees the shortened list;
        // notifyDataSetChanged then rebinds every tile so the captured indices are refreshed.
        if(mPhoneImageModels != null){
            mPhoneImageModels.remove(index);
            if(mCallBack != null)
                mCallBack.removeModelIndex(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mPhoneImageModels.size();
    }
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Any drag from or onto the last position is ignored, which keeps the add tile at the end;
        // with three photos plus the add tile, a move from 0 to 3 returns here.
        if(mPhoneImageModels.size() > 0){
            if(fromPosition == mPhoneImageModels.size() - 1 || toPosition == mPhoneImageModels.size() - 1){
                return;
            }
        }

        // Adjacent swaps shift every item in between by one slot; for example, moving 0 to 2 on
        // [A,B,C,D] gives [B,C,A,D], which matches what notifyItemMoved animates.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mPhoneImageModels, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mPhoneImageModels, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {

    }

    @Override
    public void onMoveComplete() {
        // Rebinds all rows after a drag so the click listeners capture the new positions.
        notifyItemRangeChanged(0,mPhoneImageModels.size());
    }

    @Override
    public int getItemViewType(int position) {
        //id 为空的时候为添加item
        PhoneImageModel phoneImageModel = mPhoneImageModels.get(position);
        // Only null marks the add tile here, whereas isLastItemAdd uses TextUtils.isEmpty and so
        // also treats an empty id as the add tile.
        String id = phoneImageModel.getId();
        if(id != null)
            return PHOTO_MODEL;
        return ADD_TYPE;
    }

    /**
     * 在指定位置插入模型
     * @param index
     * @param model
     */
    public void addIndexModel(int index,PhoneImageModel model){
        // Does not notify, so the caller must refresh the view after inserting.
        mPhoneImageModels.add(index,model);
    }
    public void removeModel(String id){
        //size 等于1 的时候 只有一项 添加模型
        if(mPhoneImageModels.size() > 1){
            int size = mPhoneImageModels.size();
            //size 减去1 是忽略添加模型
            for(int index = 0;index < size - 1;index++){
                PhoneImageModel model = mPhoneImageModels.get(index);
                String indexId = model.getId();
                if(id.equals(indexId)){
                    mPhoneImageModels.remove(index);
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 判断最后一项是否为添加项
     * @return true 是添加项 false 不是添加项
     */
    public boolean isLastItemAdd() {
        try{
            // On an empty list, get(-1) throws and the catch returns true, so an empty grid counts
            // as ending with the add tile; a null last entry returns false.
            PhoneImageModel model = mPhoneImageModels.get(mPhoneImageModels.size() - 1);
            /*
              如果返回null 最后没有数据信息 返回假 没任何数据
             */
            if(model == null)
                return false;
            /*
              如果id 为null则是最后一项 添加项
             */
            if(TextUtils.isEmpty(model.getId()))
                return true;
        }catch (Exception e){
            return true;
        }
        return false;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgCover,mImgForVideoStart;
        private final ImageView mImgSel;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mImgCover = (ImageView) itemView.findViewById(R.id.add_photo_image_item_img);
            this.mImgForVideoStart = (ImageView) itemView.findViewById(R.id.phone_image_cover_item_img);
            this.mImgSel = (ImageView) itemView.findViewById(R.id.add_photo_image_item_del);
        }
    }

    class addViewHolder extends RecyclerView.ViewHolder{
        private final ImageView mAddImg;
        public addViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mAddImg = (ImageView) itemView.findViewById(R.id.selec_image_default_add);
        }
    }
    /**
     * May be left unset, since every use checks mCallBack for null.
     */
    public void setCallBack(PhoneLocalFileAdpaterCallBack callBack){
        mCallBack = callBack;
    }
}
