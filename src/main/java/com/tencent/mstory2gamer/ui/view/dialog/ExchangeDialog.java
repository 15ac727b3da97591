/*
 * Centred input dialog whose confirm button calls callback.onConfirm only when the text field is
 * not empty. It leaves the dialog open so the caller can read getEditText() and dismiss it. Cancel
 * closes it first and then calls onCancel. Views are built in init() during the base constructor,
 * so setEditText works right after construction.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.utils.StringUtils;

public class ExchangeDialog extends CommonDialog {

	private TextView mTvCancle;//取消
	private TextView mTvOk;//确定
	private EditText mEditText;//输入框
	
	/**
	 * 初始化dialog
	 *
	 * @param context
	 */
	public ExchangeDialog(Context context) {
		super(context);
	}
	
	public ExchangeDialog(Context context, double scale) {
		super(context, scale);
	}

	public ExchangeDialog(Context context, int style) {
		super(context, style);
	}

	public ExchangeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void dismiss() {
		dismissDialog(CommonDialog.DIALOG_CENTER, mView);
	}

	public EditText getEditText() {
		return mEditText;
	}

	@Override
	public void init() {
		// Must come before showDialog first creates the window, which is when the background is
		// applied.
		this.bg_color = R.color.transparent;
		mView = View.inflate(mContext, R.layout.dialog_exchange, null);
		mTvCancle=getView(R.id.mTvCancle);
		mTvOk=getView(R.id.mTvOk);
		mEditText=getView(R.id.mTvDesc);
		
		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					// Empty input is ignored without any message; what counts as empty is decided
					// by StringUtils.isNotEmpty.
					if (StringUtils.isNotEmpty(mEditText.getText().toString())) {
						callback.onConfirm(0,0);
					}
				}
			}
		});
		mTvCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback!=null) {
					// Closing happens only when a callback is set; with no callback the cancel
					// button does nothing.
					dismiss();
					callback.onCancel(0);
				}
			}
		});
		
	}
	/**
	 * 描述 设置数据
	 */
	public void setEditText(String str){
		mEditText.setText(str);
	}
	@Override
	public void show() {
		showDialog(CommonDialog.DIALOG_CENTER, mView);
	}

}
