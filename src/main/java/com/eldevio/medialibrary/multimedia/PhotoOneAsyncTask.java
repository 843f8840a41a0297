/*
 * Looks up one non-GIF image in the external MediaStore and returns it as a single FileModel, or
 * null. A bucket id selects from that bucket; with no bucket, a file path selects the image stored
 * at exactly that path. Besides the fields the list task fills, it also records the image's width
 * and height.
 */
package com.eldevio.medialibrary.multimedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DateUtils;

import java.util.Date;

/**
 * 多媒体照片异步任务
 */
public class PhotoOneAsyncTask<T extends String> extends BaseAsyncTask<T, FileModel> {

    /**
     * Source of the ContentResolver; null makes doInBackground return null at once.
     */
    private Context mContext;

    /**
     * 构造函数
     *
     * @param mCallback
     * @param mContext
     */
    public PhotoOneAsyncTask(Callback<FileModel> mCallback, Context mContext) {
        super(mCallback);
        this.mContext = mContext;
    }

    /**
     * doInBackground
     *
     * @param voids
     * @return
     */
    @Override
    protected FileModel doInBackground(T... voids) {
        if (mContext == null) {
            return null;
        }
        // Arguments are read as in the list task: one argument is a bucket id, two are bucket id
        // and path, and a null element becomes empty.
        String bucketId = "";
        String filePath = "";
        if (voids != null && voids.length == 1) {
            bucketId = voids[0] instanceof String ? voids[0] : "";
        } else if (voids != null && voids.length == 2) {
            bucketId = voids[0] instanceof String ? voids[0] : "";
            filePath = voids[1] instanceof String ? voids[1] : "";
        }
        FileModel file = null;
        Cursor hcursor = null;
        try {
            final String[] projectionPhoto = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE, //图片或者视频文件大小
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.ORIENTATION,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
            };

            String selection = "";
            String[] selectionArgs = null;
            // If both bucket id and path are empty, no query runs, hcursor stays null and the
            // method returns null.
            if (TextUtils.isEmpty(bucketId)) {
                if (!TextUtils.isEmpty(filePath)) {
                    selection = MediaStore.Images.Media.DATA + "=? AND "
                            + MediaStore.Images.Media.MIME_TYPE + "!=?";
                    selectionArgs = new String[]{filePath, "image/gif"};
                    hcursor = mContext.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhoto,
                            selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " desc");
                }
            } else {
                selection = MediaStore.Images.Media.BUCKET_ID
                        + "=? AND "
                        + MediaStore.Images.Media.MIME_TYPE + "!=?";
                // The path and bucket branches differ only in the first bound argument and its
                // column, and both exclude image/gif.
                selectionArgs = new String[]{bucketId, "image/gif"};
                hcursor = mContext.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhoto,
                        selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " desc");
            }
            // Rows arrive newest DATE_TAKEN first, so the row kept below is the newest matching
            // image.
            if (hcursor != null && hcursor.getCount() > 0) {
                // keeps the first image row; a row that fails while being read leaves none
                while (hcursor.moveToNext()) {
                    String filePath2 = hcursor.getString(1);
                    // A path that isNotImageFile rejects is skipped, and the next row is tried.
                    if (!isNotImageFile(filePath2)) {
                        FileModel item = new FileModel();
                        item.setFileId(hcursor.getString(0));
                        item.setFilePath("file://" + hcursor.getString(1));
                        item.setThumbnail("file://" + hcursor.getString(1));
                        item.setFileName(hcursor.getString(3));
                        // Unlike the list task's getDate call, the DATE_TAKEN milliseconds are
                        // formatted here with the explicit pattern passed to DateUtils.
                        item.setShootDate(DateUtils.dateToString(new Date(hcursor.getLong(4)), "yyyy年MM月dd日 HH:mm:ss"));
                        item.setFileType(0);
                        item.setLocal(true);
                        item.setFileLength(hcursor.getLong(2));
                        // Indexes 8 and 9 are the WIDTH and HEIGHT columns appended to this
                        // projection.
                        item.setWidth(hcursor.getInt(8));
                        item.setHeight(hcursor.getInt(9));
                        file = item;
                        break;
                    }
                }
            }
        } catch (Exception err) {
            // Errors are swallowed, and the caller receives the first fully read image row or null.
            err.printStackTrace();
        } finally {
            if (hcursor != null) {
                hcursor.close();
            }
        }
        return file;
    }
}
