/*
 * A SeekBar that snaps to evenly spaced stops: when the user lets go, it animates from the current
 * progress to the nearest stop with an overshoot, setting progress on each frame. Stops are spaced
 * by max divided by the number of stretch entries, so only the list's size, first and last values
 * are read. Snapping is started only from the wrapped change listener, so it needs a listener to
 * be set.
 */
package com.fennenex.view.jobseekbar;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class JobSeekBar extends SeekBar {
    private List<Integer> stretch;
    private ValueAnimator valueAnimator;

    public JobSeekBar(Context context) {
        super(context);
        init();
    }

    public JobSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JobSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          init();
        }

    private void init() {
        stretch = new ArrayList<>();
        // Default stops are 10, 20, up to 100, so max becomes 100 and the spacing 10.
        for(int i = 10; i <= 100; i += 10) {
            stretch.add(i);
        }
        setMax(stretch.get(stretch.size()-1));
        setProgress(stretch.get(0));
        loadValueAnimator();
    }

    private void loadValueAnimator() {
        // Cancelling any running animator keeps two animators from writing progress at once.
        if(valueAnimator != null) valueAnimator.cancel();
        int fromProgress = getProgress();
        int toProgress = getCurrentStretchValue();
        valueAnimator = ValueAnimator.ofObject(new DivisorEvaluator(), fromProgress, toProgress);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.start();
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
                loadValueAnimator();
            }
        });
    }

    public void setStretch(List<Integer> stretch) {
        this.stretch = stretch;
        // The list must be non-empty; its last value becomes max and its first the starting
        // progress.
        setMax(stretch.get(stretch.size()-1));
        setProgress(stretch.get(0));
        loadValueAnimator();
    }

    // Index of the stretch whose snap range contains the current progress
    public int getCurrentStretch() {
        int currentProgress = getProgress();
        int currentStretch = stretch.size();
        // Integer division: max 100 with 3 stretches gives a spacing of 33 and a half-width of 16.
        int divisor = getMax()/stretch.size();
        for(int i = 0; i < stretch.size()+1; i++) {
            int  minLimit = (i*divisor)-(divisor/2), maxLimit = (i*divisor)+(divisor/2);
            // && binds tighter than ||, so index 0 takes any progress up to half a spacing,
            // including 0; with spacing 10, progress 37 falls in (35, 45] and returns 4.
            if(i == 0 && currentProgress <= maxLimit || currentProgress > minLimit && currentProgress <= maxLimit) {
                currentStretch = i;
                break;
            }
        }
        return currentStretch;
    }

    // Progress value the bar snaps to; the first range snaps up to the first stretch
    private int getCurrentStretchValue() {
        int currentProgress = getProgress();
        int currentValue = getMax()/stretch.size(), divisor = getMax()/stretch.size();
        for(int i = 0; i < stretch.size()+1; i++) {
            int  minLimit = (i*divisor)-(divisor/2), maxLimit = (i*divisor)+(divisor/2);
            // The lowest range snaps to the first stop rather than 0: with the default stops
            // progress 3 gives 10, while 37 gives 40 below.
            if(i == 0) {
                if(currentProgress <= maxLimit) { currentValue = (i+1)*divisor; break; }
            }
            else if(currentProgress > minLimit && currentProgress <= maxLimit) {
                currentValue = i*divisor;
                break;
            }
        }
        return currentValue;
    }

    private class DivisorEvaluator extends IntEvaluator {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            int value = super.evaluate(fraction, startValue, endValue);
            // Each interpolated value is pushed to the bar here, which is what moves the thumb
            // during the animation.
            setProgress(value);
            return value;
        }
    }
}
