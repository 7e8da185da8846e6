package com.fennenex.core.matches.interactor;

import android.util.SparseArray;

import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.matches.model.Challenge;
import com.fennenex.executor.Interactor;

import java.util.List;

/**
 * Interactor to get the matches from the server
 *
 */
public interface GetMatches extends Interactor {

    /**
     * Gets the matches from a league model
     * @param selectedLeagueModel
     * @param callback
     */
    void execute(LeagueModel selectedLeagueModel, Callback callback);

    /**
     * Get the matches from a league model and sends the facebook in game friends as parameter
     * @param selectedLeagueModel
     * @param friendsList facebook in game friends to send as parameter
     * @param callback
     */
    void execute(LeagueModel selectedLeagueModel, SparseArray<FacebookFriend> friendsList, Callback callback);

    /**
     * Results are delivered on the main thread; failures go through the inherited
     * Interactor.Callback error methods.
     */
    interface Callback extends Interactor.Callback {

        /**
         * Receives the list parsed from the server, with the Facebook friend data already attached
         * where an id matched.
         */
        void onGetMatchesSuccess(List<Challenge> challenges);

    }

}
