/*
 * Screen-side contract for settings: apply the personalized color to texts and show each of four
 * notifications as enabled or disabled.
 */
package com.fennenex.core.settings.presenter;

import com.fennenex.presenter.BaseView;

public interface SettingsView extends BaseView {
    void setUserInterfaceTexts(int personalizedColor);

    void setEnergyNotificationEnabled();

    void setEnergyNotificationDisabled();

    void setImproveNotificationEnabled();

    void setImproveNotificationDisabled();

    void setFansNotificationEnabled();

    void setFansNotificationDisabled();

    void setFreeAgentsNotificationEnabled();

    void setFreeAgentsNotificationDisabled();
}
