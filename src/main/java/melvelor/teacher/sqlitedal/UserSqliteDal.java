/*
 * Stores the logged-in teacher's profile in the UserInfo table and reads or updates the photo
 * field. Rows are written with the login account name, which is the key used to look the photo up,
 * while updates match on userId. Inserts never remove older rows, so one account can end up with
 * several rows. Each method releases the proxy's handle in finally.
 */
package melvelor.teacher.sqlitedal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.model.TeacherLoginModel;

/**
 * 功能：实现 用户信息 的数据操作
 */
public class UserSqliteDal {
    /**
     * Proxy that supplies and releases the database handle for each call.
     */
    private SQLiteDataProxy mProxy;
    public SQLiteDatabase db;

    public UserSqliteDal(Context context) {
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * 添加用户登录信息
     *
     * @param userLoginModel
     */
    public void addUserInfo(TeacherLoginModel userLoginModel, String usersName) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("userId", userLoginModel.getTeacherId());
            cv.put("userName", userLoginModel.getTeacherName());
            cv.put("userPhone", userLoginModel.getPhone());
            cv.put("userPhoto", userLoginModel.getTeacherPhoto());
            // The account comes from the caller, not the model, and is the value getUserPhoto
            // filters on.
            cv.put("userAccount", usersName);
            // Plain insert with no prior delete, so repeated logins with the same account add more
            // rows.
            db.insert("UserInfo", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * 获取登陆人信息 ---userPhoto
     *
     * @param usersName
     * @return
     */
    public String getUserPhoto(String usersName) {
        // Stays empty when no row matches, when the stored photo is null, or when the query fails.
        String userPhoto = "";
        TeacherLoginModel entity = new TeacherLoginModel();
        try {
            db = mProxy.getSqliteDataBase();
            StringBuilder sql = new StringBuilder();
            sql.append("select a.[userId],a.[userName],a.[userPhone],a.[userPhoto],a.[userAccount],a.[userPwd] from UserInfo a ");
            sql.append(" where a.[userAccount]=?");
            Cursor c = db.rawQuery(sql.toString(), new String[]{usersName});
            // The same entity is overwritten for each matching row, so when an account has several
            // rows the last one the cursor visits wins.
            while (c.moveToNext()) {
                entity.setTeacherId(c.getString(c.getColumnIndex("userId")));
                entity.setTeacherName(c.getString((c.getColumnIndex("userName"))));
                entity.setPhone(c.getString((c.getColumnIndex("userPhone"))));
                entity.setTeacherPhoto(c.getString((c.getColumnIndex("userPhoto"))));
            }
            c.close();
        } catch (Exception e) {
            return "";
        } finally {
            mProxy.closeSqliteDatabase();
        }
        // Guards against a null photo, so callers always get a non-null string.
        if (entity.getTeacherPhoto() != null) {
            userPhoto = entity.getTeacherPhoto();
        }

        return userPhoto;
    }

    /**
     * 更新 userPhoto
     *
     * @param userId
     */
    public void updateUserPhoto(String userId, String userPhoto) {
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            ContentValues contentValue = new ContentValues();
            contentValue.put("userPhoto", userPhoto);
            // Changes every row with this userId; zero matches is not an error and leaves the
            // table unchanged.
            db.update("UserInfo", contentValue, "userId=?", new String[]{userId});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // Errors go to standard output and are not rethrown.
            System.out.print(e);
        } finally {
            mProxy.closeSqliteDatabase();
        }
    }

}
