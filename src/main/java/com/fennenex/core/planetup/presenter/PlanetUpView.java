/*
 * Screen operations that the planet level-up presenter calls: text setters, image loaders that
 * take URL strings, the player view, the animation start and closing the fragment.
 */
package com.fennenex.core.planetup.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface PlanetUpView extends BaseView {

	void setCongratsText(String congratsText);

	void setContinueButtonText(String continuebuttonText);

	void setPlanetText(String planetText);

	void setTipText(String tipText);

	void loadPlayerView(Footballer footballer);

	void setGiftText(String giftText);

	void loadPlanetImage(String planetImage);

	void finishFragment();

	void loadFootballerPlanetImage(String footballerPlanetImage);
	
	void startAnimations();
	
}
