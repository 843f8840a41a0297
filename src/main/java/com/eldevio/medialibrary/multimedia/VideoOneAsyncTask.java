/*
 * Reads videos from the external MediaStore and returns one of them as a FileModel, or null. The
 * arguments select all videos, the video at an exact path, or, with a non-empty first argument,
 * the video whose _ID matches it. Matching rows are read in turn with their thumbnails resolved,
 * and the row last read in full is the one returned.
 */
package com.eldevio.medialibrary.multimedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.DateUtils;

import java.io.File;
import java.util.Date;

/**
 * 多媒体视频异步任务
 */
public class VideoOneAsyncTask<T extends String> extends BaseAsyncTask<T, FileModel> {

    /**
     * Source of the ContentResolver; null makes doInBackground return null before any query.
     */
    private Context mContext;

    /**
     * 构造函数
     *
     * @param mCallback
     * @param mContext
     */
    public VideoOneAsyncTask(Callback<FileModel> mCallback, Context mContext) {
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
        // One argument fills bucketId, and two fill bucketId and filePath. A null element or any
        // other count leaves both empty. Below, bucketId is compared with the _ID column.
        String bucketId = "";
        String filePath = "";
        if (voids != null && voids.length == 1) {
            bucketId = voids[0] instanceof String ? voids[0] : "";
        } else if (voids != null && voids.length == 2) {
            bucketId = voids[0] instanceof String ? voids[0] : "";
            filePath = voids[1] instanceof String ? voids[1] : "";
        }
        FileModel file = null;
        // Holds the row last read without error. It stays null when no row matches or the first
        // row fails.
        FileModel lastComplete = null;
        Cursor hcursor = null;
        try {
            final String[] projectionVideo = {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME
            };

            String selection;
            String[] selectionArgs = null;

            if (TextUtils.isEmpty(bucketId)) {
                if (TextUtils.isEmpty(filePath)) {
                    // With no arguments every video is read, newest DATE_TAKEN first, so the row
                    // returned is the last one: the oldest by DATE_TAKEN.
                    selection = MediaStore.Video.VideoColumns.DATE_TAKEN + " desc";
                    hcursor = mContext.getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo,
                            null, null, selection);
                } else {
                    selection = MediaStore.Video.VideoColumns.DATA + "=?";
                    selectionArgs = new String[]{filePath};
                    hcursor = mContext.getContentResolver().query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo,
                            selection, selectionArgs, null);
                }

            } else {
                // _ID is unique in the MediaStore table, so this branch yields at most one row.
                selection = MediaStore.Video.VideoColumns._ID + "=?";
                selectionArgs = new String[]{bucketId};
                hcursor = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo,
                        selection, selectionArgs, null);
            }

            if (hcursor != null && hcursor.getCount() > 0) {
                while (hcursor.moveToNext()) {
                    String filePath2 = hcursor.getString(1);
                    // file is assigned before its fields are set; only a row read in full is kept
                    // for return, so an exception while reading a row returns the previous row.
                    file = new FileModel();
                    file.setFileId(hcursor.getString(0));
                    file.setFilePath("file://" + filePath2);

                    String thumbName = getVideoThumbnail(mContext, file.getFileId());
                    if (!thumbName.isEmpty() && !thumbName.equals("file://")) {
                        file.setThumbnail("file://" + thumbName);
                    } else {
                        File f = new File(hcursor.getString(1));
                        // The thumbnail name swaps the extension, so "clip.mp4" becomes
                        // "clip.jpg". A name without a dot keeps the whole name before ".jpg".
                        String n = f.getName().lastIndexOf(".") < 0 ? f.getName()
                                : f.getName().substring(0, f.getName().lastIndexOf("."));
                        n += ".jpg";
                        // As in the list task, the plain path and the .jpg name go to
                        // VideoThumbnail, and its local thumbnail is preferred over
                        // getYearBookVideoThumbnail.
                        VideoThumbnail vt = new VideoThumbnail(mContext, file.getFilePath().replace("file://", ""), n);
                        if (vt.isLocalThumbail()) {
                            file.setThumbnail("file://" + vt.getLocalThumbail());
                        } else {
                            file.setThumbnail("file://" + vt.getYearBookVideoThumbnail());
                        }
                    }
                    file.setFileName(hcursor.getString(3));
                    // DATE_TAKEN milliseconds are formatted with the explicit DateUtils pattern,
                    // unlike the getDate call in the list task. Index 5 is DURATION, stored as the
                    // video time.
                    file.setShootDate(DateUtils.dateToString(new Date(hcursor.getLong(4)), "yyyy年MM月dd日 HH:mm:ss"));
                    file.setFileType(1);
                    file.setVideoTime(hcursor.getLong(5));
                    file.setLocal(true);
                    lastComplete = file;
                }
            }
        } catch (Exception err) {
            // After an exception the loop stops, and lastComplete, possibly null, is returned.
            err.printStackTrace();
        } finally {
            if (hcursor != null) {
                hcursor.close();
            }
        }
        return lastComplete;
    }

    /**
     * Returns the DATA of the first thumbnail row for this VIDEO_ID, or an empty string when the
     * cursor is null or has no rows. getColumnIndexOrThrow throws if DATA is absent from the
     * result.
     */
    private String getVideoThumbnail(Context context, String videoId) {
        String videoThumbnail = "";
        Cursor thumbnailCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID},
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{"" + videoId}, null);
        if (null != thumbnailCursor && thumbnailCursor.moveToFirst()) {
            videoThumbnail = thumbnailCursor.getString(thumbnailCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
        }
        if (null != thumbnailCursor) {
            thumbnailCursor.close();
        }
        return videoThumbnail;
    }
}
