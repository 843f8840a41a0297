/*
 * Backs a grid of picked photos and videos. Each entry with a non-null file id is drawn as a
 * square thumbnail tile with a delete badge, and an entry with a null id becomes the add tile. The
 * constructor works out the tile size from the screen width. Binding sends taps to an
 * OnFileSelListener along with the tapped position and the adapter's list. Drag callbacks from
 * ItemTouchInterface reorder that shared list in place but never move the last entry, which holds
 * the add slot. The removal helpers edit mds, and removeIndexModel and removeModel also refresh
 * the views.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ScreenUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.recyclerview.ItemTouchInterface;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:已选的文件adapter
 */
public class TeachingFileSelAdapter extends BaseAdapter<FileModel, RecyclerView.ViewHolder> implements ItemTouchInterface {

    //本地照片类型model
    private final int PHOTO_MODEL = 0;
    //新增文件入口类型model
    private final int ADD_TYPE = 1;
    //宽度
    private int screenWidth;

    /**
     * 已选文件点击、删除回调
     */
    public interface OnFileSelListener {

        /**
         * Called after the entry has been taken out of the adapter's list, so index refers to the
         * list as it was before removal.
         */
        void removeModelIndex(int index);

        /**
         * Receives the tapped position and the adapter's own list object, not a copy made here.
         */
        void clickIndexFile(int index, ArrayList<FileModel> fileModelList);
    }

    private OnFileSelListener mFileSelListener;

