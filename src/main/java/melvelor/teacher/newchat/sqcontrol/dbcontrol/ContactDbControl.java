/*
 * Caches contacts and chat-group members in two local SQLite tables, ContactModel and
 * GroupMemberModel, and reads them back as model objects. Every method fetches the database from
 * the shared proxy, works on it, and asks the proxy to close it in a finally block. The two
 * writers run inside a transaction that first deletes the rows of one scope and then inserts the
 * new list, so each write replaces that scope rather than appending to it. Exceptions are printed
 * and swallowed. A failed write is rolled back, and a failed read returns whatever was collected
 * so far: an empty list or null.
 */
package melvelor.teacher.newchat.sqcontrol.dbcontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldevio.common.sql.sqliteManager.SQLiteDataProxy;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.newchat.model.ContactModel;
import melvelor.teacher.newchat.model.E_Chat_GroupType;
import melvelor.teacher.newchat.model.GroupMemberModel;

import java.util.ArrayList;

public class ContactDbControl {
    /**
     * Obtained once in the constructor from the static getmProxy factory. It is used by every
     * method both to open and to close the database.
     */
    private SQLiteDataProxy mProxy;
    /**
     * Reassigned by each method when it opens the database. When a method returns, the proxy has
     * already been asked to close it.
     */
    public SQLiteDatabase db;

    public ContactDbControl(Context context){
        mProxy = SQLiteDataProxy.getmProxy(context);
    }

