/*
 * Callback with one method, fired by FreeAgentRecyclerView on each timer tick that is not skipped
 * for scrolling.
 */
package com.fennenex.core.freeagents.recycler;

public interface ExternalUpdateCountdownListener
{
    void updateCountdown();
}
