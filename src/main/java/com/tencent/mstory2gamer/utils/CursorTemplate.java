/*
 * Runs callbacks over Android cursor rows and closes the cursor afterwards. Each method positions
 * the cursor, hands it to a Predicate, CursorCallback, Transformer or Closure, and by default
 * closes it in a finally block, so a cursor is closed even when a callback throws. Passing
 * closeCursor false leaves closing to the caller.
 */
package com.tencent.mstory2gamer.utils;

import android.database.Cursor;

/**
 * 数据库查询模版工具类
 */
public class CursorTemplate {
    // ---------------------工具方法--------------------

    /**
     * 是否有满足条件的数据项
     *
     * @param cursor
     * @param predicate
     * @param closeCursor
     * @return
     */
    public static boolean any(Cursor cursor, Predicate<Cursor> predicate, boolean closeCursor) {
        boolean any = false;
        try {
            // moveToFirst rewinds the cursor, so the scan always covers every row from the start.
            // A null or empty cursor gives false.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (predicate.eval(cursor)) {
                        any = true;
                        // Stops at the first match, leaving the cursor on that row when it is not
                        // closed.
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (closeCursor && cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return any;
    }

    /**
     * 是否有满足条件的数据项
     *
     * @param cursor
     * @param predicate
     * @return
     */
    public static boolean any(Cursor cursor, Predicate<Cursor> predicate) {
        return any(cursor, predicate, true);
    }

    /**
     * 遍历游标内的数据, 默认会最后关闭游标
     *
     * @param cursor
     * @param cursorCallback
     */
    public static void each(Cursor cursor, CursorCallback cursorCallback) {
        each(cursor, cursorCallback, true);
    }

    /*
     * 遍历游标内的数据
     *
     * @param cursor
     * @param cursorCallback
     * @param closeCursor
     */
    public static void each(Cursor cursor, CursorCallback cursorCallback, boolean closeCursor) {
        // A null cursor throws, unlike any and one, which treat null as no data.
        if (cursor == null)
            throw new IllegalArgumentException("cursor is null");
        if (cursor.getCount() == 0) {
            if (closeCursor && cursor != null && !cursor.isClosed())
                cursor.close();
            return;// 游标为0, 直接取消
        }
        try {
            if (cursor.moveToFirst()) {
                // Only the VETO object itself stops the loop; any other return value, null
                // included, moves on to the next row.
                while (cursorCallback.doInCursor(cursor) != CursorCallback.VETO) {
                    if (cursor.moveToNext())
                        continue;
                    else
                        break;
                }
            }
        } finally {
            if (closeCursor && cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * 是否有满足条件的数据<br>
     * 慎用
     *
     * @param cursor
     * @return
     */
    public static boolean exist(Cursor cursor) {
        boolean exist = false;
        // Closes the cursor in every case, so it cannot be read after this call.
        if (cursor.getCount() > 0) {
            exist = true;
        }
        cursor.close();// 关闭游标
        return exist;
    }

    /**
     * 查询单条数据转成对象<br>
     * 默认会关闭查询
     *
     * @param cursor
     * @return
     */
    public static <T> T one(Cursor cursor, Transformer<Cursor, T> transformer) {
        return one(cursor, transformer, true);
    }

    /**
     * 查询单条数据转成对象<br>
     *
     * @param cursor
     * @return
     */
    public static <T> T one(Cursor cursor, Transformer<Cursor, T> transformer, boolean closeCursor) {
        T result = null;
        try {
            // moveToNext, not moveToFirst: a fresh cursor at position -1 moves to its first row,
            // but a cursor already moved returns the next row. No row gives null.
            if (cursor != null && cursor.moveToNext()) {
                result = transformer.transform(cursor);
            }
        } finally {

            if (closeCursor && cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return result;
    }

    /**
     * 传入 {@link Closure} 实现单条数据结果集处理<br>
     * 默认会关闭查询语句
     *
     * @param cursor
     * @param closure
     */
    public static void one(Cursor cursor, Closure<Cursor> closure) {
        one(cursor, closure, true);
    }

    /**
     * 传入 {@link Closure} 实现单条数据结果集处理<br>
     *
     * @param cursor
     * @param closure
     */
    public static void one(Cursor cursor, Closure<Cursor> closure, boolean closeCursor) {
        try {
            // Same positioning as the Transformer form; with no row, the closure is not called.
            if (cursor != null && cursor.moveToNext()) {
                closure.execute(cursor);
            }
        } finally {
            if (closeCursor && cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }
}
