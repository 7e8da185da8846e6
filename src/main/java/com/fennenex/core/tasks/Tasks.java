/*
 * Fragment that shows the user's daily tasks in a layer over the host interface and acts as the
 * passive view for a TasksPresenter. It inflates the tasks layout as a layer through miInterfaz,
 * builds a TasksPresenterImpl from the type and task list passed in its arguments, and then
 * answers the presenter's TasksView calls. It does this by swapping the scroll container between a
 * current-tasks layout and a done layout, filling task rows and setting texts. Each task row folds
 * and unfolds on tap, its go button launches the task's link action, and its cancel button goes
 * back to the presenter. The layer is added, looked up and removed under the one id returned by
 * getSafeLayoutId(R.layout.tasks), which ties inflateView, the container swaps and onDestroyView
 * together.
 */
package com.fennenex.core.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennenex.busevents.tasks.OnTaskActionLaunched;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.controllers.dailytasks.DailyTasks;
import com.fennenex.core.R;
import com.fennenex.core.tasks.model.TasksType;
import com.fennenex.core.tasks.presenter.TasksPresenter;
import com.fennenex.core.tasks.presenter.TasksPresenterImpl;
import com.fennenex.core.tasks.presenter.TasksView;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.tools.Functions;
import com.fennenex.view.dailytaskcircularprogress.DailyTaskCircularProgress;

import de.greenrobot.event.EventBus;

import java.util.List;

public class Tasks extends CommonFragment implements TasksView {

    /**
     * Bundle keys for the serialized task list and task type; obtainTasks and obtainTasksType read
     * the values back with these same keys.
     */
    private static final String TASKS = "tasks_argument";
    private static final String TASKS_TYPE = "tasks_type_argument";
    /**
     * Lookup helper over the tasks layer; it is replaced whenever the scroll container content is
     * swapped, so every view lookup goes through the current instance.
     */
    private Views vw;
    private TasksPresenter presenter;

    public static Tasks newInstance(TasksType type){
        return newInstance(type, null);
    }

    /**
     * Both values are stored as serializable arguments and read back in onActivityCreated. Tasks
     * may be null, as the one-argument overload passes, and that null reaches the presenter
     * unchanged.
     */
    public static Tasks newInstance(TasksType type, DailyTasks tasks) {
        Tasks taskFragment = new Tasks();

        Bundle arguments = new Bundle();
        arguments.putSerializable(TASKS, tasks);
        arguments.putSerializable(TASKS_TYPE, type);
        taskFragment.setArguments(arguments);

        return taskFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is only a placeholder from R.layout.vacio; the visible tasks UI is
        // added separately as a layer in inflateView.
        View view = inflater.inflate(R.layout.vacio, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // inflateView runs before the presenter is built, so vw is already set when initialize may
        // call back into this view.
        inflateView();
        presenter = new TasksPresenterImpl(obtainTasksType(), obtainTasks());
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private DailyTasks obtainTasks() {
        return (DailyTasks) getArguments().getSerializable(TASKS);
    }

    private TasksType obtainTasksType(){
        return (TasksType) getArguments().getSerializable(TASKS_TYPE);
    }

    private void inflateView(){
        // The layout is inflated against the host's parent container without attaching.
        // miInterfaz.setLayer adds it, and the id set from getSafeLayoutId is what getLayerById
        // and removeLayerById later use to find this layer.
        View view = Layer.inflar(getCustomContext(), R.layout.tasks, miInterfaz.getParentViewContainer(), false);
        view.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks));
        miInterfaz.setLayer(view);
        this.vw = new Views(view);
    }

