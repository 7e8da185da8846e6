/*
 * Operations the fans presenter uses on its screen: setting labels, count and colours, reading and
 * clearing the fan code input, opening the share dialog and launching tutorials.
 */
package com.fennenex.core.fans.sections.fanssection.presenter;

import com.fennenex.presenter.BaseView;

public interface FansSectionView extends BaseView {
    void setFansText(String fans);
    void setYourFanCodeText(String yourFanCode);
    void setFanCodeText(String fanCode);
    void setNewFanCode(String newFanCode);
    void setSendButtonText(String sendButtonText);
    void setFansSizeText(String fansSize);
    void setStandColor(int color);
    void setFansSizeColor(int color);
    void showShareDialog();
    String getFanCode();
    void clearInput();
    void launchFansTutorial();
    void launchTutorial();
    void setTutorialFanCode(final String fanCode);
}
