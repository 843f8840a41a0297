/*
 * Keeps the teacher app's locally saved drafts in SQLite and reads them back. The drafts are
 * posts, their media files, workbooks, class notices, blogs, exam shares and yearbook videos. A
 * post header lives in uploadinfo under moodid, and its files live in uploadfileinfo with objectid
 * set to that same id, so readers and deleters join the two tables by that shared key. Every
 * method after the constructor gets a handle from mProxy, does its work, and calls
 * closeSqliteDatabase in a finally block, so no handle is kept between calls. Writes and deletes
 * run inside a transaction. Exceptions are caught and printed rather than thrown, so a failed read
 * returns its model or list as filled up to that point.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melvelor.common.UploadFileModel;
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.model.AddBlogModel;
import melvelor.teacher.model.AddClassNoticeModel;
import melvelor.teacher.model.AddExamShareModel;
import melvelor.teacher.model.AddMoodModel;
import melvelor.teacher.model.AddMoodPhotoModel;
import melvelor.teacher.model.AddMoodVideoModel;
import melvelor.teacher.model.AddNoticeFileModel;
import melvelor.teacher.model.AddSectionModel;
import melvelor.teacher.model.AddWorkbookModel;
import melvelor.teacher.model.AddYearbookChildVideoModel;
import melvelor.teacher.model.AddYearbookFileModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.works.model.AddWorkbookFileModel;

import java.util.ArrayList;

/**
 * 上传文件信息处理类
 *
 */
public class FileUploadSqliteDal {
    /**
     * Supplies the database handle. Every method opens through getSqliteDataBase and releases
     * through closeSqliteDatabase, so callers never manage the connection themselves.
     */
    private SQLiteDataProxy mProxy;
    /**
     * Reassigned at the start of every method. After a call returns it still refers to that call's
     * handle, on which closeSqliteDatabase has already been invoked.
     */
    public SQLiteDatabase db;
    /**
     * Copied from the UploadFileServerPath constants when the object is built, so later changes to
     * those statics are not seen by this instance.
     */
    String PathAlbumPhoto = UploadFileServerPath.pathAlbumPhoto;
    String PathAlbumVideo = UploadFileServerPath.pathAlbumVideo;
    /**
     * Fixed server folder strings held as package-private instance fields.
     */
    String PathStudentPhoto = "/ChildPlat/StudentHeader/";
    String PathTeacherPhoto = "/ChildPlat/TeacherHeader/";

