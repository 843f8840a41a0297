/*
 * Opens the local database at version DB_VERSION. A fresh install builds every table in
 * DbCreateTableUtils and never runs a migration, while an older file is upgraded by gathering
 * Migration objects from MigrationHelper's static fields and running the path MigrationContainer
 * returns.
 */
package com.eldevio.common.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 本地数据库：新建时由DbCreateTableUtils建立当前版本的全部表，
 * 旧版本按MigrationHelper中的迁移逐步升级
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "common.db";
    /**
     * Raising this value requires a migration path from each older version still in use, or
     * onUpgrade throws.
     */
    public static final int DB_VERSION = 36;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbCreateTableUtils.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationContainer container = new MigrationContainer();
        // getFields lists only public fields, including inherited ones, in no fixed order, so run
        // order comes only from the returned path.
        for (Field f : MigrationHelper.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && Migration.class.isAssignableFrom(f.getType())) {
                try {
                    // The receiver for f.get can be null because only static fields reach this
                    // line.
                    container.addMigrations((Migration) f.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        List<Migration> path = container.findMigrationPath(oldVersion, newVersion);
        // A null result aborts the upgrade with an exception instead of leaving a half-migrated
        // schema.
        if (path == null) {
            throw new IllegalStateException("No migration from " + oldVersion + " to " + newVersion);
        }
        for (Migration m : path) {
            // Steps run in list order on the same db that SQLiteOpenHelper passed in.
            m.migrate(db);
        }
    }
}
