/*
 * Runs the promo offer purchase request off the calling thread. execute stores the id and callback
 * and hands the work to the thread executor. run then sends the id to "Offers/buy", parses the
 * reply, and posts the nested offer object to the main thread when no error is detected.
 */
package com.fennenex.core.starterpack.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetPromoOfferImpl extends InteractorImpl implements GetPromoOffer {
    private GetPromoOffer.Callback callback;
    private String id;

    @Override
    public void execute(String id, GetPromoOffer.Callback callback) {
        // Also set on the superclass so that its error notifications reach the same callback.
        super.callback = callback;
        this.callback = callback;
        this.id = id;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            Map<String,String> params = new HashMap<>();
            params.put("id", id);

            String response;
            try {
                response = Connect.getInstance().execute("Offers/buy", params);
            } catch (IOException e) {
                notifyOnConnectionError(e.getMessage());
                return;
            }
            updateData(response);
            JSONObject objResponse = new JSONObject(response);
            notifyStatusServerError(objResponse);
            // Success is reported only when ErrorManager.check returns false, and the callback
            // receives Offers.megapremio.megapremio from the reply.
            if (!ErrorManager.getInstance().check(objResponse))
                notifyOnGetPromoOfferSuccess(objResponse.optJSONObject("Offers").optJSONObject("megapremio").optJSONObject("megapremio"));
        } catch (Exception exception) {
            // Any other failure, such as an unparsable reply, is reported as a connection error.
            notifyOnConnectionError(exception.getMessage());
        }
    }

    private void notifyOnGetPromoOfferSuccess(final JSONObject response) {
        mainThread.post(() -> callback.onSetPromoOfferSuccess(response));
    }
}
