/*
 * Loads local images and videos from the MediaStore and returns the rows as FileModel objects
 * through listener interfaces. Each public load method registers a CursorLoader on the activity's
 * LoaderManager, builds its query in onCreateLoader and converts the cursor in onLoadFinished.
 * Loader ids are the type values 0 to 2, so loads on the same activity share ids. The single
 * shared instance remembers the last LoaderManager and the last loader id created, and
 * removeLoaderManagerId uses both to destroy that loader. Cursor columns are read by position, so
 * the projection arrays fix what each index means.
 */
package com.eldevio.medialibrary.multimedia;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.eldevio.common.model.FileModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 媒体加载
 */
public class MediaLoader {

    /**
     * Id of the loader most recently created by any load method. It stays -1 until the first
     * onCreateLoader runs, which keeps removeLoaderManagerId away from the loaderManager before
     * any load.
     */
    private int loaderType = -1;
    //传入0是所有媒体的类型，1是图片 2是视频
    private final int TYPE_ALL = 0;
    /**
     * These values are both the type argument of the load methods and the loader ids passed to
     * LoaderManager.
     */
    private final int TYPE_IMAGE = 1;
    private final int TYPE_VIDEO = 2;
    /**
     * Column names shared by the projections and by the size and duration filters that localMedia
     * appends.
     */
    private static final String SIZE = MediaStore.MediaColumns.SIZE;
    private static final String DURATION = MediaStore.MediaColumns.DURATION;
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    /**
     * 全部查询URI
     */
    private static Uri ALL_QUERY_URI = MediaStore.Files.getContentUri("external");

    private int[] ALL_SELECTION_ARGS = {
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO};

