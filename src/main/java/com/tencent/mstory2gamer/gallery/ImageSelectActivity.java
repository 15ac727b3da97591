/*
 * Lists the device's images for picking and hands the chosen URIs back to the caller. initData
 * reads the caller's extras to build the SelectedUriCollection, then fills mPictures with an
 * optional capture tile followed by one Picture per MediaStore row, and binds them to the grid.
 * Each cell gets that same collection, so the collection must exist before the adapter is set.
 * Both the "完成" button and a successful camera shot end in setResult(), which copies the
 * collection into the result intent and finishes.
 */
package com.tencent.mstory2gamer.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.gallery.control.SelectedUriCollection;
import com.tencent.mstory2gamer.gallery.engine.GlideEngine;
import com.tencent.mstory2gamer.gallery.model.Picture;
import com.tencent.mstory2gamer.gallery.widget.GridViewItemRelativeLayout;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.ViewHolder;
import com.tencent.mstory2gamer.utils.helper.ImageSelectHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's images, newest first, after an optional camera tile. Single choice returns
 * on the first tap; multi choice returns on "完成". The result intent holds the picked URIs
 * (PicturePickerUtils.obtainResult) and the first of them as its data.
 */
public class ImageSelectActivity extends BaseGameActivity {

    public static final String EXTRA_COUNT = "extra_count";
    public static final String EXTRA_ENABLE_CAMERA = "extra_enable_camera";
    public static final String EXTRA_ENGINE = "extra_engine";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private GridView mGridView;
    private SelectedUriCollection mCollection;
    private List<Picture> mPictures = new ArrayList<>();

    @Override
    public int getLayout_id() {
        return R.layout.activity_image_select;
    }

    @Override
    protected void initView() {
        initTopTitle("选择图片");
        mGridView = getView(R.id.mGridView);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives null, so a default GlideEngine is used instead.
        GlideEngine engine = (GlideEngine) intent.getSerializableExtra(EXTRA_ENGINE);
        // Without EXTRA_COUNT the limit is 1, which makes the picker single choice.
        mCollection = new SelectedUriCollection(intent.getIntExtra(EXTRA_COUNT, 1),
                engine != null ? engine : new GlideEngine());
        // Only multi choice shows the right title text; single choice leaves it hidden, so
        // onRightTvClick is reached only when more than one image may be picked.
        if (!mCollection.isSingleChoose()) {
            mTv_right.setText("完成");
            mTv_right.setVisibility(View.VISIBLE);
        }
        // The camera tile is on by default; when present it is always position 0, ahead of the
        // gallery images.
        if (intent.getBooleanExtra(EXTRA_ENABLE_CAMERA, true)) {
            mPictures.add(Picture.capture());
        }
        // Only the _ID column is asked for, so getLong(0) below reads the row id that Picture
        // turns into a content URI.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null, for example when the provider is unavailable; the grid then holds
        // at most the camera tile. The finally block closes the cursor even if reading a row
        // throws.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    mPictures.add(new Picture(cursor.getLong(0)));
                }
            } finally {
                cursor.close();
            }
        }
        mGridView.setAdapter(new BaseGameAdapter<Picture>(this, mPictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells keep their inflated layout and are rebound with the item at the
                // new position.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_image_select, null);
                }
                GridViewItemRelativeLayout item = (GridViewItemRelativeLayout) convertView;
                ImageView mIvImage = ViewHolder.get(convertView, R.id.mIvImage);
                ImageView mIvCheck = ViewHolder.get(convertView, R.id.mIvCheck);
                // Every bind passes the shared collection so the cell can show and change the
                // selection state for its Picture.
                item.setImageView(mIvImage, mIvCheck, mCollection);
                item.setItem(getItem(position));
                return convertView;
            }
        });
    }

    @Override
    protected void onRightTvClick() {
        setResult();
    }

    /**
     * The camera tile: the new photo is added to the picked ones and the picker returns.
     */
    public void showCameraAction() {
        ImageSelectHelper.getHelper().goCamera(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot, another request code or a missing file URI leaves the picker open and
        // the selection unchanged.
        if (requestCode == ImageSelectHelper.REQUEST_CAMERA && resultCode == RESULT_OK
                && ImageSelectHelper.getHelper().imageFileUri != null) {
            // add ignores a URI that is already selected, so the list never holds duplicates.
            mCollection.add(ImageSelectHelper.getHelper().imageFileUri);
            setResult();
        }
    }

    /**
     * Returns the picked URIs to the caller and closes the picker.
     */
    public void setResult() {
        // asList returns a copy, so later changes to the collection do not reach the intent.
        ArrayList<Uri> uris = mCollection.asList();
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        // With nothing picked the intent carries an empty list and no data, yet still returns
        // RESULT_OK.
        if (!uris.isEmpty()) {
            data.setData(uris.get(0));
        }
        // This is Activity's two-argument setResult, not a recursive call to the no-argument
        // method above.
        setResult(RESULT_OK, data);
        finish();
    }
}
