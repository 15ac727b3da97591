package com.tencent.mstory2gamer.gallery.model;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One image of the device's MediaStore, by its row id; the capture tile has no row.
 */
public class Picture {

    public static final long ITEM_ID_CAPTURE = -1;

    private final long mId;

    public Picture(long id) {
        mId = id;
    }

    public static Picture capture() {
        return new Picture(ITEM_ID_CAPTURE);
    }

    public boolean isCapture() {
        return mId == ITEM_ID_CAPTURE;
    }

    public Uri buildContentUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mId);
    }
}
