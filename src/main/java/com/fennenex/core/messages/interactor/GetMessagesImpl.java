/*
 * Fetches the message list by sending an empty parameter map to the data endpoint through the
 * inherited request handling, after storing the callback and handing itself to the executor.
 */
package com.fennenex.core.messages.interactor;

import java.util.HashMap;

public class GetMessagesImpl extends MainOpMessageImpl implements GetMessages{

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
        return "Mensajes/getData";
    }
}
