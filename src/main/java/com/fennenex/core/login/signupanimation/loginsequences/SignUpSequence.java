/*
 * Base for sign-up sequences: holds the listener, the stub whose layout is inflated once into
 * root, and the running flag. skip forwards to end(true) only while running.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.view.ViewStub;

public abstract class SignUpSequence {

    protected boolean running = false;
    protected int sequence;
    protected SignUpSequenceListener listener;
    protected ViewStub stub;
    protected View root;
    protected View generalListener;

    public SignUpSequence(SignUpSequenceListener listener, ViewStub stub, View generalListener, int sequence) {
        this.listener = listener;
        this.stub = stub;

        this.generalListener = generalListener;
        this.sequence = sequence;
    }

    /**
     * root stays null until this runs, so getViewById must not be called before it; the null check
     * keeps the stub from being inflated twice.
     */
    protected void inflateLayout() {
        if (root==null)
            root = stub.inflate();
    }

    public View getViewById(int id) {
        return root.findViewById(id);
    }

    public void skip() {
        if (!running)
            return;
        end(true);
    }

    public boolean isRunning() {
        return running;
    }

    protected abstract void end(boolean isSkipping);

    public abstract void releaseAnimations();
}
