/*
 * Holds interstitial providers by type. The constructor registers only the Appodeal provider.
 */
package com.fennenex.ads.interstitials;

import android.app.Activity;

import com.fennenex.ads.interstitials.model.AppodealInterstitialImpl;
import com.fennenex.ads.model.AdAction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class InterstitialCollection {

    private Map<InterstitialType, Interstitial> interstitials;

    public InterstitialCollection(Activity activity) {
        interstitials = new HashMap<>();
        interstitials.put(InterstitialType.APPODEAL, new AppodealInterstitialImpl(activity));
    }

    /**
     * Ignores the action passed in and always looks up APPODEAL, so it returns the one registered
     * provider.
     */
    public Interstitial getInterstitial(AdAction lastAdAction){
        Interstitial interstitial = null;

        InterstitialType interstitialType = InterstitialType.APPODEAL;

        interstitial = interstitials.get(interstitialType);

        return interstitial;
    }

    /**
     * Returns the map's values view, which the manager iterates to send lifecycle calls to every
     * registered provider.
     */
    public Collection<Interstitial> getAll(){
        return interstitials.values();
    }

}
