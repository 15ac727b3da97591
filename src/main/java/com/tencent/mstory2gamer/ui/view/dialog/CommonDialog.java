/*
 * Base for pop-up layers: subclasses build their view in init(), which each constructor calls,
 * then ask showDialog to place that view in one of three lazily created android Dialog instances
 * chosen by position. A dialog's gravity, window width, background and outside-touch setting are
 * fixed when it is first created; later shows only swap its content and show it again.
 * dismissDialog closes the matching dialog but keeps it, so the next show reuses the same
 * instance.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.log.VLog;

/**
 * 通用模板， 可自定义弹出层位置
 * 
 * CommonDialog
 */
public abstract class CommonDialog extends BaseDialog {

	/**
	 * 在顶部弹出层
	 */
	public static final int DIALOG_TOP = 1;
	/**
	 * 在屏幕中央弹出层
	 */
	public static final int DIALOG_CENTER = 2;
	/**
	 * 在底部弹出层
	 */
	public static final int DIALOG_BOTTOM = 3;

	/**
	 * RIGHT shares the top dialog slot with TOP, so whichever of the two creates that dialog first
	 * decides its gravity.
	 */
	public static final int DIALOG_RIGHT = 4;

	private static final String TAG = "CommonDialog";

	/**
	 * One dialog and content view per slot; each dialog stays null until the first showDialog for
	 * that position.
	 */
	private Dialog mBottomDialog = null;
	private View mBottomDialogView = null;

	private Dialog mCenterDialog = null;
	private View mCenterDialogView = null;

	private Dialog mTopDialog = null;
	private View mTopDialogView = null;

	private Activity mParentActivity;

	/**
	 * Subtracted once from the whole width, not once per side: a display width of 1080 with
	 * padding 40 gives 1040.
	 */
	private int dialogPadding = 0; // 弹出层与屏幕两边间距

	public int diaplayWidth = SDKConfig.getScreenWidth();

	public int diaplayHeight = 480;

	/**
	 * Read only when a dialog is first created; the CENTER branch then overrides it with canBack.
	 */
	public boolean CanceledOnTouchOutside = false;

	public int bg_color = R.color.white;

	/**
	 * 初始化dialog
	 * 
	 * @param context
	 */
	public CommonDialog(Context context) {
		// init() is abstract and runs here, before the subclass's field initializers and
		// constructor body. A subclass may therefore set fields in init only if those fields have
		// no initializer.
		super(context);
		VLog.d(TAG, "diaplayWidth=" + diaplayWidth + " dialogpadding="
				+ dialogPadding);
		init();
	}

	public CommonDialog(Context context, double scale) {
		super(context);
		mContext = context;
		init();
	}

	public CommonDialog(Context context, int style) {
		super(context, style);
		init();
	}