    /**
     * Readers index this projection by position: 0 id, 1 file path, 2 display name, 3 date added,
     * 4 media type, 5 size, 6 duration. Reordering it changes what every onLoadFinished reads.
     * ALL_PROJECTION[3] is also the sort column in localMediaByPath and localMediaById.
     */
    private String[] ALL_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaLoader.SIZE,
            MediaLoader.DURATION
    };

    /**
     * Matches only JPEG images and MP4 videos with a positive size. It has no placeholders, so
     * callers pass null as arguments, or only the arguments for text they append.
     */
    private String ALL_SELECTION = " ( " +
            MediaStore.Files.FileColumns.MIME_TYPE + "=\"image/jpeg\" OR " +
            MediaStore.Files.FileColumns.MIME_TYPE + "=\"video/mp4\""
            + " ) " +
            " AND " + MediaStore.Files.FileColumns.SIZE + ">0 ";

    /**
     * Positions 0 to 3 and 5 match ALL_PROJECTION, but index 4 is the MIME type and there is no
     * index 6. localMedia reads neither of them for image loads.
     */
    private String[] IMAGE_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaLoader.SIZE};

    /**
     * In SQL, AND binds before OR, so the MIME types are grouped. The width condition, and any
     * size filter appended later, constrains all three MIME types.
     */
    private String IMAGE_SELECTION = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " or "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " or "
            + MediaStore.Files.FileColumns.MIME_TYPE + "=?" + ")"
            + " AND " + MediaStore.MediaColumns.WIDTH + ">0";

    private String[] IMAGE_SELECTION_ARGS = {"image/jpeg", "image/png", "image/webp"};


    /**
     * Positions match ALL_PROJECTION except index 4, which here is the MIME type. localMedia reads
     * index 6 as the video duration.
     */
    private String[] VIDEO_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaLoader.SIZE,
            MediaLoader.DURATION
    };

    /**
     * Only MP4 rows with a positive width and duration pass. localMedia may append an upper bound
     * on duration.
     */
    private String VIDEO_SELECTION = MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.WIDTH + ">0"
            + " AND " + MediaStore.MediaColumns.DURATION + ">0";

    private String[] VIDEO_SELECTION_ARGS = {"video/mp4"};

    private String[] AUDIO_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaLoader.SIZE,
            MediaLoader.DURATION
    };

    /**
     * Only WAV rows with a positive duration pass, bound through AUDIO_SELECTION_ARGS.
     */
    private String AUDIO_SELECTION = MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.DURATION + ">0";

    private String[] AUDIO_SELECTION_ARGS = {"audio/wav"};

    private String SELECTION_NOT_GIF = MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0"
            + " AND " + MediaStore.MediaColumns.WIDTH + ">0";

    private String[] SELECTION_NOT_GIF_ARGS = {"image/jpeg", "image/png", "image/webp"};

    private String ORDER_BY = MediaStore.Files.FileColumns._ID + " DESC";

    /**
     * Bucket id, bucket display name and file path, which loadMeidaAlbum reads at positions 0, 1
     * and 2.
     */
    private String[] ALL_ALBUM_PROJECTION = {
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA};

    /**
     * Each load method replaces this with its activity's LoaderManager, so it always belongs to
     * the most recent caller.
     */
    private LoaderManager loaderManager;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile MediaLoader instance;

    private MediaLoader() {
    }

    public static MediaLoader getInstance() {
        // The first check skips locking once the instance exists. The second check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if(instance == null) {
            synchronized (MediaLoader.class) {
                if (instance == null) {
                    instance = new MediaLoader();
                }
            }
        }
        return instance;
    }

    /**
     * initLoader keeps any existing loader with the same id and only swaps in the new callbacks.
     * The duration and size limits captured here therefore shape the query only when no loader of
     * that id exists yet. Otherwise the old query's results are delivered to these callbacks.
     */
    public void localMedia(final AppCompatActivity activity, @IntRange(from = 0, to = 2) final int type, final int videoFileTime, final int mediaFilterSize, final MediaLoader.LocalMediaLoadListener mediaLoaderListener) {
        loaderManager = LoaderManager.getInstance(activity);
        loaderManager.initLoader(
                type,
                null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @NonNull
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                        // Recorded so that removeLoaderManagerId can destroy this loader.
                        loaderType = id;
                        String durationFilter = "";
                        // A non-positive limit adds no filter. With videoFileTime 15000 the video
                        // selection gains " AND duration<15000", compared in the column's own
                        // units.
                        if(videoFileTime > 0) {
                            durationFilter = " AND " + DURATION + "<" + videoFileTime;
                        }
                        String imageFilter;
                        // Only the image query uses this size bound; the all-media query ignores
                        // both limits.
                        if(mediaFilterSize > 0) {
                            imageFilter = " AND " + SIZE + "<" + mediaFilterSize;
                        } else {
                            imageFilter = " ";
                        }
                        // id equals type because initLoader was called with type. An id outside 0
                        // to 2 falls through to the all-media query.
                        switch (id) {
                            case TYPE_IMAGE:
                                return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        IMAGE_PROJECTION, IMAGE_SELECTION + imageFilter,
                                        IMAGE_SELECTION_ARGS, MediaStore.MediaColumns.DATE_TAKEN + " DESC");

                            case TYPE_VIDEO:
                                return new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        VIDEO_PROJECTION, VIDEO_SELECTION + durationFilter,
                                        VIDEO_SELECTION_ARGS, MediaStore.MediaColumns.DATE_TAKEN + " DESC");

                            case TYPE_ALL:
                            default:
                                return new CursorLoader(activity, ALL_QUERY_URI,
                                        ALL_PROJECTION, ALL_SELECTION,
                                        null, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
                        }
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                        if (data != null) {
                            // A loader can deliver the same cursor again, for example to new
                            // callbacks, so the position is reset before iterating.
                            data.moveToPosition(-1);
                            ArrayList<FileModel> fileList = new ArrayList<FileModel>();
                            if (data.getCount() > 0) {
                                while (data.moveToNext()) {
                                    FileModel fileModel = new FileModel();
                                    String currentFilePath = data.getString(1);
                                    if(isNotImageFile(currentFilePath)) { //图片文件为空直接进行下条查询
                                        continue;
                                    }

                                    fileModel.setFileId(data.getString(0));
                                    fileModel.setFilePath("file://" + data.getString(1));

                                    // Branches on the requested type, not on each row. Under
                                    // TYPE_ALL the media-type column at index 4 decides: 1 or 0
                                    // gives an image and 3 gives a video. A row with any other
                                    // media type gets a path but no thumbnail, file type or video
                                    // time.
                                    switch (type) {
                                        case TYPE_ALL:
                                            if(data.getInt(4) == 1 || data.getInt(4) == 0) { //4是媒体类型，1是图片
                                                fileModel.setThumbnail("file://" + data.getString(1));
                                                fileModel.setFileType(0);
                                            } else if(data.getInt(4) == 3) {
                                                fileModel.setThumbnail("file://" + data.getString(1));
                                                fileModel.setFileType(1);
                                                fileModel.setVideoTime(data.getLong(6));
                                            }
                                            break;
                                        case TYPE_IMAGE:
                                            fileModel.setThumbnail("file://" + data.getString(1));
                                            fileModel.setFileType(0);
                                            break;
                                        case TYPE_VIDEO:
                                            fileModel.setThumbnail("file://" + data.getString(1));
                                            fileModel.setFileType(1);
                                            fileModel.setVideoTime(data.getLong(6));
                                            break;
                                    }

                                    fileModel.setFileName(data.getString(2));
                                    // Index 3 is DATE_ADDED, which MediaStore stores in seconds.
                                    // The private getDate multiplies it by 1000 before formatting.
                                    fileModel.setShootDate(getDate(data.getLong(3)));
                                    fileModel.setLocal(true);
                                    // Index 5 is the size column in every projection used by this
                                    // method.
                                    fileModel.setFileLength(data.getLong(5));
                                    fileList.add(fileModel);
                                }
                                // An empty cursor reports an empty list. A non-empty cursor whose
                                // rows were all skipped reports nothing.
                                if(fileList.size() > 0) {
                                    mediaLoaderListener.loadComplete(fileList);
                                }
                            } else {
                                mediaLoaderListener.loadComplete(fileList);
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

                    }
                });
    }

    /**
     * 根据文件路径加载单个本地媒体文件
     * @param activity
     * @param type   0 图片和视频 1图片 2视频
     * @param filePath  传进来的文件路径，此参数必须存在且正确
     */
    public void localMediaByPath(final AppCompatActivity activity, @IntRange(from = 0, to = 2) final int type, String filePath, final LocalMediaLoadByPathListener loadByPathListener) {
        loaderManager = LoaderManager.getInstance(activity);
        // restartLoader discards any loader with the same id, so every call builds a fresh query
        // for this filePath.
        loaderManager.restartLoader(
                type,
                null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @NonNull
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                        loaderType = id;
                        // filePath is bound as an argument, not spliced into the SQL.
                        // String.valueOf turns a null path into the text "null".
                        String pathFilter = " AND " + MediaStore.MediaColumns.DATA + " = ?";
                        // Id 0 also applies the all-media selection. Other ids restrict the query
                        // to filePath only.
                        if(id == TYPE_ALL) {
                            return new CursorLoader(activity, ALL_QUERY_URI,
                                    ALL_PROJECTION, ALL_SELECTION + pathFilter,
                                    new String[]{String.valueOf(filePath)}, ALL_PROJECTION[3] + " DESC");
                        } else {
                            return new CursorLoader(activity, ALL_QUERY_URI,
                                    ALL_PROJECTION, MediaStore.MediaColumns.DATA + " = ?",
                                    new String[]{String.valueOf(filePath)}, ALL_PROJECTION[3] + " DESC");
                        }
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                        if (data != null) {
                            // One FileModel is reused for every row. If several rows match, the
                            // last row that passes the file check supplies the values, and skipped
                            // rows leave it untouched.
                            FileModel fileModel = new FileModel();
                            while (data.moveToNext()) {
                                String currentFilePath = data.getString(1);
                                if(isNotImageFile(currentFilePath)) { //图片文件为空直接进行下条查询
                                    continue;
                                }

                                fileModel.setFileId(data.getString(0));
                                fileModel.setFilePath("file://" + currentFilePath);

                                //媒体类型 1是图片 3是视频
                                if(data.getInt(4) == 1 || data.getInt(4) == 0) {
                                    fileModel.setThumbnail("file://" + data.getString(1));
                                    fileModel.setFileType(0);
                                } else if(data.getInt(4) == 3) {
                                    //来到这里说明可能此文件是视频
                                    fileModel.setFileType(1);
                                    // Looks up a MediaStore thumbnail row by the video's id. An
                                    // empty result falls through to deriving a .jpg name from the
                                    // file.
                                    String videoThumbnailPath = getVideoThumbnail(activity, fileModel.getFileId());
                                    if(!TextUtils.isEmpty(videoThumbnailPath)) {
                                        //这里会有两个结果，有可能存在此文件的路径，有可能只放了文件名称
                                        if(!videoThumbnailPath.contains("file://")) {
                                            fileModel.setThumbnail("file://" + videoThumbnailPath);
                                        } else {
                                            fileModel.setThumbnail(videoThumbnailPath);
                                        }
                                    } else {
                                        //走这里说明数据库中没有此文件的缩略图，需要自己去生成
                                        File file = new File(data.getString(1));
                                        // A file name without a dot is kept whole.
                                        // For example, "clip.mp4" becomes "clip.jpg".
                                        int dotIndex = file.getName().lastIndexOf(".");
                                        String fileName = (dotIndex >= 0 ? file.getName().substring(0, dotIndex) : file.getName()) + ".jpg";
                                        VideoThumbnail videoThumbnail = new VideoThumbnail(activity, fileModel.getFilePath().replace("file://", ""), fileName);
                                        if(videoThumbnail.isLocalThumbail()) {
                                            fileModel.setThumbnail("file://" + videoThumbnail.getLocalThumbail());
                                        } else {
                                            fileModel.setThumbnail("file://" + videoThumbnail.getYearBookVideoThumbnail());
                                        }
                                    }
                                }

                                fileModel.setFileName(data.getString(2));
                                // Index 3 is DATE_ADDED in seconds, converted by the private
                                // getDate.
                                fileModel.setShootDate(getDate(data.getLong(3)));
                                fileModel.setLocal(true);
                                fileModel.setFileLength(data.getLong(5));
                            }
                            //通过图片路径加载图片的话，只返回查询的那一张图片
                            if(!TextUtils.isEmpty(fileModel.getFilePath())) {
                                // Nothing is reported when no row passed the file check, because
                                // only such a row sets the file path. A null listener also
                                // receives nothing.
                                if(loadByPathListener != null) {
                                    loadByPathListener.loadFileByPath(fileModel);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

                    }
                });
    }

    /**
     * 加载本地媒体文件 根据文件夹Id
     * @param activity
     * @param fileId 文件夹Id
     */
    public void localMediaById(final AppCompatActivity activity, final String fileId, final int type, final MediaLoader.LocalMediaLoadListener mediaLoaderListener) {
        loaderManager = LoaderManager.getInstance(activity);
        // Uses initLoader as localMedia does, so a loader already registered under this type id
        // keeps its original bucket argument.
        loaderManager.initLoader(
                type,
                null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @NonNull
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                        loaderType = id;
                        String bucketFilter = "";
                        // Media-type numbers are written into the text, and the bucket id is bound
                        // to the single placeholder that every branch ends with. For example, type
                        // 1 gives media_type=1 AND bucket_id=?.
                        switch (id) {
                            case TYPE_IMAGE:
                                bucketFilter = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +  MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE  + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";
                                break;
                            case TYPE_VIDEO:
                                bucketFilter = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +  MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO  + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";
                                break;
                            case TYPE_ALL:
                            default:
                                bucketFilter = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE  + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")" + " AND " +  MediaStore.Files.FileColumns.BUCKET_ID + "=?";
                        }
                        // Sorted newest first by DATE_ADDED. onLoadFinished converts rows the same
                        // way as localMedia.
                        return new CursorLoader(activity, ALL_QUERY_URI,
                                ALL_PROJECTION, bucketFilter,
                                new String[]{String.valueOf(fileId)}, ALL_PROJECTION[3] + " DESC");
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                        if (data != null) {
                            ArrayList<FileModel> fileList = new ArrayList<FileModel>();
                            if (data.getCount() > 0) {
                                while (data.moveToNext()) {
                                    FileModel fileModel = new FileModel();
                                    String currentFilePath = data.getString(1);
                                    if(isNotImageFile(currentFilePath)) { //图片文件为空直接进行下条查询
                                        continue;
                                    }

                                    fileModel.setFileId(data.getString(0));
                                    fileModel.setFilePath("file://" + data.getString(1));

                                    // Index 6 holds the duration because every branch here queries
                                    // with ALL_PROJECTION.
                                    switch (type) {
                                        case TYPE_ALL:
                                            if(data.getInt(4) == 1 || data.getInt(4) == 0) { //4是媒体类型，1是图片
                                                fileModel.setThumbnail("file://" + data.getString(1));
                                                fileModel.setFileType(0);
                                            } else if(data.getInt(4) == 3) {
                                                fileModel.setThumbnail("file://" + data.getString(1));
                                                fileModel.setFileType(1);
                                                fileModel.setVideoTime(data.getLong(6));
                                            }
                                            break;
                                        case TYPE_IMAGE:
                                            fileModel.setThumbnail("file://" + data.getString(1));
                                            fileModel.setFileType(0);
                                            break;
                                        case TYPE_VIDEO:
                                            fileModel.setThumbnail("file://" + data.getString(1));
                                            fileModel.setFileType(1);
                                            fileModel.setVideoTime(data.getLong(6));
                                            break;
                                    }

                                    fileModel.setFileName(data.getString(2));
                                    fileModel.setShootDate(getDate(data.getLong(3)));
                                    fileModel.setLocal(true);
                                    fileModel.setFileLength(data.getLong(5));
                                    fileList.add(fileModel);
                                }
                                // As in localMedia, an empty cursor reports an empty list, but a
                                // cursor whose rows were all skipped reports nothing.
                                if(fileList.size() > 0) {
                                    mediaLoaderListener.loadComplete(fileList);
                                }
                            } else {
                                mediaLoaderListener.loadComplete(fileList);
                            }

                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

                    }
                });
    }

    /**
     * The value is taken as seconds and converted to milliseconds, then formatted in the default
     * time zone.
     */
    private String getDate(Long timeMillisecond) {
        // For example, 1600000000 becomes 1600000000000 milliseconds before formatting.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeMillisecond * 1000);
    }

    private void initVideoThumbnail(FileModel fileModel, Activity activity, Cursor data) {
        fileModel.setFileType(1);
        String videoThumbnailPath = getVideoThumbnail(activity, fileModel.getFileId());
        if(!TextUtils.isEmpty(videoThumbnailPath)) {
            //这里会有两个结果，有可能存在此文件的路径，有可能只放了文件名称
            if(!videoThumbnailPath.contains("file://")) {
                fileModel.setThumbnail("file://" + videoThumbnailPath);
            } else {
                fileModel.setThumbnail(videoThumbnailPath);
            }
        } else {
            //走这里说明数据库中没有此文件的缩略图，需要自己去生成
            File file = new File(data.getString(1));
            String fileName = file.getName().substring(0, file.getName().lastIndexOf(".")) + ".jpg";
            // The bare path and the derived .jpg name go to VideoThumbnail, which supplies the
            // final thumbnail path.
            VideoThumbnail videoThumbnail = new VideoThumbnail(activity, fileModel.getFilePath().replace("file://", ""), fileName);
            if(videoThumbnail.isLocalThumbail()) {
                fileModel.setThumbnail("file://" + videoThumbnail.getLocalThumbail());
            } else {
                fileModel.setThumbnail("file://" + videoThumbnail.getYearBookVideoThumbnail());
            }
        }
    }

    /**
     * Returns the DATA value of the last matching thumbnail row. It returns an empty string when
     * the query gives no cursor or no rows, and it closes the cursor before returning.
     */
    private String getVideoThumbnail(Context context, String id) {
        // The query runs synchronously on the calling thread; from localMediaByPath that is inside
        // onLoadFinished.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id + ""}, null);
        String filePath = "";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * Always uses loader id 0 with restartLoader. It therefore replaces any loader with id 0,
     * including an all-media load started by localMedia or localMediaById.
     */
    public void loadMeidaAlbum(final AppCompatActivity activity, final LocalMediaLoadListener mediaLoaderListener) {
        loaderManager = LoaderManager.getInstance(activity);
        loaderManager.restartLoader(
                0,
                null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @NonNull
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                        loaderType = id;
                        String[] selectionArgs  = new String[]{"image/gif"};
                        // Queries images except GIFs, sorted by BUCKET_ID. Each row becomes its
                        // own FileModel with the bucket id and name, and its file as both path and
                        // thumbnail. Rows are not grouped, so a bucket with 3 images yields 3
                        // entries.
                        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                ALL_ALBUM_PROJECTION, MediaStore.Files.FileColumns.MIME_TYPE + "!=?",
                                selectionArgs, MediaStore.Files.FileColumns.BUCKET_ID);

                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                        if (data != null) {
                            // An empty cursor reports nothing to the listener, unlike the other
                            // list loaders.
                            if (data.getCount() > 0) {
                                ArrayList<FileModel> fileList = new ArrayList<FileModel>();
                                while (data.moveToNext()) {
                                    FileModel fileModel = new FileModel();
                                    fileModel.setFileId(data.getString(0));
                                    fileModel.setFileName(data.getString(1));
                                    fileModel.setFilePath("file://" + data.getString(2));
                                    fileModel.setThumbnail("file://" + data.getString(2));
                                    fileList.add(fileModel);
                                }
                                // A non-empty cursor adds one model per row, so this is always
                                // true at this point.
                                if(fileList.size() > 0) {
                                    mediaLoaderListener.loadComplete(fileList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

                    }
                });
    }

    /**
     * True for an empty path, a missing file or a zero-length file, whatever the file's type.
     */
    private boolean isNotImageFile(String currentFilePath) {
        if (TextUtils.isEmpty(currentFilePath)) {
            return true;
        }
        File newFile = new File(currentFilePath);

        if (!newFile.exists()) {
            return true;
        }

        if (newFile.length() == 0) {
            return true;
        }
        return false;
    }

    public void removeLoaderManagerId() {
        if(loaderType != -1) {
            // Destroys only the most recently created loader id, on the LoaderManager of the most
            // recent load call. Loaders created earlier under other ids stay registered.
            loaderManager.destroyLoader(loaderType);
        }
    }

    public interface LocalMediaLoadByPathListener {
        /**
         * Receives the single model built by localMediaByPath.
         */
        void loadFileByPath(FileModel model);
    }

    public interface LocalMediaLoadListener {
        /**
         * Receives the list built by localMedia, localMediaById or loadMeidaAlbum.
         */
        void loadComplete(ArrayList<FileModel> modelList);
    }
}
