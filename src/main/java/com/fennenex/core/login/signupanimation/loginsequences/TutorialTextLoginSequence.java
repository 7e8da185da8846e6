package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.data.SigninDialog;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;

public class TutorialTextLoginSequence extends SignUpSequence implements TutorialTextLoginSequenceAnimator.LoginTutorialTextListener {

    private TutorialTextLoginSequenceAnimator animator;
    private View rootView;
    /**
     * Index of the dialog line on screen; reset to 0 on each start.
     */
    private int currentText = 0;
    private SigninDialog dialog;


    public TutorialTextLoginSequence(SignUpSequenceListener listener, ViewStub stub, View rootView) {
        super(listener, stub, rootView, SequenceType.TEXT_PRESENTACION_JUGADORES);
        this.rootView = rootView;
        animator = new TutorialTextLoginSequenceAnimator(this);
    }

    private void loadResources() {
        Views views = new Views(rootView);
        ImageDownloaderProvider.get().setImageCache("drawable://" + R.drawable.bg_3_nubes, (ImageView) views.get(R.id.team_presentation_iv_bgnubesf));
    }

    /**
     * The sequence argument replaces the constructor's id, so onSequenceFinished reports the value
     * passed here.
     */
    public void startPresentation(SigninDialog dialog, int sequence) {

        this.dialog = dialog;
        currentText = 0;
        this.sequence = sequence;
        running = true;

        inflateLayout();
        loadResources();

        root.post(new Runnable() {
            @Override
            public void run() {
                showFirstTimeElements();
            }
        });
    }


    private void showFirstTimeElements() {
        int idEmleado = dialog.getIdEmployee();
        int faceEmpleado = dialog.getDialog(0).getFace();
        root.setVisibility(View.VISIBLE);
        root.setAlpha(1);
        animator.showFirstTimeElements(idEmleado, faceEmpleado);
        listener.enableSkip(true);
    }

    @Override
    public void firstTimeElementsReady() {
        if (!running)
            return;
        showText();
    }

    private void showText() {
        SigninDialog.Dialog dialog = this.dialog.getDialog(currentText);
        String text = dialog.getText();
        int face = dialog.getFace();
        int idEmployee = this.dialog.getIdEmployee();
        animator.showText(idEmployee, face, text);
    }

    @Override
    public void textReady() {
        if (!running)
            return;
        setListenerNextText();
    }

    private void setListenerNextText() {
        generalListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalListener.setOnClickListener(null);
                currentText++;
                if (currentText >= dialog.getDialogCount())
                    end(false);
                else showText();

            }
        });
    }

    @Override
    protected void end(boolean isSkipping) {
        listener.enableSkip(false);
        if (isSkipping)
            animator.hideAllSkipping(root);
        else animator.finishScene();
    }

    /**
     * The guard makes repeated calls no-ops; running turns false only after the listener has been
     * told.
     */
    @Override
    public void finished() {
        if (!running)
            return;
        animator.stopAllAnimations();
        root.setVisibility(View.GONE);
        listener.onSequenceFinished(sequence);
        running = false;
    }


    @Override
    public void releaseAnimations() {
        if (animator!=null)
            animator.stopAllAnimations();
    }

}
