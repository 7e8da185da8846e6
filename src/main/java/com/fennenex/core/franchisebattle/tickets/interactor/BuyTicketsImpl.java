/*
 * Buys tickets by sending the comprar_tickets operation to league.php on a worker thread, then
 * posts success to the main thread when the error manager finds no error in the response. Status
 * errors are reported first, and any exception goes to the connection-error notification instead.
 */
package com.fennenex.core.franchisebattle.tickets.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuyTicketsImpl extends InteractorImpl implements BuyTickets {
    private Callback callback;

    public BuyTicketsImpl() { }

    @Override
    public void execute(Callback callback) {
        // Both fields are set before scheduling run, so the callback is in place when the worker
        // thread reads it.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("op", "comprar_tickets");

            String response = Connect.getInstance().execute("league.php", params);
            updateData(response);
            JSONObject responseObject = new JSONObject(response);

            notifyStatusServerError(responseObject);
            // Success is posted only when check returns false; a JSON parse failure throws and
            // ends in the connection-error path.
            if(!ErrorManager.getInstance().check(responseObject))
                notifyOnBuyTicketsSuccess();
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnBuyTicketsSuccess() {
        mainThread.post(() -> callback.onBuyTicketsSuccess());
    }
}
