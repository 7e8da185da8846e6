/*
 * Receives the click that requests the last league match.
 */
package com.fennenex.core.league.leagueround.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LeagueRoundPresenter extends BasePresenter {

    void onViewLastMatchButtonClick();

}
