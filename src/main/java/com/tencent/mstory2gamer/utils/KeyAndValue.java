/*
 * Mutable pair holding a key of type T and a value of type O, read with getT/getO and replaced
 * with setT/setO.
 */
package com.tencent.mstory2gamer.utils;

public class KeyAndValue<T, O> {
    private T t;
    private O o;

    public KeyAndValue(T key,O value) {
        this.t = key;
        this.o = value;
    }

    public O getO() {
        return o;
    }

    public T getT() {
        return t;
    }

    public void setO(O o) {
        this.o = o;
    }

    public void setT(T t) {
        this.t = t;
    }
}
