/*
 * Deletes one message: run sends its id and a special flag of 1 or 0 to the delete endpoint, and
 * the inherited request handling delivers the updated list.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.core.messages.model.Message;

import java.util.HashMap;
import java.util.Map;

public class DeleteMessageImpl extends MainOpMessageImpl implements DeleteMessage {
    private Message message;

    @Override
    public void execute(Message message, MainOpMessage.Callback callback) {
        // The message is stored before scheduling because run reads its id and special flag later,
        // so it must not be null.
        this.message = message;
        setCallack(callback);
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("id_mensaje", message.getId() + "");
        params.put("especial", message.isSpecial() ? "1" : "0");

        proccessRequest(params);
    }

    @Override
    String obtainEndpoint() {
        return "Mensajes/deleteMessage";
    }
}
