/*
 * Contract for loading the current renewal offers. execute starts the load, and success delivers
 * the players along with their feed entries.
 */
package com.fennenex.core.renewals.interactor;

import com.fennenex.core.renewals.model.FeedPlayer;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetRenewals extends Interactor {
    interface Callback extends Interactor.Callback {
        void onGetRenewalsSuccess(List<Footballer> players, List<FeedPlayer> feedPlayer);
    }

    void execute(Callback callback);
}
