/*
 * Looks up files on the device's external storage through MediaStore and turns them into FileModel
 * lists for a caller-supplied listener. A single shared instance builds a CursorLoader under the
 * activity's LoaderManager, with a SQL selection chosen by a search category. The loaded rows
 * become FileModel objects, and the list goes to the listener together with the category. The
 * search category also serves as the loader id and is remembered, so delLoaderType can later
 * destroy the loader started by the most recent search.
 */
package com.eldevio.medialibrary.file_search;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.eldevio.common.model.FileModel;
import com.eldevio.medialibrary.file_search.utils.DateUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;


public class MediaFileSearchingLoader {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MediaFileSearchingLoader instance;

    /**
     * Callback that receives the filtered results along with the category value they were
     * requested for.
     */
    public interface onFileSearchingListener {
        void fileSearching(ArrayList<FileModel> fileModels, int searchingType);
    }

    /**
     * Files table of the external volume, which holds every media type, so one URI serves all
     * categories.
     */
    private static Uri ALL_QUERY_URI = MediaStore.Files.getContentUri("external");
    private LoaderManager loaderManager;

    /**
     * Category of the last search, which is also the id of the loader it started; delLoaderType
     * uses it.
     */
    private int localType;

    /**
     * Columns requested from MediaStore; onLoadFinished looks each one up by name, so any column
     * it reads must stay in this list.
     */
    private String[] ALL_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
    };

    /**
     * Source retention limits the annotation to compile-time lint checks on callers; each value
     * also becomes a LoaderManager loader id.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({searchingType.ALL ,searchingType.MUSIC,searchingType.VIDEO, searchingType.WORD,searchingType.OTHER,searchingType.IMAGE})
    public @interface searchingType{
        int ALL = 0;
        int MUSIC = 1;
        int VIDEO = 2;
        int WORD = 3;
        int OTHER = 4;
        int IMAGE = 5;
    }

    /**
     * Destroys only the loader of the most recent category, and only after a search has set
     * loaderManager.
     */
    public  void delLoaderType(){
        if (null != loaderManager && localType != -1) loaderManager.destroyLoader(localType);
    }

    private MediaFileSearchingLoader() {
    }

    /**
     * Checks once without the lock for speed, then again under it so two threads cannot both
     * create an instance.
     */
    public static MediaFileSearchingLoader getInstance() {
        if (null == instance) {
            synchronized (MediaFileSearchingLoader.class) {
                if (instance == null) {
                    instance = new MediaFileSearchingLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Passes 0 for loaderId and loaderPosition.
     */
    public void fileSearchingLoader(@NonNull FragmentActivity context, @searchingType int type, onFileSearchingListener fileSearchingListener) {
        fileSearchingLoader(context,type, fileSearchingListener, 0, 0);
    }

    /**
     * Because initLoader reuses an existing loader with the same id, onCreateLoader runs only the
     * first time a category is searched in this activity, until delLoaderType destroys that
     * loader.
     */
    synchronized public void fileSearchingLoader(@NonNull FragmentActivity context, @searchingType int type, onFileSearchingListener fileSearchingListener, int loaderId, int loaderPosition) {
        localType = type;

        loaderManager = LoaderManager.getInstance(context);
        loaderManager.initLoader(type, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                // Each category maps to a WHERE clause built from literals, so the query needs no
                // selection arguments.
                String selection;
                switch (type) {
                    case MediaFileSearchingLoader.searchingType.MUSIC:
                        // Matches on the end of the stored file path; SQLite LIKE ignores case for
                        // ASCII letters, so a path ending in ".MP3" matches too.
                        selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.mp3' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.wma' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.aac'" ;
                        break;
                    case searchingType.VIDEO:
                        selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.mp4'" + ")";
                        break;
                    case MediaFileSearchingLoader.searchingType.WORD:
                        selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.mp3' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.doc' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.ppt' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.pptx' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.xls' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.xlsx' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
                        break;
                    case MediaFileSearchingLoader.searchingType.IMAGE:
                        // Picks rows whose media type is image, then drops GIFs by MIME type.
                        selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                                + " and "
                                + MediaStore.Video.Media.MIME_TYPE + "!=" + "'image/gif'";
                        break;
                    case MediaFileSearchingLoader.searchingType.OTHER:
                        selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.rar' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.zip' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.7z'" ;
                        break;
                    // Used for ALL and for any value outside the declared categories.
                    default:
                        selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.mp3' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.doc' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.ppt' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.pptx' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.xls' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.xlsx' or "
                                + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";
                        break;
                }

                // Newest files come first, ordered by the time they were added to MediaStore.
                return new CursorLoader(context, ALL_QUERY_URI, ALL_PROJECTION, selection,
                        null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                // A null cursor produces no listener call.
                if (null != data) {
                    ArrayList<FileModel> allFileModels = new ArrayList<>();
                    FileModel fileModel;
                    // Rewinds before iterating, because a reused loader can hand over a cursor
                    // that an earlier delivery already walked.
                    data.moveToPosition(-1);
                    while (data.moveToNext()) {
                        // Rows whose path no longer exists on disk are skipped before any model is
                        // built.
                        if(!new File(data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.DATA))).exists()) continue;
                        fileModel = new FileModel();
                        fileModel.setSortType(0);

                        fileModel.setFileId(data.getString(data.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                        fileModel.setFilePath(data.getString(data.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                        fileModel.setFileLength(data.getInt(data.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                        fileModel.setVideoTime(data.getInt(data.getColumnIndex(MediaStore.Video.Media.DURATION)));
                        fileModel.setWidth(data.getInt(data.getColumnIndex(MediaStore.MediaColumns.WIDTH)));
                        fileModel.setHeight(data.getInt(data.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
                        try {
                            long time;
                            // DATE_ADDED holds seconds, and Date expects milliseconds, so 60
                            // becomes 60000; a value of 0 or below leaves the shoot date unset.
                            time = data.getInt(data.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                            if ((time) > 0) {
                                fileModel.setShootDate(DateUtils.dateToString(new Date(time * 1000), "yyyy-MM-dd HH:mm:ss"));
                            }
                            // The name is the text after the last slash, so "/sdcard/a/b.pdf"
                            // gives "b.pdf"; a path with no slash gives index -1 + 1 = 0, which
                            // keeps the whole path. If date formatting throws first, this step is
                            // skipped and the name stays unset.
                            fileModel.setFileName(fileModel.getFilePath().substring(fileModel.getFilePath().lastIndexOf("/") + 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block runs even after an exception and assigns a numeric
                            // type from the name suffix. endsWith is case-sensitive, so a name
                            // like "A.PDF" gets no type here even though the query matched it.
                            if (!TextUtils.isEmpty(fileModel.getFileName())) {
                                if (fileModel.getFileName().endsWith(".mp3")
                                        || fileModel.getFileName().endsWith(".wma")
                                        || fileModel.getFileName().endsWith(".aac")) {
                                    fileModel.setFileType(9);
                                } else if (fileModel.getFileName().endsWith(".doc")
                                        || fileModel.getFileName().endsWith(".docx")) {
                                    fileModel.setFileType(4);
                                } else if (fileModel.getFileName().endsWith(".xls")
                                        || fileModel.getFileName().endsWith(".xlsx")) {
                                    fileModel.setFileType(5);
                                } else if (fileModel.getFileName().endsWith(".ppt")
                                        || fileModel.getFileName().endsWith(".pptx")) {
                                    fileModel.setFileType(6);
                                } else if (fileModel.getFileName().endsWith(".pdf")) {
                                    fileModel.setFileType(7);
                                } else if (fileModel.getFileName().endsWith(".txt")) {
                                    fileModel.setFileType(10);
                                } else if (fileModel.getFileName().endsWith(".rar")
                                        || fileModel.getFileName().endsWith(".zip")
                                        || fileModel.getFileName().endsWith(".7z")) {
                                    fileModel.setFileType(8);
                                }
                            }
                        }
                        // Rows with a size of zero or less are dropped, even if the file exists.
                        if (fileModel.getFileLength() > 0)
                            allFileModels.add(fileModel);
                    }
                    // CursorLoader delivers again whenever the observed content changes, so this
                    // listener can be called several times for one search.
                    if (null != fileSearchingListener) {
                        fileSearchingListener.fileSearching(allFileModels, type);
                    }
                }
            }

            // There is nothing to release here, because the built list keeps no reference to the
            // cursor.
            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

}
