/*
 * Draws the source through a colour matrix with saturation 0 onto a new ARGB_8888 bitmap of the
 * same size, then recycles the source, as Picasso expects when a new bitmap is returned.
 */
package com.fennenex.imagedownloader.picasso;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Turns the image to shades of grey.
 */
public class GrayscaleTransform implements Transformation {

    private final Picasso picasso;

    public GrayscaleTransform(Picasso picasso) {
        this.picasso = picasso;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        ColorMatrix noColour = new ColorMatrix();
        // Saturation 0 turns each pixel into a weighted mix of its colour channels, which gives
        // grey while keeping alpha.
        noColour.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(noColour));
        new Canvas(result).drawBitmap(source, 0, 0, paint);

        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso includes this key in its cache key, so results with and without this
        // transformation are cached apart.
        return "grayscale";
    }
}
