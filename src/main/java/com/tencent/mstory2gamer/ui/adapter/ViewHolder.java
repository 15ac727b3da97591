/*
 * Caches a row's child views in a SparseArray that is stored as the row view's tag. The first get
 * call for an id runs findViewById, and later calls for the same row view return the cached view.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Adapter 通用 ViewHolderHelper
 */
public class ViewHolder {
    /**
     * @param view
     *            ListView的每一项
     * @param viewId
     *            控件资源ID
     * */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int viewId) {
        // This cast requires that nothing else stores a non-SparseArray tag on the row view,
        // otherwise it throws ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        // A lookup that finds nothing stores null, so a missing id is searched again on every
        // call.
        if (childView == null) {
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }
}