	public CommonDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}
	/**
	 * Called only right after a dialog is created and before any setContentView, because
	 * requestWindowFeature must come before content is added.
	 */
	private void setDialogLayoutParams(Dialog dialog, int padding, int gravity) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(this.bg_color);
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(gravity);
		// Window width in pixels; the height keeps the window's default, and the content view
		// itself asks for wrap_content.
		wl.width = diaplayWidth - padding;
		VLog.e(TAG, "height:" + wl.height);
		wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(wl);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
	}

	@Override
	public void dismiss() {
		// Forwards to the base dismiss only while a parent activity is set and not finishing;
		// AlbumFunctionDialog, BallChooseDialog and ExchangeDialog override dismiss with
		// dismissDialog.
		if (mParentActivity != null && !mParentActivity.isFinishing()) {
			super.dismiss();
		}
	}

	/**
	 * Records the view and closes the slot's dialog if it is showing, keeping the dialog object
	 * for reuse. Unknown types do nothing.
	 */
	public void dismissDialog(int type, View view) {
		if (type == DIALOG_BOTTOM) {
			mBottomDialogView = view;
			if (mBottomDialog != null && mBottomDialog.isShowing()) {
				mBottomDialog.dismiss();
			}
		} else if (type == DIALOG_CENTER) {
			mCenterDialogView = view;
			if (mCenterDialog != null && mCenterDialog.isShowing()) {
				mCenterDialog.dismiss();
			}
		} else if (type == DIALOG_TOP) {
			mTopDialogView = view;
			if (mTopDialog != null && mTopDialog.isShowing()) {
				mTopDialog.dismiss();
			}
		} else if (type == DIALOG_RIGHT) {
			mTopDialogView = view;
			if (mTopDialog != null && mTopDialog.isShowing()) {
				mTopDialog.dismiss();
			}
		}
	}
	public int getDialogPadding() {
		return dialogPadding;
	}
	public int getDiaplayWidth() {
		return diaplayWidth;
	}
	public abstract void init();
	public boolean isCanceledOnTouchOutside() {
		return CanceledOnTouchOutside;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		CanceledOnTouchOutside = canceledOnTouchOutside;
	}

	public void setDialogPadding(int dialogPadding) {
		this.dialogPadding = dialogPadding;
	}
	public void setDiaplayWidth(int diaplayWidth) {
		this.diaplayWidth = diaplayWidth;
	}

	/**
	 * @param view
	 *            待弹出的VIEW
	 * @param type
	 *            弹出类型，从屏幕顶部还是中央弹出
	 */
	public void showDialog(int type, View view) {
		VLog.e(TAG, "diaplayWidth========" + diaplayWidth);
		if (type == DIALOG_BOTTOM) {
			mBottomDialogView = view;
			if (mBottomDialog == null) {
				mBottomDialog = new Dialog(mContext);
				setDialogLayoutParams(mBottomDialog, dialogPadding,
						Gravity.BOTTOM);
			}
			mBottomDialog.setContentView(mBottomDialogView,
					new ViewGroup.LayoutParams(diaplayWidth - dialogPadding,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			mBottomDialog.show();
		} else if (type == DIALOG_CENTER) {
			mCenterDialogView = view;
			if (mCenterDialog == null) {
				mCenterDialog = new Dialog(mContext);
				setDialogLayoutParams(mCenterDialog, dialogPadding,
						Gravity.CENTER);
			}
			VLog.e(TAG, "宽度" + (diaplayWidth - dialogPadding) + "");
			mCenterDialog.setContentView(mCenterDialogView,
					new ViewGroup.LayoutParams(diaplayWidth - dialogPadding,
							ViewGroup.LayoutParams.WRAP_CONTENT));

			// When back is not allowed, BACK and SEARCH are consumed by returning true. Once set,
			// the listener stays on the reused dialog.
			if (!canBack) {
				mCenterDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_SEARCH
								|| keyCode == KeyEvent.KEYCODE_BACK) {
							return true; // 拦截search，back
						} else {
							return false;
						}
					}
				});
			}
			// Applied on every show, so here canBack decides cancel behaviour whatever
			// CanceledOnTouchOutside holds.
			mCenterDialog.setCancelable(canBack);
			mCenterDialog.setCanceledOnTouchOutside(canBack);
			// Exceptions from show are printed and swallowed, so callers get no sign of the
			// failure.
			try {
				mCenterDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (type == DIALOG_TOP) {
			mTopDialogView = view;
			if (mTopDialog == null) {
				mTopDialog = new Dialog(mContext);
				setDialogLayoutParams(mTopDialog, dialogPadding, Gravity.TOP);
			}
			mTopDialog.setContentView(mTopDialogView,
					new ViewGroup.LayoutParams(diaplayWidth - dialogPadding,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			mTopDialog.show();
		} else if (type == DIALOG_RIGHT) {
			mTopDialogView = view;
			if (mTopDialog == null) {
				mTopDialog = new Dialog(mContext);
				setDialogLayoutParams(mTopDialog, dialogPadding, Gravity.RIGHT);
			}
			mTopDialog.setContentView(mTopDialogView,
					new ViewGroup.LayoutParams(diaplayWidth - dialogPadding,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			mTopDialog.show();
		}
	}

}
