/*
 * Caches the education section list and each section's article list in local SQLite tables, and
 * reads them back into model lists. Each write first deletes the rows it replaces and then inserts
 * the new ones in one transaction, so a failure before commit leaves the old rows in place. Reads
 * map cursor columns onto new model objects and return an empty list if anything throws. Every
 * method takes the database from the shared proxy and calls closeSqliteDatabase in a finally
 * block, so no handle is held between calls.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.DicModel;
import melvelor.teacher.model.NewsListModel;

import java.util.ArrayList;

/**
 * 功能：实现 教育栏目/文章列表 的 sqlite 处理类
 */
public class EducationSqliteDal {
    /**
     * Source of the database handle; obtained once per instance from the context.
     */
    private SQLiteDataProxy mProxy;
    /**
     * Reassigned at the start of every method, so it only refers to the handle from the most
     * recent call.
     */
    public SQLiteDatabase db;

    public EducationSqliteDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * EducationTitle
     *
     * @param objs
     */
    public void addEducationTitleList(ArrayList<DicModel> objs) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
            // A null where clause removes every row, so after commit the table holds exactly the
            // given list; an empty list leaves the table empty. A null list throws in the loop,
            // skipping setTransactionSuccessful, so the delete is rolled back.
            db.delete("EducationTitle", null, null);
            for (DicModel obj : objs) {
                ContentValues cv = new ContentValues();
                cv.put("Id", obj.getId());
                cv.put("DisplayName", obj.getDisplayName());
                cv.put("Tag", obj.getTag());
                db.insert("EducationTitle", null, cv);
            }
            // Only reached if no statement threw; endTransaction then commits the delete and
            // inserts together, otherwise it rolls all of them back. SQLiteDatabase.insert reports
            // a failed row by returning -1 rather than throwing, so such a row is dropped without
            // undoing the rest.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the handle goes back to the proxy either way.
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * EducationTitle
     *
     * @return
     */
    public ArrayList<DicModel> getEducationTitleList() {
        ArrayList<DicModel> arrayList = new ArrayList<DicModel>();
        try {
            db = mProxy.getSqliteDataBase();
            // Square brackets are SQLite identifier quoting; rows come back in table order, with
            // no sorting.
            String sql = "select c.[Id],c.[DisplayName],c.[Tag] from EducationTitle c;";
            Cursor c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                DicModel entity = new DicModel();
                entity.setId(c.getString(c.getColumnIndex("Id")));
                entity.setDisplayName(c.getString(c.getColumnIndex("DisplayName")));
                entity.setTag(c.getString(c.getColumnIndex("Tag")));
                arrayList.add(entity);
            }
            c.close();
        } catch (Exception e) {
            // Any failure discards rows already read and yields a fresh empty list, so callers
            // cannot tell an error from an empty table.
            return new ArrayList<DicModel>();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return arrayList;
    }

    /**
     * EducationNews
     *
     * @param objs
     * @param titleId
     */
    public void addEducationArticle(ArrayList<NewsListModel> objs, String titleId) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            try {
            String[] str = new String[]{titleId};
            // Only this section's rows are removed; saving articles for one titleId leaves other
            // sections' cached articles untouched.
            db.delete("EducationNews", "TitleId=?", str);
            for (NewsListModel obj : objs) {
                ContentValues cv = new ContentValues();
                // The section key comes from the parameter, not the model, and is what
                // getEducationAticle filters on.
                cv.put("TitleId", titleId);
                cv.put("NewsId", obj.getNewsId());
                cv.put("Title", obj.getTitle());
                cv.put("Summary", obj.getSummary());
                cv.put("Banner", obj.getBanner());
                cv.put("CoverImg", obj.getCoverImg());
                cv.put("NewsStyle", obj.getNewsStyle());
                cv.put("CommentNum", obj.getCommentNum());
                cv.put("NewsUrl", obj.getNewsUrl());
                cv.put("ActiveDate", obj.getActiveDate());
                cv.put("viewNum", obj.getViewNum());
                db.insert("EducationNews", null, cv);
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
     * EducationNews
     *
     * @param titleId
     * @return
     */
    public ArrayList<NewsListModel> getEducationAticle(String titleId) {
        ArrayList<NewsListModel> arrayList = new ArrayList<NewsListModel>();
        try {
            db = mProxy.getSqliteDataBase();
            String sql = "select c.[NewsId],c.[Title],c.[Summary],c.[Banner],c.[CoverImg],c.[NewsStyle],c.[CommentNum],c.[NewsUrl],c.[ActiveDate],c.[viewNum] from EducationNews c where TitleId=?";
            String[] str = new String[]{titleId};
            Cursor c = db.rawQuery(sql, str);
            try {
            while (c.moveToNext()) {
                NewsListModel entity = new NewsListModel();
                entity.setNewsId(c.getString(c.getColumnIndex("NewsId")));
                entity.setTitle(c.getString((c.getColumnIndex("Title"))));
                entity.setSummary(c.getString((c.getColumnIndex("Summary"))));
                entity.setBanner(c.getString((c.getColumnIndex("Banner"))));
                entity.setCoverImg(c.getString((c.getColumnIndex("CoverImg"))));
                entity.setNewsStyle(c.getInt((c.getColumnIndex("NewsStyle"))));
                entity.setCommentNum(c.getInt((c.getColumnIndex("CommentNum"))));
                entity.setNewsUrl(c.getString((c.getColumnIndex("NewsUrl"))));
                entity.setActiveDate(c.getString((c.getColumnIndex("ActiveDate"))));
                // viewNum is read as text and parsed, e.g. "12" becomes 12; a null or non-numeric
                // value throws NumberFormatException, and the catch below turns the whole result
                // into an empty list.
                entity.setViewNum(Integer.parseInt(c.getString(c.getColumnIndex("viewNum"))));
                arrayList.add(entity);
            }
            } finally {
                // Closes the cursor even when mapping a row throws, before the outer catch runs.
                c.close();
            }
        } catch (Exception e) {
            return new ArrayList<NewsListModel>();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return arrayList;
    }


}
