/*
 * Loads renewal offers from the server off the main thread. execute stores the callback and hands
 * this interactor to the thread executor, which calls run. run fetches the contracts response,
 * parses the current offers and the feed, stores the offer count on the user, posts an update
 * event, and delivers both lists on the main thread.
 */
package com.fennenex.core.renewals.interactor;

import com.fennenex.busevents.navigation.OnAvailableRenewalsUpdate;
import com.fennenex.connect.Connect;
import com.fennenex.core.renewals.model.FeedPlayer;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRenewalsImpl extends InteractorImpl implements GetRenewals {
    private GetRenewals.Callback callback;

    @Override
    public void run() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Sends an empty parameter map; the result is JSON text, parsed just below.
            String result = Connect.getInstance().execute("Contracts/getPlayerRenewals", params);
            updateData(result);
            JSONObject responseJSON = new JSONObject(result);
            notifyStatusServerError(responseJSON);
            // Parsing and delivery go ahead only when the check returns false.
            if (!ErrorManager.getInstance().check(responseJSON)) {
                // A missing Contracts object or array throws here or in obtainPlayers, and the
                // catch reports it as a connection error.
                JSONArray footballerJSON = responseJSON.optJSONObject("Contracts").optJSONArray("subastas_actuales");
                List<Footballer> players = obtainPlayers(footballerJSON);
                Gson gson = new Gson();
                JSONArray custom = responseJSON.optJSONObject("Contracts").optJSONArray("feed_subastas");
                Type collectionType = new TypeToken<List<FeedPlayer>>(){}.getType();
                List<FeedPlayer> feedPlayerList = gson.fromJson(custom.toString(), collectionType);
                // The stored count equals the number of current offers, so an empty array sets it
                // to 0 before listeners are told of the change.
                UserManager.getInstance().getUser().getSections().getTransfers().setAvailableRenewals(players.size());
                EventBus.getDefault().post(new OnAvailableRenewalsUpdate());
                notifyonGetRenewalsSuccess(players, feedPlayerList);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private List<Footballer> obtainPlayers(JSONArray footballersJSON) {
        Gson gson = new GsonBuilder().create();
        List<Footballer> players = new ArrayList<>();
        for (int i = 0; i < footballersJSON.length(); i++) {
            Footballer player = gson.fromJson(footballersJSON.optJSONObject(i).toString(), Footballer.class);
            players.add(player);
        }
        return players;
    }

    private void notifyonGetRenewalsSuccess(List<Footballer> players, List<FeedPlayer> feedPlayerList) {
        // Posts to the main thread so the callback may touch views.
        mainThread.post(() -> callback.onGetRenewalsSuccess(players, feedPlayerList));
    }

    @Override
    public void execute(GetRenewals.Callback callback) {
        // The parent copy is set alongside this one before the executor starts run, which delivers
        // success through this field.
        super.callback = callback;
        this.callback = callback;

        threadExecutor.run(this);
    }
}
