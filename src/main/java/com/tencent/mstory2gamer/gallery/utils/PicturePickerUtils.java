package com.tencent.mstory2gamer.gallery.utils;

import android.content.Intent;
import android.net.Uri;

import com.tencent.mstory2gamer.gallery.ImageSelectActivity;

import java.util.List;

/**
 * Reads the picker's result.
 */
public class PicturePickerUtils {

    /**
     * The picked images' URIs in the order picked, or null when the intent carries none.
     */
    public static List<Uri> obtainResult(Intent data) {
        return data == null ? null : data.<Uri>getParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
    }
}
