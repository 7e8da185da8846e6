/*
 * Contract for marking one message as read, answered through the shared message callback.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.core.messages.model.Message;
import com.fennenex.executor.Interactor;

public interface MarkAsRead extends Interactor {
    void execute(Message message, MainOpMessage.Callback callback);
}