    /**
     * Only looks up the proxy through its static getter. No database is opened here.
     */
    public FileUploadSqliteDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * 添加图片信息
     *
     * @param fileList
     * @param objectId
     */
    public void addHttpUploadFile(ArrayList<UploadFileModel> fileList, String objectId) {
        // Inserts one uploadfileinfo row per file, all tagged with objectId, in a single
        // transaction so the batch commits together. isupload starts at 0, so getUnUploadFile
        // returns these rows until updateUploadInfo marks them. An empty list commits an empty
        // transaction.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            for (UploadFileModel file : fileList) {
                ContentValues cv = new ContentValues();
                cv.put("id", file.getServerId());
                cv.put("servername", file.getServerName());
                cv.put("filename", file.getName());
                cv.put("serverpath", file.getServerSavePath());
                cv.put("localpath", file.getPath());
                // A null coordinate is stored as an empty string. getUnUploadFile applies the same
                // null-to-empty rule when reading back.
                cv.put("latitude", file.getLatitude() == null ? "" : file.getLatitude());
                cv.put("longitude", file.getLongitude() == null ? "" : file.getLongitude());
                cv.put("shootdate", file.getShootDate());
                cv.put("objectid", objectId);
                // Only two codes come from here: a video is stored as 1 and anything else as 0.
                // getUploadFile splits files into its photo and video lists on exactly these two
                // values.
                cv.put("filetype", file.isVideo() ? 1 : 0);
                cv.put("isupload", 0);
                cv.put("isWaitWifi", file.isWaitWifi());
                // SQLiteDatabase.insert returns -1 instead of throwing when the table rejects a
                // row. In that case the row is skipped silently and the other rows still commit.
                db.insert("uploadfileinfo", null, cv);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Same write as addHttpUploadFile, except filetype is taken from the model's getFileType. This
     * allows codes other than 0 and 1. getUnUploadFile returns those codes unchanged, but
     * getUploadFile's switch ignores them.
     */
    public void addTaskHttpUploadFile(ArrayList<UploadFileModel> fileList, String objectId) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            for (UploadFileModel file : fileList) {
                ContentValues cv = new ContentValues();
                cv.put("id", file.getServerId());
                cv.put("servername", file.getServerName());
                cv.put("filename", file.getName());
                cv.put("serverpath", file.getServerSavePath());
                cv.put("localpath", file.getPath());
                cv.put("latitude", file.getLatitude() == null ? "" : file.getLatitude());
                cv.put("longitude", file.getLongitude() == null ? "" : file.getLongitude());
                cv.put("shootdate", file.getShootDate());
                cv.put("objectid", objectId);
                cv.put("filetype", file.getFileType());
                cv.put("isupload", 0);
                cv.put("isWaitWifi", file.isWaitWifi());
                db.insert("uploadfileinfo", null, cv);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取点滴及其文件
     */
    public AddMoodModel getUploadFile(String moodId) {
        // Builds the post in two steps. It reads the header from uploadinfo by moodid, then the
        // files from uploadfileinfo. If several header rows share the id, the loop overwrites the
        // fields and the last row wins. With no header row the model keeps its defaults.
        AddMoodModel item = new AddMoodModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select u.[albumid],u.[adddate],u.[classid],u.[content],u.[id],u.[moodid],u.[teacherid],u.[uploadtype],u.[isblog]" +
                    " from uploadinfo u where u.[moodid]=?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(moodId)});
            while (c.moveToNext()) {
                item.setAlbumId(c.getString(c.getColumnIndex("albumid")));
                item.setClassId(c.getString(c.getColumnIndex("classid")));
                item.setContent(c.getString(c.getColumnIndex("content")));
                item.setIsBlog(c.getInt(c.getColumnIndex("isblog")));
                item.setMoodId(c.getString(c.getColumnIndex("moodid")));
                item.setTeacherId(c.getString(c.getColumnIndex("teacherid")));
            }
            c.close();

            sql = "select u.[id],u.[filename],u.[filetype],u.[isupload],u.[latitude],u.[longitude],u.[localpath],u.[objectid],u.[servername],u.[serverpath],u.[shootdate]" +
                    " from uploadfileinfo u where u.[objectid]=?";
            // The file lookup is keyed by the moodid read from the header row, not by the
            // parameter. Files are therefore found through the header, and String.valueOf turns a
            // null id into the text "null" rather than throwing.
            c = db.rawQuery(sql, new String[]{String.valueOf(item.getMoodId())});
            ArrayList<AddMoodPhotoModel> photoList = new ArrayList<AddMoodPhotoModel>();
            ArrayList<AddMoodVideoModel> videoList = new ArrayList<AddMoodVideoModel>();
            while (c.moveToNext()) {
                // Example: a row with filetype 0 becomes a photo and one with 1 becomes a video. A
                // row with 2, which addTaskHttpUploadFile can store, matches no case and is left
                // out of both lists. Only the server path is carried over, not localpath.
                switch (c.getInt(c.getColumnIndex("filetype"))) {
                    case 0:
                        AddMoodPhotoModel photo = new AddMoodPhotoModel();
                        photo.setPhotoId(c.getString(c.getColumnIndex("id")));
                        photo.setPhotoName(c.getString(c.getColumnIndex("filename")));
                        photo.setPhotoPath(c.getString(c.getColumnIndex("serverpath")));
                        photoList.add(photo);
                        break;
                    case 1:
                        AddMoodVideoModel video = new AddMoodVideoModel();
                        video.setVideoId(c.getString(c.getColumnIndex("id")));
                        video.setVideoName(c.getString(c.getColumnIndex("filename")));
                        video.setVideoPath(c.getString(c.getColumnIndex("serverpath")));
                        videoList.add(video);
                        break;
                }
            }
            item.setPhotoList(photoList);
            item.setVideoList(videoList);
            // The first cursor was closed before this one was opened over the same variable, so
            // both are released on the success path.
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }

    /**
     * 获取年鉴上传文件
     */
    public AddYearbookFileModel getYearBookUploadFile(String moodId) {
        // Reads class, semester and teacher from the header row, then the file fields from
        // uploadfileinfo. Both loops overwrite their fields, so with several files only the last
        // row's name, id and path remain. The name comes from the servername column, not filename.
        AddYearbookFileModel item = new AddYearbookFileModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select u.[albumid],u.[adddate],u.[classid],u.[content],u.[id],u.[moodid],u.[teacherid],u.[uploadtype],u.[isblog],u.[semesterId]" +
                    " from uploadinfo u where u.[moodid]=?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(moodId)});
            while (c.moveToNext()) {
                item.setClassId(c.getString(c.getColumnIndex("classid")));
                item.setSemesterId(c.getString(c.getColumnIndex("semesterId")));
                item.setTeacherId(c.getString(c.getColumnIndex("teacherid")));
            }
            c.close();

            sql = "select u.[id],u.[filename],u.[filetype],u.[isupload],u.[latitude],u.[longitude],u.[localpath],u.[objectid],u.[servername],u.[serverpath],u.[shootdate]" +
                    " from uploadfileinfo u where u.[objectid]=?";
            // Unlike getUploadFile, the file query uses the parameter directly, so files are found
            // even when no header row exists.
            c = db.rawQuery(sql, new String[]{String.valueOf(moodId)});
            while (c.moveToNext()) {
                item.setFileName(c.getString(c.getColumnIndex("servername")));
                item.setId(c.getString(c.getColumnIndex("id")));
                item.setFilePath(c.getString(c.getColumnIndex("serverpath")));
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }

    /**
     * 添加点滴记录
     */
    public void addUploadContent(String id, String content, String adddate, int uploadtype, String classid, String albumid, String moodid, String teacherid, int isblog) {
        // Writes only the uploadinfo header. For getUploadFile and the delete methods to find the
        // matching files, they must be saved through addHttpUploadFile with objectId equal to this
        // moodid.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("content", content);
            cv.put("adddate", adddate);
            cv.put("uploadtype", uploadtype);
            cv.put("classid", classid);
            cv.put("albumid", albumid);
            cv.put("moodid", moodid);
            cv.put("teacherid", teacherid);
            cv.put("isblog", isblog);
            db.insert("uploadinfo", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 添加点滴记录
     */
    public void addUploadContent(String id, int uploadtype, String moodid, int isblog) {
        // Short form that fills only id, uploadtype, moodid and isblog, leaving the other
        // uploadinfo columns to the table's defaults. The "uploaderror" success log runs only when
        // no exception was thrown, while the close log runs in every case.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("uploadtype", uploadtype);
            cv.put("moodid", moodid);
            cv.put("isblog", isblog);
            db.insert("uploadinfo", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.d("uploaderror", "addUploadContent");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("uploaderror", "addUploadContent==" + ex.toString());
        } finally {
            mProxy.closeSqliteDatabase();
            Log.d("uploaderror", "db.close();");
        }
    }

    /**
     * 添加点滴记录
     */
    public void addUploadYearBookContent(String id, String content, String adddate, int uploadtype, String classid, String albumid, String moodid, String teacherid) {
        // Same header write as the nine-argument addUploadContent but without isblog. That column
        // takes the table default, and getUploadFile later reads it through getInt.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("content", content);
            cv.put("adddate", adddate);
            cv.put("uploadtype", uploadtype);
            cv.put("classid", classid);
            cv.put("albumid", albumid);
            cv.put("moodid", moodid);
            cv.put("teacherid", teacherid);
            db.insert("uploadinfo", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.d("uploaderror", "addUploadContent");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("uploaderror", "addUploadContent==" + ex.toString());
        } finally {
            mProxy.closeSqliteDatabase();
            Log.d("uploaderror", "db.close();");
        }
    }

    /**
     * 添加幼儿年鉴视频
     */
    public void addUploadChildYearBook(AddYearbookChildVideoModel model, String groupId) {
        // Stores one YearBookChildVideo row under groupId. Its capitalised column names must match
        // those used by getChildVideoYearBook and deleteChildVideoYearBook.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("Id", model.getId());
            cv.put("GroupId", groupId);
            cv.put("ClassId", model.getClassId());
            cv.put("SemesterId", model.getSemesterId());
            cv.put("VideoName", model.getVideoName());
            cv.put("VideoPath", model.getVideoPath());
            cv.put("StudentId", model.getStudentId());
            cv.put("UserId", model.getUserId());
            db.insert("YearBookChildVideo", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.d("uploaderror", "addUploadContent");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("uploaderror", "addUploadContent==" + ex.toString());
        } finally {
            mProxy.closeSqliteDatabase();
            Log.d("uploaderror", "db.close();");
        }
    }

    /**
     * 删除点滴
     */
    public void deleteUpload(String moodId) {
        // Removes the header and all its files in one transaction, so either both go or, on an
        // exception, neither is committed. An id with no rows deletes nothing and raises no error.
        // Workbook and notice tables are left alone; deleteWorkUpload and deleteAddNotice cover
        // those.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("uploadinfo", "moodid=?", new String[]{moodId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{moodId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 删除年鉴班级照片
     */
    public void deleteYearBook(String groupId) {
        // Clears every YearBookClassPhotoModel row under the group. Rows in that table are not
        // written by any method in this class.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("YearBookClassPhotoModel", "GroupId=?", new String[]{groupId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 删除年鉴文件
     */
    public void deleteTeacherWordYearBook(String groupId) {
        // Clears every YearbookFileModel row under the group, inside a transaction like the other
        // deletes.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("YearbookFileModel", "GroupId=?", new String[]{groupId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 更新文件到数据库
     */
    public void updateUploadInfo(String id) {
        // Matches by file id alone, across all objectids, and sets isupload to 1. The file then
        // drops out of getUnUploadFile's isupload=0 filter. An unknown id updates zero rows
        // without error.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("isupload", 1);
            db.update("uploadfileinfo", cv, "id=?", new String[]{id});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取待上传的点滴
     */
    public ArrayList<AddMoodModel> getUnUploadFileInfo() {
        // Returns one model per uploadinfo row with no filter and no ORDER BY, so the order is
        // whatever SQLite yields. Only header fields are filled. Pending files for a model are
        // fetched separately with getUnUploadFile using its moodid.
        ArrayList<AddMoodModel> result = new ArrayList<AddMoodModel>();
        try {
            db = mProxy.getSqliteDataBase();
            StringBuilder sql = new StringBuilder();
            sql.append("select u.[albumid],u.[adddate],u.[classid],u.[content],u.[id],u.[moodid],u.[teacherid],u.[uploadtype],u.[isblog] from uploadinfo u");
            Cursor c = db.rawQuery(sql.toString(), null);
            while (c.moveToNext()) {
                AddMoodModel model = new AddMoodModel();
                model.setAlbumId(c.getString(c.getColumnIndex("albumid")));
                model.setClassId(c.getString(c.getColumnIndex("classid")));
                model.setContent(c.getString(c.getColumnIndex("content")));
                model.setIsBlog(c.getInt(c.getColumnIndex("uploadtype")));
                model.setMoodId(c.getString(c.getColumnIndex("moodid")));
                model.setTeacherId(c.getString(c.getColumnIndex("teacherid")));
                result.add(model);
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * 获取待上传的单条文件
     */
    public ArrayList<PhoneImageModel> getUnUploadFile(String objectId) {
        // Returns only files of this object whose isupload is still 0. photoPath is taken from
        // localpath, the file on the device, while serverpath goes to setServerSavePath.
        // isWaitWifi is read as a string, whatever type it was put with.
        ArrayList<PhoneImageModel> result = new ArrayList<PhoneImageModel>();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select u.[id],u.[filename],u.[filetype],u.[isupload],u.[latitude],u.[longitude],u.[localpath],u.[objectid],u.[servername],u.[serverpath],u.[shootdate],u.[isWaitWifi]" +
                    " from uploadfileinfo u where u.[objectid]=? and u.[isupload]=0";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(objectId)});
            while (c.moveToNext()) {
                PhoneImageModel photo = new PhoneImageModel();
                // The column is read twice: once to test for null and once to store it. A null
                // therefore becomes an empty string, matching how addHttpUploadFile wrote it.
                photo.setLatitude(c.getString(c.getColumnIndex("latitude")) == null ? "" : c.getString(c.getColumnIndex("latitude")));
                photo.setLongitude(c.getString(c.getColumnIndex("longitude")) == null ? "" : c.getString(c.getColumnIndex("longitude")));
                photo.setId(c.getString(c.getColumnIndex("id")));
                photo.setName(c.getString(c.getColumnIndex("filename")));
                photo.setShootDate(c.getString(c.getColumnIndex("shootdate")));
                photo.setPhotoPath(c.getString(c.getColumnIndex("localpath")));
                photo.setFileType(c.getInt(c.getColumnIndex("filetype")));
                photo.setServerSavePath(c.getString(c.getColumnIndex("serverpath")));
                photo.setWaitWifi(c.getString(c.getColumnIndex("isWaitWifi")));
                result.add(photo);
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * If several rows share the GroupId, the last one overwrites the fields. With no row, an empty
     * model is returned.
     */
    public AddYearbookChildVideoModel getChildVideoYearBook(String groupId) {
        AddYearbookChildVideoModel item = new AddYearbookChildVideoModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select c.[Id] " +
                    ",c.[ClassId] " +
                    ",c.[SemesterId] " +
                    ",c.[VideoName] " +
                    ",c.[VideoPath] " +
                    ",c.[StudentId] " +
                    ",c.[UserId] " +
                    " from YearBookChildVideo c where c.[GroupId]=?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(groupId)});
            while (c.moveToNext()) {
                item.setId(c.getString(c.getColumnIndex("Id")));
                item.setClassId(c.getString(c.getColumnIndex("ClassId")));
                item.setSemesterId(c.getString(c.getColumnIndex("SemesterId")));
                item.setVideoName(c.getString(c.getColumnIndex("VideoName")));
                item.setVideoPath(c.getString(c.getColumnIndex("VideoPath")));
                item.setStudentId(c.getString(c.getColumnIndex("StudentId")));
                item.setUserId(c.getString(c.getColumnIndex("UserId")));
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returns null only on an exception. The finally block still closes the database
            // before the null reaches the caller.
            return null;
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return item;
    }

    /**
     * 删除幼儿年鉴视频
     */
    public void deleteChildVideoYearBook(String groupId) {
        // Removes all child-video rows of the group added through addUploadChildYearBook.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("YearBookChildVideo", "GroupId=?", new String[]{groupId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 添加作业文件
     */
    public void addUploadWorkBook(ArrayList<AddWorkbookFileModel> files, String moodId, UploadResourcesType type, int isEdit) {
        // Inserts one WorkbookFile row per file under moodId in a single transaction.
        // resourcesType stores the enum's ordinal, so reordering UploadResourcesType constants
        // would change what existing rows mean. All rows from one call share the same isEdit,
        // which getWorksFileIsEdit reads back.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            for (AddWorkbookFileModel item : files) {
                ContentValues cv = new ContentValues();
                cv.put("id", item.getId());
                cv.put("bookId", item.getBookId());
                cv.put("studentId", item.getStudentId());
                cv.put("fileName", item.getFileName());
                cv.put("filePath", item.getFilePath());
                cv.put("fileType", item.getFileType());
                cv.put("adderId", item.getAdderId());
                cv.put("resourcesType", type.ordinal());
                cv.put("moodId", moodId);
                cv.put("intro", item.getIntro());
                cv.put("isEdit", isEdit);
                db.insert("WorkbookFile", null, cv);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 添加作业封面
     */
    public void addUploadWorkBookCover(AddWorkbookModel item, String groupId, int isEdit) {
        // Writes the cover row under groupId. getAddWorkCover, getWorksIsEdit and
        // deleteWorkUploadCover all look it up by that key.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("groupId", groupId);
            cv.put("bookId", item.getBookId());
            cv.put("bookName", item.getBookName());
            cv.put("intro", item.getIntro());
            cv.put("coverImg", item.getCoverImg());
            cv.put("typeName", item.getTypeName());
            cv.put("classId", item.getClassId());
            cv.put("teacherId", item.getTeacherId());
            cv.put("startDate", item.getStartDate());
            cv.put("isEdit", isEdit);
            db.insert("AddWorkbookModel", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取作业文件
     */
    public ArrayList<AddWorkbookFileModel> getAddWorkBook(String moodId) {
        // Returns one model per file row in query order. An unknown moodId yields an empty list,
        // and a failure yields whatever was added before it.
        ArrayList<AddWorkbookFileModel> result = new ArrayList<>();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select u.[id],u.[bookId],u.[studentId],u.[fileName],u.[filePath],u.[fileType],u.[adderId],u.[moodId],u.[resourcesType],u.[intro],u.[orderNum]" +
                    " from WorkbookFile u where u.[moodId]=?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(moodId)});
            while (c.moveToNext()) {
                AddWorkbookFileModel item = new AddWorkbookFileModel();
                item.setId(c.getString(c.getColumnIndex("id")));
                item.setBookId(c.getString(c.getColumnIndex("bookId")));
                item.setStudentId(c.getString(c.getColumnIndex("studentId")));
                item.setFileName(c.getString(c.getColumnIndex("fileName")));
                item.setFilePath(c.getString(c.getColumnIndex("filePath")));
                item.setFileType(c.getInt(c.getColumnIndex("fileType")));
                item.setAdderId(c.getString(c.getColumnIndex("adderId")));
                item.setIntro(c.getString(c.getColumnIndex("intro")));
                result.add(item);
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * 获取作业封面
     */
    public AddWorkbookModel getAddWorkCover(String groupId) {
        // Uses select *, so the columns read below must exist in the table. With several matching
        // rows the last one wins; with none the fresh model is returned.
        AddWorkbookModel result = new AddWorkbookModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from AddWorkbookModel u where u.[groupId]=?";
            Cursor c = db.rawQuery(sql, new String[]{groupId});
            while (c.moveToNext()) {
                result.setBookId(c.getString(c.getColumnIndex("bookId")));
                result.setBookName(c.getString(c.getColumnIndex("bookName")));
                result.setIntro(c.getString(c.getColumnIndex("intro")));
                result.setCoverImg(c.getString(c.getColumnIndex("coverImg")));
                result.setTypeName(c.getString(c.getColumnIndex("typeName")));
                result.setClassId(c.getString(c.getColumnIndex("classId")));
                result.setTeacherId(c.getString(c.getColumnIndex("teacherId")));
                result.setStartDate(c.getString(c.getColumnIndex("startDate")));
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * Only the last matching row decides the result. Example: rows with isEdit 1 then 0 give
     * false. No rows, or a failure, also give false.
     */
    public boolean getWorksIsEdit(String groupId) {
        boolean isEdit = false;
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from AddWorkbookModel u where u.[groupId]=?";
            Cursor c = db.rawQuery(sql, new String[]{groupId});
            while (c.moveToNext()) {
                if (c.getInt(c.getColumnIndex("isEdit")) == 1) {
                    isEdit = true;
                } else {
                    isEdit = false;
                }
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return isEdit;
    }

    /**
     * Same last-row rule as getWorksIsEdit, applied to WorkbookFile rows under moodId. Rows
     * written by one addUploadWorkBook call share a single value.
     */
    public boolean getWorksFileIsEdit(String moodId) {
        boolean isEdit = false;
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from WorkbookFile u where u.[moodId]=?";
            Cursor c = db.rawQuery(sql, new String[]{moodId});
            while (c.moveToNext()) {
                if (c.getInt(c.getColumnIndex("isEdit")) == 1) {
                    isEdit = true;
                } else {
                    isEdit = false;
                }
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return isEdit;
    }

    /**
     * 删除作业上传
     */
    public void deleteWorkUpload(String moodId) {
        // Clears the header, the workbook files and the generic file rows for moodId in one
        // transaction. The cover, stored under groupId, is removed separately by
        // deleteWorkUploadCover.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("uploadinfo", "moodid=?", new String[]{moodId});
            db.delete("WorkbookFile", "moodId=?", new String[]{moodId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{moodId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Deletes the cover rows that addUploadWorkBookCover wrote under this groupId.
     */
    public void deleteWorkUploadCover(String groupId) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("AddWorkbookModel", "groupId=?", new String[]{groupId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Inserts the notice row, then one AddNoticeFileModel row per attached file, all tagged with
     * moodId and committed together. A fresh ContentValues is made per file so values from the
     * notice row or an earlier file do not carry into the next insert.
     */
    public void addUploadNotice(AddClassNoticeModel item, String moodId, int resourcesType) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("noticeId", item.getNoticeId());
            cv.put("title", item.getTitle());
            cv.put("content", item.getContent());
            cv.put("classId", item.getClassId());
            cv.put("teacherId", item.getTeacherId());
            cv.put("isComment", item.getIsComment());
            cv.put("moodId", moodId);
            cv.put("resourcesType", resourcesType);
            db.insert("AddClassNotice", null, cv);

            for (AddNoticeFileModel file : item.getFileList()) {
                cv = new ContentValues();
                cv.put("id", file.getId());
                cv.put("noticeId", file.getNoticeId());
                cv.put("fileName", file.getFileName());
                cv.put("filePath", file.getFilePath());
                cv.put("fileType", file.getFileType());
                cv.put("moodId", moodId);
                db.insert("AddNoticeFileModel", null, cv);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Reads the notice fields (the last row wins if several match), then every file row under the
     * same moodId into a new list. An unknown moodId returns an empty notice with an empty file
     * list.
     */
    public AddClassNoticeModel getAddNoticeList(String moodId) {
        AddClassNoticeModel result = new AddClassNoticeModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select " +
                    "c.[noticeId] " +
                    ", c.[title] " +
                    ", c.[content] " +
                    ", c.[classId] " +
                    ", c.[teacherId] " +
                    ", c.[isComment] " +
                    ", c.[moodId] " +
                    ", c.[resourcesType] " +
                    "from AddClassNotice c where c.moodId=?";
            Cursor c = db.rawQuery(sql, new String[]{moodId});
            while (c.moveToNext()) {
                result.setNoticeId(c.getString(c.getColumnIndex("noticeId")));
                result.setTitle(c.getString(c.getColumnIndex("title")));
                result.setContent(c.getString(c.getColumnIndex("content")));
                result.setClassId(c.getString(c.getColumnIndex("classId")));
                result.setTeacherId(c.getString(c.getColumnIndex("teacherId")));
                result.setIsComment(c.getInt(c.getColumnIndex("isComment")));
            }
            String sqlFile = "select v.[id] " +
                    ", v.[noticeId] " +
                    ", v.[fileName] " +
                    ", v.[filePath] " +
                    ", v.[fileType] " +
                    ", v.[orderNum] " +
                    "from AddNoticeFileModel v where v.moodId=?";
            Cursor cFile = db.rawQuery(sqlFile, new String[]{moodId});
            ArrayList<AddNoticeFileModel> files = new ArrayList<>();
            while (cFile.moveToNext()) {
                AddNoticeFileModel file = new AddNoticeFileModel();
                file.setNoticeId(cFile.getString(cFile.getColumnIndex("noticeId")));
                file.setId(cFile.getString(cFile.getColumnIndex("id")));
                file.setFileName(cFile.getString(cFile.getColumnIndex("fileName")));
                file.setFilePath(cFile.getString(cFile.getColumnIndex("filePath")));
                file.setFileType(cFile.getInt(cFile.getColumnIndex("fileType")));
                files.add(file);
            }
            result.setFileList(files);
            // Both cursors are closed only after the file rows are read. An exception before this
            // point skips the closes, but the finally block still runs.
            cFile.close();
            c.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * 删除通知上传
     */
    public void deleteAddNotice(String moodId) {
        // Removes the notice, its file rows and the generic upload rows keyed by the same moodId,
        // all in one transaction.
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("AddClassNotice", "moodId=?", new String[]{moodId});
            db.delete("AddNoticeFileModel", "moodId=?", new String[]{moodId});
            db.delete("uploadinfo", "moodid=?", new String[]{moodId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{moodId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Stores the blog row and its sections under groupId in one transaction. A section's type goes
     * into the sourceType column, which getAddBlogmodel maps back with setSectionType. isEdit is
     * written only on the blog row, and getIsEdit reads it from there.
     */
    public void addUploadBlogModel(AddBlogModel blogModel, String groupId, int isEdit) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("groupId", groupId);
            cv.put("id", blogModel.getId());
            cv.put("title", blogModel.getTitle());
            cv.put("sourceType", blogModel.getSourceType());
            cv.put("templateId", blogModel.getTemplateId());
            cv.put("coverImg", blogModel.getCoverImg());
            cv.put("schoolId", blogModel.getSchoolId());
            cv.put("classId", blogModel.getClassId());
            cv.put("adderId", blogModel.getAdderId());
            cv.put("musicPath", blogModel.getMusicPath());
            cv.put("isEdit", isEdit);
            db.insert("AddBlogModel", null, cv);

            for (AddSectionModel section : blogModel.getSections()) {
                cv = new ContentValues();
                cv.put("groupId", groupId);
                cv.put("id", section.getId());
                cv.put("blogId", section.getBlogId());
                cv.put("sourceType", section.getSectionType());
                cv.put("content", section.getContent());
                cv.put("filePath", section.getFilePath());
                cv.put("orderNum", section.getOrderNum());
                db.insert("AddSectionModel", null, cv);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取博客及其段落
     */
    public AddBlogModel getAddBlogmodel(String groupId) {
        // Reads the blog fields (the last row wins), then every section under groupId in query
        // order. orderNum is copied onto the section but not used for sorting here.
        AddBlogModel result = new AddBlogModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select u.[id],u.[title],u.[sourceType],u.[templateId],u.[coverImg],u.[schoolId],u.[classId],u.[adderId],u.[musicPath]" +
                    " from AddBlogModel u where u.[groupId]=?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(groupId)});
            while (c.moveToNext()) {
                result.setId(c.getString(c.getColumnIndex("id")));
                result.setTitle(c.getString(c.getColumnIndex("title")));
                result.setSourceType(c.getInt(c.getColumnIndex("sourceType")));
                result.setTemplateId(c.getString(c.getColumnIndex("templateId")));
                result.setCoverImg(c.getString(c.getColumnIndex("coverImg")));
                result.setSchoolId(c.getString(c.getColumnIndex("schoolId")));
                result.setClassId(c.getString(c.getColumnIndex("classId")));
                result.setAdderId(c.getString(c.getColumnIndex("adderId")));
                result.setMusicPath(c.getString(c.getColumnIndex("musicPath")));
            }
            c.close();

            sql = "select u.[id],u.[blogId],u.[sourceType],u.[content],u.[filePath],u.[orderNum]" +
                    " from AddSectionModel u where u.[groupId]=?";
            c = db.rawQuery(sql, new String[]{String.valueOf(groupId)});
            ArrayList<AddSectionModel> sections = new ArrayList<>();
            while (c.moveToNext()) {
                AddSectionModel section = new AddSectionModel();
                section.setId(c.getString(c.getColumnIndex("id")));
                section.setBlogId(c.getString(c.getColumnIndex("blogId")));
                section.setSectionType(c.getInt(c.getColumnIndex("sourceType")));
                section.setContent(c.getString(c.getColumnIndex("content")));
                section.setFilePath(c.getString(c.getColumnIndex("filePath")));
                section.setOrderNum(c.getInt(c.getColumnIndex("orderNum")));
                sections.add(section);
            }
            result.setSections(sections);
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * Returns the isEdit of the last matching AddBlogModel row. No row or a failure returns 0.
     */
    public int getIsEdit(String groupId) {
        int result = 0;
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select u.[isEdit]" +
                    " from AddBlogModel u where u.[groupId]=?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(groupId)});
            while (c.moveToNext()) {
                result = c.getInt(c.getColumnIndex("isEdit"));
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * Reads the share fields from AddExamShareModel, then every uploadfileinfo row whose objectid
     * equals groupId. All those rows go into the photo list whatever their filetype, so a video
     * row would appear there too.
     */
    public AddExamShareModel getAddExamModel(String groupId) {
        AddExamShareModel result = new AddExamShareModel();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select * from AddExamShareModel u where u.[groupId]=?";
            Cursor c = db.rawQuery(sql, new String[]{groupId});
            while (c.moveToNext()) {
                result.setId(c.getString(c.getColumnIndex("id")));
                result.setTeacherId(c.getString(c.getColumnIndex("teacherId")));
                result.setTeacherPaperId(c.getString(c.getColumnIndex("teacherPaperId")));
                result.setIsSharePaper(c.getInt(c.getColumnIndex("isSharePaper")));
                result.setContent(c.getString(c.getColumnIndex("content")));
            }
            c.close();

            sql = "select u.[id],u.[filename],u.[filetype],u.[isupload],u.[latitude],u.[longitude],u.[localpath],u.[objectid],u.[servername],u.[serverpath],u.[shootdate]" +
                    " from uploadfileinfo u where u.[objectid]=?";
            c = db.rawQuery(sql, new String[]{String.valueOf(groupId)});
            ArrayList<AddMoodPhotoModel> photoList = new ArrayList<AddMoodPhotoModel>();
            while (c.moveToNext()) {
                AddMoodPhotoModel photo = new AddMoodPhotoModel();
                photo.setPhotoId(c.getString(c.getColumnIndex("id")));
                photo.setPhotoName(c.getString(c.getColumnIndex("filename")));
                photo.setPhotoPath(c.getString(c.getColumnIndex("serverpath")));
                photoList.add(photo);
            }
            result.setPhotoList(photoList);
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * Deletes the blog, its sections and the generic upload rows under groupId together.
     * uploadinfo and uploadfileinfo are matched through their moodid and objectid columns.
     */
    public void deleteBlog(String groupId) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("AddBlogModel", "groupId=?", new String[]{groupId});
            db.delete("AddSectionModel", "groupId=?", new String[]{groupId});
            db.delete("uploadinfo", "moodid=?", new String[]{groupId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{groupId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Deletes the exam share and the upload rows keyed by the same groupId in one transaction.
     */
    public void deleteExam(String groupId) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("AddExamShareModel", "groupId=?", new String[]{groupId});
            db.delete("uploadinfo", "moodid=?", new String[]{groupId});
            db.delete("uploadfileinfo", "objectid=?", new String[]{groupId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Writes one AddExamShareModel row under groupId. Its files go to uploadfileinfo separately,
     * with objectid equal to groupId, where getAddExamModel and deleteExam look for them.
     */
    public void addShareContent(AddExamShareModel item, String groupId) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("groupId", groupId);
            cv.put("id", item.getId());
            cv.put("content", item.getContent());
            cv.put("teacherId", item.getTeacherId());
            cv.put("teacherPaperId", item.getTeacherPaperId());
            cv.put("isSharePaper", item.getIsSharePaper());
            db.insert("AddExamShareModel", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

}
