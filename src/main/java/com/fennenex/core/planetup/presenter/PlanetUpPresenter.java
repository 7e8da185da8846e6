/*
 * Presenter contract for the planet level-up screen, adding the continue-button handler.
 */
package com.fennenex.core.planetup.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlanetUpPresenter extends BasePresenter {
	public void onContinueButtonClick();
}
