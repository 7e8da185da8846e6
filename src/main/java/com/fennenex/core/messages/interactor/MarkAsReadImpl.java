/*
 * Marks one message as read: run sends its id and a special flag of 1 or 0 to the read endpoint,
 * and the inherited request handling delivers the updated list.
 */
package com.fennenex.core.messages.interactor;

import com.fennenex.core.messages.model.Message;

import java.util.HashMap;
import java.util.Map;

public class MarkAsReadImpl extends MainOpMessageImpl implements MarkAsRead {
    private Message message;

    @Override
    public void execute(Message message, MainOpMessage.Callback callback) {
        setCallack(callback);
        this.message = message;
        // The message must be set before this call, since run reads its id and special flag.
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
        return "Mensajes/setReadMessage";
    }
}
