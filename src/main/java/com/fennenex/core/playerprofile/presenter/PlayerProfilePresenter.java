/*
 * Player profile presenter contract that loads match stats by player and planet.
 */
package com.fennenex.core.playerprofile.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlayerProfilePresenter extends BasePresenter {
	public void loadMatchesInfo(int id, int idPlanet);
}
