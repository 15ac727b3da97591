/*
 * Unit of work handed an SQLiteDatabase, returning a result of type T.
 */
package com.tencent.mstory2gamer.database.sqlite;

import android.database.sqlite.SQLiteDatabase;

public interface SqliteCallback<T> {
	public T doInSqlite(SQLiteDatabase database);
}
