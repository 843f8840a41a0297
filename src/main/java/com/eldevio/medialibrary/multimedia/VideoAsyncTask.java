/*
 * Collects videos from the external MediaStore into a list of FileModel entries: all of them,
 * those in one bucket, or the one at a given path. Unlike the photo tasks, it runs a single
 * unpaged query with no MIME filter and no file-type check. For each row it resolves a thumbnail
 * path, first from the MediaStore thumbnails table through getVideoThumbnail and otherwise through
 * a VideoThumbnail built from the video path. Every video therefore costs one extra query.
 */
package com.eldevio.medialibrary.multimedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.eldevio.common.model.FileModel;

import java.io.File;
import java.util.ArrayList;

/**
 * 多媒体视频异步任务
 */
public class VideoAsyncTask<T extends String> extends BaseAsyncTask<T, ArrayList<FileModel>> {

    /**
     * Source of the ContentResolver for both the video query and the per-row thumbnail query; null
     * makes doInBackground return null.
     */
    private Context mContext;

    /**
     * 构造函数
     *
     * @param mCallback
     * @param mContext
     */
    public VideoAsyncTask(Callback<ArrayList<FileModel>> mCallback, Context mContext) {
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
        // One argument is a bucket id, and two are bucket id and path. A null element or any other
        // count leaves both empty, which lists all videos.
        String bucketId = "";
        String filePath = "";
        if (voids != null && voids.length == 1) {
            bucketId = voids[0] instanceof String ? voids[0] : "";
        } else if (voids != null && voids.length == 2) {
            bucketId = voids[0] instanceof String ? voids[0] : "";
            filePath = voids[1] instanceof String ? voids[1] : "";
        }
        ArrayList<FileModel> data = new ArrayList<>();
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
                    // In this branch, selection holds the sort order, newest DATE_TAKEN first, and
                    // no filter is passed. The path and bucket branches pass null as the sort
                    // order, so their rows come in provider order.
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
                // A non-empty first argument is matched against the BUCKET_ID column.
                selection = MediaStore.Video.VideoColumns.BUCKET_ID + "=?";
                selectionArgs = new String[]{bucketId};
                hcursor = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo,
                        selection, selectionArgs, null);
            }

            if (hcursor != null && hcursor.getCount() > 0) {
                while (hcursor.moveToNext()) {
                    String filePath2 = hcursor.getString(1);
                    FileModel file = new FileModel();
                    file.setFileId(hcursor.getString(0));
                    file.setFilePath("file://" + filePath2);

                    String thumbName = getVideoThumbnail(mContext, file.getFileId());
                    if (!TextUtils.isEmpty(thumbName)) {
                        if (!thumbName.contains("file://")) {
                            file.setThumbnail("file://" + thumbName);
                        } else {
                            file.setThumbnail(thumbName);
                        }
                    } else {
                        File f = new File(hcursor.getString(1));
                        // The thumbnail name swaps the extension, so "clip.mp4" becomes
                        // "clip.jpg". A name without a dot keeps the whole name before ".jpg".
                        String n = f.getName().lastIndexOf(".") < 0 ? f.getName()
                                : f.getName().substring(0, f.getName().lastIndexOf("."));
                        n += ".jpg";
                        VideoThumbnail vt = new VideoThumbnail(mContext, file.getFilePath().replace("file://", ""), n);
                        if (vt.isLocalThumbail()) {
                            file.setThumbnail("file://" + vt.getLocalThumbail());
                        } else {
                            file.setThumbnail("file://" + vt.getYearBookVideoThumbnail());
                        }
                    }
                    file.setFileName(hcursor.getString(3));
                    // Index 4 is DATE_TAKEN, turned into text by the base class's getDate. Index 5
                    // is DURATION, stored as the video time, and type 1 marks a video.
                    file.setShootDate(getDate(hcursor.getLong(4)));
                    file.setFileType(1);
                    file.setVideoTime(hcursor.getLong(5));
                    file.setLocal(true);
                    data.add(file);
                }
            }
        } catch (Exception err) {
            // Any failure, including one thrown from the thumbnail lookup, ends the loop, and the
            // videos added before it are still returned.
            err.printStackTrace();
        } finally {
            if (hcursor != null) {
                hcursor.close();
            }
        }
        return data;
    }

    /**
     * Queries the thumbnails table for rows with this VIDEO_ID and returns the DATA of the last
     * row read. It returns an empty string when there is no row or the cursor is null.
     */
    private String getVideoThumbnail(Context context, String videoId) {
        String videoThumbnail = "";
        Cursor thumbnailCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID},
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{"" + videoId}, null);
        if (null != thumbnailCursor) {
            while (thumbnailCursor.moveToNext()) {
                videoThumbnail = thumbnailCursor.getString(thumbnailCursor
                        .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            }
            thumbnailCursor.close();
        }
        return videoThumbnail;
    }
}
