/*
 * Collects ids one at a time into a list that is created lazily.
 */
package com.tencent.mstory2gamer.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读量ids
 */
public class ReadCountModel {

    private List<String> ids;

    public void addId(String id) {
        // The list exists only after the first addId, so getIds returns null until then.
        if (ids == null) {
            ids = new ArrayList<String>();
        }
        ids.add(id);
    }

    public List<String> getIds() {
        return ids;
    }

}
