/*
 * Base for the message interactors: a subclass stores its callback with setCallack, schedules
 * itself, and from run calls proccessRequest with its parameters. proccessRequest sends them to
 * the subclass's endpoint, parses the reply as MessagesEntity and, when ErrorManager finds no
 * error, posts a MessagesData to onGetMessages through mainThread.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.messages.model.Message;
import com.fennenex.core.messages.model.MessagesData;
import com.fennenex.core.messages.model.MessagesEntity;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class MainOpMessageImpl extends InteractorImpl implements MainOpMessage{
    protected MainOpMessage.Callback callback;

    /**
     * Keys messages by id in list order; a repeated id keeps its first position but holds the
     * later message, e.g. ids 3, 5, 3 give keys 3, 5 with the second 3's message.
     */
    private LinkedHashMap<Integer, Message> obtainLinkedMessages(List<Message> messages) {
        LinkedHashMap<Integer, Message> linkedMessages = new LinkedHashMap<>();
        for(Message message : messages)
            linkedMessages.put(message.getId(), message);

        return linkedMessages;
    }

    /**
     * Any exception from the connection, the parsing or a missing field in the reply ends in
     * notifyOnConnectionError with that exception's message.
     */
    void proccessRequest(Map<String, String> params) {
        try {
            String endpoint = obtainEndpoint();
            String respuesta = Connect.getInstance().execute(endpoint, params);
            updateData(respuesta);

            MessagesEntity messages = gson.fromJson(respuesta, MessagesEntity.class);
            notifyStatusServerError(messages);

            // A reply judged an error produces no onGetMessages call.
            if(!ErrorManager.isError(messages))
                notifyOnGetMessages(new MessagesData(obtainLinkedMessages(messages.getMessagesData().getMessages())
                        , messages.getMessagesData().getUnreadMessagesSize()));
        }
        catch (Exception e) { notifyOnConnectionError(e.getMessage()); }
    }

    private void notifyOnGetMessages(final MessagesData messagesData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The callback field is read when the posted task runs, not when it is posted, so
                // a setCallack in between changes who receives it.
                callback.onGetMessages(messagesData);
            }
        });
    }

    void setCallack(MainOpMessage.Callback callback) {
        this.callback = callback;
        // The base class keeps its own callback field, so both must be set for either path to
        // reach the caller.
        super.callback = callback;
    }

    abstract String obtainEndpoint();
}
