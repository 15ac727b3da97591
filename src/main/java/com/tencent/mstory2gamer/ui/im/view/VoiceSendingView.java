/*
 * Shows a microphone image whose background is a frame animation, inflated on construction.
 * showRecording starts the animation, and showCancel and release both stop it.
 */
package com.tencent.mstory2gamer.ui.im.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mstory2gamer.R;

public class VoiceSendingView extends RelativeLayout {

    private AnimationDrawable frameAnimation;


    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
        ImageView volume = (ImageView) findViewById(R.id.microphone);
        volume.setBackgroundResource(R.drawable.animation_voice);
        // The cast assumes the resource set just above is a frame animation. The drawable is kept
        // so the three public methods share it.
        frameAnimation = (AnimationDrawable) volume.getBackground();

    }

    public void release() {
        frameAnimation.stop();
    }

    public void showCancel() {
        frameAnimation.stop();
    }

    public void showRecording() {
        frameAnimation.start();
    }
}
