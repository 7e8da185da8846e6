/*
 * The screen operations the renewals presenter calls: showing or hiding the player list and the
 * empty text, loading images and texts, starting and stopping the feed timer, and opening the
 * renegotiate, user renewals and player profile screens.
 */
package com.fennenex.core.renewals.presentation;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface RenewalsFragmentView extends BaseView {

    void hidePlayers();

    void showPlayers();

    void loadBackgroundImage(String imageUrl);

    void loadShieldImage(String imageUrl);

    void setSectionTitleText(String text);

    void showFeedPlayers();

    void hideFeedPlayers();

    /**
     * Receives the full player list even when it is empty; visibility is set through the separate
     * show and hide calls.
     */
    void onGetRenewals(List<Footballer> players);

    void launchRenegotiate(Footballer player);

    void launchUserRenewals();

    void startFeedsTimer();

    void stopFeedsTimer();

    void setFeedPlayerName(String text);

    void setNoPlayersText(String text);

    void hideNoPlayersText();

    void showNoPlayersText();

    void launchPlayerProfile(Footballer player);

    void setDaysLeftText(String text);
}
