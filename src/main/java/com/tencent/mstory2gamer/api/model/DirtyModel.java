/*
 * Carries a list of words, held by reference, through a getter and setter with no checks.
 */
package com.tencent.mstory2gamer.api.model;

import java.util.List;

public class DirtyModel {
    private List<String> dirtyWords;

    public List<String> getDirtyWords() {
        return dirtyWords;
    }
    public void setDirtyWords(List<String> dirtyWords) {
        this.dirtyWords = dirtyWords;
    }

}
