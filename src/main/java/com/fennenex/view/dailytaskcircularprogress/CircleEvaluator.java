/*
 * Interpolates floats like FloatEvaluator, but also feeds every computed frame value to a
 * ProgressAnimation callback, so a ValueAnimator drives redraws.
 */
package com.fennenex.view.dailytaskcircularprogress;

import android.animation.FloatEvaluator;

public class CircleEvaluator extends FloatEvaluator{

    private ProgressAnimation progressAnimation;

    public CircleEvaluator(ProgressAnimation progressAnimation){
        this.progressAnimation = progressAnimation;
    }

    @Override
    public Float evaluate(float fraction ,Number startValue, Number endValue) {
        float newValue = super.evaluate(fraction, startValue, endValue);
        // The value is truncated toward zero, so 33.9 is drawn as 33.
        progressAnimation.draw((int)newValue);
        return newValue;
    }

    interface ProgressAnimation{
        void draw(int progress);
    }
}
