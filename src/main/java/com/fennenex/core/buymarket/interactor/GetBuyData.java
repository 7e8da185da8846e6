/*
 * Contract for fetching one page of buy-market players for the given filters and appending it to
 * the players already shown, with the combined market returned through GetBuyDataCallback.
 */
package com.fennenex.core.buymarket.interactor;

import com.fennenex.core.buymarket.model.Filters;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetBuyData extends Interactor
{
    interface GetBuyDataCallback extends Interactor.Callback
    {
        void onGetBuyDataCallbackSuccess(PlayersMarket playersMarket);
    }

    void execute(Filters filters, List<Player> previousPlayers, int page, GetBuyDataCallback callback);
}
