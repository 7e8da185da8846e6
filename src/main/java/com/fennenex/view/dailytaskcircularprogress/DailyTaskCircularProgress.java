/*
 * Draws a ring-shaped progress indicator: a grey full-circle track, a green arc whose sweep is the
 * percentage times 3.6 degrees, and a centred fraction label. setProgress computes the percentage
 * and starts a ValueAnimator from 0 with a CircleEvaluator bound to this view. On each frame the
 * evaluator calls draw, which overwrites progress and invalidates, so onDraw shows the animated
 * value. The arc bounds are set in onSizeChanged, so no arc has any size before the first layout.
 */
package com.fennenex.view.dailytaskcircularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fennenex.core.R;

public class DailyTaskCircularProgress extends View implements CircleEvaluator.ProgressAnimation {

    private static final int ANIMATION_DURATION = 600;
    private static final int ARC_COLOR = Color.parseColor("#5BC894");
    private static final int BACKGROUND_ARC_COLOR = Color.parseColor("#D0D4D6");

    private Paint paint;
    private Paint backgroundArcpaint;
    private Paint textPaint;
    private RectF rect;

    /**
     * Holds the percentage as currently drawn; during an animation this is the latest frame value,
     * not the final target.
     */
    private int progress;
    private boolean hasToShowLabel;
    private String label;

    public DailyTaskCircularProgress(Context context) {
        super(context);

        init();
    }

    public DailyTaskCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DailyTaskCircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        hasToShowLabel = true;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ARC_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen._8dp));

        backgroundArcpaint = new Paint();
        backgroundArcpaint.setAntiAlias(true);
        backgroundArcpaint.setStyle(Paint.Style.STROKE);
        backgroundArcpaint.setColor(BACKGROUND_ARC_COLOR);
        backgroundArcpaint.setStrokeWidth(getResources().getDimension(R.dimen._8dp));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(R.dimen._12sp));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setColor(Color.parseColor("#4A4A4A"));

        label = "1/3";

        rect = new RectF(0,0,0,0);

        // Replaces the "1/3" label set just above with "3/15" and animates to 20 percent.
        setProgress(3, 15);
    }

    public int getProgress(){
        return progress;
    }

    /**
     * Uses integer division: 1/3 gives 100/3 = 33, drawn as 118.8 degrees. A divisor of 0 throws
     * ArithmeticException.
     */
    public void setProgress(int dividend, int divisor){
        label = String.format("%s/%s", dividend, divisor);

        progress = (dividend * 100) / divisor;

        // Every call starts a new animation from 0, whatever value is currently shown.
        ValueAnimator animator = ValueAnimator.ofObject(new CircleEvaluator(this), 0f, progress);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A sweep of -360 draws the whole track; the progress arc then starts at the top (-90) and
        // runs clockwise.
        canvas.drawArc(rect, -90, -360, false, backgroundArcpaint);
        canvas.drawArc(rect, -90, getProgressInGrades(), false, paint);

        if(hasToShowLabel) {
            int x = canvas.getWidth()/2;
            // ascent is negative, so subtracting the average of descent and ascent moves the
            // baseline down and centres the text vertically.
            int y = (int) (canvas.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2));

            canvas.drawText(label, x, y, textPaint);
        }
    }

    public float getProgressInGrades(){
        return progress * 3.6f;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Insets the rect by 8 percent; for w = h = 200 it becomes 16,16,184,184. The top inset
        // comes from the width, while the bottom inset comes from the height.
        int padding = (int)(w * 0.08f);

        rect = new RectF(padding, padding,
                (int) (w-(w*0.08f)), (int) (h -(h*0.08f)));

    }

    @Override
    public void draw(int value) {
        progress = value;
        invalidate();
    }

    public void hideLabel(){
        hasToShowLabel = false;
        invalidate();
    }
}
