/*
 * Scales each animated item view from 0.5 to 1 on both axes, using the duration and interpolator
 * that AnimationAdapter sets.
 */
package com.fennenex.adapters.animationadapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grows each bound item from half its size.
 */
@SuppressWarnings("rawtypes")
public class ScaleInAnimationAdapter extends AnimationAdapter {
    private static final float DEFAULT_SCALE_FROM = .5f;

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", DEFAULT_SCALE_FROM, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", DEFAULT_SCALE_FROM, 1f);
        // Both animators are started one after the other in the same bind, so the two axes grow
        // together.
        return new Animator[]{scaleX, scaleY};
    }
}
