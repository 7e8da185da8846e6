/*
 * Animator callbacks for DailyBonus: the listener makes pelota visible when the animation starts,
 * and when it ends it shows flechas and calls initGestureDetectorListener.
 */
package com.fennenex.core.dailybonus;

import android.animation.Animator;
import android.view.View;

class DailyBonusClosure implements Animator.AnimatorListener {
    final DailyBonus dailyBonus;

    DailyBonusClosure(DailyBonus dailyBonus) {
        this.dailyBonus = dailyBonus;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        dailyBonus.pelota.setVisibility(View.VISIBLE);
    }

    /**
     * Gesture input is set up only here, so throws cannot be detected before the animation ends.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        dailyBonus.flechas.setVisibility(View.VISIBLE);
        dailyBonus.initGestureDetectorListener();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
