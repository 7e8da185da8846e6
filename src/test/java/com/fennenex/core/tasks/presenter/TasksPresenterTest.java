/*
 * Builds the daily tasks presenter over a recorded task source and a recorded view, starts it, and
 * checks what it sends the view. It expects the done container first and then a list of two
 * current tasks, which is the reload that follows once every task is done. GameServer's state is
 * reset and a user signed in before the presenter exists, and the view is destroyed at the end.
 */
package com.fennenex.core.tasks.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.tasks.model.TasksType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Daily tasks screen: once all are done, the countdown's reload (Tasks/postUserDailyTasks). */
@RunWith(RobolectricTestRunner.class)
public class TasksPresenterTest {

    @Test
    public void whenAllAreDoneTheEndedCountdownLoadsNewTasks() {
        gameserver.GameServer.resetState();
        StandIn.signIn();
        DailyTasks done = Calls.of(DailyTasks.class).proxy;
        Calls<TasksView> view = Calls.of(TasksView.class);
        TasksPresenterImpl presenter = new TasksPresenterImpl(TasksType.DAILY, done);
        // The view is attached before initialize, so every call that initialize leads to reaches
        // the recorded proxy.
        presenter.setView(view.proxy);

        presenter.initialize();

        view.await("loadDoneContainer");
        @SuppressWarnings("unchecked")
        List<DailyTask> currents = (List<DailyTask>) view.await("loadCurrentTasks")[1];
        assertEquals(2, currents.size());
        presenter.onDestroyView();
    }
}
