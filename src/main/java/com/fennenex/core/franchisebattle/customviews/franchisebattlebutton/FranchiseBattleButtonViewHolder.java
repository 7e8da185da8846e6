/*
 * Binds the button layout's child views and runs the looping bounce animation on the logo. Each
 * cycle is an AnimatorSet of four 150 ms translationY steps. When a cycle ends, its listener
 * starts the next one with a 2000 ms start delay. stopAnimations removes the listeners before
 * ending a set, so stopping does not restart the loop.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennenex.core.R;

import java.util.ArrayList;
import java.util.List;

class FranchiseBattleButtonViewHolder {
    
    View vButton;
    AppCompatTextView tvTitle, tvSubtitle, tvStatus, tvStatusTimer;
    ImageView ivLogo, ivDescriptionBackground;
    
    /**
     * Holds the current cycle's set so stopAnimations can end it; it never holds more than one,
     * because each start clears it first.
     */
    private List<Animator> animations;
    
    FranchiseBattleButtonViewHolder(View inflatedView) {
        this.vButton = inflatedView.findViewById(R.id.franchise_battle_button_v_button);
        this.tvTitle = inflatedView.findViewById(R.id.franchise_battle_button_tv_title);
        this.tvSubtitle = inflatedView.findViewById(R.id.franchise_battle_button_tv_subtitle);
        this.tvStatus = inflatedView.findViewById(R.id.franchise_battle_button_tv_status);
        this.ivLogo = inflatedView.findViewById(R.id.franchise_battle_button_iv_logo);
        this.ivDescriptionBackground = inflatedView.findViewById(R.id.franchise_battle_button_iv_background_mask);
        this.tvStatusTimer = inflatedView.findViewById(R.id.franchise_battle_button_tv_status_timer);

        this.animations = new ArrayList<>();
    }
    
    void startHelmetAnimation() {
        startHelmetAnimationWithDelay(0);
    }
    
    // Bounces the logo twice, then repeats after a 2 second pause
    final void startHelmetAnimationWithDelay(int delay) {
        // This also runs from the end listener, so the finished set is dropped before the next is
        // added.
        stopAnimations();
        
        // Posted so the animators are built and started on the logo's UI thread.
        ivLogo.post(() -> {
            // Negative translationY moves the logo up, in pixels: a 50 px hop, then a 25 px hop,
            // for 4 × 150 = 600 ms in total.
            int maxHeight = -50;
            ObjectAnimator anim0 = ObjectAnimator.ofFloat(ivLogo, "translationY", 0, maxHeight);
            anim0.setInterpolator(new DecelerateInterpolator());
            anim0.setDuration(150);
            
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(ivLogo, "translationY", maxHeight, 0);
            anim1.setInterpolator(new AccelerateInterpolator());
            anim1.setDuration(150);
            
            maxHeight = -25;
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(ivLogo, "translationY", 0, maxHeight);
            anim2.setInterpolator(new DecelerateInterpolator());
            anim2.setDuration(150);
            
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(ivLogo, "translationY", maxHeight, 0);
            anim3.setInterpolator(new AccelerateInterpolator());
            anim3.setDuration(150);
            
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(anim0, anim1, anim2, anim3);
            
            animations.add(set);
            
            // The first call passes 0 and later cycles pass 2000, so after the first cycle the
            // loop repeats every 2600 ms.
            set.setStartDelay(delay);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startHelmetAnimationWithDelay(2000);
                }
            });
            set.start();
        });
    }
    
    void stopAnimations() {
        for (Animator animation : animations) {
            // Listeners are removed before end(), because end() fires onAnimationEnd, which would
            // otherwise schedule another cycle.
            animation.removeAllListeners();
            animation.end();
            animation.cancel();
        }
        
        animations.clear();
    }
    
}
