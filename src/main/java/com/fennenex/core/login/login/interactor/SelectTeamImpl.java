/*
 * Sends a team selection to Users/selectTeam and reports the outcome. execute stores the arguments
 * and hands this object to the thread executor. run builds the request, passes the raw reply to
 * the inherited updateData and parses it with Gson into a SelectTeamResponse. If ErrorManager
 * finds no error, it posts onTeamSelected through mainThread. Network and JSON failures go to
 * notifyOnConnectionError and stop the run.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.SelectTeamResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class SelectTeamImpl extends InteractorImpl implements SelectTeam {
    private final Gson gson;
    /**
     * Typed callback that shadows the inherited field so onTeamSelected can be called; execute
     * assigns both.
     */
    private SelectTeamCallback callback;
    private int teamId;
    private int leagueId;
    private boolean leagueLocked;

    @Inject
    public SelectTeamImpl(){
        gson = new GsonBuilder().create();
    }

    @Override
    public void execute(SelectTeamCallback callback, int leagueId, int initialTeam, boolean leagueLocked) {
        super.callback = callback;
        this.callback = callback;
        this.teamId = leagueId;
        this.leagueId = initialTeam;
        this.leagueLocked = leagueLocked;
        threadExecutor.run(this);
    }

    @Override
    public void run(){
        String rawServerResponse;
        Map<String, String> params = new HashMap<>();
        params.put("id_franquicia", Integer.toString(teamId));
        // The boolean is sent as a number: true gives "1" and false gives "0".
        params.put("magic_league", Integer.toString(leagueLocked ? 1 : 0));
        params.put("league", Integer.toString(leagueId));

        try {
            rawServerResponse = Connect.getInstance().execute("Users/selectTeam", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(rawServerResponse);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        SelectTeamResponse response = gson.fromJson(rawServerResponse, SelectTeamResponse.class);
        // This runs for every parsed reply; the success callback below is posted only when
        // ErrorManager reports no error.
        notifyStatusServerError(response);
        if(!ErrorManager.isError(response)){
            notifyTeamSelected(response);
        }
    }

    private void notifyTeamSelected(final SelectTeamResponse response){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onTeamSelected(response);
            }
        });
    }
}
