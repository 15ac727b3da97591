// Stand-in for SpringView's default footer (its obfuscated name): a progress spinner shown while loading more.
package com.liaoinstan.springview.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.liaoinstan.springview.widget.SpringView;

public class c_2 implements SpringView.DragHander {
    private final ProgressBar mProgress;

    public c_2(Context context) {
        mProgress = new ProgressBar(context);
    }

    @Override
    public View getView(ViewGroup parent) {
        return mProgress;
    }

    @Override
    public void onState(int state) {
        mProgress.setIndeterminate(state == WORKING);
        mProgress.setAlpha(state == IDLE || state == PULLING ? 0.5f : 1f);
    }
}
