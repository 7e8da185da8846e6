/*
 * Server response whose "Mensajes" JSON member Gson maps into a MessagesDataEntity, on top of
 * whatever the ServerResponse base class carries.
 */
package com.fennenex.core.messages.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessagesEntity extends ServerResponse implements Serializable {
    private static final long serialVersionUID = -739224226265242755L;

    @Expose
    @SerializedName("Mensajes")
    private MessagesDataEntity messagesData;

    public MessagesDataEntity getMessagesData() {
        return messagesData;
    }
}
