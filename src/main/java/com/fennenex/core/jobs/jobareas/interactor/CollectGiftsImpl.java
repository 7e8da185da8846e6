/*
 * Sends the ids of the selected job areas to the Jobs/promoteJob endpoint on the executor thread.
 * execute stores the areas and the callback, then schedules run. A reply without an error is
 * parsed into a JobsManager, the job players are updated, and onCollectedGifts is called on the
 * main thread. A server error message, or any exception while sending or parsing, goes to the
 * connection error callback.
 */
package com.fennenex.core.jobs.jobareas.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectGiftsImpl extends JobBaseInteractorImpl implements CollectGifts {

    private List<JobArea> areas;
    private Callback callback;

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("areas", getFormattedAreas());

        try {
            String response = Connect.getInstance().execute("Jobs/promoteJob", params);
            updateData(response);
            JSONObject json = new JSONObject(response);
            if (!ErrorManager.isError(json)) {
                Data data = Data.getInstance(json);
                JSONArray jobsArray = data.getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                JobsManager jobsManager = new JobsManager(jobsArray);
                updateJobsPlayers(jobsManager);
                notifyCollectedGifts(jobsManager);
            } else {
                Data data = Data.getInstance(json);
                notifyOnConnectionError(data.getString("mensaje").toString());
            }

        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Builds a JSON array of the selected areas' ids in list order. For example, selected ids 3
     * and 5 give [3,5], and an empty or all-unselected list gives [].
     */
    private String getFormattedAreas() {
        JSONArray json = new JSONArray();
        for (JobArea area : areas) {
            if (!area.isSelected()) {
                continue;
            }
            json.put(area.getId());
        }
        return json.toString();
    }

    private void notifyCollectedGifts(final JobsManager jobsManager) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectedGifts(jobsManager);
            }
        });
    }

    @Override
    public void execute(List<JobArea> areas, Callback callback) {
        // The base class keeps its own callback reference, and this typed field is the one
        // notifyCollectedGifts calls, so both are set before the run is scheduled.
        super.callback = callback;
        this.callback = callback;
        this.areas = areas;

        threadExecutor.run(this);
    }
}
