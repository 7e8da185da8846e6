/*
 * Asks the server to add contract days to one footballer on a background thread and reports the
 * outcome on the main thread. execute stores its arguments in fields, and run, started through
 * threadExecutor, reads them there. A success is announced twice: an OnAddContractDays event is
 * posted on EventBus and the callback is invoked.
 */
package com.fennenex.core.renewals.userrenewals.interactor;

import com.fennenex.busevents.renewals.OnAddContractDays;
import com.fennenex.connect.Connect;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddContractDaysImpl extends InteractorImpl implements AddContractDays {
    private AddContractDays.Callback callback;
    private Footballer player;
    private int days;

    @Override
    public void execute(int daysToBuy, Footballer footballer, AddContractDays.Callback callback) {
        // The base class's callback is set too, so inherited error notifications reach the same
        // caller.
        super.callback = callback;
        this.callback = callback;
        this.player = footballer;
        this.days = daysToBuy;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            Map<String, String> vars = new HashMap<>();
            vars.put("cantidad", days + "");
            vars.put("id_jugador", player.getId() + "");

            String response = Connect.getInstance().execute("Contracts/addContractDays", vars);
            // updateData receives the raw response before the error checks run.
            updateData(response);

            JSONObject jsonObject = new JSONObject(response);
            notifyStatusServerError(jsonObject);
            // The success path runs only when ErrorManager.check returns false. Any exception,
            // including a response that is not valid JSON, goes to notifyOnConnectionError
            // instead.
            if (!ErrorManager.getInstance().check(jsonObject)) {
                EventBus.getDefault().post(new OnAddContractDays());
                notifyOnAddContractDaysSuccess();
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnAddContractDaysSuccess() {
        mainThread.post(() -> callback.onAddContractDaysSuccess(player, days));
    }
}
