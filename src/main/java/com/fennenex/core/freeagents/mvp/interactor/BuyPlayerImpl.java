/*
 * Buys a player by id. execute saves the callback and id and schedules run on the executor; run
 * calls the buy endpoint, applies the reply with updateData, checks it for a server error and
 * posts results to the main thread. While a free-agents tutorial is pending, the tutorial endpoint
 * is used instead.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.freeagents.mvp.model.BuyPlayerResponse;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class BuyPlayerImpl extends InteractorImpl implements BuyPlayer {
    private BuyPlayerCallback callback;
    private int playerId;

    @Inject BuyPlayerImpl() {}

    @Override
    public void execute(BuyPlayerCallback callback, int playerId) {
        super.callback = this.callback = callback;
        this.playerId = playerId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String connectResponse;
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + playerId);

        // The endpoint is chosen on each run, so a tutorial that finishes between calls switches
        // later purchases to FreeAgents/buy.
        String method = isFreeAgentsTutorial() ? "FreeAgents/buyTutorial" : "FreeAgents/buy";
        try {
            connectResponse = Connect.getInstance().execute(method, params);
        }
        catch(IOException e) {
            notifyOnConnectionError(e.getMessage());
            // Despite its name, notifyBidError here calls onPlayerBuyError; connect and parse
            // failures both report it after the generic connection error.
            notifyBidError();
            return;
        }

        try { updateData(connectResponse); }
        catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            notifyBidError();
            return;
        }

        final BuyPlayerResponse response = new BuyPlayerResponse(connectResponse);
        notifyStatusServerError(response);
        // On a server-flagged error only notifyStatusServerError runs, and neither buy callback
        // fires.
        if(!ErrorManager.isError(response))
            notifyBidComplete(response);
    }

    private void notifyBidError() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onPlayerBuyError();
            }
        });
    }

    private void notifyBidComplete(final BuyPlayerResponse response) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onPlayerBought(response);
            }
        });
    }

    /**
     * True only when some tutorial sequence is undone and either the current one is FREE_AGENTS or
     * a FREE_AGENTS sequence is still undone. With no undone sequence, getCurrentSequence is never
     * consulted and the result stays false.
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
