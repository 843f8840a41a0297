/*
 * Persists locally drafted discussions, discussion replies, documents and themes, plus a search
 * history, in SQLite through a shared SQLiteDataProxy. Each data method fetches the database from
 * the proxy, does its work and closes it again in a finally block. Saving a draft writes its
 * attached files to uploadfileinfo and then the draft row in one transaction. Reading looks the
 * row up by id and reloads the files whose objectid equals that id. Deleting removes the row and
 * those files in one transaction. Discussion group ids and theme grade levels are kept as JSON
 * text.
 */
package melvelor.teacher.teaching.mvp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.model.SearchRecordModel;
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;
import com.eldevio.common.utils.StringNullAdapter;

import melvelor.teacher.teaching.mvp.model.AddDiscussModel;
import melvelor.teacher.teaching.mvp.model.AddDiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.AddDocumentModel;
import melvelor.teacher.teaching.mvp.model.AddThemeModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;

import java.util.ArrayList;
import java.util.List;

public class TeacherDbIoUtils {

    /**
     * Reassigned by every data method to the database just obtained from the proxy. The private
     * file helpers receive it as a parameter instead of reading this field.
     */
    public SQLiteDatabase db;
    private SQLiteDataProxy mProxy;

    public TeacherDbIoUtils(Context mContext) {
        // The proxy is obtained with the application context, never the caller's context.
        mProxy = SQLiteDataProxy.getmProxy(mContext.getApplicationContext().getApplicationContext());
    }

