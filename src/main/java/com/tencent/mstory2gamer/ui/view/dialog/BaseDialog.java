/*
 * Base for dialogs that keeps the context, the content view a subclass builds, a confirm/cancel
 * callback and a back-key flag, with a typed lookup of controls inside that content view.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 弹出层基类：保存上下文、内容View和回调，供子类在 init() 中查找控件
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;

    /** 弹出层内容，子类在 init() 中创建 */
    protected View mView;

    protected IDialogCallback callback;

    /** 是否允许返回键、点击外部关闭 */
    protected boolean canBack;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * 在 mView 中查找控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // mView must be set before this is called. The cast is unchecked, so asking for the wrong
        // type fails only where the result is assigned.
        return (T) mView.findViewById(id);
    }

    public void setCallback(IDialogCallback callback) {
        this.callback = callback;
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @Override
    public void onClick(View v) {
    }

    public interface IDialogCallback {
        /**
         * type tells the caller which action or dialog kind was confirmed; data carries its
         * payload.
         */
        void onConfirm(int type, Object data);

        void onCancel(int type);
    }
}
