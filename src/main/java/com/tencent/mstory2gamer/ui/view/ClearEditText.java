/*
 * Shows a clear icon as the right compound drawable only while the field is focused and non-empty,
 * and checks this again on every focus or text change. Releasing a touch over that icon column
 * empties the field and calls the optional listener.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时右侧显示清除按钮，点击清空内容并通知监听
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    private onClickClearButton mOnClickClearButton;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable. One set in the layout is kept as the icon; otherwise a
        // platform close icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, uses the drawable's own bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    public void setOnClickClearButton(onClickClearButton onClickClearButton) {
        mOnClickClearButton = onClickClearButton;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the horizontal band from the text area's right edge to the right
        // padding, which is the icon column, at any height. Only ACTION_UP is tested.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // setText fires onTextChanged, which hides the icon because the length becomes 0.
            setText("");
            if (mOnClickClearButton != null) {
                mOnClickClearButton.onClickClear();
            }
            // Returning true keeps this up event from reaching EditText's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // 构造过程中 TextView 已会回调 onTextChanged，此时图标尚未取得
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Example: a focused field holding ab shows the icon, while losing focus or deleting down
        // to empty removes it; the other three drawables are passed back unchanged.
        Drawable right = hasFocus() && length() > 0 ? mClearDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    public interface onClickClearButton {
        void onClickClear();
    }
}
