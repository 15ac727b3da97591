/*
 * Decodes a GIF stream into AnimationDrawable frames, each with its own delay, and sizes the
 * drawable to the first frame. The drawable keeps its own index of the current frame instead of
 * running the built-in animation. Each nextFrame call moves that index forward, wrapping at the
 * end, and then notifies the UpdateListener so the host can redraw.
 */
package com.tencent.mstory2gamer.ui.friend.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class AnimatedGifDrawable extends AnimationDrawable {
    public interface UpdateListener {
        public void update();
    }

    /**
     * The listener may be null, and nextFrame skips the callback in that case.
     */
    private UpdateListener mListener;

    // 当前播放帧的index
    private int mCurrentIndex = 0;

    public AnimatedGifDrawable(InputStream is, UpdateListener listener) {
        mListener = listener;

        GifDecoder d = new GifDecoder();
        d.read(is);

        for (int i = 0; i < d.getFrameCount(); i++) {
            Bitmap bm = d.getFrame(i);
            BitmapDrawable bd = new BitmapDrawable(bm);
            // Each frame's bounds start at 0,0, so its bounds bottom and right equal its height
            // and width; the span relies on this when measuring and placing the frame.
            bd.setBounds(0, 0, bm.getWidth(), bm.getHeight());
            addFrame(bd, d.getDelay(i));

            // Only the first frame sets the whole drawable's bounds, so frames of other sizes do
            // not change them.
            if (i == 0) {
                this.setBounds(0, 0, bm.getWidth(), bm.getHeight());
            }
        }
    }

    // 获取当前应显示的帧
    public Drawable getDrawable() {
        return getFrame(mCurrentIndex);
    }

    // 获取当前帧的持续时间
    public int getFrameDuration() {
        return getDuration(mCurrentIndex);
    }

    // 显示下一帧
    public void nextFrame() {
        mCurrentIndex++;
        // The modulo wraps the index; with 3 frames, index 2 becomes 3 and then 3 % 3 = 0, which
        // returns to the first frame.
        mCurrentIndex %= getNumberOfFrames();

        if (mListener != null) {
            mListener.update();
        }
    }
}
