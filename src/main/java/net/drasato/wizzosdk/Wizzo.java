/*
 * Lazily created singleton that fetches the Wappier singleton on every getInstance call and
 * forwards campaign names to it.
 */
package net.drasato.wizzosdk;

import sdk.wappier.com.Wappier;

public class Wizzo {

    static Wizzo instance;
    static Wappier sWappier;

    public static Wizzo getInstance() {
        sWappier = Wappier.getInstance();
        if (instance == null) {
            instance = new Wizzo();
        }
        return instance;
    }

    public void setCampaign(String mCampaign) {
        sWappier.setCampaign(mCampaign);
    }
}
