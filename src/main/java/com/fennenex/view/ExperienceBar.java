/*
 * Draws a horizontal bar: a grey rectangle filling the view, with a colored rectangle from the
 * left edge to the progress percentage of the width. setExperience turns a value between two
 * thresholds into a percentage that setProgress clamps to 0 to 100. onMeasure records the size and
 * drops the cached background rectangle, so drawBackground rebuilds it at the new size.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.tools.Functions;

public class ExperienceBar extends View
{
    private static final int BACKGROUND_COLOR = Color.parseColor("#D8D8D8");

    private Paint backgroundPaint;
    private Paint barPaint;
    private RectF backgroundRect;
    private int width, height, progress;

    public ExperienceBar(Context context)
    {
        super(context);
        init();
    }

    public ExperienceBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ExperienceBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        initBackgroundPaint();
        initBarPaint();

        // The bar starts at 75 percent until setExperience is called.
        setProgress(75);
    }

    private void initBarPaint()
    {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        // Outside the layout editor the color comes from Functions.getPersonalizedColor; in the
        // editor the default_color resource is used.
        if(!isInEditMode())
        	barPaint.setColor(Functions.getPersonalizedColor());
        else
        	barPaint.setColor(getResources().getColor(R.color.default_color));
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private void initBackgroundPaint()
    {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(BACKGROUND_COLOR);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Clamps the value to 0 to 100, so 130 gives 100 and a negative value gives 0.
     */
    private void setProgress(int newProgress)
    {
        if(newProgress < 0)
        {
            progress = 0;
        }
        else if(newProgress > 100)
        {
            progress = 100;
        }
        else
        {
            progress = newProgress;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        drawBackground(canvas);
        drawBar(canvas);
    }

    private void drawBar(Canvas canvas)
    {
        // With progress 75 and width 400 the bar ends at x 300.
        float progressRight = progress * width / 100f;
        RectF progressRect = new RectF(0, 0, progressRight, height);
        canvas.drawRect(progressRect, barPaint);
    }

    private void drawBackground(Canvas canvas)
    {
        if(backgroundRect == null)
        {
            backgroundRect = new RectF(0, 0, width, height);
        }

        canvas.drawRect(backgroundRect, backgroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        backgroundRect = null;
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
        invalidate();
    }

    public void setExperience(int exp, int prevExp, int nextExp)
    {
        // Integer percentage, truncated: exp 150 with prevExp 100 and nextExp 300 gives 50 * 100 /
        // 200 = 25. An exp below prevExp goes negative and is clamped to 0.
        int expProgress = (exp - prevExp) * 100 / (nextExp - prevExp);
        setProgress(expProgress);
    }
}
