/*
 * Keeps the header in step with the user's resources. Every update posts a refresh event on the
 * EventBus. If coins, cash, energy or team value differ from the stored old values, it then posts
 * an animation event carrying the differences. Before that event it may post a sticky low-energy
 * event, when energy has dropped below the configured threshold and the other gates pass. The old
 * values are reset after the differences are read, so the next update compares against the current
 * state.
 */
package com.fennenex.controllers.header;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.header.OnHeaderAnimationData;
import com.fennenex.busevents.header.OnHeaderDataUpdate;
import com.fennenex.busevents.usernotifications.OnLowEnergyEvent;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

public class HeaderController {

    private static HeaderController instance;

    private HeaderController() {
    }

    public static HeaderController getInstance() {
        if (instance == null)
            instance = new HeaderController();

        return instance;
    }

    public void update() {
        EventBus.getDefault().post(new OnHeaderDataUpdate());

        // Both the low-energy check and the animation only happen when at least one tracked value
        // has changed.
        if (hasToAnimate()) {
            if (hasToShowLowEnergyDialog())
                EventBus.getDefault().postSticky(new OnLowEnergyEvent());

            // Built before resetOldValues is called, so the differences reflect the change since
            // the previous reset.
            OnHeaderAnimationData onHeaderAnimationData = getOnHeaderAnimationData();
            // Resetting here means a later update with no new change posts only the refresh event.
            UserManager.getInstance().getUser().resetOldValues();
            EventBus.getDefault().post(onHeaderAnimationData);
        }
    }

    private boolean hasToShowLowEnergyDialog() {
        // A new sticky event is posted only while the bus holds none, so repeated updates do not
        // post a second one over an earlier one.
        boolean hasToShowBuyEnergyWithoutPopUp        = EventBus.getDefault().getStickyEvent(OnLowEnergyEvent.class) == null;
        boolean hasToShowBuyEnergyWithoutInitialLevel = UserManager.getInstance().getUser().getEnergy() < Config.config_low_energy_show_popup;
        // Only a drop counts: old energy 5 and current energy 3 passes, but a rise from 3 to 5
        // does not.
        boolean hasComeDownInEnergy                   = UserManager.getInstance().getUser().getOldUserValues().getOldEnergy() > UserManager.getInstance().getUser().getEnergy();
        boolean hasToSeeLowEnergy                     = UserManager.getInstance().hasToSeeLowEnergy();
        boolean hasToShowVideo                        = AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.ENERGY);

        // All five conditions must hold; any single false one suppresses the low-energy event.
        return hasToShowBuyEnergyWithoutPopUp
                && hasToShowBuyEnergyWithoutInitialLevel
                && hasComeDownInEnergy
                && hasToSeeLowEnergy
                && hasToShowVideo;
    }

    private OnHeaderAnimationData getOnHeaderAnimationData() {
        OnHeaderAnimationData onHeaderAnimationData = new OnHeaderAnimationData();
        onHeaderAnimationData.setCoinsDiff(UserManager.getInstance().getUser().getCoins() - UserManager.getInstance().getUser().getOldUserValues().getOldCoins());
        // The difference is cast to int, dropping any fractional part.
        onHeaderAnimationData.setCashDiff((int) (UserManager.getInstance().getUser().getCash() - UserManager.getInstance().getUser().getOldUserValues().getOldCash()));
        onHeaderAnimationData.setTeamValueDiff(UserManager.getInstance().getUser().getTeamValue() - UserManager.getInstance().getUser().getOldUserValues().getOldTeamValue());
        onHeaderAnimationData.setEnergyDiff(UserManager.getInstance().getUser().getEnergy() - UserManager.getInstance().getUser().getOldUserValues().getOldEnergy());

        return onHeaderAnimationData;
    }

    /**
     * True when any of the four values differs from its stored old value; for example, coins at
     * 120 against an old value of 100 is enough on its own.
     */
    private synchronized boolean hasToAnimate() {
        boolean coinHasChanged = UserManager.getInstance().getUser().getOldUserValues().getOldCoins() != UserManager.getInstance().getUser().getCoins();
        boolean cashHasChanged = UserManager.getInstance().getUser().getOldUserValues().getOldCash() != UserManager.getInstance().getUser().getCash();
        boolean energyHasChanged = UserManager.getInstance().getUser().getOldUserValues().getOldEnergy() != UserManager.getInstance().getUser().getEnergy();
        boolean teamValueHasChanged = UserManager.getInstance().getUser().getTeamValue() != UserManager.getInstance().getUser().getOldUserValues().getOldTeamValue();

        return coinHasChanged
                || cashHasChanged
                || energyHasChanged
                || teamValueHasChanged;
    }
}
