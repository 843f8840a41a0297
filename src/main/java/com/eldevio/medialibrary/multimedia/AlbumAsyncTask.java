package com.eldevio.medialibrary.multimedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.eldevio.common.model.FileModel;

import java.util.ArrayList;

/**
 * 用于加载本地相册数据的异步任务
 */
public class AlbumAsyncTask extends BaseAsyncTask<Integer , ArrayList<FileModel>> {

    private Context mContext;

    public AlbumAsyncTask(Callback<ArrayList<FileModel>> pCallback ,Context pContext) {
        super(pCallback);
        this.mContext = pContext;
    }

    /**
     * type comes from data[0]: 0 selects images and videos, 1 images only, 2 videos only. Any
     * other value runs no query and returns an empty list. Null is returned only when no Context
     * was given.
     */
    @Override
    protected ArrayList<FileModel> doInBackground(Integer... data) {
        Cursor vCursor = null;
        ArrayList<FileModel> LocalFileList = new ArrayList<FileModel>();
        if(mContext == null) {
            return null;
        }
        //本地的数据只查询视频和图片  ，同时又有都查询的情况:0,所有 1，图片 2，视频

        int type = 0;

        if (data != null && data.length > 0) {
            type = data[0];
        }
        try {
            String[] vARG2 = new String[]{MediaStore.Files.FileColumns.BUCKET_ID , MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME ,MediaStore.Files.FileColumns.DATA};
            if(type == 0) {
                // Videos are kept only when their MIME type is video/mp4. Images are kept for any
                // MIME type except image/gif.
                String[] args = { MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + "", "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "", "image/gif" };
                vCursor = mContext.getContentResolver().query(MediaStore.Files.getContentUri("external"), vARG2, "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? and " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + ") or" + "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? and " +
                                MediaStore.Files.FileColumns.MIME_TYPE + "!=?" + ")",
                        args,
                        MediaStore.Files.FileColumns.BUCKET_ID);
            } else if(type == 1) { // 图片
                String[] selectionArgs  = new String[]{"image/gif"};
                vCursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, vARG2, MediaStore.Files.FileColumns.MIME_TYPE + "!=?", selectionArgs, MediaStore.Files.FileColumns.BUCKET_ID);
            } else if(type == 2) { // 视频
                String[] selectionArgs  = new String[]{"video/mp4"};
                vCursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vARG2, MediaStore.Files.FileColumns.MIME_TYPE + "=?", selectionArgs, MediaStore.Files.FileColumns.BUCKET_ID);
            }

            // Rows are sorted by BUCKET_ID, so all rows of one bucket are adjacent. Each bucket
            // becomes one FileModel, and its first row supplies the album's path and thumbnail.
            // The first row counts 1 and every further row adds 1, so a bucket with 3 rows ends
            // with a count of 3.
            if (vCursor != null && vCursor.getCount() > 0) {
                FileModel oldModel = new FileModel();
                for (int i = 0; i < vCursor.getCount(); i++) {
                    vCursor.moveToPosition(i);
                    if(!vCursor.getString(0).equals(oldModel.getFileId())) {
                        oldModel = new FileModel();
                        oldModel.setFileId(vCursor.getString(0));
                        oldModel.setFileName(vCursor.getString(1));
                        oldModel.setFilePath("file://" + vCursor.getString(2));
                        oldModel.setThumbnail("file://" + vCursor.getString(2));
                        oldModel.setChildFileCount(1);
                        LocalFileList.add(oldModel);
                    } else {
                        oldModel.setChildFileCount(oldModel.getChildFileCount() + 1);
                    }
                }
                // This drops albums whose count stayed 0; every bucket counts its first row, so
                // none is dropped.
                // The i-- keeps the index on the element that shifted into the removed slot.
                for(int i = 0; i < LocalFileList.size(); i++) {
                    if(LocalFileList.get(i).getChildFileCount() == 0) {
                        LocalFileList.remove(i);
                        i--;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (vCursor != null) {
                vCursor.close();
            }
        }
        return LocalFileList;
    }

}
