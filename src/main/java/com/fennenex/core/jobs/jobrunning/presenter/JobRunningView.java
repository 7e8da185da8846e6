/*
 * Lists what the job-in-progress presenter needs from its screen: texts, up to three player slots,
 * and two bonus slots of equipment or plain kind. It also covers the countdown, the cancel and
 * finish dialogs, navigation to the next screen and the acceleration offer. An index argument
 * named i selects the bonus slot, which is 0 or 1 in the presenter's calls.
 */
package com.fennenex.core.jobs.jobrunning.presenter;

import com.fennenex.core.dialogs.dialogbuilder.JobAccelerationBuilder;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface JobRunningView extends BaseView {
    void setSectionTitle(String title);
    void setJobTitle(String jobTitle);
    void setRewardTitle(String reward);
    void setSecondPlayer(Footballer footballer);
    void setSecondPlayerName(String nickname);
    void setThirdPlayer(Footballer footballer);
    void setThirdPlayerName(String nickname);
    void setFirstPlayer(Footballer footballer);
    void setFirstPlayerName(String nickname);
    void setBackgroundImage(String url);
    void hideFirstPlayer();
    void hideSecondPlayer();
    void hideThirdPlayer();
    void showFirstPlayer();
    void showSecondPlayer();
    void showThirdPlayer();
    void setFirstPlayerPlanetImage(int imageId);
    void setSecondPlayerPlanetImage(int imageId);
    void setThirdPlayerPlanetImage(int imageId);
    void setCountdown(String text);
    /**
     * The presenter calls one of the two inflate methods for each bonus, in slot order, before
     * filling that slot's fields.
     */
    void inflateBonusEquipment();
    void inflateBonusNotEquipment();
    void setEquipmentImage(int i, String imageUrl);
    void setEquipmentName(int i, String name);
    void setEquipmentTeamValue(int i, String teamValue);
    void setEquipmentTeamValueColor(int i, int color);
    void setEquipmentMatchesCount(int i, String matchesCount);
    /**
     * Takes an integer image id, not a URL like the other image setters.
     */
    void setEquipmentPositionImage(int i, int idImagePosition);
    void setNotEquipmentValue(int i, String text);
    void setNotEquipmentImage(int i, String imageUrl);
    void setNotEquipmentValueColor(int i, int color);
    void showBonusEquipmentPlus(int i);
    void hideBonusEquipmentPlus(int i);
    void setEquipmentMatchesCountColor(int i, int color);
    void showBonusNotEquipmentPlus(int i);
    void hideBonusNotEquipmentPlus(int i);
    void setCancelButtonText(String text);
    void showCancelDialog(String title, String message);
    void hideCancelDialog();
    void showFinishDialog(String title, String message);
    void hideFinishDialog();
    void showErrorNoCoins();
    /**
     * The presenter always calls closeFragment before launchJobs or launchJobPromotion.
     */
    void closeFragment();
    void setFinishWorthText(String text);
    void launchJobs(JobsManager manager);
    void launchJobPromotion(Job currentJob);
    void hideFinishButton();
    void setOkButtonText(String text);
    void setCancelButtonTint();
    void setOkButtonTint();
    /**
     * The callback receives the accept click; the presenter passes itself.
     */
    void showAccelerateJobDialog(JobAccelerationBuilder.Callback callback, Job job);
    /**
     * Gates the acceleration offer, so that it appears only on the first visit.
     */
    boolean isFirstTime();
    void showVideoErrorDialog(String message);
}
