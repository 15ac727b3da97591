/*
 * Bottom sheet of photo actions. Its view is built inside the base constructor through init(), and
 * show() and dismiss() pass that view to the bottom slot of CommonDialog. Send, save and delete
 * clicks pass a TYPE_ code as the first argument of callback.onConfirm and leave the sheet open.
 * The cancel row closes it without calling back. The three-argument constructor can hide the
 * delete row and its divider once construction is done.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;

public class AlbumFunctionDialog extends CommonDialog{

	/**
	 * Codes passed as the first argument of onConfirm; 2 is not used, so a receiver sees only 0, 1
	 * or 3.
	 */
	public static final int TYPE_SAVE = 0;
	public static final int TYPE_DEL = 1;
	public static final int TYPE_SEND_MSG = 3;
	
	private TextView mBtnSend;//发送
	private TextView mBtnOk;//保存
	private TextView mTvDel;// 删除照片
	private TextView mTvCancle;//返回
	private View mViewLine;//删除显示的线条
	/**
	 * Modes for the three-argument constructor's type parameter: 1 keeps the delete row visible, 2
	 * hides it.
	 */
	public static final int SAVE_DEL_TYPE=1;
	public static final int SAVE_TYPE=2;
	public int FUC_TYPE = SAVE_DEL_TYPE;
	public AlbumFunctionDialog(Context context) {
		super(context);
	}

	public AlbumFunctionDialog(Context context, double scale) {
		super(context, scale);
	}

	public AlbumFunctionDialog(Context context, int style) {
		super(context, style);
	}

	public AlbumFunctionDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}



	/**
	 * super(context) has already run init(), so mViewLine and mTvDel exist before the switch.
	 * Giving these fields an initializer would reset them after init had set them. Any other type
	 * leaves the layout's own visibility.
	 */
	public AlbumFunctionDialog(Context context,int dialogTypeTop ,int type) {
		super(context);
		switch (type) {
		case SAVE_DEL_TYPE:
			mViewLine.setVisibility(View.VISIBLE);
			mTvDel.setVisibility(View.VISIBLE);
			break;

		case SAVE_TYPE:
			mViewLine.setVisibility(View.GONE);
			mTvDel.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}


	@Override
	public void dismiss() {
		// Closes through the bottom slot, the same one show() uses, rather than through the base
		// dismiss.
		dismissDialog(CommonDialog.DIALOG_BOTTOM, mView);

	}

	@Override
	public void init() {
		mView = View.inflate(mContext, R.layout.dialog_albumfunction, null);
		mBtnSend = getView(R.id.mTvSend);
		mBtnOk = getView(R.id.mTvSave);
		mTvDel=getView(R.id.mTvDel);
		mTvCancle = getView(R.id.mTvCancle);	
        mViewLine = getView(R.id.mViewLine);
		mBtnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onConfirm(TYPE_SEND_MSG,0);
				}

			}
		});
		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onConfirm(TYPE_SAVE,0);
				}

			}
		});
		mTvDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onConfirm(TYPE_DEL,0);
				}
			}
		});
		// Only this row closes the sheet; the other rows leave closing to the callback.
		mTvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		showDialog(CommonDialog.DIALOG_BOTTOM, mView);
	}

}
