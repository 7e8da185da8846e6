/*
 * Sends a bid for a player to the server off the main thread and reports the outcome on the main
 * thread. execute stores its arguments in fields and hands this object to the executor, whose call
 * to run builds the request, applies the reply through updateData and checks it for a server
 * error. A failure to connect or to parse reaches both the shared connection-error path and
 * onPlayerBidError.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.freeagents.mvp.model.BidForAPlayerResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class BidForAPlayerImpl extends InteractorImpl implements BidForAPlayer {
    private BidForAPlayerCallback callback;
    private int playerId;
    private int nextPrice;
    private boolean moneyFromBank;

    @Inject BidForAPlayerImpl() {}

    @Override
    public void execute(final BidForAPlayerCallback callback, final int playerId, final int nextPrice, final boolean moneyFromBank) {
        // The callback is kept both in the InteractorImpl field and in this typed field, which the
        // two post methods below call.
        super.callback = this.callback = callback;
        this.playerId = playerId;
        this.nextPrice = nextPrice;
        this.moneyFromBank = moneyFromBank;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String connectResponse;
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + playerId);
        params.put("cantidad", "" + nextPrice);
        // The payment type is sent as 2 when the money comes from the bank and 1 otherwise, so
        // moneyFromBank true gives tipo_pago=2.
        params.put("tipo_pago", moneyFromBank ? "2" : "1");

        try {
            connectResponse = Connect.getInstance().execute("FreeAgents/bid", params);
        }
        catch(IOException e) {
            notifyOnConnectionError(e.getMessage());
            notifyBidError();
            return;
        }

        try { updateData(connectResponse); }
        catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            notifyBidError();
            return;
        }

        final BidForAPlayerResponse response = new BidForAPlayerResponse(connectResponse);
        notifyStatusServerError(response);
        // A server-flagged error stops here: only notifyStatusServerError has run, and neither bid
        // callback is called.
        if(!ErrorManager.isError(response))
            notifyBidComplete(response);
    }

    private void notifyBidError() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onPlayerBidError();
            }
        });
    }

    private void notifyBidComplete(final BidForAPlayerResponse response) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onPlayerBidComplete(response);
            }
        });
    }
}
