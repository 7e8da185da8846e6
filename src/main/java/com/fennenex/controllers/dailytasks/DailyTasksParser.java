/*
 * Turns a daily-tasks JSON object into its countdown and two lists of DailyTask, reading every
 * field through Data wrappers. Each obtain method reads the object given to the constructor again,
 * so they can be called in any order, and each call builds a new list. Current and completed
 * entries share one per-task mapping, obtainDailyTask.
 */
package com.fennenex.controllers.dailytasks;

import com.fennenex.data.Data;
import com.fennenex.model.ftblink.FTBLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyTasksParser {

    //Objeto JSON desde el que obtenemos los datos para rellenar los DailtyTasks
    private JSONObject jDailyTasks;

    public DailyTasksParser(JSONObject jDailyTasks) {
        this.jDailyTasks = jDailyTasks;
    }

    /**
     * The raw number from the JSON; DailyTasksImpl later subtracts the seconds elapsed since
     * parsing.
     */
    public int obtainCountdown(){
        return Data.getInstance(jDailyTasks).getInt("countdown").toInt();
    }

    public List<DailyTask> obtainCurrents(){
        JSONArray jCurrents = Data.getInstance(jDailyTasks).getJSONArray("current").toJSONArray();
        List<DailyTask> currents = new ArrayList<DailyTask>();

        // Entries keep their array order, with one DailyTask per element.
        for(int i = 0; i < jCurrents.length(); i++){
            JSONObject jCurrent = Data.getInstance(jCurrents).getJSONObject(i).toJSONObject();
            DailyTask dailyTask = obtainDailyTask(jCurrent);

            currents.add(dailyTask);
        }

        return currents;
    }

    public List<DailyTask> obtainCompleted(){
        JSONArray jCompleted = Data.getInstance(jDailyTasks).getJSONArray("completed").toJSONArray();
        List<DailyTask> completed = new ArrayList<DailyTask>();

        for(int i = 0; i < jCompleted.length(); i++){
            JSONObject jCompletedItem = Data.getInstance(jCompleted).getJSONObject(i).toJSONObject();
            DailyTask dailyTask = obtainDailyTask(jCompletedItem);

            completed.add(dailyTask);
        }

        return completed;
    }

    private DailyTask obtainDailyTask(JSONObject jDailyTask){
        DailyTask dailyTask = new DailyTask();

        // Each task maps the keys daily_task_id, amount, progress, reward, reward_collected,
        // description and title onto the matching setters. Only reward_collected is read with an
        // extra false argument.
        int id          = Data.getInstance(jDailyTask).getInt("daily_task_id").toInt();
        int amount      = Data.getInstance(jDailyTask).getInt("amount").toInt();
        int progress    = Data.getInstance(jDailyTask).getInt("progress").toInt();
        int reward      = Data.getInstance(jDailyTask).getInt("reward").toInt();
        boolean rew_collected = Data.getInstance(jDailyTask).getBoolean("reward_collected", false).toBoolean();

        String description = Data.getInstance(jDailyTask).getString("description").toString();
        String title       = Data.getInstance(jDailyTask).getString("title").toString();

        dailyTask.setId(id);
        dailyTask.setAmount(amount);
        dailyTask.setProgress(progress);
        dailyTask.setReward(reward);
        dailyTask.setCollected(rew_collected);
        dailyTask.setDescription(description);
        dailyTask.setTitle(title);

        // The link type is the int "type" inside the nested "section" object, handed to
        // FTBLink.getFTBLink.
        int sectionType = Data.getInstance(jDailyTask).getJSONObject("section").getInt("type").toInt();

        dailyTask.setFtbLink(FTBLink.getFTBLink(sectionType));

        return dailyTask;
    }

}
