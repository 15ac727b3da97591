package com.tencent.mstory2gamer.gallery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.mstory2gamer.gallery.engine.GlideEngine;

/**
 * Opens the image picker for a result: Picker.from(activity).count(n).forResult(requestCode).
 * The picked URIs come back through PicturePickerUtils.obtainResult.
 */
public class Picker {

    private Activity mActivity;
    private Fragment mFragment;
    private int mCount = 1;
    private boolean mEnableCamera = true;
    private GlideEngine mEngine = new GlideEngine();

    private Picker(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity, null);
    }

    public static Picker from(Fragment fragment) {
        return new Picker(fragment.getActivity(), fragment);
    }

    /**
     * The most images that can be picked; 1 makes a single choice that returns on the first tap.
     */
    public Picker count(int count) {
        mCount = count;
        return this;
    }

    /**
     * Whether the first cell takes a new photo with the camera.
     */
    public Picker enableCamera(boolean enableCamera) {
        mEnableCamera = enableCamera;
        return this;
    }

    public Picker setEngine(GlideEngine engine) {
        mEngine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(mActivity, ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.EXTRA_COUNT, mCount);
        intent.putExtra(ImageSelectActivity.EXTRA_ENABLE_CAMERA, mEnableCamera);
        intent.putExtra(ImageSelectActivity.EXTRA_ENGINE, mEngine);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }
}