    /**
     * 保存讨论数据
     *
     * @param addDiscussModel
     */
    public void addDiscussModel(AddDiscussModel addDiscussModel) {
        // A null model writes nothing.
        if (addDiscussModel == null) return;

        try {
            ContentValues cv = new ContentValues();
            db = mProxy.getSqliteDataBase();
            // The transaction lets the file rows and the discussion row commit together.
            db.beginTransaction();

            //构建gson
            GsonBuilder builder = new GsonBuilder();
            // Gson with StringNullAdapter registered for String values. Here it is used only to
            // serialize the group id list.
            builder.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson gson = builder.create();

            cv.put("DISCUSS_ID", addDiscussModel.getDiscussId());
            cv.put("DISCUSS_CONTENT", addDiscussModel.getDiscussContent());
            cv.put("GRADE_LEVEL", addDiscussModel.getGradeLevel());
            cv.put("TEACHER_ID", addDiscussModel.getTeacherId());
            cv.put("TOP_DATE", addDiscussModel.getTopDate());
            cv.put("SCHOOL_ID", addDiscussModel.getSchoolId());
            cv.put("IS_TOP", addDiscussModel.getIsTop());
            cv.put("IS_UPDATE", addDiscussModel.getIsUpdate());
            cv.put("IS_PUBLISH", addDiscussModel.getIsPublish());

            // Only a non-empty list is written. A null or empty list leaves LIMIT_GROUP_ID_S
            // unset, so reading the draft back yields a null list rather than an empty one.
            if (addDiscussModel.getLimitGroupIds() != null && addDiscussModel.getLimitGroupIds().size() > 0) {
                cv.put("LIMIT_GROUP_ID_S", gson.toJson(addDiscussModel.getLimitGroupIds()));
            }

            //文件数据存储到数据库
            List<FileDataModel> fileDataModels = addDiscussModel.getFileList();
            if (fileDataModels != null && fileDataModels.size() > 0) {
                // File rows are inserted before the draft row, but on the same open database
                // inside the same transaction.
                addUploadFileModel(fileDataModels, db);
            }

            db.insert("AddDiscussModel", null, cv);
            // Marking the transaction successful before endTransaction is what commits it. Ending
            // it without this mark rolls back every insert made since beginTransaction.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed through the proxy whether or not the save threw.
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取讨论
     *
     * @param discussId
     * @return
     */
    public AddDiscussModel getAddDiscussModel(String discussId) {
        // An empty id returns null. Otherwise a model object is returned even when no row matches,
        // with its fields left as constructed, so callers cannot detect a missing draft by a null
        // result.
        if (TextUtils.isEmpty(discussId)) return null;
        AddDiscussModel addDiscussModel = null;

        try {
            addDiscussModel = new AddDiscussModel();
            db = mProxy.getSqliteDataBase();
            //构建gson
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson gson = builder.create();

            // If several rows share this id, each pass of the loop overwrites the fields, so the
            // last row read wins.
            Cursor cursor = db.rawQuery("select * from AddDiscussModel where DISCUSS_ID=?", new String[]{discussId});
            while (cursor.moveToNext()) {
                addDiscussModel.setDiscussId(cursor.getString(cursor.getColumnIndex("DISCUSS_ID")));
                addDiscussModel.setGradeLevel(cursor.getString(cursor.getColumnIndex("GRADE_LEVEL")));
                addDiscussModel.setTopDate(cursor.getString(cursor.getColumnIndex("TOP_DATE")));
                addDiscussModel.setIsTop(cursor.getInt(cursor.getColumnIndex("IS_TOP")));
                addDiscussModel.setIsPublish(cursor.getInt(cursor.getColumnIndex("IS_PUBLISH")));
                addDiscussModel.setDiscussContent(cursor.getString(cursor.getColumnIndex("DISCUSS_CONTENT")));
                addDiscussModel.setTeacherId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                addDiscussModel.setSchoolId(cursor.getString(cursor.getColumnIndex("SCHOOL_ID")));
                addDiscussModel.setIsUpdate(cursor.getInt(cursor.getColumnIndex("IS_UPDATE")));

                // Gson returns null for a null column, which is the case the save leaves when the
                // list was empty. Malformed JSON throws JsonSyntaxException, which is caught
                // below, and the partly filled model is returned.
                List<String> limitGroupIds = gson.fromJson(cursor.getString(cursor.getColumnIndex("LIMIT_GROUP_ID_S")), new TypeToken<ArrayList<String>>() {
                }.getType());
                addDiscussModel.setLimitGroupIds(limitGroupIds);

                //获取文件
                List<FileDataModel> fileList = getFileModels(discussId, db);
                addDiscussModel.setFileList(fileList);
            }
            cursor.close();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }

        return addDiscussModel;
    }

    /**
     * Inserts one uploadfileinfo row per file on the database it is given. It neither opens,
     * closes nor starts a transaction, so the caller must hold the database open, and the inserts
     * join the caller's transaction.
     */
    private void addUploadFileModel(@NonNull List<FileDataModel> fileDataModels, SQLiteDatabase _db) {
        ContentValues cv;
        for (FileDataModel fileDataModel : fileDataModels) {
            cv = new ContentValues();

            cv.put("id", fileDataModel.getId());//id
            // objectid is the key that getFileModels and every delete method match on to find a
            // draft's files.
            cv.put("objectid", fileDataModel.getDynamicId());//所属对象的id
            cv.put("servername", fileDataModel.getFileName());//服务器上的文件名

            cv.put("serverpath", fileDataModel.getFilePath());//服务器上的文件路径
            cv.put("filetype", fileDataModel.getFileType());//文件类型

            cv.put("width", fileDataModel.getFileWidth());
            cv.put("height", fileDataModel.getFileHeight());

            cv.put("size", fileDataModel.getFileSize());
            cv.put("duration", fileDataModel.getFileSecond());

            _db.insert("uploadfileinfo", null, cv);
        }

    }

    /**
     * Reads a draft's files from uploadfileinfo by owner id on an already open database. It
     * returns an empty list when none match.
     */
    private List<FileDataModel> getFileModels(String objectid, SQLiteDatabase _db) {
        FileDataModel fileDataModel;
        List<FileDataModel> fileDataModels = new ArrayList<>();
        int i = 0;
        Cursor cursor = _db.rawQuery("select * from uploadfileinfo where objectid=?", new String[]{objectid});
        while (cursor.moveToNext()) {

            fileDataModel = new FileDataModel();
            fileDataModel.setId(cursor.getString(cursor.getColumnIndex("id")));
            fileDataModel.setFilePath(cursor.getString(cursor.getColumnIndex("serverpath")));
            String serverName = cursor.getString(cursor.getColumnIndex("servername"));
            fileDataModel.setFileName(serverName);

            int fileType = cursor.getInt(cursor.getColumnIndex("filetype"));
            fileDataModel.setFileType(fileType);
            int size = cursor.getInt(cursor.getColumnIndex("size"));
            fileDataModel.setFileSize(size);
            int duration = cursor.getInt(cursor.getColumnIndex("duration"));
            fileDataModel.setFileSecond(duration);
            int width = cursor.getInt(cursor.getColumnIndex("width"));
            fileDataModel.setFileWidth(width);
            int height = cursor.getInt(cursor.getColumnIndex("height"));
            fileDataModel.setFileHeight(height);
            // orderNum is the row's position in the query result. For example, three matching rows
            // get 0, 1 and 2. With no ORDER BY, that position is whatever order SQLite returns the
            // rows in.
            fileDataModel.setOrderNum(i++);

            fileDataModels.add(fileDataModel);
        }

        cursor.close();

        return fileDataModels;
    }


    /**
     * 删除添加的讨论
     *
     * @param discussId
     */
    public void delAddDiscussModel(String discussId) {
        // An empty id deletes nothing.
        if (TextUtils.isEmpty(discussId)) return;
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("AddDiscussModel", "DISCUSS_ID=?", new String[]{discussId});

            //删除关联的文件
            db.delete("uploadfileinfo", "objectid=?", new String[]{discussId});

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 保存文档数据
     *
     * @param addDocumentModel
     */
    public void addDocumentModel(AddDocumentModel addDocumentModel) {
        // A null document writes nothing. As with discussions, the file rows and the document row
        // share one transaction.
        if (addDocumentModel == null) return;

        try {
            ContentValues cv = new ContentValues();
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();

            cv.put("DOCUMENT_ID", addDocumentModel.getDocumentId());
            cv.put("DOCUMENT_NAME", addDocumentModel.getDocumentName());
            cv.put("DOCUMENT_TYPE_NAME", addDocumentModel.getDocumentTypeName());
            cv.put("DOCUMENT_CONTENT", addDocumentModel.getDocumentContent());
            cv.put("GRADE_LEVEL", addDocumentModel.getGradeLevel());
            cv.put("IS_NEED_VERIFY", addDocumentModel.getIsNeedVerify());
            cv.put("IS_NEED_SCORE", addDocumentModel.getIsNeedScore());
            cv.put("VISIBLE_RANGE", addDocumentModel.getVisibleRange());
            cv.put("ADDER_ID", addDocumentModel.getAdderId());
            cv.put("SCHOOL_ID", addDocumentModel.getSchoolId());
            cv.put("IS_COMPLATED", addDocumentModel.getIsComplated());
            cv.put("IS_UPDATE", addDocumentModel.getIsUpdate());

            //文件数据存储到数据库
            List<FileDataModel> fileDataModels = addDocumentModel.getResFileList();
            // For documents the attachments come from getResFileList, and are stored with the same
            // objectid scheme.
            if (fileDataModels != null && fileDataModels.size() > 0) {
                addUploadFileModel(fileDataModels, db);
            }

            db.insert("AddDocumentModel", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 获取文档
     *
     * @param documentId
     * @return
     */
    public AddDocumentModel getAddDocumentModel(String documentId) {
        // An empty id returns null. Otherwise a document object is returned, empty when no row
        // matches, and the last matching row wins if there are several.
        if (TextUtils.isEmpty(documentId)) return null;
        AddDocumentModel addDocumentModel = null;

        try {
            addDocumentModel = new AddDocumentModel();
            db = mProxy.getSqliteDataBase();

            Cursor cursor = db.rawQuery("select * from AddDocumentModel where DOCUMENT_ID=?", new String[]{documentId});
            while (cursor.moveToNext()) {
                addDocumentModel.setDocumentId(cursor.getString(cursor.getColumnIndex("DOCUMENT_ID")));
                addDocumentModel.setDocumentName(cursor.getString(cursor.getColumnIndex("DOCUMENT_NAME")));
                addDocumentModel.setDocumentTypeName(cursor.getString(cursor.getColumnIndex("DOCUMENT_TYPE_NAME")));
                addDocumentModel.setGradeLevel(cursor.getString(cursor.getColumnIndex("GRADE_LEVEL")));
                addDocumentModel.setDocumentContent(cursor.getString(cursor.getColumnIndex("DOCUMENT_CONTENT")));
                addDocumentModel.setIsComplated(cursor.getInt(cursor.getColumnIndex("IS_COMPLATED")));
                addDocumentModel.setIsNeedVerify(cursor.getInt(cursor.getColumnIndex("IS_NEED_VERIFY")));
                addDocumentModel.setIsNeedScore(cursor.getInt(cursor.getColumnIndex("IS_NEED_SCORE")));
                addDocumentModel.setVisibleRange(cursor.getInt(cursor.getColumnIndex("VISIBLE_RANGE")));
                addDocumentModel.setAdderId(cursor.getString(cursor.getColumnIndex("ADDER_ID")));
                addDocumentModel.setSchoolId(cursor.getString(cursor.getColumnIndex("SCHOOL_ID")));
                addDocumentModel.setIsUpdate(cursor.getInt(cursor.getColumnIndex("IS_UPDATE")));

                //获取文件
                List<FileDataModel> fileList = getFileModels(documentId, db);
                addDocumentModel.setResFileList(fileList);
            }
            cursor.close();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }

        return addDocumentModel;
    }

    /**
     * 删除添加的文档
     *
     * @param documentId
     */
    public void delAddDocumentModel(String documentId) {
        if (TextUtils.isEmpty(documentId)) return;
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // The document row and its files are removed inside one transaction.
            db.delete("AddDocumentModel", "DOCUMENT_ID=?", new String[]{documentId});

            //删除关联的文件
            db.delete("uploadfileinfo", "objectid=?", new String[]{documentId});

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 保存回复讨论的数据
     *
     * @param addDiscussReplyModel
     */
    public void addDiscussReplyModel(AddDiscussReplyModel addDiscussReplyModel) {
        // A null reply writes nothing. The reply's files and its row are saved in one transaction.
        if (addDiscussReplyModel == null) return;

        try {
            ContentValues cv = new ContentValues();
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();

            cv.put("REPLY_ID", addDiscussReplyModel.getReplyId());
            cv.put("REPLY_CONTENT", addDiscussReplyModel.getReplyContent());
            cv.put("TEACHER_ID", addDiscussReplyModel.getTeacherId());
            cv.put("DISCUSS_ID", addDiscussReplyModel.getDiscussId());
            cv.put("IS_ANONYMOUS", addDiscussReplyModel.getIsAnonymous());

            //文件数据存储到数据库
            List<FileDataModel> fileDataModels = addDiscussReplyModel.getFileList();
            if (fileDataModels != null && fileDataModels.size() > 0) {
                addUploadFileModel(fileDataModels, db);
            }

            // The reply row is written after its files. Both become visible only once
            // endTransaction commits them.
            db.insert("AddDiscussReplyModel", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 删除
     *
     * @param replyId
     */
    public void delAddDiscussReplyModel(String replyId) {
        if (TextUtils.isEmpty(replyId)) return;
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // The reply row and its files are both keyed by replyId and deleted together.
            db.delete("AddDiscussReplyModel", "REPLY_ID=?", new String[]{replyId});

            //删除关联的文件
            db.delete("uploadfileinfo", "objectid=?", new String[]{replyId});

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取
     *
     * @param replyId
     * @return
     */
    public AddDiscussReplyModel getAddDiscussReplyModel(String replyId) {
        // An empty id returns null. Otherwise a reply object is returned, empty when no row
        // matches.
        if (TextUtils.isEmpty(replyId)) return null;
        AddDiscussReplyModel addDiscussReplyModel = null;

        try {
            addDiscussReplyModel = new AddDiscussReplyModel();
            db = mProxy.getSqliteDataBase();

            Cursor cursor = db.rawQuery("select * from AddDiscussReplyModel where REPLY_ID=?", new String[]{replyId});
            while (cursor.moveToNext()) {
                addDiscussReplyModel.setReplyId(cursor.getString(cursor.getColumnIndex("REPLY_ID")));
                addDiscussReplyModel.setReplyContent(cursor.getString(cursor.getColumnIndex("REPLY_CONTENT")));
                addDiscussReplyModel.setDiscussId(cursor.getString(cursor.getColumnIndex("DISCUSS_ID")));
                addDiscussReplyModel.setTeacherId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                addDiscussReplyModel.setIsAnonymous(cursor.getInt(cursor.getColumnIndex("IS_ANONYMOUS")));

                //获取文件
                List<FileDataModel> fileList = getFileModels(replyId, db);
                addDiscussReplyModel.setFileList(fileList);
            }
            cursor.close();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }

        return addDiscussReplyModel;
    }

    /**
     * 判断本地是否存在数据
     *
     * @return
     */
    public boolean isSearchLocal(String key) {
        // True as soon as any SearchRecord row has exactly this text. It is false when none match
        // or when the query throws.
        boolean isLocal = false;
        try {
            db = mProxy.getSqliteDataBase();
            Cursor cursor = db.rawQuery("SELECT * FROM SearchRecord WHERE SEARCH=?", new String[]{key});
            while (cursor.moveToNext()) {
                isLocal = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return isLocal;
    }


    /**
     * 保存搜索记录，已存在则更新
     *
     * @param searchRecordModel
     */
    public void addSearch(SearchRecordModel searchRecordModel) {
        if (searchRecordModel == null) return;

        String time = searchRecordModel.getData();
        String search = searchRecordModel.getSearch();
        // Both the search text and the time are required. If either is empty, nothing is stored.
        if (TextUtils.isEmpty(search) || TextUtils.isEmpty(time)) return;

        int searchType = searchRecordModel.getSearchType();
        // The existence check opens and closes the database on its own, so the update or insert
        // below runs in a second, separate session.
        if (isSearchLocal(search)) {
            try {
                db = mProxy.getSqliteDataBase();
                ContentValues cv = new ContentValues();
                cv.put("TIME", time);
                cv.put("SEARCH_TYPE", searchType);
                // Every row with this text gets the new time and search type. A repeated search
                // therefore moves to the type given last.
                db.update("SearchRecord", cv, "SEARCH=?", new String[]{search});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mProxy.closeSqliteDatabase();
            }
        } else {
            try {
                db = mProxy.getSqliteDataBase();
                ContentValues cv = new ContentValues();
                cv.put("SEARCH", search);
                cv.put("TIME", time);
                cv.put("SEARCH_TYPE", searchType);
                // A new search is stored with its text, time and type.
                db.insert("SearchRecord", null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mProxy.closeSqliteDatabase();
            }
        }
    }


    /**
     * 获取搜索
     *
     * @param searchType
     * @return
     */
    public ArrayList<String> getSearch(int searchType) {
        // Returns the search texts recorded for one type, in descending TIME order as SQLite
        // compares the stored values. The list is empty when nothing matches or the query fails.
        ArrayList<String> searchList = new ArrayList<>();
        try {
            db = mProxy.getSqliteDataBase();
            // The type is bound as a string. For example, 3 becomes "3".
            Cursor cursor = db.rawQuery("SELECT * FROM SearchRecord WHERE SEARCH_TYPE=? ORDER BY TIME DESC", new String[]{searchType + ""});
            while (cursor.moveToNext()) {
                searchList.add(cursor.getString(cursor.getColumnIndex("SEARCH")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return searchList;
    }

    /**
     * 删除一个
     *
     * @param searchValue
     */
    public void delSearch(String searchValue) {
        if (TextUtils.isEmpty(searchValue)) return;

        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Removes every row with exactly this text, whatever its search type.
            db.delete("SearchRecord", "SEARCH=?", new String[]{searchValue});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 删除全部
     */
    public void delSearch() {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // A null where clause deletes every row in SearchRecord.
            db.delete("SearchRecord", null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 保存主题的数据
     *
     * @param addThemeModel
     */
    public void addThemeModel(AddThemeModel addThemeModel) {
        // A null theme writes nothing. The theme's files and its row share one transaction.
        if (addThemeModel == null) return;

        try {
            ContentValues cv = new ContentValues();
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();

            //构建gson
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson gson = builder.create();

            cv.put("THEME_NAME", addThemeModel.getThemeName());
            cv.put("THEME_ID", addThemeModel.getThemeId());
            cv.put("ADDER_ID", addThemeModel.getAdderId());
            cv.put("THEME_CONTENT", addThemeModel.getThemeContent());
            cv.put("SCHOOL_ID", addThemeModel.getSchoolId());
            cv.put("IS_UPDATE", addThemeModel.getIsUpdate());
            cv.put("IS_PUBLISH", addThemeModel.getIsPublish());

            // Only a non-empty grade level list is stored as JSON. Otherwise USE_TO_GRADE_LEVELS
            // stays unset and reads back as null.
            if (addThemeModel.getUseToGradeLevels() != null && addThemeModel.getUseToGradeLevels().size() > 0) {
                cv.put("USE_TO_GRADE_LEVELS", gson.toJson(addThemeModel.getUseToGradeLevels()));
            }

            //文件数据存储到数据库
            List<FileDataModel> fileDataModels = addThemeModel.getFileList();
            if (fileDataModels != null && fileDataModels.size() > 0) {
                addUploadFileModel(fileDataModels, db);
            }

            // The theme row is inserted after its files, inside the same transaction.
            db.insert("AddThemeModel", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取主题
     *
     * @param themeId
     * @return
     */
    public AddThemeModel getAddThemeModel(String themeId) {
        // An empty id returns null. Otherwise a theme object is returned, empty when no row
        // matches.
        if (TextUtils.isEmpty(themeId)) return null;
        AddThemeModel addThemeModel = null;

        try {
            addThemeModel = new AddThemeModel();
            db = mProxy.getSqliteDataBase();
            //构建gson
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(String.class, new StringNullAdapter());
            Gson gson = builder.create();

            Cursor cursor = db.rawQuery("select * from AddThemeModel where THEME_ID=?", new String[]{themeId});
            while (cursor.moveToNext()) {
                addThemeModel.setThemeId(cursor.getString(cursor.getColumnIndex("THEME_ID")));
                addThemeModel.setThemeName(cursor.getString(cursor.getColumnIndex("THEME_NAME")));
                addThemeModel.setThemeContent(cursor.getString(cursor.getColumnIndex("THEME_CONTENT")));
                addThemeModel.setIsPublish(cursor.getInt(cursor.getColumnIndex("IS_PUBLISH")));
                addThemeModel.setAdderId(cursor.getString(cursor.getColumnIndex("ADDER_ID")));
                addThemeModel.setSchoolId(cursor.getString(cursor.getColumnIndex("SCHOOL_ID")));
                addThemeModel.setIsUpdate(cursor.getInt(cursor.getColumnIndex("IS_UPDATE")));

                // A null column gives a null list. Malformed JSON is caught below, and the partly
                // filled theme is returned.
                List<String> useToGradeLevels = gson.fromJson(cursor.getString(cursor.getColumnIndex("USE_TO_GRADE_LEVELS")), new TypeToken<ArrayList<String>>() {
                }.getType());
                addThemeModel.setUseToGradeLevels(useToGradeLevels);

                //获取文件
                List<FileDataModel> fileList = getFileModels(themeId, db);
                addThemeModel.setFileList(fileList);
            }
            cursor.close();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }

        return addThemeModel;
    }

    /**
     * 删除添加的主题
     *
     * @param themeId
     */
    public void delAddThemeModel(String themeId) {
        if (TextUtils.isEmpty(themeId)) return;
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // The theme row and the files whose objectid equals themeId are deleted in one
            // transaction.
            db.delete("AddThemeModel", "THEME_ID=?", new String[]{themeId});

            //删除关联的文件
            db.delete("uploadfileinfo", "objectid=?", new String[]{themeId});

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }
}
