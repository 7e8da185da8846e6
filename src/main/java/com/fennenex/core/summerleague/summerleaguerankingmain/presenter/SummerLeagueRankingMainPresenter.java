/*
 * Marker type for this screen's presenter; adds nothing to BasePresenter.
 */
package com.fennenex.core.summerleague.summerleaguerankingmain.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SummerLeagueRankingMainPresenter extends BasePresenter {

}
