/*
 * Wraps one Bundle, kept by reference and returned as is by getBundle.
 */
package com.fennenex.busevents.freeagents;

import android.os.Bundle;

public class UpdateFreeAgentsLayer {

    private Bundle bundle;

    public UpdateFreeAgentsLayer(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
