/*
 * Caches the home screen's data in local SQLite tables: the article list, and the feed of
 * dynamics. Each dynamic is stored with its photos, videos, food tags, link, praise names, tags
 * and appraised-student photos, and dynamics of dynamicType 0 or 1 also store a notice payload
 * with its attachments. Each data method gets a handle from the shared SQLiteDataProxy into the db
 * field, does its work, and hands the handle back to the proxy in a finally block. Writes run in
 * one transaction that commits only when no step threw. The private helpers addDynamicDataModel
 * and getDynamicDataModel use that same db field, so they run only inside addHomeDynamic and
 * getHomeDynamic. Exceptions are printed rather than rethrown, so callers get a partial or empty
 * list, or no signal at all.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.DicModel;
import melvelor.teacher.model.DynamicDataModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.LinkModel;
import melvelor.teacher.model.NewsListModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 首页本地数据库操作类
 */

public class HomeSqliteDal {

    /**
     * The one shared instance, built on the first call to getHomeSqliteDal. It keeps the proxy
     * obtained from that first Context, so the Context passed on later calls has no effect.
     */
    private static HomeSqliteDal mHomeSqliteDal;
    /**
     * Source of database handles. Each data method takes a handle from it at the start and gives
     * it back through closeSqliteDatabase in its finally block.
     */
    private SQLiteDataProxy mProxy;
    /**
     * The handle shared by all methods and reassigned at the start of each one. The private
     * helpers read and write through it, so they work only while a public method holds it open.
     * Because it is an instance field on a singleton, every caller uses the same field.
     */
    public SQLiteDatabase db;
    /**
     * Turns the notice good list into a JSON string when saving, and parses that string back into
     * a list when reading.
     */
    private Gson gson;

    /**
     * Private, so instances come only from getHomeSqliteDal.
     */
    private HomeSqliteDal(Context context)
    {
        mProxy = SQLiteDataProxy.getmProxy(context);// 初始化连接数据库的代理类
        gson = new Gson();
    }

    /**
     * Returns the shared instance and builds it on the first call with the given Context. Once the
     * instance exists, the argument is not used.
     */
    public static HomeSqliteDal getHomeSqliteDal(Context context)
    {
        if(mHomeSqliteDal == null)
        {
            synchronized (HomeSqliteDal.class)
            {
                mHomeSqliteDal = new HomeSqliteDal(context);
            }
        }
        return mHomeSqliteDal;
    }

