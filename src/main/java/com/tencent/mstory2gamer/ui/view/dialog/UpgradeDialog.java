/*
 * An upgrade prompt built on CommonDialog that shows a description and, when its OK text is
 * tapped, calls callback.onConfirm(0, 0) if a callback is set; show and dismiss go through
 * CommonDialog's helpers with the inflated view.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.utils.StringUtils;

public class UpgradeDialog extends CommonDialog {

  private TextView mTvCancle;
  private TextView mTvDesc;
  private TextView mTvOk;

  public UpgradeDialog(Context context) {
    super(context);
  }

  public UpgradeDialog(Context context, double maxWindowLenth) {
    super(context, maxWindowLenth);
  }

  public UpgradeDialog(Context context, int theme) {
    super(context, theme);
  }

  public UpgradeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @Override
  public void dismiss() {
    this.dismissDialog(2, mView);
  }

  /**
   * Returns the text currently shown, which stays the layout's own text until setTvDesc sets a
   * non-empty one.
   */
  public String getTvDesc() {
    return mTvDesc.getText().toString();
  }

  @Override
  public void init() {
    // The inherited background color is set to transparent before the layout is inflated.
    bg_color = R.color.transparent;
    mView = View.inflate(mContext, R.layout.dialog_upgrade, null);
    mTvDesc = (TextView) getView(R.id.mTvDesc);
    mTvOk = (TextView) getView(R.id.mTvOk);
    // Both back and cancel are allowed, so the user can leave without confirming.
    setCanBack(true);
    setCancelable(true);

    mTvOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping OK does not dismiss here; closing is left to the callback or the user.
        if (callback != null) {
          callback.onConfirm(0, 0);
        }
      }
    });

  }

  public void setTvDesc(String desc) {
    // Empty descriptions are skipped, so the layout's own text stays.
    if (StringUtils.isNotEmpty(desc)) {
      mTvDesc.setText(desc);
    }
  }

  @Override
  public void show() {
    showDialog(2, mView);
  }
}
