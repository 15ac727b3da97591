/*
 * Result dialog whose centre shows either an image or an error text, with OK and cancel buttons
 * that close it and report through the callback. setCenterError and setCenterImage each show one
 * centre view, hide the other and return this for chaining; both need init() to have run.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.utils.StringUtils;

public class PKResultDialog extends CommonDialog {

	private TextView mTvOk;
	private TextView mTvCancle;
	private ImageView centerImage;
	// 错误展示
	private TextView errorView;

	public PKResultDialog(Context context) {
		super(context);
	}

	public PKResultDialog(Context context, int theme) {
		super(context, theme);
	}

	public PKResultDialog(Context context, BaseDialog.IDialogCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	public void dismiss() {
		this.dismissDialog(2, mView);
	}

	@Override
	public void init() {
		bg_color = R.color.transparent;
		mView = View.inflate(mContext, R.layout.ball_result_dialog, null);
		centerImage = (ImageView) getView(R.id.image_center);
		mTvCancle = (TextView) getView(R.id.mTvCancle);
		errorView = (TextView) getView(R.id.text_error);
		mTvOk = (TextView) getView(R.id.mTvOk);

		setCanBack(true);
		setCancelable(true);

		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buttons are inert while callback is null. Otherwise the dialog closes first,
				// then onConfirm(0, 0) or onCancel(0) runs.
				if (callback != null) {
					dismiss();
					callback.onConfirm(0, 0);
				}
			}
		});

		mTvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					dismiss();
					callback.onCancel(0);
				}
			}
		});

	}

	public PKResultDialog setCenterError(String error) {
		// error must be non-null, since its length is read first. Text longer than six characters
		// is broken after the sixth: "abcdefghi" is shown as "abcdef" on one line and "ghi" on the
		// next.
		if (error.length() > 6) {
			error = StringUtils.substring(error, 0, 6) + "\n"
					+ StringUtils.substring(error, 6);
		}
		errorView.setText(error);
		errorView.setVisibility(View.VISIBLE);
		centerImage.setVisibility(View.GONE);
		return this;
	}

	public PKResultDialog setCenterImage(int resId) {
		try {
			centerImage.setImageResource(resId);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		centerImage.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);

		return this;
	}

	@Override
	public void show() {
		this.showDialog(2, mView);
	}

}
