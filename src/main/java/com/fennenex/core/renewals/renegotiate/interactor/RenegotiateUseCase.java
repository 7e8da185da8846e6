/*
 * Shared request flow for the renewal interactors. run posts the subclass's parameters to the
 * subclass's service. When the error check passes, it refreshes the user's count of available
 * renewals, broadcasts the current auctions and the feed on the event bus, and then hands the
 * response to the subclass. Subclasses supply the service, parameters and success step, and must
 * set their fields before run executes.
 */
package com.fennenex.core.renewals.renegotiate.interactor;

import com.fennenex.busevents.navigation.OnAvailableRenewalsUpdate;
import com.fennenex.busevents.renewals.OnRenewalsUpdate;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RenegotiateUseCase extends InteractorImpl implements Runnable {

    @Override
    public void run() {
        try {
            final String rawResponse = Connect.getInstance().execute(getService(), obtainPost());
            updateData(rawResponse);
            final JSONObject response = new JSONObject(rawResponse);
            notifyStatusServerError(response);

            // The lists are parsed and broadcast only when check reports no error. Otherwise run
            // ends after the status notification above.
            if(!ErrorManager.getInstance().check(response)) {
                // If the Contracts object or either array is missing, the opt calls return null
                // and the next dereference throws, which the catch below reports as a connection
                // error.
                final List<Footballer> auctioningPlayers = obtainPlayers(response.optJSONObject("Contracts").optJSONArray("subastas_actuales"));
                final Gson gson = new Gson();
                final JSONArray feedPlayersArray = response.optJSONObject("Contracts").optJSONArray("feed_subastas");
                final Type feedPlayerListType = new TypeToken<List<FeedPlayer>>(){}.getType();
                final List<FeedPlayer> feedPlayers = gson.fromJson(feedPlayersArray.toString(), feedPlayerListType);

                // The count is set before the events are posted, so subscribers that read it see
                // the new value. For example, three current auctions set it to 3.
                UserManager.getInstance().getUser().getSections().getTransfers().setAvailableRenewals(auctioningPlayers.size());
                EventBus.getDefault().post(new OnAvailableRenewalsUpdate());
                EventBus.getDefault().post(new OnRenewalsUpdate(auctioningPlayers, feedPlayers));

                notifyOnSuccess(response);
            }
        } catch (Exception e) {
            // Every exception ends up here with its message, including network, JSON and Gson
            // failures and null dereferences.
            notifyOnConnectionError(e.getMessage());
        }
    }

    abstract protected String getService();
    abstract protected void notifyOnSuccess(JSONObject response);
    abstract protected Map<String, String> obtainPost();

    /**
     * Converts each array element with Gson, keeping the array's order and length.
     */
    private List<Footballer> obtainPlayers(JSONArray playersArray) {
        final Gson gson = new GsonBuilder().create();
        final List<Footballer> players = new ArrayList<>();

        for(int i = 0; i < playersArray.length(); i++){
            players.add(gson.fromJson(playersArray.optJSONObject(i).toString(), Footballer.class));
        }

        return players;
    }
}
