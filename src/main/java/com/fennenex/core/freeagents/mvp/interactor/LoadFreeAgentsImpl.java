/*
 * Loads the free-agents list for a given type. execute stores the type and callback and schedules
 * run on the executor; run fetches from the endpoint picked by obtainEndpoint, applies the reply
 * through updateData, checks for a server error and posts the response to the main thread. Unlike
 * the bid and buy interactors, it declares no error callback, so failures go only through the
 * inherited notifiers.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.model.LoadFreeAgentsResponse;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;

public class LoadFreeAgentsImpl extends InteractorImpl implements LoadFreeAgents {
    private FreeAgentsType type;
    private LoadFreeAgentsCallback callback;

    @Inject LoadFreeAgentsImpl() {}

    @Override
    public void execute(FreeAgentsType type, final LoadFreeAgentsCallback callback) {
        this.type = type;
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String connectResponse;

        String method = obtainEndpoint();
        // This request sends no parameters, so null is passed instead of a map.
        try { connectResponse = Connect.getInstance().execute(method, null); }
        catch(IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try { updateData(connectResponse); }
        catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        final LoadFreeAgentsResponse freeAgentsResponse = new LoadFreeAgentsResponse(connectResponse);
        notifyStatusServerError(freeAgentsResponse);
        if(!ErrorManager.isError(freeAgentsResponse))
            notifyFreeAgentsLoaded(freeAgentsResponse);
    }

    /**
     * Maps the type to an endpoint: AUCTION gives FreeAgents/getBidables, while DIRECT_BUY gives
     * FreeAgents/getTutorialData during a pending free-agents tutorial and FreeAgents/getBuyables
     * otherwise. Any other value, null included, leaves just FreeAgents/.
     */
    private String obtainEndpoint() {
        String method = "FreeAgents/";

        if(FreeAgentsType.AUCTION == type)
            method += "getBidables";
        else if(FreeAgentsType.DIRECT_BUY == type)
            method += isFreeAgentsTutorial() ? "getTutorialData" : "getBuyables";
        
        return method;
    }

    private void notifyFreeAgentsLoaded(final LoadFreeAgentsResponse freeAgentsResponse) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFreeAgentsLoaded(freeAgentsResponse);
            }
        });
    }

    /**
     * Same test as in BuyPlayerImpl: true when an undone sequence exists and either the current
     * sequence or any undone one is FREE_AGENTS.
     */
    private boolean isFreeAgentsTutorial() {
        boolean result = false;

        if(TutorialManager.getInstance().hasUndoneSequence())
            result =
                    TutorialManager.getInstance().getCurrentSequence().getType() == SequenceType.FREE_AGENTS ||
                    TutorialManager.getInstance().hasUndoneSequence(SequenceType.FREE_AGENTS);

        return result;
    }
}
