/*
 * Callbacks a host implements so the free-agents list can open a player's detail, reload the list,
 * show or hide the no-bids text, and pass on bid, buy and cash-buy taps and timer expiry.
 */
package com.fennenex.core.freeagents.recycler;

import com.fennenex.data.footballer.Footballer;

public interface FreeAgentsAdapterListener
{
    void updatePlayerViewTimerIfPresent();
    void loadFichaJugador(Footballer jugador);
    void loadFreeAgents();
    void showNoUserBidsText();
    void hideNoUserBidsText();
    void onBidPlayerButtonClick(Footballer player);
    void onPlayerBidTimerFinish();
    void onBuyPlayerButtonClick(Footballer player);
    void onBuyWithCashPlayerButtonClick(Footballer player);
}
