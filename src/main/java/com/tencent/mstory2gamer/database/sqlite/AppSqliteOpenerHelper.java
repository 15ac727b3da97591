/*
 * Opens the app's SQLite database under the name and version from DataSchema.Environment and owns
 * its five tables. The framework calls onCreate when the database file is first created, and
 * onUpgrade when the stored version is older than DATABASE_VERSION. Here an upgrade drops all five
 * tables and recreates them empty, so no stored row survives a version change. dropAllTables runs
 * the same drop-then-create sequence on demand.
 */
package com.tencent.mstory2gamer.database.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppSqliteOpenerHelper extends SQLiteOpenHelper {

    /**
     * A null CursorFactory makes SQLiteOpenHelper use its default cursors.
     */
    public AppSqliteOpenerHelper(Context context) {
        super(context, DataSchema.Environment.DATABASE_NAME, null, DataSchema.Environment.DATABASE_VERSION);
    }

    public AppSqliteOpenerHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public AppSqliteOpenerHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DataSchema.IAPPFriendEvent.Sql.CREATE_TABLE_EVENT);
        db.execSQL(DataSchema.IGAMEFriendEvent.Sql.CREATE_TABLE_EVENT);
        db.execSQL(DataSchema.ITroghyEvent.Sql.CREATE_TABLE_EVENT);
        db.execSQL(DataSchema.ITIMSNSEvent.Sql.CREATE_TABLE_EVENT);
        db.execSQL(DataSchema.ICHATGroupEvent.Sql.CREATE_TABLE_EVENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion != oldVersion) {
            db.execSQL(DataSchema.IAPPFriendEvent.Sql.DROP_TABLE_EVENT);
            db.execSQL(DataSchema.IGAMEFriendEvent.Sql.DROP_TABLE_EVENT);
            db.execSQL(DataSchema.ITroghyEvent.Sql.DROP_TABLE_EVENT);
            db.execSQL(DataSchema.ITIMSNSEvent.Sql.DROP_TABLE_EVENT);
            db.execSQL(DataSchema.ICHATGroupEvent.Sql.DROP_TABLE_EVENT);


            onCreate(db);
        }

    }

    /**
     * Clears every row by dropping and recreating the tables. getWritableDatabase may first create
     * or upgrade the file, and any exception is only printed, so the caller cannot tell whether
     * the wipe happened.
     */
    public void dropAllTables(){
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(DataSchema.IAPPFriendEvent.Sql.DROP_TABLE_EVENT);
            db.execSQL(DataSchema.IGAMEFriendEvent.Sql.DROP_TABLE_EVENT);
            db.execSQL(DataSchema.ITroghyEvent.Sql.DROP_TABLE_EVENT);
            db.execSQL(DataSchema.ITIMSNSEvent.Sql.DROP_TABLE_EVENT);
            db.execSQL(DataSchema.ICHATGroupEvent.Sql.DROP_TABLE_EVENT);
            onCreate(db);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
