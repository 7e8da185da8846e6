/*
 * Replaces called-up footballers using a map from original id to new id, then posts the lineup to
 * Roster/setLineUp on the executor thread. The roster used for id lookups is read from the current
 * user at construction. execute stores the inputs and schedules run, and run swaps the players,
 * numbers the slots with getPlayerIds and sends them. Success reaches onRosterSaved on the main
 * thread, while a server error message or any exception goes to the connection error callback.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import android.util.SparseArray;

import com.fennenex.connect.Connect;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAndSavePlayersImpl extends InteractorImpl implements ChangeAndSavePlayers {
    private Roster roster;
    private List<Footballer> calledUpFootballers;
    private ChangeAndSavePlayers.Callback callback;
    /**
     * Keys are ids of players leaving the lineup, and values are the ids of their replacements in
     * the roster.
     */
    private SparseArray<Integer> changes;

    public ChangeAndSavePlayersImpl() {
        // Replacement ids are looked up in this roster, fetched from the current user when the
        // interactor is built.
        roster = UserManager.getInstance().getUser().getRoster();

    }

    @Override
    public void run() {
        // Must run before getPlayerIds, which reads the swapped list.
        changePlayers();
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "guarda_alineacion");
        params.put("alineacion", getPlayerIds());
        try {
            String response = Connect.getInstance().execute("Roster/setLineUp", params);
            updateData(response);

            JSONObject json = new JSONObject(response);

            if (!ErrorManager.isError(json)) {
                notifySavedRoster();
            } else {
                Data data = Data.getInstance(json);
                notifyOnConnectionError(data.getString("mensaje").toString());
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void changePlayers() {
        List<Footballer> changedPlayers = new ArrayList<>();

        for (int i = 0; i < calledUpFootballers.size(); i++) {
            Footballer footballer = calledUpFootballers.get(i);

            // For example, if changes maps 7 to 12, called-up ids [3, 7, 9] become players [3, 12,
            // 9] in the same order, and ids absent from the map stay unchanged.
            boolean changed = changes.indexOfKey(footballer.getId()) >= 0;
            if (changed) {
                int indexOfKey = changes.indexOfKey(footballer.getId());
                int originalFootballerId = changes.keyAt(indexOfKey);
                int newFootballerId = changes.get(originalFootballerId);
                changedPlayers.add(roster.getFootballerById(newFootballerId));
            }
            else {
                changedPlayers.add(footballer);
            }

        }

        // Points the field at a new list and leaves the caller's list untouched.
        calledUpFootballers = changedPlayers;
    }

    private void notifySavedRoster() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onRosterSaved();
            }
        });
    }

    @Override
    public void execute(List<Footballer> calledUpFootballers, SparseArray<Integer>changes, Callback callback) {
        super.callback = callback;
        this.callback = callback;
        this.calledUpFootballers = calledUpFootballers;
        this.changes = changes;
        threadExecutor.run(this);
    }

    /**
     * Each position fills consecutive slots from its start number, in list order. For example, two
     * defenders then a midfielder give {"2":d1,"3":d2,"7":m1}. A second goalkeeper overwrites slot
     * 1, and a position type outside the four cases adds nothing.
     */
    public String getPlayerIds() {
        JSONObject alineJSON = new JSONObject();
        // Lineup slots: 1 goalkeeper, defenders from 2, midfielders from 7, forwards from 12
        int defenseNumber = 2;
        int midfielderNumber = 7;
        int forwardNumber = 12;
        for (Footballer footballer : calledUpFootballers) {
            try {
                switch (footballer.getPositionType()) {
                    case GOALKEEPER: {
                        alineJSON.put("1", footballer.getId());
                        break;
                    }
                    case DEFENSE:
                        alineJSON.put(defenseNumber + "", footballer.getId());
                        defenseNumber++;
                        break;
                    case MIDFIELDER:
                        alineJSON.put(midfielderNumber + "", footballer.getId());
                        midfielderNumber++;
                        break;
                    case FORWARD:
                        alineJSON.put(forwardNumber + "", footballer.getId());
                        forwardNumber++;
                        break;
                }
            } catch (JSONException e) {
                // A failed put is only logged, so that player is left out of the lineup and the
                // loop goes on.
                e.printStackTrace();
            }
        }

        return alineJSON.toString();
    }
}
