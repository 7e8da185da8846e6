/*
 * Contract for an interactor that marks the user's already-offered players as unavailable in a
 * market and hands that market back through the buy-data callback.
 */
package com.fennenex.core.buymarket.interactor;

import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface DoUpdatePlayers extends Interactor
{
    void execute(List<Offer> myOffers, PlayersMarket playersMarket, GetBuyData.GetBuyDataCallback callback);
}
