/*
 * Fills the World Cup planet screen through its view when initialize runs, then handles the
 * screen's two buttons. initialize has to run before anything else: it casts the base view and
 * looks up the planet, and only after that loads texts and colours, which read both fields. The
 * special planet's status picks one of two text layouts. Both layouts end with an info button and
 * a back button that names the user's current planet.
 */
package com.fennenex.core.worldcupplanetinfo.presenter;

import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.specialplanet.SpecialPlanetManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

public class WorldCupPlanetInfoPresenterImpl extends BasePresenterImpl implements WorldCupPlanetInfoPresenter {

    private WorldCupPlanetInfoView view;
    private Planet planet;

    @Override
    public void initialize() {
        view = (WorldCupPlanetInfoView) super.view;
        // Planet type 2 is the World Cup planet
        planet = Config.planetsManager.getPlanetByType(2);
        loadTexts();
        loadResources();
    }

    private void loadTexts() {
        // Status 1 selects the layout with title, subtitle and countdown. Any other value shows
        // the planet name and its requirements instead.
        int status = SpecialPlanetManager.getInstance().getSpecialPlanet().getSpecialPlanetStatus();
        if (status == 1) {
            loadClassifiedTexts();
        } else {
            loadNonClassifiedTexts();
        }
    }

    private void loadResources() {
        // Both buttons take the World Cup planet's colour, whichever text layout was chosen.
        final int planetColor = planet.getColor();
        view.setInfoButtonColor(planetColor);
        view.setBackButtonColor(planetColor);
    }

    private void loadClassifiedTexts() {
        view.setTitleText(Lang.get("comun", "enhorabuena"));
        view.setSubtitleText(Lang.get("world_cup", "already_classified"));
        view.setCountdownTitleText(Lang.get("world_cup", "worldcup_starts"));
        // The time until start is read from the special planet at this moment and passed straight
        // to the view rather than stored here.
        long millis = SpecialPlanetManager.getInstance().getSpecialPlanet().getMillisUntilStart();
        view.startCountdown(millis);
        view.setInfoButtonText(String.format("+ %s", Lang.get("alertas", "info")));
        final Planet currentPlanet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        // The $$$ placeholder in the localized string is replaced by the name of the planet whose
        // id the current user holds.
        String backButtonText = Lang.get("world_cup", "see_current_planet_info").replace("$$$", currentPlanet.getName());
        view.setBackButtonText(backButtonText);
    }

    private void loadNonClassifiedTexts() {
        view.setPlanetName(planet.getName());
        view.setRequirements(planet.getRequirements());
        view.setDescriptionText(Lang.get("world_cup", "txt_requirements"));
        view.setInfoButtonText(String.format("+ %s", Lang.get("alertas", "info")));
        final Planet currentPlanet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        String backButtonText = Lang.get("world_cup", "see_current_planet_info").replace("$$$", currentPlanet.getName());
        view.setBackButtonText(backButtonText);
    }

    @Override
    public void onBackButtonClick() {
        // Leads to the regular planet info screen, matching the back button text set while
        // loading.
        view.finishFragment();
        view.goPlanetInfoFragment();
    }

    @Override
    public void onCloseButtonClick() {
        view.finishFragment();
    }

}
