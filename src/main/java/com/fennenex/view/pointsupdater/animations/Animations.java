/*
 * Plays the entrance animations of the points-update screen. startTeamValueContainer chains the
 * steps for the team-value container: each private step takes a start delay, starts its animators
 * at once with that delay, and returns the delay for the next step, so the whole sequence is
 * scheduled in one call. Views are looked up through vw by resource id. Steps that need a measured
 * height post their work to the view first. startTeamValueViewHolder staggers the list rows by
 * their index.
 */
package com.fennenex.view.pointsupdater.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.view.pointsupdater.ViewHolder;

public class Animations 
{
    /**
     * Base unit for spacing the steps and timing the row slides; the fades themselves use fixed
     * 500 or 1000 ms durations.
     */
    public static final int ANIM_DURATION = 300;
    private Views vw;
    public Animations(Views vw){
        this.vw = vw;
    }

    /**
     * Traced with the values below: fleky at 200 returns 700, circle returns 1200, text returns
     * 3200, difference returns 3600, message returns 4000, line-up returns 4400, and the accept
     * button starts at 4400.
     */
    public void startTeamValueContainer(final int intialTeamValue, final int currentTeamValue){
        // each step returns the start delay for the next one
        int auxValue;
        auxValue = animFleky(200);
        auxValue = animTeamValueCircle(auxValue);
        auxValue = animTeamValueText(auxValue, intialTeamValue, currentTeamValue);
        auxValue = animDifferenceTeamValue(auxValue);
        auxValue = animMessage(auxValue);
        auxValue = animLineUpButton(auxValue);
        animAcceptButton(auxValue);
    }
    /**
     * Last step, so it returns its delay unchanged and the caller ignores it. The button is hidden
     * and disabled first, and it is only re-enabled from the animator's start callback.
     */
    private int animAcceptButton(int startDelay) {
        final View vAcceptButton = vw.get(R.id.update_value_tv_aceptar);
        vAcceptButton.setAlpha(0);
        vAcceptButton.setEnabled(false);

        final ObjectAnimator animator = ObjectAnimator.ofFloat(vAcceptButton,"alpha", 0, 1);
        animator.setDuration(1000);
        animator.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                vAcceptButton.setEnabled(true);
            }
        });
        animator.setStartDelay(startDelay);
        animator.start();
        return startDelay;
    }
    private int animLineUpButton(int startDelay) {
        final View vLineUpButton = vw.get(R.id.update_value_tv_alineacion);
        vLineUpButton.setAlpha(0);
        vLineUpButton.setEnabled(false);

        ObjectAnimator animator = ObjectAnimator.ofFloat(vLineUpButton,"alpha", 0, 1);
        animator.setDuration(1000);
        animator.setStartDelay(startDelay);
        animator.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                vLineUpButton.setEnabled(true);
            }
        });
        animator.start();
        // Adds 400 ms (300 + 100), so the accept button fades in after this one.
        return startDelay + ANIM_DURATION + 100;
    }

    /**
     * Fades the message in with alpha only; unlike the two buttons, nothing is disabled.
     */
    private int animMessage(int startDelay) {
        View vMessage = vw.get(R.id.update_value_tv_msg);
        vMessage.setAlpha(0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(vMessage,"alpha", 0, 1);
        animator.setDuration(1000);
        animator.setStartDelay(startDelay);
        animator.start();
        return startDelay + ANIM_DURATION + 100;
    }

    private int animDifferenceTeamValue(final int startDelay) {
        final View vDifferenceTeamValue = vw.get(R.id.update_value_tv_team_value_diff);
        vDifferenceTeamValue.setAlpha(0);
        // Posted so that getHeight returns a laid-out value. The view rises from half its height
        // (integer division) to its place over 500 ms while it fades in over 1000 ms.
        vDifferenceTeamValue.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(vDifferenceTeamValue,"alpha", 0, 1);
                animator.setDuration(1000);
                animator.setStartDelay(startDelay);
                animator.start();

                ObjectAnimator animator2 = ObjectAnimator.ofFloat(
                        vDifferenceTeamValue,
                        "translationY",
                        vDifferenceTeamValue.getHeight()/2,
                        0);
                animator2.setDuration(500);
                animator2.setStartDelay(startDelay);
                animator2.start();
            }
        });
        return startDelay + ANIM_DURATION + 100;
    }

    /**
     * The fade and the slide use half the delay, so they start before this step's nominal time.
     * With a delay of 1200, the text appears at 600 and the counter starts at 600 + 750 = 1350 and
     * ends at 3350. The return value of 3200 lets the following steps begin while the counter is
     * still running.
     */
    private int animTeamValueText(final int startDelay, final int initialTeamValue, final int currentTeamValue) {
        final TextView tvTeamValue = (TextView) vw.get(R.id.update_value_tv_team_value);
        tvTeamValue.setAlpha(0);
        tvTeamValue.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(tvTeamValue,"alpha", 0, 1);
                animator.setDuration(1000);
                animator.setStartDelay(startDelay/2);
                animator.start();

                ObjectAnimator animator2 = ObjectAnimator.ofFloat(
                        tvTeamValue,
                        "translationY",
                        tvTeamValue.getHeight()/2,
                        0);
                animator2.setDuration(500);
                animator2.setStartDelay(startDelay / 2);
                animator2.start();

                final View ivCircle = vw.get(R.id.update_value_iv_circle);
                // Each frame, the evaluator writes the formatted intermediate value into the text
                // view and rescales the circle, animating from the initial to the current team
                // value.
                ValueAnimator animator3 = ValueAnimator.ofObject(new TeamValueEvaluator(tvTeamValue, ivCircle), initialTeamValue, currentTeamValue);
                animator3.setDuration(2000);
                animator3.setStartDelay(startDelay / 2 + (int)(ANIM_DURATION * 2.5));
                animator3.start();
            }
        });
        return startDelay + 2000;
    }

    /**
     * The view fades and scales from 0 at the same time. The overshoot tension of 2 lets the scale
     * pass 1 before it settles, and the method returns the delay plus 500.
     */
    private int animFleky(int startDelay) {
        View vFlekys = vw.get(R.id.update_value_iv_flekys);
        vFlekys.setAlpha(0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(vFlekys,"alpha", 0, 1);
        animator.setDuration(1000);
        animator.setStartDelay(startDelay);
        animator.start();

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);

        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(vFlekys, pvhX, pvhY);
        animator2.setDuration(1000);
        animator2.setInterpolator(new OvershootInterpolator(2));
        animator2.setStartDelay(startDelay);
        animator2.start();

        return startDelay + ANIM_DURATION + 200;
    }
    /**
     * Fades in only; the circle's scale is driven later by the team-value counter.
     */
    private int animTeamValueCircle(int startDelay) {
        View vCircle = vw.get(R.id.update_value_iv_circle);
        vCircle.setAlpha(0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(vCircle,"alpha", 0, 1);
        animator.setDuration(500);
        animator.setStartDelay(startDelay);
        animator.start();

        return startDelay + ANIM_DURATION + 200;
    }

    /**
     * Row n starts sliding at 600·n ms, so the rows come in one after another; for example, index
     * 2 starts at 1200 and its points text at 1350.
     */
    public void startTeamValueViewHolder(final ViewHolder viewHolder, final int footballerAnimIndex){
            viewHolder.vRoot.setAlpha(0);
            viewHolder.tvCurrentPoints.setAlpha(0);

            viewHolder.vRoot.post(new Runnable() {
                @Override
                public void run() {
                    // Starts a full row width to the left of its laid-out position. Alpha stays 0
                    // until the start callback, so the row isn't visible before its own turn.
                    ObjectAnimator opener = ObjectAnimator.ofFloat(viewHolder.vRoot, "translationX", -viewHolder.vRoot.getWidth(), 0);
                    opener.setDuration(ANIM_DURATION * 2);
                    opener.setStartDelay(ANIM_DURATION * 2 * footballerAnimIndex);
                    opener.addListener(new AnimListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            viewHolder.vRoot.setAlpha(1);

                        }
                    });
                    opener.start();

                    // The screen x of the points text. Translating by its negative puts the text
                    // at the left screen edge at the start; for example, x = 400 starts at -400.
                    int[] locations = new int[2];
                    viewHolder.tvCurrentPoints.getLocationOnScreen( locations );
                    int x = -locations[0];

                    ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.tvCurrentPoints, "translationX", x, 0);
                    animator.setDuration(ANIM_DURATION * 4);
                    // Begins 150 ms after its row and lasts 1200 ms, twice as long as the row
                    // slide.
                    animator.setStartDelay((int) ((ANIM_DURATION * 2) * footballerAnimIndex + ANIM_DURATION * 0.5));
                    animator.addListener(new AnimListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            viewHolder.tvCurrentPoints.setAlpha(1);

                        }
                    });
                    animator.start();
                }
            });
    }
}
