/*
 * Draws its drawable, set to a status-bar resource at construction, and then paints a blue filled
 * triangle on top of it. The triangle has fixed corners at (0,0), (50,0) and (50,50) in canvas
 * pixels, so its size does not depend on the view's size.
 */
package com.fennenex.core.spy.spyreport.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennenex.core.R;

public class StatusBarView extends ImageView {
    private Path path;
    private Paint paint;

    public StatusBarView(Context context) {
        super(context);
        setup();
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.BLUE);
        path = new Path();
        updatePath();
        setImageResource(R.drawable.spy_color_status_bar);
    }

    private void updatePath() {
        path.reset();
        path.moveTo(0f,0f);
        path.lineTo(50f,0f);
        path.lineTo(50f,50f);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn at all, not even the triangle.
        if (getDrawable() == null) {
            return;
        }
        // The image is drawn first so the triangle lands on top of it.
        super.onDraw(canvas);
        canvas.save();
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The path is rebuilt and the view is redrawn after each measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePath();
        invalidate();
    }
}
