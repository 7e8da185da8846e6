/*
 * Drives the settings screen: on initialize it takes the view from the base presenter, pushes the
 * personalized color to it, then asks one interactor per notification type to load that type's
 * saved state. User taps arrive through the switch methods, each of which builds a new interactor
 * and runs it with the view's context. The presenter passes itself as the Callback to every
 * interactor, and the on…Switched overrides turn a boolean into the matching enable or disable
 * call on the view. No interactor is kept between calls.
 */
package com.fennenex.core.settings.presenter;

import com.fennenex.core.settings.interactor.EnergyNotificationSwitcher;
import com.fennenex.core.settings.interactor.EnergyNotificationSwitcherImpl;
import com.fennenex.core.settings.interactor.FansNotificationSwitcher;
import com.fennenex.core.settings.interactor.FansNotificationSwitcherImpl;
import com.fennenex.core.settings.interactor.FreeAgentsNotificationSwitcher;
import com.fennenex.core.settings.interactor.FreeAgentsNotificationSwitcherImpl;
import com.fennenex.core.settings.interactor.ImproveNotificationSwitcher;
import com.fennenex.core.settings.interactor.ImproveNotificationSwitcherImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

public class SettingsPresenterImpl extends BasePresenterImpl implements SettingsPresenter, EnergyNotificationSwitcher.Callback, ImproveNotificationSwitcher.Callback, FansNotificationSwitcher.Callback, FreeAgentsNotificationSwitcher.Callback {
    /**
     * Typed copy of the base presenter's view, set in initialize; every other method reads it, so
     * none may run before initialize.
     */
    private SettingsView view;

    @Override
    public void initialize() {
      // Must be assigned first, because both steps below call methods on this field.
      this.view = (SettingsView) super.view;
      setUserInterfaceTexts();
      loadNotifications();
    }

    /**
     * Fires all four loads one after another without waiting; each result updates only its own
     * toggle, so their completion order does not matter.
     */
    private void loadNotifications() {
        loadEnergyNotification();
        loadImproveNotification();
        loadFansNotification();
        loadFreeAgentsNotification();
    }

    private void loadFreeAgentsNotification() {
        // A fresh interactor per call, with this presenter as its callback.
        FreeAgentsNotificationSwitcher interactor = new FreeAgentsNotificationSwitcherImpl();
        interactor.loadNotificationState(view.getCustomContext(), this);
    }

    private void loadFansNotification() {
        FansNotificationSwitcher interactor = new FansNotificationSwitcherImpl();
        interactor.loadNotificationState(view.getCustomContext(), this);
    }

    private void loadImproveNotification() {
        ImproveNotificationSwitcher interactor = new ImproveNotificationSwitcherImpl();
        interactor.loadNotificationState(view.getCustomContext(), this);
    }

    private void loadEnergyNotification() {
        EnergyNotificationSwitcher interactor = new EnergyNotificationSwitcherImpl();
        interactor.loadNotificationState(view.getCustomContext(), this);
    }

    private void setUserInterfaceTexts() {
        // The color is fetched here and handed to the view, which applies it when it sets its
        // texts.
        int personalizedColor = Functions.getPersonalizedColor();
        view.setUserInterfaceTexts(personalizedColor);
    }

    @Override
    public void switchEnergyNotification() {
        // Same interactor type as the load, but execute is called instead of
        // loadNotificationState.
        EnergyNotificationSwitcher interactor = new EnergyNotificationSwitcherImpl();
        interactor.execute(view.getCustomContext(), this);
    }

    @Override
    public void switchImproveNotification() {
        ImproveNotificationSwitcher interactor = new ImproveNotificationSwitcherImpl();
        interactor.execute(view.getCustomContext(), this);
    }

    @Override
    public void switchFansNotification() {
        FansNotificationSwitcher interactor = new FansNotificationSwitcherImpl();
        interactor.execute(view.getCustomContext(), this);
    }

    @Override
    public void switchFreeAgentsNotification() {
        FreeAgentsNotificationSwitcher interactor = new FreeAgentsNotificationSwitcherImpl();
        interactor.execute(view.getCustomContext(), this);
    }

    @Override
    public void onEnergyNotificationSwitched(boolean isEnabled) {
        // True selects the enabled state and false the disabled one; the three methods below
        // follow the same rule for their own notification.
        if (isEnabled) {
            view.setEnergyNotificationEnabled();
        } else {
            view.setEnergyNotificationDisabled();
        }
    }

    @Override
    public void onImproveNotificationSwitched(boolean isEnabled) {
        if (isEnabled) {
            view.setImproveNotificationEnabled();
        } else {
            view.setImproveNotificationDisabled();
        }
    }

    @Override
    public void onFansNotificationSwitched(boolean isEnabled) {
        if (isEnabled) {
            view.setFansNotificationEnabled();
        } else {
            view.setFansNotificationDisabled();
        }
    }

    @Override
    public void onFreeAgentsNotificationSwitched(boolean isEnabled) {
        if (isEnabled) {
            view.setFreeAgentsNotificationEnabled();
        } else {
            view.setFreeAgentsNotificationDisabled();
        }
    }
}
