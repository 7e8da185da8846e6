package com.fennenex.core.livematch.adapter.lmlive.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * This view will represent the shadow of the ball in the field. The ball can be in either on
 * player or in the middle of the field. In order to display it like a shadow it need to be a little
 * bit different. First, the starting point should be more opaque while the ending point should be
 * almost transparent. There must be a progression between that two points.
 * The shadow will be more visible in front of the background so it should be displayed like an
 * little area right below the ball. The area is interpolated to the target point.
 */
public class ShadowView extends View
{
    /**
     * Wing span of the shadow in view pixels, passed to ShadowData as largeAreaSize.
     */
    private static final float LARGE_AREA_SIZE = 130f;

    /**
     * Shadow fades from about 40% opaque black at the base to nearly transparent at the target.
     */
    private static final int START_COLOR = 0x66000000;
    private static final int END_COLOR   = 0x05000000;

    private Bitmap shadowBitmap;

    private Paint paint;

    private PointF previousBase;
    private PointF previousTarget;


    public ShadowView(Context context)
    {
        super(context);
        initialize();
    }

    public ShadowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }


    private void initialize()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        if (shadowBitmap == null) return;

        canvas.drawBitmap(shadowBitmap, 0,0, paint);
    }


    /**
     * It will move the shadow from the previous position to the new position.
     *
     * @param middlePoint   Medium point of the field. It will be used to render the shadow on the
     *                      correct side.
     * @param base          The point where the ball starts.
     * @param target        The point where the ball ends.
     */
    void setViewpoint(float middlePoint, PointF base, PointF target)
    {
        // The first move animates from the origin, since there is no earlier position.
        if (previousBase == null)   previousBase   = new PointF(0,0);
        if (previousTarget == null) previousTarget = new PointF(0,0);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percentage = animation.getAnimatedFraction(); //Value between 0.0 and 1.0
                float x = previousBase.x + (base.x - previousBase.x) * percentage;
                float y = previousBase.y + (base.y - previousBase.y) * percentage;
                // Local copies shadow the parameters; the listener's own base and target stay the
                // final values stored at the end.
                PointF base = new PointF(x, y);

                x = previousTarget.x + (target.x - previousTarget.x) * percentage;
                y = previousTarget.y + (target.y - previousTarget.y) * percentage;
                PointF target = new PointF(x, y);

                //Draw the path through the canvas.
                drawPath(middlePoint, base, target);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //Update the previous point values.
                previousBase   = base;
                previousTarget = target;
            }
        });
        animator.setDuration(300);
        animator.start();
    }


    /**
     * It will place the shadow between the base and target point and it will draw it in the canvas.
     *
     * @param middlePoint   Medium point of the field. It will be used to render the shadow on the
     *                      correct side.
     * @param base          The point where the ball starts.
     * @param target        The point where the ball ends.
     */
    private void drawPath(float middlePoint, PointF base, PointF target)
    {
        //We will calculate the square area with the base and target points
        ShadowData data = new ShadowData(middlePoint, base, target, LARGE_AREA_SIZE);

        RectF square = data.getSquare();

        // We get the layout parms of the shadow area
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) getLayoutParams();

        //Resize and retarget the view
        float leftMargin;
        float topMargin;

        parms.width  = (int) square.width();
        parms.height = (int) square.height();

        // Rightward moves and left corners grow the view to the right of the base; all others
        // extend left so the base lies on the right edge.
        if (target.x - base.x > 0 || (data.isCorner() && data.isLeftCorner())) {
            leftMargin = base.x;
            // When the square was stretched, it starts at its own top (centred on the target as
            // far as the base still fits); otherwise it hangs down from the base if the target is
            // lower, or ends at the base if higher.
            topMargin  = data.hasBeenModified() ? square.top : (target.y - base.y > 0 ? base.y : base.y - square.height());
        } else {
            leftMargin = base.x - square.width();
            topMargin  = data.hasBeenModified() ? square.top : (target.y - base.y > 0 ? base.y : base.y - square.height());
        }
        // Margins are truncated to int, but the path and gradient below use the float values.
        parms.leftMargin = (int) leftMargin;
        parms.topMargin  = (int) topMargin;

        // The layout params are already updated; on a zero size no bitmap is drawn and the
        // previous bitmap stays.
        if (parms.width == 0 || parms.height == 0) return;

        //We set the gradient to the path
        LinearGradient linearGradient = new LinearGradient(base.x - leftMargin, base.y - topMargin,
                                                           target.x - leftMargin, target.y - topMargin,
                                                           START_COLOR, END_COLOR, Shader.TileMode.CLAMP);
        paint.setDither(true);
        paint.setShader(linearGradient);

        //Create an empty bitmap with the with the size of the view
        shadowBitmap = Bitmap.createBitmap(parms.width,
                                           parms.height,
                                           Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(shadowBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawPath(data.obtainPath(leftMargin, topMargin), paint);


        // Applies the changed size and margins; the new bitmap is drawn on the following draw
        // pass.
        requestLayout();
    }
}
