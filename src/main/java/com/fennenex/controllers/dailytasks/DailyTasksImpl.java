package com.fennenex.controllers.dailytasks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DailyTasksImpl implements DailyTasks, Serializable {

    private static final long serialVersionUID = 1941340252468320985L;

    //Instante temporal en que se han actualizado las DailyTasks (timestamp en milisegundos)
    private long lastUpdate = System.currentTimeMillis();
    //Número de segundos que restan para poder terminar las DailyTasks
    private int countdown = 0;
    //Lista de las tareas diarias consideradas actuales (no completadas)
    private List<DailyTask> currents = new ArrayList<>();
    //Lista de las tareas diarias consideradas completadas
    private List<DailyTask> completed = new ArrayList<>();

    /**
     * Creamos una nueva instancia de DailyTasks a partir de un JSONObject que inidique los datos necesarios
     * para definir los DailyTasks: countdown, currents, completed, que serán parseados
     * @param jDailyTasks objeto JSON que indica los DailyTasks
     * @return una instancia con los datos de DailyTasks dados en el JSONObject
     */
    public static DailyTasks newInstance(JSONObject jDailyTasks){
        DailyTasksParser parser = new DailyTasksParser(jDailyTasks);

        DailyTasksImpl dailyTasks = new DailyTasksImpl();
        //Actualizamos el numero de segundos de validez y las actuales y completadas que nos llegan por parámetro
        dailyTasks.countdown     = parser.obtainCountdown();
        dailyTasks.currents      = parser.obtainCurrents();
        dailyTasks.completed     = parser.obtainCompleted();
        // The clock is taken after parsing, so getCountdown measures time from when the data was
        // received.
        dailyTasks.lastUpdate    = System.currentTimeMillis(); //Instante actual

        return dailyTasks;
    }

    @Override
    public List<DailyTask> getCurrents() {
        return currents;
    }

    @Override
    public List<DailyTask> getCompleted() {
        return completed;
    }

    @Override
    public int getCountdown() {
        // Despite its name, msPassed is in seconds. For example, with countdown 3600 and 90500 ms
        // elapsed, 90 seconds have passed and 3510 remain.
        int msPassed = (int) ((System.currentTimeMillis() - lastUpdate)/1000); //segundos pasados desde la última actualización
        int remainingSecs = countdown - msPassed;
        // The value is clamped at zero once the deadline has passed, so callers never see a
        // negative number.
        return (remainingSecs < 0) ? 0 : remainingSecs;
    }

    @Override
    public int getCount() {
        return currents.size();
    }

    @Override
    public boolean hasDailyTasksToCollect(){
        // The null guard exists only here; getDailyTaskToCollect and getTotalTasksCount do not
        // check for null.
        if(completed == null)return false;
        for(DailyTask completedDailyTask : completed){
            if(!completedDailyTask.hasBeenCollected())return true;
        }
        return false;
    }

    @Override
    public DailyTask getDailyTaskToCollect(){
        // This returns the first uncollected task in server order, or null when every reward has
        // been collected.
        for(DailyTask completedDailyTask : completed){
            if(!completedDailyTask.hasBeenCollected())return completedDailyTask;
        }
        return null;
    }

    @Override
    public int getTotalTasksCount(){
        return  currents.size() + completed.size();
    }
}
