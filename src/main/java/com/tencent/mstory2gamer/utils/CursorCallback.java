/*
 * Callback run once per cursor row by CursorTemplate.each.
 */
package com.tencent.mstory2gamer.utils;

import android.database.Cursor;

public interface CursorCallback<T> {
    /**
     * Sentinel compared by identity in each; returning it stops the iteration.
     */
    public static final Object VETO = new Object();

    public T doInCursor(Cursor cursor);
}
