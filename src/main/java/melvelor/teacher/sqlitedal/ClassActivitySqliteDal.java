/*
 * Keeps a teacher's class activities and a cache of class dynamics in local SQLite tables, reached
 * through a shared SQLiteDataProxy. Activities live in classactivityinfo with their sections in
 * classactivitylistinfo, each row carrying an isupload flag that starts at 0 and is set to 1 once
 * that section has been sent. Dynamics are cached in ClassActivity, with their photos and videos
 * in ClassPhotos and ClassVideos keyed by dynamicId. Every public method fetches the database from
 * the proxy, does its work, and closes it through the proxy in a finally block, so no open
 * connection is kept between calls. All exceptions are caught and printed, so callers learn of a
 * failure only as missing rows or a partly filled result.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.AddActivityModel;
import melvelor.teacher.model.ClassActivitySectionModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.PhotoModel;

import java.util.ArrayList;

/**
 * 班级活动数据库操作类
 */

public class ClassActivitySqliteDal {
    /**
     * Proxy obtained once per instance from SQLiteDataProxy.getmProxy; each method asks it for the
     * database and hands the close back to it.
     */
    private SQLiteDataProxy mProxy;
    /**
     * Overwritten at the start of every method with the database from the proxy, and closed by the
     * proxy at the end of that method, so it is only valid during a call.
     */
    public SQLiteDatabase db;

