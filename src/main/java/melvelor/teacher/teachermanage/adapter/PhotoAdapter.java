/*
 * Shows local photos or videos as a grid of square cells plus an add cell that asks the host to
 * pick more files. In photo mode the add cell is a blank entry kept at index 0; in video mode any
 * entry whose id is null is drawn as the add cell, and one is appended after a deletion when none
 * is last. getItemViewType decides which cell each position gets, and getModels uses the same test
 * to return only real files. Taps on a file, its delete mark or the add cell go out through
 * PhotoClickCallBack and AddPhotoClickListener, and the positions they report count the add cell.
 */
package melvelor.teacher.teachermanage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;

/**
 * 手机本地图片adapter
 */

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private ArrayList<PhoneImageModel> mPhoneImageModels;

    /**
     * View type for a real file; getItemViewType returns the literal 0, which must stay equal to
     * this.
     */
    private final int PHOTO_MODEL = 0;

    /**
     * View type for the add cell; getItemViewType returns the literal 1 for it.
     */
    private final int ADD_TYPE = 1;

    private int screenWidth;


    public PhotoAdapter(Context context) {
        this.mContext = context;
        mPhoneImageModels = new ArrayList<>();
        // Side of one square cell for three columns after subtracting 40 from the screen width; a
        // width of 1080 gives 1040 / 3 = 346 by integer division.
        screenWidth = (ScreenUtils.getScreenWidth(mContext) - 40) / 3;
    }

    private boolean mIsVideo;

    /**
     * A null list is ignored and leaves both the old entries and the old mode in place. In photo
     * mode a blank model goes first as the add cell, so the given files start at position 1.
     */
    public void initFileModels(ArrayList<PhoneImageModel> models, boolean isVideo) {
        if (models != null) {
            this.mIsVideo = isVideo;
            mPhoneImageModels.clear();
            if (!isVideo) {
                mPhoneImageModels.add(new PhoneImageModel());
            }
            mPhoneImageModels.addAll(models);
            notifyDataSetChanged();
        }
    }

    public ArrayList<PhoneImageModel> getModels() {
        //去掉add占位，返回新的列表，列表本身不变
        ArrayList<PhoneImageModel> models = new ArrayList<>();
        // Result indexes are shifted against adapter positions: in photo mode position 1 becomes
        // index 0.
        for (int i = 0; i < mPhoneImageModels.size(); i++) {
            if (getItemViewType(i) == PHOTO_MODEL) {
                models.add(mPhoneImageModels.get(i));
            }
        }
        return models;
    }

    /**
     * 新增一条数据
     */
    public void addModel(PhoneImageModel model) {
        // Appends at the end; in photo mode the add cell stays at index 0.
        mPhoneImageModels.add(model);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        if (itemViewType == PHOTO_MODEL) {
            View view = View.inflate(viewGroup.getContext(), R.layout.add_photo_item, null);
            return new ViewHolder(view);
        } else if (itemViewType == ADD_TYPE) {
            View view = View.inflate(viewGroup.getContext(), R.layout.phone_local_default_add_item, null);
            return new addViewHolder(view);
        }
        // Not reached, since getItemViewType only returns 0 or 1.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        //正常的照片
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            PhoneImageModel model = mPhoneImageModels.get(position);
            // Made visible first because a reused holder may have hidden it for an image without a
            // path.
            holder.mImgSel.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.mImgCover.getLayoutParams();
            // Forces the cover to the square side computed in the constructor.
            params.height = params.width = screenWidth;
            holder.mImgCover.setLayoutParams(params);
            //选中的视频图片添加"播放"图标
            if (model.getFileType() == 0) {
                holder.mImgForVideoStart.setVisibility(View.GONE);
            } else if (model.getFileType() == 1) {
                holder.mImgForVideoStart.setVisibility(View.VISIBLE);
            }
            //图片加载、视频缩略图加载设置
            if (model.getFileType() == 0) {
                if (model.getPhotoPath() != null) {
                    ImageLoaderEngine.getInstance().displayImage(model.getPhotoPath(), holder.mImgCover);
                } else {
                    // An image entry with no path shows a fixed drawable and hides the delete
                    // mark, so it cannot be deleted from this cell.
                    holder.mImgCover.setImageResource(R.drawable.icon_add_notice_dynamic_sel_file);
                    holder.mImgSel.setVisibility(View.GONE);
                }
            } else if (model.getFileType() == 1) {
                if (model.getThumbnail() != null && !model.getThumbnail().isEmpty()) {
                    ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), holder.mImgCover);
                } else {
                    //加载显示视频缩略图
                    String videoUrl = model.getPhotoPath();
                    videoUrl = videoUrl.replace("file://", "");
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                    holder.mImgCover.setImageBitmap(bitmap);
                }
                holder.mImgSel.setVisibility(View.VISIBLE);
            }

            /**
             * 图片点击事件
             */
            holder.mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the cell is bound; the callback gets the live
                    // internal list, placeholder included.
                    if (mCallBack != null) {
                        mCallBack.clickIndexFile(position, mPhoneImageModels);
                    }
                }
            });
            /**
             * 图片删除事件
             */
            holder.mImgSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In photo mode this position counts the add cell, so the first file is
                    // deleted with position 1.
                    removeIndexModel(position);
                }
            });
        } else if (viewHolder instanceof addViewHolder) {
            //添加图片
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            addViewHolder addHolder = (addViewHolder) viewHolder;
            addHolder.reAddWidget.setLayoutParams(params);
            addHolder.mAddImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        mListener.addPhotoClick();
                    }

                }
            });
        }

    }

    //删除模块
    private void removeIndexModel(int position) {
        if (mPhoneImageModels != null) {
            // Removes by adapter position; an out-of-range position throws from ArrayList.remove.
            mPhoneImageModels.remove(position);
            notifyItemRemoved(position);

            //防止删除后add消失，利用add控件撑开布局（已有add占位时不再追加）
            if (mIsVideo && (mPhoneImageModels.isEmpty() || mPhoneImageModels.get(mPhoneImageModels.size() - 1).getId() != null)) {
                // Video entries [A] with A deleted leave an empty list, so one placeholder is
                // added and only the add cell remains; [A, B, placeholder] with A deleted already
                // ends with a null id and gets nothing.
                mPhoneImageModels.add(new PhoneImageModel());
                notifyItemInserted(mPhoneImageModels.size() - 1);
            }
            // Rebinds cells from the removed position on, so each later cell's listeners capture
            // its new position.
            notifyItemRangeChanged(position, mPhoneImageModels.size());
            if (mCallBack != null) {
                // The host receives the adapter position, which in photo mode is one more than the
                // file's index in getModels.
                mCallBack.removeModelIndex(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mPhoneImageModels != null && mPhoneImageModels.size() > 0) {
            return mPhoneImageModels.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Video mode decides per entry by id, so a placeholder can sit anywhere; photo mode
        // decides by position alone, whatever the entry holds.
        if (mIsVideo) {
            if (mPhoneImageModels.get(position).getId() == null) {
                return 1;
            } else {
                return 0;
            }
        } else {
            if (position == 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Holds a file cell's views: cover image, play overlay for videos and the delete mark.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgCover;
        private TextView tvCoverNum;
        private final ImageView mImgForVideoStart;
        private final ImageView mImgSel;


        public ViewHolder(View view) {
            super(view);
            mImgCover = view.findViewById(R.id.add_photo_image_item_img);
            mImgForVideoStart = view.findViewById(R.id.phone_image_cover_item_img);
            mImgSel = view.findViewById(R.id.add_photo_image_item_del);
            tvCoverNum = view.findViewById(R.id.photo_cover_num);
        }
    }

    /**
     * Holds the add cell's container, sized in onBindViewHolder, and the image that takes the tap.
     */
    class addViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mAddImg;
        private RelativeLayout reAddWidget;

        public addViewHolder(View view) {
            super(view);
            reAddWidget = view.findViewById(R.id.re_add_widget);
            mAddImg = view.findViewById(R.id.selec_image_default_add);

        }
    }

    /**
     * Inserts without any notify call, so the grid changes only after a later refresh. In photo
     * mode index 0 is always drawn as the add cell, so files belong at 1 or later.
     */
    public void addIndexModel(int index, PhoneImageModel model) {
        mPhoneImageModels.add(index, model);
    }

    public void removeModel(String id) {
        // Proceeds only when an entry lies past the photo-mode placeholder; in video mode any
        // non-empty list qualifies. The grid refreshes even when no id matched.
        if (mPhoneImageModels.size() > (mIsVideo ? 0 : 1)) {
            // In photo mode it starts at 1 so that index 0 is skipped; that is where the "add"
            // cell sits (video mode has none there). It removes at most one match, and id must be
            // non-null.
            for (int i = mIsVideo ? 0 : 1, count = mPhoneImageModels.size(); i < count; i++) {
                if (id.equals(mPhoneImageModels.get(i).getId())) {
                    mPhoneImageModels.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Optional; when null, file taps do nothing and deletions happen without a report.
     */
    private PhotoClickCallBack mCallBack;

    public void setCallBack(PhotoClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface PhotoClickCallBack {

        void removeModelIndex(int index);

        void clickIndexFile(int position, ArrayList<PhoneImageModel> models);

    }

    /**
     * Optional; when null the add cell ignores taps.
     */
    private AddPhotoClickListener mListener;

    public void setAddPhotoClickListener(AddPhotoClickListener listener) {

        this.mListener = listener;
    }

    public interface AddPhotoClickListener {

        void addPhotoClick();

    }

}
