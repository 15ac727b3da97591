package com.tencent.mstory2gamer.utils.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.mstory2gamer.gallery.Picker;
import com.tencent.mstory2gamer.gallery.engine.GlideEngine;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.FileUtils;

import java.io.File;

/**
 * Starts the camera (request 3333) or the image picker (request 3334) for a photo. The camera
 * writes to imageFilePath, kept here because its result carries no path; the picker's result
 * carries the picked image's URI as its data.
 */
public class ImageSelectHelper {

    public static final int REQUEST_CAMERA = 3333;
    public static final int REQUEST_GALLERY = 3334;

    private static ImageSelectHelper mHelper;

    public Uri imageFileUri;
    public String imageFilePath;

    public static ImageSelectHelper getHelper() {
        if (mHelper == null) {
            mHelper = new ImageSelectHelper();
        }
        return mHelper;
    }

    private Intent cameraIntent() {
        File file = new File(SDKConfig.SystemConstants.IMG, System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        imageFilePath = file.getAbsolutePath();
        imageFileUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        return intent;
    }

    public void goCamera(Activity activity) {
        activity.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
    }

    public void goCamera(BaseGameFragment fragment) {
        fragment.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
    }

    public void getGallery(Activity activity) {
        Picker.from(activity).count(1).enableCamera(false).setEngine(new GlideEngine()).forResult(REQUEST_GALLERY);
    }

    public void getGallery(BaseGameFragment fragment) {
        Picker.from(fragment).count(1).enableCamera(false).setEngine(new GlideEngine()).forResult(REQUEST_GALLERY);
    }

    /**
     * The file behind a picked image's URI (a copy in the cache when the URI has no file path).
     */
    public String getImageFilePath(Activity activity, Uri uri) throws Exception {
        return FileUtils.uri2File(activity, uri).getAbsolutePath();
    }

    public void release() {
        imageFileUri = null;
        imageFilePath = null;
    }
}
