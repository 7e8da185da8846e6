/*
 * Takes the user's own offers and a loaded players market, and on a worker thread flags each
 * market player whose footballer id matches an offer as unavailable. It then records how many
 * offers there are and delivers the same, now changed, market object to the callback on the main
 * thread. execute stores its arguments in fields before passing itself to the thread executor, so
 * run reads them from there.
 */
package com.fennenex.core.buymarket.interactor;

import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.InteractorImpl;

import java.util.List;

public class DoUpdatePlayersImpl extends InteractorImpl implements DoUpdatePlayers
{
    private GetBuyData.GetBuyDataCallback callback;

    private List<Offer> myOffers;
    private PlayersMarket playersMarket;

    @Override
    public void run()
    {
        // Players already offered by the user are no longer available in the market
        for(Footballer footballer : myOffers)
        {
            for(Player player : playersMarket.getPlayers())
            {
                if(footballer.getId() == player.getFootballer().getId())
                {
                    player.setAvailable(false);
                    break;
                }
            }
        }

        // The count is the whole list size, so it includes offers that matched no player in this
        // market.
        playersMarket.setMyOffersCount(myOffers.size());

        notifyDoUpdatePlayers();
    }

    private void notifyDoUpdatePlayers()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onGetBuyDataCallbackSuccess(playersMarket);
            }
        });
    }


    @Override
    public void execute(List<Offer> myOffers, PlayersMarket playersMarket, GetBuyData.GetBuyDataCallback callback)
    {
        // Both the inherited callback and this typed copy are set, and the typed one is the one
        // the success notification calls.
        super.callback = callback;
        this.callback = callback;
        this.myOffers = myOffers;
        this.playersMarket = playersMarket;
        threadExecutor.run(this);
    }
}
