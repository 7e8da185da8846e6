/*
 * Display operations the improvement presenter drives, most addressed to one gap by a zero-based
 * gap id from 0 to 4.
 */
package com.fennenex.core.improve.presenter;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface ImproveView
        extends BaseView
{
    void setSectionText(String text);

    /**
     * progress is an integer percentage from 0 to 100, computed by the presenter from countdown
     * and total time.
     */
    void setTrainingArcProgress(int gapId, int progress);

    void setNameText(int gapId, String text);

    void setPlayerValueText(int gapId, String text);

    void setTimeCountdownText(int gapId, String text);

    void loadPlanetImage(int gapId, String url);

    void loadFootballer(int gapId, Footballer footballer);

    /**
     * The presenter passes the icon for the footballer's current level here and the icon for the
     * next level to loadEndLevelImage.
     */
    void loadStartLevelImage(int gapId, String url);

    void loadEndLevelImage(int gapId, String url);

    void tintBackground(int gapId);

    /**
     * resId is a drawable resource: the presenter passes either the add icon for a free gap or the
     * locked icon.
     */
    void loadLockAvailableImage(int gapId, int resId);

    void loadAd();

    void startFinishedAnimations(int gapId);
    void startImproveStartingAnimations(int gapId);

    void hideImprovingLayer(int gapId);
    void showLockAvailable(int gapId);
    /**
     * The presenter passes 1 when it resets an empty gap to its lock state.
     */
    void setLockAvailableScale(int gapId, int scaleX);

    /**
     * The two button labels are passed already localized, and the body already has the nickname
     * and the finish cost filled in.
     */
    void showDialogToAccelerateFootballer(Footballer footballer, String dialogBody, String dialogPositiveButton, String dialogNegativeButton);
    void showFootballerSelector(int gapId);
    void showLockedGapDialog(String dialogMessage);

    void setRemoveReadyText(int gapId, String text);

    void launchFootballerProfile(FichaJugador footballerProfileFragment);
    void launchHireEmployee(HireEmployee hireEmployeeFragment);

    void showWrongSelectedFootballerDialog(Employee coach, Footballer footballer, String title, String description, String confirmText);
    void launchLineUp(Alineacion lineup);

    void launchTutorial(CommonFragment fragment);
}
