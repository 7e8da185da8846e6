/*
 * Fetches the unlock criteria for one tactic option, stores the returned report in the given spy
 * data, caches it and reports success on the main thread. execute stores its arguments in fields
 * and schedules run on the thread executor, so run works from those fields. The cache round is
 * fixed when the object is built, not when execute is called. Only a reply that ErrorManager does
 * not flag updates, saves and notifies; any exception becomes a connection-error notification.
 */
package com.fennenex.core.spy.spyreport.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spymain.model.Report;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.core.spy.spyreport.model.ReportEntity;
import com.fennenex.db.cachedatabase.SpyDataCache;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UnlockCriteriaImpl extends InteractorImpl implements UnlockCriteria {

    private SpyDataCache spyDataCache;
    private Callback callback;
    private OptionTacticType optionTacticType;
    private SpyData spyData;
    private int round;

    public UnlockCriteriaImpl(SpyDataCache spyDataCache) {
        this.spyDataCache = spyDataCache;
        this.round = LeaguesInfo.getInstance().getNextRound();
    }

    @Override
    public void execute(OptionTacticType optionTacticType, SpyData spyData, Callback callback) {
        // Sets both the base class callback and this class's own, so base notifications and the
        // success notification reach the same listener.
        super.callback = this.callback = callback;
        this.optionTacticType = optionTacticType;
        this.spyData = spyData;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // Lowercases with Locale.ROOT so the device language cannot alter the name, e.g.
        // LINES_DISTANCES is sent as lines_distances.
        params.put("name", optionTacticType.name().toLowerCase(Locale.ROOT));
        try{
            String responseString = Connect.getInstance().execute("League/unlockCriteria", params);
            updateData(responseString);
            ReportEntity entity = gson.fromJson(responseString, ReportEntity.class);
            notifyStatusServerError(entity);
            if(!ErrorManager.isError(entity)){
                Report report = entity.getReport();
                spyData.setReport(report);
                spyDataCache.saveSpyData(spyData, round);
                notifyOnUnlockCriteriaSuccess(spyData);
            }
        }catch (Exception e){
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnUnlockCriteriaSuccess(final SpyData spyData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onUnlockCriteriaSuccess(spyData);
            }
        });
    }
}
