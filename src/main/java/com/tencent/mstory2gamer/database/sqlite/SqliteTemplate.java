package com.tencent.mstory2gamer.database.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runs the managers' reads and writes on one open SQLiteDatabase.
 */
public class SqliteTemplate {
    private final SQLiteDatabase database;

    public SqliteTemplate(SQLiteDatabase database) {
        this.database = database;
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Rows of table matching where (all rows when where is null) are removed; returns their count.
     */
    public int delete(String table, String where, String[] whereArgs) {
        return database.delete(table, where, whereArgs);
    }

    /**
     * Returns the new row id, or -1 on failure.
     */
    public long insert(String table, ContentValues values, String nullColumnHack) {
        return database.insert(table, nullColumnHack, values);
    }

    public <T> T execute(SqliteCallback<T> callback) {
        return callback.doInSqlite(database);
    }
}
