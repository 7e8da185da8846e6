/*
 * Loads league tactics on a worker thread, trying the cache first. On a hit, it posts the cached
 * object to the main thread and closes the cache. On a miss, it calls League/getTacticsData and
 * runs the response through updateData and the status check. A response without an error is stored
 * in the cache before the callback is queued, so later calls with the same ticket skip the
 * network. Any exception, including a Gson parse failure or a cache write failure, is reported
 * through notifyOnConnectionError.
 */
package com.fennenex.core.league.league.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.LeagueTacticsEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;

public class GetTacticsImpl extends InteractorImpl implements GetTactics {
    private GetTactics.Callback callback;
    private LeagueTacticsCache leagueTacticsCache;

    @Override
    public void execute(LeagueTacticsCache leagueTacticsCache, GetTactics.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        // Both fields must be set before threadExecutor.run, because run() reads them on the
        // worker thread.
        this.leagueTacticsCache = leagueTacticsCache;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // This returns null both when nothing is stored for the current ticket and when the stored
        // bytes cannot be deserialized.
        LeagueTactics leagueTactics = leagueTacticsCache.getLeagueTactics();

        // Cached tactics are served without contacting the server
        if (leagueTactics != null) {
            notifyOnGetTacticsSuccess(leagueTactics);
            // The close call comes after the callback is queued. The posted Runnable holds the
            // object that was already read, not the cache.
            leagueTacticsCache.close();
            return;
        }

        HashMap<String, String> parameters = new HashMap<>();

        try {
            String jsonResponse = Connect.getInstance().execute("League/getTacticsData", parameters);
            updateData(jsonResponse);

            LeagueTacticsEntity leagueTacticsEntity = gson.fromJson(jsonResponse, LeagueTacticsEntity.class);
            notifyStatusServerError(leagueTacticsEntity);

            if (!ErrorManager.isError(leagueTacticsEntity)) {
                leagueTactics = leagueTacticsEntity.getLeagueTactics();
                // The tactics are saved before the callback is posted. If the save throws, the
                // catch below turns it into a connection error and no success is delivered.
                leagueTacticsCache.saveLeagueTactics(leagueTactics);
                notifyOnGetTacticsSuccess(leagueTactics);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnGetTacticsSuccess(final LeagueTactics leagueTactics) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetTacticsSuccess(leagueTactics);
            }
        });
    }
}
