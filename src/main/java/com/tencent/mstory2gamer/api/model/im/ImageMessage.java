/*
 * Wraps an IM message whose first element is an image, builds outgoing image messages, and renders
 * them in a chat bubble. showMessage picks what to draw from the send status. A local file is
 * shown when one exists. Otherwise the thumbnail is looked up in the image folder or downloaded
 * into it, and tapping the bubble opens the original through the SDK's uuid and URL. save
 * downloads the original into the same folder, and decodeImage scans the thumbnail bytes for a QR
 * code.
 */
package com.tencent.mstory2gamer.api.model.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.Result;
import com.tencent.TIMCallBack;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter.ViewHolder;
import com.tencent.mstory2gamer.ui.im.ImageViewActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ScreenUtil;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.mstory2gamer.zxing.ZXingUtil;
import com.tencent.sdk.base.config.SDKConfig;

import java.io.File;
import java.util.List;

public class ImageMessage extends Message {
	public ImageMessage(TIMMessage msg) {
		this.message = msg;
	}

	public ImageMessage(String file) {
		this(file, false);
	}
	
	/**
	 * With origin true the element level is 0, otherwise 1. The one-argument constructor uses
	 * false.
	 */
	public ImageMessage(String file, boolean origin) {
		this.message = new TIMMessage();
		TIMImageElem elem = new TIMImageElem();
		elem.setPath(file);
		elem.setLevel(origin ? 0 : 1);
		message.addElement(elem);
	}

	/**
	 * Decodes the file downsampled to about a third of the window width on its longer side and
	 * applies EXIF rotation. Any exception, including a failed decode or a zero dimension, returns
	 * null.
	 */
	private Bitmap getThumb(Context cxt, String file) {
		Bitmap rt = null;
		try {
			int width = DeviceUtils.getWindowWidth(cxt);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions into options and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
			int imgWidth = options.outWidth;
			int imgHeight = options.outHeight;
			
			int tw = 0, th = 0;
			// Target size keeps the aspect ratio: window 1080 and image 4000x3000 give tw=360 and
			// th=270.
			if (imgWidth > imgHeight) {
				tw = width / 3;
				th = tw * imgHeight / imgWidth;
			} else {
				th = width / 3;
				tw = th * imgWidth / imgHeight;
			}
			
			// The sample size doubles while half of each dimension, divided by it, still exceeds
			// the target. For 4000x3000 against 360x270: 1500/4=375 > 270 and 500 > 360 give 8,
			// then 187 fails, so the decode is about 500x375.
			int inSampleSize = 1;
			if (imgHeight > th || imgWidth > tw) {
	        	final int heightRatio = Math.round((float) imgHeight) / 2;
	            final int widthRatio = Math.round((float) imgWidth) /2;
	            while ( (heightRatio / inSampleSize) > th && (widthRatio / inSampleSize) > tw) {
	            	inSampleSize *= 2;
	            }
			}
			
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;

			Matrix matrix = new Matrix();
			Bitmap bitmap = BitmapFactory.decodeFile(file, options);
			ExifInterface exif = new ExifInterface(file);

			// Only 90, 180 and 270 degree EXIF rotations are applied. Any other orientation is drawn
			// as decoded.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.postRotate(90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.postRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.postRotate(270);
				break;
			default:
				break;
			}
			// Builds a filtered copy through the rotation matrix. With an identity matrix the
			// decoded bitmap comes back as is.
			rt = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch(Exception ex) {  
		}
		return rt;
	}
	
	/**
	 * Viewer for a received image, given the SDK uuid as "filename" and the download URL as
	 * "key_url".
	 */
	private void navToImageview(TIMImage image, Context cxt) {
		Intent intent = new Intent(cxt, ImageViewActivity.class);
    	intent.putExtra("filename", image.getUuid());
    	intent.putExtra("key_url", image.getUrl());
    	cxt.startActivity(intent);
	}
	
	/**
	 * Viewer for a file already on the device, passed as "filepath".
	 */
	private void navToImageview(String path, Context cxt) {
		Intent intent = new Intent(cxt, ImageViewActivity.class);
		intent.putExtra("filepath", path);
		cxt.startActivity(intent);
	}
	
	/**
	 * Appends a new ImageView on every call, so callers clear the bubble first. GIF files load
	 * through Glide at 150dp wide. Other files are decoded here, and a null thumb leaves the view
	 * empty.
	 */
	private void showLoaclImage(ViewHolder holder, String url) {
		ImageView imageView = new ImageView(SDKConfig.mContext);
		if(StringUtils.endsWith(url , ".gif")){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ScreenUtil.dp2px(SDKConfig.getContext(), 150),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(lp);
			Glide.with(SDKConfig.getContext()).load(url).placeholder(R.drawable.loading).into(imageView);
		}else{
			imageView.setImageBitmap(getThumb(SDKConfig.mContext, url));
		}
		imageView.setFocusable(false);
		imageView.setClickable(false);
		getBubbleView(holder).addView(imageView);
	}
	
