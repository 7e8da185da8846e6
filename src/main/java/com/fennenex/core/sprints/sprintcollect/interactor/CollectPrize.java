/*
 * Contract for asking the server for a sprint's prize by sprint id and reporting the granted
 * footballer, or a failure, through a callback.
 */
package com.fennenex.core.sprints.sprintcollect.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface CollectPrize extends Interactor {

    void execute(long idSprint, Callback callback);

    interface Callback extends Interactor.Callback {

        void onCollectPrizeSuccess(Footballer footballer);

        void onCollectPrizeError();

    }

}
