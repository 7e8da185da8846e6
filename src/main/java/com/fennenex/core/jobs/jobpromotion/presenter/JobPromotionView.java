/*
 * Lists the screen operations the job promotion presenter drives. These cover the background and
 * employee images, three player slots, two bonus slots, the descriptive texts, the promote button
 * and navigation to the job areas screen. Each player slot has show, clear, background-clear,
 * image and planet-colour setters. Each bonus slot has show, hide, image and text setters, and the
 * presenter decides which of them run.
 */
package com.fennenex.core.jobs.jobpromotion.presenter;

import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface JobPromotionView extends BaseView{
    void setBackgroundImage(String url);

    void hideEmployee();
    void setEmployeeImage(String url);

    void setPromotionButtonTint();

    void hideWorldImage();
    void clearPlayerOne();
    void showPlayerOne();
    void clearPlayerOneBackground();
    void setPlayerOneImage(Footballer footballer);
    void setPlayerOnePlanetColor(int color);

    void clearPlayerTwo();
    void showPlayerTwo();
    void clearPlayerTwoBackground();
    void setPlayerTwoImage(Footballer footballer);
    void setPlayerTwoPlanetColor(int color);

    void clearPlayerThree();
    void showPlayerThree();
    void clearPlayerThreeBackground();
    void setPlayerThreeImage(Footballer footballer);
    void setPlayerThreePlanetColor(int color);

    void hideBonusOne();
    void showBonusOne();
    void setBonusOneImage(String url);
    void setJobBonusOneText(String bonus);

    void hideBonusTwo();
    void showBonusTwo();
    void setBonusTwoImage(String url);
    void setBonusTwoText(String bonus);

    void hideBonusDescription();
    void setDescription(String text);

    void setBalloonText(String balloonText);
    void setGoodJobText(String buenTrabajo);
    void setJobBannerTitle(String trabajo);
    void setSectionTitle(String trabajos);

    void setPromoteText(String text);

    /**
     * The presenter calls this right before launchJobAreas when the job is not finished, so the
     * promotion screen closes as the areas screen opens.
     */
    void closeFragment();
    void launchJobAreas(Job job);
}
