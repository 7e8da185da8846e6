/*
 * Sends the chosen franchise id to league.php on the interactor's thread executor and calls
 * onSelectTeamSuccess when the server reply passes the error check.
 */
package com.fennenex.core.franchisebattle.selectteam.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectTeamImpl extends InteractorImpl implements SelectTeam {

    private Callback callback;
    private int idFranchise;


    @Override
    public void execute(Callback callback, int idFranchise) {
        super.callback = callback;
        this.callback = callback;
        // run reads these fields later on the executor, so they must be stored before
        // threadExecutor.run is called.
        this.idFranchise = idFranchise;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("op", "elegir_franquicia");
            params.put("id_franquicia", idFranchise + "");

            String strResponse = Connect.getInstance().execute("league.php", params);
            updateData(strResponse);

            JSONObject response = new JSONObject(strResponse);
            notifyStatusServerError(response);

            // Success is reported only when ErrorManager finds no error in the reply.
            if (!ErrorManager.getInstance().check(response)) {
                callback.onSelectTeamSuccess();
            }

        } catch (Exception e) {
            // Any exception, including a reply that is not valid JSON, is reported as a connection
            // error with its message.
            notifyOnConnectionError(e.getMessage());
        }
    }
}
