/*
 * Drives the daily tasks screen by filling a TasksView from a DailyTasks snapshot, listing current
 * and completed tasks, or, when none remain, showing a done panel with a countdown refreshed every
 * second. When the countdown reaches zero, or after a task is cancelled, an interactor runs and
 * its callback re-reads the user's DailyTasks from UserManager and calls initialize again to
 * redraw the whole screen. The Timer ticks on its own background thread, so every view change it
 * causes is posted through MainThread. initialize relies on the base view having been set, and
 * onDestroyView stops the timer.
 */
package com.fennenex.core.tasks.presenter;

import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.tasks.interactor.CancelDailyTask;
import com.fennenex.core.tasks.interactor.CancelDailyTaskImpl;
import com.fennenex.core.tasks.interactor.UpdateDailyTasks;
import com.fennenex.core.tasks.interactor.UpdateDailyTasksImpl;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class TasksPresenterImpl extends BasePresenterImpl implements TasksPresenter, CancelDailyTask.Callback, UpdateDailyTasks.Callback {
    /**
     * Only started while the done panel is shown; each start replaces the previous instance.
     */
    private Timer timer;
    private TasksView view;
    private MainThread mainThread = new MainThreadImpl();

    private TasksType tasksType;
    private DailyTasks dailyTasks;

    public TasksPresenterImpl(TasksType tasksType, DailyTasks dailyTasks) {
        this.tasksType = tasksType;
        this.dailyTasks = dailyTasks;
    }

    @Override
    public void initialize() {
        // The base presenter keeps the view as a BaseView; the cast gives access to the TasksView
        // methods.
        this.view = (TasksView) super.view;

        loadTexts();

        view.setDailyTasksNumber(Functions.formatNumber(dailyTasks.getCount()));

        loadDailyTasks();
    }

    private void loadDailyTasks() {
        // A count of zero means every task is done, so the done panel and countdown replace the
        // task lists.
        if(dailyTasks.getCount() == 0){
            view.loadDoneContainer();
            view.setMoreTasksText(Lang.get("misiones", "nuevas_tareas_en"));
            view.setEmployeeMessage(Lang.get("misiones", "ya_completado_todas"));

            // Cancelling first means repeated initialize calls never leave two timers ticking at
            // once.
            cancelTimer();
            startTimer();
        }else{
            view.loadTasksContainer();
            view.setCompletedText(Lang.get("misiones", "completadas"));

            view.loadCurrentTasks(tasksType, dailyTasks.getCurrents());
            view.loadCompletedTasks(tasksType, dailyTasks.getCompleted());

            // An empty completed list hides that section; otherwise the section is shown but
            // starts folded.
            if(dailyTasks.getCompleted().size() == 0){
                view.hideCompletedContainer();
            }else{
                view.foldCompletedContainer();
                view.showCompletedContainer();
            }
        }
    }

    private void startTimer() {
        timer = new Timer();
        // Fires at once and then every 1000 ms; the countdown is read from dailyTasks on each tick
        // rather than counted down here, and is passed to the seconds formatter.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int countdown = dailyTasks.getCountdown();
                // At zero or below, the timer is stopped before the refresh so later ticks do not
                // request it again.
                if(countdown <= 0){
                    cancelTimer();
                    refreshDailyTasks();
                }else{
                    updateTimerText(countdown);
                }
            }
        }, 0, 1000);
    }

    private void updateTimerText(final int countdown) {
        // Timer ticks run off the UI thread, so the text change is posted to the main thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                view.setTimerText(Functions.getFormattedTextFromSecs(countdown));
            }
        });
    }

    private void refreshDailyTasks() {
        // Both the loading indicator and the update request start on the main thread; the result
        // comes back through onUpdateDailyTasks.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                view.showLoading();
                new UpdateDailyTasksImpl().execute(TasksPresenterImpl.this);
            }
        });
    }

    private void cancelTimer() {
        // The timer is null until the first start, and cancelling an already cancelled Timer has
        // no effect.
        if(timer != null)
            timer.cancel();
    }

    private void loadTexts() {
        view.setDailyTasksText(Lang.get("misiones", "daily_tasks"));
    }

    @Override
    public void onCloseButtonClick() {
        view.finish();
    }

    @Override
    public void onCancelButtonClick(DailyTask currentDailyTask) {
        view.showLoading();
        // The loading indicator stays up until onCancelDailyTaskSuccess hides it.
        new CancelDailyTaskImpl().execute(currentDailyTask, this);
    }

    @Override
    public void onCancelDailyTaskSuccess() {
        view.hideLoading();
        // Replaces the old snapshot with the user's current tasks, then reruns initialize to
        // redraw texts, lists and timer state.
        dailyTasks = UserManager.getInstance().getUser().getDailyTasks();
        initialize();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the base teardown, so no new ticks are scheduled once the view is
        // destroyed.
        cancelTimer();
        super.onDestroyView();
    }

    @Override
    public void onUpdateDailyTasks() {
        view.hideLoading();
        // Same reload as after a cancel: fresh tasks from the user model, then a full redraw.
        dailyTasks = UserManager.getInstance().getUser().getDailyTasks();
        initialize();
    }
}
