/*
 * Contract for loading free agents of a given type, such as auction or direct buy; only a success
 * callback is declared, carrying the loaded response.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.freeagents.mvp.model.LoadFreeAgentsResponse;
import com.fennenex.executor.Interactor;

public interface LoadFreeAgents extends Interactor {
    interface LoadFreeAgentsCallback extends Callback {
        void onFreeAgentsLoaded(LoadFreeAgentsResponse freeAgentsResponse);
    }

    void execute(FreeAgentsType freeAgentsType, LoadFreeAgentsCallback callback);
}