    public ClassActivitySqliteDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * Saves a new activity and all of its sections in one transaction, every row marked isupload=0
     * so the upload queries below will pick them up.
     */
    public void addUploadClassActivityInfo(AddActivityModel activity) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // The inner try/finally always ends the transaction before the outer finally closes
            // the database; setTransactionSuccessful is reached only when every insert ran, so any
            // exception makes endTransaction roll back the activity row together with its
            // sections.
            try {
            ContentValues values = new ContentValues();
            values.put("id", activity.getActivityId());
            values.put("name", activity.getActivityName());
            values.put("classid", activity.getClassId());
            values.put("teacherid", activity.getTeacherId());
            values.put("isupload", 0);
            db.insert("classactivityinfo", null, values);
            // Each section row is linked to its parent through activityid, taken from the activity
            // rather than from the section.
            for (ClassActivitySectionModel section : activity.getSectionList()) {
                values = new ContentValues();
                values.put("id", section.getSectionId());
                values.put("activityid", activity.getActivityId());
                values.put("content", section.getContent());
                values.put("orderby", section.getOrderNum());
                values.put("isupload", 0);
                // A section counts as a photo only when photoUrl is non-null and non-empty;
                // otherwise it is stored as text with isphoto=0 and no photourl or localpath.
                if (section.getPhotoUrl() != null && section.getPhotoUrl().length() > 0) {
                    // The pattern [|] is a character class matching a literal pipe, since a bare |
                    // is regex alternation; for example "remote.jpg|/local/a.jpg" gives
                    // pics[0]="remote.jpg" for photourl and pics[1]="/local/a.jpg" for localpath.
                    String[] pics = section.getPhotoUrl().split("[|]");  //图片组成： photourl|localpath
                    values.put("photourl", pics[0]);
                    values.put("localpath", pics[1]);
                    values.put("isphoto", 1);
                } else
                    values.put("isphoto", 0);
                db.insert("classactivitylistinfo", null, values);
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Marks one section row as uploaded; once isupload is 1 that section is left out by the
     * pending-photo query in getUnUploadActtivityFile.
     */
    public void updateActivityUploadInfo(String sectionId) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
            ContentValues values = new ContentValues();
            values.put("isupload", 1);
            // The section id is matched through a bound argument, so only rows with exactly that
            // id change; an id with no row updates nothing and still commits.
            db.update("classactivitylistinfo", values, "id=?", new String[]{sectionId});
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Same isupload=1 update as above, applied to a row of CommunicationPictureInfo instead of an
     * activity section.
     */
    public void updateChatUploadInfo(String id) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
            ContentValues values = new ContentValues();
            values.put("isupload", 1);
            db.update("CommunicationPictureInfo", values, "id=?", new String[]{id});
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取所有班级活动及其未上传的图片段落
     */
    public ArrayList<AddActivityModel> getUnUploadActtivityFile() {
        // Returned even when a query fails, holding whatever activities were read before the
        // exception.
        ArrayList<AddActivityModel> activityList = new ArrayList<>();
        try {
            String sql = "";
            db = mProxy.getSqliteDataBase();
            // Every activity is read, whether or not it still has pending sections; an activity
            // with nothing left to upload comes back with an empty section list.
            sql = "select c.[id] , c.[name] , c.[classid] ," +
                    "c.[teacherid] , c.[isupload] from classactivityinfo c";
            Cursor cursor = db.rawQuery(sql, null);
            Cursor listCursor = null;
            while (cursor.moveToNext()) {
                ArrayList<ClassActivitySectionModel> sectionList = new ArrayList<>();
                AddActivityModel activity = new AddActivityModel();
                activity.setActivityId(cursor.getString(cursor.getColumnIndex("id")));
                activity.setActivityName(cursor.getString(cursor.getColumnIndex("name")));
                activity.setClassId(cursor.getString(cursor.getColumnIndex("classid")));
                activity.setTeacherId(cursor.getString(cursor.getColumnIndex("teacherid")));

                // Only photo sections (isphoto=1) that are still pending (isupload=0) are
                // collected for each activity.
                sql = "" + "select c.[id] , c.[activityid] , c.[content]," +
                        " c.[orderby] , c.[photourl] , c.[localpath] , c.[isphoto] ,c.[isupload] " +
                        " from classactivitylistinfo" +
                        " c where c.[activityid]=? and c.[isupload]=0 and c.[isphoto]=1";

                // A new section cursor is opened for each activity row while the outer activity
                // cursor stays open.
                listCursor = db.rawQuery(sql + "", new String[]{String.valueOf(activity.getActivityId())});
                while (listCursor.moveToNext()) {
                    ClassActivitySectionModel section = new ClassActivitySectionModel();
                    section.setContent(listCursor.getString(listCursor.getColumnIndex("content")));
                    section.setIsPhoto(listCursor.getInt(listCursor.getColumnIndex("isphoto")));
                    section.setOrderNum(listCursor.getInt(listCursor.getColumnIndex("orderby")));
                    // Photo url and local path are joined back into the "photourl|localpath" form
                    // that addUploadClassActivityInfo splits when storing; a NULL column is joined
                    // as the text "null" by Java string concatenation.
                    section.setPhotoUrl(listCursor.getString(listCursor.getColumnIndex("photourl")) + "|" +
                            listCursor.getString(listCursor.getColumnIndex("localpath")));
                    section.setSectionId(listCursor.getString(listCursor.getColumnIndex("id")));
                    sectionList.add(section);
                }
                // Each section cursor is closed before the next activity opens a new one, so at
                // most one section cursor is open at a time.
                listCursor.close();
                activity.setSectionList(sectionList);
                activityList.add(activity);
            }
            if (listCursor != null)
                listCursor.close();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return activityList;
    }

    /**
     * 获取没有上传的班级活动
     */
    public AddActivityModel getUnUploadClassActivity(String activityId) {
        // Created before the query, so an unknown id returns an activity whose fields were never
        // set rather than null.
        AddActivityModel activity = new AddActivityModel();
        try {
            String sql = "";
            db = mProxy.getSqliteDataBase();
            sql = "select c.[id],c.[classid],c.[name],c.[teacherid],c.[isupload] " +
                    "from classactivityinfo c where c.[id]=?";
            // If several rows matched, the loop would leave the values of the last one; the id
            // column is matched exactly.
            Cursor cursor = db.rawQuery(sql + "", new String[]{String.valueOf(activityId)});
            while (cursor.moveToNext()) {
                activity.setActivityId(cursor.getString(cursor.getColumnIndex("id")));
                activity.setClassId(cursor.getString(cursor.getColumnIndex("classid")));
                activity.setActivityName(cursor.getString(cursor.getColumnIndex("name")));
                activity.setTeacherId(cursor.getString(cursor.getColumnIndex("teacherid")));
            }
            cursor.close();

            // Text sections (isphoto=0) are read regardless of isupload, so sections already
            // uploaded are included as well.
            sql = "select c.[id],c.[activityid],c.[content],c.[isphoto],c.[orderby],c.[photourl]" +
                    " from classactivitylistinfo c where c.[activityid]=?" +
                    " and c.[isphoto]=0";
            // Sections are looked up with the id read back from the activity row, not with the
            // activityId argument.
            Cursor listCursor = db.rawQuery(sql + "", new String[]{String.valueOf(activity.getActivityId())});
            ArrayList<ClassActivitySectionModel> sectionList = new ArrayList<>();
            while (listCursor.moveToNext()) {                  //文字信息
                ClassActivitySectionModel section = new ClassActivitySectionModel();
                section.setContent(listCursor.getString(listCursor.getColumnIndex("content")));
                section.setIsPhoto(listCursor.getInt(listCursor.getColumnIndex("isphoto")));
                section.setOrderNum(listCursor.getInt(listCursor.getColumnIndex("orderby")));
                section.setPhotoUrl(listCursor.getString(listCursor.getColumnIndex("photourl")));
                section.setSectionId(listCursor.getString(listCursor.getColumnIndex("id")));
                sectionList.add(section);
            }
            listCursor.close();

            // Photo sections are read second, so the returned list holds all text sections
            // followed by all photo sections, not ordered by orderby.
            sql = "select c.[id],c.[activityid],c.[content],c.[isphoto],c.[orderby],c.[photourl],c.[localpath] " +
                    "from classactivitylistinfo  c where  " +
                    " c.[isphoto]=1 and c.[activityid]=?";   //图片信息
            listCursor = db.rawQuery(sql + "", new String[]{String.valueOf(activity.getActivityId())});
            while (listCursor.moveToNext()) {
                ClassActivitySectionModel section = new ClassActivitySectionModel();
                section.setContent(listCursor.getString(listCursor.getColumnIndex("content")));
                section.setIsPhoto(listCursor.getInt(listCursor.getColumnIndex("isphoto")));
                section.setOrderNum(listCursor.getInt(listCursor.getColumnIndex("orderby")));
                // Unlike getUnUploadActtivityFile, photoUrl here is the bare photourl column;
                // localpath is selected but not joined in.
                section.setPhotoUrl(listCursor.getString(listCursor.getColumnIndex("photourl")));
                section.setSectionId(listCursor.getString(listCursor.getColumnIndex("id")));
                sectionList.add(section);
            }
            listCursor.close();
            activity.setSectionList(sectionList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return activity;
    }

    /**
     * 删除班级活动
     */
    public void deleteClassActivity(String activityid) {
        // The three deletes run in one transaction, so either the sections, the uploadfileinfo
        // rows and the activity row are all removed or, on any exception, none are.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
            db.delete("classactivitylistinfo", "activityid=?", new String[]{activityid});
            // Rows in uploadfileinfo are matched by objectid equal to the activity id.
            db.delete("uploadfileinfo", "objectid=?", new String[]{activityid});
            db.delete("classactivityinfo", "id=?", new String[]{activityid});
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }

    }

    /**
     * 缓存班级动态
     */
    public void addClassActiviy(ArrayList<DynamicModel> classActivityList) {
        // Replaces the whole cached dynamics table with the given list inside one transaction, so
        // a failure midway rolls back to the previous cache.
        try {
            ContentValues values = null;
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
            // Clearing ClassActivity with a null where clause removes every cached dynamic;
            // ClassPhotos and ClassVideos are not cleared here as a whole.
            db.delete("ClassActivity", null, null);
            for (DynamicModel dModel : classActivityList) {
                values = new ContentValues();
                values.put("id", dModel.getDynamicId());
                values.put("addDate", dModel.getAddDate());
                values.put("commentNum", dModel.getCommentNum());
                values.put("content", dModel.getContent());
                values.put("dynamicTitle", dModel.getDynamicTitle());
                values.put("dynamicType", dModel.getDynamicType());
                values.put("isComment", dModel.getIsAllowComment());
                values.put("isManage", dModel.getIsManage());
                values.put("isPraise", dModel.getIsPraise());
                values.put("praiseCount", dModel.getPraiseCount());
                values.put("senderId", dModel.getSenderId());
                values.put("senderName", dModel.getSenderName());
                values.put("senderPhoto", dModel.getSenderPhoto());
                // Old photos for a dynamic are deleted only when the new model brings photos, so
                // stored photos of a dynamic whose new image list is empty stay in ClassPhotos;
                // getImageList must return a non-null list.
                if (dModel.getImageList().size() > 0) {
                    db.delete("ClassPhotos"
                            , "dynamicId=?", new String[]{dModel.getDynamicId()});
                    for (PhotoModel photoModel : dModel.getImageList()) {
                        ContentValues photoValues = new ContentValues();
                        photoValues.put("id", photoModel.getId());
                        photoValues.put("dynamicId", dModel.getDynamicId());
                        photoValues.put("description", photoModel.getDes());
                        photoValues.put("isManage", photoModel.getIsManage());
                        photoValues.put("photoName", photoModel.getPhotoName());
                        photoValues.put("photoPath", photoModel.getPhotoPath());
                        photoValues.put("thumbnail", photoModel.getThumbnail());
                        db.insert("ClassPhotos", null, photoValues);
                    }
                }

                // Same replace-by-dynamicId step for videos: rows for this dynamic are removed and
                // re-inserted only when the new video list is non-empty.
                if (dModel.getVideoList().size() > 0) {
                    db.delete("ClassVideos"
                            , "dynamicId=?", new String[]{dModel.getDynamicId()});
                    for (DynamicVideoModel videoModel : dModel.getVideoList()) {
                        ContentValues videoValues = new ContentValues();
                        videoValues.put("id", videoModel.getId());
                        videoValues.put("dynamicId", dModel.getDynamicId());
                        videoValues.put("description", videoModel.getDes());
                        videoValues.put("isManage", videoModel.getIsManage());
                        videoValues.put("videoName", videoModel.getVideoName());
                        videoValues.put("mp4Url", videoModel.getMp4Url());
                        videoValues.put("thumbnail", videoModel.getThumbnail());
                        db.insert("ClassVideos", null, videoValues);
                    }
                }

                // The dynamic's own row is inserted after its photos and videos, all within the
                // same transaction as the initial delete.
                db.insert("ClassActivity", null, values);
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取班级动态
     */
    public ArrayList<DynamicModel> getClassAcitivityList() {
        // Reused for every row; each iteration assigns new model objects, so no object is shared
        // between dynamics.
        DynamicModel dModel;
        PhotoModel photoModel;
        DynamicVideoModel videoModel;
        ArrayList<DynamicModel> classActivityList = new ArrayList<>();
        try {
            String sql = "";
            db = mProxy.getSqliteDataBase();
            // Every cached dynamic is read in table order, with no sorting or filtering.
            sql = "select b.[id], b.[addDate], b.[commentNum], b.[content], " +
                    "b.[dynamicTitle], b.[dynamicType], b.[isComment], b.[isManage], " +
                    "b.[isPraise], b.[praiseCount], b.[senderId] , b.[senderName], " +
                    "b.[senderPhoto], b.[showStatus] from ClassActivity b";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ArrayList<PhotoModel> imageList = new ArrayList<>();
                ArrayList<DynamicVideoModel> videoList = new ArrayList<>();
                dModel = new DynamicModel();
                dModel.setDynamicId(cursor.getString(cursor.getColumnIndex("id"))); //动态ID
                dModel.setAddDate(cursor.getString(cursor.getColumnIndex("addDate")));//时间
                dModel.setCommentNum(cursor.getInt(cursor.getColumnIndex("commentNum")));//评论个数
                dModel.setContent(cursor.getString(cursor.getColumnIndex("content")));//正文详情
                dModel.setDynamicTitle(cursor.getString(cursor.getColumnIndex("dynamicTitle")));//文字内容
                dModel.setDynamicType(cursor.getInt(cursor.getColumnIndex("dynamicType")));
                dModel.setIsAllowComment(cursor.getInt(cursor.getColumnIndex("isComment")));//是否允许评论
                dModel.setIsManage(cursor.getInt(cursor.getColumnIndex("isManage")));
                dModel.setIsPraise(cursor.getInt(cursor.getColumnIndex("isPraise")));//是否已经点赞
                dModel.setPraiseCount(cursor.getInt(cursor.getColumnIndex("praiseCount")));//点赞个数
                dModel.setSenderId(cursor.getString(cursor.getColumnIndex("senderId")));//发送人ID
                dModel.setSenderName(cursor.getString(cursor.getColumnIndex("senderName")));//发送人
                dModel.setSenderPhoto(cursor.getString(cursor.getColumnIndex("senderPhoto")));//发送人头像
                //照片
                Cursor imageCursor = db.rawQuery("select p.[id], p.[AlbumId], p.[dynamicId],p.[addDate], " +
                        "p.[description] , p.[isFavorite] , p.[isManage] , p.[photoName] , p.[photoPath] , p.[thumbnail] " +
                        " from ClassPhotos p where p.dynamicId=?", new String[]{dModel.getDynamicId()});

                // Videos are looked up the same way, and both child cursors are open together
                // until the end of the iteration.
                Cursor videoCursor = db.rawQuery("select v.[id] , v.[AlbumId] , v.[dynamicId] ," +
                        " v.[addDate] , v.[description] , v.[isFavorite] , v.[isManage] ," +
                        " v.[mp4Url] , v.[thumbnail] , v.[videoName] " +
                        " from ClassVideos v where v.dynamicId=?", new String[]{dModel.getDynamicId()});

                while (imageCursor.moveToNext()) {
                    photoModel = new PhotoModel();
                    photoModel.setId(imageCursor.getString(imageCursor.getColumnIndex("id")));
                    photoModel.setDes(imageCursor.getString(imageCursor.getColumnIndex("description")));
                    photoModel.setIsManage(imageCursor.getInt(imageCursor.getColumnIndex("isManage")));
                    photoModel.setPhotoName(imageCursor.getString(imageCursor.getColumnIndex("photoName")));
                    photoModel.setPhotoPath(imageCursor.getString(imageCursor.getColumnIndex("photoPath")));
                    photoModel.setThumbnail(imageCursor.getString(imageCursor.getColumnIndex("thumbnail")));
                    imageList.add(photoModel);
                }
                while (videoCursor.moveToNext()) {
                    videoModel = new DynamicVideoModel();
                    videoModel.setId(videoCursor.getString(videoCursor.getColumnIndex("id")));
                    videoModel.setDes(videoCursor.getString(videoCursor.getColumnIndex("description")));
                    videoModel.setIsManage(videoCursor.getInt(videoCursor.getColumnIndex("isManage")));
                    videoModel.setVideoName(videoCursor.getString(videoCursor.getColumnIndex("videoName")));
                    videoModel.setMp4Url(videoCursor.getString(videoCursor.getColumnIndex("mp4Url")));
                    videoModel.setThumbnail(videoCursor.getString(videoCursor.getColumnIndex("thumbnail")));
                    videoList.add(videoModel);
                }
                // Lists are attached even when empty, so callers can read image and video lists
                // without a null check.
                dModel.setVideoList(videoList);
                dModel.setImageList(imageList);
                classActivityList.add(dModel);
                // Both child cursors are closed at the end of each iteration, before the next
                // dynamic opens new ones.
                imageCursor.close();
                videoCursor.close();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return classActivityList;
    }

    /**
     * 删除班级动态
     */
    public void delClassActivity(String dynamicId) {
        // Removes only the ClassActivity row with this id; ClassPhotos and ClassVideos rows
        // sharing the same dynamicId are not deleted here.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
            db.delete("ClassActivity", "id=?", new String[]{dynamicId});
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }
}
