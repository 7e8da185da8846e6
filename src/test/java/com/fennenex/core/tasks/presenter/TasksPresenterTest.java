package com.fennenex.core.tasks.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.data.user.UserManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P03 daily tasks screen: dismiss (Tasks/dismissUserDailyTask) and, once all are done, the countdown's reload. */
@RunWith(RobolectricTestRunner.class)
public class TasksPresenterTest {

    @Test
    public void dismissingATaskRedrawsTheList() {
        StandIn.signIn();
        DailyTasks tasks = UserManager.getInstance().getUser().getDailyTasks();
        Calls<TasksView> view = Calls.of(TasksView.class);
        TasksPresenterImpl presenter = new TasksPresenterImpl(TasksType.DAILY, tasks);
        presenter.setView(view.proxy);
        presenter.initialize();
        view.await("loadCurrentTasks");

        presenter.onCancelButtonClick(tasks.getCurrents().get(0));

        view.await("loadCurrentTasks", 2);
    }

    @Test
    public void whenAllAreDoneTheEndedCountdownLoadsNewTasks() {
        gameserver.GameServer.resetState();
        StandIn.signIn();
        DailyTasks done = Calls.of(DailyTasks.class).proxy;
        Calls<TasksView> view = Calls.of(TasksView.class);
        TasksPresenterImpl presenter = new TasksPresenterImpl(TasksType.DAILY, done);
        presenter.setView(view.proxy);

        presenter.initialize();

        view.await("loadDoneContainer");
        @SuppressWarnings("unchecked")
        List<DailyTask> currents = (List<DailyTask>) view.await("loadCurrentTasks")[1];
        assertEquals(2, currents.size());
        presenter.onDestroyView();
    }
}
