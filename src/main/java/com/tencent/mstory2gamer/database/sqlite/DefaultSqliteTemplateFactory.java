/*
 * Lazily builds one SqliteTemplate over the helper's writable database and caches it. It builds a
 * fresh one when the cached template is absent or its isOpen reports false.
 */
package com.tencent.mstory2gamer.database.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

public class DefaultSqliteTemplateFactory implements SqliteTemplateFactory {
    private SqliteTemplate sqliteTemplate;
    protected SQLiteOpenHelper sqliteOpenHelper;

    public DefaultSqliteTemplateFactory(SQLiteOpenHelper sqliteOpenHelper) {
        this.sqliteOpenHelper = sqliteOpenHelper;
    }


    /**
     * 创建数据库连接
     */
    private void createSqliteTemplate() {
        try {
            SQLiteDatabase writableDatabase = this.sqliteOpenHelper.getWritableDatabase();
            this.sqliteTemplate = new SqliteTemplate(writableDatabase);
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public SqliteTemplate getSqliteTemplate() {
        if (this.sqliteTemplate == null || !this.sqliteTemplate.isOpen()) {
            this.createSqliteTemplate();
        }
        return this.sqliteTemplate;
    }

}
