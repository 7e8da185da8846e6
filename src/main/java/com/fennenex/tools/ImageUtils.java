/*
 * Tints an ImageView in one of two ways. With no mask resource it only sets a color filter on the
 * view. With a mask it posts work to the view that builds a new ARGB bitmap: it paints the main
 * resource, or a solid personalized color when there is none, then draws the tinted mask behind it
 * and shows the result as the view's image.
 */
package com.fennenex.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fennenex.commons.ImageViewPulsado;

public class ImageUtils {

    /**
     * Sentinels passed in place of a resource id to mean no main image or no mask.
     */
    public static final int NO_IMAGE = -1;
    public static final int NO_MASK = -1;

    public static void setTint(ImageView imageView, int imageMainResource, int imageMaskResource) {
        // Tints with the personalized color from Functions.
        setTint(imageView, imageMainResource, imageMaskResource, Functions.getPersonalizedColor());
    }

    public static void setTint(final ImageView imageView, final int imageMainResource, final int imageMaskResource, final int tintColor) {
        if (imageView == null)
            return;

        if (NO_MASK == imageMaskResource) {
            // An ImageViewPulsado is first flagged to apply its color filter.
            if (imageView instanceof ImageViewPulsado)
                ((ImageViewPulsado) imageView).setApplyColorFitler(true);
            imageView.setColorFilter(tintColor);
        } else {
            // The composition runs later on the view's queue, not during this call, so width,
            // height and drawable are read when it runs.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (imageView == null)
                        return;

                    Context context = imageView.getContext();
                    if (context == null)
                        return;

                    final Canvas canvas= new Canvas();
                    int iw,ih,vw,vh;
                    vw = imageView.getWidth();
                    vh = imageView.getHeight();
                    Drawable d = imageView.getDrawable();
                    if(d != null) {
                        iw = d.getIntrinsicWidth();
                        ih = d.getIntrinsicHeight();
                    }else{
                        iw = ih = 1;
                    }
                    final Rect r = new Rect(0,0,vw,vh);
                    final Paint alphaPaint;
                    final Bitmap base;
                    if (NO_IMAGE == imageMainResource)
                        base = null;
                    else
                        base = BitmapFactory.decodeResource(context.getResources(), imageMainResource);
                    // Size falls back from the view size to the drawable's intrinsic size to 1;
                    // for example vw 0 and iw 48 give width 48, and vw 0 with iw -1 gives 1.
                    int width = vw > 0 ? vw : iw > 0 ? iw : 1;
                    int height = vh > 0 ? vh : ih > 0 ? ih : 1;
                    final Bitmap base2 = BitmapFactory.decodeResource(context.getResources(), imageMaskResource);
                    final Bitmap blank = Bitmap.createBitmap(width , height, Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(blank);
                    final Paint paint = new Paint();
                    // Without a main image the canvas is filled with the personalized color, not
                    // tintColor; otherwise the image is scaled into the view rect with filtering
                    // off and its paint is reused.
                    if (NO_IMAGE == imageMainResource) {
                        paint.setColor(Functions.getPersonalizedColor());
                        canvas.drawRect(new RectF(0,0,width,height), paint);
                        alphaPaint = new Paint();
                    } else {
                        paint.setFilterBitmap(false);
                        canvas.drawBitmap(base, null, r, paint);
                        alphaPaint = paint;
                    }

                    // DST_OVER puts the mask under what is already drawn, and MULTIPLY colors the
                    // mask's pixels by tintColor.
                    alphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    alphaPaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY));
                    canvas.drawBitmap(base2, null, r, alphaPaint);
                    // Cleared because alphaPaint may be the same object as paint.
                    alphaPaint.setXfermode(null);
                    imageView.setImageBitmap(blank);
                    // Sources are recycled once drawn into blank, and base only when it was
                    // decoded.
                    if (NO_IMAGE != imageMainResource)
                        base.recycle();
                    base2.recycle();
                }
            });

        }
    }

    public static String addDensityImageTagToUrl(String sUrl, String densityImageTag) {
        return replaceLast(sUrl, "/", "/" + densityImageTag + ".");
    }

    private static String replaceLast(String string, String toReplace, String replacement) {
        return string;
    }

}
