/*
 * Loads the device's non-GIF images from the external MediaStore into a list of FileModel entries,
 * which doInBackground returns as the task result. The arguments choose one of three filters: a
 * bucket id, an exact file path, or none for all images. Rows are fetched in pages of 100 by
 * querying again with a growing offset. Each page's rows are added to one shared list before the
 * next page is queried.
 */
package com.eldevio.medialibrary.multimedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.eldevio.common.model.FileModel;

import java.util.ArrayList;

/**
 * 多媒体照片异步任务
 */
public class PhotoAsyncTask<T extends String> extends BaseAsyncTask<T, ArrayList<FileModel>> {

    /**
     * Supplies the ContentResolver for every query. When it is null, doInBackground returns null
     * rather than an empty list.
     */
    private Context mContext;

    /**
     * 构造函数
     *
     * @param mCallback
     * @param mContext
     */
    public PhotoAsyncTask(Callback<ArrayList<FileModel>> mCallback, Context mContext) {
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
    protected ArrayList<FileModel> doInBackground(T... voids) {
        if (mContext == null) {
            return null;
        }
        // One argument is read as a bucket id, and two are read as bucket id then file path. Any
        // other count, or a null element, leaves both empty and so selects all images. A non-empty
        // bucket id wins over the path.
        String bucketId = "";
        String filePath = "";
        if (voids != null && voids.length == 1) {
            bucketId = voids[0] instanceof String ? voids[0] : "";
        } else if (voids != null && voids.length == 2) {
            bucketId = voids[0] instanceof String ? voids[0] : "";
            filePath = voids[1] instanceof String ? voids[1] : "";
        }
        // Shared across all pages, so on an exception the rows collected so far are still
        // returned.
        ArrayList<FileModel> data = new ArrayList<>();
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
            };

            String[] selectionArgs = null;
            int page = 0;
            // LIMIT and OFFSET are appended to the sort-order argument. With 250 matching rows,
            // page 0 reads offset 0 and page 1 reads offset 100, both full; page 2 reads offset
            // 200, gets 50 rows and ends the loop.
            int pageSize = 100;
            boolean hasData = true;
            while (hasData) {
                // close the previous page's cursor before querying the next page
                if (hcursor != null) {
                    hcursor.close();
                }
                // With no bucket and no path, rows are ordered by DATE_MODIFIED, while the path
                // and bucket branches order by DATE_TAKEN. All three exclude the image/gif MIME
                // type through a bound argument.
                if (TextUtils.isEmpty(bucketId)) {
                    if (TextUtils.isEmpty(filePath)) {
                        selectionArgs = new String[]{"image/gif"};
                        String condiiton = MediaStore.Images.Media.DATE_MODIFIED + " DESC"
                                + " limit " + pageSize + " offset " + page * pageSize;
                        hcursor = mContext.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhoto,
                                MediaStore.Images.Media.MIME_TYPE + "!=?", selectionArgs,
                                condiiton);
                    } else {
                        selectionArgs = new String[]{filePath, "image/gif"};
                        String condiiton = MediaStore.Images.Media.DATE_TAKEN + " DESC"
                                + " limit " + pageSize + " offset " + page * pageSize;
                        String whereClause = MediaStore.Images.Media.DATA + "=? AND "
                                + MediaStore.Images.Media.MIME_TYPE + "!=?";
                        hcursor = mContext.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhoto,
                                whereClause, selectionArgs, condiiton);
                    }
                } else {
                    selectionArgs = new String[]{bucketId, "image/gif"};
                    String condiiton = MediaStore.Images.Media.DATE_TAKEN + " DESC"
                            + " limit " + pageSize + " offset " + page * pageSize;
                    String whereClause = MediaStore.Images.Media.BUCKET_ID + "=? AND "
                            + MediaStore.Images.Media.MIME_TYPE + "!=?";
                    hcursor = mContext.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhoto,
                            whereClause, selectionArgs, condiiton);
                }
                // A full page means more rows may follow, so the page advances. If the total is an
                // exact multiple of 100, one extra query returns no rows and the else branch stops
                // the loop.
                if (hcursor != null && hcursor.getCount() > 0) {
                    if (hcursor.getCount() >= pageSize) {
                        page++;
                        hasData = true;
                    } else {
                        hasData = false;
                    }
                    while (hcursor.moveToNext()) {
                        FileModel file = new FileModel();
                        if (!isNotImageFile(hcursor.getString(1))) {
                            file.setFileId(hcursor.getString(0));
                            file.setFilePath("file://" + hcursor.getString(1));
                            file.setThumbnail("file://" + hcursor.getString(1));
                            file.setFileName(hcursor.getString(3));
                            file.setShootDate(getDate(hcursor.getLong(4)));
                            file.setFileType(0);
                            file.setLocal(true);
                            file.setFileLength(hcursor.getLong(2));
                            data.add(file);
                        }
                    }
                } else {
                    // no more rows
                    hasData = false;
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            if (hcursor != null) {
                hcursor.close();
            }
        }
        return data;
    }
}
