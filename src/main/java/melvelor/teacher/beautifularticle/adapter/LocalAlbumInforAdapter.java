/*
 * Drives a grid of local photos and videos grouped by day, where day header rows span a full row
 * and each media item takes one cell. Header rows and image rows share one flat list, and the
 * casts throughout rely on each row's item type. Tapping a header checkbox or an image's select
 * area only forwards that row to the listener. changeData applies the selection state carried by a
 * passed row: it rewrites the image flags, keeps mHashMap in step and re-derives the matching day
 * header's tick. changeModels replaces the rows and replays mHashMap so that selections carry over
 * to the new list.
 */
package melvelor.teacher.beautifularticle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.recyclerview.RecycleViewItemData;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAlbumInforAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. A row with item type 0 carries its day string and a row with type 1
     * carries a PhoneImageModel, and every cast in this adapter depends on that pairing.
     */
    private ArrayList<RecycleViewItemData> mItemDatas;
    private static final int DATETYPE = 0;
    private static final int DATECONTENT = 1;
    private AlbumInforCallBackLinstencer mLinstencer;
    private Context mContext;
    /**
     * Currently selected images keyed by image id. changeModels does not clear this map, so its
     * entries can be reapplied to a replacement list.
     */
    private HashMap<String, PhoneImageModel> mHashMap;


    /**
     * Returns the live map held by the adapter, so changes the caller makes to it affect what
     * changeModels later replays.
     */
    public HashMap<String, PhoneImageModel> getHashMap() {
        return mHashMap;
    }


    public LocalAlbumInforAdapter(Context context) {
        this.mContext = context;
        mItemDatas = new ArrayList<>();
        mHashMap = new HashMap<>();
    }


    /**
     * 加载更多
     *
     * @param models
     */
    public void changeModels(ArrayList<RecycleViewItemData> models) {
        // A null list leaves the rows and the selection untouched.
        if (models == null) {
            return;
        }
        // Replaces every row, then marks each image and day header in the new rows that matches an
        // entry in mHashMap. The map itself is not changed here, and the full refresh comes after
        // the replay so the first bind already shows the ticks.
        mItemDatas.clear();
        mItemDatas.addAll(models);
        if (mHashMap.size() > 0) {
            for (Map.Entry<String, PhoneImageModel> stringPhoneImageModelEntry : mHashMap.entrySet()) {
                selectMapChild(stringPhoneImageModelEntry.getKey(), stringPhoneImageModelEntry.getValue());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 查询本地第一次加载
     *
     * @param models
     */
    public void initModels(ArrayList<RecycleViewItemData> models) {
        // Null is ignored; otherwise rows are appended to whatever is already held, with no
        // clearing and no replay of mHashMap.
        if (models == null) {
            return;
        }
        //重新添加
        mItemDatas.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * 更改构造数据
     */
    public void changeData(RecycleViewItemData recycleViewItemData) {
        if (recycleViewItemData == null) {
            return;

        }
        // Flags, mHashMap and views are updated first, so the listener receives the map already
        // reflecting this row.
        addSelMapChild(recycleViewItemData);
        if (mLinstencer != null) {
            mLinstencer.getHashMap(mHashMap);
        }
    }

    /**
     * 重新标记已选图片及其日期
     *  @param keyType
     * @param phoneImageModel
     */
    private void selectMapChild(String keyType, PhoneImageModel phoneImageModel) {

        // Replays one stored selection. It sets the flag on every image row with this id but never
        // clears a flag, so rows not in the map keep whatever state the new list supplied.
        String imageId = phoneImageModel.getId();
        String shootDate = phoneImageModel.getShootDate();
        //选中图片
        int size1 = mItemDatas.size();
        for (int i = 0; i < size1; i++) {
            RecycleViewItemData recycleViewItemData = mItemDatas.get(i);
            if (recycleViewItemData.getItemType() == DATECONTENT) {
                PhoneImageModel imageModel = (PhoneImageModel) recycleViewItemData.getT();
                String photoId = imageModel.getId();
                if (photoId.equals(imageId)) {
                    imageModel.setIsSelect(true);
                }
            }
        }
        /**
         * 找到相同day的图片 获取其选择状态
         */
        boolean selImage = false;
        // selImage ends true only if the day has at least one image and every image of that day is
        // selected, because the scan stops at the first unselected one. Example: flags true,
        // false, true for one day stop at the second image with false.
        for (RecycleViewItemData recycleViewItemData : mItemDatas) {
            if (recycleViewItemData.getItemType() == DATECONTENT) {
                PhoneImageModel imageModelss = (PhoneImageModel) recycleViewItemData.getT();
                String dateType = imageModelss.getShootDate();
                if (dateType.equals(shootDate)) {
                    selImage = imageModelss.getIsSelect();
                    if (!selImage) {
                        break;
                    }
                }
            }
        }
        int size = mItemDatas.size();
        for (int i = 0; i < size; i++) {
            RecycleViewItemData recycleViewItemData = mItemDatas.get(i);
            if (recycleViewItemData.getItemType() == DATETYPE) {
                String dateType = (String) recycleViewItemData.getT();
                // Here a header is only ever ticked, never unticked, and no notify is issued
                // because changeModels refreshes the whole list afterwards.
                if (shootDate.equals(dateType) && selImage) {
                    recycleViewItemData.setSel(true);
                }
            }
        }
    }


    /**
     * 生产的itemData
     *
     * @param itemData
     */
    private void addSelMapChild(RecycleViewItemData itemData) {
        // Dispatches on the payload type: a PhoneImageModel means one image was toggled, and a
        // String means a whole day header was toggled.
        boolean imageModel = itemData.getT() instanceof PhoneImageModel;
        if (imageModel) {
            //选择的图片
            PhoneImageModel phoneImageModel = (PhoneImageModel) itemData.getT();
            String imageId = phoneImageModel.getId();
            String shootDate = phoneImageModel.getShootDate();
            // The target state is read from the passed row, not flipped here.
            Boolean sel = phoneImageModel.getIsSelect();
            //选中图片
            int size1 = mItemDatas.size();
            for (int i = 0; i < size1; i++) {
                RecycleViewItemData recycleViewItemData = mItemDatas.get(i);
                if (recycleViewItemData.getItemType() == DATECONTENT) {
                    PhoneImageModel imageModel1 = (PhoneImageModel) recycleViewItemData.getT();
                    String photoId = imageModel1.getId();
                    // Every row with the same id gets the new state and its own notifyItemChanged.
                    // The map is keyed by id, so repeated ids share one entry.
                    if (photoId.equals(imageId)) {
                        if (sel) {
                            imageModel1.setIsSelect(true);
                            mHashMap.put(imageModel1.getId(), imageModel1);
                        } else {
                            imageModel1.setIsSelect(false);
                            mHashMap.remove(imageModel1.getId());
                        }
                        notifyItemChanged(i);
                    }
                }
            }

            /**
             * 找到相同day的图片 获取其选择状态
             */
            boolean selImage = false;
            // Same all-selected rule as in selectMapChild, so after any image of the day is
            // unticked, the first unselected image ends the scan with false.
            for (RecycleViewItemData recycleViewItemData : mItemDatas) {
                if (recycleViewItemData.getItemType() == DATECONTENT) {
                    PhoneImageModel imageModelss = (PhoneImageModel) recycleViewItemData.getT();
                    String dateType = imageModelss.getShootDate();
                    if (dateType.equals(shootDate)) {
                        selImage = imageModelss.getIsSelect();
                        if (!selImage) {
                            break;
                        }
                    }
                }
            }

            int size = mItemDatas.size();
            //1:找到选择的日期
            for (int i = 0; i < size; i++) {
                RecycleViewItemData recycleViewItemData = mItemDatas.get(i);
                if (recycleViewItemData.getItemType() == DATETYPE) {
                    String dateType = (String) recycleViewItemData.getT();
                    // Unlike selectMapChild, the header is set both ways and redrawn, so unticking
                    // one image clears its day's tick.
                    if (shootDate.equals(dateType)) {
                        if (selImage) {
                            recycleViewItemData.setSel(true);
                        } else {
                            recycleViewItemData.setSel(false);
                        }
                        notifyItemChanged(i);
                    }
                }
            }

        } else {
            //选择日期
            boolean stringData = itemData.getT() instanceof String;
            if (stringData) {
                // Applies the header's state to every image of that day, adding each one to
                // mHashMap or removing it.
                String selDay = (String) itemData.getT();
                boolean sel = itemData.isSel();
                // firstSubscript ends at the matching header's index and endSubscript at the last
                // image of that day; each stays 0 if nothing matches.
                int firstSubscript = 0, endSubscript = 0;
                int size = mItemDatas.size();
                for (int i = 0; i < size; i++) {
                    RecycleViewItemData recycleViewItemData = mItemDatas.get(i);
                    if (recycleViewItemData.getItemType() == DATECONTENT) {
                        PhoneImageModel imageModel1 = (PhoneImageModel) recycleViewItemData.getT();
                        String day = imageModel1.getShootDate();
                        if (day.equals(selDay)) {
                            if (sel) {
                                imageModel1.setIsSelect(true);
                                mHashMap.put(imageModel1.getId(), imageModel1);
                            } else {
                                imageModel1.setIsSelect(false);
                                mHashMap.remove(imageModel1.getId());
                            }
                            endSubscript = i;
                        }
                    } else if (recycleViewItemData.getItemType() == DATETYPE) {
                        String day = (String) recycleViewItemData.getT();
                        if (selDay.equals(day)) {
                            firstSubscript = i;
                        }
                    }
                }
                // The range runs from the header through the day's last image. For a header at 4
                // with images at 5 to 9, the call gets start 4 and count 6. The non-empty payload
                // routes the rebind to the checkbox-only path.
                notifyItemRangeChanged(firstSubscript, endSubscript - firstSubscript + 1, "刷新");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows get the date layout and image rows the grid cell layout, chosen by the value
        // from getItemViewType.
        if (viewType == DATETYPE) {
            View viewSel = View.inflate(parent.getContext(), R.layout.recyclerview_date_item_sel, null);
            DateViewHolder dateViewHolder = new DateViewHolder(viewSel);
            return dateViewHolder;
        } else if (viewType == DATECONTENT) {
            View viewSel = View.inflate(parent.getContext(), R.layout.recylcerview_grid_item_sel, null);
            ViewHolder viewHolder = new ViewHolder(viewSel);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payload) {
        // An empty payload list means a full rebind. Any payload, such as the one sent on
        // selection changes, only redraws the day label and tick or the image's check box and
        // overlay, leaving the thumbnail and click listeners as they were.
        if (payload.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof DateViewHolder) {
                RecycleViewItemData recycleViewItemData = mItemDatas.get(position);
                String shootDate = (String) recycleViewItemData.getT();
                if (shootDate == null)
                    shootDate = "";
                ((DateViewHolder) holder).mTxtDate.setText(shootDate);
                if (recycleViewItemData.isSel()) {
                    ((DateViewHolder) holder).mImgSel.setImageResource(R.drawable.yearbook_selected);
                } else {
                    ((DateViewHolder) holder).mImgSel.setImageResource(R.drawable.yearbook_checkbox);
                }
            } else if (holder instanceof ViewHolder) {
                RecycleViewItemData recycleViewItemData = mItemDatas.get(position);
                PhoneImageModel imageModel = (PhoneImageModel) recycleViewItemData.getT();
                Boolean sel = imageModel.getIsSelect();
                if (sel) {
                    ((ViewHolder) holder).mImgSelBox.setImageResource(R.drawable.yearbook_selected);
                    ((ViewHolder) holder).mImgSel.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).mImgSelBox.setImageResource(R.drawable.yearbook_checkbox);
                    ((ViewHolder) holder).mImgSel.setVisibility(View.INVISIBLE);
                }
            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // In a full bind, header rows show the day and its tick, and their checkbox forwards the
        // row to the listener instead of changing any state itself.
        if (holder instanceof DateViewHolder) {
            RecycleViewItemData recycleViewItemData = mItemDatas.get(position);
            String shootDate = (String) recycleViewItemData.getT();
            if (shootDate == null)
                shootDate = "";
            ((DateViewHolder) holder).mTxtDate.setText(shootDate);
            if (recycleViewItemData.isSel()) {
                ((DateViewHolder) holder).mImgSel.setImageResource(R.drawable.yearbook_selected);
            } else {
                ((DateViewHolder) holder).mImgSel.setImageResource(R.drawable.yearbook_checkbox);
            }
            ((DateViewHolder) holder).mImgSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLinstencer != null) {
                        mLinstencer.recylcerViewDate(recycleViewItemData);
                    }
                }
            });
        } else if (holder instanceof ViewHolder) {
            RecycleViewItemData recycleViewItemData = mItemDatas.get(position);
            PhoneImageModel imageModel = (PhoneImageModel) recycleViewItemData.getT();
            // fileType 1 shows the play overlay and 0 hides it. Any other value leaves whatever
            // visibility the recycled view already had.
            int fileType = imageModel.getFileType();
            String photoPath = imageModel.getPhotoPath();
            Boolean sel = imageModel.getIsSelect();
            String thumbnail = imageModel.getThumbnail();
            String id = imageModel.getId();
            /**
             * 判断选择的是否是视频
             */
            if (fileType == 1) {
                ((ViewHolder) holder).llImgStartVideo.setVisibility(View.VISIBLE);
            } else if (fileType == 0) {
                ((ViewHolder) holder).llImgStartVideo.setVisibility(View.INVISIBLE);
            }
            // A null thumbnail is passed to the loader as an empty string.
            if (thumbnail == null) {
                thumbnail = "";
            }
            ImageLoaderEngine.getInstance().displayImage(thumbnail, ((ViewHolder) holder).mImgCover);
            // Selected images show the ticked box and a visible overlay. Unselected ones keep the
            // overlay's space but hide it.
            if (sel) {
                ((ViewHolder) holder).mImgSelBox.setImageResource(R.drawable.yearbook_selected);
                ((ViewHolder) holder).mImgSel.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).mImgSelBox.setImageResource(R.drawable.yearbook_checkbox);
                ((ViewHolder) holder).mImgSel.setVisibility(View.INVISIBLE);
            }
            ((ViewHolder) holder).mReSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reports the row. In this adapter, selection flags change only in
                    // changeData and changeModels.
                    if (mLinstencer != null) {
                        mLinstencer.recylcerViewDate(recycleViewItemData);
                    }
                }
            });
            ((ViewHolder) holder).llImgStartVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    // Falls back to a fixed title when the file has no name.
                    // FLAG_ACTIVITY_SINGLE_TOP reuses an existing player if one is already at the
                    // top of the stack.
                    intent.putExtra("EXTRA_VIDEO_NAME", imageModel.getName() == null ?
                            "视频播放" : imageModel.getName());
                    intent.putExtra("EXTRA_VIDEO_PATH", imageModel.getPhotoPath());
                    intent.putExtra("is_show_more", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                }
            });
            ((ViewHolder) holder).mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PreviewViewActivity.class);
                    // The preview set comes only from the tapped item's day and keeps images with
                    // fileType 0, leaving out videos and header rows.
                    ArrayList<MyPhotoModel> myPhotoModels = new ArrayList<>();
                    int clickPosition = 0;
                    ArrayList<PhoneImageModel> phoneImageModels = new ArrayList<>();
                    String shootDate = imageModel.getShootDate();
                    for (RecycleViewItemData recycleViewItemData : mItemDatas) {
                        // A header row never adds anything. One for another day is skipped by
                        // continue, and a matching one fails the content-type check below.
                        if (recycleViewItemData.getItemType() == DATETYPE) {
                            String dateType = (String) recycleViewItemData.getT();
                            if (!shootDate.equals(dateType)) {
                                continue;
                            }
                        }
                        if (recycleViewItemData.getItemType() == DATECONTENT) {
                            PhoneImageModel phoneImageModel = (PhoneImageModel) recycleViewItemData.getT();
                            String shootDate1 = phoneImageModel.getShootDate();
                            if (shootDate1.equals(shootDate)) {
                                if (phoneImageModel.getFileType() == 0) {
                                    phoneImageModels.add(phoneImageModel);
                                }
                            }
                        }
                    }
                    for (int i = 0; i < phoneImageModels.size(); i++) {
                        PhoneImageModel imageModel1 = phoneImageModels.get(i);
                        MyPhotoModel myPhotoModel = new MyPhotoModel();
                        // clickPosition is the tapped image's index within the filtered list.
                        // Example: if the day holds photo A, video V and photo B and B is tapped,
                        // the list is A, B and the position is 1. A tapped video is absent from
                        // the list, so the preview opens at 0.
                        if (id.equals(imageModel1.getId())) {
                            clickPosition = i;
                        }
                        myPhotoModel.id = imageModel1.getId();
                        myPhotoModel.photoPath = imageModel1.getPhotoPath();
                        myPhotoModel.thumbnail = imageModel1.getThumbnail();
                        myPhotoModels.add(myPhotoModel);
                    }

                    Bundle bundle = new Bundle();
                    // The preview receives the filtered list and the start index through a Bundle.
                    bundle.putSerializable("photo_list_model", myPhotoModels);
                    bundle.putInt("ImagePosition", clickPosition);
                    bundle.putBoolean("photo_is_show_more", false);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 根据position 获取类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Item types 0 and 1 map directly to the two view types. Any other value falls back to the
        // base adapter, which returns 0, so such a row is treated as a header.
        if (mItemDatas != null) {
            RecycleViewItemData recycleViewItemBean = mItemDatas.get(position);
            int type = recycleViewItemBean.getItemType();
            if (type == 0) {//day
                return DATETYPE;
            } else if (type == 1) {//img
                return DATECONTENT;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 先判断 该单元项是否的布局管理器是否是 GrideLayoutManager 网格布局
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With a GridLayoutManager, a header row takes the full span count: with 4 columns a date
        // row fills all 4 cells and starts a new line, while each image takes 1. Other layout
        // managers get no span rule.
        if (layoutManager instanceof GridLayoutManager) {
            // 获得GrideLayoutManager 网格布局管理器
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;

            // 动态 设置 不同类型的Item 的宽度
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemType = getItemViewType(position);
                    if (itemType == DATETYPE) {
                        // 日期占用 一整行
                        return gridManager.getSpanCount();
                    }
                    // 正常的每一项占用1个单位
                    return 1;
                }
            });
        }
    }

    /**
     * Holds the views of one grid cell: cover image, play overlay, select area, selection overlay
     * and check box.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgCover;
        private final ImageView mImgSel;
        private final LinearLayout llImgStartVideo;
        private final RelativeLayout mReSel;
        private final ImageView mImgSelBox;

        public ViewHolder(View item) {
            super(item);
            mImgCover = (ImageView) item.findViewById(R.id.img_cover);
            llImgStartVideo = (LinearLayout) item.findViewById(R.id.ll_img_start_video);
            mImgSel = (ImageView) item.findViewById(R.id.img_sel_bg);
            mImgSelBox = (ImageView) item.findViewById(R.id.img_sel_box);
            mReSel = (RelativeLayout) item.findViewById(R.id.re_sel);

        }
    }

    class DateViewHolder extends RecyclerView.ViewHolder {


        private final ImageView mImgSel;
        private final TextView mTxtDate;

        public DateViewHolder(View item) {
            super(item);
            mImgSel = (ImageView) item.findViewById(R.id.img_sel_date);
            mTxtDate = (TextView) item.findViewById(R.id.txt_date);

        }
    }

    /**
     * 设置回调函数
     *
     * @param linstencer
     */
    public void setLinstencer(AlbumInforCallBackLinstencer linstencer) {
        // Only one listener is held. A later call replaces it, and null turns off both click
        // forwarding and map reporting.
        this.mLinstencer = linstencer;
    }

    /**
     * 回调数据
     */
    public interface AlbumInforCallBackLinstencer {
        /**
         * Receives the tapped row, header or image, unchanged.
         */
        void recylcerViewDate(RecycleViewItemData recycleViewItemData);

        /**
         * Receives the adapter's live selection map after each changeData call.
         */
        void getHashMap(HashMap<String, PhoneImageModel> hashMap);
    }

}
