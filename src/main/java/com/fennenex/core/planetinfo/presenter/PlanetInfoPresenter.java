/*
 * Actions of the planet info screen for its close and special-planet buttons.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlanetInfoPresenter extends BasePresenter
{
	void onCloseButtonClick();
	void onWorldCupPlanetClick();
}
