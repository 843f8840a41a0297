/*
 * Stores and reads local draft copies of dynamic albums, class-album moods (in add and update
 * variants) and search history in SQLite, through a shared SQLiteDataProxy. Each public method
 * fetches the database from the proxy into the db field, does its work, and releases it through
 * the proxy in a finally block, so no handle is kept across calls. Parent rows carry a key (ID or
 * MOOD_ID) that their child photo and video rows repeat in DYNAMIC_ALBUM_ID or MOOD_ID. Saving
 * writes the children first and then the parent, loading reads the parent and then the children by
 * that key, and deleting removes both. Exceptions are printed and swallowed, so callers get null,
 * an empty result or no effect instead of an error.
 */
package melvelor.teacher.album.mvp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eldevio.common.model.SearchRecordModel;
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.album.mvp.model.AddDAPhotoModel;
import melvelor.teacher.album.mvp.model.AddDynamicAlbumModel;
import melvelor.teacher.album.mvp.model.CAAddMoodModel;
import melvelor.teacher.album.mvp.model.CAAddMoodPhotoModel;
import melvelor.teacher.album.mvp.model.CAAddMoodVideoModel;
import melvelor.teacher.album.mvp.model.CAUpdateMoodModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumSqlLiteDal {

    /**
     * Holds whichever database the most recent public call fetched. It is reassigned on every call
     * and is not reset to null in the finally blocks, so it is only meaningful inside a method's
     * try block.
     */
    public SQLiteDatabase db = null;
    private SQLiteDataProxy mProxy;

    public AlbumSqlLiteDal(Context context) {
        // The proxy gets the application context rather than the context passed in, so it is
        // handed a context that is not tied to the calling screen.
        mProxy = SQLiteDataProxy.getmProxy(context.getApplicationContext());
    }

    /**
     * 按物理主键添加数据
     *
     * @param model
     */
    public void editDynamicAlbumModel(AddDynamicAlbumModel model) {
        // A null model is a silent no-op, and the database is not opened.
        if (model == null) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            ContentValues contentValues = new ContentValues();//要插入数据库的临时存储空间
            contentValues.put("ID", model.getId());
            contentValues.put("TITLE", model.getTitle());
            contentValues.put("TEMPLATE_ID", model.getTemplateId());
            contentValues.put("CLASS_ID", model.getClassId());
            contentValues.put("TEACHER_ID", model.getTeacherId());
            contentValues.put("ALBUM_INFO", model.getAlbumInfo());
            contentValues.put("IS_UPDATE", model.getIsUpdate());
            // Photos are inserted before the album row, on the same handle. Each photo row is
            // linked by the album's ID, not by any field of the photo itself.
            List<AddDAPhotoModel> photoModel = model.getPhotoList();
            if (photoModel != null && photoModel.size() > 0) {
                //添加动态相册中的图片
                addDAPhotoModel(model.getId(), photoModel, db);
            }
            // SQLiteDatabase.insert returns -1 on a constraint failure instead of throwing, so a
            // failed album insert does not reach the catch block. Photo rows already written
            // remain either way, because no transaction wraps these inserts.
            db.insert("AddDynamicAlbumModel", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Writes one AddDAPhotoModel row per list element, tagging each with the album id passed in.
     * The caller owns db and releases it, so this helper neither opens nor closes anything.
     */
    private void addDAPhotoModel(String id, @NonNull List<AddDAPhotoModel> photoModel, SQLiteDatabase db) {
        for (AddDAPhotoModel model : photoModel) {
            ContentValues contentValues = new ContentValues();//要插入数据库的临时存储空间
            contentValues.put("ID", model.getId());
            contentValues.put("DYNAMIC_ALBUM_ID", id);
            contentValues.put("PHOTO_PATH", model.getPhotoPath());
            contentValues.put("THUMBNAIL", model.getThumbnail());
            contentValues.put("ORDER_NUM", model.getOrderNum());
            db.insert("AddDAPhotoModel", null, contentValues);
        }
    }

    /**
     * 根据id从数据库查找
     *
     * @param id
     * @return
     */
    public AddDynamicAlbumModel getAddDynamicAlbumModel(String id) {
        // A null or empty id returns null without opening the database.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        AddDynamicAlbumModel dynamicAlbumModel = null;
        try {
            db = mProxy.getSqliteDataBase();
            final Cursor cursor = db.rawQuery("select * from  AddDynamicAlbumModel where ID=?", new String[]{id});
            // The model is created before any row is read. An id with no matching row therefore
            // still yields a non-null model whose fields keep their defaults. If several rows
            // share the ID, the values of the last row read win.
            dynamicAlbumModel = new AddDynamicAlbumModel();
            while (cursor.moveToNext()) {
                dynamicAlbumModel.setId(cursor.getString(cursor.getColumnIndex("ID")));
                dynamicAlbumModel.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
                dynamicAlbumModel.setTemplateId(cursor.getString(cursor.getColumnIndex("TEMPLATE_ID")));
                dynamicAlbumModel.setClassId(cursor.getString(cursor.getColumnIndex("CLASS_ID")));
                dynamicAlbumModel.setTeacherId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                dynamicAlbumModel.setAlbumInfo(cursor.getString(cursor.getColumnIndex("ALBUM_INFO")));
                dynamicAlbumModel.setIsUpdate(cursor.getInt(cursor.getColumnIndex("IS_UPDATE")));
            }
            cursor.close();
            // The photo query runs after the album cursor is closed but before finally releases
            // the database, so both reads use the same handle.
            List<AddDAPhotoModel> photoModel = getDAPhotoModel(id, db);
            dynamicAlbumModel.setPhotoList(photoModel);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception returns null. This tells a failure apart from a missing album, which
            // comes back as an empty model.
            return null;
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return dynamicAlbumModel;
    }

    /**
     * Loads the photo rows whose DYNAMIC_ALBUM_ID equals the album id, in whatever order SQLite
     * returns them. ORDER_NUM is copied into each model but not used for sorting, and
     * DYNAMIC_ALBUM_ID is not copied back. An empty id returns an empty list without querying.
     */
    private List<AddDAPhotoModel> getDAPhotoModel(String id, SQLiteDatabase db) {
        List<AddDAPhotoModel> photoModels = new ArrayList<>();
        if (TextUtils.isEmpty(id)) {
            return photoModels;
        }
        final Cursor cursor = db.rawQuery("select * from  AddDAPhotoModel where DYNAMIC_ALBUM_ID=?", new String[]{id});
        while (cursor.moveToNext()) {
            AddDAPhotoModel model = new AddDAPhotoModel();
            model.setId(cursor.getString(cursor.getColumnIndex("ID")));
            model.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM")));
            model.setThumbnail(cursor.getString(cursor.getColumnIndex("THUMBNAIL")));
            model.setPhotoPath(cursor.getString(cursor.getColumnIndex("PHOTO_PATH")));
            photoModels.add(model);
        }
        cursor.close();
        return photoModels;
    }

    /**
     * 根据id从数据库中删除
     *
     * @param id
     */
    public void delDynamicAlbumModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            // The album row is deleted before its photos, on the same handle and without a
            // transaction. An exception after this line therefore leaves the photo rows in place.
            db.delete("AddDynamicAlbumModel", "ID=?", new String[]{id});
            db.delete("AddDAPhotoModel", "DYNAMIC_ALBUM_ID=?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Saves a mood draft the same way editDynamicAlbumModel saves an album. Photo and video rows
     * keyed by the mood's MOOD_ID go in first, then the mood row goes into CAAddMoodModel. Null or
     * empty media lists are skipped.
     */
    public void editCAAddMoodModel(CAAddMoodModel model) {
        if (model == null) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            ContentValues contentValues = new ContentValues();//要插入数据库的临时存储空间
            contentValues.put("MOOD_ID", model.getMoodId());
            contentValues.put("CONTENT", model.getContent());
            contentValues.put("ALBUM_ID", model.getAlbumId());
            contentValues.put("ACTIVITY_ID", model.getActivityId());
            contentValues.put("ACTIVITY_NAME", model.getActivityName());
            contentValues.put("ACTIVITY_TIME", model.getActivityTime());
            contentValues.put("TEACHER_ID", model.getTeacherId());
            contentValues.put("CLASS_ID", model.getClassId());
            contentValues.put("IS_SHARE_TO_PARENT", model.getIsShareToParent());
            List<CAAddMoodPhotoModel> photo = model.getPhotoList();
            if (photo != null && photo.size() > 0) {
                saveCAAddMoodPhotoModel(photo, db, model.getMoodId());
            }
            List<CAAddMoodVideoModel> video = model.getVideoList();
            if (video != null && video.size() > 0) {
                saveCAAddMoodVideoModel(video, db, model.getMoodId());
            }
            db.insert("CAAddMoodModel", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Uses the same column mapping as editCAAddMoodModel, but the parent row goes into
     * CAUpdateMoodModel. Its photo and video rows go into the same CAAddModelPhotoModel and
     * CAAddModelVideoModel tables that add-mood drafts use, told apart only by MOOD_ID.
     */
    public void editCAUpdateMoodModel(CAUpdateMoodModel model) {
        if (model == null) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            ContentValues contentValues = new ContentValues();//要插入数据库的临时存储空间
            contentValues.put("MOOD_ID", model.getMoodId());
            contentValues.put("CONTENT", model.getContent());
            contentValues.put("ALBUM_ID", model.getAlbumId());
            contentValues.put("ACTIVITY_ID", model.getActivityId());
            contentValues.put("ACTIVITY_NAME", model.getActivityName());
            contentValues.put("ACTIVITY_TIME", model.getActivityTime());
            contentValues.put("TEACHER_ID", model.getTeacherId());
            contentValues.put("CLASS_ID", model.getClassId());
            contentValues.put("IS_SHARE_TO_PARENT", model.getIsShareToParent());
            List<CAAddMoodPhotoModel> photo = model.getPhotoList();
            if (photo != null && photo.size() > 0) {
                saveCAAddMoodPhotoModel(photo, db, model.getMoodId());
            }
            List<CAAddMoodVideoModel> video = model.getVideoList();
            if (video != null && video.size() > 0) {
                saveCAAddMoodVideoModel(video, db, model.getMoodId());
            }
            db.insert("CAUpdateMoodModel", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Copies each photo's fields into CAAddModelPhotoModel under the parent's moodId. It runs on
     * the caller's open database, and each element becomes one row.
     */
    private void saveCAAddMoodPhotoModel(List<CAAddMoodPhotoModel> models, SQLiteDatabase db, String moodId) {
        for (CAAddMoodPhotoModel model : models) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("PHOTO_ID", model.getPhotoId());
            contentValues.put("MOOD_ID", moodId);
            contentValues.put("PHOTO_NAME", model.getPhotoName());
            contentValues.put("PHOTO_PATH", model.getPhotoPath());
            contentValues.put("ORDER_NUM", model.getOrderNum());
            contentValues.put("WIDTH", model.getWidth());
            contentValues.put("HEIGHT", model.getHeight());
            contentValues.put("STATUS", model.getStatus());
            db.insert("CAAddModelPhotoModel", null, contentValues);
        }
    }

    /**
     * Same pattern as the photo helper, writing each video into CAAddModelVideoModel under the
     * parent's moodId.
     */
    private void saveCAAddMoodVideoModel(List<CAAddMoodVideoModel> models, SQLiteDatabase db, String moodId) {
        for (CAAddMoodVideoModel model : models) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("VIDEO_ID", model.getVideoId());
            contentValues.put("MOOD_ID", moodId);
            contentValues.put("VIDEO_NAME", model.getVideoName());
            contentValues.put("VIDEO_PATH", model.getVideoPath());
            contentValues.put("ORDER_NUM", model.getOrderNum());
            contentValues.put("WIDTH", model.getWidth());
            contentValues.put("HEIGHT", model.getHeight());
            contentValues.put("STATUS", model.getStatus());
            db.insert("CAAddModelVideoModel", null, contentValues);
        }
    }

    /**
     * Removes the add-mood row and every photo and video row with this MOOD_ID.
     */
    public void delCAAddMoodModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            db.delete("CAAddMoodModel", "MOOD_ID=?", new String[]{id});
            db.delete("CAAddModelPhotoModel", "MOOD_ID=?", new String[]{id});
            db.delete("CAAddModelVideoModel", "MOOD_ID=?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Removes the update-mood row plus the photo and video rows with this MOOD_ID from the shared
     * child tables. An add-mood draft with the same MOOD_ID therefore loses its media as well.
     */
    public void delCAUpdateMoodModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            db.delete("CAUpdateMoodModel", "MOOD_ID=?", new String[]{id});
            db.delete("CAAddModelPhotoModel", "MOOD_ID=?", new String[]{id});
            db.delete("CAAddModelVideoModel", "MOOD_ID=?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Same contract as getAddDynamicAlbumModel. An empty id gives null, no matching row gives a
     * non-null model with default fields and empty media lists, and an exception gives null.
     */
    public CAAddMoodModel getCAAddMoodModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        CAAddMoodModel model = null;
        try {
            db = mProxy.getSqliteDataBase();
            final Cursor cursor = db.rawQuery("select * from  CAAddMoodModel where MOOD_ID=?", new String[]{id});
            model = new CAAddMoodModel();
            while (cursor.moveToNext()) {
                model.setMoodId(cursor.getString(cursor.getColumnIndex("MOOD_ID")));
                model.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                model.setActivityId(cursor.getString(cursor.getColumnIndex("ACTIVITY_ID")));
                model.setActivityName(cursor.getString(cursor.getColumnIndex("ACTIVITY_NAME")));
                model.setActivityTime(cursor.getString(cursor.getColumnIndex("ACTIVITY_TIME")));
                model.setAlbumId(cursor.getString(cursor.getColumnIndex("ALBUM_ID")));
                model.setTeacherId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                model.setClassId(cursor.getString(cursor.getColumnIndex("CLASS_ID")));
                model.setIsShareToParent(cursor.getInt(cursor.getColumnIndex("IS_SHARE_TO_PARENT")));
            }
            cursor.close();
            // Both media queries reuse the handle opened above, after the mood cursor has been
            // closed.
            List<CAAddMoodPhotoModel> photo = getCAAddMoodPhotoModel(id, db);
            List<CAAddMoodVideoModel> video = getCAAddMoodVideoModel(id, db);
            model.setPhotoList(photo);
            model.setVideoList(video);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return model;
    }

    /**
     * Mirrors getCAAddMoodModel against CAUpdateMoodModel, reading media from the shared child
     * tables by MOOD_ID.
     */
    public CAUpdateMoodModel getCAUpdateMoodModel(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        CAUpdateMoodModel model = null;
        try {
            db = mProxy.getSqliteDataBase();
            final Cursor cursor = db.rawQuery("select * from  CAUpdateMoodModel where MOOD_ID=?", new String[]{id});
            model = new CAUpdateMoodModel();
            while (cursor.moveToNext()) {
                model.setMoodId(cursor.getString(cursor.getColumnIndex("MOOD_ID")));
                model.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                model.setActivityId(cursor.getString(cursor.getColumnIndex("ACTIVITY_ID")));
                model.setActivityName(cursor.getString(cursor.getColumnIndex("ACTIVITY_NAME")));
                model.setActivityTime(cursor.getString(cursor.getColumnIndex("ACTIVITY_TIME")));
                model.setAlbumId(cursor.getString(cursor.getColumnIndex("ALBUM_ID")));
                model.setTeacherId(cursor.getString(cursor.getColumnIndex("TEACHER_ID")));
                model.setClassId(cursor.getString(cursor.getColumnIndex("CLASS_ID")));
                model.setIsShareToParent(cursor.getInt(cursor.getColumnIndex("IS_SHARE_TO_PARENT")));
            }
            cursor.close();
            List<CAAddMoodPhotoModel> photo = getCAAddMoodPhotoModel(id, db);
            List<CAAddMoodVideoModel> video = getCAAddMoodVideoModel(id, db);
            model.setPhotoList(photo);
            model.setVideoList(video);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return model;
    }

    /**
     * Builds one video model per row with this MOOD_ID, in SQLite's return order rather than by
     * ORDER_NUM. MOOD_ID is not copied into the models.
     */
    private List<CAAddMoodVideoModel> getCAAddMoodVideoModel(String id, SQLiteDatabase db) {
        List<CAAddMoodVideoModel> videoModels = new ArrayList<>();
        if (TextUtils.isEmpty(id)) {
            return videoModels;
        }
        final Cursor cursor = db.rawQuery("select * from  CAAddModelVideoModel where MOOD_ID=?", new String[]{id});
        while (cursor.moveToNext()) {
            CAAddMoodVideoModel model = new CAAddMoodVideoModel();
            model.setVideoId(cursor.getString(cursor.getColumnIndex("VIDEO_ID")));
            model.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM")));
            model.setVideoName(cursor.getString(cursor.getColumnIndex("VIDEO_NAME")));
            model.setVideoPath(cursor.getString(cursor.getColumnIndex("VIDEO_PATH")));
            model.setHeight(cursor.getInt(cursor.getColumnIndex("HEIGHT")));
            model.setWidth(cursor.getInt(cursor.getColumnIndex("WIDTH")));
            model.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
            videoModels.add(model);
        }
        cursor.close();
        return videoModels;
    }

    /**
     * Builds one photo model per row with this MOOD_ID, in SQLite's return order. An empty id
     * returns an empty list without querying.
     */
    private List<CAAddMoodPhotoModel> getCAAddMoodPhotoModel(String id, SQLiteDatabase db) {
        List<CAAddMoodPhotoModel> photoModels = new ArrayList<>();
        if (TextUtils.isEmpty(id)) {
            return photoModels;
        }
        final Cursor cursor = db.rawQuery("select * from  CAAddModelPhotoModel where MOOD_ID=?", new String[]{id});
        while (cursor.moveToNext()) {
            CAAddMoodPhotoModel model = new CAAddMoodPhotoModel();
            model.setPhotoId(cursor.getString(cursor.getColumnIndex("PHOTO_ID")));
            model.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM")));
            model.setPhotoName(cursor.getString(cursor.getColumnIndex("PHOTO_NAME")));
            model.setPhotoPath(cursor.getString(cursor.getColumnIndex("PHOTO_PATH")));
            model.setHeight(cursor.getInt(cursor.getColumnIndex("HEIGHT")));
            model.setWidth(cursor.getInt(cursor.getColumnIndex("WIDTH")));
            model.setStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
            photoModels.add(model);
        }
        cursor.close();
        return photoModels;
    }

    /**
     * 添加或者更新搜索记录
     * @param model
     */
    public void addSearch(SearchRecordModel model) {
        if(model == null){
            return;
        }
        // The model's getData value is stored as TIME. Both it and the search text must be
        // non-empty, or nothing is written.
        String time = model.getData();
        String search = model.getSearch();
        if(TextUtils.isEmpty(search)||TextUtils.isEmpty(time)){
            return;
        }
        int searchType = model.getSearchType();
        // isSearchLocal opens and releases the database on its own before either branch opens it
        // again, so the check and the write are separate steps. If the check throws, it reports
        // false and the insert branch runs.
        if(isSearchLocal(search)){
            try {
                db = mProxy.getSqliteDataBase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("TIME",time);
                contentValues.put("SEARCH_TYPE",searchType);
                // The update matches every row with this text, so all of them receive the new TIME
                // and SEARCH_TYPE.
                db.update("SearchRecord",contentValues,"SEARCH=?",new String[]{search});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mProxy.closeSqliteDatabase();
            }
        }else {
            try {
                db = mProxy.getSqliteDataBase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("SEARCH",search);
                contentValues.put("TIME",time);
                contentValues.put("SEARCH_TYPE",searchType);
                // A new text gets its own row with all three columns. Repeat calls with the same
                // text take the update branch above instead of adding duplicates.
                db.insert("SearchRecord",null,contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mProxy.closeSqliteDatabase();
            }
        }
    }

    /**
     * 判断查找的内容是否存在本地
     * @param search
     * @return
     */
    public  boolean isSearchLocal(String search){
        boolean isexist = false;
        try {
            db = mProxy.getSqliteDataBase();
            // Any matching row sets the flag. An exception returns false, which is the same answer
            // as "not found".
            final Cursor cursor = db.rawQuery("SELECT * FROM SearchRecord WHERE SEARCH=?",new String[]{search});
            while (cursor.moveToNext()){
                isexist = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return isexist;
    }


    /**
     * 根据时间降序来获取本地搜索内容
     * @param searchType
     * @return
     */
    public ArrayList<String> getSearch(int searchType){
        ArrayList<String> searchs = new ArrayList<>();
        try {
            db = mProxy.getSqliteDataBase();
            // The int is bound as its decimal string, for example 2 becomes "2". Rows come back in
            // descending TIME order as SQLite compares the stored values.
            final Cursor cursor = db.rawQuery("SELECT * FROM SearchRecord WHERE SEARCH_TYPE=? ORDER BY TIME DESC",new String[]{searchType+""});
            while (cursor.moveToNext()){
                String search = cursor.getString(cursor.getColumnIndex("SEARCH"));
                searchs.add(search);
            }
            cursor.close();
        } catch (Exception e) {
            // An exception mid-read returns whatever strings were collected before it, not an
            // empty list.
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return searchs;
    }


    /**
     * 根据内容删除本地搜索记录
     * @param search
     */
    public void delSearch(String search){
        // An empty text is a no-op here, whereas the no-argument delSearch clears the whole table.
        if(TextUtils.isEmpty(search)){
            return;
        }
        try {
            db = mProxy.getSqliteDataBase();
            db.delete("SearchRecord","SEARCH=?",new String[]{search});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }


    /**
     * 删除本地所有搜索内容
     */
    public void delSearch(){
        try {
            db = mProxy.getSqliteDataBase();
            // A null where clause deletes every row in SearchRecord, regardless of SEARCH_TYPE.
            db.delete("SearchRecord",null,null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }
}
