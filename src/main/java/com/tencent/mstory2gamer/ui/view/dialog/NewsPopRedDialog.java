/*
 * Transparent-background dialog with a description and OK/cancel buttons. Each button closes the
 * dialog and then reports through the inherited callback. setTvDesc fills in the text once init()
 * has run.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.utils.StringUtils;

public class NewsPopRedDialog extends CommonDialog {

	private TextView mTvDesc;
	private TextView mTvOk;
	private TextView mTvCancle;

	public NewsPopRedDialog(Context context) {
		super(context);
	}

	public NewsPopRedDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void dismiss() {
		this.dismissDialog(2, mView);
	}

	@Override
	public void init() {
		bg_color = R.color.transparent;
		mView = View.inflate(mContext, R.layout.news_pop_red_dialog, null);
		mTvDesc = (TextView) getView(R.id.mTvDesc);
		mTvCancle = (TextView) getView(R.id.mTvCancle);
		mTvOk = (TextView) getView(R.id.mTvOk);

		setCanBack(true);
		setCancelable(true);

		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback set, neither button does anything and the dialog stays open.
				// With one, the dialog closes before onConfirm(0, 0) is called.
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

	public void setTvDesc(String desc) {
		// Skips the update when StringUtils.isNotEmpty rejects desc, so the layout's existing text
		// stays.
		if (StringUtils.isNotEmpty(desc))
			mTvDesc.setText(desc);
	}

	@Override
	public void show() {
		this.showDialog(2, mView);
	}

}
