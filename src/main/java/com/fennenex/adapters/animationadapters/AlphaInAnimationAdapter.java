/*
 * Fades the alpha of each item view from 0 to 1 whenever AnimationAdapter decides that the bound
 * item should animate.
 */
package com.fennenex.adapters.animationadapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades each bound item in from transparent.
 */
@SuppressWarnings("rawtypes")
public class AlphaInAnimationAdapter extends AnimationAdapter {
    private static final float DEFAULT_ALPHA_FROM = 0f;

    public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // The item starts fully transparent. Items that are not animated get their alpha reset to
        // 1 by AnimationAdapter.
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", DEFAULT_ALPHA_FROM, 1f)};
    }
}
