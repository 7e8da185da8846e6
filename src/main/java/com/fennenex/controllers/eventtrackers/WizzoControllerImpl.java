/*
 * A lazily created singleton that forwards session start, level-complete events, purchase events,
 * pause and resume to the Wappier SDK singleton. Every method is guarded by the same config flag.
 * When Config.config_wappier_enabled is false, each call returns at once and logs nothing.
 */
package com.fennenex.controllers.eventtrackers;

import android.content.Context;

import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

import net.drasato.wizzosdk.Wizzo;

import sdk.wappier.com.Wappier;

public class WizzoControllerImpl implements WizzoController {

    private static WizzoControllerImpl instance;

    private WizzoControllerImpl() {
        Functions.myLog("wappier", "We create the FTB wizzo controller.");
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static WizzoControllerImpl getInstance() {
        if (instance == null)
            instance = new WizzoControllerImpl();

        return instance;
    }

    @Override
    public void initWizzoIfNeeded(Context context) {
        if (isWizzoEnabled()) {
            Functions.myLog("wappier", "Starting wizzo session.");
            // Starts the session on the Wappier singleton first, and only then sets the campaign
            // on the Wizzo singleton.
            Wappier.getInstance().startSession(context);
            Wizzo.getInstance().setCampaign("wizzo");
        }
    }

    @Override
    public void sendLevelUpEventIfNeeded() {
        if (isWizzoEnabled()) {
            Functions.myLog("wappier", "Sending wizzo LEVELUP_EVENT.");
            // The SDK receives the action name LEVELCOMPLETE, so renaming this string changes
            // which event is tracked.
            Wappier.getInstance().trackAction("LEVELCOMPLETE");
        }
    }

    @Override
    public void sendPurchaseEventIfNeeded(double amount, String productId, String currency) {
        if (isWizzoEnabled()) {
            Functions.myLog("wappier", "Sending wizzo purchase event.");
            Wappier.getInstance().trackPurchase(amount, productId, currency);
        }
    }

    @Override
    public void pauseWizzoIfNeeded() {
        if (isWizzoEnabled()) {
            Functions.myLog("wappier", "Pausing wizzo.");
            Wappier.getInstance().onPause();
        }
    }

    @Override
    public void resumeWizzoIfNeeded() {
        if (isWizzoEnabled()) {
            Functions.myLog("wappier", "Resuming wizzo.");
            Wappier.getInstance().onResume();
        }
    }

    /**
     * Reads the static flag on every call, so a change to Config takes effect on the next tracking
     * call without a new init.
     */
    public boolean isWizzoEnabled() {
       return Config.config_wappier_enabled;
    }
}
