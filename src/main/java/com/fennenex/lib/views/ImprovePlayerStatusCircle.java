/*
 * A frame layout that inflates three stacked circles and pulses each by scaling it down and back
 * without end, at three speeds. init reads the color, duration and start-stopped flag, tints the
 * middle and front circles, and starts the animation unless told not to. The starts are posted so
 * they run after layout, once the circle widths are known. Each started set is kept in
 * runningAnims, so detaching from the window can cancel them all and a later attach can restart
 * them.
 */
package com.fennenex.lib.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.fennenex.lib.R;

public class ImprovePlayerStatusCircle extends FrameLayout {

    /**
     * Tint for the middle and front circles; the back circle keeps its drawable's color.
     */
    private Integer innerColor;
    /**
     * Base duration in ms; the back, middle and front circles use 1, 1.5 and 2 times it.
     */
    private Integer animDuration;
    private boolean beginStopped;
    /**
     * Sets started by startCircleAnim, cancelled and emptied on detach.
     */
    private final List<AnimatorSet> runningAnims = new ArrayList<>();
    /**
     * Set on detach only when animations were running, so the next attach restarts them once.
     */
    private boolean restartOnAttach;

    public ImprovePlayerStatusCircle(Context context) {
        super(context);
        init(null);
    }

    public ImprovePlayerStatusCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImprovePlayerStatusCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ImprovePlayerStatusCircle);

            // Attribute values are read only when attrs is given; the code-only constructor uses
            // the same defaults below.
            innerColor = ta.getInteger(R.styleable.ImprovePlayerStatusCircle_innerColor, getResources().getColor(R.color.green));
            animDuration = ta.getInteger(R.styleable.ImprovePlayerStatusCircle_animDuration, 500);
            beginStopped = ta.getBoolean(R.styleable.ImprovePlayerStatusCircle_beginStopped, false);

            ta.recycle();
        } else {
            // beginStopped keeps its default false here, so the code-only constructor always
            // starts the animation.
            innerColor = getResources().getColor(R.color.green);
            animDuration = 500;
        }

        // Inflation must come before setCircleColors, which finds the circles by id.
        inflate(getContext(), R.layout.improve_player_status_circle, this);

        setCircleColors();

        if(!beginStopped)
            startAnimation();
    }

    private void setCircleColors() {
        View middleCircle = findViewById(R.id.middleCircle);
        View frontCircle = findViewById(R.id.frontCircle);

        // The casts require both circle backgrounds to be GradientDrawables.
        GradientDrawable middleCircleBG = (GradientDrawable) middleCircle.getBackground();
        GradientDrawable frontCircleBG = (GradientDrawable) frontCircle.getBackground();

        middleCircleBG.setColor(innerColor);
        frontCircleBG.setColor(innerColor);
    }

    public void startAnimation() {
        // Posting runs the starts later on the UI thread, after the pending layout pass, so
        // startCircleAnim reads measured widths rather than 0.
        post(new Runnable() {
            @Override
            public void run() {
                startCircleAnim(CircleTypes.BACK_CIRCLE, animDuration);
                // Example with 500: back 500 ms, middle 750 ms and front 1000 ms per pass.
                startCircleAnim(CircleTypes.MIDDLE_CIRCLE, (int) (animDuration * 1.5));
                startCircleAnim(CircleTypes.FRONT_CIRCLE, animDuration * 2);
            }
        });
    }

    private enum CircleTypes {
            BACK_CIRCLE, MIDDLE_CIRCLE, FRONT_CIRCLE
    }

    private void startCircleAnim(CircleTypes circleType, int duration) {
        View circle;

        switch (circleType) {
            case BACK_CIRCLE:
                circle = findViewById(R.id.backCircle);
                break;
            case MIDDLE_CIRCLE:
                circle = findViewById(R.id.middleCircle);
                break;
            default:
                circle = findViewById(R.id.frontCircle);
        }

        // When the layout lacks this circle, nothing starts for it.
        if(circle == null)
            return;

        float circleWidth = circle.getWidth();

        // The scaled width is w*w/(w+d): a 100 px circle with d of 6 px gives scale 100/106 ≈
        // 0.943, about 94.3 px wide. A width still at 0 gives scale 0.
        float circleFinalScale = circleWidth / (circleWidth + getResources().getDimensionPixelSize(com.fennenex.lib.R.dimen._3dp));

        // A single value animates from the current scale to the target, and REVERSE repeating
        // brings it back, so the circle pulses.
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(circle, "scaleX", circleFinalScale);
        animation1.setRepeatCount(ObjectAnimator.INFINITE);
        animation1.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator animation2 = ObjectAnimator.ofFloat(circle, "scaleY", circleFinalScale);
        animation2.setRepeatCount(ObjectAnimator.INFINITE);
        animation2.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(animation1, animation2);
        anim.setDuration(duration);

        anim.start();
        // Stored so onDetachedFromWindow can cancel it.
        runningAnims.add(anim);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is only set when detach stopped animations, so a view that began stopped stays
        // stopped.
        if(restartOnAttach) {
            restartOnAttach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops infinite animators from running while off screen; the list is
        // cleared so a restart does not cancel stale sets twice.
        if(!runningAnims.isEmpty()) {
            restartOnAttach = true;
            for(AnimatorSet running : runningAnims)
                running.cancel();
            runningAnims.clear();
        }
    }
}
