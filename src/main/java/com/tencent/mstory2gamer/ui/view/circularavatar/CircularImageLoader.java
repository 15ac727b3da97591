/*
 * Loads up to five member avatars through Glide, each requested at 100x100, and writes each result
 * into the slot of its member's position, so the order in which loads finish does not change the
 * output order. One counter of finished loads, shared by all callbacks, triggers a single call to
 * the closure once every slot has reported, with its image or with the default icon.
 */
package com.tencent.mstory2gamer.ui.view.circularavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载群成员头像（最多前 MAX_COUNT 个），全部加载完后按成员顺序交给回调；
 * 加载失败的成员用默认头像
 */
public class CircularImageLoader {

    private static final int MAX_COUNT = 5;
    private static final int SIZE = 100;

    private final Context mContext;
    private final Bitmap[] mBitmaps;
    private final Closure<ArrayList<Bitmap>> mClosure;
    private int mDone;

    public CircularImageLoader(Context context, List<RoleModel> members, Closure<ArrayList<Bitmap>> closure) {
        mContext = context;
        mClosure = closure;
        // Seven members give five slots, covering the first five; with no members the array is
        // empty, onLoaded never runs and the closure is never called.
        mBitmaps = new Bitmap[Math.min(members.size(), MAX_COUNT)];
        for (int i = 0; i < mBitmaps.length; i++) {
            final int index = i;
            RoleModel member = members.get(i);
            // A null member loads a null model, which goes through Glide's failure path and so
            // gets the default icon.
            Glide.with(context).load(member == null ? null : member.icon).asBitmap()
                    .into(new SimpleTarget<Bitmap>(SIZE, SIZE) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            onLoaded(index, resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            onLoaded(index, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_icon));
                        }
                    });
        }
    }

    private void onLoaded(int index, Bitmap bitmap) {
        mBitmaps[index] = bitmap;
        mDone++;
        // The closure runs only when the count reaches the slot count, so each slot must report
        // exactly once.
        if (mDone == mBitmaps.length && mClosure != null) {
            ArrayList<Bitmap> result = new ArrayList<>();
            for (Bitmap b : mBitmaps) {
                // Any slot still null after its load is left out, so the list may be shorter than
                // the slot count.
                if (b != null) {
                    result.add(b);
                }
            }
            mClosure.execute(result);
        }
    }
}
