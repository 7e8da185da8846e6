/*
 * Sends a sell request to PlayersMarket/sellPlayer and turns the reply into a callback. execute
 * stores its arguments in fields and hands the instance to the thread executor. run then calls the
 * server, updates data from the raw JSON, parses it with Gson and reports an error or the
 * resulting SellPlayersMarket.
 */
package com.fennenex.core.sellmarket.sellfootballer.interactor;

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

public class DoSellImpl extends InteractorImpl implements DoSell {
    private DoSellCallback callback;
    private int id;
    private int amount;
    private int slot;

    @Override
    public void execute(int id, int amount, int slot, DoSellCallback callback) {
        // The callback is stored twice, in the inherited field and in a typed field, because
        // onDoSellSuccess exists only on DoSellCallback.
        super.callback = callback;
        this.callback = callback;
        // run reads its request from these fields, so each instance serves one request; the
        // presenter creates a new one on every confirm.
        this.id = id;
        this.amount = amount;
        this.slot = slot;

        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("amount", "" + amount);
        params.put("slot", "" + slot);
        String jsonStr;
        try {
            jsonStr = Connect.getInstance().execute("PlayersMarket/sellPlayer", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        // Try to update manager data
        try {
            updateData(jsonStr);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        // Parse json
        final SellPlayersMarketEntity entity;
        try {
            entity = gson.fromJson(jsonStr, SellPlayersMarketEntity.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        // Check for errors
        try {
            notifyStatusServerError(entity);
            if (!ErrorManager.isError(entity)) {
                notifyOnDoSellSuccess(entity.getSellPlayersMarket());
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnDoSellSuccess(SellPlayersMarket sellPlayersMarket) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDoSellSuccess(sellPlayersMarket);
            }
        });
    }
}
