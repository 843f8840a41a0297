/*
 * Caches class album dynamics with their photos and videos in three local SQLite tables:
 * classAlbumVideo holds the dynamics, and ClassPhotos and ClassVideos hold the media, linked by
 * dynamicId. The write method replaces the cached dynamics inside one transaction. The read method
 * rebuilds DynamicModel objects together with their media lists. The delete method removes one
 * dynamic and its media. Each method opens the database through helper and closes both the
 * database and helper in its finally block, so no connection is kept between calls, and errors
 * caught inside the try blocks are printed rather than rethrown.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import melvelor.teacher.teacherService.DynamicModel;
import melvelor.teacher.teacherService.PhotoModel;
import melvelor.teacher.teacherService.VectorDynamicModel;
import melvelor.teacher.teacherService.VectorPhotoModel;
import melvelor.teacher.teacherService.VectorVideoModel;
import melvelor.teacher.teacherService.VideoModel;
import melvelor.teacher.teacherService.WS_Enums;

public class AlbumVideoSqliteDal {

    public DBHelper helper;
    /**
     * Holds the handle of the call in progress; each method reassigns it from helper and closes it
     * before returning.
     */
    public SQLiteDatabase db;

    public AlbumVideoSqliteDal(Context context) {
        helper = DBHelper.getInstance(context);
        helper.onOpen(db);
    }

    /**
     * 添加班相册视频列表
     */
    public void addClassAlbumVideoList(VectorDynamicModel list) {
        try {
            db = helper.getWritableDatabase();
            // Every delete and insert below shares this transaction, so an exception anywhere
            // skips setTransactionSuccessful, and the cache keeps its previous contents when the
            // transaction ends.
            db.beginTransaction();
            // All cached dynamic rows are cleared first, so afterwards the table holds only the
            // dynamics in list.
            db.delete("classAlbumVideo", null, null);
            for (DynamicModel model : list) {
                ContentValues values = new ContentValues();
                values.put("id", model.dynamicId);
                values.put("addDate", model.addDate);
                values.put("commentNum", model.commentNum);
                values.put("content", model.content);
                values.put("dynamicTitle", model.dynamicTitle);
                values.put("dynamicType", model.dynamicType.toString());
                // isAllowComment is stored under the column name isComment, and the read method
                // maps it back from there.
                values.put("isComment", model.isAllowComment);
                values.put("isManage", model.isManage);
                values.put("isPraise", model.isPraise);
                values.put("praiseCount", model.praiseCount);
                values.put("senderId", model.senderId);
                values.put("senderName", model.senderName);
                values.put("senderPhoto", model.senderPhoto);
                values.put("showStatus", model.showStatus);
                // Photos are replaced only for a dynamic whose list is non-empty; a dynamic
                // arriving with no photos keeps its earlier ClassPhotos rows, and rows of dynamics
                // missing from list are left as they are.
                if (model.imageList.size() > 0) {
                    db.delete("ClassPhotos", "dynamicId=?", new String[]{model.dynamicId});
                    for (PhotoModel photoModel : model.imageList) {
                        ContentValues photoValues = new ContentValues();
                        photoValues.put("id", photoModel.id);
                        photoValues.put("dynamicId", model.dynamicId);
                        photoValues.put("addDate", photoModel.addDate);
                        photoValues.put("description", photoModel.des);
                        photoValues.put("isFavorite", photoModel.isFavorite);
                        photoValues.put("isManage", photoModel.isManage);
                        photoValues.put("photoName", photoModel.photoName);
                        photoValues.put("photoPath", photoModel.photoPath);
                        photoValues.put("thumbnail", photoModel.thumbnail);
                        // SQLiteDatabase.insert returns -1 instead of throwing when a row violates
                        // a constraint, so such a row is skipped and the transaction can still
                        // commit.
                        db.insert("ClassPhotos", null, photoValues);
                    }
                }
                // Videos follow the same per-dynamic replacement rule as photos.
                if (model.videoList.size() > 0) {
                    db.delete("ClassVideos", "dynamicId=?", new String[]{model.dynamicId});
                    for (VideoModel videoModel : model.videoList) {
                        ContentValues videoValues = new ContentValues();
                        videoValues.put("id", videoModel.id);
                        videoValues.put("dynamicId", model.dynamicId);
                        videoValues.put("addDate", videoModel.addDate);
                        videoValues.put("description", videoModel.des);
                        videoValues.put("isFavorite", videoModel.isFavorite);
                        videoValues.put("isManage", videoModel.isManage);
                        videoValues.put("videoName", videoModel.videoName);
                        videoValues.put("mp4Url", videoModel.mp4Url);
                        videoValues.put("thumbnail", videoModel.thumbnail);
                        db.insert("ClassVideos", null, videoValues);
                    }
                }
                db.insert("classAlbumVideo", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // endTransaction runs only when a transaction is open.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            // Closing helper as well releases its open database, so the next call opens it again
            // through getWritableDatabase or getReadableDatabase.
            db.close();
            helper.close();
        }
    }

    /**
     * 获取班相册视频列表
     */
    public VectorDynamicModel getClassAlbumVideoList() {
        // This list is returned even when a read fails part-way, holding the dynamics built so
        // far, and it is never null.
        VectorDynamicModel list = new VectorDynamicModel();
        Cursor c = null;
        Cursor photocursor = null;
        Cursor videoCursor = null;
        try {
            db = helper.getReadableDatabase();
            StringBuilder strSql = new StringBuilder();
            String photoStr = "select p.[id], p.[AlbumId], p.[dynamicId],p.[addDate], p.[description] , p.[isFavorite] , p.[isManage] , p.[photoName] , p.[photoPath] , p.[thumbnail] " +
                    " from ClassPhotos p where p.dynamicId=?";
            String videoStr = "select v.[id] , v.[AlbumId] , v.[dynamicId] , v.[addDate] , v.[description] , v.[isFavorite] , v.[isManage] , v.[mp4Url] , v.[thumbnail] , v.[videoName] " +
                    " from ClassVideos v where v.dynamicId=?";
            // There is no ORDER BY, so the dynamics come back in whatever order SQLite returns the
            // rows.
            strSql.append("select b.[id], b.[addDate], b.[commentNum], b.[content], b.[dynamicTitle], b.[dynamicType], b.[isComment], b.[isManage], b.[isPraise], b.[praiseCount], b.[senderId] , b.[senderName], b.[senderPhoto], b.[showStatus] " +
                    "from classAlbumVideo b");
            c = db.rawQuery(strSql.toString(), null);
            while (c.moveToNext()) {
                VectorPhotoModel photoModels = new VectorPhotoModel();
                VectorVideoModel videoModels = new VectorVideoModel();
                DynamicModel model = new DynamicModel();
                model.dynamicId = c.getString(c.getColumnIndex("id"));
                model.addDate = c.getString(c.getColumnIndex("addDate"));
                model.commentNum = c.getInt(c.getColumnIndex("commentNum"));
                model.content = c.getString(c.getColumnIndex("content"));
                model.dynamicTitle = c.getString(c.getColumnIndex("dynamicTitle"));
                // The column holds the type's name, as written above.
                model.dynamicType = WS_Enums.E_Dynamic_Type.fromString(c.getString(c.getColumnIndex("dynamicType")));
                model.isAllowComment = c.getInt(c.getColumnIndex("isComment"));
                model.isManage = c.getInt(c.getColumnIndex("isManage"));
                model.isPraise = c.getInt(c.getColumnIndex("isPraise"));
                model.praiseCount = c.getInt(c.getColumnIndex("praiseCount"));
                model.senderId = c.getString(c.getColumnIndex("senderId"));
                model.senderName = c.getString(c.getColumnIndex("senderName"));
                model.senderPhoto = c.getString(c.getColumnIndex("senderPhoto"));
                model.showStatus = c.getInt(c.getColumnIndex("showStatus"));
                // Two parameterized queries run for each dynamic, bound to its id, so n cached
                // dynamics cost 1 + 2n queries: 21 queries for 10 dynamics.
                photocursor = db.rawQuery(photoStr.toString(), new String[]{model.dynamicId});
                videoCursor = db.rawQuery(videoStr.toString(), new String[]{model.dynamicId});
                while (photocursor.moveToNext()) {
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.id = photocursor.getString(photocursor.getColumnIndex("id"));
                    photoModel.addDate = photocursor.getString(photocursor.getColumnIndex("addDate"));
                    photoModel.des = photocursor.getString(photocursor.getColumnIndex("description"));
                    photoModel.isFavorite = photocursor.getInt(photocursor.getColumnIndex("isFavorite"));
                    photoModel.isManage = photocursor.getInt(photocursor.getColumnIndex("isManage"));
                    photoModel.photoName = photocursor.getString(photocursor.getColumnIndex("photoName"));
                    photoModel.photoPath = photocursor.getString(photocursor.getColumnIndex("photoPath"));
                    photoModel.thumbnail = photocursor.getString(photocursor.getColumnIndex("thumbnail"));
                    photoModels.add(photoModel);
                }
                while (videoCursor.moveToNext()) {
                    VideoModel videoModel = new VideoModel();
                    videoModel.id = videoCursor.getString(videoCursor.getColumnIndex("id"));
                    videoModel.addDate = videoCursor.getString(videoCursor.getColumnIndex("addDate"));
                    videoModel.des = videoCursor.getString(videoCursor.getColumnIndex("description"));
                    videoModel.isFavorite = videoCursor.getInt(videoCursor.getColumnIndex("isFavorite"));
                    videoModel.isManage = videoCursor.getInt(videoCursor.getColumnIndex("isManage"));
                    videoModel.videoName = videoCursor.getString(videoCursor.getColumnIndex("videoName"));
                    videoModel.mp4Url = videoCursor.getString(videoCursor.getColumnIndex("mp4Url"));
                    videoModel.thumbnail = videoCursor.getString(videoCursor.getColumnIndex("thumbnail"));
                    videoModels.add(videoModel);
                }
                // A dynamic with no cached media still gets empty lists rather than null.
                model.videoList=videoModels;
                model.imageList = photoModels;
                list.add(model);
                // Each pair of media cursors is closed before the next dynamic reassigns the
                // variables; the finally block closes whichever cursors are still held when an
                // exception breaks the loop.
                photocursor.close();
                videoCursor.close();
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (photocursor != null) {
                photocursor.close();
            }
            if (videoCursor != null) {
                videoCursor.close();
            }
            db.close();
            helper.close();
        }
        return list;
    }

    /**
     * 根据动态Id删除本地动态缓存
     */
    public void delClassAlbum(String dynamicId) {
        try {
            db = helper.getWritableDatabase();
            // The three deletes commit together or not at all; the inner finally always ends the
            // transaction, which rolls back if a delete threw before setTransactionSuccessful.
            db.beginTransaction();
            try {
            // A dynamicId with no cached rows deletes nothing and raises no error.
            db.delete("classAlbumVideo", "id=?", new String[]{dynamicId});
            db.delete("ClassPhotos", "dynamicId=?", new String[]{dynamicId});
            db.delete("ClassVideos", "dynamicId=?", new String[]{dynamicId});
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            helper.close();
        }
    }
}
