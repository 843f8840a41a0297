/*
 * Shows a dynamic's photos as square thumbnails in a RecyclerView grid and opens a full-screen
 * preview when one is tapped. The constructor works out each cell's side once, as a third of the
 * given window width less 30 pixels. A tap copies every PhotoModel into a MyPhotoModel list and
 * starts PreviewViewActivity with that list, the tapped index and the dynamic's position.
 * removePhoto drops one photo by id and rewrites the caller's count label.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ShowPhotoAdpater extends BaseAdapter<PhotoModel, RecyclerView.ViewHolder> {

     private int mWidth;
     private DynamicModel mDynamicModel;
     private int mDynamicPosition;
     public ShowPhotoAdpater(Context context,int windowsWidth,int position, DynamicModel model) {
        super(context);
        // Example: a window width of 1080 gives (1080 - 30) / 3 = 350 pixels per side, using
        // integer division.
        mWidth=(windowsWidth-30)/3;
        mDynamicModel=model;
        mDynamicPosition=position;
     }

     /**
      * Removes only the first photo with this id, and an empty id returns before the label is
      * touched. If no photo matches, the label is still rewritten with the unchanged count.
      */
     public void removePhoto(String mPhotoId,TextView textView){
        if(TextUtils.isEmpty(mPhotoId)){
            return;
        }
        for (int i=0;i<getMds().size();i++){
            if(getMds().get(i).getId().equals(mPhotoId)){
                getMds().remove(i);
                break;
            }
        }
        String count = "全部"+getMds().size();
        textView.setText(count);
        // A full redraw is needed because each cell's click handler holds the position it was
        // bound at, and a removal shifts every later position.
        notifyDataSetChanged();
     }
    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, final int position, final PhotoModel model) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ViewGroup.LayoutParams params = holder.imgPhoto.getLayoutParams();
            // Width and height are both set to the same value, so every cell is square.
            params.height=mWidth;
            params.width=mWidth;
            holder.imgPhoto.setLayoutParams(params);
            ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.imgPhoto);
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time becomes the start index of the preview
                    // list.
                    goToPhotoView(mDynamicModel, mDynamicPosition, position);
                }
            });
        }
    }

    private void goToPhotoView(DynamicModel model, int dynamicPosition, int imgPosition) {
        Intent intent = new Intent(getContext(), PreviewViewActivity.class);
        // The preview receives MyPhotoModel copies built field by field, packed as a serializable
        // list under "photo_list_model".
        ArrayList<MyPhotoModel> photoModelList = new ArrayList<>();
        for (PhotoModel photoModel : getMds()) {
            MyPhotoModel myPhotoModel = new MyPhotoModel();
            myPhotoModel.des = photoModel.getDes();
            myPhotoModel.id = photoModel.getId();
            myPhotoModel.isManage = photoModel.getIsManage();
            myPhotoModel.photoPath = photoModel.getPhotoPath();
            myPhotoModel.thumbnail = photoModel.getThumbnail();
            photoModelList.add(myPhotoModel);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", photoModelList);
        bundle.putInt("ImagePosition", imgPosition);
        bundle.putInt("DYNAMIC_POSITION", dynamicPosition);
        // Delete is offered only when the dynamic is manageable (getIsManage() == 1) and its type
        // is not 2. Every other case hides it.
        if (model.getIsManage() == 1) { //可以编辑
            System.out.println(model.getDynamicType());
            if (model.getDynamicType() == 2) {
                bundle.putBoolean("photo_is_show_del", false);
            } else {
                bundle.putBoolean("photo_is_show_del", true);
            }
        } else { //不可以编辑
            bundle.putBoolean("photo_is_show_del", false);
        }
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView imgPhoto;
        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imgPhoto=view.findViewById(R.id.img_show_photo);

        }
    }
}
