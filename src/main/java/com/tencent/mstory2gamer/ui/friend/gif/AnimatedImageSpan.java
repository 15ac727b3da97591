/*
 * An inline text span that draws the current frame of an AnimatedGifDrawable. Its constructor
 * starts a Handler loop that advances the frame and reschedules itself after that frame's
 * duration. Drawing and measuring both use the frame that is current at the time, so the span
 * shows each frame as the text is redrawn.
 */
package com.tencent.mstory2gamer.ui.friend.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

public class AnimatedImageSpan extends DynamicDrawableSpan {
    private Drawable mDrawable;

    public AnimatedImageSpan(Drawable d) {
        mDrawable = d;

        // A Handler created with no arguments binds to the calling thread's Looper, so the span
        // must be built on a thread that has one, normally the UI thread.
        final Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                ((AnimatedGifDrawable) mDrawable).nextFrame();

                // Because the runnable reposts itself on every run, the loop keeps cycling, each
                // time waiting the delay of the frame just shown.
                h.postDelayed(this, ((AnimatedGifDrawable) mDrawable).getFrameDuration());
            }
        });
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // This lines the frame's bottom up with the line bottom; with bottom 50 and a frame 40
        // high, transY is 10.
        int transY = bottom - b.getBounds().bottom;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Baseline alignment lifts the image by the font descent; with a descent of 8, the
            // earlier 10 becomes 2.
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    @Override
    public Drawable getDrawable() {
        return ((AnimatedGifDrawable) mDrawable).getDrawable();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // A negative ascent equal to the frame height makes the line tall enough for the
            // image; for a 32x24 frame, ascent and top become -24 and the method returns 32.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }
}
