// Stand-in for SpringView's default header (its obfuscated name): an arrow while pulling, turned over past the limit, and the progress image while refreshing.
package com.liaoinstan.springview.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liaoinstan.springview.widget.SpringView;

public class d implements SpringView.DragHander {
    private final ImageView mImage;
    private final int mRotationSrc;
    private final int mArrowSrc;

    public d(Context context, int rotationSrc, int arrowSrc) {
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER);
        mRotationSrc = rotationSrc;
        mArrowSrc = arrowSrc;
        mImage.setImageResource(arrowSrc);
    }

    @Override
    public View getView(ViewGroup parent) {
        return mImage;
    }

    @Override
    public void onState(int state) {
        mImage.setImageResource(state == WORKING ? mRotationSrc : mArrowSrc);
        mImage.setRotation(state == RELEASE_TO_ACT ? 180 : 0);
    }
}
