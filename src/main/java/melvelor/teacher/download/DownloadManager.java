/*
 * Mirrors the download table in an in-memory list, loaded in id order when constructed, and keeps
 * the two in step: adding inserts a row before starting, each callback updates the row, and
 * removal cancels, deletes and drops the record. Positions used by getDownloadInfo are indexes
 * into that list. Every save or removal sends a broadcast with ACTION, on the application context
 * when there is one. Running requests are kept per record in handlers so removal can cancel them.
 */
package melvelor.teacher.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the download records in the "download" table of download.db and runs the downloads
 * through xUtils' HttpUtils. Each change of a record is saved and broadcast with the download
 * receiver's action, so badges and the download list follow it.
 */
public class DownloadManager {
    /**
     * Action string of every broadcast sent here; DownloadActivity listens for it.
     */
    static final String ACTION = "melvelor.teacher.download.DownloadBroadcastReceiver";
    private final Context mContext;
    private final Helper helper;
    private final List<DownloadInfo> downloadInfoList = new ArrayList<>();
    private final HttpUtils httpUtils = new HttpUtils();
    /**
     * DownloadInfo does not override equals or hashCode, so records are matched by identity here
     * and in the list.
     */
    private final Map<DownloadInfo, HttpHandler<File>> handlers = new HashMap<>();

    public DownloadManager(Context context) {
        // The application context, when available, keeps the manager from holding on to an
        // Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = new Helper(mContext);
        // Reading the table also creates download.db through Helper.onCreate on first use.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM download ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow("id"));
                info.downloadUrl = c.getString(c.getColumnIndexOrThrow("url"));
                info.fileName = c.getString(c.getColumnIndexOrThrow("fileName"));
                info.fileSavePath = c.getString(c.getColumnIndexOrThrow("target"));
                // Flags are stored as 1 or 0, matching values().
                info.autoResume = c.getInt(c.getColumnIndexOrThrow("autoResume")) == 1;
                info.autoRename = c.getInt(c.getColumnIndexOrThrow("autoRename")) == 1;
                info.fileType = c.getInt(c.getColumnIndexOrThrow("fileType"));
                info.state = c.getInt(c.getColumnIndexOrThrow("state"));
                info.progress = c.getLong(c.getColumnIndexOrThrow("progress"));
                info.fileLength = c.getLong(c.getColumnIndexOrThrow("fileLength"));
                downloadInfoList.add(info);
            }
        } finally {
            c.close();
        }
    }

    public int getDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    public DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    public void addNewDownload(String url, String fileName, String target, boolean autoResume,
                               boolean autoRename, int fileType, RequestCallBack<File> callback) throws DbException {
        addDownloadImgs(url, fileName, target, autoResume, autoRename, fileType, callback, httpUtils);
    }

    /** Like addNewDownload, on the given HttpUtils (a batch shares one client and its pool). */
    public void addDownloadImgs(String url, String fileName, String target, boolean autoResume,
                                boolean autoRename, int fileType, RequestCallBack<File> callback,
                                HttpUtils http) throws DbException {
        DownloadInfo info = new DownloadInfo();
        info.downloadUrl = url;
        info.fileName = fileName;
        info.fileSavePath = target;
        info.autoResume = autoResume;
        info.autoRename = autoRename;
        info.fileType = fileType;
        ContentValues values = values(info);
        try {
            // The row is inserted first so the record has its generated id before start saves by
            // id; on failure nothing is added or started.
            info.id = helper.getWritableDatabase().insertOrThrow("download", null, values);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        downloadInfoList.add(info);
        start(info, callback, http);
    }

    /** Starts a record again, continuing the file it left; finished records stay as they are. */
    public void resumeDownload(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
        // Succeeded records are ignored; others go back to waiting and start again on the
        // manager's own client, with progress kept until the next onLoading.
        if (info.state != DownloadInfo.STATE_SUCCESS) {
            start(info, callback, httpUtils);
        }
    }

    public void removeDownload(DownloadInfo info) throws DbException {
        // Cancelling first stops the request before the row is gone; if the delete throws, the
        // record stays in the list though its download is cancelled.
        HttpHandler<File> handler = handlers.remove(info);
        if (handler != null) {
            handler.cancel();
        }
        try {
            helper.getWritableDatabase().delete("download", "id = ?", new String[]{String.valueOf(info.id)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
        // Removes by identity, then broadcasts so lists drop the record.
        downloadInfoList.remove(info);
        mContext.sendBroadcast(new Intent(ACTION));
    }

    private void start(final DownloadInfo info, final RequestCallBack<File> callback, HttpUtils http) throws DbException {
        // Every start, new or resumed, first saves WAITING and broadcasts; the caller's callback
        // may be null.
        info.state = DownloadInfo.STATE_WAITING;
        save(info);
        HttpHandler<File> handler = http.download(info.downloadUrl, info.fileSavePath, info.autoResume, info.autoRename, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                info.state = DownloadInfo.STATE_LOADING;
                // Callback saves use saveQuietly, so a database error is printed without stopping
                // the download.
                saveQuietly(info);
                if (callback != null) callback.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                info.fileLength = total;
                info.progress = current;
                // Each progress tick writes the row and broadcasts, so the list shows live
                // progress.
                saveQuietly(info);
                if (callback != null) callback.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                info.state = DownloadInfo.STATE_SUCCESS;
                // The path the library reports replaces the target, which can differ when
                // autoRename is on.
                info.fileSavePath = responseInfo.result.getPath();
                saveQuietly(info);
                if (callback != null) callback.onSuccess(responseInfo);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                info.state = DownloadInfo.STATE_FAILURE;
                saveQuietly(info);
                if (callback != null) callback.onFailure(error, msg);
            }
        });
        // A resumed record's new handler replaces the previous entry for it.
        handlers.put(info, handler);
    }

    private void saveQuietly(DownloadInfo info) {
        try {
            save(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates by id; a record whose row was deleted matches no row, yet the broadcast is still
     * sent.
     */
    private void save(DownloadInfo info) throws DbException {
        try {
            helper.getWritableDatabase().update("download", values(info), "id = ?", new String[]{String.valueOf(info.id)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
        mContext.sendBroadcast(new Intent(ACTION));
    }

    /**
     * id is left out, so inserts get an autoincremented id and updates never change it; keys must
     * match the column names in Helper and the constructor.
     */
    private static ContentValues values(DownloadInfo info) {
        ContentValues v = new ContentValues();
        v.put("url", info.downloadUrl);
        v.put("fileName", info.fileName);
        v.put("target", info.fileSavePath);
        v.put("autoResume", info.autoResume ? 1 : 0);
        v.put("autoRename", info.autoRename ? 1 : 0);
        v.put("fileType", info.fileType);
        v.put("state", info.state);
        v.put("progress", info.progress);
        v.put("fileLength", info.fileLength);
        return v;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1; onUpgrade does nothing, so the table is created only when the
            // database file is new.
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, fileName TEXT,"
                    + " target TEXT, autoResume INTEGER, autoRename INTEGER, fileType INTEGER, state INTEGER,"
                    + " progress INTEGER, fileLength INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
