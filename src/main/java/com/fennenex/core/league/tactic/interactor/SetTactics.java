/*
 * Contract for submitting chosen tactic option indices for a LeagueTactics, with the updated
 * tactics reported through its Callback.
 */
package com.fennenex.core.league.tactic.interactor;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface SetTactics extends Interactor {

    void execute(List<Integer> indices, LeagueTactics leagueTactics, Callback callback);

    interface Callback extends Interactor.Callback{

        void onSetTacticsSuccess(LeagueTactics leagueTactics);
    }
}
