/*
 * Holds the ordered frame list and timing for the background intro, shows the first frame on
 * initialize, and on the end event switches the view to the final image, clears animated frames
 * and notifies any callback.
 */
package com.fennenex.view.jobsbackground.presenter;

import com.fennenex.core.R;
import com.fennenex.view.jobsbackground.JobsBackgroundCallback;

public class JobsBackgroundPresenterImpl implements JobsBackgroundPresenter {
    private JobsBackgroundView view;
    private JobsBackgroundCallback callback;
    private int[] frames;

    public JobsBackgroundPresenterImpl() {
        fillFrames();
    }

    private void fillFrames() {
        int i = 0;
        // Index 0 is the static base; indices 1 to 5 are the frames that slide in, in this order.
        frames = new int[6];
        frames[i++] = R.drawable.bg_jobs_home_inicio;
        frames[i++] = R.drawable.bg_jobs_home_objetos1;
        frames[i++] = R.drawable.bg_jobs_home_objetos2;
        frames[i++] = R.drawable.bg_jobs_home_objetos3;
        frames[i++] = R.drawable.bg_jobs_home_objetos4;
        frames[i] = R.drawable.bg_jobs_home_objetos5;
    }

    @Override
    public void setView(JobsBackgroundView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        view.setFirstFrameFinalImage(frames[0]);
    }

    @Override
    public void onJobsBackgroundAnimationEnd() {
        view.setFirstFrameFinalImage(R.drawable.bg_jobs_home_final);
        view.deleteFrames();
        if(callback != null) callback.onBackgroundAnimationEnd();
    }

    @Override
    public void setCallback(JobsBackgroundCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startAnimation() {
        // Each slide lasts 300 ms and frames start 100 ms apart.
        view.createImageViewHolders(frames, 300, 100);
    }
}
