/*
 * Launches a challenge match on the game server from a background thread. execute stores the
 * opponent, the server, the skip flag and the callback. run sends them to Matches/playMatch,
 * updates local data from the reply and reports any server error. On success it sends analytics
 * events and delivers the JSON reply on the main thread. Exceptions, including a reply that is not
 * valid JSON, become connection errors.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.gameanalytics.android.GameAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayMatchImpl extends InteractorImpl implements PlayMatch
{
    private PlayMatch.Callback callback;
    private int opponentId;
    private String opponentServer;
    private boolean hasToSkipLevelCheck;


    @Override
    public void execute(int opponentId, String opponentServer, boolean hasToSkipLevelCheck, PlayMatch.Callback callback)
    {
        this.callback = callback;
        super.callback = callback;
        this.opponentId = opponentId;
        this.opponentServer = opponentServer;
        this.hasToSkipLevelCheck = hasToSkipLevelCheck;
        threadExecutor.run(this);
    }


    @Override
    public void run()
    {
        Map<String, String> params = new HashMap<>();
        params.put("op", "lanzar_reto");
        // The int id is sent as decimal text, so 1234 becomes "1234".
        params.put("rival", opponentId + "");
        params.put("servidor", opponentServer);

        // no_checks is sent only when skipping is requested; otherwise the key is left out rather
        // than set to 0.
        if (hasToSkipLevelCheck)
        {
            params.put("no_checks", "1");
        }

        try
        {
            String response = Connect.getInstance().execute("Matches/playMatch", params);

            updateData(response);
            JSONObject jsonObject = new JSONObject(response);
            notifyStatusServerError(jsonObject);

            if (!ErrorManager.isError(jsonObject))
            {
                // Analytics is sent only after updateData has processed this reply. The
                // differences below compare the user's current cash and experience with the stored
                // old values.
                notifyGameAnalytics();
                notifyOnPlayMatch(jsonObject);
            }
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }


    private void notifyOnPlayMatch(final JSONObject response)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onPlayMatch(response);
            }
        });
    }


    /**
     * Sends the energy, cash and experience tracking events of a challenge
     */
    private void notifyGameAnalytics()
    {
        // All three events are skipped when game analytics is switched off in the config.
        if (!Config.config_game_analytics_abierto) return;
        // Reports the configured challenge energy cost, not a measured difference.
        GameAnalytics.newDesignEvent("EnergiaGastada:Retos", (float)(Config.config_reto_coste_energia*1D));

        // Cash spent is current cash minus old cash, so spending gives a negative value. For
        // example, 500 before and 450 after gives -50, and only such negative values are sent.
        int cashSpent = (int)(UserManager.getInstance().getUser().getCash() - UserManager.getInstance().getUser().getOldUserValues().getOldCash());

        if(cashSpent < 0){
            GameAnalytics.newDesignEvent("CashGastado:Retos",(float)(cashSpent*1D));
        }

        // Experience gained is current minus old, so 100 rising to 130 gives 30. Zero or a drop
        // sends nothing.
        int experienceGained = UserManager.getInstance().getUser().getExperience() - UserManager.getInstance().getUser().getOldUserValues().getOldExperience();

        if(experienceGained > 0){
            GameAnalytics.newDesignEvent("Exp:Retos",(float)(experienceGained*1D));
        }
    }
}
