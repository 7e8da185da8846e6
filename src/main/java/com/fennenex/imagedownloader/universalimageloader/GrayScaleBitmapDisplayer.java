/*
 * Shows each loaded bitmap with its color removed: display hands the bitmap to
 * colorBitmapToGrayScale, which draws it through a saturation color filter into a new ARGB_8888
 * bitmap of the same size, and that copy, not the source, is set on the target.
 */
package com.fennenex.imagedownloader.universalimageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class GrayScaleBitmapDisplayer implements BitmapDisplayer {
	
	private int grayLevel;
	
	public GrayScaleBitmapDisplayer(int grayLevel) {
		this.grayLevel = grayLevel;
	}

	private Bitmap colorBitmapToGrayScale(Bitmap src) {
		
		Bitmap bmpGrayscale = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 removes all color and 1 leaves it unchanged; ImageOptions passes 0.
		cm.setSaturation(grayLevel);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(src, 0, 0, paint);
		return bmpGrayscale;
	}
	
	
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(colorBitmapToGrayScale(bitmap));
	}
}
