/*
 * Wraps one Bundle, kept by reference and returned as is.
 */
package com.fennenex.busevents.fans;

import android.os.Bundle;

public class UpdateFansLayer {

    private Bundle bundle;

    public UpdateFansLayer(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
