/*
 * Keeps the list of FileModel items chosen in a media picker, along with a maximum count, a
 * selected file type and a video time limit. onCreate must run first, because it creates or
 * restores the list that most other methods use without a null check. The selection is written to
 * and read from a Bundle under STATE_SELECTION, and getDataWithBundle packs a copy of it for
 * passing on. Membership checks and removal match items by non-empty file id, while the type
 * queries compare getFileType against 0 for photos and 1 for videos.
 */
package com.eldevio.medialibrary.multimedia.loader;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldevio.common.model.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选的多媒体集合处理器
 */
public class SelectedItemCollection {

    public static final String STATE_SELECTION = "SEL_FILE_MODEL";

    public static final int TYPE_CLIP_VIDEO = 103;

    /**
     * Defaults to 9, and setSelFileMaxNum falls back to 9 when given zero or a negative value.
     */
    private int selFileMaxNum = 9;//选择的文件最大数数量

    private ArrayList<FileModel> mItems;

    private int selFileType = 0;  //选中的类型

    private long videoMaxTime = 180000;

    public long getVideoMaxTime() {
        return videoMaxTime;
    }

    public void setVideoMaxTime(long videoMaxTime) {
        this.videoMaxTime = videoMaxTime;
    }

    public int getSelFileType() {
        return selFileType;
    }

    public void setSelFileType(int selFileType) {
        this.selFileType = selFileType;
    }

    public void setSelFileMaxNum(int selFileMaxNum) {
        // For example, setSelFileMaxNum(0) or setSelFileMaxNum(-3) both store 9 rather than a
        // non-positive limit.
        if (selFileMaxNum <= 0) {
            selFileMaxNum = 9;
        }
        this.selFileMaxNum = selFileMaxNum;
    }

    public int getSelFileMaxNum() {
        return selFileMaxNum;
    }

    /**
     * A null bundle means a fresh start with an empty list; otherwise the list comes back from the
     * key that onSaveInstanceState writes.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mItems = new ArrayList<>();
        } else {
            mItems = savedInstanceState.getParcelableArrayList(STATE_SELECTION);
        }
    }

    /**
     * Appends without checking ids, so an item that is already selected ends up in the list twice.
     */
    public void setDefaultSelection(List<FileModel> uris) {
        mItems.addAll(uris);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Stores a copy, so later edits to the selection do not change what the bundle holds.
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(mItems));
    }

    public Bundle getDataWithBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(mItems));
        return bundle;
    }

    /**
     * Unlike isPhotoSelected, this returns false instead of failing when the list has not been
     * created yet.
     */
    public boolean isItemsPhoto() {
        if (mItems != null && mItems.size() > 0) {
            for (FileModel model : mItems) {
                if (model.getFileType() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean add(FileModel item) {
        // No limit check and no duplicate check happen here.
        return mItems.add(item);
    }

    public boolean addAll(ArrayList<FileModel> items) {
        return mItems.addAll(items);
    }

    /**
     * 移除当前所有选择的文件
     */
    public void removeAll() {
        mItems.clear();
    }

    /**
     * Removes only the first stored item whose non-empty id equals the given item's id.
     */
    public void remove(FileModel item) {
        if (item == null) {
            return;
        }
        int ifSize = mItems.size();
        for (int i = 0; i < ifSize; i++) {
            FileModel fileModel = mItems.get(i);
            // Stored items with an empty id never match, even when the given item's id is also
            // empty.
            if (!TextUtils.isEmpty(fileModel.getFileId()) && fileModel.getFileId().equals(item.getFileId())) {
                mItems.remove(i);
                // The break is needed because removal shifts later indices while ifSize keeps the
                // old size, so the loop would otherwise read past the end.
                break;
            }
        }
    }

    public void overwrite(ArrayList<FileModel> items, int collectionType) {
        mItems.clear();
        mItems.addAll(items);
    }

    public ArrayList<FileModel> asList() {
        // Returns a copy, so callers cannot change the internal list through it.
        return new ArrayList<>(mItems);
    }

    public List<Uri> asListOfUri() {
        List<Uri> uris = new ArrayList<>();
        for (FileModel item : mItems) {
        }
        return uris;
    }

    public List<String> asListOfString() {
        List<String> paths = new ArrayList<>();
        for (FileModel item : mItems) {
        }
        return paths;
    }

    public boolean isEmpty() {
        // Also true before onCreate has created the list.
        return mItems == null || mItems.isEmpty();
    }

    public boolean isSelected(FileModel item) {
        if (item == null) {
            return false;
        }
        for (FileModel fileModel : mItems) {
            if (!TextUtils.isEmpty(fileModel.getFileId()) && fileModel.getFileId().equals(item.getFileId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已有图片选中
     * type: 0 图片 1视频
     */
    public boolean isPhotoSelected() {
        for (FileModel model : mItems) {
            if (model.getFileType() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已有视频选中
     * type: 0 图片 1视频
     */
    public boolean isVideoSelected() {
        for (FileModel model : mItems) {
            if (model.getFileType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 统计某类型已选中文件的数量
     * @param type 0表示图片，1表示视频
     */
    public int fileSelectedNum(int type) {
        int typeNum = 0;
        // For example, items of types 0, 1 and 0 give 2 for type 0 and 1 for type 1.
        for (FileModel model : mItems) {
            if (model.getFileType() == type) {
                typeNum++;
            }
        }
        return typeNum;
    }

    public boolean isSelected(String fileId) {
        // A null or empty id returns false without scanning the list.
        if (TextUtils.isEmpty(fileId)) {
            return false;
        }
        for (FileModel fileModel : mItems) {
            if (!TextUtils.isEmpty(fileModel.getFileId()) && fileModel.getFileId().equals(fileId)) {
                return true;
            }
        }
        return false;
    }

    private void refineCollectionType() {
    }

    public boolean maxSelectableReached() {
        // Uses equality, so a size above the limit also returns false.
        return mItems.size() == currentMaxSelectable();
    }

    private int currentMaxSelectable() {
        return 0;
    }

    public int count() {
        return mItems.size();
    }
}
