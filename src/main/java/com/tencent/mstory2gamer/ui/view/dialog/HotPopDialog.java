/*
 * Full-screen popup that loads one image from a URL and offers two actions. Tapping the image
 * closes the dialog and runs the supplied Closure; tapping the delete area only closes it. Only
 * the image-URL constructor builds this content and sets the closure. show() then stretches the
 * window to the display's pixel width and height.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.sdk.image.VImageLoader;

public class HotPopDialog extends Dialog {

	// 上下文
	private Context context;

	/**
	 * Set only by the image-URL constructor. It receives null when the image is tapped.
	 */
	private Closure<String> onClickListener;

	public HotPopDialog(Context context) {
		super(context, R.style.ChooseItemDialogTheme);
		this.context = context;
	}

	public HotPopDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public HotPopDialog(Context context, String imgUrl,
			Closure<String> onClickListener) {
		super(context, R.style.ChooseItemDialogTheme);
		this.onClickListener = onClickListener;
		this.context = context;
		setupView(imgUrl);
	}

	protected HotPopDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * Reads the display height in pixels from the context's resources; show() uses it as the
	 * window height.
	 */
	public static int getWindowHeight(Context context) {
		// Get Window Dimensions
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	public static int getWindowWidth(Context context) {
		// Get Window Dimensions
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	/**
	 * 设置View
	 */
	private void setupView(String imgUrl) {
		setContentView(R.layout.hot_pop_dialog);
		// Lets the back key close the popup.
		setCancelable(true);
		ImageView img = (ImageView) findViewById(R.id.image_show);
		LinearLayout del = (LinearLayout) findViewById(R.id.layout_del);
		VImageLoader.displayImage(imgUrl, img);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onClickListener.execute(null);
			}
		});

		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		try {
			super.show();
			// Window attributes are changed after super.show() has created and shown the window.
			// For example, on a 1080x1920 display the window becomes 1080 by 1920 pixels.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = getWindowWidth(context);
			params.height = getWindowHeight(context);
			getWindow().setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