	/**
	 * Runs asynchronously once per Thumb image. The closure is called only when ZXing finds a QR
	 * code with non-empty text, and download errors are ignored.
	 */
	public void decodeImage(final Closure<String> closure) {
		TIMImageElem e = (TIMImageElem)message.getElement(0);
    	List<TIMImage> images = e.getImageList();
    	for (TIMImage image : images) {
    		if (image.getType() == TIMImageType.Thumb) {
    			image.getImage(new TIMValueCallBack<byte[]>() {
					@Override
					public void onError(int arg0, String arg1) {
					}
					@Override
					public void onSuccess(byte[] arg0) {
						Result result = ZXingUtil.getInstance().parseQRcodeBitmap(arg0);
						if (result != null && StringUtils.isNotEmpty(result.getText())) {
							closure.execute(result.getText());
						}
					}
    			});
    		}
    	}
	}
	
	@Override
	public String getSummary() {
		// Same text for every image message, used as the conversation preview.
		return SDKConfig.mContext.getString(R.string.summary_image);
	}

    @Override
    public void save() {
    	// Saves only the Original image. The check looks for the bare uuid under the image folder.
    	// The download path adds the extension FileUtil derives from the element's local path.
    	TIMImageElem e = (TIMImageElem)message.getElement(0);
    	List<TIMImage> images = e.getImageList();
    	for (TIMImage image : images) {
    		if (image.getType() == TIMImageType.Original) {
    			final String filename = image.getUuid();
    			final File f = FileUtil.isImageFileExist(SDKConfig.SystemConstants.IMG + "/" + filename);
    			if (f != null) {
    				Toast.makeText(SDKConfig.mContext, SDKConfig.mContext.getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
    				// When the file is found, a toast is shown and the loop ends without
    				// downloading.
    				break;
    			} else {
    				final String path = SDKConfig.SystemConstants.IMG + "/" + filename + FileUtil.imageType(e.getPath());
    				image.getImage(path, new TIMCallBack() {
						@Override
						public void onError(int arg0, String arg1) {
							Toast.makeText(SDKConfig.mContext, SDKConfig.mContext.getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onSuccess() {
							Toast.makeText(SDKConfig.mContext, SDKConfig.mContext.getString(R.string.save_succ) + "path : " + path, Toast.LENGTH_SHORT).show();
						}
    				});
    			}
    		}
    	}
    }
    
	@Override
	public void showMessage(final ViewHolder viewHolder, final Context context) {
		// The holder is reused across rows. The header is set first, then clearView drops the
		// previous row's image views and click listener before new ones are added.
		setupMessage(viewHolder);
		clearView(viewHolder);
		final TIMImageElem elem = (TIMImageElem)message.getElement(0);

		switch(message.status()) {
		// Outgoing images still pending or failed are drawn from the path given when they were
		// built.
		case Sending:
		case SendFail:
			showLoaclImage(viewHolder, elem.getPath());
			getBubbleView(viewHolder).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageViewActivity.class);
					intent.putExtra("filepath", elem.getPath());
					context.startActivity(intent);
				}
			});
			break;
		case SendSucc:
			// A sent image whose source file is still present is shown from disk, and the break
			// skips the download path.
			if (StringUtils.isNotEmpty(elem.getPath()) && FileUtil.isFileExist(elem.getPath())) {
				showLoaclImage(viewHolder, elem.getPath());
				getBubbleView(viewHolder).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						navToImageview(elem.getPath(), context);
					}
				});
				break;
			}
			
			List<TIMImage> images = elem.getImageList();
			for (final TIMImage image : images) {
				if (image.getType() == TIMImageType.Thumb) {
					if (StringUtils.isEmpty(elem.getPath()) || !FileUtil.isFileExist(elem.getPath())) {
						String filename = image.getUuid();
						// Reuses an earlier download of this thumbnail under its uuid before
						// fetching it again.
						File f = FileUtil.isImageFileExist(SDKConfig.SystemConstants.IMG + "/" + filename);
						if (f != null) {
							showLoaclImage(viewHolder, f.getPath());
						} else {
							final String downLoad = SDKConfig.SystemConstants.IMG + "/" + filename + FileUtil.imageType(elem.getPath());
							// The empty placeholder holds the slot while the download runs. A
							// failed download leaves it empty.
							final ImageView placeholder = new ImageView(SDKConfig.mContext);
							getBubbleView(viewHolder).addView(placeholder);
							image.getImage(downLoad, new TIMCallBack() {
								@Override
								public void onError(int arg0, String arg1) {
								}
								@Override
								public void onSuccess() {
									// Runs when the download finishes and replaces the placeholder
									// only if it is still in this bubble.
									if (placeholder.getParent() != getBubbleView(viewHolder)) {
										return;
									}
									getBubbleView(viewHolder).removeView(placeholder);
									showLoaclImage(viewHolder, downLoad);
								}
							});
						}
					}
				}
				// Tapping a downloaded image opens the Original through its uuid and URL rather
				// than a local path.
				if (image.getType() == TIMImageType.Original) {
					getBubbleView(viewHolder).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							navToImageview(image, context);
						}
					});
				}
			}
			break;
		}
		// Runs for every status, so the sending spinner and error icon match the message state.
		showStatus(viewHolder);
	}

}
