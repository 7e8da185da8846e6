/*
 * Contract for loading newspaper data, reporting the resulting JSONArray through its callback.
 */
package com.fennenex.core.more.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONArray;

public interface LoadNewspaper extends Interactor {
    void execute(LoadNewspaperCallback callback);

    interface LoadNewspaperCallback extends Callback {
        void onNewspaperLoaded(JSONArray newspaper);
    }
}
