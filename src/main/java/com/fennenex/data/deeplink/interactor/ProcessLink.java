/*
 * Contract for reporting a deep link id to the server asynchronously, with a success callback.
 */
package com.fennenex.data.deeplink.interactor;

import com.fennenex.executor.Interactor;

public interface ProcessLink extends Interactor {

    interface Callback extends Interactor.Callback {
        void onProccesedLink();
    }
    void execute(int deepLinkId, Callback callback);
}
