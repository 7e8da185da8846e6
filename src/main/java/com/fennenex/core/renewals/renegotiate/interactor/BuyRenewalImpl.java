/*
 * Buys a footballer's renewal. execute records the player and callback and queues this object on
 * the executor. The base run posts only the player id to the buy service. On success, the player
 * object nested in the response is turned into a Footballer and delivered to the callback on the
 * main thread.
 */
package com.fennenex.core.renewals.renegotiate.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.data.Data;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuyRenewalImpl extends RenegotiateUseCase implements BuyRenewal{
    private Callback callback;
    private Footballer player;

    @Override
    public void execute(Footballer player, Callback callback) {
        // The inherited callback field gets the same callback, and the typed copy is what
        // onBuyRenewalSuccess is called on.
        super.callback = callback;
        this.callback = callback;
        this.player = player;
        threadExecutor.run(this);
    }

    @Override
    protected void notifyOnSuccess(JSONObject jsonResponse) {
        // This runs inside the base class's try block, so any exception while reading Contracts
        // and jugador or parsing them is reported as a connection error instead of a success.
        final JSONObject jsonObjectPlayer = Data.getInstance(jsonResponse).getJSONObject("Contracts").getJSONObject("jugador").toJSONObject();
        final Footballer footballer = new GsonBuilder().create().fromJson(jsonObjectPlayer.toString(), Footballer.class);
        notifyOnBuyRenewalSuccess(footballer);
    }

    private void notifyOnBuyRenewalSuccess(Footballer player) {
        // The lambda captures the parsed footballer, so the callback receives the server's copy,
        // not the player passed to execute.
        mainThread.post(() -> callback.onBuyRenewalSuccess(player));
    }

    @Override
    protected String getService() {
        return "Contracts/buy";
    }

    @Override
    protected Map<String, String> obtainPost() {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("id", String.format("%s", player.getId()));

        return parameters;
    }
}
