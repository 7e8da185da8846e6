/*
 * Presenter contract for the match screen, adding one callback that receives a new collaborative
 * booster state.
 */
package com.fennenex.core.franchisebattle.match.presenter;

import com.fennenex.data.summerleague.CollaborativeBooster;
import com.fennenex.presenter.BasePresenter;

public interface SummerLeagueMatchFragmentPresenter extends BasePresenter
{
	void onCollaborativeBoosterUpdated(final CollaborativeBooster collaborativeBooster);
}
