/*
 * Describes one upgrade step: DBHelper collects instances held in MigrationHelper's public static
 * fields and calls migrate with the open database, using startVersion and endVersion to chain
 * steps.
 */
package com.eldevio.common.sql;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

/**
 * 数据库从startVersion升级到endVersion的一步
 */
public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(@NonNull SQLiteDatabase database);
}
