/*
 * Callbacks a presenter uses to drive the first reputation screen. It sets the title, subtitle and
 * button text, and shows either a single-license or a multi-license layout. It can move on or
 * close, and in the multi-license case it reads back the chosen game.
 */
package com.fennenex.core.reputation.view;

import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.data.user.model.ReputationGame;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface FirstReputationScreenView extends BaseView {
    void setScreenTitle(String title);
    void setSubtitle(String subtitle);
    void tintScreenTitle();
    void setContinueButtonText(String text);
    void displaySingleLicenseVersion(ReputationGame license);
    void displayMultilicenseVersion(List<ReputationGame> licenses);
    void moveToSecondReputationScreen(GetReputationDataResponse reputationDataResponse);
    void closeReputationScreen();
    /**
     * Only meaningful after displayMultilicenseVersion, since it reports the selection made in
     * that layout.
     */
    ReputationGame getMultilicenseSelectedGame();
}
