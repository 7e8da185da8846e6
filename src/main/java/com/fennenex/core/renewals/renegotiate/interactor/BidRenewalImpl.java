/*
 * Sends a renewal bid for one footballer. execute stores the player and callback and hands this
 * object to the executor. The base class's run then posts the parameters built here to the bid
 * service and calls notifyOnSuccess, which notifies the callback on the main thread.
 */
package com.fennenex.core.renewals.renegotiate.interactor;

import com.fennenex.data.footballer.Footballer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BidRenewalImpl extends RenegotiateUseCase implements BidRenewal{
    private BidRenewal.Callback callback;
    private Footballer player;

    @Override
    public void execute(Footballer player, Callback callback) {
        // The inherited callback field also gets the callback, while the typed field below is the
        // one the success notification uses.
        super.callback = callback;
        this.callback = callback;
        this.player = player;
        threadExecutor.run(this);
    }

    @Override
    protected void notifyOnSuccess(JSONObject jsonResponse) {
        mainThread.post(callback::onBidRenewalSuccess);
    }

    @Override
    protected Map<String, String> obtainPost() {
        Map<String, String> parameters = new HashMap<>();
        // Formatting with %s turns the id into its string form whatever its type.
        parameters.put("id", String.format("%s", player.getId()));
        parameters.put("tipo_pago", "1");
        parameters.put("cantidad", player.getNextPrize() + "");

        return parameters;
    }

    @Override
    protected String getService() {
        return "Contracts/bid";
    }
}
