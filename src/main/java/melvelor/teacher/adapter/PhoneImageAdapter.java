/*
 * Backs a grid of local photos or videos the user picks from. Picked items are kept in selectList,
 * and that list is sent to a Handler after each accepted tap. loadList copies the items in and
 * rebuilds selectList from their isSelect flags, so every path here that changes a flag or
 * selectList changes both together. Photo mode caps the picks at type, 100 by default. Video mode,
 * chosen by passing 1 as the third constructor argument, caps them at one and draws a cover over
 * each cell. Cell size comes from the screen width and the column count.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;

/**
 * Description: 手机图片 适配器
 */
public class PhoneImageAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<PhoneImageModel> list;
    ArrayList<PhoneImageModel> selectList;
    /**
     * 1 turns on video mode; only the three-argument constructor sets it.
     */
    int isVideo = 0;
    boolean mIsSelectOne =false;//是否选择一张照片
    boolean mIsFromWork =false;



    /**
     * The screen width is divided by this number when sizing each cell.
     */
    private int gridTypeNum =3;

    //设置是否可以再次点击取消,默认true
    private boolean isCancelSel =true;

    //默认上限100张
    int type =100;

    /**
     * 设置是否可以再次点击取消
     * @param _isCancelSel
     */
    public void setCancelSel(boolean _isCancelSel){
        // When false, tapping a picked item leaves it picked, but the Handler is still sent the
        // list.
        this.isCancelSel = _isCancelSel;
    }

    /**
     * 设置每行列数
     * @param num 列数
     */
    public void setGridTypeNum(int num){
        gridTypeNum = num;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 选择的控制
     * @param _isSelectOne 是否选择一张照片
     * @param _isFromWork 是否来自作品
     */
    public void setSelectOne(boolean _isSelectOne ,boolean _isFromWork){
        this.mIsSelectOne =_isSelectOne;
        this.mIsFromWork =_isFromWork;

        this.notifyDataSetChanged();
    }

    public PhoneImageAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
        selectList = new ArrayList<>();
    }

    /**
     * Gets a message with what set to 1 and selectList after each accepted tap. Only the
     * constructors that take a Handler set it.
     */
    Handler handler;

    public PhoneImageAdapter(Context context, Handler h) {
        mContext = context;
        list = new ArrayList<>();
        selectList = new ArrayList<>();
        handler = h;
    }
    public PhoneImageAdapter(Context context, Handler h,int type) {
        mContext = context;
        list = new ArrayList<>();
        selectList = new ArrayList<>();
        handler = h;
        isVideo = type;
    }

    public void loadList(ArrayList<PhoneImageModel> list) {
        // The items are copied into the adapter's own list, but the models are shared, so flags
        // changed here also show on the caller's objects.
        this.list.clear();
        this.list.addAll(list);
        // selectList is rebuilt from the flags, so items marked as picked before loading count
        // toward the limit.
        selectList.clear();
        for (PhoneImageModel model: this.list){
            if (model.getIsSelect()){
                selectList.add(model);
            }
        }

        notifyDataSetChanged();
    }
    /**
     * Every isSelect flag is cleared and selectList is emptied, so the count used for the
     * limit is reset here.
     */
    public void reductionList(){
        selectList.clear();
        for (int i=0; i<list.size();i++){
            PhoneImageModel model = list.get(i);
            model.setIsSelect(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Square cell side in pixels. On a screen 1080 pixels wide with 3 columns this is 1080 / 3
        // - 10 = 350.
        int phoneImgWidth = ScreenUtils.getScreenWidth(mContext) / gridTypeNum - 10;

        if (convertView==null) {
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.phone_loal_res_item,parent,false);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.phone_image_item_img);
            viewHolder.imgCover=(ImageView)convertView.findViewById(R.id.phone_image_cover_item_img);
            viewHolder.llSelect = (LinearLayout) convertView.findViewById(R.id.ll_select);

            // The size is set only when a row view is inflated. Recycled views keep the size they
            // were created with.
            ViewGroup.LayoutParams layoutParams = viewHolder.img.getLayoutParams();
            layoutParams.width = phoneImgWidth;
            layoutParams.height = phoneImgWidth;
            viewHolder.img.setLayoutParams(layoutParams);
            viewHolder.img.requestLayout();

            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.phone_image_item_rl);
            viewHolder.cb = (ImageView) convertView.findViewById(R.id.phone_image_item_cb);
            viewHolder.imgBgGray = convertView.findViewById(R.id.view_image_select);
            // The gray selection overlay gets the same square size, so it covers the image
            // exactly.
            viewHolder.imgBgGray.setLayoutParams(layoutParams);
            viewHolder.imgBgGray.requestLayout();

            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        final PhoneImageModel model = list.get(position);

        // The check mark and overlay are reset from the model flag on every bind, since a recycled
        // cell may still show another item's state.
        setSel(viewHolder.cb,model.getIsSelect());

        viewHolder.imgBgGray.setVisibility(model.getIsSelect() ? View.VISIBLE :View.GONE);

        final ViewHolder holder = viewHolder;
        // Each bind replaces the listener, so its closure refers to the model at this position.
        viewHolder.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVideo == 1){
                    //判断选中个数是否上限。如果已上限，判断来源，刚好为此条目，允许其改变状态，其余弹出提示
                    if (selectList.size() < 1) {
                        addPhotoImage();
                    } else {
                        //已达到上限
                        if(selectList.size() >= 1 && model.getIsSelect()){
                            addPhotoImage();
                        } else {
                            ToastUtils.shortToastMessage("一次最多上传1个视频!");
                        }
                    }

                }else {
                    uploadNumberP(type);
                }
            }
            private void uploadNumberP(int _num){
                // Example with a limit of 9: with 8 picked, any item can be added. With 9 picked,
                // only an item already picked can be tapped, and other taps show the limit toast.
                if (selectList.size() < _num) {
                    addPhotoImage();
                } else {
                    //已达到上限
                    if(selectList.size() >= _num && model.getIsSelect()){
                        addPhotoImage();
                    } else {
                        BaseApplication.showMsgToast("一次最多选择" + _num + "张照片!");
                    }
                }

            }
            private void addPhotoImage(){
                // The model flag and selectList change together, so selectList always matches the
                // set of flagged models.
                if (model.getIsSelect()){
                    if (isCancelSel){
                        selectList.remove(model);
                        model.setIsSelect(false);
                        setSel(holder.cb, model.getIsSelect());
                        holder.imgBgGray.setVisibility(View.GONE);
                    }
                }else{
                    selectList.add(model);
                    model.setIsSelect(true);
                    setSel(holder.cb, model.getIsSelect());
                    holder.imgBgGray.setVisibility(View.VISIBLE);
                }
                /*通过handler传输selectList*/
                if (holder != null) {
                    Message message=new Message();
                    message.what = 1;
                    // The message carries selectList itself, not a copy, so the receiver also sees
                    // later changes.
                    message.obj = selectList;
                    handler.sendMessage(message);
                }
            }
        });

        if (isVideo == 1){
            viewHolder.imgCover.setVisibility(View.VISIBLE);
            if(model.getThumbnail() != null &&  !model.getThumbnail().isEmpty()) {
                ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), viewHolder.img);
            }else {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(model.getPhotoPath().replace("file://",""), MediaStore.Images.Thumbnails.MINI_KIND);
                viewHolder.img.setImageBitmap(bitmap);
            }
        }else {
            viewHolder.imgCover.setVisibility(View.GONE);
            ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), viewHolder.img);
        }

        return convertView;
    }

    /**
     * 设置选中
     * @param selected
     */
    private void setSel(@Nullable View view, boolean selected) {
        // Any view that is not an ImageView, null included, is ignored.
        if (view instanceof ImageView) {
            ImageView iv =(ImageView)view;
            if (selected) {
                iv.setImageResource(R.drawable.icon_choose_pre);
            } else {
                iv.setImageResource(R.drawable.icon_choose);
            }
        }
    }

    class ViewHolder{
        ImageView img;
        ImageView imgCover;
        RelativeLayout rl;
        ImageView cb;
        LinearLayout llSelect;
        View imgBgGray;
    }
}
