/*
 * Plays a layered background intro: a base image stays put while later frames slide down from
 * above one after another, and once the last frame's slide ends the presenter swaps the base to a
 * final image and removes the moving frames. The view creates and owns its presenter, which
 * decides the frame list and timing, while the view only builds ImageViews and runs animators.
 * Images load through the image downloader, and each slide starts only from that frame's load
 * callback.
 */
package com.fennenex.view.jobsbackground;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennenex.commons.AnimListener;
import com.fennenex.core.R;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.view.jobsbackground.presenter.JobsBackgroundPresenter;
import com.fennenex.view.jobsbackground.presenter.JobsBackgroundPresenterImpl;
import com.fennenex.view.jobsbackground.presenter.JobsBackgroundView;

public class JobsBackground extends FrameLayout implements JobsBackgroundView {
    private JobsBackgroundPresenter presenter;

    public JobsBackground(Context context) {
        super(context);
        init();
    }

    public JobsBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JobsBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

//*************************************************************************
// CICLO DE VIDA
//*************************************************************************

    private void init() {
        presenter = new JobsBackgroundPresenterImpl();
        presenter.setView(this);
        // In the layout editor the presenter is skipped and a static background is shown instead.
        if (!isInEditMode()) presenter.initialize();
        else setBackgroundResource(R.drawable.bg_jobs_home_final);
    }

//*************************************************************************
// JobsBackgroundView
//*************************************************************************

    @Override
    public void createImageViewHolders(int[] frames, int duration, int addStartDelayMillis) {
        // Clearing children first means index 0 ends up holding frames[0], which deleteFrames and
        // setFirstFrameFinalImage rely on.
        removeAllViews();
        int startDelayMillis = addStartDelayMillis;
        for(int i = 0; i < frames.length; i++) {
            int drawableId = frames[i];
            ImageView imageView = getNewImageView();
            addView(imageView);
            // Frame i waits i times the step: with a 100 ms step, frame 1 waits 100 ms and frame 5
            // waits 500 ms, each counted from when its own image finishes loading.
            if(i > 0) {
                boolean isLastFrame = i == frames.length-1;
                // Hidden until its slide starts so it does not cover the base during the delay.
                imageView.setVisibility(View.INVISIBLE);
                startSingleFrameAnimation(imageView, drawableId, duration, startDelayMillis, isLastFrame);
                startDelayMillis += addStartDelayMillis;
            }
            else {
                ImageDownloaderProvider.get().setImageCache("drawable://"+drawableId, imageView);
            }
        }
    }

    private ImageView getNewImageView() {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    private void startSingleFrameAnimation(final ImageView imageView, int drawableId, final int duration, final int delay, final boolean isLastFrame) {
        ImageDownloaderProvider.get().setImageCacheWithCallback("drawable://"+drawableId, imageView, new Runnable() {
            @Override
            public void run() {
                onFrameLoaded(imageView, duration, delay, isLastFrame);
            }
        });
    }

    private void onFrameLoaded(ImageView imageView, int duration, int delay, final boolean isLastFrame) {
        // Measuring with zero specs (unspecified) gives a measured height to use as the start
        // offset, so the frame begins one full height above its resting place.
        measure(0,0);
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(imageView,
                "translationY",
                -getMeasuredHeight(), 0);
        translationAnimation.setDuration(duration);
        translationAnimation.setStartDelay(delay);
        translationAnimation.addListener(getFrameAnimationListener(imageView, isLastFrame));
        translationAnimation.start();
    }

    private AnimListener getFrameAnimationListener(final ImageView imageView, final boolean isLastFrame) {
        return new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isLastFrame) return;
                presenter.onJobsBackgroundAnimationEnd();
            }
        };
    }

    public void setJobsBackgroundCallback(JobsBackgroundCallback callback) {
        presenter.setCallback(callback);
    }

    @Override
    public void deleteFrames() {
        // Counts down to index 1 so removals don't shift the indices still to visit, and child 0,
        // the base frame, is kept.
        for(int i = getChildCount()-1; i > 0; i--) removeViewAt(i);
    }

    @Override
    public void setFirstFrameFinalImage(int drawableId) {
        // Children added in this class are all ImageViews; with no children yet, index 0 gives
        // null and a new view is added.
        ImageView firstFrameView = (ImageView) getChildAt(0);
        if(firstFrameView == null) {
            firstFrameView = getNewImageView();
            addView(firstFrameView);
        }
        ImageDownloaderProvider.get().setImageCache("drawable://"+drawableId, firstFrameView);
    }

//*************************************************************************
// Public Access
//*************************************************************************

    public void startAnimation() {
        presenter.startAnimation();
    }
}
