/*
 * Prize dialog built in init from its own layout, then filled by setData and shown or hidden
 * through the CommonDialog methods with type 2. Pressing the OK button dismisses it and reports a
 * confirm to the callback with type 0 and data 0.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.sdk.image.VImageLoader;

/**
 * 抽奖中奖弹出层：显示奖品图片和名称，确定后关闭
 */
public class WinningDialog extends CommonDialog {

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvOk;

    public WinningDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        this.dismissDialog(2, mView);
    }

    @Override
    public void init() {
        // Set before the view is inflated.
        bg_color = R.color.transparent;
        mView = View.inflate(mContext, R.layout.dialog_winning, null);
        mIvIcon = getView(R.id.mIvIcon);
        mTvName = getView(R.id.mTvName);
        mTvOk = getView(R.id.mTvOk);
        setCanBack(true);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the callback runs with the dialog
                // already closing.
                dismiss();
                if (callback != null) {
                    callback.onConfirm(0, 0);
                }
            }
        });
    }

    public void setData(PropsModel model) {
        // init must have run first, since the views are found there; a null model throws here.
        mTvName.setText(model.prize_name);
        VImageLoader.displayImage(model.image, mIvIcon);
    }

    @Override
    public void show() {
        this.showDialog(2, mView);
    }
}
