/*
 * Requests one page of the buy market from the server on a worker thread and merges it with the
 * players already loaded. run sends the page number, league id, position id and name filter,
 * passes the raw response to the inherited updateData, and parses it into a PlayersMarketEntity.
 * It then reports any server status error. Only on a non-error status does it append the new page
 * to previousPlayers and post the market to the callback on the main thread. A network or JSON
 * failure ends the run with a connection error instead.
 */
package com.fennenex.core.buymarket.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.buymarket.model.Filters;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.PlayersMarket;
import com.fennenex.core.buymarket.model.PlayersMarketEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class GetBuyDataImpl extends InteractorImpl implements GetBuyData
{
    private GetBuyDataCallback callback;
    private Gson gson;

    private Filters filters;
    private List<Player> previousPlayers;
    private int page;

    public GetBuyDataImpl()
    {
        gson = new GsonBuilder().create();
    }

    @Override
    public void execute(Filters filters, List<Player> previousPlayers, int page, GetBuyDataCallback callback)
    {
        super.callback = callback;
        this.callback = callback;
        this.filters = filters;
        this.previousPlayers = previousPlayers;
        this.page = page;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        String response;
        Map<String, String> params = new HashMap<>();
        // Every value travels as a string, so page 2 and league 15 are sent as "2" and "15".
        params.put("page", page + "");
        params.put("group_id", filters.getLeagueId() + "");
        params.put("position", filters.getPositionType().getId() + "");
        params.put("name", filters.getName());

        try
        {
            response = Connect.getInstance().execute("PlayersMarket/getBuyData", params);
        }
        catch(IOException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try
        {
            // updateData runs before parsing, and a JSONException from it stops the run before any
            // success can be posted.
            updateData(response);
        }
        catch(JSONException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try
        {
            PlayersMarketEntity entity = gson.fromJson(response, PlayersMarketEntity.class);

            notifyStatusServerError(entity);

            if(!ErrorManager.isError(entity))
            {
                // The caller's list is grown in place rather than copied, so with 20 earlier
                // players and 20 new ones both that list and the returned market hold 40, in page
                // order.
                List<Player> players = previousPlayers;
                players.addAll(entity.getPlayersMarket().getPlayers());

                entity.getPlayersMarket().setPlayers(players);

                notifyGetBuyDataSuccess(entity.getPlayersMarket());
            }
        }
        catch(Exception e)
        {
            // Any parse or null failure inside this block is also reported to the callback as a
            // connection error.
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyGetBuyDataSuccess(final PlayersMarket playersMarket)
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
}
