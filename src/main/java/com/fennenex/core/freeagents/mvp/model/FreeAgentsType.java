/*
 * Lists the two modes of the free-agents screen, with integer codes 0 and 1.
 */
package com.fennenex.core.freeagents.mvp.model;

public enum FreeAgentsType {
    DIRECT_BUY(0),
    AUCTION(1);

    private final int value;

    FreeAgentsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
