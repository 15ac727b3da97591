package com.tencent.mstory2gamer.utils;

/**
 * Turns one value into another; CursorTemplate.one passes it the cursor on the current row.
 */
public interface Transformer<F, T> {
    public T transform(F from);
}
