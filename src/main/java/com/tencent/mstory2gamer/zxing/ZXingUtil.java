package com.tencent.mstory2gamer.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.DecodeHintType;
import com.google.zxing.b;
import com.google.zxing.common.h;
import com.google.zxing.qrcode.a;

import java.util.Hashtable;

public class ZXingUtil {
	
	private static ZXingUtil zxingUtil;
	
	/**
	 * Created on the first call and reused after that.
	 */
	public static ZXingUtil getInstance(){
		if(zxingUtil==null)
			zxingUtil=new ZXingUtil();
		return zxingUtil;
	}
	
	/**解析二维码
	 */
	public  com.google.zxing.e parseQRcodeBitmap(String filePath) {
		Hashtable hints = new Hashtable();

		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

		BitmapFactory.Options opts = new BitmapFactory.Options();

		opts.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
		// Only bounds are read first, and bmp is null here. Height over 400 gives the shrink
		// factor, e.g. 1700 / 400 = 4. Images under 400 pixels high would give 0, so they are
		// clamped to 1.
		int sampleSize = opts.outHeight / 400;
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;

		bmp = BitmapFactory.decodeFile(filePath, opts);

		RGBLuminanceSource source = new RGBLuminanceSource(bmp);

		b bitmap1 = new b(
				new h(source));

		a reader = new a();

		com.google.zxing.e result = null;

		// A failed decode is printed and null is returned, so callers must check for null.
		try {
			result = reader.a(bitmap1, hints);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	 /**
	  * Same decode as the file version, but without downsampling.
	  */
	 public com.google.zxing.e parseQRcodeBitmap(byte[] bytes) { 
		   Hashtable hints =new Hashtable(); 
		   hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); 

		   Bitmap bmp=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		   RGBLuminanceSource source =new RGBLuminanceSource(bmp);
     	   b bitmap1 = new b(new h(source)); 
     	  a reader=new a(); 
     	  com.google.zxing.e result = null;      
     	  try {
     		  result = reader.a(bitmap1,hints); }
     	  catch(Exception e) { 
     		e.printStackTrace(); 
     		} 
     	  
     	  
     	  return result;
	}

}
