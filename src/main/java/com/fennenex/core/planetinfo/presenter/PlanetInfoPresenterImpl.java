/*
 * Fills the planet info screen. The constructor snapshots the user's current planet and the planet
 * list from Config.planetsManager. initialize must run after the base class sets the view. It
 * fills texts, drops inactive planets, applies colors and special-planet widgets, builds one row
 * per remaining planet, starts the entry animation, and then requests requirements. The
 * requirement rows are filled in onGetPlanetRequirementsSuccess. Three methods repeat the same
 * "special planet active" test: the user is on the special planet and its start time has passed.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.core.R;
import com.fennenex.core.planetinfo.interactor.GetPlanetRequirements;
import com.fennenex.core.planetinfo.interactor.GetPlanetRequirementsImpl;
import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.decorators.ProgressDecorator;
import com.fennenex.data.specialplanet.SpecialPlanet;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class PlanetInfoPresenterImpl extends BasePresenterImpl implements PlanetInfoPresenter, GetPlanetRequirements.Callback
{
	private PlanetInfoView view;
	private Planet planet;
	private List<Planet> planets;
	private GetPlanetRequirements getPlanetRequirements;
	private List<PlanetRequirement> planetRequirements;

	public PlanetInfoPresenterImpl()
	{
		// The current planet comes from the manager, so it is found even when it is later dropped
		// from the filtered list.
		planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
		planets = Config.planetsManager.getPlanets();
		getPlanetRequirements = new GetPlanetRequirementsImpl();
	}

	@Override
	public void initialize()
	{
		// Every view call below depends on this cast of the view that the base presenter holds.
		view = (PlanetInfoView)super.view;
		loadTexts();
		// Has to run before loadPlanets, because row positions and getPlanetById both work on the
		// filtered list.
		removeInactivePlanets();
		loadResources();
		loadPlanets();
		view.startInAnimation();
		// Requested last, so the loading indicator shows over the screen once it is fully built.
		loadPlanetRequirements();
	}

	/**
	 * Keeps only planets whose active flag is 1, in their original order, which becomes the row
	 * order.
	 */
	private void removeInactivePlanets()
	{
		List<Planet> planetsAux = new ArrayList<>();

		for (Planet planet : planets)
			if(planet.getActive() == 1)
				planetsAux.add(planet);

		planets = planetsAux;
	}

	private void loadPlanetRequirements()
	{
		view.showLoading();
		getPlanetRequirements.execute(this);
	}

	/**
	 * Each row is created just before loadPlanet addresses it by the same index.
	 */
	private void loadPlanets()
	{
		int index = 0;

		for (Planet planet : planets)
		{
			view.createPlanetItem();
			loadPlanet(index, planet);
			index++;
		}
	}

	private void loadPlanet(int position, Planet planet)
	{
		SpecialPlanet specialPlanet = SpecialPlanetManager.getInstance().getSpecialPlanet();
		// True only when the user is on the special planet and its start time has passed, i.e.
		// there are no milliseconds left until it starts.
		boolean activeSpecialPlanet = UserManager.getInstance().getUser().getPlanetId() == specialPlanet.getSpecialPlanetId() && specialPlanet.getMillisUntilStart() <= 0;
		int currentPlanetId = UserManager.getInstance().getUser().getPlanetId();
		boolean nextPlanetExists = planet.getNextPlanet() != 0 && getPlanetById(planet.getNextPlanet()) != null;
		Planet nextPlanet = nextPlanetExists ? getPlanetById(planet.getNextPlanet()) : null;
		// Relies on ids increasing along the chain of next planets. For example, with current id
		// 3, planet 2 (next 3) is completed because 3 <= 3, planet 3 is completed because it is
		// current, and planet 4 (next 5) is not.
		boolean completedProgress = (nextPlanetExists && nextPlanet.getId() <= currentPlanetId) || planet.getId() == currentPlanetId;
		// True for the row right after the user's planet. For example, with planets [1,2,3] and
		// current 2, this holds at position 2.
		boolean previousIsCurrent = position > 0 && planets.get(position - 1).getId() == currentPlanetId;
		boolean current = currentPlanetId == planet.getId();
		String planetImageName = new ProgressDecorator(planet.getPlanetImage(), completedProgress || current).get();

		// Planets of type 2 get no row image.
		if(planet.getType() != 2)
			view.loadPlanetItemImage(position, planetImageName);

		if(specialPlanet.getSpecialPlanetId() != 0)
		{
			if(activeSpecialPlanet)
				loadArrowsSpecialPlanet(position, currentPlanetId, planet);
			else
				loadArrowPlanet(position, planet);
		}

		// A status icon appears only when the next planet is in the filtered list and is not of
		// type 2; the icon is a tick when completed and a circle otherwise.
		if(nextPlanetExists && nextPlanet.getType() != 2)
		{
			view.showPlanetItemStatus(position);

			if(completedProgress)
				view.setPlanetImageStatus(position, R.drawable.planet_tick);
			else
				view.setPlanetImageStatus(position, R.drawable.planet_circle);
		}
		else
			view.hidePlanetItemStatus(position);

		// The arrow on the current planet's row takes this following planet's color, and this
		// planet's name becomes the "next" name.
		if(previousIsCurrent)
		{
			view.showPlanetItemArrow(position - 1);
			view.setTintPlanetItemArrow(position - 1, planet.getColor());
			if(activeSpecialPlanet)
			{
				// While the special planet is active, the "next" name is the special planet's,
				// looked up in the filtered list.
				view.setNextPlanetName(getPlanetById(specialPlanet.getSpecialPlanetId()).getName());
				view.hidePlanetItemArrow(position);
			}
			else
				view.setNextPlanetName(planet.getName());
		}
		else
			view.hidePlanetItemArrow(position);
	}

	/**
	 * The current planet's row gets its plain arrow, and the planet that follows the current one
	 * gets the "_down" variant. Every other row gets its arrow loaded and then hidden.
	 */
	private void loadArrowsSpecialPlanet(int position, int currentPlanetId, Planet planet)
	{
		Planet currentPlanet = getPlanetById(currentPlanetId);

		if(planet.getId() == currentPlanetId)
			view.loadArrowPlanetItemImage(position, getArrowPlanet(planet));
		else if(currentPlanet != null && currentPlanet.getNextPlanet() == planet.getId())
			view.loadArrowPlanetItemImage(position, String.format("%s%s", getArrowPlanet(planet), "_down"));
		else
		{
			view.loadArrowPlanetItemImage(position, getArrowPlanet(planet));
			view.hideArrowPlanetItem(position);
		}
	}

	/**
	 * Linear search over the filtered list; returns null for unknown or inactive ids.
	 */
	private Planet getPlanetById(int planetId)
	{
		for (Planet planet : planets)
			if(planet.getId() == planetId)
				return planet;

		return null;
	}

	private void loadArrowPlanet(int position, Planet planet)
	{
		view.loadArrowPlanetItemImage(position, getArrowPlanet(planet));
	}

	/**
	 * Ids 1 to 7 map to arrow image names, and any other id maps to an empty string.
	 */
	private String getArrowPlanet(Planet planet)
	{
		String arrowPlanet;

		switch (planet.getId())
		{
			case 1: arrowPlanet = "arrow_beginner"; break;
			case 2: arrowPlanet = "arrow_bronze"; break;
			case 3: arrowPlanet = "arrow_silver"; break;
			case 4: arrowPlanet = "arrow_gold"; break;
			case 5: arrowPlanet = "arrow_platinum"; break;
			case 6: arrowPlanet = "arrow_diamond"; break;
			case 7: arrowPlanet = "arrow_challenger"; break;
			default: arrowPlanet = ""; break;
		}

		return arrowPlanet;
	}

	/**
	 * Colors the circles and button with the current planet's color. If a special planet id is
	 * set, it shows either its button (not yet active) or a countdown to its end (active).
	 * Otherwise it shows the requirements and hides the special-planet widgets.
	 */
	private void loadResources()
	{
		SpecialPlanet specialPlanet = SpecialPlanetManager.getInstance().getSpecialPlanet();
		boolean activeSpecialPlanet = UserManager.getInstance().getUser().getPlanetId() == specialPlanet.getSpecialPlanetId() && specialPlanet.getMillisUntilStart() <= 0;

		view.setBigCircleColor(planet.getColor());
		view.setSmallCircleColor(planet.getColor());
		view.setGoToWorldCupPlanetColor(planet.getColor());

		// A nextPlanet of 0 marks the last planet, which has no "next" text.
		if(planet.getNextPlanet() == 0)
			view.hideNextPlanetText();

		if(specialPlanet.getSpecialPlanetId() != 0)
		{
			if(!activeSpecialPlanet)
				view.showWorldCupPlanetButton();
			else
			{
				view.hideRequirements();
				view.showSpecialPlanetCountdown();
				view.setCompetingText(Lang.get("world_cup", "already_competing"));
				view.setCountdownTitleText(Lang.get("world_cup", "worldcup_ends"));
				view.startCountdown(SpecialPlanetManager.getInstance().getSpecialPlanet().getMillisUntilEnd());
				view.setInfoButtonText(String.format("+ %s", Lang.get("alertas", "info")));
				view.setInfoButtonColor(planet.getColor());
			}

			view.showWorldCupPlanetImage();
		}
		else
		{
			view.showRequirements();
			view.hideSpecialPlanetCountdown();
			view.hideWorldCupPlanetButton();
			view.hideWorldCupPlanetImage();
		}
	}

	private void loadTexts()
	{
		view.setPlanetName(planet.getName());
		view.setNextText(String.format("%s:", Lang.get("comun", "siguiente")));

		// For example, a multiplier of 3 gives "300", which replaces "$$$" in the translated text.
		int playersMultiplier = planet.getPlayersMultiplier() * 100;

		String playersMultiplierText;

		if (planet.getNextPlanet() == 0)
			playersMultiplierText = Lang.get("new_planet", "last_planet");
		else
			playersMultiplierText = Lang.get("new_planet", "players_points").replace("$$$", "" + playersMultiplier);

		view.setPlayersMultiplierText(playersMultiplierText);
		view.setGoToWorldCupPlanetText(Lang.get("world_cup", "see_world_cup_planet_info"));
		SpecialPlanet specialPlanet = SpecialPlanetManager.getInstance().getSpecialPlanet();
		boolean activeSpecialPlanet = UserManager.getInstance().getUser().getPlanetId() == specialPlanet.getSpecialPlanetId() && specialPlanet.getMillisUntilStart() <= 0;

		// Overrides the "next" text set at the top of this method, so this call must stay after
		// that one.
		if(activeSpecialPlanet)
			view.setNextText(Lang.get("world_cup", "world_cup_progress_info"));
	}

	@Override
	public void onCloseButtonClick()
	{
		view.finishFragment();
	}

	@Override
	public void onWorldCupPlanetClick()
	{
		// Closes this screen before opening the special-planet screen.
		view.finishFragment();
		view.goToWorldCupPlanetFragment();
	}

	@Override
	public void onGetPlanetRequirementsSuccess(List<PlanetRequirement> planetRequirements)
	{
		view.hideLoading();

		this.planetRequirements = planetRequirements;
		// Holders must exist before refreshPlanetRequirements addresses them by index.
		view.loadHoldersForPlanetRequirements(planetRequirements.size());
		refreshPlanetRequirements();
	}

	private void refreshPlanetRequirements()
	{
		// Fixed ARGB values for the completed and not-completed progress text.
		int colorCompleted = 0xFF556B2F;
		int colorNotCompleted = 0xFF696969;

		for(int i = 0; i < planetRequirements.size(); i++)
		{
			PlanetRequirement requirement = planetRequirements.get(i);
			view.setPlanetRequirementTitle(i, requirement.getTitle());

			if(requirement.isCompleted())
			{
				view.setPlanetRequirementProgress(i, Lang.get("alertas", "hecho"));
				view.setPlanetRequirementStatusImage(i, R.drawable.planet_tick);
				view.setPlanetRequirementProgressColor(i, colorCompleted);
			}
			else
			{
				// For example, progress 3 with total 5 shows "3/5".
				String progressText = String.format("%s/%s", requirement.getProgress(), requirement.getTotal());

				view.setPlanetRequirementProgress(i, progressText);
				view.setPlanetRequirementStatusImage(i, R.drawable.planet_incompleted);
				view.setPlanetRequirementProgressColor(i, colorNotCompleted);
			}
		}
	}
}
