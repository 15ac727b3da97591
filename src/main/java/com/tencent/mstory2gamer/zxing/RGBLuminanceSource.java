/*
 * Adapts an Android Bitmap into a ZXing LuminanceSource. Its pixels are copied once into a byte
 * array, one byte per pixel in row-major order, and getMatrix and getRow serve that array.
 */
package com.tencent.mstory2gamer.zxing;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class RGBLuminanceSource extends LuminanceSource {
	  private  byte[] bitmapPixels;
	  protected RGBLuminanceSource(Bitmap bitmap) {
	    super(bitmap.getWidth(), bitmap.getHeight());

	    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
	    bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());

		// keeps the lowest byte (blue channel) of each ARGB pixel as its luminance
		for (int i = 0; i < pixels.length; i++) {
			bitmapPixels[i] = (byte) pixels[i];
		}

	  }

	  @Override
	  public byte[] getMatrix() {
	    return bitmapPixels;
	  }

	  @Override
	  public byte[] getRow(int y, byte[] row) {
		  // Row y starts at offset width * y, and the caller must pass a row of at least width
		  // bytes.
		  System.arraycopy(bitmapPixels, getWidth() * y, row, 0, getWidth());
	    return row;
	  }

}
