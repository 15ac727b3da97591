/*
 * Reads one column of the current cursor row by name and falls back to a default when the column
 * is not in the result set. The defaults are an empty string, 0, false or null, so a missing
 * column and a stored zero or empty value look alike to callers.
 */
package com.tencent.mstory2gamer.utils;

import android.database.Cursor;

/**
 * SQLite游标索引辅助工具
 */
public class CursorUtils {
    public static String getString(Cursor cursor, String columnName) {
        // getColumnIndex returns -1 for an unknown column, which picks the default branch. The
        // column is then looked up a second time with getColumnIndexOrThrow, which yields the same
        // index.
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0)
            return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        else
            return "";
    }

    public static int getInt(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0)
            return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
        else
            return 0;

    }

    public static float getFloat(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0)
            return cursor.getFloat(cursor.getColumnIndexOrThrow(columnName));
        else
            return 0;
    }


    public static double getDouble(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0)
            return cursor.getDouble(cursor.getColumnIndexOrThrow(columnName));
        else
            return 0;
    }

    public static boolean getBoolean(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0)
            return cursor.getInt(cursor.getColumnIndexOrThrow(columnName)) > 0;
        else
            return false;
    }

    public static long getLong(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0)
            return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
        else
            return 0;
    }

    public static byte[] getBlob(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0)
            return cursor.getBlob(cursor.getColumnIndexOrThrow(columnName));
        else
            return null;
    }
}