    /**
     * 添加一条或多条article数据
     */
    public void addAtricleModelMore(ArrayList<NewsListModel> list)
    {
        // Replaces the whole cached article list. In one transaction every HomeArticleInfo row is
        // deleted, then one row is inserted per model. An empty list therefore just clears the
        // table. If anything throws, including a null list in the for loop, success is never
        // marked and the previous rows stay as they were.
        try{
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Deleting before inserting means the table holds only the latest list, so repeated
            // saves do not pile up rows.
            db.delete("HomeArticleInfo",null,null);
            ContentValues values;
            for (NewsListModel model:list) {
                values = new ContentValues();
                values.put("articleId",model.getNewsId());
                // The author column receives the news URL. getAticleModelMore reads it back into
                // newsUrl under the same column name, so both methods must change together.
                values.put("author",model.getNewsUrl());
                values.put("banner",model.getBanner());
                values.put("summary",model.getSummary());
                // The thumbnail column holds the comment count as text: a count of 12 is stored as
                // "12". getAticleModelMore parses it back to an int.
                values.put("thumbnail",model.getCommentNum()+"");
                values.put("title",model.getTitle());

                db.insert("HomeArticleInfo", null, values);
            }
            // Marking success here is what lets endTransaction commit. If any earlier step threw,
            // this line is skipped and the delete and the inserts are all undone.
            db.setTransactionSuccessful();
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            // The transaction is ended (rolled back when an insert or delete threw) and the
            // database closed whether or not the inserts succeeded.
            db.endTransaction();
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取本地articleModel数据
     */
    public ArrayList<NewsListModel> getAticleModelMore()
    {
        // Rebuilds the article list from HomeArticleInfo in the order the query returns rows,
        // since there is no ORDER BY. Each column maps back to the field it was saved from. If
        // something throws, the models read so far are returned, so an empty list can mean either
        // an empty cache or a failure.
        NewsListModel model ;
        ArrayList<NewsListModel> list = new ArrayList<>();
        try{
            db = mProxy.getSqliteDataBase();
            StringBuilder sqlSB = new StringBuilder();
            sqlSB.append("select ");
            sqlSB.append(" a.[articleId] ");
            sqlSB.append(" , a.[author] ");
            sqlSB.append(" , a.[banner]");
            sqlSB.append(",a.[summary]");
            sqlSB.append(" ,a.[thumbnail]");
            // The square brackets quote the column names in SQLite syntax. The alias a only
            // qualifies those names.
            sqlSB.append(" ,a.[title] from HomeArticleInfo a");
            Cursor cursor = db.rawQuery(sqlSB.toString(),null);
            while (cursor.moveToNext())
            {
                model = new NewsListModel();
                model.setNewsId(cursor.getString(cursor.getColumnIndex("articleId")));
                model.setNewsUrl(cursor.getString(cursor.getColumnIndex("author")));
                model.setBanner(cursor.getString(cursor.getColumnIndex("banner")));
                model.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                // Turns the text count back into a number: "12" becomes 12. A null or non-numeric
                // value makes parseInt throw, which ends the loop, and the method returns only the
                // models gathered before that row.
                model.setCommentNum(Integer.parseInt(cursor.getString(cursor.getColumnIndex("thumbnail"))));
                model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                list.add(model);
            }
            cursor.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            // The handle goes back to the proxy even when the query failed.
            mProxy.closeSqliteDatabase();
        }

        return list;
    }

    /**
     * Saves one feed page for the given type, replacing that type's cached dynamics in a single
     * transaction. Each dynamic becomes a HomeDynamic row tagged with the type. Its child lists go
     * to separate tables keyed by the dynamic id, and its notice payload goes through
     * addDynamicDataModel. Nothing is committed unless every write for every dynamic succeeds.
     */
    public void addHomeDynamic(ArrayList<DynamicModel> list, int type)
    {
        try
        {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Only rows of this type are removed: saving type 2 deletes the rows tagged "2" and
            // leaves the type 0 and type 1 rows in place.
            db.delete("HomeDynamic", "type=?", new String[]{type+""});
            // The notice and accessory tables are cleared in full only when type 0 is saved. For
            // any other type the earlier notice rows stay, and addDynamicDataModel adds new ones
            // alongside them.
            if(type == 0)
            {
                db.delete("NoticeDynamicModel", null, null);
                db.delete("AccessoryDynamicModel", null, null);
            }
            // A child table's rows for a dynamic are deleted and rewritten only when the incoming
            // list for that child is non-empty. A dynamic that arrives with no photos keeps
            // whatever ClassPhotos rows were already stored under its id.
            for(DynamicModel m : list)
            {
                ContentValues values = new ContentValues();
                values.put("id", m.getDynamicId());
                values.put("addDate", m.getAddDate());
                values.put("commentNum", m.getCommentNum());
                values.put("content", m.getContent());
                values.put("dynamicTitle", m.getDynamicTitle());
                values.put("dynamicType", m.getDynamicType());
                values.put("isComment", m.getIsAllowComment());
                values.put("isManage", m.getIsManage());
                values.put("isPraise", m.getIsPraise());
                values.put("praiseCount", m.getPraiseCount());
                values.put("senderId", m.getSenderId());
                values.put("senderName", m.getSenderName());
                values.put("senderPhoto", m.getSenderPhoto());
                values.put("activityId", m.getActivityId());
                values.put("appraiseStudentNum", m.getAppraiseStudentNum());
                values.put("note", m.getNote());
                values.put("isShareToParent", m.getIsShareToParent());
                values.put("type", type);

                if(m.getImageList() != null && m.getImageList().size() > 0)
                {
                    // The old photos for this dynamic id are removed before the new ones are
                    // written, so saving the same dynamic twice does not duplicate its photos.
                    db.delete("ClassPhotos", "dynamicId=?", new String[]{m.getDynamicId()});
                    for(PhotoModel pm : m.getImageList())
                    {
                        ContentValues valuesImg = new ContentValues();
                        valuesImg.put("id", pm.getId());
                        valuesImg.put("dynamicId", m.getDynamicId());
                        valuesImg.put("description", pm.getDes());
                        valuesImg.put("isManage", pm.getIsManage());
                        valuesImg.put("photoName", pm.getPhotoName());
                        valuesImg.put("photoPath", pm.getPhotoPath());
                        valuesImg.put("thumbnail", pm.getThumbnail());
                        valuesImg.put("photoWidth", pm.getPhotoWidth());
                        valuesImg.put("photoHeight", pm.getPhotoHeight());
                        db.insert("ClassPhotos", null, valuesImg);
                    }
                }

                if(m.getVideoList() != null && m.getVideoList().size() > 0)
                {
                    // Videos follow the same replace-then-insert rule as photos, keyed by the
                    // dynamic id.
                    db.delete("ClassVideos", "dynamicId=?", new String[]{m.getDynamicId()});
                    for(DynamicVideoModel vod : m.getVideoList())
                    {
                        ContentValues valuesVod = new ContentValues();
                        valuesVod.put("id", vod.getId());
                        valuesVod.put("dynamicId", m.getDynamicId());
                        valuesVod.put("description", vod.getDes());
                        valuesVod.put("isManage", vod.getIsManage());
                        valuesVod.put("videoName", vod.getVideoName());
                        valuesVod.put("mp4Url", vod.getMp4Url());
                        valuesVod.put("thumbnail", vod.getThumbnail());
                        valuesVod.put("photoWidth", vod.getPhotoWidth());
                        valuesVod.put("photoHeight", vod.getPhotoHeight());
                        db.insert("ClassVideos", null, valuesVod);
                    }
                }

                if(m.getFoodList() != null && m.getFoodList().size() > 0)
                {
                    // Each food entry stores the DicModel tag in the foodTag column, and
                    // getHomeDynamic reads it back into the tag field.
                    db.delete("FoodInfo", "dynamicId=?", new String[]{m.getDynamicId()});
                    for(DicModel dic : m.getFoodList())
                    {
                        ContentValues vs = new ContentValues();
                        vs.put("id", dic.getId());
                        vs.put("dynamicId", m.getDynamicId());
                        vs.put("displayName", dic.getDisplayName());
                        vs.put("foodTag", dic.getTag());
                        db.insert("FoodInfo", null, vs);
                    }
                }

                // Each save writes at most one link row per dynamic, after removing any earlier
                // one. A dynamic with a null link keeps its old link row.
                if(m.getLink() != null)
                {
                    LinkModel lm = m.getLink();
                    db.delete("LinkModel", "dynamicId=?", new String[]{m.getDynamicId()});
                    ContentValues vsLink = new ContentValues();
                    vsLink.put("dynamicId", m.getDynamicId());
                    vsLink.put("linkTitle", lm.getLinkTitle());
                    vsLink.put("linkLogo", lm.getLinkLogo());
                    vsLink.put("linkUrl", lm.getLinkUrl());
                    db.insert("LinkModel", null, vsLink);
                }

                if(m.getPraiseUserNameList() != null && m.getPraiseUserNameList().size() > 0)
                {
                    // Each praise user name becomes its own row in PraiseUserNameList, keyed by
                    // the dynamic id.
                    db.delete("PraiseUserNameList", "dynamicId=?", new String[]{m.getDynamicId()});
                    for(String dic : m.getPraiseUserNameList())
                    {
                        ContentValues vs = new ContentValues();
                        vs.put("dynamicId", m.getDynamicId());
                        vs.put("praiseUserName", dic);
                        db.insert("PraiseUserNameList", null, vs);
                    }
                }

                if(m.getTagList() != null && m.getTagList().size() > 0)
                {
                    // TagList keys its rows by a GroupId column that holds the dynamic id, and
                    // stores each tag string in Tag. getHomeDynamic and this delete both use that
                    // layout.
                    db.delete("TagList", "GroupId=?", new String[]{m.getDynamicId()});
                    for(String tag : m.getTagList())
                    {
                        ContentValues vs = new ContentValues();
                        vs.put("GroupId", m.getDynamicId());
                        vs.put("Tag", tag);
                        db.insert("TagList", null, vs);
                    }
                }

                if(m.getAppraiseStudentPhotoList() != null && m.getAppraiseStudentPhotoList().size() > 0)
                {
                    // The appraised-student photo strings reuse the TagList layout: GroupId holds
                    // the dynamic id and Tag holds each photo string.
                    db.delete("AppraiseStudentPhotoList", "GroupId=?", new String[]{m.getDynamicId()});
                    for(String tag : m.getAppraiseStudentPhotoList())
                    {
                        ContentValues vs = new ContentValues();
                        vs.put("GroupId", m.getDynamicId());
                        vs.put("Tag", tag);
                        db.insert("AppraiseStudentPhotoList", null, vs);
                    }
                }

                // Runs before this dynamic's HomeDynamic insert but inside the same transaction. A
                // failure while writing the notice or its attachments therefore rolls back this
                // row and everything else saved for the list.
                addDynamicDataModel(m);
                // The parent row is inserted last, after all its child rows, using the values
                // filled in at the top of the loop.
                db.insert("HomeDynamic", null, values);
            }
            // Reached only when every dynamic and all of its child rows were written without an
            // exception.
            db.setTransactionSuccessful();
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            // The transaction is ended (rolled back when a write threw) and the database closed
            // whether or not the save succeeded.
            db.endTransaction();
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Stores the notice payload of a dynamic whose dynamicType is 0 or 1: the payload goes into
     * NoticeDynamicModel and its attachments into AccessoryDynamicModel. It uses the handle and
     * transaction opened by addHomeDynamic, so it cannot run on its own. A dynamic of any other
     * type, or one with a null payload, writes nothing.
     */
    private void addDynamicDataModel(DynamicModel dynamicModel) {
        if (dynamicModel.getDynamicType() == 0 || dynamicModel.getDynamicType() == 1) {
            // The payload is taken from the dynamic as a DynamicDataModel. When it is null,
            // nothing below runs.
            DynamicDataModel dynamicDataModel = dynamicModel.getData(DynamicDataModel.class);
            if (dynamicDataModel != null) {
                ContentValues values = new ContentValues();
                values.put("DYNAMIC_ID", dynamicModel.getDynamicId());
                values.put("NOTICE_ID", dynamicDataModel.getNoticeId());
                values.put("SENDER_ID", dynamicDataModel.getSenderId());
                values.put("SENDER_NAME", dynamicDataModel.getSenderName());
                values.put("SENDER_PHOTO", dynamicDataModel.getSenderPhoto());
                values.put("TITLE", dynamicDataModel.getTitle());
                values.put("CONTENT", dynamicDataModel.getContent());
                values.put("SHOW_TIME", dynamicDataModel.getShowTime());
                values.put("REMARK", dynamicDataModel.getRemark());
                values.put("GOOD_NUM", dynamicDataModel.getGoodNum());
                values.put("COMMENT_NUM", dynamicDataModel.getCommentNum());
                values.put("ADD_DATE", dynamicDataModel.getAddDate());
                values.put("IS_ALLOW_COMMENT", dynamicDataModel.getIsAllowComment());
                values.put("IS_GOOD", dynamicDataModel.getIsGood());
                values.put("VIEW_COUNT", dynamicDataModel.getViewCount());
                values.put("IS_MANAGE", dynamicDataModel.getIsManage());
                // The good list is stored as a JSON array string, for example ["a","b"], and only
                // when it is non-empty. A null or empty list leaves GOOD_LIST unset, and
                // getDynamicDataModel then skips parsing it.
                if (dynamicDataModel.getGoodList() != null && dynamicDataModel.getGoodList().size() > 0) {
                    values.put("GOOD_LIST", gson.toJson(dynamicDataModel.getGoodList()));
                }
                // FILE_DYNAMIC_TYPE: 0 文件, 1 链接, 2 语音, 3 图片/视频
                if (dynamicDataModel.getFileList() != null && dynamicDataModel.getFileList().size() > 0) {
                    // One ContentValues object is reused across the loop. Every key is put again
                    // for each file, so each insert carries only that file's values.
                    ContentValues fileContentValues = new ContentValues();
                    for (AccessoryFileModel fileModel : dynamicDataModel.getFileList()) {
                        // Attachment rows take their DYNAMIC_ID from each file model, not from the
                        // dynamic. getDynamicDataModel and delDynamic look these rows up by the
                        // notice id.
                        fileContentValues.put("DYNAMIC_ID", fileModel.getDynamicId());
                        fileContentValues.put("ID", fileModel.getId());
                        fileContentValues.put("FILE_DYNAMIC_TYPE", 0);
                        fileContentValues.put("FILE_HEIGHT", fileModel.getFileHeight());
                        fileContentValues.put("FILE_WIDTH", fileModel.getFileWidth());
                        fileContentValues.put("FILE_NAME", fileModel.getFileName());
                        fileContentValues.put("FILE_PATH", fileModel.getFilePath());
                        fileContentValues.put("THUMBNAIL", fileModel.getThumbnail());
                        fileContentValues.put("FILE_TYPE", fileModel.getFileType());
                        fileContentValues.put("FILE_SIZE", fileModel.getFileSize());
                        fileContentValues.put("ORDER_NUM", fileModel.getOrderNum());
                        fileContentValues.put("FILE_SECOND", fileModel.getFileSecond());
                        db.insert("AccessoryDynamicModel", null, fileContentValues);
                    }
                }
                if (dynamicDataModel.getLinkList() != null && dynamicDataModel.getLinkList().size() > 0) {
                    // Same row layout as the file loop above. Only the FILE_DYNAMIC_TYPE value
                    // differs, so all four kinds share one table.
                    ContentValues linkContentValues = new ContentValues();
                    for (AccessoryFileModel fileModel : dynamicDataModel.getLinkList()) {
                        linkContentValues.put("DYNAMIC_ID", fileModel.getDynamicId());
                        linkContentValues.put("FILE_DYNAMIC_TYPE", 1);
                        linkContentValues.put("ID", fileModel.getId());
                        linkContentValues.put("FILE_HEIGHT", fileModel.getFileHeight());
                        linkContentValues.put("FILE_WIDTH", fileModel.getFileWidth());
                        linkContentValues.put("FILE_NAME", fileModel.getFileName());
                        linkContentValues.put("FILE_PATH", fileModel.getFilePath());
                        linkContentValues.put("THUMBNAIL", fileModel.getThumbnail());
                        linkContentValues.put("FILE_TYPE", fileModel.getFileType());
                        linkContentValues.put("FILE_SIZE", fileModel.getFileSize());
                        linkContentValues.put("ORDER_NUM", fileModel.getOrderNum());
                        linkContentValues.put("FILE_SECOND", fileModel.getFileSecond());
                        db.insert("AccessoryDynamicModel", null, linkContentValues);
                    }
                }
                if (dynamicDataModel.getVoiceList() != null && dynamicDataModel.getVoiceList().size() > 0) {
                    // FILE_SECOND is copied for every kind of attachment, not just voice, and
                    // getDynamicDataModel reads it back for all four lists.
                    ContentValues voiceContentValues = new ContentValues();
                    for (AccessoryFileModel fileModel : dynamicDataModel.getVoiceList()) {
                        voiceContentValues.put("DYNAMIC_ID", fileModel.getDynamicId());
                        voiceContentValues.put("FILE_DYNAMIC_TYPE", 2);
                        voiceContentValues.put("ID", fileModel.getId());
                        voiceContentValues.put("FILE_HEIGHT", fileModel.getFileHeight());
                        voiceContentValues.put("FILE_WIDTH", fileModel.getFileWidth());
                        voiceContentValues.put("FILE_NAME", fileModel.getFileName());
                        voiceContentValues.put("FILE_PATH", fileModel.getFilePath());
                        voiceContentValues.put("THUMBNAIL", fileModel.getThumbnail());
                        voiceContentValues.put("FILE_TYPE", fileModel.getFileType());
                        voiceContentValues.put("FILE_SIZE", fileModel.getFileSize());
                        voiceContentValues.put("ORDER_NUM", fileModel.getOrderNum());
                        voiceContentValues.put("FILE_SECOND", fileModel.getFileSecond());
                        db.insert("AccessoryDynamicModel", null, voiceContentValues);
                    }
                }
                if (dynamicDataModel.getPhotoVideoList() != null && dynamicDataModel.getPhotoVideoList().size() > 0) {
                    // Photo and video attachments together form the fourth group in the shared
                    // table.
                    ContentValues photoVideoContentValues = new ContentValues();
                    for (AccessoryFileModel fileModel : dynamicDataModel.getPhotoVideoList()) {
                        photoVideoContentValues.put("DYNAMIC_ID", fileModel.getDynamicId());
                        photoVideoContentValues.put("FILE_DYNAMIC_TYPE", 3);
                        photoVideoContentValues.put("ID", fileModel.getId());
                        photoVideoContentValues.put("FILE_HEIGHT", fileModel.getFileHeight());
                        photoVideoContentValues.put("FILE_WIDTH", fileModel.getFileWidth());
                        photoVideoContentValues.put("FILE_NAME", fileModel.getFileName());
                        photoVideoContentValues.put("FILE_PATH", fileModel.getFilePath());
                        photoVideoContentValues.put("THUMBNAIL", fileModel.getThumbnail());
                        photoVideoContentValues.put("FILE_TYPE", fileModel.getFileType());
                        photoVideoContentValues.put("FILE_SIZE", fileModel.getFileSize());
                        photoVideoContentValues.put("ORDER_NUM", fileModel.getOrderNum());
                        photoVideoContentValues.put("FILE_SECOND", fileModel.getFileSecond());
                        db.insert("AccessoryDynamicModel", null, photoVideoContentValues);
                    }
                }

                // The notice row is written after its attachments. Its DYNAMIC_ID holds the
                // dynamic's id, which is how getDynamicDataModel and delDynamic find it from a
                // HomeDynamic row.
                db.insert("NoticeDynamicModel", null, values);
            }
        }
    }

    /**
     * Rebuilds the cached feed for one type. Each HomeDynamic row of that type becomes a
     * DynamicModel, seven child tables are queried by its id, and the notice payload is attached
     * through getDynamicDataModel. With 3 stored dynamics this runs up to 1 + 3 × 12 = 37 queries:
     * per dynamic, 7 child queries, 1 notice query and up to 4 attachment queries. If something
     * throws, the dynamics built so far are returned.
     */
    public ArrayList<DynamicModel> getHomeDynamic(int type)
    {
        // These cursors are declared once and reassigned for each dynamic. Each one is closed at
        // the end of its iteration.
        Cursor res = null;
        Cursor resFood = null;
        Cursor resImg = null;
        Cursor resVod = null;
        Cursor resLink = null;
        Cursor resPraise = null;
        Cursor resTag = null;
        Cursor resApPt = null;
        DynamicModel m;
        DynamicVideoModel vod;
        PhotoModel img;
        DicModel dic;
        LinkModel lk;
        ArrayList<DynamicVideoModel> videoModels;
        ArrayList<PhotoModel> imgModels;
        ArrayList<DicModel> dicModels;
        ArrayList<DynamicModel> list = new ArrayList<>();
        try
        {
            db = mProxy.getSqliteDataBase();
            // Returns only the rows that addHomeDynamic saved with the same type, in whatever
            // order SQLite yields them.
            String sql = "select * from HomeDynamic b where b.[type]=?";
            res = db.rawQuery(sql, new String[]{type+""});
            while (res.moveToNext())
            {
                // Fresh lists for every row, so no two dynamics share a child list.
                imgModels = new ArrayList<>();
                videoModels = new ArrayList<>();
                dicModels = new ArrayList<>();

                m = new DynamicModel();

                m.setDynamicId(res.getString(res.getColumnIndex("id")));
                m.setAddDate(res.getString(res.getColumnIndex("addDate")));
                m.setCommentNum(res.getInt(res.getColumnIndex("commentNum")));
                m.setContent(res.getString(res.getColumnIndex("content")));
                m.setDynamicTitle(res.getString(res.getColumnIndex("dynamicTitle")));
                m.setDynamicType(res.getInt(res.getColumnIndex("dynamicType")));
                m.setIsAllowComment(res.getInt(res.getColumnIndex("isComment")));
                m.setIsManage(res.getInt(res.getColumnIndex("isManage")));
                m.setIsPraise(res.getInt(res.getColumnIndex("isPraise")));
                m.setPraiseCount(res.getInt(res.getColumnIndex("praiseCount")));
                m.setSenderId(res.getString(res.getColumnIndex("senderId")));
                m.setSenderName(res.getString(res.getColumnIndex("senderName")));
                m.setSenderPhoto(res.getString(res.getColumnIndex("senderPhoto")));
                m.setActivityId(res.getString(res.getColumnIndex("activityId")));
                m.setAppraiseStudentNum(res.getInt(res.getColumnIndex("appraiseStudentNum")));
                m.setNote(res.getString(res.getColumnIndex("note")));
                m.setIsShareToParent(res.getInt(res.getColumnIndex("isShareToParent")));
                // Child rows are matched on the dynamic id just read from HomeDynamic, which is
                // the key addHomeDynamic wrote them under.
                resFood = db.rawQuery("select f.[id] , f.[displayName] , f.[dynamicId] , f.[foodTag] from FoodInfo f where f.dynamicId=?", new String[]{m.getDynamicId()});
                while (resFood.moveToNext())
                {
                    dic = new DicModel();
                    dic.setId(resFood.getString(resFood.getColumnIndex("id")));
                    dic.setDisplayName(resFood.getString(resFood.getColumnIndex("displayName")));
                    dic.setTag(resFood.getString(resFood.getColumnIndex("foodTag")));
                    dicModels.add(dic);
                }

                resImg = db.rawQuery("select p.[id], p.[AlbumId], p.[dynamicId],p.[addDate], p.[description] , p.[isFavorite] , p.[isManage] , p.[photoName] , p.[photoPath] , p.[thumbnail],p.[photoWidth],p.[photoHeight]  from ClassPhotos p where p.dynamicId=?", new String[]{m.getDynamicId()});
                while (resImg.moveToNext())//班级相册图片信息
                {
                    img = new PhotoModel();
                    img.setId(resImg.getString(resImg.getColumnIndex("id")));
                    img.setDes(resImg.getString(resImg.getColumnIndex("description")));
                    img.setIsManage(resImg.getInt(resImg.getColumnIndex("isManage")));
                    img.setPhotoName(resImg.getString(resImg.getColumnIndex("photoName")));
                    img.setPhotoPath(resImg.getString(resImg.getColumnIndex("photoPath")));
                    img.setThumbnail(resImg.getString(resImg.getColumnIndex("thumbnail")));
                    // Widths and heights are read back as floats with getFloat.
                    img.setPhotoHeight(resImg.getFloat(resImg.getColumnIndex("photoHeight")));
                    img.setPhotoWidth(resImg.getFloat(resImg.getColumnIndex("photoWidth")));
                    imgModels.add(img);
                }

                resVod = db.rawQuery("select v.[id] , v.[AlbumId] , v.[dynamicId] , v.[addDate] , v.[description] , v.[isFavorite] , v.[isManage] , v.[mp4Url] , v.[thumbnail] , v.[videoName],v.[photoWidth],v.[photoHeight]  from ClassVideos v where v.dynamicId=?", new String[]{m.getDynamicId()});
                while (resVod.moveToNext())//班级视频
                {
                    vod = new DynamicVideoModel();
                    vod.setId(resVod.getString(resVod.getColumnIndex("id")));
                    vod.setDes(resVod.getString(resVod.getColumnIndex("description")));
                    vod.setIsManage(resVod.getInt(resVod.getColumnIndex("isManage")));
                    vod.setVideoName(resVod.getString(resVod.getColumnIndex("videoName")));
                    vod.setMp4Url(resVod.getString(resVod.getColumnIndex("mp4Url")));
                    vod.setThumbnail(resVod.getString(resVod.getColumnIndex("thumbnail")));
                    vod.setPhotoHeight(resVod.getFloat(resVod.getColumnIndex("photoHeight")));
                    vod.setPhotoWidth(resVod.getFloat(resVod.getColumnIndex("photoWidth")));
                    videoModels.add(vod);
                }

                // If several link rows exist for one id, each one overwrites the last, so the
                // final row returned wins. With no rows, the link is never set.
                resLink = db.rawQuery("select * from LinkModel l where l.dynamicId=?",new String[]{m.getDynamicId()});//链接信息
                while (resLink.moveToNext()){
                    lk = new LinkModel();
                    lk.setLinkTitle(resLink.getString(resLink.getColumnIndex("linkTitle")));
                    lk.setLinkLogo(resLink.getString(resLink.getColumnIndex("linkLogo")));
                    lk.setLinkUrl(resLink.getString(resLink.getColumnIndex("linkUrl")));
                    m.setLink(lk);
                }

                // 点赞信息列表
                resPraise = db.rawQuery("select * from PraiseUserNameList l where l.dynamicId=?",new String[]{m.getDynamicId()});
                ArrayList<String> listPraise = new ArrayList<>();
                while (resPraise.moveToNext())
                {
                    listPraise.add(resPraise.getString(resPraise.getColumnIndex("praiseUserName")));
                }

                // 标签
                resTag = db.rawQuery("select * from TagList l where l.GroupId=?",new String[]{m.getDynamicId()});
                // Tags are read from the Tag column of the rows whose GroupId equals the dynamic
                // id.
                ArrayList<String> listTag = new ArrayList<>();
                while (resTag.moveToNext())
                {
                    listTag.add(resTag.getString(resTag.getColumnIndex("Tag")));
                }

                // 被评孩子头像
                resApPt = db.rawQuery("select * from AppraiseStudentPhotoList l where l.GroupId=?",new String[]{m.getDynamicId()});
                // The appraised-student photo strings come from the Tag column, in the same layout
                // as TagList.
                ArrayList<String> listApPts = new ArrayList<>();
                while (resApPt.moveToNext())
                {
                    listApPts.add(resApPt.getString(resApPt.getColumnIndex("Tag")));
                }

                // These fields receive the lists built above, which are empty rather than null
                // when no rows matched.
                m.setTagList(listTag);
                m.setAppraiseStudentPhotoList(listApPts);
                m.setVideoList(videoModels);
                m.setImageList(imgModels);
                m.setFoodList(dicModels);
                m.setPraiseUserNameList(listPraise);
                // The model is added to the list before its payload is attached. The setData call
                // at the end of the iteration still reaches it, because the list holds the same
                // object.
                list.add(m);
                resFood.close();
                resImg.close();
                resVod.close();
                resLink.close();
                resPraise.close();
                resApPt.close();
                resTag.close();
                // Runs after this row's child cursors are closed but while res and the handle are
                // still open, since getDynamicDataModel queries through the db field. A null
                // result means no notice row exists for this id.
                m.setData(getDynamicDataModel(m));
            }
            res.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            // The handle is given back only when one was obtained and it is still open.
            if(db != null && db.isOpen())
            {
                mProxy.closeSqliteDatabase();
            }
        }
        return list;
    }

    /**
     * Loads the notice payload that addDynamicDataModel saved for one dynamic. It then splits the
     * attachments back into file, link, voice and photo/video lists using FILE_DYNAMIC_TYPE. It
     * uses the db field without opening or closing it, so it must run inside getHomeDynamic. It
     * returns null when no NoticeDynamicModel row matches.
     */
    private DynamicDataModel getDynamicDataModel(DynamicModel dynamicModel) {
        DynamicDataModel dynamicDataModel = null;
        String sql = "select * from NoticeDynamicModel where DYNAMIC_ID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{dynamicModel.getDynamicId()});
        // If more than one notice row matches, each builds a fresh model, and the last one is the
        // one kept.
        while (cursor.moveToNext()) {
            dynamicDataModel = new DynamicDataModel();
            dynamicDataModel.setNoticeId(cursor.getString(cursor.getColumnIndex("NOTICE_ID")));
            dynamicDataModel.setSenderId(cursor.getString(cursor.getColumnIndex("SENDER_ID")));
            dynamicDataModel.setSenderName(cursor.getString(cursor.getColumnIndex("SENDER_NAME")));
            dynamicDataModel.setSenderPhoto(cursor.getString(cursor.getColumnIndex("SENDER_PHOTO")));
            dynamicDataModel.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
            dynamicDataModel.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
            dynamicDataModel.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
            dynamicDataModel.setAddDate(cursor.getString(cursor.getColumnIndex("ADD_DATE")));
            dynamicDataModel.setShowTime(cursor.getString(cursor.getColumnIndex("SHOW_TIME")));
            dynamicDataModel.setGoodNum(cursor.getInt(cursor.getColumnIndex("GOOD_NUM")));
            dynamicDataModel.setCommentNum(cursor.getInt(cursor.getColumnIndex("COMMENT_NUM")));
            dynamicDataModel.setIsAllowComment(cursor.getInt(cursor.getColumnIndex("IS_ALLOW_COMMENT")));
            dynamicDataModel.setIsGood(cursor.getInt(cursor.getColumnIndex("IS_GOOD")));
            dynamicDataModel.setViewCount(cursor.getInt(cursor.getColumnIndex("VIEW_COUNT")));
            dynamicDataModel.setIsManage(cursor.getInt(cursor.getColumnIndex("IS_MANAGE")));
            // A malformed GOOD_LIST loses only the good list. The JSON error is caught here and
            // the rest of the payload is still returned. Well-formed text such as ["a"] parses to
            // a list with one element, a.
            try {
                String goodList = cursor.getString(cursor.getColumnIndex("GOOD_LIST"));
                // Null or empty text skips parsing, and the good list keeps whatever value a new
                // model starts with.
                if (!TextUtils.isEmpty(goodList)) {
                    ArrayList<String> list = gson.fromJson(goodList, new TypeToken<ArrayList<String>>(){}.getType());
                    dynamicDataModel.setGoodList(list);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        // Attachments are looked up only when a notice row was found. Otherwise the method returns
        // null right away.
        if (dynamicDataModel != null) {
            sql = "select * from AccessoryDynamicModel where DYNAMIC_ID=? and FILE_DYNAMIC_TYPE=?";
            // Attachments are matched on the notice id, and "0" selects plain files. The four
            // queries differ only in this type value and the list they fill.
            cursor = db.rawQuery(sql, new String[]{dynamicDataModel.getNoticeId(), "0"});
            List<AccessoryFileModel> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AccessoryFileModel fileModel = new AccessoryFileModel();
                fileModel.setDynamicId(cursor.getString(cursor.getColumnIndex("DYNAMIC_ID")));
                fileModel.setId(cursor.getString(cursor.getColumnIndex("ID")));
                fileModel.setFileName(cursor.getString(cursor.getColumnIndex("FILE_NAME")));
                fileModel.setThumbnail(cursor.getString(cursor.getColumnIndex("THUMBNAIL")));
                fileModel.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
                fileModel.setFileType(cursor.getInt(cursor.getColumnIndex("FILE_TYPE")));
                fileModel.setFileSize(cursor.getInt(cursor.getColumnIndex("FILE_SIZE")));
                fileModel.setFileSecond(cursor.getInt(cursor.getColumnIndex("FILE_SECOND")));
                fileModel.setFileWidth(cursor.getInt(cursor.getColumnIndex("FILE_WIDTH")));
                fileModel.setFileHeight(cursor.getInt(cursor.getColumnIndex("FILE_HEIGHT")));
                fileModel.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM")));
                list.add(fileModel);
            }
            // The file list is set even when no rows matched, so the payload gets an empty list
            // rather than keeping its old value.
            dynamicDataModel.setFileList(list);
            cursor.close();


            sql = "select * from AccessoryDynamicModel where DYNAMIC_ID=? and FILE_DYNAMIC_TYPE=?";
            // "1" selects the link attachments, which fill the link list.
            cursor = db.rawQuery(sql, new String[]{dynamicDataModel.getNoticeId(), "1"});
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AccessoryFileModel fileModel = new AccessoryFileModel();
                fileModel.setDynamicId(cursor.getString(cursor.getColumnIndex("DYNAMIC_ID")));
                fileModel.setId(cursor.getString(cursor.getColumnIndex("ID")));
                fileModel.setFileName(cursor.getString(cursor.getColumnIndex("FILE_NAME")));
                fileModel.setThumbnail(cursor.getString(cursor.getColumnIndex("THUMBNAIL")));
                fileModel.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
                fileModel.setFileType(cursor.getInt(cursor.getColumnIndex("FILE_TYPE")));
                fileModel.setFileSize(cursor.getInt(cursor.getColumnIndex("FILE_SIZE")));
                fileModel.setFileSecond(cursor.getInt(cursor.getColumnIndex("FILE_SECOND")));
                fileModel.setFileWidth(cursor.getInt(cursor.getColumnIndex("FILE_WIDTH")));
                fileModel.setFileHeight(cursor.getInt(cursor.getColumnIndex("FILE_HEIGHT")));
                fileModel.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM")));
                list.add(fileModel);
            }
            dynamicDataModel.setLinkList(list);
            cursor.close();

            sql = "select * from AccessoryDynamicModel where DYNAMIC_ID=? and FILE_DYNAMIC_TYPE=?";
            // "2" selects the voice attachments, which fill the voice list.
            cursor = db.rawQuery(sql, new String[]{dynamicDataModel.getNoticeId(), "2"});
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AccessoryFileModel fileModel = new AccessoryFileModel();
                fileModel.setDynamicId(cursor.getString(cursor.getColumnIndex("DYNAMIC_ID")));
                fileModel.setId(cursor.getString(cursor.getColumnIndex("ID")));
                fileModel.setFileName(cursor.getString(cursor.getColumnIndex("FILE_NAME")));
                fileModel.setThumbnail(cursor.getString(cursor.getColumnIndex("THUMBNAIL")));
                fileModel.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
                fileModel.setFileType(cursor.getInt(cursor.getColumnIndex("FILE_TYPE")));
                fileModel.setFileSize(cursor.getInt(cursor.getColumnIndex("FILE_SIZE")));
                fileModel.setFileSecond(cursor.getInt(cursor.getColumnIndex("FILE_SECOND")));
                fileModel.setFileWidth(cursor.getInt(cursor.getColumnIndex("FILE_WIDTH")));
                fileModel.setFileHeight(cursor.getInt(cursor.getColumnIndex("FILE_HEIGHT")));
                fileModel.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM")));
                list.add(fileModel);
            }
            dynamicDataModel.setVoiceList(list);
            cursor.close();

            sql = "select * from AccessoryDynamicModel where DYNAMIC_ID=? and FILE_DYNAMIC_TYPE=?";
            // "3" selects the photo and video attachments, which fill the photo/video list.
            cursor = db.rawQuery(sql, new String[]{dynamicDataModel.getNoticeId(), "3"});
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AccessoryFileModel fileModel = new AccessoryFileModel();
                fileModel.setDynamicId(cursor.getString(cursor.getColumnIndex("DYNAMIC_ID")));
                fileModel.setId(cursor.getString(cursor.getColumnIndex("ID")));
                fileModel.setFileName(cursor.getString(cursor.getColumnIndex("FILE_NAME")));
                fileModel.setThumbnail(cursor.getString(cursor.getColumnIndex("THUMBNAIL")));
                fileModel.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
                fileModel.setFileType(cursor.getInt(cursor.getColumnIndex("FILE_TYPE")));
                fileModel.setFileSize(cursor.getInt(cursor.getColumnIndex("FILE_SIZE")));
                fileModel.setFileSecond(cursor.getInt(cursor.getColumnIndex("FILE_SECOND")));
                fileModel.setFileWidth(cursor.getInt(cursor.getColumnIndex("FILE_WIDTH")));
                fileModel.setFileHeight(cursor.getInt(cursor.getColumnIndex("FILE_HEIGHT")));
                fileModel.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM")));
                list.add(fileModel);
            }
            dynamicDataModel.setPhotoVideoList(list);
            cursor.close();
        }
        // Null when the dynamic had no notice row. getHomeDynamic stores that null as the
        // dynamic's data.
        return dynamicDataModel;
    }

    /**
     * 删除某条动态
     */
    public void delDynamic(String dynamicId)
    {
        try
        {
            // Deletes the dynamic's HomeDynamic row and its rows in ClassPhotos, ClassVideos,
            // AccessoryDynamicModel and NoticeDynamicModel, all in one transaction. Rows for this
            // id in FoodInfo, LinkModel, PraiseUserNameList, TagList and AppraiseStudentPhotoList
            // are not deleted here.
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            db.delete("HomeDynamic", "id=?", new String[]{dynamicId});
            db.delete("ClassPhotos", "dynamicId=?", new String[]{dynamicId});
            db.delete("ClassVideos", "dynamicId=?", new String[]{dynamicId});
            db.delete("ClassVideos", "dynamicId=?", new String[]{dynamicId});
            db.delete("ClassVideos", "dynamicId=?", new String[]{dynamicId});
            // The attachments must be deleted before the notice row, because they are found
            // through the notice ids stored in NoticeDynamicModel for this dynamic. Deleting the
            // notice first would leave the subquery with nothing to match.
            db.execSQL("delete from AccessoryDynamicModel where DYNAMIC_ID in (" +
                    "select NOTICE_ID from NoticeDynamicModel " +
                    "where DYNAMIC_ID=?)", new Object[]{dynamicId});
            db.delete("NoticeDynamicModel", "DYNAMIC_ID=?", new String[]{dynamicId});
            db.setTransactionSuccessful();
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            // Rolls back if any delete threw, and the handle goes back to the proxy either way.
            db.endTransaction();
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 删除某条动态下的某个图片/视频
     * @param fileId 图片/视频文件id
     */
    public void delDynamicFile(String dynamicId, String fileId)
    {
        try
        {
            // Removes one photo or video of a dynamic. The same file id is tried against both
            // tables, so one call covers either kind.
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Matching on both the dynamic id and the file id leaves alone any row with the same
            // file id under another dynamic.
            db.delete("ClassPhotos", "dynamicId=? AND id=?", new String[]{dynamicId,fileId});
            db.delete("ClassVideos", "dynamicId=? AND id=?", new String[]{dynamicId,fileId});
            db.setTransactionSuccessful();
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            // Commits both deletes together, or undoes both if one threw, and then gives the
            // handle back.
            db.endTransaction();
            mProxy.closeSqliteDatabase();
        }
    }
}
