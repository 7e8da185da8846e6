/*
 * Declares the one-way contract a presenter uses to drive a job preview screen: every call sets
 * text, images, colors or visibility, or leaves the screen, and none returns a value. The screen
 * is addressed in groups: a header with duration, players and change text; indexed bonus equipment
 * and non-equipment slots; three fixed player slots; three change rows that each pair a lined-up
 * player with a substitute; a reward-video button; and ok, cancel and close controls. Video
 * playback goes through loadVideo and detachVideoCallback, which both take a VideoCallback.
 */
package com.fennenex.core.jobs.jobpreview.presenter;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface JobPreviewView extends BaseView {
    /**
     * closeFragment and launchJobRunning both leave this screen; launchJobRunning also needs the
     * Job to continue with, so the caller must already hold it.
     */
    void closeFragment();

    void launchJobRunning(Job job);

    void setBackgroundImage(String backgroundImageUrl);

    void setJobTitle(String title);

    void setDurationValueText(String durationText);

    /**
     * The parameter is named color, while setEquipmentMatchesCountColor and
     * setNotEquipmentValueColor name theirs colorResId, so callers must pass the kind of int each
     * parameter name indicates.
     */
    void setDurationValueTextColor(int color);

    void setDurationText(String durationUnit);

    void setPlayersText(String playersText);

    void setChangeText(String changeText);

    void setEmployeeImage(String imageUrl);

    void setWatchVideoText(String text);

    /**
     * The reward button and its equipment and time images are shown and hidden separately, so a
     * caller switching between the two kinds of reward must hide the image it no longer uses.
     */
    void showWatchVideoRewardButton();

    void hideWatchVideoRewardButton();

    void setWatchVideoRewardText(String value);

    void setRewardText(String quantity);

    void setWatchVideoRewardEquipmentImage(String imageUrl);

    void showWatchVideoRewardEquipmentImage();

    void hideWatchVideoRewardEquipmentImage();

    void showWatchVideoRewardTimeImage();

    void hideWatchVideoRewardTimeImage();

    void setOkButtonText(String okText);

    void setOkButtonTint();

    void setCancelButtonText(String cancelText);

    void setCancelButtonTint();

    void hideBasicContainer();

    /**
     * The indexed setters below pick one bonus slot by its int index; this contract states no
     * bound on that index, so callers must keep it within the slots the view provides.
     */
    void inflateBonusEquipment();

    void setEquipmentName(int bonusEquipmentIndex, String name);

    void setEquipmentImage(int bonusEquipmentIndex, String imageUrl);

    void setEquipmentPositionImage(int bonusEquipmentIndex, int imagePositionResId);

    void showBonusEquipmentPlus(int bonusEquipmentIndex);

    void hideBonusEquipmentPlus(int bonusEquipmentIndex);

    void setEquipmentMatchesCount(int bonusEquipmentIndex, String value);

    void setEquipmentMatchesCountColor(int bonusEquipmentIndex, int colorResId);

    void setEquipmentTeamValue(int bonusEquipmentIndex, String value);

    void setEquipmentTeamValueColor(int bonusEquipmentIndex, int color);

    void inflateBonusNotEquipment();

    void setNotEquipmentImage(int bonusNotEquipmentIndex, String imageUrl);

    /**
     * These parameters are named bonusEquipmentIndex although the methods belong to the
     * non-equipment group that the method names state.
     */
    void showBonusNotEquipmentPlus(int bonusEquipmentIndex);

    void hideBonusNotEquipmentPlus(int bonusEquipmentIndex);

    void setNotEquipmentValue(int equipmentIndex, String value);

    void setNotEquipmentValueColor(int equipmentIndex, int colorResId);

    /**
     * Each of the three player slots has its own hide, show, name, planet-image and image setter,
     * so showing a slot and filling it are separate calls.
     */
    void hidePlayerOne();

    void showPlayerOne();

    void setPlayerOneName(String name);

    void setPlayerOnePlanetImage(int planetImageResId);

    void setPlayerOneImage(Footballer player);

    void hidePlayerTwo();

    void showPlayerTwo();

    void setPlayerTwoName(String name);

    void setPlayerTwoPlanetImage(int planetImageResId);

    void setPlayerTwoImage(Footballer player);

    void hidePlayerThree();

    void showPlayerThree();

    void setPlayerThreeName(String name);

    void setPlayerThreePlanetImage(int planetImageResId);

    void setPlayerThreeImage(Footballer player);

    /**
     * Each change row pairs a lined-up player with a substitute, each with a name, planet image,
     * player drawing, position image and value; the lined-up icon has only a show call and the
     * substitute icon only a hide call.
     */
    void hideFirstChangeRow();

    void showFirstChangeRow();

    void setFirstChangeLinedUpName(String name);

    void setFirstChangePlanetImage(int planetImageResId);

    void setFirstChangeLinedUpPlayer(Footballer player);

    void setFirstChangeLinedUpPositionImage(int positionImageResId);

    void setFirstChangeLinedUpPlayerValue(String value);

    void showFirstChangeLinedUpicon();

    void setFirstChangeSustituteName(String name);

    void setFirstChangeSustitutePlanetImage(int planetImageResId);

    void setFirstChangeSustitutePlayer(Footballer player);

    void setFirstChangeSustitutePositionImage(int positionImageResId);

    void setFirstChangeSustitutePlayerValue(String value);

    void hideFirstChangeSustituteIcon();

    void hideSecondChangeRow();

    void showSecondChangeRow();

    void setSecondChangeLinedUpName(String name);

    /**
     * Spelled LineUp rather than LinedUp, as is setThirdChangeLineUpPlanetImage; implementers must
     * match these names exactly.
     */
    void setSecondChangeLineUpPlanetImage(int planetImageResId);

    void setSecondChangeLinedUpPlayer(Footballer player);

    void setSecondChangeLinedUpPositionImage(int positionImageResId);

    void setSecondChangeLinedUpPlayerValue(String value);

    void showSecondChangeLinedUpicon();

    void setSecondChangeSustituteName(String name);

    void setSecondChangeSustitutePlanetImage(int planetImageResId);

    void setSecondChangeSustitutePlayer(Footballer player);

    void setSecondChangeSustitutePositionImage(int positionImageResId);

    void setSecondChangeSustitutePlayerValue(String value);

    void hideSecondChangeSustituteIcon();

    void setThirdChangeLinedUpName(String name);

    void hideThirdChangeRow();

    void showThirdChangeRow();

    void showThirdChangeLinedUpicon();

    void setThirdChangeLineUpPlanetImage(int planetImageResId);

    void setThirdChangeLinedUpPlayer(Footballer player);

    void setThirdChangeLinedUpPositionImage(int positionImageResId);

    void setThirdChangeLinedUpPlayerValue(String value);

    void setThirdChangeSustituteName(String name);

    void setThirdChangeSustitutePlanetImage(int planetImageResId);

    void setThirdChangeSustitutePlayer(Footballer player);

    void setThirdChangeSustitutePositionImage(int positionImageResId);

    void setThirdChangeSustitutePlayerValue(String value);

    void hideThirdChangeSustituteIcon();

    /**
     * detachVideoCallback takes a VideoCallback just as loadVideo does, so a caller can hand back
     * the callback it gave to loadVideo.
     */
    void loadVideo(VideoLocation video, VideoCallback videoCompletedCallback);

    void detachVideoCallback(VideoCallback videoCompletedCallback);

    void showChangesLayout();

    void setExtraBonusText(String extraBonusText);

    void setCloseBarColor(int closeBarColorId);
}
