/*
 * Draws in the padded area a square whose side is the smaller inner dimension. A stroke a
 * twentieth of that side is used for both a translucent full ring and, over it, an opaque arc. The
 * arc starts at the top and sweeps 3.6 degrees per percent of progress.
 */
package com.fennenex.view.world;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the world of a variable job: a faint full circle and, over it, an arc drawn
 * clockwise from the top for the chosen percentage (0 to 100).
 */
public class WorldCircle extends View {
    private static final int ARC_COLOR = Color.WHITE;
    /**
     * Translucent white, so the full ring shows faintly under the arc.
     */
    private static final int BACKGROUND_ARC_COLOR = 0x40FFFFFF;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public WorldCircle(Context context) {
        super(context);
        init();
    }

    public WorldCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorldCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each end of the arc by half a stroke.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ARC_COLOR);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(BACKGROUND_ARC_COLOR);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int percentProgress) {
        progress = Math.max(0, Math.min(100, percentProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn until the padded area has some size.
        if (size <= 0) return;

        // The stroke is a twentieth of the diameter and stays inside the view.
        float stroke = size / 20f;
        arcPaint.setStrokeWidth(stroke);
        backgroundPaint.setStrokeWidth(stroke);

        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Taking half a stroke off keeps the stroke inside the square. Example: size 200 gives
        // stroke 10 and radius 95, so the outer edge lies 100 from the centre.
        float radius = (size - stroke) / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawOval(rect, backgroundPaint);
        // -90 degrees is the top, and a positive sweep runs clockwise; progress 25 gives a 90
        // degree sweep.
        canvas.drawArc(rect, -90, 360f * progress / 100f, false, arcPaint);
    }
}
