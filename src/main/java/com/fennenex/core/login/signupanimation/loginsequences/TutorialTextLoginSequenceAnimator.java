/*
 * Runs the animations behind TutorialTextLoginSequence: the employee portrait, the speech box, the
 * text line and the looping hint arrows, all looked up through the listener's getViewById. The
 * sequence calls showFirstTimeElements, then showText for each line, then finishScene or
 * hideAllSkipping. The animator answers with firstTimeElementsReady, textReady and finished. Every
 * started SimpleAnimation goes into animationPool so stopAllAnimations can release them together,
 * and callbacks check isRunning before chaining more work.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.widget.TextView;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.view.ImageViewCrossfade;

public class TutorialTextLoginSequenceAnimator {

    private LoginTutorialTextListener listener;
    /**
     * True while the arrow loop is going, so later lines do not start a second loop; only
     * stopAllAnimations clears it.
     */
    private boolean arrowsAnimationOn = false;
    private boolean speechBoxVisible;
    private AnimationPool animationPool;
    private EmployeeManager employeeManager;

    /**
     * Implemented by TutorialTextLoginSequence, which gets getViewById and isRunning from
     * SignUpSequence.
     */
    public interface LoginTutorialTextListener {
        View getViewById(int id);
        boolean isRunning();
        void firstTimeElementsReady();
        void finished();
        void textReady();
    }

    /**
     * -1 means no portrait is recorded, so the next changestaff always swaps.
     */
    private int currentstaffId = -1;
    private int currentstaffFace = -1;
    /**
     * Start delay in ms, built up so the speech box enters after the portrait: reset to 0, then
     * raised to 600 by showstaffFirstTime.
     */
    private int chainDelay;

    public TutorialTextLoginSequenceAnimator(LoginTutorialTextListener listener) {
        this.listener = listener;
        animationPool = new AnimationPool();
        employeeManager =  FMEmployeeManager.getInstance();
    }

    public void showFirstTimeElements(int idEmpleado, int face) {
        chainDelay = 0;
        // Runs first so chainDelay already holds 600 when the posted speech box animation is
        // built.
        showstaffFirstTime(idEmpleado, face);
        showSpeechBox();
    }

    private void showstaffFirstTime(final int idEmpleado, final int face) {
        final ImageViewCrossfade staffIv = (ImageViewCrossfade) listener.getViewById(R.id.team_presentation_iv_staff_main);
        // Once the portrait is loaded, it rises from one view height below into place over 500 ms
        // while fading in over 300 ms in parallel.
        staffIv.showEmpleado(employeeManager.getEmployeeById(idEmpleado, true), face, 400, new Runnable() {
            public void run() {
                if (!listener.isRunning())
                    return;

                SimpleAnimation anim = new SimpleAnimation()
                        .newAnimation(staffIv, "translationY", staffIv.getHeight(), 0)
                        .setVisibilityInitial(View.INVISIBLE)
                        .setDuration(500)

                        .newAnimation(staffIv, "alpha", 0, 1)
                        .setDuration(300)
                        .playWithLast();

                anim.start();
                animationPool.add(anim);

            }
        });
        // Hidden right away so the portrait is not seen in place before its entrance animation.
        staffIv.setVisibility(View.INVISIBLE);
        currentstaffId = idEmpleado;
        currentstaffFace = face;
        /**
         * Los 500 ms de la animacion de aparicion y algo mas
         */
        chainDelay += 500 + 100;
    }

    private void showSpeechBox() {
        final View borde = listener.getViewById(R.id.team_presentation_iv_bordebocadillo);
        final TextView viewById = (TextView) listener.getViewById(R.id.team_presentation_tv_text);

        // Posted so getLocationOnScreen reads the laid-out position. Starting at translationX
        // equal to minus the screen x slides the box in from the left edge; for example, a box at
        // x 120 moves 120 px right over 200 ms after the 600 ms delay.
        borde.post(new Runnable() {
            @Override
            public void run() {

                if (!listener.isRunning())
                    return;

                int loc[] = new int[2];
                borde.getLocationOnScreen(loc);

                SimpleAnimation anim = new SimpleAnimation()
                        .newAnimation(borde, "translationX", -loc[0], 0)
                        .setDuration(200)
                        .setStartDelay(chainDelay)
                        .setVisibilityInitial(View.INVISIBLE)
                        .addListener(new Runnable() {
                                         @Override
                                         public void run() {
                                             speechBoxVisible = true;
                                             listener.firstTimeElementsReady();
                                         }
                                     },
                                false)
                        .newAnimation(borde, "alpha", 0, 1)
                        .setDuration(200)
                        .playWithLast();

                anim.start();
                animationPool.add(anim);

            }
        });
        // Cleared so the first changePresentationText finds no old text and skips the fade-out.
        viewById.setText("");
    }

    public void showText(int idEmpleado, int faceId, String text) {
        changestaff(idEmpleado, faceId);
        changePresentationText(text);
    }

    private void changestaff(final int _staffId, final int _face) {
        // A swap happens when either the id or the face differs. The current values update only in
        // the swap's callback, so a call made before it completes still compares against the old
        // pair.
        boolean hayQueCambiarFoto = _staffId != currentstaffId;
        boolean hayQueCambiarExpresion = _face != currentstaffFace;
        hayQueCambiarFoto = hayQueCambiarFoto || hayQueCambiarExpresion;
        if (hayQueCambiarFoto) {
            final ImageViewCrossfade staffIv = (ImageViewCrossfade) listener.getViewById(R.id.team_presentation_iv_staff_main);
            staffIv.swapEmpleado(employeeManager.getEmployeeById(_staffId, true), _face, 400, new Runnable() {
                @Override
                public void run() {
                    currentstaffId = _staffId;
                    currentstaffFace = _face;
                }
            });
        }
    }

    private void changePresentationText(final String nextText) {

        final TextView textView = (TextView) listener.getViewById(R.id.team_presentation_tv_text);

        // Both flags compare with the empty string. Old text gets a 300 ms fade-out with a 100 px
        // slide left; new text gets a fade-in and slide back that play after it.
        boolean hadText = !textView.getText().equals("");
        boolean hasText = !nextText.equals("");

        SimpleAnimation anim = new SimpleAnimation();
        if (hadText)
            anim.newAnimation(textView, "alpha", 1, 0)
                    .setDuration(300)
                    .newAnimation(textView, "translationX", 0, -100)
                    .setDuration(300)
                    .playWithLast();

        if (hasText) {
            // The new string is set by the fade-in's listener, and textReady plus the arrows come
            // from the slide's listener, so the click to advance is armed only after the new line
            // has come in.
            anim.newAnimation(textView, "alpha", 0, 1)
                    .setDuration(300)
                    .addListener(new Runnable() {
                        public void run() {
                            textView.setText(nextText);
                        }
                    }, true)

                    .playAfterLast()

                    .newAnimation(textView, "translationX", -100, 0)
                    .setDuration(300)
                    .addListener(new Runnable() {
                        public void run() {
                            if (!listener.isRunning())
                                return;
                            listener.textReady();
                            showAndAnimateTextArrows();
                        }
                    }, false)
                    .playWithLast();

        } else {
            // An empty line reports textReady at once, while any fade-out of the old text still
            // runs.
            textView.setText("");
            listener.textReady();
        }
        anim.start();
        animationPool.add(anim);
        // Arrows are hidden at each change and shown again once the new line is ready.
        hideTextArrows();
    }

    private void showAndAnimateTextArrows() {
        listener.getViewById(R.id.team_presentation_ll_flechas).setVisibility(View.VISIBLE);
        if (!arrowsAnimationOn)
            animateTextArrows(0);
    }

    /**
     * One cycle fades arrow 1 in, arrow 2 in, arrow 1 out and arrow 2 out, 300 ms each and one
     * after another. Its listener restarts the cycle with a 400 ms delay, so each later loop lasts
     * 1600 ms until isRunning turns false.
     */
    private void animateTextArrows(int delay) {

        View arrow1 = listener.getViewById(R.id.team_presentation_iv_flecha_01);
        View arrow2 = listener.getViewById(R.id.team_presentation_iv_flecha_02);

        SimpleAnimation anim = new SimpleAnimation()
                .setDurationGeneral(300)
                .newAnimation(arrow1, "alpha", 0, 1)
                .setStartDelay(delay)
                .setVisibilityInitial(View.INVISIBLE)
                .newAnimation(arrow2, "alpha", 0, 1)
                .setVisibilityInitial(View.INVISIBLE)
                .playAfterLast()
                .newAnimation(arrow1, "alpha", 1, 0)
                .playAfterLast()
                .newAnimation(arrow2, "alpha", 1, 0)
                .playAfterLast()
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        if (!listener.isRunning())
                            return;
                        animateTextArrows(400);
                    }
                }, false);

        anim.start();
        animationPool.add(anim);

        arrowsAnimationOn = true;

    }

    private void hideTextArrows() {
        listener.getViewById(R.id.team_presentation_ll_flechas).setVisibility(View.INVISIBLE);
    }

    /**
     * GONE removes the arrows from the layout at the end, whereas INVISIBLE between lines keeps
     * their space.
     */
    private void disableTextArrows() {
        listener.getViewById(R.id.team_presentation_ll_flechas).setVisibility(View.GONE);
    }

    /**
     * Starts all four hide animations together; only the portrait's 500 ms drop calls finished, so
     * the sequence ends with it.
     */
    public void finishScene() {
        disableTextArrows();
        hideSpeechBox();
        hideText();
        hidestaff();
    }

    private void hidestaff() {
        final View stafiv = listener.getViewById(R.id.team_presentation_iv_staff_main);
        SimpleAnimation anim = new SimpleAnimation()
                .newAnimation(stafiv, "translationY", 0, stafiv.getHeight())
                .setDuration(500)
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        listener.finished();
                    }
                }, false);


        anim.start();
        animationPool.add(anim);

        // Reset so a later showText swaps the portrait even for the same employee and face.
        currentstaffId = -1;
        currentstaffFace = -1;
    }

    /**
     * Reverses the entrance: slides the box back left by its screen x over 200 ms while fading it
     * out.
     */
    private void hideSpeechBox() {
        final View borde = listener.getViewById(R.id.team_presentation_iv_bordebocadillo);

        int loc[] = new int[2];
        borde.getLocationOnScreen(loc);

        SimpleAnimation anim = new SimpleAnimation()
                .newAnimation(borde, "translationX", 0, -loc[0])
                .setDuration(200)
                .setVisibilityInitial(View.INVISIBLE)
                .addListener(new Runnable() {
                                 @Override
                                 public void run() {
                                     speechBoxVisible = false;
                                 }
                             },
                        false)
                .newAnimation(borde, "alpha", 1, 0)
                .setDuration(200)
                .playWithLast();

        anim.start();
        animationPool.add(anim);
    }

    /**
     * Fades the text out over 300 ms; the listener empties it so a later changePresentationText
     * finds no old text.
     */
    private void hideText() {
        final TextView textView =  (TextView)listener.getViewById(R.id.team_presentation_tv_text);
        SimpleAnimation anim = new SimpleAnimation()
                .newAnimation(textView, "alpha", 1, 0)
                .setDuration(300)
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("");
                    }
                }, true)
                .playWithLast();
        anim.start();
        animationPool.add(anim);
    }

    /**
     * Fades the given view, the sequence's root, to alpha 0 in 200 ms and then calls finished,
     * without playing the per-element exits.
     */
    public void hideAllSkipping(View view) {
        SimpleAnimation anim = new SimpleAnimation()
                .newAnimation(view, "alpha", 1, 0)
                .setDuration(200)
                .addListener(new Runnable() {
                    @Override
                    public void run() {
                        listener.finished();
                    }
                }, true)

                .playWithLast();
        anim.start();
        animationPool.add(anim);
    }

    /**
     * Clearing the flag lets the next showAndAnimateTextArrows start a fresh loop.
     */
    public void stopAllAnimations() {
        animationPool.release();
        arrowsAnimationOn = false;
    }
}
