/*
 * View side of the normal-league banner: setters for the opponent's shield URL, name and position,
 * the texts, the background colour and the button animation.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

public interface NormalLeagueView {
    void setAwayShieldImage(String url);
    void setAwayPlayerName(String text);
    void setAwayPositionText(String text);
    void setTimerText(String text);
    void loadBackgroundColor(int color);
    void setNextMatchText(String text);

    void setLeagueButtonText(String text);
    void startLeagueBottonAnimation();
    void stopLeagueBottonAnimation();
}
