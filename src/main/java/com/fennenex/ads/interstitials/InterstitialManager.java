/*
 * Gates and shows interstitials for an ad action, and sends activity lifecycle and back-press
 * events to every provider in the collection. show gets a provider from the collection and starts
 * a load. Only when no tutorial layer is on screen and capping allows does it send a request
 * metric and then show or reload. The last action actually shown is kept so that onOguryShown can
 * attribute its shown metric.
 */
package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.AdAction;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.metrics.Metrics;

public class InterstitialManager {

    private InterstitialCollection collection;
    private AdsCappingManager adsCappingManager;

    private AdAction lastAdAction;

    public InterstitialManager(Activity activity) {
        collection = new InterstitialCollection(activity);
        adsCappingManager = AdsCappingManager.getInstance();
    }

    public void show(AdAction lastAdAction) {
        Interstitial interstitial = collection.getInterstitial(lastAdAction);
        // requestNewInterstitial runs even when the tutorial or capping refuses the show below.
        interstitial.requestNewInterstitial(lastAdAction);

        boolean isTutorialShowing = TutorialManager.getInstance().hasLayerOnScreen();
        if (!isTutorialShowing && adsCappingManager.hasToShowInterstitial(lastAdAction)) {
            interstitial.sendRequestMetric(lastAdAction);
            if (interstitial.isLoaded(lastAdAction)) {
                // Recorded only when an interstitial is shown, so onOguryShown reports the last
                // shown action, not the last requested one.
                this.lastAdAction = lastAdAction;
                interstitial.show(lastAdAction);
            } else {
                interstitial.requestNewInterstitial(lastAdAction);
            }
        }
    }

    public void onStart(Activity activity){
        for(Interstitial interstitial : collection.getAll()){
            interstitial.onStart(activity);
        }
    }

    public void onResume(Activity activity){
        for(Interstitial interstitial : collection.getAll()){
            interstitial.onResume(activity);
        }
    }

    public void onPause(Activity activity){
        for(Interstitial interstitial : collection.getAll()){
            interstitial.onPause(activity);
        }
    }

    public void onStop(Activity activity){
        for(Interstitial interstitial : collection.getAll()){
            interstitial.onStop(activity);
        }
    }

    public void onDestroy(Activity activity){
        for(Interstitial interstitial : collection.getAll()){
            interstitial.onDestroy(activity);
        }
    }

    public boolean onBackPressed(){
        // Non-short-circuit |= gives every provider the back press even after one returns true;
        // the result is true if any returned true.
        boolean intersition = false;
        for(Interstitial interstitial : collection.getAll()){
            intersition |= interstitial.onBackPressed();
        }
        return intersition;
    }

    public void onOguryShown(){
        // Falls back to the UNKNOWN action id when no interstitial has been shown yet.
        String adActionId = lastAdAction != null
                ? lastAdAction.getId() : AdAction.UNKNOWN.getId();

        Metrics.getInstance().sendAdShown(adActionId, "ogury", "interstitial");
    }

}
