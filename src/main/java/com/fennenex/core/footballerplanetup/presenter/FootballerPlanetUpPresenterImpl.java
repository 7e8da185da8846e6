/*
 * Drives the planet-up screen for one footballer. It reads the footballer's fusion info and
 * resolves the old, normal and new planets, then pushes texts, images, colors and animation ranges
 * to the view. initialize must run after the base class has set its view, and everything after it
 * depends on the fields it fills. The two button handlers only finish the screen, and the line-up
 * handler also flags the flow and opens the line-up.
 */
package com.fennenex.core.footballerplanetup.presenter;

import com.fennenex.core.footballerplanetup.model.AnimationValues;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.fusioninfo.InfoValues;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.planets.planetimage.decorators.BigDecorator;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

public class FootballerPlanetUpPresenterImpl extends BasePresenterImpl implements FootballerPlanetUpPresenter {
    /**
     * Typed copy of the base view, set in initialize; every other method uses it, so none of them
     * may run before initialize.
     */
    private FootballerPlanetUpView view;
    private Footballer footballer;
    /**
     * Values from before the change (old) and the reference values (normal), both read from the
     * footballer's fusion info.
     */
    private InfoValues oldValues;
    private InfoValues normalValues;
    private Planet oldPlanet;
    private Planet normalPlanet;
    /**
     * Planets resolved once in initialize from the old, normal and current planet ids, then shared
     * by the text and resource loaders.
     */
    private Planet newPlanet;

    /**
     * The footballer may be null; initialize checks for that and closes the screen.
     */
    public FootballerPlanetUpPresenterImpl(Footballer footballer) {
        this.footballer = footballer;
    }

    @Override
    public void initialize() {
        view = (FootballerPlanetUpView) super.view;

        // A missing footballer or fusion info finishes the screen and returns early, so no text,
        // resource or animation call is made.
        if(footballer == null || footballer.getFusionInfo() == null) {
            view.finish();
            return;
        }


        oldValues = footballer.getFusionInfo().getOldValues();
        normalValues = footballer.getFusionInfo().getNormalValues();


        // The planets must be resolved before loadTexts and loadResources, which read their ids,
        // images and colors.
        this.oldPlanet = Config.planetsManager.getPlanet(oldValues.getPlanetId());
        this.normalPlanet = Config.planetsManager.getPlanet(normalValues.getPlanetId());
        this.newPlanet = Config.planetsManager.getPlanet(footballer.getPlanetId());

        loadTexts();
        loadResources();
        startAnimations();

    }

    /**
     * Each array is a range, {from, to}. The old value and level count down to 0. The normal
     * player value counts to the current value minus booster points, e.g. 120 with 20 boosters
     * gives 100. The normal level counts to the current level.
     */
    private void startAnimations() {
        AnimationValues animationValues = new AnimationValues();
        animationValues.setOldPlayerValue(new int[]{ oldValues.getPlayerValue(), 0 });
        animationValues.setOldLevel(new int[]{ oldValues.getLevel(), 0 });

        int equivalentScannedPlayerValue = footballer.getPlayerValue() - footballer.getBoosterPoints();
        animationValues.setNormalPlayerValue(new int[]{ normalValues.getPlayerValue(), equivalentScannedPlayerValue});
        animationValues.setNormalLevel(new int[]{ normalValues.getLevel(), footballer.getLevel()});

        view.startAnimations(animationValues);
    }

    private void loadResources() {
        loadFrameAResources();
        loadFrameBResources();
    }

    /**
     * Frame B uses the new planet's color for all its labels and tints and loads the footballer's
     * level icon.
     */
    private void loadFrameBResources() {
        //BACKGROUND
        String newPlanetUrl = new BigDecorator(newPlanet.getPlanetImage()).get();
        int newPlanetId = PlanetImageCacheSingleton.getInstance().get(newPlanetUrl);
        view.loadNewPlanet(newPlanetId);
        view.setFrameBNewLevelColor(newPlanet.getColor());
        view.setFrameBNewAnchorColor(newPlanet.getColor());
        view.setFrameBNewPlayerValueColor(newPlanet.getColor());
        view.setFrameBNewPlanetColor(newPlanet.getColor());
        view.loadNewFootballer(footballer);
        view.setFrameBFootballerNewPlayerColor(newPlanet.getColor());
        // Builds the icon name from the level, e.g. level 3 becomes icon_level3.png, and resolves
        // it through the CDN config.
        String levelImageUrl = Config.cdn.getUrl("icon_level" + footballer.getLevel() + ".png");
        view.loadNewFootballerLevel(levelImageUrl);
        view.setFrameBPlayerValueTint(newPlanet.getColor());
        view.setFrameBLevelTint(newPlanet.getColor());
    }

