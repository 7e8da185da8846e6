/*
 * Builds JobsManager objects from single-job JSON and hands them to FinancesPresenterImpl's
 * refresh callback, checking which launch method the view receives for each. The recording view
 * answers getCustomContext with the application, so the presenter can use a context. The setup
 * signs in and initializes the presenter before any test feeds it data.
 */
package com.fennenex.core.finances.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.jobs.jobselector.model.JobsManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Finances: the Jobs button (Jobs/getData) opens the list, or the one job's running or promotion screen. */
@RunWith(RobolectricTestRunner.class)
public class FinancesPresenterTest {

    /**
     * Any call to getCustomContext on the proxy returns the application context instead of null.
     */
    private final Calls<FinancesView> view = Calls.of(FinancesView.class)
            .answer("getCustomContext", RuntimeEnvironment.getApplication());
    private FinancesPresenterImpl finances;

    @Before
    public void openFinances() {
        StandIn.signIn();
        finances = new FinancesPresenterImpl(FMEmployeeManager.getInstance());
        finances.setView(view.proxy);
        finances.initialize();
    }

    @Test
    public void aSingleJobOpensItsOwnScreen() throws Exception {
        // Each list holds one job; the three differ in type and status, and each must go to its
        // own launch method.
        JobsManager running = jobs("{\"type\": 1, \"status\": 1, \"timeToFinish\": 600}");
        JobsManager done = jobs("{\"type\": 2, \"status\": 2, \"timeToFinish\": 0}");
        JobsManager variable = jobs("{\"type\": 3, \"status\": 2, \"timeToFinish\": 0}");

        finances.onRefreshedData(running);
        finances.onRefreshedData(done);
        finances.onRefreshedData(variable);

        // assertSame checks that the view receives the very job object held by the manager, not a
        // copy.
        assertSame(running.getCurrentJob(), view.await("launchJobRunning")[0]);
        assertSame(done.getCurrentJob(), view.await("launchJobPromotion")[0]);
        assertSame(variable.getCurrentJob(), view.await("launchJobVariableRunning")[0]);
    }

    private static JobsManager jobs(String job) throws Exception {
        // The single object is wrapped in a JSON array, the form the JobsManager constructor
        // takes.
        return new JobsManager(new JSONArray("[" + job + "]"));
    }
}
