/*
 * Shows photos in square cells, each a quarter of the screen width less a margin, with a select
 * tick and a cover overlay; selection state is kept in the PhoneImageModel objects held here.
 * Tapping the tick area flips that photo's flag through changeModel, then informs the
 * OnPhotoClickListener. changeModel refreshes just that cell with the "选择图片" payload, so only the
 * tick and cover are redrawn. Tapping the photo opens PreviewPhotoView with the whole list and the
 * tapped position. Callers read the selection with getSelectModels and shrink the list with
 * removePhoto or removeModel, both of which refresh every cell.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.phonelocal.photoview.PreviewPhotoView;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：评价详情、操作手册的图片--Fragment 显示和点击的适配器
 */
public class SeePhotoAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    private Context mContext;
    private ArrayList<PhoneImageModel> mPhoneImageModels;
    /**
     * Holds the side length of each square cell, not the screen width: for a screen width of 1080,
     * (1080 - 40) / 4 gives 260. It is computed once here, so a later change in width is not
     * picked up.
     */
    private int screenWidth;
    private OnPhotoClickListener mListener;

    public SeePhotoAdapter(Context context) {
        this.mContext = context;
        mPhoneImageModels = new ArrayList<>();
        screenWidth = (ScreenUtils.getScreenWidth(mContext) - 40)/4;
    }

    /**
     * 填充手机图片
     * @param models
     */
    public void initFileModels(ArrayList<PhoneImageModel> models){
        // A null argument is ignored and the current photos stay; otherwise the list is replaced.
        if (models != null){
            mPhoneImageModels.clear();
            mPhoneImageModels.addAll(models);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加或取消某选项
     * @param model
     */
    public void changeModel(PhoneImageModel model){

        if (mPhoneImageModels != null && mPhoneImageModels.size() > 0) {

            for (int i = 0;i < mPhoneImageModels.size();i++){

                PhoneImageModel phoneImageModel = mPhoneImageModels.get(i);
                // model.getId() must be non-null, and only the first id match changes. The stored
                // item gets the opposite of the argument's flag, so when the argument is the
                // stored object itself, the call simply toggles it.
                if (model.getId().equals(phoneImageModel.getId())) {
                    phoneImageModel.setIsSelect(!model.getIsSelect());
                    // A range of one at index i with a payload routes the refresh to the payload
                    // bind below, which redraws the tick without reloading the image.
                    notifyItemRangeChanged(i,1, "选择图片");
                    break;
                }

            }
        }
    }
    /**
     * 选择所有
     */
    public void selectAllPhoto(){

        if (mPhoneImageModels != null && mPhoneImageModels.size() > 0){

            // Sets every flag to true rather than toggling, so calling it twice keeps every photo
            // selected.
            for (PhoneImageModel model : mPhoneImageModels){
                model.setIsSelect(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除所选项
     * @param models
     */
    public void removePhoto(ArrayList<PhoneImageModel> models){

        if (mPhoneImageModels != null && mPhoneImageModels.size() > 0){
            if (models != null && models.size() > 0){
                for (PhoneImageModel model:models ){
                   // remove(Object) takes out the first element equal to each given one, as
                   // PhoneImageModel's equals decides; models not present are skipped.
                   mPhoneImageModels.remove(model);
                }
            }
            // Refreshes whenever the current list was non-empty, even if nothing was removed.
            notifyDataSetChanged();
        }
    }

    /**
     * 获取 筛选出的所选项
     * @return
     */
    public ArrayList<PhoneImageModel> getSelectModels(){
        ArrayList<PhoneImageModel> models = new ArrayList<>();
        if (mPhoneImageModels != null && mPhoneImageModels.size() > 0){

            for (PhoneImageModel model : mPhoneImageModels){
                if (model.getIsSelect()){
                    models.add(model);
                }
            }
        }

        return models;
    }

    /**
     * 根据id删除相应的某项
     * @param id
     */
    public void removeModel(String id){

        // With an empty list nothing happens and no refresh is sent. The id must be non-null.
        if (mPhoneImageModels.size() > 0){
            for (int i = 0;i < mPhoneImageModels.size();i++){

                PhoneImageModel phoneImageModel = mPhoneImageModels.get(i);
                // Stops at the first match, so at most one entry is removed per call; the refresh
                // below runs even when no id matched.
                if (id.equals(phoneImageModel.getId())) {
                    mPhoneImageModels.remove(i);
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 获取
     * @return
     */
    public ArrayList<PhoneImageModel> getModels(){
        // Returns the adapter's own list, so changes a caller makes to it appear on screen only
        // after a notify call.
        return mPhoneImageModels;
    }

    /**
     * 添加某项
     * @param model
     */
    public void addModel(PhoneImageModel model){
        mPhoneImageModels.add(model);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.see_photo_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder){
            setModel((ViewHolder) holder,position);
        }
    }

    private void setModel(ViewHolder holder,final int position){

        final PhoneImageModel model = mPhoneImageModels.get(position);

        // The size is set on every bind, making each image a square of the computed cell size.
        ViewGroup.LayoutParams params = holder.mPhoneImageItemImg.getLayoutParams();
        params.height=screenWidth;
        params.width=screenWidth;
        holder.mPhoneImageItemImg.setLayoutParams(params);
        ImageLoaderEngine.getInstance().displayImage(model.getPhotoPath(), holder.mPhoneImageItemImg);

        if (model.getIsSelect()){
            holder.mPhoneImageItemCb.setImageResource(R.drawable.photo_select);
            holder.mViewCoverSelect.setVisibility(View.VISIBLE);
        }else {
            holder.mPhoneImageItemCb.setImageResource(R.drawable.photo_unselect);
            holder.mViewCoverSelect.setVisibility(View.GONE);
        }

        // The preview receives the bind-time position together with the current list, and its
        // index is read against that list.
        holder.rtImgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 预览图片
                gotoViewPoto(position, mPhoneImageModels);
            }
        });

        holder.mLlPhotoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 添加或者取消某张图片
                changeModel(model);
                // changeModel runs first, so if the bound model is the list's own entry, the
                // listener sees the already flipped flag.
                if (mListener != null){
                    // 回调方法
                    mListener.addPhotoClick(model);
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads must be Strings and only the first is read. An empty list falls back to a full
        // bind through setModel.
        if (payloads != null && payloads.size()>0){
            // 通过payload判断数值需要更新
            String payload = (String) payloads.get(0);
            PhoneImageModel model = mPhoneImageModels.get(position);
            switch (payload) {
                case "选择图片":
                    // 判断图片是否选择
                    if (model.getIsSelect()){
                        ((ViewHolder) holder).mPhoneImageItemCb.setImageResource(R.drawable.photo_select);
                        ((ViewHolder) holder).mViewCoverSelect.setVisibility(View.VISIBLE);
                    }else {
                        ((ViewHolder) holder).mPhoneImageItemCb.setImageResource(R.drawable.photo_unselect);
                        ((ViewHolder) holder).mViewCoverSelect.setVisibility(View.GONE);
                    }
                    break;
                    // 删除刷新
                case "删除刷新":
                    setModel((ViewHolder) holder,position);
                    break;
                default:

                    break;
            }
        }else {
            onBindViewHolder(holder,position);
        }

    }

    @Override
    public int getItemCount() {
        return mPhoneImageModels != null ? mPhoneImageModels.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mPhoneImageItemImg;
        View mViewCoverSelect;
        ImageView mPhoneImageItemCb;
        LinearLayout mLlPhotoSelect;
        RelativeLayout rtImgItem;

        public ViewHolder(View view) {
            super(view);
            mPhoneImageItemImg = view.findViewById(R.id.phone_image_item_img);
            mViewCoverSelect = view.findViewById(R.id.view_cover_select);
            mPhoneImageItemCb = view.findViewById(R.id.phone_image_item_cb);
            mLlPhotoSelect = view.findViewById(R.id.ll_photo_select);
            rtImgItem = view.findViewById(R.id.phone_image_item_rl);
        }
    }

    /**
     * 添加或取消按钮
     */
    public interface OnPhotoClickListener {
        void addPhotoClick(PhoneImageModel model);
    }

    /**
     * 设置监听事件
     * @param onPhotoClickListener
     */
    public void setPhotoClickListener(OnPhotoClickListener onPhotoClickListener){
        this.mListener = onPhotoClickListener;
    }


    private void gotoViewPoto(int position,ArrayList<PhoneImageModel> list){
        Intent intent = new Intent(mContext, PreviewPhotoView.class);
        //参数类型List<MyPhotoModel>
        ArrayList<MyPhotoModel> photoModels= new ArrayList<>();
        // Copies each photo's name, path, id and thumbnail into a MyPhotoModel, so the preview
        // gets the whole list in order. Tapping the third cell sends ImagePosition 2.
        for(int i=0;i<list.size();i++){
            MyPhotoModel photoModel=new MyPhotoModel();
            photoModel.photoName=list.get(i).getName();
            photoModel.photoPath=list.get(i).getPhotoPath();
            photoModel.id=list.get(i).getId();
            photoModel.thumbnail = list.get(i).getThumbnail();
            photoModels.add(photoModel);
        }
        Bundle bundle=new Bundle();
        // putSerializable needs each MyPhotoModel to be Serializable when the intent is sent.
        bundle.putSerializable("photo_list_model",photoModels);

        bundle.putInt("ImagePosition", position);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
