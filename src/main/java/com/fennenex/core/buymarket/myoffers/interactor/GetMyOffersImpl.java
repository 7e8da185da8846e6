/*
 * Fetches the player's current offers from the server. execute stores the callback and passes the
 * object to threadExecutor. run sends the request, hands the reply to updateData, parses it into a
 * MyOffersEntity, and either reports a status error or posts the offer list to the main thread. A
 * failure at the request, update or parse stage goes to notifyOnConnectionError and stops the run.
 */
package com.fennenex.core.buymarket.myoffers.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.core.buymarket.myoffers.model.MyOffersEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class GetMyOffersImpl extends InteractorImpl implements GetMyOffers {
    private GetMyOffersCallback callback;

    @Override
    public void run() {
        // The request carries no parameters; the map is sent empty.
        HashMap<String, String> params = new HashMap<>();

        String json;
        try {
            json = Connect.getInstance().execute("PlayersMarket/getMyOffersData", params);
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
            // The status check runs first, and success is reported only when ErrorManager.isError
            // is false.
            notifyStatusServerError(myOffersEntity);
            if(!ErrorManager.isError(myOffersEntity))
                notifyGetMyOffersSuccess(myOffersEntity.getMyOffers());
        } catch(Exception e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyGetMyOffersSuccess(final MyOffers myOffers) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetMyOffersSuccess(myOffers);
            }
        });
    }

    @Override
    public void execute(GetMyOffersCallback callback) {
        // Both the inherited and the typed callback fields are set before the run is queued, so
        // run can reach them.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
