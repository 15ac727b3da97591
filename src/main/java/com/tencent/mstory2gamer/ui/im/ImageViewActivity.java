package com.tencent.mstory2gamer.ui.im;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.sdk.base.ui.BaseActivity;

/**
 * Shows one picture on the whole screen: the local file of "filepath", else the picture at
 * "key_url". A tap closes it.
 */
public class ImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        String path = getIntent().getStringExtra("filepath");
        Glide.with(this).load(path != null ? path : getIntent().getStringExtra("key_url")).into(imageView);
    }
}
