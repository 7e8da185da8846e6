/*
 * Operations the planet info presenter drives on its screen: colors and texts, planet rows
 * addressed by position, requirement rows addressed by index, the special-planet widgets and
 * navigation.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.presenter.BaseView;

public interface PlanetInfoView extends BaseView
{
	void finishFragment();
	void setBigCircleColor(int color);
	void setSmallCircleColor(int color);
	void setGoToWorldCupPlanetColor(int color);
	void setPlanetName(String name);
	void setNextText(String text);
	void setNextPlanetName(String name);
	void setPlayersMultiplierText(String playersMultiplierText);
	void setGoToWorldCupPlanetText(String text);
	void setCountdownTitleText(String text);
	void setCompetingText(String competingText);
	/**
	 * The position is the index of a row made by createPlanetItem, in call order.
	 */
	void loadPlanetItemImage(int position, String planetImageName);
	void loadArrowPlanetItemImage(int position, String planetImageName);
	void showPlanetItemStatus(int position);
	void hidePlanetItemStatus(int position);
	/**
	 * iStatusPlanet is a drawable resource id, either the tick or the circle as passed by the
	 * presenter.
	 */
	void setPlanetImageStatus(int position, int iStatusPlanet);
	void hideNextPlanetText();
	void startInAnimation();
	void showPlanetItemArrow(int position);
	void hidePlanetItemArrow(int position);
	/**
	 * The presenter uses this to hide the image loaded by loadArrowPlanetItemImage, and uses
	 * hidePlanetItemArrow for the arrow shown by showPlanetItemArrow.
	 */
	void hideArrowPlanetItem(int position);
	void setTintPlanetItemArrow(int position, int color);
	void showWorldCupPlanetButton();
	void hideWorldCupPlanetButton();
	void showWorldCupPlanetImage();
	void hideWorldCupPlanetImage();
	void showRequirements();
	void hideRequirements();
	void showSpecialPlanetCountdown();
	void hideSpecialPlanetCountdown();
	void setInfoButtonText(String infoButtonText);
	void setInfoButtonColor(int color);
	/**
	 * The presenter passes the special planet's milliseconds until it ends.
	 */
	void startCountdown(long activeSpecialPlanetMillis);
	void createPlanetItem();
	/**
	 * Creates quantity holders, which the index-based requirement setters below address from 0 to
	 * quantity - 1.
	 */
	void loadHoldersForPlanetRequirements(int quantity);
	void goToWorldCupPlanetFragment();
	void setPlanetRequirementTitle(int index, String title);
	void setPlanetRequirementProgress(int index, String progress);
	void setPlanetRequirementProgressColor(int index, int color);
	/**
	 * statusImage is a drawable resource id.
	 */
	void setPlanetRequirementStatusImage(int index, int statusImage);
}
