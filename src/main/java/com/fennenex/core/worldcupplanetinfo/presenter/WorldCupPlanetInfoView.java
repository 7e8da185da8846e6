/*
 * Lists the display operations the World Cup presenter drives: texts, button colours, a
 * requirement list, a countdown, and navigation away from the screen.
 */
package com.fennenex.core.worldcupplanetinfo.presenter;

import com.fennenex.presenter.BaseView;

import java.util.List;

public interface WorldCupPlanetInfoView extends BaseView {

    void setTitleText(String titleText);

    void setSubtitleText(String subtitleText);

    /**
     * Receives milliseconds, passed on unchanged from the special planet's time until start.
     */
    void startCountdown(long millisUntilStart);

    void setDescriptionText(String descriptionText);

    void setCountdownTitleText(String countdownTitleText);

    void setInfoButtonText(String infoButtonText);

    void setBackButtonText(String backButtonText);

    void setInfoButtonColor(int color);

    void setBackButtonColor(int backButtonColor);

    void finishFragment();

    void setRequirements(List<String> requirementsText);

    void setPlanetName(String planetName);

    void goPlanetInfoFragment();

}
