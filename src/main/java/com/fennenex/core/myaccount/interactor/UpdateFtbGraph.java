/*
 * Contract for an interactor whose execute takes only a callback, which later receives an FtbGraph
 * through onGraphUpdated.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.core.myaccount.model.FtbGraph;
import com.fennenex.executor.Interactor;

public interface UpdateFtbGraph extends Interactor {
    public interface UpdateFtbGraphCallback extends Callback {
        void onGraphUpdated(FtbGraph ftbGraph);
    }

    void execute(UpdateFtbGraphCallback callback);
}
