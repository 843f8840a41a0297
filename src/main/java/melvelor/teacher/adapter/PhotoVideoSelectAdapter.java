/*
 * Backs a grid of device photos and videos in which at most one item can be selected at a time.
 * Each model carries its own isSelect flag, and selectList holds the models that are currently
 * selected. A tap on an item's select area passes the three-minute video limit and the one-item
 * rule, then toggles that model through changeModel. The adapter then posts selectList to the
 * Handler as message what 1. Toggles redraw only the checkmark by means of a string payload, so
 * the image is not reloaded.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.utils.TimeUtil;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoVideoSelectAdapter extends RecyclerView.Adapter<PhotoVideoSelectAdapter.ViewHolder>{

    /**
     * phoneImageModels is the grid's data; selectList holds the selected models in the order they
     * were chosen.
     */
    ArrayList<PhoneImageModel> phoneImageModels,selectList;

    private Context mContext;
    private Handler mHandler;

    private int  width;
    public PhotoVideoSelectAdapter(Context context,Handler handler){
       mHandler = handler;
        phoneImageModels = new ArrayList<>();
        mContext = context;
        selectList = new ArrayList<>();
        // The tile side is the screen width less 30dp converted to pixels, split over three
        // columns; for example, 1080 px with 30dp equal to 90 px gives (1080 - 90) / 3 = 330.
        width = (ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext,30) ) /3;
    }
    /**
     * Replaces only the grid data; selectList is left as it was, so earlier selections stay in it.
     */
    public void addModels(ArrayList<PhoneImageModel> phoneImages){
        phoneImageModels.clear();
        phoneImageModels.addAll(phoneImages);
        notifyDataSetChanged();
    }
    public void changeModel(PhoneImageModel model,int position){
        if(phoneImageModels == null || phoneImageModels.size() <= 0){
            return;
        }
        // The position is not bounds-checked beyond the empty-list guard above.
        PhoneImageModel itemModel = phoneImageModels.get(position);

        // Deselecting matches by id, so a different instance with the same id is still removed;
        // only the first match is removed.
        if(itemModel.getIsSelect()){//如果的selct为true ，则将该状态置反，并从selectList中移除该数据
            if(selectList != null && selectList.size() > 0){
                for(int index = 0;index < selectList.size();index ++){
                    boolean isequals = itemModel.getId().equals(selectList.get(index).getId());
                    if(isequals){//查找相同的 移除
                        selectList.remove(index);//移除
                        break;
                    }
                }
            }
            itemModel.setIsSelect(false);
        }else{//如果的selct为false ，则将该状态置反，并添加到selectList中该数据
            itemModel.setIsSelect(true);
            selectList.add(itemModel);
        }
        // The payload string must equal the case label in the payload onBindViewHolder, so that
        // only the checkmark is rebound.
        notifyItemRangeChanged(position,1,"选择或取消");

    }

    /**
     * Deselects by id from outside the grid without posting to the Handler; List.remove(Object)
     * relies on the model's equals to find the entry in selectList.
     */
    public void changeModel(String id){
        if(TextUtils.isEmpty(id)){
            return;
        }
        if(phoneImageModels == null || phoneImageModels.size() <= 0){
            return;
        }
        for(int index = 0;index < phoneImageModels.size();index ++){
            PhoneImageModel itemModel = phoneImageModels.get(index);
            // Only the first model with this id is cleared.
            if(itemModel.getId().equals(id)){
                itemModel.setIsSelect(false);
                selectList.remove(itemModel);
                notifyItemRangeChanged(index,1,"选择或取消");
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.phone_video_item,null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PhoneImageModel model = phoneImageModels.get(position);
        if(model != null){
            setSelectImg(holder,model);
            // Type 1 is drawn as a video, with the overlay from imgCover and a duration label;
            // type 0 hides both.
            if(model.getFileType() == 1){
                holder.imgCover.setVisibility(View.VISIBLE);
                // A photo without a thumbnail has its img cleared.
                if(!TextUtils.isEmpty(model.getThumbnail())){
                    ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(),holder.img);
                }else{
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(model.getPhotoPath().replace("file://",""), MediaStore.Images.Thumbnails.MINI_KIND);
                    holder.img.setImageBitmap(bitmap);
                }
                if(model.getFileTimeSize() > 0){
                    // The size is divided by 1000 into whole seconds before formatting; for
                    // example, 95000 becomes 95.
                    holder.tvTime.setText( TimeUtil.secToTime((int) (model.getFileTimeSize()/1000)));
                    holder.tvTime.setVisibility(View.VISIBLE);
                }else{
                    holder.tvTime.setVisibility(View.GONE);
                }
            }else if(model.getFileType() == 0){
                holder.tvTime.setVisibility(View.GONE) ;
                holder.imgCover.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(model.getThumbnail())){
                    ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(),holder.img);
                }else{
                    // Clearing the image stops a recycled row from showing the previous item's
                    // picture.
                    holder.img.setImageDrawable(null);
                }
            }

            holder.llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(model.getFileType() == 1){
                        // Compared in whole seconds, e.g. 180000 ms gives 180 and passes, while
                        // 181000 ms gives 181 and is rejected.
                        int time = (int) (model.getFileTimeSize()/1000);
                        if(time > 3 * 60){
                            ToastUtils.shortToastMessage("只允许选择3分钟以内的视频!");
                            return;
                        }
                    }
                    // With nothing selected, any tap selects; with one selected, only a tap on
                    // that same item goes through, which deselects it. For example, with A
                    // selected, a tap on B shows the toast.
                    if(selectList.size() < 1){//表示还有空位，可以有空添加
                        addPhotoIame(model,position);
                    }else if(selectList.size() == 1){//只有1个了、
                        if(model.getIsSelect()){//并是自己的就算
                            addPhotoIame(model,position);
                        }else{
                            ToastUtils.shortToastMessage("每次只能选择一个!");
                        }
                    }else {
                        ToastUtils.shortToastMessage("每次只能选择一个!");
                    }
                }
            });

            // Any click listener makes rl clickable, so taps on it are consumed here and do
            // nothing.
            holder.rl.setOnClickListener(new View.OnClickListener() {//想要阻碍事件传递到父布局
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    /**
     * 那选择完后
     * @param model 需要选择的数据
     * @param position
     */
    private void addPhotoIame(PhoneImageModel model, int position) {
        // Runs on both select and deselect; msg.obj is the live selectList, so the receiver sees
        // any later changes to it.
        changeModel(model, position);//改变选择图片
        if(mHandler != null){//给handler 通知选择图片的集合
            Message msg = new Message();
            msg.what = 1;
            msg.obj = selectList;
            mHandler.sendMessage(msg);
        }
    }

    /**
     *  设置选择图片的显示和隐藏
     * @param holder 每个适配器子view的view
     * @param model 视频数据
     */
    private void setSelectImg(ViewHolder holder, PhoneImageModel model) {
        // The checkmark stays visible in both states, and only the gray overlay marks a selected
        // item.
        if(model.getIsSelect()){
            holder.cb.setImageResource(R.drawable.icon_choose_pre);
            holder.cb.setVisibility(View.VISIBLE);
            holder.imgBgGray.setVisibility(View.VISIBLE);
        }else{
            holder.cb.setImageResource(R.drawable.icon_choose);
            holder.cb.setVisibility(View.VISIBLE);
            holder.imgBgGray.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
       // A partial rebind only refreshes the checkmark for a known payload and ignores unknown
       // strings; an empty payload falls through to the full two-argument bind.
       if(payloads.size() > 0){
           // The cast assumes a String payload, and the shown code only posts strings.
           String flula = (String) payloads.get(0);
           PhoneImageModel model = phoneImageModels.get(position);
           switch (flula){
               case "选择或取消":
                   if(model != null){
                       setSelectImg(holder,model);
                   }
                   break;
           }
       }else{
           super.onBindViewHolder(holder,position,payloads);
       }
    }

    @Override
    public int getItemCount() {
        if(phoneImageModels == null) return 0;
        return phoneImageModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

         ImageView img,imgCover,cb;
        View imgBgGray;
        LinearLayout llSelect;
         RelativeLayout rl;
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.phone_image_item_img);
            imgCover = itemView.findViewById(R.id.phone_image_cover_item_img);
            rl = itemView.findViewById(R.id.phone_image_item_rl);
            cb = itemView.findViewById(R.id.phone_image_item_cb);
            imgBgGray = itemView.findViewById(R.id.view_image_select);
            llSelect = (LinearLayout) itemView.findViewById(R.id.ll_select);
            tvTime = (TextView) itemView.findViewById(R.id.phone_image_item_tv_time);

            // img is made square, and the same LayoutParams object is given to imgBgGray so the
            // overlay matches it.
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            img.setLayoutParams(layoutParams);
            imgBgGray.setLayoutParams(layoutParams);
        }
    }
}