    private void hookListeners() {
        vw.get(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
    }

    @Override
    public void setDailyTasksText(String text) {
        ((TextView)vw.get(R.id.tasks_tv_daily_tasks)).setText(text);
    }

    @Override
    public void setDailyTasksNumber(String text) {
        ((TextView)vw.get(R.id.tasks_tv_counter)).setText(text);
    }

    @Override
    public void finish() {
        miInterfaz.finishFragment();
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the layer is removed. The removal uses the same
        // getSafeLayoutId value as inflateView, so the layer added there is the one taken away.
        presenter.onDestroyView();
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks));
        super.onDestroyView();
    }

    @Override
    public void loadCurrentTasks(final TasksType type, List<DailyTask> currentTasks) {
        LinearLayout llCurrentTasks = (LinearLayout) vw.get(R.id.tasks_currents_container_ll_currents);
        // Clearing first keeps a repeated load from appending duplicate rows. Each row is added
        // and then folded, so every current task starts collapsed.
        llCurrentTasks.removeAllViews();

        for(final DailyTask dailyTask : currentTasks){
            View taskLayout = Layer.inflar(getCustomContext(), R.layout.item_task, llCurrentTasks, false);
            fillItemTask(taskLayout, type, dailyTask);
            llCurrentTasks.addView(taskLayout);

            //plegamos la tarea
            foldTask(taskLayout);

        }
    }

    private void foldTask(View taskLayout) {
        // Collapsing hides the description, the reward title and the lower row, and the dark arrow
        // marks the closed state. The description's visibility is what the row click checks to
        // pick the next action.
        taskLayout.findViewById(R.id.item_task_tv_description).setVisibility(View.GONE);
        taskLayout.findViewById(R.id.item_task_tv_reward_title).setVisibility(View.GONE);
        taskLayout.findViewById(R.id.item_task_rl_lower).setVisibility(View.GONE);
        ((ImageView)taskLayout.findViewById(R.id.item_task_iv_arrow)).setImageResource(R.drawable.arrow_task_dark);
    }

    private void fillItemTask(final View taskLayout, final TasksType type,final DailyTask dailyTask) {
        // Returns without touching anything when no layout was given.
        if(taskLayout == null){
            return ;
        }
        //titulo
        ((TextView) taskLayout.findViewById(R.id.item_task_tv_title)).setText(dailyTask.getTitle());

        //descripcion
        ((TextView) taskLayout.findViewById(R.id.item_task_tv_description)).setText(dailyTask.getDescription());

        //recompensa
        ((TextView) taskLayout.findViewById(R.id.item_task_tv_reward)).setText(Functions.formatNumber(dailyTask.getReward()));

        //titulo recompensa
        ((TextView) taskLayout.findViewById(R.id.item_task_tv_reward_title)).setText(Lang.get("comun", "recompensa"));

        //boton de ir ya
        TextView goNowButton = ((TextView)taskLayout.findViewById(R.id.item_task_bt_go));
        goNowButton.setText(Lang.get("misiones", "ir_ya"));

        //boton que recoge todo el layout para desplegar y cerrar
        taskLayout.findViewById(R.id.item_task_fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //si está visible la descripcion, colapsamos, sino, expandimos
                boolean isUnfolded = taskLayout.findViewById(R.id.item_task_tv_description).getVisibility() == View.VISIBLE;
                if(isUnfolded){
                    foldTask(taskLayout);
                }else{
                    unfoldTask(taskLayout, type);
                }
            }
        });

        //progreso de la tarea
        DailyTaskCircularProgress dailyProgress = ((DailyTaskCircularProgress)taskLayout.findViewById(R.id.item_task_dtcp));
        dailyProgress.setProgress(dailyTask.getProgress(), dailyTask.getAmount());

        //listener para el boton de ir ya
        taskLayout.findViewById(R.id.item_task_bt_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order here: the fragment is finished and OnTaskActionLaunched is posted on the
                // default EventBus before the task's link action runs with FTBLinkData built from
                // miInterfaz.
                finish();
                EventBus.getDefault().post(new OnTaskActionLaunched());

                FTBLinkHandler linkHandler = new FTBLinkHandler();
                FTBLinkData data = new FTBLinkData(miInterfaz);
                linkHandler.getFTBAction(dailyTask.getFtbLink()).execute(data);
            }
        });

        //listener para el boton de cancelar
        View cancelLink = taskLayout.findViewById(R.id.item_task_iv_cancel);
        cancelLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures the DailyTask it was built for, so the presenter receives
                // the task of the tapped row.
                presenter.onCancelButtonClick(dailyTask);
            }
        });

        // Tournament rows hide the reward title and the reward row. The cancel icon is made
        // INVISIBLE rather than GONE, so it keeps its space in the row. unfoldTask also skips the
        // reward title for this type, so it stays hidden after unfolding.
        if(TasksType.TOURNAMENT == type){
            taskLayout.findViewById(R.id.item_task_tv_reward_title).setVisibility(View.GONE);
            taskLayout.findViewById(R.id.item_task_ll_reward).setVisibility(View.GONE);
            //quitamos la x para cancelar
            taskLayout.findViewById(R.id.item_task_iv_cancel).setVisibility(View.INVISIBLE);
        }

    }

    private void unfoldTask(View taskLayout, TasksType taskType) {
        taskLayout.findViewById(R.id.item_task_tv_description).setVisibility(View.VISIBLE);
        if(TasksType.TOURNAMENT != taskType)
            taskLayout.findViewById(R.id.item_task_tv_reward_title).setVisibility(View.VISIBLE);
        taskLayout.findViewById(R.id.item_task_rl_lower).setVisibility(View.VISIBLE);
        ((ImageView)taskLayout.findViewById(R.id.item_task_iv_arrow)).setImageResource(R.drawable.arrow_tasks_grey);
    }

    @Override
    public void loadDoneContainer() {
        ScrollView svContainer = (ScrollView)vw.get(R.id.tasks_sv_container);
        svContainer.removeAllViews();
        // The done layout replaces whatever the scroll view held. vw is then rebuilt from the
        // layer found by its id, so later lookups start over the current hierarchy, including the
        // new container's views.
        View done = Layer.inflar(getCustomContext(), R.layout.tasks_done_container, svContainer, false);
        svContainer.addView(done);
        vw = new Views(miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks)));
    }

    @Override
    public void loadTasksContainer() {
        ScrollView svContainer = (ScrollView)vw.get(R.id.tasks_sv_container);
        svContainer.removeAllViews();
        // Same swap as loadDoneContainer, but with the current-tasks container, whose lists
        // loadCurrentTasks and loadCompletedTasks fill.
        View tasks = Layer.inflar(getCustomContext(), R.layout.tasks_currents_container, svContainer, false);
        svContainer.addView(tasks);
        vw = new Views(miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tasks)));
    }

    @Override
    public void hideCompletedContainer() {
        vw.get(R.id.tasks_currents_container_fl_completed_container).setVisibility(View.GONE);
    }

    @Override
    public void showCompletedContainer() {
        vw.get(R.id.tasks_currents_container_fl_completed_container).setVisibility(View.VISIBLE);
    }

    /**
     * Writes the same TextView as setMoreTasksText, so whichever of the two runs last decides the
     * shown text.
     */
    @Override
    public void setCompletedText(String text) {
        ((TextView)vw.get(R.id.task_done_container_tv_new_tasks)).setText(text);
    }

    @Override
    public void loadCompletedTasks(TasksType type, List<DailyTask> completedTasks) {
        final LinearLayout llContainer = (LinearLayout)vw.get(R.id.tasks_currents_container_ll_completed);
        llContainer.removeAllViews();
        for (DailyTask dailyTask: completedTasks) {
            View taskView = Layer.inflar(getCustomContext(), R.layout.item_task, llContainer, false);
            fillItemTask(taskView, type, dailyTask);

            //quitamos el listener del layout ya que no queremos abrir las completadas
            taskView.findViewById(R.id.item_task_fl_root).setOnClickListener(null);

            //quitamos la flecha
            taskView.findViewById(R.id.item_task_iv_arrow).setVisibility(View.GONE);

            llContainer.addView(taskView);
            foldTask(taskView);
        }

        //ponemos el listener para el contenedor de tareas completadas
        final FrameLayout flCompletedContainer = ((FrameLayout)vw.get(R.id.tasks_currents_container_fl_completed_container));
        final ImageView ivArrow = (ImageView)vw.get(R.id.tasks_currents_container_iv_arrow);
        // Tapping the completed header toggles the completed list. When the list is VISIBLE it is
        // folded through foldCompletedContainer; otherwise it is shown and the arrow turns grey,
        // the same arrow pair the task rows use.
        flCompletedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //si está visible el contenedor de tareas completadas, lo ocultamos y sino, lo mostramos
                boolean isUnfolded = llContainer.getVisibility() == View.VISIBLE;
                if(isUnfolded){
                    foldCompletedContainer();
                }else{
                    ivArrow.setImageResource(R.drawable.arrow_tasks_grey);
                    llContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Also exposed through TasksView, so the presenter can collapse the completed list directly.
     */
    @Override
    public void foldCompletedContainer() {
        ((LinearLayout)vw.get(R.id.tasks_currents_container_ll_completed)).setVisibility(View.GONE);
        ((ImageView)vw.get(R.id.tasks_currents_container_iv_arrow)).setImageResource(R.drawable.arrow_task_dark);
    }

    @Override
    public void setMoreTasksText(String text) {
        ((TextView)vw.get(R.id.task_done_container_tv_new_tasks)).setText(text);
    }

    @Override
    public void setEmployeeMessage(String text) {
        ((TextView)vw.get(R.id.task_done_container_tv_message)).setText(text);
    }

    @Override
    public void setTimerText(String text) {
        // Returns without effect when vw finds no timer view in the layout currently loaded.
        if(vw.get(R.id.tasks_done_container_tv_timer) == null) return ;
        ((TextView)vw.get(R.id.tasks_done_container_tv_timer)).setText(text);
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }
}
