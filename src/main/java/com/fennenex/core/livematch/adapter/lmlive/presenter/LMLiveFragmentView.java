/*
 * Declares what the live-match presenter drives on its screen. This covers showing and hiding the
 * clock, minute, score, connection, message-box and field-item widgets, setting their texts,
 * colors and images, and starting and stopping the timers that pace playback.
 */
package com.fennenex.core.livematch.adapter.lmlive.presenter;

import com.fennenex.core.livematch.model.NarrationMessage;
import com.fennenex.core.livematch.model.NarrationMessageCoordinates;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface LMLiveFragmentView extends BaseView {
    void hideClock();
    void hideClockTime();
    void showTimeText();
    void setMinuteText(String text);
    void hideTimeText();
    void hideTimeSpinner();
    void showTimeSpinner();
    void hideVideoControllers();
    void loadAwayShield(String imgName);
    void setRightBonusText(String rightBonus);
    void setLeftBonusText(String leftBonus);
    void setLeftScoreText(String leftScoreText);
    void setRightScoreText(String rightScoreText);
    void hideHomeConnectedItems();
    void hideAwayConnectedItems();
    void showHomeConnectedItems();
    void showAwayConnectedItems();
    void hideHomeDisconnected();
    void showHomeDisconnected();
    void hideAwayDisconnected();
    void showAwayDisconnected();
    /**
     * Receives the displayed list newest first; the presenter passes the same list object each
     * time and keeps changing it between calls.
     */
    void refreshNarrationMessages(List<NarrationMessage> narrationMessages);
    void setHomeScoreText(String text);
    void setAwayScoreText(String text);
    void setGoalFootballerName(String text);
    void setGoalShield(String url);
    void showItem();
    void setFieldItemUpperText(String text);
    void setFieldItemLowerText(String text);
    void hideItem();
    void setMessageLowerColor(int customColor);
    void setMessageUpperText(String text);
    void showMessageBox();
    void setMessageLowerText(String text);
    void setFieldItemCustomColor(int franchiseColor);
    void loadFieldItemShield(String imgUrl);
    /**
     * Called with a new period in milliseconds while playback runs, after forward, rewind or a
     * play that resets the speed.
     */
    void changeSpeed(int currentPeriod);
    /**
     * Receives the tick period in milliseconds that the presenter derives from its speed level.
     */
    void startTimer(int currentPeriod);
    void stopTimer();
    void hideMessageBox();
    void showVideoControllers();
    void loadHomeShield(String imgName);
    void setGoalFootballer(Footballer footballer);
    void setCheckSummaryText(String text);
    void hideCheckSummaryButton();
    void showCheckSummaryButton();
    void showClock();
    void showClockTime();
    /**
     * Takes the pre-match countdown length in milliseconds; the presenter passes the warming-up
     * countdown seconds times 1000.
     */
    void startCountdownTimer(long millisInFuture);
    void stopCountdownTimer();
    void setCountdownTimerText(String text);
    void placeMessageBox();
    void setFieldItemPosition(NarrationMessageCoordinates coordinates, NarrationMessageCoordinates animationCoordinates);
    /**
     * Receives the current tick period plus start and destination points in the same normalized
     * coordinates as field items; the presenter stops its timer before this call and resumes it in
     * onGoalAnimationEnded.
     */
    void launchGoalAnimation(int currentPeriod, NarrationMessageCoordinates start, NarrationMessageCoordinates dest);
    void setLeftUsernameText(String text);
    void setRightUsernameText(String text);
    void setLeftDisconnectedText(String text);
    void setRightDisconnectedText(String text);
    void setLeftConnectedText(String text);
    void setRightConnectedText(String text);
}
