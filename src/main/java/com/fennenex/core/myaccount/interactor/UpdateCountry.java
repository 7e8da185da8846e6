/*
 * Contract for sending a country abbreviation and reporting success through UpdateCountryCallback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface UpdateCountry extends Interactor {
    interface UpdateCountryCallback extends Callback {
        void onCountryUpdated();
    }

    void execute(String countryAbreviation, UpdateCountryCallback callback);
}
