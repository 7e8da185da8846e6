/*
 * View contract the planet-up presenter drives: closing and line-up navigation, texts, colors and
 * tints for frame A and frame B, footballer and planet images, and the start of the animations.
 * Color and tint methods take int colors taken straight from the planet, and the text methods take
 * strings already localized or formatted by the presenter.
 */
package com.fennenex.core.footballerplanetup.presenter;

import com.fennenex.core.footballerplanetup.model.AnimationValues;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface FootballerPlanetUpView extends BaseView{
    /**
     * Set by the presenter just before finish when the user picks the line-up.
     */
    void setHasToBrakeTheFlow(boolean hasToBrakeTheFlow);
    void finish();
    void launchLineUp();
    void setFrameBNewPlanetColor(int color);
    void setFrameBNewPlayerValueColor(int color);
    void setFrameBNewLevelColor(int color);
    void setFrameBNewAnchorColor(int color);
    /**
     * Receives a CDN URL for the level icon, not a resource id.
     */
    void loadNewFootballerLevel(String levelImageUrl);
    void setFrameBLevelValue(String value);
    void setFrameBLevelText(String text);
    void setFrameBPlayerValueValue(String value);
    void setFrameBPlayerValueText(String text);
    void setFrameBFootballerNewPlayerColor(int color);
    void setFrameBFootballerNewPlayerText(String text);
    /**
     * Planet image methods take the int id from the planet image cache, not a URL.
     */
    void loadNewPlanet(int newPlanetId);
    void setFrameBLineUpButtonText(String text);
    void setFrameBNameText(String text);
    void setFrameBPlanetText(String text);
    /**
     * Gets {from, to} ranges for the old and normal values and levels.
     */
    void startAnimations(AnimationValues animationValues);
    void loadNewFootballer(Footballer footballer);
    void loadOldFootballer(Footballer footballer);
    void loadOldFootballerPlanet(int oldPlanetResourceId);
    void loadNormalFootballerPlanet(int normalPlanetResourceId);
    void loadNormalFootballer(Footballer footballer);
    void setFrameANameText(String text);
    void setFrameAOldPlanet(String text);
    void setFrameAOldPlanetColor(int color);
    void setFrameAOldPlayerValue(String text);
    void setFrameAOldPlayerValueValue(String value);
    void setFrameAOldPlayerValueColor(int color);
    void setFrameAOldLevel(String text);
    void setFrameAOldLevelValue(String value);
    void setFrameAOldLevelColor(int color);
    void setFrameAOldAnchorColor(int color);
    void setFrameANormalPlanet(String text);
    void setFrameANormalPlayerValue(String text);
    void setFrameANormalPlayerValueValue(String value);
    void setFrameANormalLevel(String text);
    void setFrameANormalLevelValue(String value);
    void setFrameANewPlayer(String text);
    void setFrameANormalPlanetColor(int color);
    void setFrameANormalPlayerValueColor(int color);
    void setFrameANormalLevelColor(int color);
    void setFrameANormalAnchorColor(int color);
    void setFrameAOldPlayerValueTint(int color);
    void setFrameAOldLevelTint(int color);
    void setFrameANormalPlayerValueTint(int color);
    void setFrameANormalLevelTint(int color);
    void setFrameBPlayerValueTint(int color);
    void setFrameBLevelTint(int color);
}
