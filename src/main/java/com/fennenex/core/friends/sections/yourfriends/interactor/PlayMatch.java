/*
 * Contract for launching a challenge against an opponent on a server, optionally without the level
 * check, that returns the JSON reply.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface PlayMatch extends Interactor
{
    void execute(int opponentId, String opponentServer, boolean hasToSkipLevelCheck, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onPlayMatch(JSONObject response);
    }
}
