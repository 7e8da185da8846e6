/*
 * Sends a new offer for a market sale to the server on a background thread and reports the user's
 * resulting offers to a callback. execute stores the callback in both the base class and this
 * class, along with the sale id and amount, then passes itself to threadExecutor.run. run posts
 * "id" and "quantity" to PlayersMarket/doNewUserOffer and hands the raw response to updateData. It
 * then parses the response with Gson into PlayersMarketEntity and posts success on mainThread only
 * when ErrorManager.isError is false. A failure at any stage goes to notifyOnConnectionError and
 * ends the run.
 */
package com.fennenex.core.buymarket.offer.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.offer.model.PlayersMarketEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implementación del interactor que hace una oferta por un jugador para poder comprarlo
 *
 */
public class DoOfferImpl extends InteractorImpl implements DoOffer {

    private DoOfferCallback callback;
    private Gson gson;

    /**
     * execute sets these fields, and run reads them afterwards.
     */
    private int offerId;
    private int amount;

    public DoOfferImpl() {
        super();
        gson = new GsonBuilder().create();
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // Both values are sent as decimal strings, so offerId 42 and amount 1500000 become "42"
        // and "1500000".
        params.put("id", "" + offerId);
        params.put("quantity", "" + amount);
        String response;
        try {
            response = Connect.getInstance().execute("PlayersMarket/doNewUserOffer", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            // A JSONException from updateData counts as a connection error, and the response is
            // never parsed.
            updateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        PlayersMarketEntity result;
        try {
            result = gson.fromJson(response, PlayersMarketEntity.class);
        } catch (JsonSyntaxException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }
        try {
            // This is called for every parsed response, and success is reported only when
            // ErrorManager.isError finds no error.
            notifyStatusServerError(result);
            if (!ErrorManager.isError(result)) {
                notifyDoOfferSuccess(result.getPlayersMarket().getMyOffers());
            }
        } catch (Exception e) {
            // Any exception here ends in notifyOnConnectionError, including one from a response
            // whose PlayersMarket block is null.
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyDoOfferSuccess(final List<Offer> myOffers) {
        // The callback runs on the main thread and receives the offer list from the response.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onDoOfferSuccess(myOffers);
            }
        });
    }

    @Override
    public void execute(int offerId, int amount, DoOfferCallback callback) {
        super.callback = callback;
        this.callback = callback;
        this.offerId = offerId;
        this.amount = amount;
        threadExecutor.run(this);
    }
}
