package com.tencent.sdk.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callbacks for the stages of an image load: start, cancel, success with the decoded Bitmap, and
 * failure.
 */
public interface VImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingCancelled(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingFailed(String imageUri, View view);
}
