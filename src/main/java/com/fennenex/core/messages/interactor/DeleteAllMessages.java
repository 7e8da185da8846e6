/*
 * Contract for clearing all messages, answered through the shared message callback.
 */
package com.fennenex.core.messages.interactor;

public interface DeleteAllMessages {
    void execute(MainOpMessage.Callback callback);
}