    /**
     * Frame A shows the footballer twice, against the old and the normal planet, with each group
     * colored by its own planet.
     */
    private void loadFrameAResources() {
        view.loadOldFootballer(footballer);
        String oldPlanetUrl = new BigDecorator(oldPlanet.getPlanetImage()).get();
        int oldPlanetId = PlanetImageCacheSingleton.getInstance().get(oldPlanetUrl);
        view.loadOldFootballerPlanet(oldPlanetId);
        String normalPlanetUrl = new BigDecorator(normalPlanet.getPlanetImage()).get();
        int normalPlanetId = PlanetImageCacheSingleton.getInstance().get(normalPlanetUrl);
        view.loadNormalFootballerPlanet(normalPlanetId);
        view.loadNormalFootballer(footballer);

        //COLORS
        view.setFrameAOldPlanetColor(oldPlanet.getColor());
        view.setFrameAOldPlayerValueColor(oldPlanet.getColor());
        view.setFrameAOldLevelColor(oldPlanet.getColor());
        view.setFrameAOldAnchorColor(oldPlanet.getColor());
        view.setFrameAOldPlayerValueTint(oldPlanet.getColor());
        view.setFrameAOldLevelTint(oldPlanet.getColor());
        view.setFrameANormalPlayerValueTint(normalPlanet.getColor());
        view.setFrameANormalLevelTint(normalPlanet.getColor());
        view.setFrameANormalPlanetColor(normalPlanet.getColor());
        view.setFrameANormalPlayerValueColor(normalPlanet.getColor());
        view.setFrameANormalLevelColor(normalPlanet.getColor());
        view.setFrameANormalAnchorColor(normalPlanet.getColor());

    }

    private void loadTexts() {
        loadFrameATexts();
        loadFrameBTexts();
    }

    private void loadFrameBTexts() {
        view.setFrameBNameText(footballer.getNickname());
        // The planet label key is built from the planet id, e.g. id 5 looks up planet_category_5
        // in the new_planet section.
        view.setFrameBPlanetText(Lang.get("new_planet", String.format("planet_category_%s", footballer.getPlanetId())));
        view.setFrameBPlayerValueText(Lang.get("comun","new_player_value"));
        view.setFrameBLevelText(Lang.get("comun","new_level"));
        // Shows the full player value, boosters included, while the normal animation ends at the
        // value without boosters.
        view.setFrameBPlayerValueValue(Functions.formatNumber(footballer.getPlayerValue()));
        view.setFrameBLevelValue(Functions.formatNumber(footballer.getLevel()));
        view.setFrameBFootballerNewPlayerText(Lang.get("comun","new_player"));
        view.setFrameBLineUpButtonText(Lang.get("seccion","alineacion"));
    }

    /**
     * Frame A labels pair each planet's name with its player value and level, formatted by
     * Functions.formatNumber.
     */
    private void loadFrameATexts() {
        view.setFrameANameText(footballer.getNickname());
        view.setFrameAOldPlanet(Lang.get("new_planet", String.format("planet_category_%s", oldPlanet.getId())));
        view.setFrameAOldPlayerValue(Lang.get("comun", "player_value"));
        view.setFrameAOldPlayerValueValue(Functions.formatNumber(oldValues.getPlayerValue()));
        view.setFrameAOldLevel(Lang.get("comun","nivel"));
        view.setFrameAOldLevelValue(Functions.formatNumber(oldValues.getLevel()));
        view.setFrameANormalPlanet(Lang.get("new_planet", String.format("planet_category_%s", normalPlanet.getId())));
        view.setFrameANormalPlayerValue(Lang.get("comun", "player_value"));
        view.setFrameANormalPlayerValueValue(Functions.formatNumber(normalValues.getPlayerValue()));
        view.setFrameANormalLevel(Lang.get("comun","nivel"));
        view.setFrameANormalLevelValue(Functions.formatNumber(normalValues.getLevel()));
        view.setFrameANewPlayer(Lang.get("comun","new_player"));
    }

    @Override
    public void onLineUpButtonClick() {
        // The flag is set before finish so the view already knows the flow is interrupted when it
        // closes, and launchLineUp then opens the line-up screen.
        view.setHasToBrakeTheFlow(true);
        view.finish();
        view.launchLineUp();
    }

    @Override
    public void onCloseButtonClick() {
        // Closes the screen without setting the flow flag.
        view.finish();
    }
}
