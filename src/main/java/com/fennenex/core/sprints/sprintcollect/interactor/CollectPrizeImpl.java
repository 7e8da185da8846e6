/*
 * Asks the server for a sprint's prize and reports the result. execute stores the sprint id and
 * callback, then hands this object to threadExecutor. run posts the id to "Sprints/getPrize",
 * passes the raw body to updateData, parses it with gson, and posts the outcome through
 * mainThread. Transport, JSON and later parse failures all go to notifyOnConnectionError. A parsed
 * response that ErrorManager flags as an error goes to onCollectPrizeError.
 */
package com.fennenex.core.sprints.sprintcollect.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.sprints.sprintcollect.model.PrizeSprintsEntity;
import com.fennenex.core.sprints.sprintcollect.model.SprintsEntity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CollectPrizeImpl extends InteractorImpl implements CollectPrize {

    private CollectPrize.Callback callback;

    private long sprintId;

    @Override
    public void execute(long sprintId, CollectPrize.Callback callback) {
        // Both the inherited callback and the typed one are set before threadExecutor.run, so run
        // and the inherited notify helpers see the same listener.
        super.callback = callback;
        this.callback = callback;
        this.sprintId = sprintId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // The id is sent as its decimal string, so 42 becomes "42".
        Map<String, String> map = new HashMap<>();

        map.put("id_sprint", "" + sprintId);

        String responseBody;
        try {
            responseBody = Connect.getInstance().execute("Sprints/getPrize", map);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // updateData runs on the raw body before the typed parse. If it throws a
            // JSONException, the request stops and is reported as a connection error, with no
            // success or prize-error callback.
            updateData(responseBody);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            PrizeSprintsEntity entity = gson.fromJson(responseBody, PrizeSprintsEntity.class);
            // notifyStatusServerError is called on every parsed response, before the success or
            // error branch is chosen.
            notifyStatusServerError(entity);

            if (!ErrorManager.isError(entity)) {
                notifyOnCollectPrizeSuccess(entity.getSprintsEntity());
            } else {
                notifyOnCollectPrizeError();
            }

        } catch (Exception e) {
            // Any runtime failure while parsing or branching is logged and then reported as a
            // connection error.
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnCollectPrizeError() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectPrizeError();
            }
        });
    }

    /**
     * Only the first entry of the random player list is reported. A list of three players yields
     * the first one. Null is passed when the entity or the list is null or empty. The value is
     * fixed before posting, so the main-thread runnable only delivers it.
     */
    private void notifyOnCollectPrizeSuccess(SprintsEntity entity) {
        final Footballer footballer = entity != null && entity.getRandomPlayerList() != null
                && entity.getRandomPlayerList().size() > 0
                ? entity.getRandomPlayerList().get(0) : null;

        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectPrizeSuccess(footballer);
            }
        });
    }

}
