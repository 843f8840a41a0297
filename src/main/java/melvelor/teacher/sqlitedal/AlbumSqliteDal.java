/*
 * Caches class albums, their photos and their videos in three local SQLite tables, albumInfo,
 * ClassPhotos and ClassVideos, and reads them back as model lists. Each method gets the database
 * from the shared SQLiteDataProxy, does one unit of work and closes it again in a finally block,
 * so calls do not rely on one another's order. The add methods run inside a transaction that first
 * deletes the old rows in their scope and then inserts the new list, while the delete methods
 * remove one row by id. Errors are printed and swallowed: writers give the caller no signal, and
 * readers return whatever rows they read before the failure.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.model.VideoModel;

import java.util.ArrayList;

public class AlbumSqliteDal
{
    /**
     * Shared proxy that opens and closes the database, obtained once per instance in the
     * constructor.
     */
    private SQLiteDataProxy mProxy;
    /**
     * Reassigned at the start of every method and left pointing at the last database handle after
     * the method returns.
     */
    public SQLiteDatabase db;

    public AlbumSqliteDal(Context context)
    {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * 班级相册信息
     *
     * @param list 信息列表
     */
    public void addAlbumInfo(ArrayList<AlbumModel> list)
    {
        try
        {
            // Opened inside the outer try, so a failure to open is caught and printed like any
            // other error.
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try
            {
                // Clears every stored album before inserting, so the table is replaced by the
                // given list rather than merged with it. An empty list leaves the table empty.
                db.delete("albumInfo", null, null);
                ContentValues cv = null;
                // A null list throws here before setTransactionSuccessful, so endTransaction rolls
                // the delete back and the old albums remain.
                for (AlbumModel model : list)
                {
                    cv = new ContentValues();
                    cv.put("id", model.getAlbumId());
                    cv.put("albumName", model.getAlbumName());
                    cv.put("description", model.getDes());
                    // Counts are stored as the model gives them; they are not worked out from the
                    // photo and video tables.
                    cv.put("photoCount", model.getPhotoNum());
                    cv.put("videoCount", model.getVideoNum());
                    cv.put("coverUrl", model.getCoverImg());
                    cv.put("isManage", model.getIsManage());
                    // insert returns -1 instead of throwing when a row fails, so that row is
                    // skipped and the transaction still commits the rest.
                    db.insert("albumInfo", null, cv);
                }
                db.setTransactionSuccessful();
            } finally
            {
                // Runs on every path. Without the successful mark, ending the transaction rolls
                // back all work done since beginTransaction.
                db.endTransaction();
            }
        } catch (Exception e)
        {
            // The error is only printed, so the caller returns normally and cannot tell the save
            // failed.
            e.printStackTrace();
        } finally
        {
            // Closes through the proxy after both success and failure, so each call works with its
            // own opened database.
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 班级相册集合
     *
     * @return 集合
     */
    public ArrayList<AlbumModel> getAlbumList()
    {
        // Created before the try, so an error still returns a list that is either empty or holds
        // the rows read before the failure.
        ArrayList<AlbumModel> list = new ArrayList<>();
        try
        {
            db = mProxy.getSqliteDataBase();
            StringBuilder sql = new StringBuilder();
            // Square brackets quote identifiers in SQLite; the alias a is used only for these
            // column references.
            sql.append("select a.[id],a.[albumName],a.[description],a.[photoCount],a.[videoCount],a.[coverUrl],a.[isManage]");
            sql.append(" from albumInfo a");
            Cursor cursor = db.rawQuery(sql.toString(), null);
            AlbumModel model = null;
            while (cursor.moveToNext())
            {
                model = new AlbumModel();
                // Columns are looked up by name on each row, so their position in the select list
                // does not matter.
                model.setAlbumId(cursor.getString(cursor.getColumnIndex("id")));
                model.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
                model.setDes(cursor.getString(cursor.getColumnIndex("description")));
                model.setPhotoNum(cursor.getInt(cursor.getColumnIndex("photoCount")));
                model.setVideoNum(cursor.getInt(cursor.getColumnIndex("videoCount")));
                model.setCoverImg(cursor.getString(cursor.getColumnIndex("coverUrl")));
                model.setIsManage(cursor.getInt(cursor.getColumnIndex("isManage")));
                list.add(model);
            }
            cursor.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            mProxy.closeSqliteDatabase();
        }
        // Also returned after an error, so an empty result can mean either no cached albums or a
        // failed read.
        return list;
    }

    /**
     * 删除班级相册
     *
     * @param albumId 相册Id
     */
    public void delClassAlbum(String albumId)
    {
        try
        {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try
            {
            // Removes only the albumInfo row. ClassPhotos and ClassVideos rows stored under this
            // AlbumId are not touched here.
            db.delete("albumInfo", "id=?", new String[]{albumId});
            db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 班级图片
     */
    public void addPhotoList(ArrayList<PhotoModel> list, String albumId)
    {
        try
        {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try
            {
            // Scoped to this album's AlbumId, so cached photos of other albums survive. For
            // example, saving album A's list leaves album B's rows as they were.
            db.delete("ClassPhotos", "AlbumId=?", new String[]{albumId});
            ContentValues cv = null;
            for (PhotoModel model : list)
            {
                cv = new ContentValues();
                cv.put("id", model.getId());
                // AlbumId is taken from the argument, not from the model, and is the column
                // getPhotoList filters on.
                cv.put("AlbumId", albumId);
                cv.put("addDate", model.getAddDate());
                cv.put("description", model.getDes());
                // isFavorite is always written as an empty string, whatever the model holds.
                cv.put("isFavorite", "");
                cv.put("isManage", model.getIsManage());
                cv.put("photoName", model.getPhotoName());
                cv.put("isManage", model.getIsManage());
                cv.put("photoPath", model.getPhotoPath());
                cv.put("thumbnail", model.getThumbnail());
                db.insert("ClassPhotos", null, cv);
            }
            db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 班级图片集合
     *
     * @return 集合
     */
    public ArrayList<PhotoModel> getPhotoList(String albumId)
    {
        ArrayList<PhotoModel> list = new ArrayList<>();
        try
        {
            db = mProxy.getSqliteDataBase();
            StringBuilder sql = new StringBuilder();
            sql.append("select p.[id], p.[AlbumId], p.[dynamicId],");
            sql.append("p.[addDate], p.[description] , p.[isFavorite] , p.[isManage] , p.[photoName] , p.[photoPath] , p.[thumbnail] ");
            sql.append(" from ClassPhotos p where p.[AlbumId]=?");
            // albumId is bound as a query argument rather than joined into the SQL text.
            Cursor cursor = db.rawQuery(sql.toString(), new String[]{albumId});
            PhotoModel model = null;
            while (cursor.moveToNext())
            {
                model = new PhotoModel();
                model.setId(cursor.getString(cursor.getColumnIndex("id")));
                model.setAddDate(cursor.getString(cursor.getColumnIndex("addDate")));
                model.setDes(cursor.getString(cursor.getColumnIndex("description")));
                model.setIsManage(cursor.getInt(cursor.getColumnIndex("isManage")));
                model.setPhotoName(cursor.getString(cursor.getColumnIndex("photoName")));
                model.setPhotoPath(cursor.getString(cursor.getColumnIndex("photoPath")));
                model.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
                list.add(model);
            }
            cursor.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

    /**
     * 删除照片
     *
     * @param photoId 照片Id
     */
    public void delPhoto(String photoId)
    {
        try
        {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try
            {
            // Deletes one photo row by id alone, without checking AlbumId.
            db.delete("ClassPhotos", "id=?", new String[]{photoId});
            db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // Besides the proxy close, this method also closes the handle itself, which the other
            // methods leave to the proxy.
            db.close();
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 班级视频
     */
    public void addVideoList(ArrayList<VideoModel> list, String albumId)
    {
        try
        {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try
            {
            // Same per-album replace as addPhotoList, on ClassVideos, with videoName and mp4Url in
            // place of the photo name and path.
            db.delete("ClassVideos", "AlbumId=?", new String[]{albumId});
            ContentValues cv = null;
            for (VideoModel model : list)
            {
                cv = new ContentValues();
                cv.put("id", model.getId());
                cv.put("AlbumId", albumId);
                cv.put("addDate", model.getAddDate());
                cv.put("description", model.getDes());
                // isFavorite is always written as an empty string here too.
                cv.put("isFavorite", "");
                cv.put("isManage", model.getIsManage());
                cv.put("videoName", model.getVideoName());
                cv.put("mp4Url", model.getMp4Url());
                cv.put("thumbnail", model.getThumbnail());
                db.insert("ClassVideos", null, cv);
            }
            db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 班级视频集合
     *
     * @return 集合
     */
    public ArrayList<VideoModel> getVdieoList(String albumId)
    {
        // Same read as getPhotoList. Rows are filtered by AlbumId and come back in SQLite's own
        // order, since the query has no ORDER BY.
        ArrayList<VideoModel> list = new ArrayList<>();
        try
        {
            db = mProxy.getSqliteDataBase();
            StringBuilder sql = new StringBuilder();
            sql.append("select v.[id] , v.[AlbumId] , v.[dynamicId] , v.[addDate] , v.[description] , v.[isFavorite]");
            sql.append(" , v.[isManage] , v.[mp4Url] , v.[thumbnail] , v.[videoName] ");
            sql.append(" from ClassVideos v where v.[AlbumId]=?");
            Cursor cursor = db.rawQuery(sql.toString(), new String[]{albumId});
            VideoModel model = null;
            while (cursor.moveToNext())
            {
                model = new VideoModel();
                model.setId(cursor.getString(cursor.getColumnIndex("id")));
                model.setAddDate(cursor.getString(cursor.getColumnIndex("addDate")));
                model.setDes(cursor.getString(cursor.getColumnIndex("description")));
                model.setIsManage(cursor.getInt(cursor.getColumnIndex("isManage")));
                model.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
                model.setMp4Url(cursor.getString(cursor.getColumnIndex("mp4Url")));
                model.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
                list.add(model);
            }
            cursor.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            mProxy.closeSqliteDatabase();
        }
        return list;
    }

    /**
     * 删除视频
     *
     * @param videoId 视频Id
     */
    public void delVideo(String videoId)
    {
        try
        {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try
            {
            // If the delete throws, the transaction is never marked successful and nothing is
            // removed.
            db.delete("ClassVideos", "id=?", new String[]{videoId});
            db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            mProxy.closeSqliteDatabase();
        }
    }
}
