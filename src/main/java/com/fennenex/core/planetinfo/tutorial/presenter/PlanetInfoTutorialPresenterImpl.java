/*
 * Drives the tutorial through PlanetInfoTutorialView. It looks up the user's planet on
 * construction, and initialize fills the tip text with that planet's name and starts the finger
 * animation. A tap closes the tutorial first, then opens the planet info screen.
 */
package com.fennenex.core.planetinfo.tutorial.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

public class PlanetInfoTutorialPresenterImpl extends BasePresenterImpl implements PlanetInfoTutorialPresenter {
	//Model
	private Planet planet;

	//View
	private PlanetInfoTutorialView view;
	
	//Initialise
	public PlanetInfoTutorialPresenterImpl(){
		planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
	}

	@Override
	public void initialize(){
		//View
		this.view = (PlanetInfoTutorialView) super.view;

		//Load
		loadTexts();
		view.animateFinger();
	}

	private void loadTexts() {
		// Substitutes the planet's name for every $$$ marker in the localized text.
		String tipText = Lang.get("new_planet", "haz_click").replace("$$$", planet.getName());
		view.setTipText(tipText);
	}
	
	//PlanetInfoTutorialPresenter methods=============================================================
	@Override
	public void onPlanetInfoButtonClick() {
		view.closeFragment();
		view.launchPlanetInfo();
	}
}
