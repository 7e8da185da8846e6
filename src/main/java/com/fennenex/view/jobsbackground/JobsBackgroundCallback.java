/*
 * Told when the background intro finishes on its final image.
 */
package com.fennenex.view.jobsbackground;

public interface JobsBackgroundCallback {
    void onBackgroundAnimationEnd();
}
