/*
 * Contract for starting a match against one challenge. The index given to execute comes back
 * unchanged in onPlayMatchSuccess, so the caller can find the row it played.
 */
package com.fennenex.core.matches.interactor;

import com.fennenex.core.matches.model.Challenge;
import com.fennenex.core.matches.model.PlayMatchType;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

/**
 * Interactor to start a match
 *
 */
public interface PlayMatch extends Interactor {

    void execute(int challengeIndex, PlayMatchType playMatchType, Challenge challenge, Callback callback);

    interface Callback extends Interactor.Callback {

        void onPlayMatchSuccess(JSONObject jChallengeResult, int challengeIndex);

    }
}
