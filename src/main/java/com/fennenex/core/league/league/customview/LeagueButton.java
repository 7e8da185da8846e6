/*
 * A RelativeLayout drawn as a rounded button. onSizeChanged builds a rounded-rectangle clip path
 * and pre-renders the border from the button_background drawable into a bitmap; draw then clips
 * the content to that path and paints the bitmap on top. Touch events set a pressed flag that
 * makes dispatchDraw darken the children through a multiply filter, and setEnabled dims the whole
 * view. draw needs the path from onSizeChanged, so the view must be sized before it is drawn.
 */
package com.fennenex.core.league.league.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.fennenex.core.R;

public class LeagueButton extends RelativeLayout {

    private static final int DEFAULT_BORDER_COLOR = 0xffa8a4a5;

    private boolean isTapped;
    /**
     * Four units scaled by xdpi / 160; at an xdpi of 320 the radius is 8 px.
     */
    private float cornerRadius;

    private Paint paint;
    private GradientDrawable gradientDrawable;
    private Bitmap gradientBitmap;
    private Path path;
    private Paint paintFilter;

    public LeagueButton(Context context) {
        super(context);
        init(context, null);
    }

    public LeagueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LeagueButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Empty listener makes the view clickable
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        cornerRadius = dm.xdpi / DisplayMetrics.DENSITY_DEFAULT * 4.0f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.button_background, null);
        // mutate gives this button its own copy of the drawable state, so the color and stroke set
        // next do not change other users of the same resource.
        gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
        // A fully transparent fill leaves only the border in the bitmap.
        gradientDrawable.setColor(0x00ffffff);
        // At an xdpi of 240 this is 240 / 160 * 1.5 = 2.25, rounded to 2 px.
        int borderSize = Math.round(dm.xdpi / DisplayMetrics.DENSITY_DEFAULT * 1.5f);
        gradientDrawable.setStroke(borderSize, DEFAULT_BORDER_COLOR);

        paintFilter = new Paint(Paint.ANTI_ALIAS_FLAG);
        int filterColor = 0xff555555;
        // MULTIPLY with 0x55 scales each color channel to 85/255, about a third, which darkens the
        // pressed content.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
        paintFilter.setColorFilter(filter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isTapped && isEnabled()) {
            // Children are drawn into an offscreen layer, and restore composites it back through
            // paintFilter, so the darkening applies only while pressed and enabled.
            canvas.saveLayer(null, paintFilter, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();

        // Drawn after restore, so the border is not clipped and sits above the children; it is
        // skipped for a zero-sized view.
        if (gradientBitmap != null) {
            canvas.drawBitmap(gradientBitmap, 0, 0, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rect = new RectF(0, 0, w, h);

        path = new Path();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        path.close();

        // The bitmap is rebuilt on every size change. A zero-sized view gets no bitmap, since
        // createBitmap needs positive w and h values.
        if (w <= 0 || h <= 0) {
            gradientBitmap = null;
            return;
        }
        gradientBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvasBitmap = new Canvas(gradientBitmap);

        gradientDrawable.setBounds(0, 0, w, h);
        gradientDrawable.draw(canvasBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // DOWN and MOVE mark the button as pressed; any other action, such as UP or CANCEL,
            // clears it.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTapped = true;
                break;

            default:
                isTapped = false;
                break;
        }
        invalidate();
        // When the button is disabled, super.onTouchEvent is not called and the event is not
        // consumed, so no click fires.
        return isEnabled() && super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.2f);
        }
        invalidate();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the alpha from setEnabled be applied while drawing, without an
        // extra offscreen buffer.
        return false;
    }
}
