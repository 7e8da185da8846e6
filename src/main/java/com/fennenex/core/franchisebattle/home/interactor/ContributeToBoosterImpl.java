/*
 * Sends a booster contribution to the league endpoint on the interactor's thread executor and
 * turns the reply into a CollaborativeBooster. The run goes in this order: request, updateData,
 * server status and error checks, booster parsing and storing into Liga, ads capping refresh, then
 * a main-thread success callback. Any exception along the way is reported as a connection error
 * with its message, and no success callback follows.
 */
package com.fennenex.core.franchisebattle.home.interactor;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.AdsCappingEntity;
import com.fennenex.connect.Connect;
import com.fennenex.data.summerleague.CollaborativeBooster;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.data.Data;
import com.fennenex.lib.error.ErrorManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContributeToBoosterImpl
    extends InteractorImpl
    implements ContributeToBooster {

    private Callback callback;

    @Override
    public void execute(Callback callback) {
        // Both the inherited field and this class's typed field receive the callback; only the
        // typed one has onContributeToBoosterSuccess.
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("op", "ayudar_equipamiento");
            String response = Connect.getInstance().execute("league.php", params);

            // Runs before the error check, so it also sees replies that ErrorManager flags.
            updateData(response);

            JSONObject responseJson = new JSONObject(response);
            notifyStatusServerError(responseJson);
            // An error reply ends the run here, before Liga or the ads capping are touched.
            if (ErrorManager.getInstance().check(responseJson)) return;

            CollaborativeBooster collaborativeBooster = CollaborativeBooster.newInstance(
                Data.getInstance(responseJson).getJSONObject("datos").getJSONObject("equipamiento").toJSONObject().toString()

            );
            collaborativeBooster.updateOldNewPointsPercent();
            Liga.getInstance().setCollaborativeBooster(collaborativeBooster);

            updateAdsCapping(responseJson);

            notifyContributeToBoosterSuccess(collaborativeBooster);
        } catch (Exception ex) {
            notifyOnConnectionError(ex.getMessage());
        }
    }

    private void updateAdsCapping(JSONObject responseJson) {
        AdsCapping adsCapping = AdsCappingEntity.obtainAdsCappingEntityGson()
            .create()
            .fromJson(
                Data.getInstance(responseJson)
                    .getJSONObject("Advertisements")
                    .toJSONObject()
                    .toString(),
                AdsCapping.class
            );
        AdsCappingManager.getInstance().updateAdsCapping(adsCapping);
    }

    private void notifyContributeToBoosterSuccess(CollaborativeBooster collaborativeBooster) {
        mainThread.post(() -> callback.onContributeToBoosterSuccess(collaborativeBooster));
    }

}
