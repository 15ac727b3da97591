/*
 * Praise dialog with a transparent background and OK and cancel buttons that report through the
 * inherited callback. init() inflates the layout and wires the buttons, and show() and dismiss()
 * both pass code 2 to the CommonDialog helpers.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;

/**
 * 描述：表扬对话框<br>
 */
public class PraiseDialog extends CommonDialog {

	private TextView mTvDesc;
	private TextView mTvOk;
	private TextView mTvCancle;

	public PraiseDialog(Context context) {
		super(context);
	}

	public PraiseDialog(Context context, double proportion) {
		super(context, proportion);
	}

	public PraiseDialog(Context context, int theme) {
		super(context, theme);
	}

	public PraiseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void dismiss() {
		this.dismissDialog(2, mView);
	}

	@Override
	public void init() {
		bg_color = R.color.transparent;
		mView = View.inflate(mContext, R.layout.dialog_praise, null);
		mTvCancle = (TextView) getView(R.id.mTvCancle);
		mTvOk = (TextView) getView(R.id.mTvOk);

		// OK reports onConfirm(0, 0) but leaves the dialog open, unlike cancel, which closes it
		// before onCancel(0). Without a callback, both buttons do nothing.
		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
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

	@Override
	public void show() {
		// Uses code 2, the same value dismiss() passes to dismissDialog.
		this.showDialog(2, mView);

	}

}
