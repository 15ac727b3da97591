/*
 * Single-method test on a value of type T. TRUE is a raw-typed instance that accepts every value.
 */
package com.tencent.mstory2gamer.utils;

public interface Predicate<T> {
    Predicate TRUE = new Predicate() {
        @Override
        public boolean eval(Object o) {
            return true;
        }
    };

    boolean eval(T t);
}
