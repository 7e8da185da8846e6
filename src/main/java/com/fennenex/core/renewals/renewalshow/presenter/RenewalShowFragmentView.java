/*
 * Lists what the renewal presenter can ask of the screen. It can load colours, images and the
 * footballer into scene A and scene B, set their texts, start the signature animation and close
 * the fragment. Colours are passed as ints, and images as URLs or ids.
 */
package com.fennenex.core.renewals.renewalshow.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface RenewalShowFragmentView extends BaseView {
    void loadBackgroundColor(int color);
    void loadShieldImage(String url);
    void loadTeamNameBackgroundColor(int color);
    void loadContractGradientColor(int color);
    void loadPlayerBackgroundImage(String url);
    void loadPlayer(Footballer player);
    void loadAgentImage(int agentImageId);
    void loadAgentDaysImage(int agentDaysImageId);
    void loadSceneBAgentImage(int agentImageId);
    void loadSceneBPlayer(Footballer player);
    void loadPlayerPositionColors(int colors);
    void loadPlayerShieldImage(String url);
    void setTeamNameText(String text);
    void setPlayerPosition(String text);
    void setPlayerName(String text);
    void setRenewalTitle(String text);
    void setSignatureText(String text);
    void setSceneBDisplayTitleText(String text);
    void setSceneBPlayerName(String text);
    void setSceneBDescriptionText(String text);
    void setSceneBContinueButtonText(String text);
    void startSignatureAnimation();
    void closeFragment();
}
