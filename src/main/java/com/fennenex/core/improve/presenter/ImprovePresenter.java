/*
 * Events the improvement screen forwards to its presenter. They cover lifecycle and timer ticks,
 * and taps on a gap identified by a zero-based gap id. They also cover footballer selection,
 * dialog buttons and banner refreshes.
 */
package com.fennenex.core.improve.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenter;

public interface ImprovePresenter extends BasePresenter
{
    void onResume();
    void onTimerUpdate();
    void onFirstAnimationEnd();
    void onDialogToAccelerateFootballerAcceptButtonClick(Footballer footballerToAccelerate);
    void onLockAvailableButtonClick(int gapId);
    void onFootballerSelected(int gapId, Footballer improvingFootballer);
    void onWrongFootballerSelected(Footballer wrongSelectedFootballer);
    void onPlayerViewButtonClick(int gapId);
    void onRemoveReadyButtonClick(int gapId);
    void onUpdateImprove();
    void onWrongSelectedFootballerDialogAcceptButtonClick(Footballer value);
    void onEventUpdateBanner();
}
