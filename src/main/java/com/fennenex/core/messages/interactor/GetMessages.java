/*
 * Contract for fetching the message list, answered through the shared message callback.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.executor.Interactor;

public interface GetMessages extends Interactor {
    void execute(MainOpMessage.Callback callback);
}
