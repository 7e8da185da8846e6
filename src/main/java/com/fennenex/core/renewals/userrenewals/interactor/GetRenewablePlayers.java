/*
 * Contract for an interactor that lists the user's renewable footballers, limited to positions
 * whose filter flag is true, and returns them through the callback.
 */
package com.fennenex.core.renewals.userrenewals.interactor;

import androidx.annotation.NonNull;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetRenewablePlayers extends Interactor {
    void execute(boolean isFilterDefense, boolean isFilterForward, boolean isFilterGoalKeeper, boolean isFilterMidfielder, GetRenewablePlayers.Callback callback);

    interface Callback extends Interactor.Callback {
        void onGetRenewablePlayersSuccess(@NonNull List<Footballer> players);
    }
}
