/*
 * Contract for a user refresh request whose callback only signals success.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.executor.Interactor;

public interface UserRefresh extends Interactor{

    void execute(Callback callback);

    interface Callback extends Interactor.Callback{
        void onUserRefreshed();
    }
}
