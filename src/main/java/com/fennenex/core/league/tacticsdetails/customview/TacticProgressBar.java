/*
 * Draws a horizontal bar on a white background whose filled width and colour follow a progress
 * value from 0 to 100. setProgress does not store the value directly. Instead it animates from the
 * current value to the new one over ANIM_DURATION ms, and each frame in onAnimationUpdate stores
 * the value, picks a colour between three stops and redraws. In the layout editor it shows 25, and
 * in debuggable builds a click sets a random value.
 */
package com.fennenex.core.league.tacticsdetails.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.compat.Compatibility;

import java.util.Random;

public class TacticProgressBar extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Colour stops for 0, 50 and 100 percent progress.
     */
    private static final int COLOR_MIN = 0xFFD91A41;
    private static final int COLOR_NORMAL = 0xFFF5BB53;
    private static final int COLOR_HIGH = 0xFF19CB8D;
    private static final int ANIM_DURATION = 300;

    private ArgbEvaluator argbEvaluator;
    private Paint paint;
    private Paint paintBackground;

    /**
     * Changes only through the animator, so it always holds the value currently drawn.
     */
    private int progress;
    private int currentBarColor;

    /**
     * A single animator is reused, so a new setProgress call restarts it from the value currently
     * drawn.
     */
    private ValueAnimator valueAnimator;

    public TacticProgressBar(Context context) {
        super(context);
        init();
    }

    public TacticProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public TacticProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLOR_MIN);
        paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackground.setColor(Color.WHITE);
        currentBarColor = COLOR_MIN;

        argbEvaluator = new ArgbEvaluator();
        valueAnimator = new ValueAnimator();
        valueAnimator.addUpdateListener(this);
        valueAnimator.setDuration(ANIM_DURATION);

        if (isInEditMode()) {
            setProgress(25);
        }

        if (Compatibility.debuggable) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // nextInt(100) gives 0 to 99, so the value is 1 to 100.
                    setProgress(new Random().nextInt(100) + 1);
                }
            });
        }
    }

    public void setProgress(int progress) {
        // Example: at 40, a call with 80 animates from 40 to 80; the invalidate here redraws the
        // old value, and the frames bring in the new one.
        valueAnimator.setIntValues(this.progress, progress);
        valueAnimator.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0,0, canvas.getWidth(), canvas.getHeight(), paintBackground);
        float progressWidth = calculateProgressWidth(progress, canvas.getWidth());
        // The colour is applied on every draw because onAnimationUpdate only stores it in
        // currentBarColor.
        paint.setColor(currentBarColor);
        canvas.drawRect(0,0, progressWidth, canvas.getHeight(), paint);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (int) animation.getAnimatedValue();
        // Example: progress 25 gives a fraction of 0.5 between MIN and NORMAL; progress 75 gives
        // (0.75 - 0.5) * 2 = 0.5 between NORMAL and HIGH.
        float percentage = progress / 100f;
        // Blend min -> normal over the first half, normal -> high over the second
        if (percentage <= 0.5f) {
            currentBarColor = (int) argbEvaluator.evaluate(percentage * 2f, COLOR_MIN, COLOR_NORMAL);
        } else {
            currentBarColor = (int) argbEvaluator.evaluate((percentage - 0.5f) * 2f, COLOR_NORMAL, COLOR_HIGH);
        }
        invalidate();
    }

    private float calculateProgressWidth(int progress, int width) {
        // Zero or negative progress or a zero width draws no bar, and 100 or more fills the width,
        // so out-of-range values are clamped. Example: width 400 and progress 30 give 120 pixels.
        if (progress <= 0 || width == 0) {
            return 0.0f;
        }
        if (progress >= 100) {
            return width;
        } else {
            return width * progress / 100f;
        }
    }
}
