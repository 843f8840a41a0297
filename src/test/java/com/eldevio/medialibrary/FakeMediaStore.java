/*
 * Stands in for the media store in tests: one in-memory SQLite table of files, registered as the
 * content provider under the "media" authority. install must run before add or any query. query
 * runs the caller's projection, selection and sort against the table, narrowed to images or videos
 * by the URI path. Inserts, updates and deletes through the provider do nothing.
 */
package com.eldevio.medialibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The device's media store for tests: one table of files, queried with the caller's own SQL. */
public class FakeMediaStore extends ContentProvider {

    /**
     * Static, so add and the provider instance Robolectric creates share one database. Each
     * install replaces it with an empty one.
     */
    private static SQLiteDatabase db;

    public static void install() {
        // Passing null creates an in-memory database, so nothing stays on disk between tests.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, media_type INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER, datetaken INTEGER, date_added INTEGER)");
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Writes a small file at dir/name and lists it in the store (media type 1 image, 3 video). */
    public static File add(File dir, String name, String bucket, int mediaType) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        // The bucket id comes from the name's hashCode, so files given the same bucket name share
        // an id and group into one folder.
        v.put("bucket_id", String.valueOf(bucket.hashCode()));
        v.put("bucket_display_name", bucket);
        v.put("media_type", mediaType);
        // Media type 3 gets a video MIME type and a 5000 duration; any other type is stored as a
        // JPEG with duration 0.
        v.put("mime_type", mediaType == 3 ? "video/mp4" : "image/jpeg");
        v.put("_size", file.length());
        v.put("duration", mediaType == 3 ? 5000 : 0);
        v.put("width", 640);
        v.put("height", 480);
        // Every row gets the same size and timestamps.
        v.put("datetaken", 1700000000000L);
        v.put("date_added", 1700000000L);
        db.insert("files", null, v);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        // A path containing /images/ keeps media type 1, one containing /video/ keeps type 3, and
        // any other path is left unfiltered.
        String type = path.contains("/images/") ? "media_type=1" : path.contains("/video/") ? "media_type=3" : null;
        // The caller's selection is wrapped in parentheses before AND, so an OR inside it cannot
        // bypass the type filter.
        String where = type == null ? selection : selection == null ? type : "(" + selection + ") AND " + type;
        return db.query("files", projection, where, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Type lookup and all writes are stubs: null or 0 is returned and the table is unchanged.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
