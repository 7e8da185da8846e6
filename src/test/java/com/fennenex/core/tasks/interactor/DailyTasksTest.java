package com.fennenex.core.tasks.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.commons.commonfragment.interactor.CollectDailyTask;
import com.fennenex.commons.commonfragment.interactor.CollectDailyTaskImpl;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.data.user.UserManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P03 daily tasks: refresh (Tasks/postUserDailyTasks), dismiss and collect a task. */
@RunWith(RobolectricTestRunner.class)
public class DailyTasksTest {

    private static DailyTask firstTask() {
        return UserManager.getInstance().getUser().getDailyTasks().getCurrents().get(0);
    }

    @Test
    public void refreshingLoadsTheUsersDailyTasks() {
        StandIn.signIn();
        Calls<UpdateDailyTasks.Callback> updated = Calls.of(UpdateDailyTasks.Callback.class);

        new UpdateDailyTasksImpl().execute(updated.proxy);

        updated.await("onUpdateDailyTasks");
        List<DailyTask> tasks = UserManager.getInstance().getUser().getDailyTasks().getCurrents();
        assertEquals(2, tasks.size());
        assertEquals(3, tasks.get(0).getAmount());
    }

    @Test
    public void dismissingATaskReportsSuccess() {
        StandIn.signIn();
        Calls<CancelDailyTask.Callback> dismissed = Calls.of(CancelDailyTask.Callback.class);

        new CancelDailyTaskImpl().execute(firstTask(), dismissed.proxy);

        dismissed.await("onCancelDailyTaskSuccess");
    }

    @Test
    public void collectingATaskRewardReportsSuccess() {
        StandIn.signIn();
        Calls<CollectDailyTask.Callback> collected = Calls.of(CollectDailyTask.Callback.class);

        new CollectDailyTaskImpl().execute(firstTask(), collected.proxy);

        collected.await("onCollectDailyTaskSuccess");
    }
}
