// Stand-in for Supersonic's SupersonicFactory (com.supersonic.mediationsdk.sdk): one shared Supersonic.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
    private static final Supersonic INSTANCE = new Supersonic();

    public static Supersonic getInstance() {
        return INSTANCE;
    }
}
