/*
 * Sends a play request for one challenge to Matches/playMatch on the executor thread. On success
 * it records analytics and posts the raw JSON result, with the original index, to the main thread.
 * execute stores its arguments in fields before handing the interactor to threadExecutor, and
 * run() reads them to build the request.
 */
package com.fennenex.core.matches.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.PlayMatchType;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.gameanalytics.android.GameAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayMatchImpl extends InteractorImpl implements PlayMatch {

    private PlayMatchType playMatchType;
    private Challenge challenge;
    private int challengeIndex;
    private Callback callback;

    @Override
    public void execute(int challengeIndex, PlayMatchType playMatchType, Challenge challenge,
            Callback callback) {
        super.callback = callback;

        this.callback = callback;
        this.playMatchType = playMatchType;
        this.challenge = challenge;
        this.challengeIndex = challengeIndex;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // op carries the PlayMatchType value, "playMatch" or "Tutorial". rival is the challenge id
        // as text, and servidor is the challenge's server.
        params.put("op", playMatchType.getId());
        params.put("rival", challenge.getId()+"");
        params.put("servidor", challenge.getServer());
        // Only challenges tagged as in-game Facebook friends add no_checks with the value 1.
        if (challenge.isFacebookInGameFriend()) {
            params.put("no_checks", "1");
        }

        try {
            String sData = Connect.getInstance().execute("Matches/playMatch", params);
            updateData(sData);

            JSONObject jChallengeResult = new JSONObject(sData);
            notifyStatusServerError(jChallengeResult);

            if (ErrorManager.isError(jChallengeResult)) {
                return;
            }

            notifyGameAnalytics();
            notifyOnPlayMatchSuccess(jChallengeResult);
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Runs only when Config.config_game_analytics_abierto is true. Energy is reported as the
     * configured challenge cost. Cash is reported only if it fell, e.g. old 2000 and now 1500
     * gives -500. Experience is reported only if it rose, e.g. 100 to 120 gives 20.
     */
    private void notifyGameAnalytics() {
        if (Config.config_game_analytics_abierto != true) return;

        GameAnalytics.newDesignEvent("EnergiaGastada:Retos", Config.config_reto_coste_energia * 1.0f);

        int diff = (int) (UserManager.getInstance().getUser().getCash() - UserManager.getInstance().getUser().getOldUserValues().getOldCash());
        if (diff < 0) {
            GameAnalytics.newDesignEvent("CashGastado:Retos", diff * 1.0f);
        }

        diff = UserManager.getInstance().getUser().getExperience() - UserManager.getInstance().getUser().getOldUserValues().getOldExperience();
        if (diff > 0) {
            GameAnalytics.newDesignEvent("Exp:Retos", diff * 1.0f);
        }
    }

    private void notifyOnPlayMatchSuccess(final JSONObject jChallengeResult) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onPlayMatchSuccess(jChallengeResult, challengeIndex);
            }
        });
    }

}
