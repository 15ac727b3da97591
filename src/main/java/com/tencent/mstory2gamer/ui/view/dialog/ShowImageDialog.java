/*
 * Shows one image from a URL in a zoomable PhotoView, closes when its button is tapped, and
 * resizes its window each time it is shown.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.image.VImageLoader;

import uk.co.senab.photoview.PhotoView;

public class ShowImageDialog extends Dialog {

  private Context context;
  private ImageView delBtn;

  private PhotoView showImage;
  private String url;

  public ShowImageDialog(Context context) {
    super(context, R.style.ChooseItemDialogTheme);
    this.context = context;
    setupView();
  }

  public ShowImageDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;
    setupView();
  }

  /**
   * This constructor skips setupView, so showImage stays null and setUrl only stores the URL.
   */
  protected ShowImageDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }



  private void setupView() {
    setContentView(R.layout.browse_images_dialog);
    showImage = (PhotoView)this.findViewById(R.id.image_show);
    delBtn = (ImageView) this.findViewById(R.id.btn_del);
    delBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();

      }
    });

  }

  /**
   * The URL is stored either way, but the image loads right away only if the view exists.
   */
  public void setUrl(String url) {
    this.url = url;
    if(showImage != null){
       VImageLoader.displayImage(url, showImage );
    }
  }

  @Override
  public void show() {
    try {
      // Window attributes are changed after super.show: the width becomes DeviceUtils' window
      // width and the height that helper's height less 40 pixels; exceptions are printed instead
      // of thrown.
      super.show();
      WindowManager.LayoutParams params =
          this.getWindow().getAttributes();
      params.width = DeviceUtils.getWindowWidth(context);
      params.height = DeviceUtils.getWindowHeight(context) - 40;
      this.getWindow().setAttributes(params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
