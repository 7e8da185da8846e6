/*
 * Contract for deleting one message, answered through the shared message callback.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.core.messages.model.Message;

public interface DeleteMessage {
    void execute(Message message, MainOpMessage.Callback callback);
}
