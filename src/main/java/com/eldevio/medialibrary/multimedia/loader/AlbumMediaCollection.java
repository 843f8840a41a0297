/*
 * Wraps one LoaderManager loader that queries MediaStore's external files table for images and/or
 * videos of one bucket, newest first. Call onCreate with the activity and callbacks first. Then
 * each load restarts the loader with new arguments, and the resulting Cursor, with an optional
 * leading camera row, reaches onAlbumMediaLoad. onPause and onDestroy destroy the loader.
 * onDestroy also drops the callbacks, so results that arrive later are ignored.
 */
package com.eldevio.medialibrary.multimedia.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the media of one album (MediaStore bucket; "-1" or empty = all) into a Cursor for the picker grid
 * and the preview. Loader type: 0 images and videos, 1 images, 2 videos, 3 images and videos
 * (picked apart). With capture, a first row with _id "-1" stands for the camera entry.
 */
public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * One fixed id, so each load replaces the previous query instead of running beside it.
     */
    private static final int LOADER_ID = 2001;
    private static final String ARGS_ALBUM = "args_album";
    private static final String ARGS_CAPTURE = "args_capture";
    private static final String ARGS_TYPE = "args_type";
    public static final String ALL_ALBUM_ID = "-1";
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DATE_ADDED};

    /**
     * Held weakly so a pending load does not keep a finished activity alive. onLoadFinished checks
     * it before calling back.
     */
    private WeakReference<Context> mContext;
    private LoaderManager mLoaderManager;
    private AlbumMediaCallbacks mCallbacks;

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }

    public void onCreate(@NonNull FragmentActivity context, @NonNull AlbumMediaCallbacks callbacks) {
        mContext = new WeakReference<Context>(context);
        mLoaderManager = LoaderManager.getInstance(context);
        mCallbacks = callbacks;
    }

    public void load(String albumId, boolean capture, int loaderType) {
        Bundle args = new Bundle();
        args.putString(ARGS_ALBUM, albumId);
        args.putBoolean(ARGS_CAPTURE, capture);
        args.putInt(ARGS_TYPE, loaderType);
        // restartLoader drops any running or finished load with this id, so the new album and type
        // take effect even if a loader exists.
        mLoaderManager.restartLoader(LOADER_ID, args, this);
    }

    /** Drops the current loader so the next load queries afresh. */
    public void onPause() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
    }

    public void onDestroy() {
        if (mLoaderManager != null) {
            mLoaderManager.destroyLoader(LOADER_ID);
        }
        // onLoadFinished checks for null, so results arriving after this point are dropped.
        mCallbacks = null;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Missing arguments mean all albums, no camera row and type 0.
        String albumId = args.getString(ARGS_ALBUM, ALL_ALBUM_ID);
        final boolean capture = args.getBoolean(ARGS_CAPTURE, false);
        int type = args.getInt(ARGS_TYPE, 0);
        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        // Types 1 and 2 filter to one media type. Every other value, including 0 and 3, matches
        // both images and videos.
        if (type == 1 || type == 2) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            selectionArgs.add(String.valueOf(type == 1 ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection.append("(").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? OR ")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?)");
            selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        // Skips zero-size entries.
        selection.append(" AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
        // "-1" or an empty id adds no bucket filter. Any other value must equal the BUCKET_ID, for
        // example "12345" gives "... AND bucket_id=?" with that argument.
        if (!TextUtils.isEmpty(albumId) && !ALL_ALBUM_ID.equals(albumId)) {
            selection.append(" AND ").append(MediaStore.MediaColumns.BUCKET_ID).append("=?");
            selectionArgs.add(albumId);
        }
        // DATE_ADDED descending puts the newest items first.
        return new CursorLoader(mContext.get(), QUERY_URI, PROJECTION, selection.toString(),
                selectionArgs.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC") {
            @Override
            public Cursor loadInBackground() {
                Cursor result = super.loadInBackground();
                if (!capture) {
                    return result;
                }
                MatrixCursor camera = new MatrixCursor(PROJECTION);
                // The values follow PROJECTION's order, one for each of its 11 columns, with _id
                // "-1" marking the camera entry.
                camera.addRow(new Object[]{"-1", "", "Capture", 0, "", 0, 0, 0, 0, 0, 0});
                // The camera row comes first, so real media start at position 1. If the query
                // returned null, the cursor holds only the camera row.
                return result == null ? camera : new MergeCursor(new Cursor[]{camera, result});
            }
        };
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Skips the callback once the activity has been collected or onDestroy has run.
        if (mContext == null || mContext.get() == null || mCallbacks == null) {
            return;
        }
        mCallbacks.onAlbumMediaLoad(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Lets the receiver stop using the old cursor, which the loader is about to close.
        if (mCallbacks != null) {
            mCallbacks.onAlbumMediaReset();
        }
    }
}
