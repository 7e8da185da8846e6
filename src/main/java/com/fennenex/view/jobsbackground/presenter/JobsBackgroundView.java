/*
 * Frame operations the presenter issues to the animated background widget.
 */
package com.fennenex.view.jobsbackground.presenter;

public interface JobsBackgroundView {
    void createImageViewHolders(int[] frames, int duration, int addStartDelayMillis);
    void deleteFrames();
    void setFirstFrameFinalImage(int drawableId);
}
