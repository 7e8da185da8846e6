/*
 * Sends a collect request for one offer and turns the reply into a refreshed offer list. execute
 * stores the offer id and callback and then passes the object to threadExecutor. run posts the id
 * to the server, hands the raw JSON to updateData, parses it into a MyOffersEntity and reports
 * either a server error or the new list. A failure at any stage goes to notifyOnConnectionError
 * and ends the run, and success is posted to the main thread.
 */
package com.fennenex.core.buymarket.myoffers.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.core.buymarket.myoffers.model.MyOffersEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CollectBuyImpl extends InteractorImpl implements CollectBuy {
    private CollectBuyCallback callback;
    private int offerId;

    @Override
    public void execute(int offerId, CollectBuyCallback callback) {
        // The inherited field gets the callback too, while the typed field is needed to reach
        // onCollectBuySuccess.
        super.callback = callback;
        this.callback = callback;
        // Kept in a field because run takes no arguments and reads it later.
        this.offerId = offerId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(offerId));

        String json;
        try {
            json = Connect.getInstance().execute("PlayersMarket/collectBuy", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(json);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        final MyOffersEntity myOffersEntity;

        try {
            myOffersEntity = gson.fromJson(json, MyOffersEntity.class);
        } catch(Exception e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // Called for every parsed reply; the success path is taken only when
            // ErrorManager.isError reports no error.
            notifyStatusServerError(myOffersEntity);
            if(!ErrorManager.isError(myOffersEntity))
                notifyOnCollectBuySuccess(myOffersEntity.getMyOffers());
        } catch(Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnCollectBuySuccess(final MyOffers myOffers) {
        // The callback is posted to mainThread rather than called directly, so receivers such as
        // the presenter run on that thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectBuySuccess(myOffers);
            }
        });
    }
}
