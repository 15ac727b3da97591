package com.tencent.mstory2gamer.gallery.engine;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.Serializable;

/**
 * Draws the picker's cells with Glide. Serializable so the picker screen gets it in its intent.
 */
public class GlideEngine implements Serializable {

    public void displayImage(String uri, ImageView imageView) {
        Glide.with(imageView.getContext()).load(uri).centerCrop().into(imageView);
    }

    public void displayCameraItem(ImageView imageView) {
        Glide.clear(imageView);
        imageView.setImageResource(android.R.drawable.ic_menu_camera);
    }
}
