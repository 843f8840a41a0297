/*
 * Issues the CREATE TABLE statements for the appraisal group, appraisal item, level and student
 * tables that AppraiseDbControl writes and reads, on a database the caller passes in. None
 * declares a key or IF NOT EXISTS, so each must run only while its table is absent, and duplicate
 * rows are not rejected.
 */
package melvelor.teacher.teachermanage.sqlitedal;

import android.database.sqlite.SQLiteDatabase;

public class DbAppraiseGroupCreate {
    public static void createAppraiseGroupModel(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [AppraiseGroupModel]" + " (" + "[FieldId] VARCHAR(50)," +
                "[FieldName] VARCHAR(50)," +
                "[ClassId] VARCHAR(50)" + ")");
    }

    public static void createAppraiseList(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [AppraiseModel]" + " (" + "[Id] VARCHAR(50)," +
                "[AppraiseName] VARCHAR(50)," +
                "[FieldId] VARCHAR(50)," +
                "[ClassId] VARCHAR(50)" + ")");
    }

    public static void createLevelModel(SQLiteDatabase db) {
        // The table is LevelModels, which is distinct from the LevelModel table cleared in
        // RecordDbControl.deleteRecord.
        db.execSQL("CREATE TABLE [LevelModels]" + " (" + "[Id] VARCHAR(50)," +
                "[Level] INT(1)," +
                "[LevelName] VARCHAR(50)," +
                "[FieldId] VARCHAR(50)," +
                "[AppraiseItemId] VARCHAR(50)," +
                "[ClassId] VARCHAR(50)" + ")");
    }

    public static void createStudentModel(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE [StudentModel]" + " (" + "[StudentId] VARCHAR(50)," +
                "[StudentName] VARCHAR(50)," +
                "[HeadPhoto] VARCHAR(200)," +
                "[StudentNum] VARCHAR(5)," +
                "[ClassId] VARCHAR(50)," +
                "[IsAttend] INT(1)" + ")");
    }

}
