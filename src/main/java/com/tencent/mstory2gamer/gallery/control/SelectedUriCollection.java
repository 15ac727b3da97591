package com.tencent.mstory2gamer.gallery.control;

import android.net.Uri;

import com.tencent.mstory2gamer.gallery.engine.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked so far, in the order they were picked, at most maxCount of them; a
 * maxCount of 1 is single choice.
 */
public class SelectedUriCollection {

    private final List<Uri> mUris = new ArrayList<>();
    private final int mMaxCount;
    private final GlideEngine mEngine;

    public SelectedUriCollection(int maxCount, GlideEngine engine) {
        mMaxCount = maxCount;
        mEngine = engine;
    }

    public boolean add(Uri uri) {
        return !mUris.contains(uri) && mUris.add(uri);
    }

    public boolean remove(Uri uri) {
        return mUris.remove(uri);
    }

    public boolean isSelected(Uri uri) {
        return mUris.contains(uri);
    }

    public boolean isCountOver() {
        return mUris.size() >= mMaxCount;
    }

    public boolean isSingleChoose() {
        return mMaxCount == 1;
    }

    public GlideEngine getEngine() {
        return mEngine;
    }

    public ArrayList<Uri> asList() {
        return new ArrayList<>(mUris);
    }
}
