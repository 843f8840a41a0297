/*
 * Caches class dynamics with their photos and videos in three SQLite tables, classblog,
 * ClassPhotos and ClassVideos, which are linked by the dynamic's id. addClassBlogList replaces the
 * whole classblog table with a new list inside one transaction. getClassBlogList rebuilds the
 * models by querying each dynamic's photos and videos. delClassBlog removes one dynamic together
 * with its media. Each method opens its own database from the shared DBHelper, keeps it in the db
 * field, closes the database and the helper before returning, and prints any exception from the
 * database work instead of rethrowing it.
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

public class ClassBlogSqliteDal {
	/**
	 * db is reassigned by every method and closed at the end of that method, so it holds no open
	 * connection between calls.
	 */
	public DBHelper helper;
	public SQLiteDatabase db;

	/**
	 * Takes the DBHelper singleton for this context; the methods below each open the database
	 * themselves.
	 */
	public ClassBlogSqliteDal(Context c) {
		helper = DBHelper.getInstance(c);
		helper.onOpen(db);
	}

	/**
	 * 添加
	 * 
	 * @param list
	 */
	public void addClassBlogList(VectorDynamicModel list) {
		// The delete of all classblog rows and every insert run in one transaction, so on any
		// exception nothing is committed and the previous rows remain; the caller only sees the
		// printed stack trace.
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			db.delete("classblog", null, null);
			for (DynamicModel model : list) {
				ContentValues cv = new ContentValues();
				cv.put("id", model.dynamicId);
				cv.put("addDate", model.addDate);
				cv.put("commentNum", model.commentNum);
				cv.put("content", model.content);
				cv.put("dynamicTitle", model.dynamicTitle);
				// Stored as the enum's toString text so getClassBlogList can turn it back with
				// E_Dynamic_Type.fromString; both sides must change together, and a null
				// dynamicType throws here and rolls back the whole list.
				cv.put("dynamicType", model.dynamicType.toString());
				cv.put("isComment", model.isAllowComment);
				cv.put("isManage", model.isManage);
				cv.put("isPraise", model.isPraise);
				cv.put("praiseCount", model.praiseCount);
				cv.put("senderId", model.senderId);
				cv.put("senderName", model.senderName);
				cv.put("senderPhoto", model.senderPhoto);
				cv.put("showStatus", model.showStatus);
				// 添加图片
				if (model.imageList.size() > 0) {
					db.delete("ClassPhotos", "dynamicId=?",
							new String[] { model.dynamicId });
					for (PhotoModel pm : model.imageList) {
						ContentValues v = new ContentValues();
						v.put("id", pm.id);
						v.put("dynamicId", model.dynamicId);
						v.put("addDate", pm.addDate);
						v.put("description", pm.des);
						v.put("isFavorite", pm.isFavorite);
						v.put("isManage", pm.isManage);
						v.put("photoName", pm.photoName);
						v.put("photoPath", pm.photoPath);
						v.put("thumbnail", pm.thumbnail);
						db.insert("ClassPhotos", null, v);
					}
				}
				// 添加视频
				if (model.videoList.size() > 0) {
					db.delete("ClassVideos", "dynamicId=?",
							new String[] { model.dynamicId });
					for (VideoModel vm : model.videoList) {
						ContentValues v = new ContentValues();
						v.put("id", vm.id);
						v.put("dynamicId", model.dynamicId);
						v.put("addDate", vm.addDate);
						v.put("description", vm.des);
						v.put("isFavorite", vm.isFavorite);
						v.put("isManage", vm.isManage);
						v.put("videoName", vm.videoName);
						v.put("mp4Url", vm.mp4Url);
						v.put("thumbnail", vm.thumbnail);
						db.insert("ClassVideos", null, v);
					}
				}

				// 添加班级动态
				db.insert("classblog", null, cv);
			}
			// Reached only when every step above ran without exception; endTransaction in the
			// finally then commits, otherwise it rolls back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Checked so that endTransaction runs only when beginTransaction actually started a
			// transaction.
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
			helper.close();
		}
	}

	/**
	 * 获得所有的
	 */
	public VectorDynamicModel getClassBlogList() {
		// Stays empty when classblog has no rows; if an exception stops the loop, the dynamics
		// read so far are returned.
		VectorDynamicModel list = new VectorDynamicModel();
		Cursor c = null, photocursor = null, videoCursor = null;

		try {
			db = helper.getReadableDatabase();
			StringBuilder strSql = new StringBuilder();
			// Both media queries take the dynamic's id as their single ? argument and run once per
			// dynamic row, so ten dynamics cost 1 + 2 × 10 = 21 queries.
			String photoStr = "select p.[id], p.[AlbumId], p.[dynamicId],p.[addDate], p.[description] , p.[isFavorite] , p.[isManage] , p.[photoName] , p.[photoPath] , p.[thumbnail]  from ClassPhotos p where p.dynamicId=?";
			String videoStr = "select v.[id] , v.[AlbumId] , v.[dynamicId] , v.[addDate] , v.[description] , v.[isFavorite] , v.[isManage] , v.[mp4Url] , v.[thumbnail] , v.[videoName]  from ClassVideos v where v.dynamicId=?";
			strSql.append("select b.[id], b.[addDate], b.[commentNum], b.[content], b.[dynamicTitle], b.[dynamicType], b.[isComment], b.[isManage], b.[isPraise], b.[praiseCount], b.[senderId] , b.[senderName], b.[senderPhoto], b.[showStatus] from classblog b");
			c = db.rawQuery(strSql.toString(), null);
			while (c.moveToNext()) {
				VectorPhotoModel photoModels = new VectorPhotoModel();
				VectorVideoModel videoModels = new VectorVideoModel();
				DynamicModel model = new DynamicModel();
				// Columns are looked up by name, so the column names in the select above must
				// match these strings.
				model.dynamicId = c.getString(c.getColumnIndex("id"));
				model.addDate = c.getString(c.getColumnIndex("addDate"));
				model.commentNum = c.getInt(c.getColumnIndex("commentNum"));
				model.content = c.getString(c.getColumnIndex("content"));
				model.dynamicTitle = c.getString(c
						.getColumnIndex("dynamicTitle"));

				// The column holds the type's name, as written by addClassBlogList.
				model.dynamicType = WS_Enums.E_Dynamic_Type.fromString(c.getString(c
						.getColumnIndex("dynamicType")));
				model.isAllowComment = c.getInt(c.getColumnIndex("isComment"));
				model.isManage = c.getInt(c.getColumnIndex("isManage"));
				model.isPraise = c.getInt(c.getColumnIndex("isPraise"));
				model.praiseCount = c.getInt(c.getColumnIndex("praiseCount"));
				model.senderId = c.getString(c.getColumnIndex("senderId"));
				model.senderName = c.getString(c.getColumnIndex("senderName"));
				model.senderPhoto = c
						.getString(c.getColumnIndex("senderPhoto"));
				model.showStatus = c.getInt(c.getColumnIndex("showStatus"));
				photocursor = db.rawQuery(photoStr.toString(),
						new String[] { model.dynamicId });
				videoCursor = db.rawQuery(videoStr.toString(),
						new String[] { model.dynamicId });

				while (photocursor.moveToNext()) {
					PhotoModel photoModel = new PhotoModel();
					photoModel.id = photocursor.getString(photocursor
							.getColumnIndex("id"));
					photoModel.addDate = photocursor.getString(photocursor
							.getColumnIndex("addDate"));
					photoModel.des = photocursor.getString(photocursor
							.getColumnIndex("description"));
					photoModel.isFavorite = photocursor.getInt(photocursor
							.getColumnIndex("isFavorite"));
					photoModel.isManage = photocursor.getInt(photocursor
							.getColumnIndex("isManage"));
					photoModel.photoName = photocursor.getString(photocursor
							.getColumnIndex("photoName"));
					photoModel.photoPath = photocursor.getString(photocursor
							.getColumnIndex("photoPath"));
					photoModel.thumbnail = photocursor.getString(photocursor
							.getColumnIndex("thumbnail"));
					photoModels.add(photoModel);
				}

				while (videoCursor.moveToNext()) {
					VideoModel videoModel = new VideoModel();
					videoModel.id = videoCursor.getString(videoCursor
							.getColumnIndex("id"));
					videoModel.addDate = videoCursor.getString(videoCursor
							.getColumnIndex("addDate"));
					videoModel.des = videoCursor.getString(videoCursor
							.getColumnIndex("description"));
					videoModel.isFavorite = videoCursor.getInt(videoCursor
							.getColumnIndex("isFavorite"));
					videoModel.isManage = videoCursor.getInt(videoCursor
							.getColumnIndex("isManage"));
					videoModel.videoName = videoCursor.getString(videoCursor
							.getColumnIndex("videoName"));
					videoModel.mp4Url = videoCursor.getString(videoCursor
							.getColumnIndex("mp4Url"));
					videoModel.thumbnail = videoCursor.getString(videoCursor
							.getColumnIndex("thumbnail"));
					videoModels.add(videoModel);
				}

				model.videoList = videoModels;
				model.imageList = photoModels;
				list.add(model);
				// Closed for each dynamic so that at most one pair of media cursors is open at a
				// time; the finally closes the last pair if an exception interrupts the loop.
				photocursor.close();
				videoCursor.close();
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (photocursor != null) {
				photocursor.close();
			}
			if (videoCursor != null) {
				videoCursor.close();
			}
			if (c != null) {
				c.close();
			}
			db.close();
			helper.close();
		}
		return list;
	}

	/**
	 * 
	 * 
	 * 删除
	 * 
	 * @param dynamicId
	 */
	public void delClassBlog(String dynamicId) {
		try {
			db = helper.getWritableDatabase();
			db.beginTransaction();
			// The inner finally ends the transaction whether or not the deletes succeed; without
			// setTransactionSuccessful all three deletes roll back together.
			try {
			// An id with no matching rows is not an error; each delete then simply removes zero
			// rows.
			db.delete("classblog", "id=?", new String[] { dynamicId });
			db.delete("ClassPhotos", "dynamicId=?", new String[] { dynamicId });
			db.delete("ClassVideos", "dynamicId=?", new String[] { dynamicId });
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
