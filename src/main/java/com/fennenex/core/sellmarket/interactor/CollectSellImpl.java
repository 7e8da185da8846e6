/*
 * Background interactor that sends an id to PlayersMarket/collectSell and turns the reply into a
 * SellPlayersMarket. execute stores the inputs and hands itself to threadExecutor, which calls
 * run. run calls the server, passes the raw reply to updateData, parses it with Gson, checks it
 * for a server error and posts the result to the main thread.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.core.sellmarket.model.SellPlayersMarketEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CollectSellImpl extends InteractorImpl implements CollectSell {
    private CollectSellCallback callback;
    private int footballerId;

    @Override
    public void execute(int footballerId, CollectSellCallback callback) {
        // Both fields hold the same callback: the inherited one serves the base class, and the
        // typed one is needed to reach onCollectSellSuccess.
        super.callback = callback;
        this.callback = callback;
        this.footballerId = footballerId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as decimal text, so 42 becomes "42".
        params.put("id", "" + footballerId);
        String response = null;
        try {
            response = Connect.getInstance().execute("PlayersMarket/collectSell", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            // Each stage reports a connection error and returns, so later stages never see a null
            // response or entity.
            return;
        }
        try {
            updateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        SellPlayersMarketEntity entity;
        try {
            entity = gson.fromJson(response, SellPlayersMarketEntity.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            // The server status is reported first, and success is posted only when ErrorManager
            // finds no error.
            notifyStatusServerError(entity);
            if (!ErrorManager.isError(entity))
                notifyOnCollectSellSuccess(entity.getSellPlayersMarket());
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnCollectSellSuccess(final SellPlayersMarket sellPlayersMarket) {
        // The callback runs on the main thread, not on the executor thread that made the request.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectSellSuccess(sellPlayersMarket);
            }
        });
    }
}
