/*
 * Contract for an interactor that loads the current help entries: the caller passes a Callback to
 * execute and later receives the list through onGetHelps.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetHelps extends Interactor {


    // ------------------------------------------------------------------------
    // --- Callbacks
    // ------------------------------------------------------------------------

    public interface Callback extends Interactor.Callback {
        /**
         * Called only when ErrorManager finds no error in the parsed response, as GetHelpsImpl
         * shows. The list is the one the server returned.
         */
        public void onGetHelps(List<HelpEntity> helps);
    }


    // ------------------------------------------------------------------------
    // --- Methods
    // ------------------------------------------------------------------------

    public void execute(Callback callback);
}
