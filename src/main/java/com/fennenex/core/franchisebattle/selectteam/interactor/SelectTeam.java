/*
 * Contract for the request that picks a franchise by id and reports success through Callback.
 */
package com.fennenex.core.franchisebattle.selectteam.interactor;

import com.fennenex.executor.Interactor;

public interface SelectTeam extends Interactor {

  interface Callback extends Interactor.Callback {
    void onSelectTeamSuccess();
  }

  void execute(Callback callback, int idFranchise);

}
