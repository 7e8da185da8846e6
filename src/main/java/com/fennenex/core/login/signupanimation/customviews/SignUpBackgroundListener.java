package com.fennenex.core.login.signupanimation.customviews;

/**
 * Told by SignUpBackgroundView when its views are ready for the players presentation and when
 * its entry animation has ended.
 */
public interface SignUpBackgroundListener {
    /**
     * Called from loadImages once the grass and lines are painted.
     */
    void setupPlayersPresentationSequence();

    /**
     * Called when the background fade-in has ended.
     */
    void teamPresentationBackgroundReady();
}
