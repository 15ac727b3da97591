/*
 * Two-button confirmation dialog built on CommonDialog. init() inflates the layout and routes both
 * buttons to onClick, which reports the choice through the inherited callback.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;

/**
 * 描述：功能对话框<br>
 */
public class FunctionDialog extends CommonDialog {

	private TextView mBtnOk, mBtnCancle;

	public FunctionDialog(Context context) {
		super(context);
	}

	public FunctionDialog(Context context, int theme) {
		super(context, theme);
	}

	public FunctionDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void dismiss() {
		// Uses the same code, 3, as show(), so showing and dismissing go through the matching
		// CommonDialog path.
		this.dismissDialog(3, mView);
	}

	@Override
	public void init() {
		mView = View.inflate(mContext, R.layout.dialog_function, null);
		mBtnOk = (TextView) getView(R.id.mBtnOk);
		mBtnCancle = (TextView) getView(R.id.mBtnCancle);
		mBtnOk.setOnClickListener(this);
		mBtnCancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs the superclass click handling first. OK then reports onConfirm(0, 0) and cancel
		// reports onCancel(0); neither closes the dialog here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mBtnOk:
			callback.onConfirm(0, 0);
			break;
		case R.id.mBtnCancle:
			callback.onCancel(0);
			break;
		}
	}

	@Override
	public void show() {
		this.showDialog(3, mView);
	}
}
