/*
 * Stores the callback and hands itself to the thread executor; run then sends an empty parameter
 * map to the truncate endpoint, and the inherited request handling reports the returned messages.
 */
package com.fennenex.core.messages.interactor;

import java.util.HashMap;

public class DeleteAllMessagesImpl extends MainOpMessageImpl implements DeleteAllMessages {

    @Override
    public void execute(MainOpMessage.Callback callback) {
        setCallack(callback);
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        proccessRequest(new HashMap<String, String>());
    }

    @Override
    String obtainEndpoint() {
        return "Mensajes/truncate";
    }
}
