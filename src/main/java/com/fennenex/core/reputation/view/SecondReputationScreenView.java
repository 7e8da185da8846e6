/*
 * Display operations for the second reputation screen: titles, a reputation type label, an
 * animated progress mask, per-index star animations, coin, player and cash prize texts, and the
 * step to the third screen.
 */
package com.fennenex.core.reputation.view;

import com.fennenex.presenter.BaseView;

public interface SecondReputationScreenView extends BaseView {
    void setScreenTitle(String title);
    void setSubtitle(String subtitle);
    void tintScreenTitle();
    void setReputationTypeText(String text);
    void postProgressMaskAnimation(int value);
    void hideStars();
    void postStarAnimation(int index);
    void setCoinsPrizeText(String text);
    void setPlayersPrizeText(String text);
    void setCashPrizeText(String text);
    void setContinueButtonText(String text);
    void moveToThirdReputationScreen();
}
