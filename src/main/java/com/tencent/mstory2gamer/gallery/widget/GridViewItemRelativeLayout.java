/*
 * A grid cell for an image picker that shows either a camera tile or one picture, and toggles that
 * picture's selection on tap. setImageView wires in the child views and the shared
 * SelectedUriCollection, and setItem binds a Picture. setItem reads the views and collection that
 * setImageView stores, so setImageView must be called first. The selection state lives in the
 * collection, and the cell only mirrors it with a gray tint and a checkbox drawable.
 */
package com.tencent.mstory2gamer.gallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.gallery.ImageSelectActivity;
import com.tencent.mstory2gamer.gallery.control.SelectedUriCollection;
import com.tencent.mstory2gamer.gallery.model.Picture;

public class GridViewItemRelativeLayout extends RelativeLayout {
    /**
     * Shared selection store that decides the count limit, single or multi choice and the selected
     * URIs; also supplies the image engine.
     */
    SelectedUriCollection mCollection;
    private Picture item;
    private ImageView imageView,imageCheck;
    public GridViewItemRelativeLayout(Context context) {
        this(context, null);
    }

    public GridViewItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public GridViewItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 展示imageview
     */
    private void disPlay() {
        // A capture item has no content URI to load, so it gets the camera placeholder instead of
        // an image.
        if (item.isCapture()){
            mCollection.getEngine().displayCameraItem(imageView);
        }else {
            mCollection.getEngine().displayImage(item.buildContentUri().toString(),imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the cell is always as tall as it is
        // wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * 设置imageview
     * @param imageView
     */
    public void setImageView(ImageView imageView,ImageView imageCheck,SelectedUriCollection mCollection){
        this.imageView = imageView;
        // Before this layout has been measured, getWidth and getHeight return 0, so these minimums
        // only take effect if it is already laid out.
        this.imageView.setMinimumWidth(getWidth());
        this.imageView.setMinimumHeight(getHeight());
        this.imageCheck = imageCheck;
        this.mCollection = mCollection;
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the limit is reached, tapping an unselected picture does nothing, but
                // tapping an already selected one still falls through and deselects it.
                if (mCollection.isCountOver() && !mCollection.isSelected(item.buildContentUri())){
                }else {
                    if (item.isCapture()){
                        ((ImageSelectActivity)getContext()).showCameraAction();
                    }else {
                        // In single choice the URI is added and the activity returns its result at
                        // once, with no tint or checkbox change.
                        if (mCollection.isSingleChoose()){
                            mCollection.add(item.buildContentUri());
                            ((ImageSelectActivity)getContext()).setResult();
                        }else {//多选
                            // Multi choice toggles: a selected URI is removed and its tint
                            // cleared, and an unselected one is added and tinted gray, so the
                            // views always match the collection.
                            if (mCollection.isSelected(item.buildContentUri())){
                                mCollection.remove(item.buildContentUri());
                                imageCheck.setImageResource(R.drawable.pick_photo_checkbox_normal);
                                imageView.clearColorFilter();
                            }else {
                                mCollection.add(item.buildContentUri());
                                imageCheck.setImageResource(R.drawable.pick_photo_checkbox_check);
                                imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                            }
                        }

                    }
                }
            }
        });
    }

    public void setItem(Picture item) {
        this.item = item;
        // The tint and checkbox are reset first, so state from a picture bound earlier does not
        // carry over to this one.
        imageView.clearColorFilter();
        imageCheck.setImageResource(R.drawable.pick_photo_checkbox_normal);

        if (mCollection.isSelected(item.buildContentUri())){
            imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            imageCheck.setImageResource(R.drawable.pick_photo_checkbox_check);
        }
        // The checkbox is shown only in multi choice and only for real pictures, not for the
        // camera tile.
        imageCheck.setVisibility((mCollection.isSingleChoose() || item.isCapture()) ? GONE : VISIBLE);
        disPlay();
    }
}
