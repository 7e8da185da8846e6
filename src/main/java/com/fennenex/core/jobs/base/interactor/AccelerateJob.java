/*
 * Declares an interactor whose execute call reports the accelerated job's JSON, or a JSON parse
 * failure, through its callback.
 */
package com.fennenex.core.jobs.base.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONException;
import org.json.JSONObject;

public interface AccelerateJob extends Interactor {
    interface Callback extends Interactor.Callback {
        public void onAccelerateJob(JSONObject jobJSON);
        public void onError(JSONException error);
    }

    public void execute(Callback callback);
}
