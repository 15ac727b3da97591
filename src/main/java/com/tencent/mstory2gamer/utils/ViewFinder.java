package com.tencent.mstory2gamer.utils;

import android.view.View;

/**
 * Looks a child view up by id and returns it as the type the caller assigns it to.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
