/*
 * Opens and versions the local SQLite chat database through one shared helper instance.
 * getInstance creates the helper lazily. onCreate builds the message, chat and contact tables from
 * the TableUtils statements, and onUpgrade adds two message columns when the version rises.
 * checkDataBase and openDataBase skip the helper and open a fixed file path read-only.
 */
package melvelor.teacher.newchat.dal;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatSqLiteOpenHelper extends SQLiteOpenHelper {
    //数据库导入之后的路径
    private static final String DB_PATH = "/data/data/melvelor.teacher/databases/";
    //数据库的名称
    private static final String DB_NAME = "chat.db";
    /**
     * Raising this to 2 makes a device still at version 1 run onUpgrade. A fresh install goes
     * through onCreate, whose MsgTable already has PACKET_ID and SERVER_ARC, so it never needs the
     * ALTER steps.
     */
    private static final int DB_VERSION = 2;

    private static ChatSqLiteOpenHelper mInstence;

    private ChatSqLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked lock: the outer test avoids locking once the instance exists, and the inner
     * test stops two racing threads from each building one.
     */
    public static ChatSqLiteOpenHelper getInstance(final Context context) {
        if (mInstence == null) {
            synchronized (ChatSqLiteOpenHelper.class) {
                if (mInstence == null)
                    mInstence = new ChatSqLiteOpenHelper(context);
            }
        }
        return mInstence;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(TableUtils.MSG_TABLE);
        sqLiteDatabase.execSQL(TableUtils.CHAT_TABLE);
        sqLiteDatabase.execSQL(TableUtils.CONTACT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (newVersion <= oldVersion) {
            return;
        }
        // Counts the steps down from newVersion-oldVersion to 1, and only step 1 does any work.
        // For example, going from 1 to 2 gives i=1, so both ALTER statements run exactly once.
        for (int i=newVersion-oldVersion;i>=1;i--){
            if (i==1){
                sqLiteDatabase.execSQL("ALTER TABLE [MsgTable] ADD [PACKET_ID] VARCHAR(36)");
                sqLiteDatabase.execSQL("ALTER TABLE [MsgTable] ADD [SERVER_ARC] INT(3)");
            }
        }
    }

    /**
     * 检查数据库中是否已经被创建
     */
    public boolean checkDataBase() {
        // Stays null if the open throws, which is what makes the method return false.
        SQLiteDatabase checkDB = null;
        try {
            //只读方式打开，不使用本地化排序规则
            checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY
                    + SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // Closes the database at once, because it is opened only to test that the file exists and
        // can be read.
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        return SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY
                + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
}
