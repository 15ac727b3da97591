/*
 * Photo picker dialog offering camera, gallery, delete and cancel. Camera and gallery taps hand
 * off to the shared ImageSelectHelper: they start from mFragment when isFragment is true and from
 * the Activity context otherwise. The returned result must then be passed to getData, which builds
 * an SD-card PhotoModel and gives it to the SelectListener. The delete button is made visible only
 * by MODEL_DEL and reports onConfirm(0, 0) through the inherited callback.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.utils.helper.ImageSelectHelper;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.utils.FileUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.log.VLog;

public class PhotoSelectDialog extends CommonDialog {

	private static final String TAG = "PhotoSelectDialog";

	private TextView mTv_gocamera;
	private TextView mTv_gogallery;
	private TextView mTv_cancle;
	private TextView mTv_del; // 删除头像

	private BaseGameFragment mFragment;

	private SelectListener mListener;

	/**
	 * Same value as Android's Activity.RESULT_OK; getData compares the incoming resultCode against
	 * it.
	 */
	private static final int RESULT_OK = -1;

	/**
	 * 是否Fragment
	 */
	public boolean isFragment;

	public PhotoSelectDialog(Context context) {
		super(context);
	}

	public PhotoSelectDialog(Context context, double proportion) {
		super(context, proportion);
	}

	public PhotoSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	public PhotoSelectDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void dismiss() {
		this.dismissDialog(2, mView);
	}

	/**
	 * 获取返回数据
	 */
	public void getData(int requestCode, int resultCode, Intent data) {

		// Any other result code, such as a cancelled pick, is ignored and the listener is not
		// called.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ImageSelectHelper.REQUEST_CAMERA: // 相机
				// Reads the file Uri and path held by the shared helper rather than the intent. A
				// photo is reported only when both are set.
				if (ImageSelectHelper.getHelper().imageFileUri != null
						&& !StringUtils
								.isEmpty(ImageSelectHelper.getHelper().imageFilePath)) {
					PhotoModel photo = new PhotoModel();
					photo.phototype = PhotoModel.PHOTOTYPE.SDCARD_PHOTO;
					photo.sd_path = ImageSelectHelper.getHelper().imageFilePath;
					VLog.d(TAG, " photo.sd_path=" + photo.sd_path);
					// This check only logs, so the photo is passed on even when the file is
					// missing.
					if (FileUtils.checkExists(photo.sd_path)) {
						VLog.e(TAG, "文件存在=" + photo.sd_path);
					} else {
						VLog.e(TAG, "文件不存在");
					}
					photo.MODE_Layout = 1;
					if (mListener != null) {
						mListener.onSuccess(photo);
					}
				}
				break;
			case ImageSelectHelper.REQUEST_GALLERY: // 相册
				if (data != null && data.getData() != null) {
					try {
						Uri dataUri = data.getData();
						PhotoModel photo = new PhotoModel();
						photo.phototype = PhotoModel.PHOTOTYPE.SDCARD_PHOTO;
						// Turning the gallery Uri into a file path needs mContext to be an
						// Activity. Any exception here is printed, and the listener is not called.
						photo.sd_path = ImageSelectHelper.getHelper()
								.getImageFilePath((Activity) mContext, dataUri);
						photo.MODE_Layout = 1;
						if (mListener != null) {
							mListener.onSuccess(photo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public BaseGameFragment getFragment() {
		return mFragment;
	}

	public SelectListener getListener() {
		return mListener;
	}

	public int getModel() {
		return model;
	}

	@Override
	public void init() {
		mView = View.inflate(mContext, R.layout.dialog_photoselect, null);
		this.bg_color = R.color.transparent;

		setDialogPadding(150);

		mTv_gocamera = (TextView) mView.findViewById(R.id.mTv_gocamera);
		mTv_gogallery = (TextView) mView.findViewById(R.id.mTv_gogallery);
		mTv_cancle = (TextView) mView.findViewById(R.id.mTv_cancle);
		mTv_del = (TextView) getView(R.id.mTv_del);

		mTv_gocamera.setOnClickListener(this);
		mTv_gogallery.setOnClickListener(this);
		mTv_cancle.setOnClickListener(this);
		mTv_del.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// Each picker action closes the dialog right after starting its request.
		case R.id.mTv_gocamera: // 去相机拍照
			if (isFragment) {
				ImageSelectHelper.getHelper().goCamera(mFragment);
			} else {
				ImageSelectHelper.getHelper().goCamera((Activity) mContext);
			}
			dismiss();
			break;
		case R.id.mTv_gogallery: // 去相册
			if (isFragment) {
				ImageSelectHelper.getHelper().getGallery(mFragment);
			} else {
				ImageSelectHelper.getHelper().getGallery((Activity) mContext);
			}
			dismiss();
			break;
		case R.id.mTv_del: // 删除
			// Closes before notifying, so the callback runs with the dialog already dismissed.
			dismiss();
			if (callback != null)
				callback.onConfirm(0, 0);
			break;
		case R.id.mTv_cancle: // 取消
			dismiss();
			break;
		}
	}

	public void setFragment(BaseGameFragment fragment) {
		this.mFragment = fragment;
	}

	public void setListener(SelectListener listener) {
		this.mListener = listener;
	}

	/**
	 * 区分模态，a.客官选择头像模态时需要传入_MODEL_DEFAULT；b.客官选择头像并且图片需要删除时需要传入_MODEL_DEL
	 */
	private int model = MODEL_DEFAULT;

	// 默认模态
	public static int MODEL_DEFAULT = 0;
	// 需要删除图片模态
	public static int MODEL_DEL = 1;

	public void setModel(int model) {
		// mTv_del exists only after init(). Only MODEL_DEL changes its visibility; any other value
		// leaves it as it was.
		this.model = model;
		if (MODEL_DEL == this.model) {
			mTv_del.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		if (!isShowing()) {
			// Calls release() on the shared helper before each new showing. A second show() while
			// the dialog is visible does nothing.
			ImageSelectHelper.getHelper().release();

			this.showDialog(2, mView);
		}
	}

	public interface SelectListener {
		void onSuccess(PhotoModel photo);
	}
}
