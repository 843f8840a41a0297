/*
 * Drives a RecyclerView for editing an article: adapter position 0 is a header with the cover
 * image and title, and every later position p shows entry p - 1 of mItemDatas. Entries of itemType
 * 0 render as add rows whose hidden selector offers text, image or video, and entries of itemType
 * 1 render as paragraphs holding a PhoneImageModel with media and text. Inserts, deletes, moves
 * and replacements change mItemDatas in place and then refresh the whole range. Actions needing
 * another screen go out through EditMindLinstencer, and results come back through addItems,
 * replacePicOrVideo, changeEditContent, changeEditTitle or changeCover. getFileList gathers the
 * result and must run before getIsVideoLong and getIsEditAdd, which report flags it sets.
 */
package melvelor.teacher.beautifularticle.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.recyclerview.RecycleViewItemData;
import melvelor.teacher.common.widget.NDialog;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 编辑美文(包含封面和标题)编辑添加的Adapter
 */
public class EditMindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list reference itself is stored, so every insert, remove and swap made here
     * changes the caller's list as well.
     */
    ArrayList<RecycleViewItemData> mItemDatas;
    InputMethodManager inputMethodManager;
    private PhoneImageModel coverModel;
    private String mindTitle;
    /**
     * Selector and plus views of the add row whose selector is open now. They stay null until the
     * first selector opens, and are used to close that row directly when another one opens.
     */
    private LinearLayout llsel; // 隐藏文本框
    private ImageView mImageAddView; // 加号控件
    /**
     * Adapter position of the add row opened last; it is overwritten with the bound position
     * whenever a selector opens.
     */
    private int oldPosition = 1; // 上一次点击的加号item
    /**
     * Set by getFileList when any media paragraph lasts longer than isLongVideo.
     */
    private boolean isLong = false;
    /**
     * Duration limit in milliseconds, compared with getFileTimeSize: 3 × 60 × 1000 = 180000.
     */
    private final long isLongVideo = 180000L; // 视频最长3分钟（毫秒）
    private boolean isEditAdd = false;

    /**
     * The title comes from the cover model's name when a cover is given, otherwise from
     * defaultTitle.
     */
    public EditMindAdapter(Context context, ArrayList<RecycleViewItemData> mItemDatas,PhoneImageModel coverModel,String defaultTitle, boolean isMind) {
        mContext = context;
        this.coverModel=coverModel;
        this.mItemDatas = mItemDatas;
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (coverModel != null){
            mindTitle = coverModel.getName();
        } else {
            mindTitle = defaultTitle;
        }
    }

    /**
     * Same as the other constructor, but with no cover the title starts empty.
     */
    public EditMindAdapter(Context context, ArrayList<RecycleViewItemData> mItemDatas,PhoneImageModel coverModel,boolean isMind) {
        mContext = context;
        this.coverModel=coverModel;
        this.mItemDatas = mItemDatas;
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (coverModel != null){
            mindTitle = coverModel.getName();
        } else {
            mindTitle = "";
        }
    }

    /**
     * Returns the title as set by a constructor or changeEditTitle; tapping the header title only
     * reports to the listener and does not change this value.
     */
    public String getMindTitle(){
        return mindTitle;
    }

    /**
     * Receives every action that needs another screen; each call to it is null-checked, so taps
     * that need it do nothing until it is set.
     */
    public void setLinstencer(EditMindLinstencer linstencer){
        this.mLinstencer = linstencer;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    public PhoneImageModel getCoverModel() {
        return coverModel;
    }

    /**
     * Header and paragraph rows use their own layouts and add rows use the edit layout; any other
     * view type yields null.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADERVIEW) {
            View mHeader = View.inflate(parent.getContext(), R.layout.recyclerview_mind_headerview_item, null);
            return new HeanderViewHolder(mHeader);
        } else if (viewType == TYPE_CONTENT) {
            View mContent = View.inflate(parent.getContext(), R.layout.recyclerview_mind_item, null);
            return new viewHolder(mContent);
        } else if (viewType == TYPE_EDIT) {
            View mEdit = View.inflate(parent.getContext(), R.layout.recyclerview_edit_mind_item, null);
            return new EditViewHolder(mEdit);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeanderViewHolder) {
            // The cover loads only when a cover with a nonempty photo path exists; otherwise the
            // default cover drawable is shown.
            if (null != coverModel && !coverModel.getPhotoPath().isEmpty()) {
                String url = coverModel.getPhotoPath();
                if (null != url || url.length() != 0) {
                    ImageLoaderEngine.getInstance().displayImage(url == null ? "" : url, ((HeanderViewHolder) holder).mImgCover);
                }
            }else{
                ((HeanderViewHolder) holder).mImgCover.setImageResource(R.drawable.blog_defaultcover);
            }

            ((HeanderViewHolder) holder).mEditTitle.setText(mindTitle);

            ((HeanderViewHolder) holder).mEditTitle.setOnClickListener((view)->{
                // Passes position 0 with isMindTitle true so the listener edits the title, not a
                // paragraph. Then every add row whose selector is open (isVisibieOne false) is
                // marked closed and redrawn.
                if (null != mLinstencer) {
                    mLinstencer.editContent(coverModel,position,true);

                    // 把所有得布局都设为编辑框以前状态
                    for (int j = 0; j < mItemDatas.size(); j++) {
                        RecycleViewItemData itemData = mItemDatas.get(j);
                        if (!itemData.isVisibieOne()) {
                            itemData.setVisibieOne(true);
                            itemData.setVisibieTwo(false);
                            notifyItemChanged(j);
                            notifyItemRangeChanged(j, mItemDatas.size());
                        }
                    }
                }
            });

            ((HeanderViewHolder) holder).mBtnUpadter.setOnClickListener((view)->{
                if (null != mLinstencer) {
                    // The current cover goes to the listener only when it has a photo path;
                    // otherwise the listener gets null as the cover.
                    if (null!=coverModel&&!coverModel.getPhotoPath().isEmpty()){
                        mLinstencer.changeCover(mItemDatas,coverModel);
                    }else{
                        mLinstencer.changeCover(mItemDatas,null);
                    }
                }
            });
        } else if (holder instanceof viewHolder) {
            // Because of the header, the list index is the layout position minus one; for example,
            // layout position 4 reads mItemDatas index 3.
            int mposition = holder.getLayoutPosition();
            int newPosition = mposition - 1;
            RecycleViewItemData viewItemData = mItemDatas.get(holder.getLayoutPosition() - 1);
            // When the entry holds no PhoneImageModel, binding stops here and the holder keeps
            // whatever it showed before.
            if (viewItemData.getT() == null || !(viewItemData.getT() instanceof PhoneImageModel)) {
                return;
            }
            PhoneImageModel model = (PhoneImageModel) viewItemData.getT();
            String url = model.getPhotoPath();
            model.getId();
            String contentStr = model.getContentStr();
            int fileType = model.getFileType(); // 0.图片 1.视屏  2.文字
            long fileSize = model.getFileTimeSize(); // 视频时长
            String videoImgUrl = model.getThumbnail();

            // Videos get a play button. Those over the limit also show the too-long marker, whose
            // tap opens showVideoSoLong. For shorter ones, a tap on the cover asks the listener to
            // replace the media.
            if (fileType == 1) {
                // 文件类型为视频的时候只显示视频缩略图和播放暂停按钮
                if (fileSize > isLongVideo) { // 视频超过3分钟
                    ((viewHolder) holder).mImgVideoSolong.setVisibility(View.VISIBLE);
                    ((viewHolder) holder).mTxtVideoSoLong.setVisibility(View.VISIBLE);
                    ((viewHolder) holder).mImgVideoSolong.setOnClickListener((view)->{
                        // The position is read at tap time rather than captured at bind time, so
                        // the index stays right after rows are inserted, removed or moved.
                        int locaPostion = holder.getLayoutPosition();
                        int modelposition = locaPostion - 1;
                        showVideoSoLong(model, modelposition);
                    });
                } else {
                    ((viewHolder) holder).mImgVideoSolong.setVisibility(View.INVISIBLE);
                    ((viewHolder) holder).mTxtVideoSoLong.setVisibility(View.INVISIBLE);

                    ((viewHolder) holder).mImgCover.setOnClickListener((view)->{
                        if (null != mLinstencer) {
                            int locaPostion = holder.getLayoutPosition();
                            int modelposition = locaPostion - 1;
                            mLinstencer.changeImgOrVideo(modelposition);
                        }
                    });
                }
                // 显示视频播放按钮
                ((viewHolder) holder).mImgStartVideo.setVisibility(View.VISIBLE);
                if(url.startsWith("file://")){
                    Bitmap videoBitmap=ThumbnailUtils.createVideoThumbnail(url.replace("file://",""), MediaStore.Video.Thumbnails.MINI_KIND);
                    ((viewHolder) holder).mImgCover.setImageBitmap(videoBitmap);
                }else{
                    ImageLoaderEngine.getInstance().displayImage(videoImgUrl == null ? "" : videoImgUrl, ((viewHolder) holder).mImgCover);
                }
            } else if (fileType == 0) {
                // 文件不是视频都需要隐藏掉视频过长的提示
                ((viewHolder) holder).mImgVideoSolong.setVisibility(View.GONE);
                ((viewHolder) holder).mTxtVideoSoLong.setVisibility(View.GONE);

                // 隐藏视频播放按钮
                ((viewHolder) holder).mImgStartVideo.setVisibility(View.INVISIBLE);
                // Images also load through getThumbnail, not getPhotoPath; a null thumbnail
                // becomes an empty string.
                ImageLoaderEngine.getInstance().displayImage(videoImgUrl == null ? "" : videoImgUrl, ((viewHolder) holder).mImgCover);
                // 点击上传图片和视频
                ((viewHolder) holder).mImgCover.setOnClickListener((view)->{
                    if (null != mLinstencer) {
                        int locaPostion = holder.getLayoutPosition();
                        int modelposition = locaPostion - 1;
                        mLinstencer.changeImgOrVideo(modelposition);
                    }
                });
            } else if (fileType == 2) {
                // 文件不是视频都需要隐藏掉视频过长的提示
                ((viewHolder) holder).mImgVideoSolong.setVisibility(View.GONE);
                ((viewHolder) holder).mTxtVideoSoLong.setVisibility(View.GONE);

                // 隐藏视频播放按钮
                ((viewHolder) holder).mImgStartVideo.setVisibility(View.INVISIBLE);
                // Text paragraphs show a fixed placeholder drawable, decoded again on each bind,
                // instead of media.
                Bitmap viewBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.blog_edit_textimg);
                ((viewHolder) holder).mImgCover.setImageBitmap(viewBitmap);
                // 点击上传图片和视频
                ((viewHolder) holder).mImgCover.setOnClickListener((view)->{
                    if (null != mLinstencer) {
                        int locaPostion = holder.getLayoutPosition();
                        int modelposition = locaPostion - 1;
                        mLinstencer.changeImgOrVideo(modelposition);
                    }
                });
            }

            // 设置上移按钮的隐藏
            if (newPosition == 1) {
                ((viewHolder) holder).mImgUp.setVisibility(View.GONE);
            } else {
                ((viewHolder) holder).mImgUp.setVisibility(View.VISIBLE);
            }

            // 设置下移按钮的隐藏和显示
            if (newPosition >= mItemDatas.size() - 2) {
                ((viewHolder) holder).mImgDown.setVisibility(View.GONE);
            } else {
                ((viewHolder) holder).mImgDown.setVisibility(View.VISIBLE);
            }

            ((viewHolder) holder).mImgDel.setOnClickListener((v) -> {
                // Deletion first asks for confirmation. The index is read only when the user
                // confirms, and removeItem may refuse and show a toast instead.
                new AlertDialog.Builder(mContext)
                        .setMessage("确定删除此段？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        int locaPostion = holder.getLayoutPosition();
                        int modelposition = locaPostion - 1;
                        removeItem(modelposition);
                        arg0.dismiss();
                    }
                }).show();
            });

            ((viewHolder) holder).mImgUp.setOnClickListener((v) -> {
                // Up swaps with the entry two places before, which skips the add row between
                // paragraphs; for example, index 3 swaps with index 1. The up button is hidden at
                // index 1, the first paragraph after the leading add row.
                int locaPostion = holder.getLayoutPosition();
                int modelposition = locaPostion - 1;
                onMove(modelposition, modelposition - 2);
            });

            ((viewHolder) holder).mImgDown.setOnClickListener((v) -> {
                // Down swaps with the entry two places after. Its button is hidden once the index
                // is at least size - 2; for example, in a list of 5 the paragraph at index 3 shows
                // no down button.
                int locaPostion = holder.getLayoutPosition();
                int modelposition = locaPostion - 1;
                onMove(modelposition, modelposition + 2);
            });

            ((viewHolder) holder).tvContent.setText(contentStr != null ? contentStr : "");

            ((viewHolder) holder).tvContent.setOnClickListener((view)->{
                // Passes the adapter position, not the list index, with isMindTitle false;
                // changeEditContent subtracts one when the text comes back. Open selectors are
                // then closed, as with the title.
                if (null != mLinstencer) {
                    mLinstencer.editContent(model,position,false);

                    // 把所有得布局都设为编辑框以前状态
                    for (int j = 0; j < mItemDatas.size(); j++) {
                        RecycleViewItemData itemData = mItemDatas.get(j);
                        if (!itemData.isVisibieOne()) {
                            itemData.setVisibieOne(true);
                            itemData.setVisibieTwo(false);
                            notifyItemChanged(j);
                            notifyItemRangeChanged(j, mItemDatas.size());
                        }
                    }
                }
            });
        } else if (holder instanceof EditViewHolder) {
            // Add rows bind only when itemType is 0. isVisibieOne controls the plus button and
            // isVisibieTwo the selector; both are stored per entry, so the state survives
            // rebinding.
            RecycleViewItemData itemData = mItemDatas.get(holder.getLayoutPosition() - 1);

            Log.d("addImageIdex","holder.getLayoutPosition()-1="+(holder.getLayoutPosition() - 1));
            if (itemData.getItemType() == 0) {

                if (itemData.isVisibieOne()) {
                    ((EditViewHolder) holder).mImgAdd.setVisibility(View.VISIBLE);
                } else {
                    ((EditViewHolder) holder).mImgAdd.setVisibility(View.GONE);
                }

                if (itemData.isVisibieTwo()) {
                    ((EditViewHolder) holder).mLlSel.setVisibility(View.VISIBLE);
                } else {
                    ((EditViewHolder) holder).mLlSel.setVisibility(View.GONE);
                }

                // 点击此源件是隐藏编辑框和可用按钮
                ((EditViewHolder) holder).mReSel.setOnClickListener((view) -> {
                    // The selector is open on this row, so it is closed and the plus button
                    // restored through the views remembered in llsel and mImageAddView.
                    if (((EditViewHolder) holder).mLlSel.getVisibility() == View.VISIBLE) {
                        if (llsel != null) {
                            llsel.setVisibility(View.GONE);

                            // 设置加号显示出来
                            mImageAddView.setVisibility(View.VISIBLE);
                            itemData.setVisibieOne(true);
                            itemData.setVisibieTwo(false);
                        }
                    } else {
                        // Opening this row: the row opened before is closed first, then this row's
                        // selector and plus views become the remembered open pair.
                        if (llsel != null) {
                            llsel.setVisibility(View.GONE);

                            // 设置加号显示出来
                            mImageAddView.setVisibility(View.VISIBLE);

                            if (oldPosition >= 0 && oldPosition < mItemDatas.size() + 1) {
                                itemData.setVisibieOne(true);
                            }
                            itemData.setVisibieTwo(false);
                        }
                        // Both views are looked up under the tapped container, so the edit layout
                        // must place them inside it.
                        llsel = view.findViewById(R.id.ll_sel);
                        mImageAddView = view.findViewById(R.id.btn_add);
                        oldPosition = position;

                        llsel.setVisibility(View.VISIBLE);
                        mImageAddView.setVisibility(View.GONE);
                        itemData.setVisibieOne(false);
                        itemData.setVisibieTwo(true);
                    }

                    // 把所有得布局都设为编辑框以前状态
                    for (int j = 0; j < mItemDatas.size(); j++) {
                        // Rewrites every entry's flags so that only this row, if it is now open,
                        // stays marked open. The loop sends no notification, so other rows show
                        // the new flags when they are next bound.
                        RecycleViewItemData itemData1 = mItemDatas.get(j);
                        if (j == holder.getLayoutPosition() - 1 && itemData.isVisibieTwo()) {
                            itemData1.setVisibieOne(false);
                            itemData1.setVisibieTwo(true);
                        } else {
                            itemData1.setVisibieOne(true);
                            itemData1.setVisibieTwo(false);
                        }
                    }
                });

                // 点击按钮
                ((EditViewHolder) holder).mImgEdit.setOnClickListener((v) -> {
                    // Inserts a new add row and an empty text paragraph at this row's index, which
                    // puts them above this row, then closes this selector.
                    int locaPostion = holder.getLayoutPosition();
                    int modelposition = locaPostion - 1;
                    addEditItem(modelposition);
                    ((EditViewHolder) holder).mLlSel.setVisibility(View.GONE);
                    ((EditViewHolder) holder).mImgAdd.setVisibility(View.VISIBLE);

                    itemData.setVisibieOne(true);
                    itemData.setVisibieTwo(false);
                });

                ((EditViewHolder) holder).mImgVideo.setOnClickListener((v) -> {
                    // Video and image picks go out with the add row's list index. addItems can
                    // take the picked items at that index: it removes the entry there and inserts
                    // the items in its place.
                    if (null != mLinstencer) {
                        int locaPostion = holder.getLayoutPosition();
                        int modelposition = locaPostion - 1;
                        mLinstencer.addVideo(modelposition);
                    }
                });

                ((EditViewHolder) holder).mImgIcon.setOnClickListener((v) -> {
                    if (null != mLinstencer) {
                        int locaPostion = holder.getLayoutPosition();
                        int modelposition = locaPostion - 1;
                        mLinstencer.addImage(modelposition);
                        Log.d("addImageIdex",""+modelposition);
                    }
                });
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so the count is 1 even for a null or empty list.
        return null != mItemDatas ? mItemDatas.size() + 1 : 1;
    }

    public ArrayList<PhoneImageModel> getFileList() {
        // The flags are reset first, so they describe only the latest call.
        isLong = false;
        isEditAdd = false;
        ArrayList<PhoneImageModel> uploadFile = new ArrayList<>();
        if (null != mItemDatas) {
            for (RecycleViewItemData itemData : mItemDatas) {
                if (itemData.getItemType() == TYPE_CONTENT) {
                    PhoneImageModel model = (PhoneImageModel) itemData.getT();
                    if (model.getFileType() == 2) {
                        if (model.getContentStr() != null && !model.getContentStr().isEmpty()) {
                            uploadFile.add(model);
                        }
                    } else {
                        if(model.getFileTimeSize()>isLongVideo){
                            isLong=true;
                        }
                        uploadFile.add(model);
                        if(model.getPhotoPath().startsWith("file://")){
                            isEditAdd =true;
                        }
                    }
                }
            }
        }
        return uploadFile;
    }

    /**
     * Valid only after getFileList, which is the only place this flag is set.
     */
    public boolean getIsVideoLong() {
        return isLong;
    }


    public boolean getIsEditAdd(){
        return isEditAdd;
    }
    /**
     * Entries with itemType 0 map to TYPE_EDIT, and itemType 1 equals TYPE_CONTENT, which
     * getFileList and replacePicOrVideo also use as an itemType.
     */
    private static final int TYPE_HEADERVIEW = 0; // 封面和标题类型布局
    private static final int TYPE_CONTENT = 1; // 编辑区域类型布局
    private static final int TYPE_EDIT = 2; // 可编辑加号布局

    @Override
    public int getItemViewType(int position) {
        // Entries whose itemType is neither 0 nor 1 keep the header type.
        int type = TYPE_HEADERVIEW;
        if (position == 0) {
            type = TYPE_HEADERVIEW;
        } else {
            if (mItemDatas.get(position - 1).getItemType() == 0) {
                type = TYPE_EDIT;
            } else if (mItemDatas.get(position - 1).getItemType() == 1) {
                type = TYPE_CONTENT;
            }
        }
        return type;
    }

    /**
     * A null model is ignored; otherwise only the header row at position 0 is redrawn.
     */
    public void changeCover(PhoneImageModel model){
        if(model!=null){
            coverModel =model;
            notifyItemChanged(0);
        }
    }

    /**
     * 替换图片和视频
     */
    public void replacePicOrVideo(PhoneImageModel phoneImageModelList, int postion) {
        // 替换图片和视频
        if (null != mItemDatas) {
            // The old entry's text is copied onto the new model first, so replacing media keeps
            // the paragraph text. postion is a list index, so its row is at adapter position
            // postion + 1.
            phoneImageModelList.setContentStr(((PhoneImageModel) mItemDatas.get(postion).getT()).getContentStr());
            RecycleViewItemData replaceData = new RecycleViewItemData(phoneImageModelList, TYPE_CONTENT);

            mItemDatas.remove(postion);
            mItemDatas.add(postion, replaceData);
            notifyItemChanged(postion + 1);
            notifyItemRangeChanged(0, mItemDatas.size());
        }
    }

    /**
     * 上移或下移
     *
     * @param fromposition 原来的位置
     * @param toposition   移动后的位置
     */
    private void onMove(int fromposition, int toposition) {
        // Both arguments are list indexes, and adapter positions are one higher; for example,
        // swapping 3 and 1 moves adapter row 4 to row 2. The full-range refresh rebinds every row,
        // so up/down visibility follows the new order.
        Collections.swap(mItemDatas, fromposition, toposition);
        notifyItemMoved(fromposition + 1, toposition + 1);
        notifyItemChanged(fromposition + 1);
        notifyItemChanged(toposition + 1);
        notifyItemRangeChanged(0, mItemDatas.size());
    }

    //添加编辑框
    private void addEditItem(int postion) {
        // The add row goes in first at postion and the empty text paragraph (fileType 2) right
        // after it, so add rows and paragraphs keep alternating.
        mItemDatas.add(postion, new RecycleViewItemData(0));
        PhoneImageModel model = new PhoneImageModel();
        model.setFileType(2);
        mItemDatas.add(postion + 1, new RecycleViewItemData(model, 1));
        notifyItemRangeInserted(postion, 2);
        notifyItemRangeChanged(0, mItemDatas.size());
    }

    /**
     * 给美文添加媒体文件
     */
    public void addItems(ArrayList<RecycleViewItemData> items, int position){
        // A position of -1 means there is no target. Otherwise the entry at position is replaced
        // by items; for example, position 2 with three items removes index 2 and fills indexes 2
        // to 4, which are adapter positions 3 to 5.
        if(items!=null&&position!=-1){
            mItemDatas.remove(position);
            mItemDatas.addAll(position ,items);
            notifyItemRemoved(position + 1);
            notifyItemRangeInserted(position + 1, items.size());
            notifyItemRangeChanged(0 ,mItemDatas.size());
        }
    }

    /**
     * 删除段落
     */
    private void removeItem(int modelposition) {
        // 必须有三个段落，一个为编辑框，一段文字，一张照片或视频
        if (mItemDatas != null && mItemDatas.size() > 3) {
            // The later entry is removed first, so index modelposition still points at the
            // paragraph. The paragraph and the add row after it go together, and lists of size 3
            // or less are left unchanged.
            mItemDatas.remove(modelposition + 1);
            mItemDatas.remove(modelposition);

            notifyItemRemoved(modelposition + 1);
            notifyItemRemoved(modelposition);
            notifyItemRangeChanged(0, mItemDatas.size());
        }else{
            ToastUtils.shortToastMessage("至少保留一个段落！");
        }
    }

    public void changeEditContent(int modelposition, String editContent) {
        // 修改编辑框的文字
        if (null != mItemDatas && mItemDatas.size() > 0) {
            // Here modelposition is the adapter position that editContent received, so the entry
            // is at modelposition - 1. Entries without a PhoneImageModel are left unchanged.
            RecycleViewItemData newItemData = mItemDatas.get(modelposition - 1);
            if (newItemData.getT() == null || !(newItemData.getT() instanceof PhoneImageModel)) {
                return;
            }
            PhoneImageModel model = (PhoneImageModel) newItemData.getT();
            model.setContentStr(editContent);
            notifyItemChanged(modelposition);
            notifyItemRangeChanged(0, mItemDatas.size());
        }
    }

    public void changeEditTitle(int postion, String editTitle){
        // Only the stored title changes, and the row at postion is redrawn; for the title,
        // editContent passes 0.
        this.mindTitle = editTitle;
        notifyItemChanged(postion);
        notifyItemRangeChanged(postion, mItemDatas.size());
    }

    /**
     * 视频超过3分钟的弹出框
     */
    private void showVideoSoLong(PhoneImageModel model, int mPostion) {
        // A dialog result of 0 asks the listener to replace the video and 1 asks it to clip the
        // video, both with the list index; any other value does nothing.
        new NDialog(mContext).setMessage("视频要求时长不超过3分钟，当前选择视频过大，需要进行裁剪")
                .setNegativeTextColor(Color.parseColor("#fa3232"))
                .setNegativeButtonText("更换视频")
                .setPositiveTextColor(Color.parseColor("#24cfd6"))
                .setPositiveButtonText("去裁剪")
                .setOnConfirmListener(new NDialog.OnConfirmListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0:
                                if (null != mLinstencer) {
                                    mLinstencer.replaceVideo(mPostion);
                                }
                                break;
                            case 1:
                                if (null != mLinstencer) {
                                    mLinstencer.clipVideo(model, mPostion);
                                }
                                break;
                        }
                    }
                }).create(100).show();
    }

    /**
     * Holds the header's cover image, its title text and the button that asks for a new cover.
     */
    class HeanderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgCover;
        private final TextView mEditTitle;
        private final Button mBtnUpadter;

        public HeanderViewHolder(View view) {
            super(view);
            mImgCover = view.findViewById(R.id.img_mind_cover);
            mEditTitle = view.findViewById(R.id.edit_mind_tile);
            mBtnUpadter = view.findViewById(R.id.btn_update);
        }
    }

    /**
     * Views of one paragraph row: the media cover with its play and too-long markers, the delete
     * and move buttons, and the paragraph text.
     */
    class viewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgCover;
        private final ImageView mImgStartVideo;
        private final ImageView mImgVideoSolong;
        private final TextView mTxtVideoSoLong;
        private final ImageView mImgDel;
        private final ImageView mImgUp;
        private final ImageView mImgDown;
        private final TextView tvContent;

        public viewHolder(View view) {
            super(view);
            mImgCover = view.findViewById(R.id.img_mind_cover);
            mImgStartVideo = view.findViewById(R.id.img_start_video);

            mImgVideoSolong =  view.findViewById(R.id.img_video_so_long);
            mTxtVideoSoLong = view.findViewById(R.id.txt_video_long);

            mImgDel = view.findViewById(R.id.img_del);
            mImgUp = view.findViewById(R.id.img_move_up);
            mImgDown =  view.findViewById(R.id.img_move_down);
            tvContent =  view.findViewById(R.id.mind_content);
        }
    }

    /**
     * Views of an add row: the tappable container, the plus button, and the selector with its
     * text, image and video choices.
     */
    class EditViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mReSel;
        private final ImageView mImgAdd;
        private final ImageView mImgIcon;
        private final ImageView mImgEdit;
        private final ImageView mImgVideo;
        private final LinearLayout mLlSel;

        public EditViewHolder(View view) {
            super(view);
            mReSel =   view.findViewById(R.id.re_up_edit);
            mImgAdd = view.findViewById(R.id.btn_add);

            mImgIcon = view.findViewById(R.id.img_icon);
            mImgEdit = view.findViewById(R.id.img_edit);
            mImgVideo = view.findViewById(R.id.img_video);
            mLlSel = view.findViewById(R.id.ll_sel);
        }
    }

    private EditMindLinstencer mLinstencer;

    /**
     * Every callback takes a list index except editContent, which takes an adapter position (0 for
     * the title).
     */
    public interface EditMindLinstencer {
        void replaceVideo(int modelPosition);
        void changeImgOrVideo(int modelposition);
        void addImage(int modelPosition);
        void addVideo(int modelPosition);
        void clipVideo(PhoneImageModel model, int modelPosition);
        void changeCover(ArrayList<RecycleViewItemData> mItemDatas, PhoneImageModel coverModel);
        void editContent(PhoneImageModel model, int position, boolean isMindTitle);
    }
}
