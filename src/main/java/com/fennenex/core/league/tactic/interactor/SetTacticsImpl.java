/*
 * Sends the chosen tactic indices to the "League/setTactics" endpoint as a JSON array under
 * "selection". If the response is not an error, it writes the indices into the LeagueTactics
 * attack and defense options, caches the result, posts an OnTacticChanged event and calls back on
 * the main thread. execute only stores its arguments in fields and hands this object to
 * threadExecutor, which runs run. Each call therefore overwrites the previous request's state.
 */
package com.fennenex.core.league.tactic.interactor;

import com.fennenex.busevents.league.leaguedetails.OnTacticChanged;
import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.core.league.league.model.OptionTactic;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SetTacticsImpl extends InteractorImpl implements SetTactics {

    private LeagueTactics leagueTactics;
    private SetTactics.Callback callback;
    private List<Integer> tactics;
    private LeagueTacticsCache leagueTacticsCache;

    public SetTacticsImpl(LeagueTacticsCache leagueTacticsCache) {
        this.leagueTacticsCache = leagueTacticsCache;
    }

    @Override
    public void run() {
        JSONArray jsonArray = new JSONArray();
        // Each index becomes one JSON array element. For example, indices 1, 0, 2 are sent as the
        // string "[1,0,2]".
        for(Integer tactic : tactics){
            jsonArray.put(tactic);
        }

        Map<String, String> params = new HashMap<>();
        params.put("selection", jsonArray.toString());

        // Any exception in this block is reported as a connection error with its message. That
        // includes a failed request, a parse failure, or a list too short for updateLeagueTactics.
        try {
            String response = Connect.getInstance().execute("League/setTactics", params);
            updateData(response);

            EmptyEntity entity = gson.fromJson(response, EmptyEntity.class);
            // Server status is reported before the error check, whether or not the response is an
            // error.
            notifyStatusServerError(entity);

            if(!ErrorManager.isError(entity)){
                updateLeagueTactics();
                leagueTacticsCache.saveLeagueTactics(leagueTactics);
                notifyOnSetTacticsSuccess();
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void updateLeagueTactics() {
        // The order is fixed: indices 0 to 4 go to the attack options and 5 to 9 to the defense
        // options. The list needs at least ten elements, or get throws inside run's catch after
        // the server has already accepted the selection.
        leagueTactics.setSelectedTactic(true);

        Map<OptionTacticType, OptionTactic> attackOptions = leagueTactics.getAttackOptions();
        attackOptions.get(OptionTacticType.ATTACK).setSelected(tactics.get(0));
        attackOptions.get(OptionTacticType.PASS).setSelected(tactics.get(1));
        attackOptions.get(OptionTacticType.COUNTERATTACK).setSelected(tactics.get(2));
        attackOptions.get(OptionTacticType.STAR).setSelected(tactics.get(3));
        attackOptions.get(OptionTacticType.LINES_DISTANCES).setSelected(tactics.get(4));

        Map<OptionTacticType, OptionTactic> defenseOptions = leagueTactics.getDefenseOptions();
        defenseOptions.get(OptionTacticType.MARKING).setSelected(tactics.get(5));
        defenseOptions.get(OptionTacticType.TACKLE).setSelected(tactics.get(6));
        defenseOptions.get(OptionTacticType.OFFSIDE).setSelected(tactics.get(7));
        defenseOptions.get(OptionTacticType.STAR_DEFENSE).setSelected(tactics.get(8));
        defenseOptions.get(OptionTacticType.PRESSURE).setSelected(tactics.get(9));
    }

    private void notifyOnSetTacticsSuccess() {
        EventBus eventBus = EventBus.getDefault();
        // The event is posted from the worker thread before the main-thread callback is queued.
        eventBus.post(new OnTacticChanged(leagueTactics));

        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSetTacticsSuccess(leagueTactics);
            }
        });
    }

    @Override
    public void execute(List<Integer> indices, LeagueTactics leagueTactics, Callback callback) {
        // The same callback is stored both in the inherited field and in the typed field used for
        // the success notification.
        super.callback = callback;
        this.callback = callback;
        this.tactics = indices;
        this.leagueTactics = leagueTactics;
        threadExecutor.run(this);
    }
}
