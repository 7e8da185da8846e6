/*
 * Presenter contract adding a handler for taps on the highlighted button.
 */
package com.fennenex.core.planetinfo.tutorial.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlanetInfoTutorialPresenter extends BasePresenter {
	void onPlanetInfoButtonClick();
}
