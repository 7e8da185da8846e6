/*
 * Fetches ranking data on a worker thread and delivers it on the main thread. execute stores the
 * callback and schedules run; run requests Ranking/getData with no parameters, parses the reply
 * twice, as a RankingEntity through Gson and as raw JSON for ErrorManager, and reports success
 * only when that check returns false. Any exception during the request or parsing becomes a
 * connection-error notification carrying its message.
 */
package com.fennenex.core.ranking.main.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.ranking.main.model.RankingData;
import com.fennenex.core.ranking.main.model.RankingEntity;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetRankingImpl extends InteractorImpl implements GetRanking {

    private GetRanking.Callback callback;

    public GetRankingImpl() { }

    @Override
    public void execute(GetRanking.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        this.threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            final HashMap<String, String> params = new HashMap<>();
            final String response = Connect.getInstance().execute("Ranking/getData", params);
            updateData(response);
            final RankingEntity rankingEntity = new Gson().fromJson(response, RankingEntity.class);
            notifyStatusServerError(rankingEntity);
            final JSONObject jsonResponse = new JSONObject(response);
            if (!ErrorManager.getInstance().check(jsonResponse)) {
                // getRankingData() is null when the reply has no Ranking key; it is passed on
                // unchanged.
                notifyOnGetRankingSuccess(rankingEntity.getRankingData());
            }
        } catch(Exception ex) {
            notifyOnConnectionError(ex.getMessage());
        }
    }

    // region Notify Callback

    private void notifyOnGetRankingSuccess(final RankingData rankingData) {
        // Posted to the main thread so the callback can update views.
        mainThread.post(() -> callback.onGetRanking(rankingData));
    }

    // endregion

}
