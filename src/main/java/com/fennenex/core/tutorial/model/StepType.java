/*
 * Kinds of tutorial step, keyed by the numeric type in the step JSON; getStepType falls back to
 * MESSAGE for any value other than 0, 1 or 2.
 */
package com.fennenex.core.tutorial.model;

public enum StepType {
    MESSAGE(0), ACTION(1), REWARD(2);

    private final int value;
    StepType(int value) { this.value = value; }

    public int getValue() {
        return value;
    }

    public static StepType getStepType(int value) {
        if(MESSAGE.value == value)
            return MESSAGE;
        if(ACTION.value == value)
            return ACTION;
        if(REWARD.value == value)
            return REWARD;
        return MESSAGE;
    }
}
