/*
 * Holds one tutorial sequence parsed from JSON: its type, reward amounts, minimum level, done flag
 * and ordered steps, plus a pointer to the current step. moveToNextStep advances the pointer and
 * sets the done flag once it runs past the last step; moveToRewardStep jumps it to the last reward
 * step. getCurrentStep and getNextStepType index the list directly and throw when the pointer is
 * out of range, so hasStep and hasNextStep are the guards to use first.
 */
package com.fennenex.core.tutorial.model;

import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sequence {
    private int cash;
    private int coins;
    private int experience;
    private boolean isDone;
    private List<Step> steps = new ArrayList<>();
    private int minLevel;
    /**
     * This is a position in steps, not a Step's index value. The two differ when empty JSON
     * entries are skipped: with JSON steps [{...}, {}, {...}] the list holds steps with indexes 0
     * and 2, and a pointer of 1 selects the one with index 2.
     */
    private int stepPointer = 0;
    private SequenceType type;
    private int typeEmployee;

    public Sequence(JSONObject sequence){
        parseSequence(sequence);
    }

    private void parseSequence(JSONObject sequence) {
        type = SequenceType.getSequenceType(Data.getInstance(sequence).getInt("id").toInt());
        typeEmployee = Data.getInstance(sequence).getInt("type_employee").toInt();
        minLevel = Data.getInstance(sequence).getInt("min_level").toInt();
        cash = Data.getInstance(sequence).getInt("cash").toInt();
        coins = Data.getInstance(sequence).getInt("coins").toInt();
        experience = Data.getInstance(sequence).getInt("exp").toInt();
        // Only the value 1 counts as done; any other number leaves the flag false.
        isDone = Data.getInstance(sequence).getInt("done").toInt() == 1;
        addSequeceSteps(sequence);
    }

    private void addSequeceSteps(JSONObject sequence) {
        JSONArray jsonSteps = Data.getInstance(sequence).getJSONArray("steps").toJSONArray();
        for(int i = 0; i < Data.getInstance(jsonSteps).toJSONArray().length(); i++){
            JSONObject stepsJSON = Data.getInstance(jsonSteps).getJSONObject(i).toJSONObject();
            // Empty objects are skipped but still use up an array position, so each kept Step gets
            // its array index i.
            if(stepsJSON.length() != 0){
                Step step = new Step(i, stepsJSON);
                steps.add(step);
            }
        }
    }

    public void moveToNextStep() {
        stepPointer++;
        // The pointer is not clamped, so repeated calls can move it beyond steps.size(). Done is
        // set from the first call that leaves no current step.
        if(!hasStep())
            isDone = true;
    }

    public boolean hasStep() {
        return hasStep(stepPointer);
    }

    private boolean hasStep(int stepIterator) {
        boolean hasIt = stepIterator < steps.size();
        return hasIt && steps.get(stepIterator) != null;
    }

    public boolean hasNextStep() {
        return hasStep(stepPointer + 1);
    }

    public StepType getNextStepType(){
        return steps.get(stepPointer + 1).getType();
    }

    public boolean isEqualsStepTypePreviousAndCurrent(){
        boolean equals = false;
        // Returns false at the first step (p is -1) and when the pointer is past the end, so
        // getCurrentStep is only reached while it is in range.
        int p = stepPointer - 1;
        if(p >= 0 && stepPointer < steps.size())
            equals = steps.get(p).getType() == getCurrentStep().getType();
        return equals;
    }

    @SuppressWarnings("unused")
    public void markAsDone() {
        isDone = true;
    }

    public void resetDone() {
        isDone = false;
    }

    public int getMinLevel(){
        return minLevel;
    }

    @SuppressWarnings("unused")
    public void setMinLevel(int sequenceMinLevel) {
        this.minLevel = sequenceMinLevel;
    }

    public int getTypeEmployee(){
        return typeEmployee;
    }

    public SequenceType getType() {
        return type;
    }

    /**
     * This is the internal list itself, so any change the caller makes alters this sequence.
     */
    public List<Step> getStepsList(){
        return steps;
    }


    public Step getCurrentStep() {
        return steps.get(stepPointer);
    }

    public boolean isDone() {
        return isDone;
    }

    public int getCash() {
        return cash;
    }

    public int getCoins() {
        return coins;
    }

    public int getExperience() {
        return experience;
    }

    public int getStepPointer() {
        return stepPointer;
    }

    public void setStepPointer(int stepPointer) {
        this.stepPointer = stepPointer;
    }

    public void moveToRewardStep() {
        // Scans backward from the last step. The continue skips the decrement, so i stays on the
        // first REWARD found, which is the last one in the list. With types [MESSAGE, REWARD,
        // ACTION, REWARD], i stops at 3. With no reward, i ends at -1 and the pointer is left
        // unchanged.
        int i = steps.size() - 1;
        boolean rewardFound = false;
        while(i >= 0 && !rewardFound){
            Step step = steps.get(i);
            if(StepType.REWARD == step.getType()){
                rewardFound = true;
                continue;
            }
            i--;
        }

        if(i >= 0)
            stepPointer = i;
    }
}
