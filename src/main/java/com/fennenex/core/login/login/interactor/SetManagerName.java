/*
 * Contract for setting the manager's name; success is reported with the name through
 * onManagerNameSet.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.executor.Interactor;

public interface SetManagerName extends Interactor {
    interface Callback extends Interactor.Callback{
        void onManagerNameSet(String managerName);
    }
    void execute(Callback callback, String managerName);
}
