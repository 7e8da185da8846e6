/*
 * Background interactor that requests PlayersMarket/getSellData and delivers the parsed
 * SellPlayersMarket. It goes through the same stages as the collect request: fetch, updateData
 * with the raw reply, Gson parsing, a server error check, and a post to the main thread.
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

public class GetSellDataImpl extends InteractorImpl implements GetSellData {
    private GetSellDataCallback callback;

    @Override
    public void execute(GetSellDataCallback callback) {
        // The callback is stored in both fields so the base class and the typed success call can
        // each reach it.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // This request carries an empty parameter map.
        Map<String, String> params = new HashMap<>();
        String response = null;
        try {
            response = Connect.getInstance().execute("PlayersMarket/getSellData", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            // Any failing stage reports a connection error and ends the run, so no success is
            // posted for that request.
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
            // Status errors are reported first, and success is posted only when
            // ErrorManager.isError is false. Any exception thrown in this block is reported as a
            // connection error.
            notifyStatusServerError(entity);
            if (!ErrorManager.isError(entity))
                notifyOnSellDataSuccess(entity.getSellPlayersMarket());
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnSellDataSuccess(final SellPlayersMarket sellData) {
        // Posting moves the success callback from the executor thread to the main thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetSellDataSuccess(sellData);
            }
        });
    }
}
