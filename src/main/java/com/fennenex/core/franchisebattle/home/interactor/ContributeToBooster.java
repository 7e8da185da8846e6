/*
 * Interactor contract for one contribution to the collaborative booster, reporting the updated
 * booster on success.
 */
package com.fennenex.core.franchisebattle.home.interactor;

import com.fennenex.data.summerleague.CollaborativeBooster;
import com.fennenex.executor.Interactor;

public interface ContributeToBooster extends Interactor {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onContributeToBoosterSuccess(CollaborativeBooster collaborativeBooster);
    }
}
