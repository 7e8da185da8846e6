/*
 * Setters the not-normal-league presenter uses to fill the texts and the background colour.
 */
package com.fennenex.view.leaguebanner.notnormalleague.presenter;

public interface NotNormalLeagueView {
    void setNextLeagueText(String text);
    void setComingSoonText(String text);
    void setLeagueButtonText(String text);
    void loadBackgroundColor(int color);
}
