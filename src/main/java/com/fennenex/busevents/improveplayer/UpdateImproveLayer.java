/*
 * Wraps one Bundle, kept by reference and returned as is by getBundle.
 */
package com.fennenex.busevents.improveplayer;

import android.os.Bundle;

public class UpdateImproveLayer {

    private Bundle bundle;

    public UpdateImproveLayer(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
