/*
 * Decodes a QR code from an image file or from encoded image bytes. It returns the ZXing Result,
 * or null when the image can't be decoded or no code is found. Both paths wrap the bitmap in an
 * RGBLuminanceSource, binarize it with HybridBinarizer and run a QRCodeReader with a UTF-8
 * character set hint. The file path also downsamples tall images first.
 */
package com.tencent.mstory2gamer.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.DecodeHintType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

public class ZXingUtil {
	
	private static ZXingUtil zxingUtil;
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static ZXingUtil getInstance(){
		if(zxingUtil==null)
			zxingUtil=new ZXingUtil();
		return zxingUtil;
	}
	
	/**解析二维码
	 */
	public  Result parseQRcodeBitmap(String filePath) {
		Hashtable hints = new Hashtable();

		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

		BitmapFactory.Options opts = new BitmapFactory.Options();

		opts.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
		// The first decode reads only the bounds, so the height sets the sample size. A
		// 1200-pixel-high image gives 3, while anything under 400 pixels gives 0 and is raised to
		// 1.
		int sampleSize = opts.outHeight / 400;
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;

		bmp = BitmapFactory.decodeFile(filePath, opts);
		if (bmp == null) {
			return null;
		}

		RGBLuminanceSource source = new RGBLuminanceSource(bmp);

		BinaryBitmap bitmap1 = new BinaryBitmap(
				new HybridBinarizer(source));

		QRCodeReader reader = new QRCodeReader();

		Result result = null;

		try {
			result = reader.decode(bitmap1, hints);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	 public Result parseQRcodeBitmap(byte[] bytes) { 
		   Hashtable hints =new Hashtable(); 
		   hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); 

		   // Unlike the file path, the bytes are decoded at full size with no sampling.
		   Bitmap bmp=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		   if (bmp == null) {
			   return null;
		   }
		   RGBLuminanceSource source =new RGBLuminanceSource(bmp);
     	   BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source)); 
     	  QRCodeReader reader = new QRCodeReader(); 
     	  Result result = null;      
     	  try {
     		  result = reader.decode(bitmap1, hints); }
     	  catch(Exception e) { 
     		e.printStackTrace(); 
     		} 
     	  
     	  
     	  return result;
	}

}
