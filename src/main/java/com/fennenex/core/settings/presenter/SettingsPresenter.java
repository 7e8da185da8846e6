/*
 * Contract for the settings screen's presenter: one call per notification type to switch it.
 */
package com.fennenex.core.settings.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SettingsPresenter extends BasePresenter {
    void switchEnergyNotification();

    void switchImproveNotification();

    void switchFansNotification();

    void switchFreeAgentsNotification();
}
