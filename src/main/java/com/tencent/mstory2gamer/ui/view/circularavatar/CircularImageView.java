/*
 * Draws a list of bitmaps as circular images inside the view's largest centred circle: one bitmap
 * fills it, and more are shrunk to equal touching circles around its rim. setImageBitmaps swaps
 * the list and redraws, onDraw computes each circle's centre and radius, and drawCircle
 * centre-crops a bitmap into that circle through a shader, reusing one paint and one matrix.
 */
package com.tencent.mstory2gamer.ui.view.circularavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组合头像：把多张成员头像裁成小圆，沿大圆均匀排列；只有一张时铺满整个圆
 */
public class CircularImageView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private List<Bitmap> mBitmaps = new ArrayList<>();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmaps(ArrayList<Bitmap> bitmaps) {
        mBitmaps = bitmaps != null ? bitmaps : new ArrayList<Bitmap>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mBitmaps.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (n == 1) {
            drawCircle(canvas, mBitmaps.get(0), cx, cy, radius);
            return;
        }
        // n 个相切的小圆内切于大圆：r = R·sin(π/n) / (1 + sin(π/n))
        double sin = Math.sin(Math.PI / n);
        // With n = 3, sin(π/3) ≈ 0.866, so r ≈ 0.464·R; with n = 2, r = R/2.
        float r = (float) (radius * sin / (1 + sin));
        for (int i = 0; i < n; i++) {
            // The first circle sits straight above the centre (angle −π/2) and the rest follow
            // clockwise. Each lies at distance R − r from the centre so it touches the outer rim.
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            drawCircle(canvas, mBitmaps.get(i), cx + (float) ((radius - r) * Math.cos(angle)),
                    cy + (float) ((radius - r) * Math.sin(angle)), r);
        }
    }

    private void drawCircle(Canvas canvas, Bitmap bitmap, float cx, float cy, float r) {
        if (bitmap == null || r <= 0) {
            return;
        }
        // Scaling by the shorter side makes that side span the diameter, so the image covers the
        // circle and the longer side is cropped. A 100×200 bitmap with r = 50 scales by 1 and is
        // shifted so its middle lands on (cx, cy).
        float scale = 2 * r / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // setScale resets the matrix, so values from the previous circle do not carry over before
        // the translation is added.
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(cx, cy, r, mPaint);
    }
}
