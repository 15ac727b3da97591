/*
 * A share sheet built on CommonDialog that shows one tile per share target and reports the tapped
 * target's code to callback.onConfirm, always with 0 as the second value. init inflates the
 * layout, routes every tile's click to onClick and hides the WeChat, Weibo and QQ tiles whose app
 * checks fail. Showing and dismissing go through CommonDialog's showDialog and dismissDialog with
 * the inflated view.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;

public class ShareDialog extends CommonDialog {

  /**
   * Codes sent as the first onConfirm argument, one per tile.
   */
  public static final int SHARE_WEICHAT = 1;
  public static final int SHARE_WEICHATFRIEND = 2;
  public static final int SHARE_WEIBO = 3;
  public static final int SHARE_QQ = 4;
  public static final int SHARE_QZ = 5;
  public static final int SHARE_WX_GAME = 6;
  public static final int SHARE_CHAT = 7;
  private TextView mBtnCancle;
  private LinearLayout layout_weichat;
  private LinearLayout layout_weichatfriend;
  private LinearLayout layout_weibo;
  private LinearLayout layoutWXgame;
  private ImageView noShareImage;
  private LinearLayout shareContentLayout;
  private LinearLayout layout_qq;
  private LinearLayout layout_qz;
  private LinearLayout layout_chat;

  public ShareDialog(Context context) {
    super(context);
  }

  public ShareDialog(Context context, int theme) {
    super(context, theme);
  }

  public ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  /**
   * Goes through CommonDialog's dismissDialog rather than Dialog's own dismiss, and the cancel
   * button uses this same path.
   */
  @Override
  public void dismiss() {
    this.dismissDialog(3, mView);

  }

  @Override
  public void init() {
    mView = View.inflate(mContext, R.layout.dialog_share, null);
    layout_weichat = (LinearLayout) getView(R.id.layout_weichat);
    noShareImage = (ImageView) getView(R.id.image_no_share);
    shareContentLayout = (LinearLayout) getView(R.id.layout_share);
    layout_weichatfriend = (LinearLayout) getView(R.id.layout_weichatfriend);
    layout_weibo = (LinearLayout) getView(R.id.layout_weibo);
    layoutWXgame = (LinearLayout) getView(R.id.layout_wx_game);
    mBtnCancle = (TextView) getView(R.id.mBtnCancle);
    layout_chat = (LinearLayout) getView(R.id.layout_chat);
    layout_qq = (LinearLayout) getView(R.id.layout_qq);
    layout_qz = (LinearLayout) getView(R.id.layout_qz);
    // Every tile and the cancel button share this dialog as their listener, so onClick tells them
    // apart by view id.
    layout_weichat.setOnClickListener(this);
    layout_weichatfriend.setOnClickListener(this);
    layoutWXgame.setOnClickListener(this);
    layout_weibo.setOnClickListener(this);
    mBtnCancle.setOnClickListener(this);
    layout_qq.setOnClickListener(this);
    layout_qz.setOnClickListener(this);
    layout_chat.setOnClickListener(this);

    boolean hasWeixin = DeviceUtils.isWeixinAvilible(mContext);
    boolean hasWeibo = DeviceUtils.isWeiboAvilible(mContext);
    boolean hasQQ = DeviceUtils.isQQClientAvailable(mContext);
    // INVISIBLE rather than GONE keeps an empty slot so the remaining tiles keep their positions;
    // the WeChat check controls both WeChat tiles and the QQ check controls both QQ tiles.
    layout_weichat.setVisibility(hasWeixin ? View.VISIBLE : View.INVISIBLE);
    layout_weichatfriend.setVisibility(hasWeixin ? View.VISIBLE : View.INVISIBLE);
    layout_weibo.setVisibility(hasWeibo ? View.VISIBLE : View.INVISIBLE);
    layout_qq.setVisibility(hasQQ ? View.VISIBLE : View.INVISIBLE);
    layout_qz.setVisibility(hasQQ ? View.VISIBLE : View.INVISIBLE);
    // With none of the three apps found, the whole tile row is replaced by the no-share image, and
    // the chat and WeChat game tiles go with it even though no check covers them.
    if (hasQQ == false && hasWeibo == false && hasWeixin == false) {
      shareContentLayout.setVisibility(View.GONE);
      noShareImage.setVisibility(View.VISIBLE);
    } else {
      shareContentLayout.setVisibility(View.VISIBLE);
      noShareImage.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    // CommonDialog's click handling runs first, then the tile's code is reported; tapping a tile
    // does not dismiss the dialog here.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.mBtnCancle:
        dismiss();
        break;
      case R.id.layout_weichat:
        callback.onConfirm(SHARE_WEICHAT, 0);
        break;
      case R.id.layout_weichatfriend:
        callback.onConfirm(SHARE_WEICHATFRIEND, 0);
        break;
      case R.id.layout_wx_game:
        callback.onConfirm(SHARE_WX_GAME, 0);
        break;
      case R.id.layout_weibo:
        callback.onConfirm(SHARE_WEIBO, 0);
        break;
      case R.id.layout_qq:
        callback.onConfirm(SHARE_QQ, 0);
        break;
      case R.id.layout_qz:
        callback.onConfirm(SHARE_QZ, 0);
        break;
      case R.id.layout_chat:
        callback.onConfirm(SHARE_CHAT, 0);
        break;
    }
  }

  @Override
  public void show() {
    showDialog(3, mView);

  }

  /**
   * Needs init to have run, since it uses the tile found there; hiding keeps the slot, as
   * INVISIBLE does above.
   */
  public void showShareWXGame(boolean show) {
    layoutWXgame.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

  }

}
