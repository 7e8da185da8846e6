/*
 * Drives the planet level-up screen. The constructor takes the pending level-up from the current
 * user, and initialize fills the view with texts and images and then starts the animations. When
 * the view closes, the presenter either hands over to the footballer's own level-up screen or
 * posts OnPlanetUpClose. If no level-up is pending, the fragment finishes at once and footballer
 * stays null, which onDestroyView treats as a plain close.
 */
package com.fennenex.core.planetup.presenter;

import com.fennenex.busevents.usernotifications.OnPlanetUpClose;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.decorators.BigDecorator;
import com.fennenex.data.user.PlanetLevelUp;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

public class PlanetUpPresenterImpl extends BasePresenterImpl implements
		PlanetUpPresenter {
	private PlanetUpView view;
	private Planet planet;
	private Footballer footballer;
	private PlanetLevelUp planetLevelUp;
	
	public PlanetUpPresenterImpl() {
		planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
		planetLevelUp = UserManager.getInstance().getUser().getPlanetLevelUp();
		// The level-up is consumed once it has been taken for display
		UserManager.getInstance().getUser().setPlanetLevelUp(null);
	}
	
	@Override
	public void initialize() {
		this.view = (PlanetUpView) super.view;
		
		// With no pending level-up there is nothing to show, so the screen closes before any view
		// setup.
		if(planetLevelUp==null){
			view.finishFragment();
			return;
		}
		
		// footballer must be set before loadTexts and loadResources, because both dereference it.
		this.footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(planetLevelUp.getFootballerId());
		loadTexts();
		loadResources();
		
		view.startAnimations();
	}

	private void loadResources() {
		PlanetImage planetImage = planet.getPlanetImage();
		// The user's planet image is wrapped in BigDecorator, while the footballer's planet below
		// uses the plain image URL.
		String planetImageUrl = new BigDecorator(planetImage).get();
		view.loadPlanetImage(planetImageUrl);
		
		view.loadPlayerView(footballer);
		
		Planet footballerPlanet = Config.planetsManager.getPlanet(footballer.getPlanetId());
		String footballerPlanetUrl = footballerPlanet.getPlanetImage().get();
		view.loadFootballerPlanetImage(footballerPlanetUrl);
	}

	private void loadTexts() {
		view.setCongratsText(Lang.get("new_planet", "congrats_title"));
		// For example, planet id 3 gives the key "planet_category_3", which is reused below as the
		// planet name in the gift text.
		String planetId = String.format("planet_category_%s", planet.getId());
		view.setPlanetText(Lang.get("new_planet", planetId));
		view.setContinueButtonText(Lang.get("comun", "continuar"));
		view.setTipText(Lang.get("new_planet", "dandolo_todo"));
		
		String dialogText = Lang.get("new_planet", "regalamos_a");
		dialogText = Functions.replaceText(dialogText,
										   footballer.getNickname(),
										   Lang.get("new_planet", planetId));
		view.setGiftText(dialogText);
	}
	
	@Override
	public void onContinueButtonClick() {
		view.finishFragment();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(footballer==null){
			EventBus.getDefault().post(new OnPlanetUpClose());
			return;
		}
		int footballerId = footballer.getId();
		// The footballer is looked up again in the roster so the check sees the roster's current
		// entry. Non-null fusion info sends the user on to the footballer's level-up screen
		// instead of closing.
		boolean isSearchedByUser = UserManager.getInstance().getUser().getRoster().getFootballerById(footballerId).getFusionInfo()!=null;
		if(isSearchedByUser){
			view.launchFootballerPlanetUp(footballer);
		}else{
			EventBus.getDefault().post(new OnPlanetUpClose());
		}
	}
}
