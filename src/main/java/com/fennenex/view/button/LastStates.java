/*
 * Keeps at most the two most recent touch states, where true means pressed. hasToInvalidate
 * reports a change, and it also returns true until two states exist. isPressed returns the newest
 * state, or false when nothing is recorded.
 */
package com.fennenex.view.button;

import java.util.ArrayList;
import java.util.List;

public class LastStates {

    private List<Boolean> lastStates = new ArrayList<>();

    public void add(boolean state) {
        lastStates.add(state);
        // Dropping the oldest entry caps the list at two.
        if (lastStates.size() > 2) lastStates.remove(0);
    }

    public boolean hasToInvalidate() {
        if (lastStates.size() != 2) return true;
        else if (lastStates.get(0) == lastStates.get(1)) return false;
        return true;
    }

    public boolean isPressed() {
        if (this.lastStates.size() == 0) return false;
        return this.lastStates.get(this.lastStates.size() - 1);
    }
}