    /**
     * Replaces every cached contact in one scope, chosen by isClass, with list_con. For example,
     * isClass=true deletes all rows with IsClass=1 and inserts each contact with IsClass=1 and the
     * current teacher's UserId. If list_con is null, the loop throws; the exception is caught, the
     * transaction is rolled back, and the old rows stay in place.
     */
    public void addContactListModel(ArrayList<ContactModel> list_con,boolean isClass){
        boolean inTransaction = false;
        try {
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            // Set only after beginTransaction succeeds, so the finally block never calls
            // endTransaction on a transaction that was never started.
            inTransaction = true;
            int isClassTemp = 0;
            if (isClass)
                isClassTemp = 1;
            // Removes every row with this IsClass value, whatever UserId it carries, before the
            // new list is inserted.
            db.delete("ContactModel","IsClass=?",new String[]{isClassTemp + ""});
            for (ContactModel cm: list_con){
                ContentValues values = new ContentValues();
                values.put("Id",cm.getId());
                values.put("ContactName",cm.getContactName());
                values.put("HeadPhoto",cm.getHeadPhoto());
                values.put("PhoneNumber",cm.getPhoneNumber());
                // Booleans are stored as 1 or 0. Every reader in this class turns them back with
                // getInt(...) == 1.
                values.put("IsTeacher",cm.getIsTeacher()?1:0);
                values.put("DepartmentName",cm.getDepartmentName());
                values.put("ClassName",cm.getClassName());
                values.put("ClassPositionName",cm.getClassPositionName());
                values.put("ExchangeName",cm.getExchangeName());
                values.put("RouteKey",cm.getRouteKey());
                values.put("IsDontDisturb",cm.getIsDontDisturb() ? 1 : 0);
                values.put("IsClass",isClass ? 1 : 0);
                values.put("Type",cm.getType());
                values.put("TeacherCount",cm.getTeacherCount());
                values.put("StudentId",cm.getStudentId());
                values.put("RelationId",cm.getRelationId());
                // Stamps each row with the current teacher id. getContactModelListModel filters on
                // this UserId value.
                values.put("UserId", GlobalVariable.getGlobalVariable().getTeacherId());
                db.insert("ContactModel",null,values);
            }
            // If this line is not reached, endTransaction rolls back the delete and all inserts
            // together, leaving the table as it was.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inTransaction)
                db.endTransaction();
            // Runs on every path, including after an exception, so each call opens and closes the
            // database once.
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Reads the cached contacts for one IsClass scope and the current teacher. With isEdit=false
     * every row is returned. With isEdit=true, the row whose Id equals the teacher id is dropped,
     * and every other row has its TeacherCount lowered by one: a stored 5 comes back as 4.
     */
    public ArrayList<ContactModel> getContactModelListModel(boolean isClass,boolean isEdit){
        ArrayList<ContactModel> list_con = new ArrayList<ContactModel>();
        String userId = GlobalVariable.getGlobalVariable().getTeacherId();
        try {
            // Same value as userId. It is used only for the isEdit comparison below.
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            db = mProxy.getSqliteDataBase();
            int isClassTemp = 0;
            if (isClass)
                isClassTemp = 1;
            // The square brackets quote the column names in SQLite. Both arguments are bound as
            // strings, so the flag is passed as "1" or "0".
            Cursor cursor = db.rawQuery("select * from ContactModel a where a.[IsClass]=? and a.[UserId]=?",new String[]{isClassTemp + "",userId});
            while (cursor.moveToNext()){
                ContactModel cm = new ContactModel();
                cm.setId(cursor.getString(cursor.getColumnIndex("Id")));
                cm.setContactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                cm.setHeadPhoto(cursor.getString(cursor.getColumnIndex("HeadPhoto")));
                cm.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                cm.setIsTeacher(cursor.getInt(cursor.getColumnIndex("IsTeacher")) == 1);
                cm.setDepartmentName(cursor.getString(cursor.getColumnIndex("DepartmentName")));
                cm.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
                cm.setClassPositionName(cursor.getString(cursor.getColumnIndex("ClassPositionName")));
                // ExchangeName is read as an int, matching the int parameter that
                // getSingleContactModel and getSingleMemberModel match against.
                cm.setExchangeName(cursor.getInt(cursor.getColumnIndex("ExchangeName")));
                cm.setRouteKey(cursor.getString(cursor.getColumnIndex("RouteKey")));
                cm.setIsDontDisturb(cursor.getInt(cursor.getColumnIndex("IsDontDisturb")) == 1);
                cm.setType(cursor.getInt(cursor.getColumnIndex("Type")));
                cm.setTeacherCount(cursor.getInt(cursor.getColumnIndex("TeacherCount")));
                cm.setStudentId(cursor.getString(cursor.getColumnIndex("StudentId")));
                cm.setRelationId(cursor.getString(cursor.getColumnIndex("RelationId")));
                // The teacher's own contact is left out in edit mode. The decrement is applied to
                // the returned object only and never written back to the table.
                if(isEdit){
                    if(!teacherId.equals(cm.getId())){
                        cm.setTeacherCount(cm.getTeacherCount() - 1);
                        list_con.add(cm);
                    }
                }else{
                    list_con.add(cm);
                }

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        // If an exception is thrown mid-loop, the rows added before it are still returned.
        return list_con;
    }

    /**
     * Finds a contact by RouteKey and ExchangeName across all scopes and all UserIds. If no row
     * matches, the result is null. If several rows match, each one overwrites cm, so the last row
     * the cursor yields is returned. Type and TeacherCount are not set on the result.
     */
    public ContactModel getSingleContactModel(String routeKey,int exchangeName){
        ContactModel cm = null;
        try {
            // Returns before the database is opened, but the finally block still runs and calls
            // closeSqliteDatabase.
            if(null == routeKey)
                return cm;
            db = mProxy.getSqliteDataBase();
            Cursor cursor = db.rawQuery("select * from ContactModel a where a.[RouteKey]=? and a.[ExchangeName]=?",new String[]{routeKey,exchangeName + "" });
            while (cursor.moveToNext()){
                cm = new ContactModel();
                cm.setId(cursor.getString(cursor.getColumnIndex("Id")));
                cm.setContactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                cm.setHeadPhoto(cursor.getString(cursor.getColumnIndex("HeadPhoto")));
                cm.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                cm.setIsTeacher(cursor.getInt(cursor.getColumnIndex("IsTeacher")) == 1);
                cm.setDepartmentName(cursor.getString(cursor.getColumnIndex("DepartmentName")));
                cm.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
                cm.setClassPositionName(cursor.getString(cursor.getColumnIndex("ClassPositionName")));
                cm.setExchangeName(cursor.getInt(cursor.getColumnIndex("ExchangeName")));
                cm.setRouteKey(cursor.getString(cursor.getColumnIndex("RouteKey")));
                cm.setIsDontDisturb(cursor.getInt(cursor.getColumnIndex("IsDontDisturb")) == 1);
                cm.setStudentId(cursor.getString(cursor.getColumnIndex("StudentId")));
                cm.setRelationId(cursor.getString(cursor.getColumnIndex("RelationId")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return cm;
    }

    /**
     * Replaces the stored members of one group. groupType picks the source: the 固定群组 ordinal uses
     * fixedList (ContactModel, no IsAdmin), and the 自建群组 ordinal uses customList
     * (GroupMemberModel, with IsAdmin). The list that is not selected is never read, so it may be
     * null. For any other groupType, nothing is deleted or inserted, but the empty transaction is
     * still marked successful.
     */
    public void addGroupMemberListModel(String groupId,ArrayList<ContactModel> fixedList,ArrayList<GroupMemberModel> customList,int groupType){
        boolean inTransaction = false;
        try {
            // A null groupId returns before any database work. inTransaction is still false, so
            // the finally block only calls closeSqliteDatabase.
            if (null == groupId)
                return;
            db = mProxy.getSqliteDataBase();
            db.beginTransaction();
            inTransaction = true;
            //添加群成员之前，先删除同ID的群组的成员
            if (groupType == E_Chat_GroupType.固定群组.ordinal()){
                // The delete is scoped to both GroupId and GroupType. Members stored under the
                // same GroupId with a different GroupType are kept.
                db.delete("GroupMemberModel","GroupId=? and GroupType=?",new String[]{groupId,groupType + ""});
                for (ContactModel model: fixedList){
                    ContentValues values = new ContentValues();
                    values.put("GroupId",groupId);
                    values.put("Id",model.getId());
                    values.put("ContactName",model.getContactName());
                    values.put("HeadPhoto",model.getHeadPhoto());
                    values.put("PhoneNumber",model.getPhoneNumber());
                    values.put("IsTeacher",model.getIsTeacher() ? 1 : 0);
                    values.put("DepartmentName",model.getDepartmentName());
                    values.put("ClassName",model.getClassName());
                    values.put("ClassPositionName",model.getClassPositionName());
                    values.put("StudentId",model.getStudentId());
                    values.put("ExchangeName",model.getExchangeName());
                    values.put("RouteKey",model.getRouteKey());
                    values.put("IsDontDisturb",model.getIsDontDisturb() ? 1 : 0);
                    values.put("GroupType",groupType);
                    values.put("RelationId",model.getRelationId());
                    values.put("UserId",GlobalVariable.getGlobalVariable().getTeacherId());
                    db.insert("GroupMemberModel",null,values);
                }
            }
            // A separate if rather than an else. The two ordinals differ, so at most one branch
            // runs.
            if (groupType == E_Chat_GroupType.自建群组.ordinal()){
                db.delete("GroupMemberModel","GroupId=? and GroupType=?",new String[]{groupId,groupType + ""});
                for (GroupMemberModel model: customList){
                    ContentValues values = new ContentValues();
                    values.put("GroupId",groupId);
                    values.put("Id",model.getId());
                    values.put("ContactName",model.getContactName());
                    values.put("HeadPhoto",model.getHeadPhoto());
                    values.put("PhoneNumber",model.getPhoneNumber());
                    values.put("IsTeacher",model.getIsTeacher() ? 1 : 0);
                    values.put("DepartmentName",model.getDepartmentName());
                    values.put("ClassName",model.getClassName());
                    values.put("ClassPositionName",model.getClassPositionName());
                    values.put("StudentId",model.getStudentId());
                    values.put("ExchangeName",model.getExchangeName());
                    values.put("RouteKey",model.getRouteKey());
                    values.put("IsDontDisturb",model.getIsDontDisturb() ? 1 : 0);
                    // IsAdmin is written only for custom groups. Fixed-group rows leave it out of
                    // the insert.
                    values.put("IsAdmin",model.getIsAdmin() ? 1 : 0);
                    values.put("GroupType",groupType);
                    values.put("RelationId",model.getRelationId());
                    values.put("UserId",GlobalVariable.getGlobalVariable().getTeacherId());
                    db.insert("GroupMemberModel",null,values);
                }
            }
            // Commits the delete and inserts as one unit. Any exception before this line rolls all
            // of them back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inTransaction)
                db.endTransaction();
            mProxy.closeSqliteDatabase();
        }
    }

    /**
     * Returns the members of a fixed group as ContactModel objects. The query runs for any
     * groupType, but rows are mapped only when groupType equals the 固定群组 ordinal; otherwise the
     * list comes back empty. A null groupId also yields an empty list, without opening the
     * database.
     */
    public ArrayList<ContactModel> getFixedMemberListModel(String groupId,int groupType){
        ArrayList<ContactModel> result = new ArrayList<ContactModel>();
        try {
            if (null == groupId)
                return result;
            db = mProxy.getSqliteDataBase();
            Cursor cursor = db.rawQuery("select * from GroupMemberModel a where a.[GroupId]=? and a.[GroupType]=?",new String[]{groupId,groupType + ""});
            // Rows stored under another group type are never mapped here. Use
            // getCustomMemberListModel for those.
            if (groupType == E_Chat_GroupType.固定群组.ordinal()){
                while (cursor.moveToNext()){
                    ContactModel cm = new ContactModel();
                    cm.setId(cursor.getString(cursor.getColumnIndex("Id")));
                    cm.setContactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                    cm.setHeadPhoto(cursor.getString(cursor.getColumnIndex("HeadPhoto")));
                    cm.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                    cm.setIsTeacher(cursor.getInt(cursor.getColumnIndex("IsTeacher")) == 1);
                    cm.setDepartmentName(cursor.getString(cursor.getColumnIndex("DepartmentName")));
                    cm.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
                    cm.setClassPositionName(cursor.getString(cursor.getColumnIndex("ClassPositionName")));
                    cm.setExchangeName(cursor.getInt(cursor.getColumnIndex("ExchangeName")));
                    cm.setRouteKey(cursor.getString(cursor.getColumnIndex("RouteKey")));
                    cm.setIsDontDisturb(cursor.getInt(cursor.getColumnIndex("IsDontDisturb")) == 1);
                    cm.setStudentId(cursor.getString(cursor.getColumnIndex("StudentId")));
                    cm.setRelationId(cursor.getString(cursor.getColumnIndex("RelationId")));
                    result.add(cm);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * The custom-group counterpart of getFixedMemberListModel. It maps rows to GroupMemberModel,
     * including IsAdmin, only when groupType equals the 自建群组 ordinal, and otherwise returns an
     * empty list.
     */
    public ArrayList<GroupMemberModel> getCustomMemberListModel(String groupId,int groupType){
        ArrayList<GroupMemberModel> result = new ArrayList<GroupMemberModel>();
        try {
            if (null == groupId)
                return result;
            db = mProxy.getSqliteDataBase();
            Cursor cursor = db.rawQuery("select * from GroupMemberModel a where a.[GroupId]=? and a.[GroupType]=?",new String[]{groupId,groupType + ""});
            // Any other groupType leaves the cursor unread and the result empty.
            if (groupType == E_Chat_GroupType.自建群组.ordinal()){
                while (cursor.moveToNext()){
                    GroupMemberModel cm = new GroupMemberModel();
                    cm.setId(cursor.getString(cursor.getColumnIndex("Id")));
                    cm.setContactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                    cm.setHeadPhoto(cursor.getString(cursor.getColumnIndex("HeadPhoto")));
                    cm.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                    cm.setIsTeacher(cursor.getInt(cursor.getColumnIndex("IsTeacher")) == 1);
                    cm.setDepartmentName(cursor.getString(cursor.getColumnIndex("DepartmentName")));
                    cm.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
                    cm.setClassPositionName(cursor.getString(cursor.getColumnIndex("ClassPositionName")));
                    cm.setExchangeName(cursor.getInt(cursor.getColumnIndex("ExchangeName")));
                    cm.setRouteKey(cursor.getString(cursor.getColumnIndex("RouteKey")));
                    cm.setIsDontDisturb(cursor.getInt(cursor.getColumnIndex("IsDontDisturb")) == 1);
                    cm.setStudentId(cursor.getString(cursor.getColumnIndex("StudentId")));
                    cm.setIsAdmin(cursor.getInt(cursor.getColumnIndex("IsAdmin")) == 1);
                    cm.setRelationId(cursor.getString(cursor.getColumnIndex("RelationId")));
                    result.add(cm);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        return result;
    }

    /**
     * Finds a group member by RouteKey and ExchangeName across every group, group type and UserId.
     * When the same member is stored in several groups, the last row the cursor yields wins.
     * GroupId and GroupType are not set on the returned object. A null routeKey or no match
     * returns null.
     */
    public GroupMemberModel getSingleMemberModel(String routeKey,int exchangeName){
        GroupMemberModel cm = null;
        try {
            if(null == routeKey)
                return cm;
            db = mProxy.getSqliteDataBase();
            Cursor cursor = db.rawQuery("select * from GroupMemberModel a where a.[RouteKey]=? and a.[ExchangeName]=?",new String[]{routeKey,exchangeName + "" });
            while (cursor.moveToNext()){
                cm = new GroupMemberModel();
                cm.setId(cursor.getString(cursor.getColumnIndex("Id")));
                cm.setContactName(cursor.getString(cursor.getColumnIndex("ContactName")));
                cm.setHeadPhoto(cursor.getString(cursor.getColumnIndex("HeadPhoto")));
                cm.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                cm.setIsTeacher(cursor.getInt(cursor.getColumnIndex("IsTeacher")) == 1);
                cm.setDepartmentName(cursor.getString(cursor.getColumnIndex("DepartmentName")));
                cm.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
                cm.setClassPositionName(cursor.getString(cursor.getColumnIndex("ClassPositionName")));
                cm.setExchangeName(cursor.getInt(cursor.getColumnIndex("ExchangeName")));
                cm.setRouteKey(cursor.getString(cursor.getColumnIndex("RouteKey")));
                cm.setIsDontDisturb(cursor.getInt(cursor.getColumnIndex("IsDontDisturb")) == 1);
                cm.setStudentId(cursor.getString(cursor.getColumnIndex("StudentId")));
                cm.setIsAdmin(cursor.getInt(cursor.getColumnIndex("IsAdmin")) == 1);
                cm.setRelationId(cursor.getString(cursor.getColumnIndex("RelationId")));
                cm.setStudentId(cursor.getString(cursor.getColumnIndex("StudentId")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mProxy.closeSqliteDatabase();
        }
        // May still be null here. Callers must check before use.
        return cm;
    }
}
