/*
 * Static helpers that slide a player sheet's close bar and scroll container vertically by
 * altoReal, chaining SimpleAnimation steps on views looked up from a Views holder.
 */
package com.fennenex.animations;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.core.Views;

public class FichaJugadorAnimations {

    /**
     * Opening moves both views from -altoReal to 0 on translationY, so with altoReal 600 they
     * slide down from 600 above. Both start INVISIBLE, and the container gets a 300 ms start
     * delay.
     */
    public static void showSelectorJugadorFragment(final int altoReal, Views views){
        new SimpleAnimation()
                .newAnimation(views.get(R.id.inc_ficha_jug_rl_close_bar), "translationY", altoReal*-1, 0)
                .setVisibilityInitial(View.INVISIBLE)
                .setDuration(400)
                .newAnimation(views.get(R.id.inc_ficha_jug_ll_sv_container), "translationY", altoReal*-1, 0)
                .setVisibilityInitial(View.INVISIBLE)
                .setDuration(400)
                .setStartDelay(300)
                .start();
    }

    /**
     * Closing reverses the order: the container rises first and the bar gets the 300 ms delay. The
     * runnable goes to the chain's general listener.
     */
    public static void closeSelectorJugadorFragment(final int altoReal, Views views, Runnable runnable){
        new SimpleAnimation()
                .addListenerGeneral(runnable, false)
                .newAnimation(views.get(R.id.inc_ficha_jug_ll_sv_container), "translationY", 0, altoReal*-1)
                .setDuration(400)
                .newAnimation(views.get(R.id.inc_ficha_jug_rl_close_bar), "translationY", 0, altoReal*-1)
                .setDuration(400)
                .setStartDelay(300)
                .start();
    }
}
