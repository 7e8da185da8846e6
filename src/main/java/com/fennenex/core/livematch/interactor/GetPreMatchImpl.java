/*
 * Fetches pre-match data for one league match from the server on a background thread and hands the
 * raw JSON back on the main thread. execute stores the match, round and callback in fields and
 * then schedules run, which reads them, so they must be set before scheduling. run builds the
 * request body, calls the server, checks the response for a server error and only then parses and
 * delivers it. Any exception along the way, including a JSON parse failure, is reported as a
 * connection error.
 */
package com.fennenex.core.livematch.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.core.league.league.model.leaguedata.MatchUser;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetPreMatchImpl extends InteractorImpl implements GetPreMatch
{
    private Callback callback;
    private LeagueMatch leagueMatch;
    private int currentRound;

    // ----------------------------------- Interface methods ---------------------------------
    @Override
    public void execute(int round, LeagueMatch leagueMatch, Callback callback)
    {
        // The callback is stored both in the superclass field, which the inherited notify methods
        // use, and in this class's field, which the success path uses.
        super.callback = this.callback = callback;
        this.leagueMatch = leagueMatch;
        this.callback = callback;
        this.currentRound = round;
        // run executes later on the executor's thread, so the fields set above are what it reads.
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        EmptyEntity emptyEntity;
        String strEntity;

        try
        {
            Map<String,String> petitionBody = obtainPost();

            strEntity = Connect.getInstance().execute("League/getPreMatch", petitionBody);

            // Update user data with the data that comes in the response of the server
            updateData(strEntity);

            // Check if some error happened
            emptyEntity = gson.fromJson(strEntity, EmptyEntity.class);
            // The server-error notification happens before the error check; a success is only
            // delivered when ErrorManager finds no error in the same parsed entity.
            notifyStatusServerError(emptyEntity);
            if(!ErrorManager.isError(emptyEntity))
            {
                // The response is parsed a second time as a generic JSONObject so the callback
                // receives the whole payload, not just the error fields.
                JSONObject preMatch = new JSONObject(strEntity);
                notifyOnGetLastMatchSuccess(preMatch);
            }
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }

    // ---------------------------------- Private methods ------------------------------
    private Map<String,String> obtainPost()
    {
        Map<String,String> post = new HashMap<>();
        // The request is always built from the signed-in user's side. For example, if the
        // signed-in user has id 7 and the home user's id is 7, that user is treated as home and
        // "local" is "1". Otherwise the two sides are swapped, so "homeUser" still means the
        // signed-in user and "local" is "0".
        boolean isOurTurn = leagueMatch.getHomeUser().getId() == UserManager.getInstance().getUser().getId();
        MatchUser homeUser = isOurTurn ? leagueMatch.getHomeUser() : leagueMatch.getAwayUser();
        MatchUser awayUser = isOurTurn ? leagueMatch.getAwayUser() : leagueMatch.getHomeUser();

        post.put("franquicia", homeUser.getFranchiseId()+"");
        post.put("id_planet", UserManager.getInstance().getUser().getPlanetId() + "");
        post.put("id", UserManager.getInstance().getUser().getId() + "");
        post.put("server", homeUser.getServer());
        post.put("id_rival", awayUser.getId() + "");
        post.put("server_rival", awayUser.getServer() + "");
        post.put("local", isOurTurn ? "1":"0");
        post.put("proyecto", "FM5");
        post.put("name_rival",awayUser.getName() );
        post.put("team_rival", awayUser.getFranchiseId() + "");

        return post;
    }

    private void notifyOnGetLastMatchSuccess(final JSONObject matches)
    {
        // Delivery is posted to the main thread, and the round stored in execute travels with the
        // result.
        mainThread.post(() -> callback.onGetPreMatchSuccess(matches, currentRound));
    }
}
