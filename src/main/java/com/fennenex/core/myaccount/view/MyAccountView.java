/*
 * View contract for the account screen: initial colors, texts and sections, an easter egg, an ad,
 * and the team name change button, dialog and edit mode.
 */
package com.fennenex.core.myaccount.view;

import com.fennenex.presenter.BaseView;

public interface MyAccountView extends BaseView {
    void setInitialColors();
    void setInitialTexts();
    void initEasterEgg();
    void initSections();
    void loadAd();
    void showChangeTeamNameButton();
    void showChangeTeamNameConfirmationDialog();

    void hideChangeTeamNameButton();

    void enableTeamNameEditionMode();
    void disableTeamNameEditionMode();
}
