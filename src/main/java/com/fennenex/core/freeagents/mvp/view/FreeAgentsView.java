/*
 * Declares what a free-agents screen must provide on top of BaseView: reporting its
 * FreeAgentsType, drawing the footballer list, switching position and user-bid filters, showing
 * purchase confirmation and failure dialogs, and controlling refresh, the bids button, tutorials,
 * ads and countdowns. The interface holds no state, so implementers own things such as the pending
 * footballer id read through getPendingFootballerId and reset by clearPendingFootballerId.
 */
package com.fennenex.core.freeagents.mvp.view;

import android.text.Spanned;

import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface FreeAgentsView extends BaseView
{
    FreeAgentsType getFreeAgentsType();

    /**
     * Time left, price and title arrive as ready-made strings rather than numbers, so implementers
     * only display them.
     */
    void showBuyConfirmationDialog(Footballer footballer, String timeLeftString, String price,
                                   String title);

    void showPendingFootballerView(Footballer footballer);

    void changeUserBidsFilterStatusTo(boolean enabled);

    void showNotEnoughCashDialog();

    void showNotEnoughCoinsDialog();

    void drawPlayers(List<Footballer> footballersToDraw);

    void showNoFreeGapsInRosterDialogError(String origin, String message, String earlyPurchaseTitle);

    void displayBoughtPlayerDialog(Footballer footballer, String message);

    void syncPlayerSignedAchievements();

    void setFeedText(Spanned feedText);

    void loadFilterColor(int freeAgentsUserFilterColor);

    void loadTutorialForced();

    void showRosterHeaderButton();

    void showBidsButton();

    void loadTutorial();

    /**
     * The four position filter methods take no argument, so any on or off state they change is
     * kept by the implementer, unlike changeUserBidsFilterStatusTo, which is given the value.
     */
    void changeGoalkeeperFilterStatus();

    void changeDefenseFilterStatus();

    void changeMidfielderFilterStatus();

    void changeForwardFilterStatus();

    void stopCountdowns();

    void showBuyWithCashConfirmationDialog(Footballer footballer, String price);

    void closePlayerView();

    int getPendingFootballerId();

    void clearPendingFootballerId();

    void loadAd();

    void hideBuyConfirmationDialog();

    void setUserBidsText(String userBidsText);

    void hideRefresh();

    void hideBidsButton();

    void showRefresh();

    void sendBoughtPlayerAppsFlyerEvent();

    void goToSlotsShop(List<ShopItem> shopItems);
}
