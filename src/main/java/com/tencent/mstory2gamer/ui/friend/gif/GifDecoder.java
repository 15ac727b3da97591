package com.tencent.mstory2gamer.ui.friend.gif;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a whole GIF at once on Glide's decoder and keeps every frame, so frames can be read by
 * index.
 */
public class GifDecoder extends com.bumptech.glide.gifdecoder.GifDecoder {

    private List<Bitmap> mFrames = new ArrayList<>();

    public GifDecoder() {
        super(new BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
            }
        });
    }

    public int read(InputStream is) {
        int status = read(is, 0);
        mFrames.clear();
        for (int i = 0; i < getFrameCount(); i++) {
            advance();
            mFrames.add(getNextFrame());
        }
        return status;
    }

    public Bitmap getFrame(int n) {
        return mFrames.get(n);
    }
}
