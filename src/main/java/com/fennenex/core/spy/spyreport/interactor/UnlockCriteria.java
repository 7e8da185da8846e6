/*
 * Declares an asynchronous request that unlocks the criteria for one tactic option and returns the
 * updated spy data through a success callback.
 */
package com.fennenex.core.spy.spyreport.interactor;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.executor.Interactor;

public interface UnlockCriteria extends Interactor {

    interface Callback extends Interactor.Callback {
        void onUnlockCriteriaSuccess(SpyData spyData);
    }

    void execute(OptionTacticType optionTacticType, SpyData spyData, Callback callback);
}
