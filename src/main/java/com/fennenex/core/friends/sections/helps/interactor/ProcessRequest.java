/*
 * Contract for an interactor that sends the checked help entries to the server. It returns both
 * the refreshed list and the entries that were sent as requests.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface ProcessRequest extends Interactor{


    // ------------------------------------------------------------------------
    // --- Callbacks
    // ------------------------------------------------------------------------

    public interface Callback extends Interactor.Callback{
        /**
         * helps is the list returned by the server. processedHelps holds the REQUEST-type entries
         * from the list given to execute.
         */
        void onProcessRequest(List<HelpEntity> helps, List<HelpEntity> processedHelps);
    }


    // ------------------------------------------------------------------------
    // --- Methods
    // ------------------------------------------------------------------------

    void execute(List<HelpEntity> checkedHelps, Callback callback);
}
