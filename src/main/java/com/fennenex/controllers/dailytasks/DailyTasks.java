package com.fennenex.controllers.dailytasks;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so that the tasks can be passed between components; implementations must keep every
 * field serializable.
 */
public interface DailyTasks extends Serializable {

    /**
     * Total de Dailytasks
     * @return total de DailyTasks
     */
    public int getCount();
    /**
     * Dailytasks no completadas
     * @return la lista de dailyTasks
     */
    public List<DailyTask> getCurrents();
    /**
     * DailyTasks completadas
     * @return la lista de dailyTasks completadas
     */
    public List<DailyTask> getCompleted();

    /**
     * Obtenemos el nº de tareas actuales y completadas
     * @return el nº de tareas diarias actuales y completadas
     */
    int getTotalTasksCount();
    /**
     * Obtenemos el número de segundos dentro de los cuales se podrán completar las DailyTasks
     * @return el número de segundos que aún quedan para poder completar las DailyTasks
     */
    public int getCountdown();

    /**
     * Indica si hay que recoger alguna recompensa de las DailyTasks
     * @return true si el usuario aún no ha recogido todas las recompensas de las DailyTasks; false si ya ha cobrado todas
     */
    public boolean hasDailyTasksToCollect();

    /**
     * Obtenemos la primera DailyTask que aún no haya sido cobrada
     * @return la primera DailyTask que aún no haya sido cobrada
     */
    public DailyTask getDailyTaskToCollect();
}