    public TeachingFileSelAdapter(Context context) {
        super(context);
        int screenWith = ScreenUtils.getScreenWidth(context);
        // Gives three tiles per row after 38dp of margins; e.g. if dp2px gives 114 for 38, a
        // 1080-pixel screen yields (1080 - 114) / 3 = 322 pixels per tile side.
        screenWidth = (screenWith - DisplayUtils.dp2px(context, 38)) / 3;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so entries with a file id get the photo layout and
        // entries with a null id get the add layout.
        if (viewType == PHOTO_MODEL) {
            View albumPhotoItemView = View.inflate(parent.getContext(), R.layout.add_photo_item, null);
            return new ViewHolder(albumPhotoItemView);
        } else if (viewType == ADD_TYPE) {
            View albumPhotoItemView = View.inflate(parent.getContext(), R.layout.phone_local_default_add_item, null);
            return new AddViewHolder(albumPhotoItemView);
        }
        return null;
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position, FileModel model) {
        if (holder instanceof ViewHolder) {
            ViewHolder localViewHolder = (ViewHolder) holder;
            // The badge is shown first so a recycled holder that hid it for a placeholder gets it
            // back.
            localViewHolder.mImgSel.setVisibility(View.VISIBLE);
            // Every photo tile is forced square at the side length computed in the constructor.
            ViewGroup.LayoutParams lp = localViewHolder.mImgCover.getLayoutParams();
            lp.height = screenWidth;
            lp.width = screenWidth;
            localViewHolder.mImgCover.setLayoutParams(lp);
            // The play overlay is shown for type 1 (video) and hidden for type 0; other types do
            // not change it.
            if (model.getFileType() == 0) {
                localViewHolder.mImgForVideoStart.setVisibility(View.GONE);
            } else if (model.getFileType() == 1) {
                localViewHolder.mImgForVideoStart.setVisibility(View.VISIBLE);
            }
            if (model.getFileType() == 0) {
                //图片
                if (model.getFilePath() != null) {
                    ImageLoaderEngine.getInstance().displayImage(model.getThumbnail(), localViewHolder.mImgCover, true);
                } else {
                    //占位图
                    localViewHolder.mImgCover.setImageResource(R.drawable.icon_add_work);
                    localViewHolder.mImgSel.setVisibility(View.GONE);
                }
            } else if (model.getFileType() == 1) {
                //视频 优先加载Thumbnail
                String path = TextUtils.isEmpty(model.getThumbnail()) ? model.getFilePath() : model.getThumbnail();

                ImageLoaderEngine.getInstance().displayImage(path, localViewHolder.mImgCover, true);

                localViewHolder.mImgSel.setVisibility(View.VISIBLE);
            }

            //点击回调
            localViewHolder.mImgSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFileSelListener != null){
                        mFileSelListener.clickIndexFile(position, mds);
                    }
                }
            });
            localViewHolder.mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFileSelListener != null){
                        mFileSelListener.clickIndexFile(position, mds);
                    }
                }
            });
            // A tap on the delete badge removes the entry at the position captured at bind time,
            // which is why removal and dragging rebind the rows.
            localViewHolder.mImgSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeIndexModel(position);
                }
            });

        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            ViewGroup.LayoutParams lp = addViewHolder.mAddImg.getLayoutParams();
            lp.height = screenWidth;
            lp.width = screenWidth;
            addViewHolder.mAddImg.setLayoutParams(lp);
            addViewHolder.mAddImg.setImageResource(R.drawable.icon_add_teaching);
            // The add tile also reports through clickIndexFile with its own position, so the
            // listener must tell it apart by position or by list content.
            addViewHolder.mAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFileSelListener != null){
                        mFileSelListener.clickIndexFile(position, mds);
                    }
                }
            });
        }
    }

    /**
     * 获取填充值
     */
    public ArrayList<FileModel> getItemMds() {
        // Returns null rather than an empty list when there is nothing, so callers must
        // null-check. Otherwise it returns a new list without type-2 entries and leaves the
        // adapter's list untouched.
        ArrayList<FileModel> models = getMds();
        if (models == null || models.size() == 0) {
            return null;
        }
        ArrayList<FileModel> nfm = new ArrayList<>();
        for (FileModel fileModel : models) {
            if (fileModel.getFileType() != 2) {
                //过滤新增
                nfm.add(fileModel);
            }
        }
        return nfm;
    }

    /**
     * 除去最后一个
     */
    public void removeLastIndex() {
        // Drops the trailing entry without notifying the adapter, so the caller must refresh the
        // view afterwards; a failure is only printed.
        try {
            if (mds == null) {
                return;
            }
            if (mds.size() == 0) {
                return;
            }
            mds.remove(mds.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps file id to model over every entry, including the add entry under a null key. A repeated
     * id keeps the later model, and an empty or null list gives null.
     */
    public HashMap<String, FileModel> getItemHashMapModels() {
        if (mds == null || mds.size() == 0) {
            return null;
        }
        HashMap<String, FileModel> hashMap = new HashMap<>();
        for (FileModel md : mds) {
            hashMap.put(md.getFileId(), md);
        }
        return hashMap;
    }

    /**
     * 删除指定下标的model
     */
    private void removeIndexModel(int index) {
        // Removes the entry first, then gives the listener the old index, then rebinds all rows so
        // each click listener captures its new position. An index out of range throws, is caught
        // and printed, and nothing else happens.
        try {
            if (mds == null) {
                return;
            }
            if (mds.size() == 0) {
                return;
            }
            mds.remove(index);
            if (mFileSelListener != null) {
                mFileSelListener.removeModelIndex(index);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the first entry whose id equals fileId. The loop stops before the last index, so the
     * trailing add slot is never matched, and an id that is not found still triggers a full
     * refresh.
     */
    public void removeModel(String fileId) {
        try {
            if (mds == null) {
                return;
            }
            if (mds.size() == 0) {
                return;
            }
            if (TextUtils.isEmpty(fileId)) {
                return;
            }
            int len = mds.size();
            for (int i = 0; i < len - 1; i++) {
                FileModel md = mds.get(i);
                if (fileId.equals(md.getFileId())) {
                    mds.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断最后一条是否带有文件id
     */
    public boolean isLastItemAdd() {
        // Returns true when the last entry carries a non-empty file id and false when that entry
        // is null. An empty or null list throws inside the try and gives true.
        try {
            FileModel md = mds.get(mds.size() - 1);
            if (md == null) {
                return false;
            }
            return !TextUtils.isEmpty(md.getFileId());

        } catch (Exception e) {
            return true;
        }
    }

    public void setFileSelListener(OnFileSelListener fileSelListener) {
        mFileSelListener = fileSelListener;
    }

    @Override
    public void onSwiped(int position) {

    }

    /**
     * Moves the dragged entry by adjacent swaps; e.g. moving 1 to 3 swaps (1,2) then (2,3), so the
     * old entries 2 and 3 each slide up one place. Any move from or to the last index is ignored
     * so the add slot stays at the end.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (mds == null) {
            return;
        }
        if (mds.size() > 0) {
            int lastIndex = mds.size() - 1;
            if (fromPosition == lastIndex || toPosition == lastIndex) {
                //添加文件位置
                return;
            }
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mds, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mds, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Rebinds every row after a drag so the positions captured by the click listeners match the
     * new order.
     */
    @Override
    public void onMoveComplete() {
        //拖拽完成
        notifyItemRangeChanged(0, mds.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null file id marks the add tile; an empty but non-null id still counts as a photo
        // tile.
        if (mds.get(position).getFileId() != null) {
            return PHOTO_MODEL;
        } else {
            return ADD_TYPE;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgCover;//图片
        private final ImageView mImgForVideoStart;//视频播放按钮
        private final ImageView mImgSel;//删除按钮

        public ViewHolder(View itemView) {
            super(itemView);
            mImgCover = itemView.findViewById(R.id.add_photo_image_item_img);
            mImgForVideoStart = itemView.findViewById(R.id.phone_image_cover_item_img);
            mImgSel = itemView.findViewById(R.id.add_photo_image_item_del);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mAddImg;//添加按钮

        public AddViewHolder(View addItemView) {
            super(addItemView);
            mAddImg = addItemView.findViewById(R.id.selec_image_default_add);
        }
    }
}
