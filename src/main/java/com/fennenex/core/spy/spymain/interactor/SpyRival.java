package com.fennenex.core.spy.spymain.interactor;

import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.executor.Interactor;

/**
 * Reads, starts or finishes at once the spying of the next league rival.
 */
public interface SpyRival extends Interactor {

    /**
     * GET reads the state (League/getSpyData), START pays the spy cost (League/spyRival) and
     * FINISH pays the coins that end the countdown (League/finishSpy).
     */
    enum Action {
        /**
         * Each constant carries the request path its action is sent to, so changing a string
         * changes where that action goes.
         */
        GET("League/getSpyData"), START("League/spyRival"), FINISH("League/finishSpy");

        private final String endpoint;

        Action(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getEndpoint() {
            return endpoint;
        }
    }

    interface Callback extends Interactor.Callback {
        /**
         * Receives the spy state the server returned for the chosen action.
         */
        void onSpyDataLoaded(SpyData spyData);
    }

    /**
     * action picks the endpoint for this request, and rivalId names the rival it concerns.
     */
    void execute(int rivalId, Action action, Callback callback);
}
