/*
 * Lists the events a live-match screen reports to its presenter: video-control presses, timer and
 * countdown ticks, the end of a goal animation, the summary button and fresh connection data.
 */
package com.fennenex.core.livematch.adapter.lmlive.presenter;

import com.fennenex.core.livematch.model.FirebaseMatchData;
import com.fennenex.presenter.BasePresenter;

public interface LMLiveFragmentPresenter extends BasePresenter{
    void onVideoControllerStop();
    void onVideoControllerForward();
    void onVideoControllerRewind();
    void onVideoControllerPlay();
    void onTimerUpdate();
    void onGoalAnimationEnded();
    void onCheckSummaryButtonClick();
    void onRefreshFirebaseMatchData(FirebaseMatchData data);
    void onCountDownTimerUpdate(long millisUntilFinished);
}
