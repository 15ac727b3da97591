/*
 * Shows one reusable PopupWindow holding the TextView from R.layout.pop_layout. It can be placed
 * centered, below, left of, right of or above an anchor view. Each show method creates the window
 * through getPopWindow and init only when none exists. setContent then updates the text and makes
 * a tap on the text dismiss the window. Coordinates come from the anchor's getLocationOnScreen.
 * The window is kept after dismissal, so the Context passed on the first show stays in use for
 * every later show.
 */
package com.tencent.mstory2gamer.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;

public class PopWindowHelper {
    private final static String TAG = PopWindowHelper.class.getSimpleName();
    private static PopWindowHelper popWindowHelper;
    private View contentView;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private TextView mTextView;

    /**
     * Lazily created shared instance; the first call creates it and later calls return the same
     * object.
     */
    public static PopWindowHelper getHelper() {
        if (popWindowHelper == null)
            popWindowHelper = new PopWindowHelper();
        return popWindowHelper;
    }


    /**
     * The show methods call this only while mPopupWindow is null, so from there the init branch is
     * the one taken.
     */
    private PopupWindow getPopWindow(Context context) {
        mContext = context;
        if (mPopupWindow != null) {
            dismissPopWindow();
        } else {
            init();
        }
        return mPopupWindow;
    }

    private void init() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_layout, null, true);
        mTextView = (TextView) contentView.findViewById(R.id.mTv);
        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // window close it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void setContent(String content) {
        // A null or empty content keeps the text from the previous show.
        if (com.tencent.sdk.utils.StringUtils.isNotEmpty(content)) {
            mTextView.setText(content);
        }

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });

    }

    public void dismissPopWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

    }

    public void showPopWindow(View v, Context context, String content) {
        if (mPopupWindow == null) {
            getPopWindow(context);

        }
        setContent(content);
        int x;
        //获得位置
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        //无偏移
        x = 0;
        // Gravity.CENTER with zero offsets centers the popup in the anchor's window rather than on
        // the anchor.
        mPopupWindow.showAtLocation(v, Gravity.CENTER, x, 0);
    }

    public void showPopWindowbottom(View v, Context context, String content) {
        if (mPopupWindow == null) {
            getPopWindow(context);

        }
        setContent(content);
        //获得位置
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        // showAsDropDown places the popup under the anchor, aligned to its left edge.
        mPopupWindow.showAsDropDown(v);
    }

    public void showPopWindowLeft(View v, Context context, String content) {
        if (mPopupWindow == null) {
            getPopWindow(context);

        }
        setContent(content);
        int x, y;
        //获得位置
        int location[] = new int[2];
        v.getLocationOnScreen(location);

        contentView.measure(0, 0);//必须先测量contentView的大小，否则获得宽高都为0
        int width = contentView.getMeasuredWidth();//获得contentView的测量宽度
        //x 移动pop的位置--实现向左效果
        x = location[0] - width;
        //y 移动pop的位置--实现向下效果
        y = location[1] + 30;
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
    }

    public void showPopWindowRight(View v, Context context, String content) {
        if (mPopupWindow == null) {
            getPopWindow(context);

        }
        setContent(content);
        int x, y;
        //获得位置
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        //x 移动pop的位置--实现向右效果
        x = location[0] + v.getWidth();
        //y 移动pop的位置--实现向下效果
        y = location[1] + 30;
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
	}

	public void showPopWindowTop(View v, Context context, String content) {
		if (mPopupWindow == null) {
			getPopWindow(context);

		}
		setContent(content);
		//获得位置
		int location[] = new int[2];
		v.getLocationOnScreen(location);


		// Measures the content view for its current text first. An anchor at x=200 and 100 wide with a popup
		// 60 wide gives x=220, and y puts the popup's bottom on the anchor's top.
		mPopupWindow.getContentView().measure(0, 0);
		int contentViewWidth = mPopupWindow.getContentView().getMeasuredWidth();
		int contentViewHeight = mPopupWindow.getContentView().getMeasuredHeight();
		//x 移动pop的位置--实现居中效果
		int x = location[0] + v.getWidth()/2 - contentViewWidth/2 ;
		//y 移动pop的位置--实现向上效果
		int y = location[1] - contentViewHeight;
		//显示在控件上
		mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
	}


}
