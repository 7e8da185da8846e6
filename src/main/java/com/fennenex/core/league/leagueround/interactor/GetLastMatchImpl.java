/*
 * Fetches the last league match on a background thread and hands the response to a callback on the
 * main thread. execute stores the callback and the round, then schedules run. run posts a live
 * flag to the server and checks the response for a server error. Only if there is none does it tag
 * the League object and notify success; any exception on the way is reported as a connection error
 * instead.
 */
package com.fennenex.core.league.leagueround.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetLastMatchImpl extends InteractorImpl implements GetLastMatch {

    private Callback callback;
    private int currentRound;

    @Override
    public void execute(int currentRound, Callback callback) {
        super.callback = callback;
        this.callback = callback;
        this.currentRound = currentRound;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            String JSON = Connect.getInstance().execute("League/getLastMatch", obtainPost());
            updateData(JSON);
            EmptyEntity entity = gson.fromJson(JSON, EmptyEntity.class);
            notifyStatusServerError(entity);
            if (!ErrorManager.isError(entity)) {
                JSONObject result = new JSONObject(JSON);
                // If the response has no League object, optJSONObject returns null and the put
                // throws, so the catch below reports a connection error.
                result.optJSONObject("League").put("current_round", currentRound);
                result.optJSONObject("League").put("has_been_processed", true);
                notifyOnGetLastMatchSuccess(result);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private Map<String, String> obtainPost() {
        Map<String, String> map = new HashMap<>();
        map.put("live", LeaguesInfo.getInstance().isPrimeTime() ? "1" : "0");
        return map;
    }

    private void notifyOnGetLastMatchSuccess(JSONObject result) {
        mainThread.post(() -> callback.onGetLastMatchSuccess(result)
        );
    }
}
