/*
 * Holds one tutorial step read from a JSON object: its position in the sequence's steps array, the
 * employee face, the step type, the text and the tab-bar value. Only the text can change after
 * construction.
 */
package com.fennenex.core.tutorial.model;

import com.fennenex.data.Data;

import org.json.JSONObject;

public class Step {
    private int index;
    private int employeeFace;
    private StepType type;
    private String text;
    private int tabbar;

    public Step(int index, JSONObject step){
        this.index = index;
        parseStep(step);
    }

    private void parseStep(JSONObject step) {
        employeeFace = Data.getInstance(step).getInt("face").toInt();
        // Type numbers other than 0, 1 or 2 become MESSAGE through getStepType.
        type = StepType.getStepType(Data.getInstance(step).getInt("type").toInt());
        text = Data.getInstance(step).getString("text").toString();
        tabbar = Data.getInstance(step).getInt("tabbar").toInt();
    }

    public int getIndex() {
        return index;
    }

    public int getEmployeeFace() {
        return employeeFace;
    }

    public StepType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String textWithoutTabObjective) {
        this.text = textWithoutTabObjective;
    }

    public int getTabbar() {
        return tabbar;
    }
}
