/*
 * Sends the rival id to the endpoint that the chosen Action names, hands the raw reply to the base
 * class's updateData, then parses it as a ServerResponse whose "League" object is the SpyData.
 * Server error statuses go through the base class, and a non-error reply is delivered to the
 * callback. Any exception on the way becomes a connection error. execute must fill the fields
 * before the executor calls run.
 */
package com.fennenex.core.spy.spymain.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.db.cachedatabase.SpyDataCache;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one spy request on the thread executor; a reply that carries the report is stored in the
 * spy cache under the next round before the callback runs on the main thread.
 */
public class SpyRivalImpl extends InteractorImpl implements SpyRival {

    private final SpyDataCache spyDataCache;
    private Callback callback;
    private int rivalId;
    private Action action;

    public SpyRivalImpl(SpyDataCache spyDataCache) {
        this.spyDataCache = spyDataCache;
    }

    @Override
    public void execute(int rivalId, Action action, Callback callback) {
        // Both fields point at one callback: the base class's error notifications use its own
        // field, and the success path uses this one.
        super.callback = this.callback = callback;
        this.rivalId = rivalId;
        this.action = action;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // Sent as a decimal string, e.g. rival 4821 gives "4821".
        params.put("id_rival", rivalId + "");
        try {
            String responseString = Connect.getInstance().execute(action.getEndpoint(), params);
            updateData(responseString);
            SpyDataEntity entity = gson.fromJson(responseString, SpyDataEntity.class);
            notifyStatusServerError(entity);
            // On an error status nothing more is posted, so onSpyDataLoaded does not run for that
            // reply.
            if (!ErrorManager.isError(entity)) {
                final SpyData spyData = entity.spyData;
                if (spyData.hasReport())
                    spyDataCache.saveSpyData(spyData, LeaguesInfo.getInstance().getNextRound());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSpyDataLoaded(spyData);
                    }
                });
            }
        } catch (Exception e) {
            // Catches every exception, including a reply that does not parse, and reports it as a
            // connection error.
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * The spy state sits under the "League" key, like the unlock criteria reply.
     */
    private static class SpyDataEntity extends ServerResponse {
        private static final long serialVersionUID = 6043154823917006420L;

        @Expose @SerializedName("League")
        private SpyData spyData;
    }
}
