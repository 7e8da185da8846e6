/*
 * Draws the image view's bitmap as a circle set inside a shadowed, bordered circle. onMeasure
 * stores the inner size, which is the measured size minus one border width on each side. onDraw
 * reads the current drawable, scales its bitmap to the canvas and paints it through a clamped
 * shader into a circle derived from the inner width, over a border circle borderWidth larger. The
 * border paint carries a black shadow, drawn on the software layer set up at construction, and the
 * shadow is skipped in the layout editor.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class FacebookSocialAvatar extends AppCompatImageView {

    /**
     * borderWidth defaults to 4 px; viewWidth is written by onMeasure and read by onDraw to size
     * both circles.
     */
    private int borderWidth = 4, viewWidth, viewHeight;
    private Bitmap image;
    private Paint paint, paintBorder;

    public FacebookSocialAvatar(Context context) {
        super(context);
        setup();
    }

    public FacebookSocialAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public FacebookSocialAvatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }



    private void setup() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paintBorder = new Paint();
        setBorderColor(Color.WHITE);
        paintBorder.setAntiAlias(true);

        // A software layer is set so the shadow layer on the border paint is rendered for the
        // drawn circles.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paintBorder);
        if(!isInEditMode()){
            paintBorder.setShadowLayer(3.6f, 2.0f, 2.0f, Color.BLACK);
        }
    }

    /**
     * The same size is used for both x and y offsets; no invalidate here, so the change shows on
     * the next draw.
     */
    public void setShadow(float blur, float size){
        paintBorder.setShadowLayer(blur, size, size, Color.BLACK);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        // The colour is applied only once paintBorder exists, but a redraw is requested either
        // way.
        if (paintBorder != null)
            paintBorder.setColor(borderColor);

        this.invalidate();
    }


    private void loadBitmap() {
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable; a null
        // drawable leaves the previously loaded image in place.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getDrawable();

        if (bitmapDrawable != null)
            image = bitmapDrawable.getBitmap();
    }


    @Override
    public void onDraw(Canvas canvas) {

        loadBitmap();

        // init shaders
        if (image != null) {
            // The bitmap is rescaled, unfiltered, to the canvas size on every draw so the shader
            // maps it pixel for pixel; CLAMP repeats edge pixels past the bitmap.
            BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(image, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            // Example: measured width 108, borderWidth 4 gives viewWidth 100, circleCenterWidth
            // 50, avatarRadius 46, centre 54 and borderRadius 50, a 4 px ring around the avatar;
            // both centre coordinates come from the width.
            int circleCenterWidth = viewWidth / 2;
            float avatarRadius = circleCenterWidth - 4.0f;
            int drawCircleCenter = circleCenterWidth + borderWidth;

            float borderRadius = borderWidth + circleCenterWidth - 4.0f;

            // draw border
            canvas.drawCircle(drawCircleCenter, drawCircleCenter, borderRadius, paintBorder);
            // draw circle
            canvas.drawCircle(drawCircleCenter, drawCircleCenter, avatarRadius, paint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The image view's own measure gives the image's size, which a non-exact spec takes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);

        // The inner size leaves one border width on each side for the ring and its shadow.
        viewWidth = width - (borderWidth * 2);
        viewHeight = height - (borderWidth * 2);

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            result = getMeasuredWidth();
        }

        return result;
    }

    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            result = getMeasuredHeight();
        }

        // Two extra pixels are added to the height in both modes, so an exact 100 becomes 102.
        return (result + 2);
    }

}
