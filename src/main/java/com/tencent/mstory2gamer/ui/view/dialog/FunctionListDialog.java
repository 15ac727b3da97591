/*
 * Shows a list of items and reports the tapped row's position through the inherited callback, then
 * closes. Only the List constructor fills the list: it wraps the data in a CommonTextAdapter and
 * sets it on the ListView that init() looked up.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.adapter.CommonTextAdapter;

import java.util.List;

/**
 * 描述：功能对话框<br>
 */
public class FunctionListDialog extends CommonDialog {

	private ListView mListView;
	private List mData;
	private CommonTextAdapter mAdapter;

	public FunctionListDialog(Context context) {
		super(context);
	}

	public FunctionListDialog(Context context, int theme) {
		super(context, theme);
	}

	public FunctionListDialog(Context context, List data) {
		super(context);
		setDialogPadding(200);
		mData = data;
		mAdapter = new CommonTextAdapter(mContext, mData);
		// mListView is assigned only in init(), so init() must already have run by this point for
		// the adapter to attach.
		mListView.setAdapter(mAdapter);
	}

	public FunctionListDialog(Context context, boolean cancelable,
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
		mView = View.inflate(mContext, R.layout.dialog_fuc_list, null);
		mListView = (ListView) getView(R.id.mLv);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int pos,
					long id) {
				if (callback != null) {
					// The row position is passed as both arguments, so tapping the third row gives
					// onConfirm(2, 2). The dialog closes even when no callback is set.
					callback.onConfirm(pos, pos);
				}
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		// While the dialog is already visible, a second call does nothing.
		if (!isShowing())
			this.showDialog(2, mView);
	}

}
