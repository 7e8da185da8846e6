/*
 * Callbacks a sequence uses to toggle the skip control and to report which sequence finished.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

public interface SignUpSequenceListener {
    void enableSkip(boolean enable);
    void onSequenceFinished(int SEQUENCE);
}
