/*
 * Callback type used by all message interactors; onGetMessages receives the rebuilt messages
 * together with the unread count.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.core.messages.model.MessagesData;
import com.fennenex.executor.Interactor;

public interface MainOpMessage extends Interactor{
    interface Callback extends Interactor.Callback {
        void onGetMessages(MessagesData messagesData);
    }
}
