package com.tencent.mstory2gamer.utils;

/**
 * 闭包 *
 * @param <T>
 */
public interface Closure<T> {
    /**
     * Takes one value. CursorTemplate.one passes it the cursor positioned on the current row.
     */
    public void execute(T arg);
}
