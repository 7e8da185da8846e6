/*
 * Declares five calls for the tracking layer: session start, level-up and purchase events, pause
 * and resume.
 */
package com.fennenex.controllers.eventtrackers;

import android.content.Context;

public interface WizzoController {
    void initWizzoIfNeeded(Context context);
    void sendLevelUpEventIfNeeded();
    void sendPurchaseEventIfNeeded(double amount, String productId, String currency);
    void pauseWizzoIfNeeded();
    void resumeWizzoIfNeeded();
}
