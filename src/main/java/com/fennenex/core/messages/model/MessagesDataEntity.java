/*
 * Gson-mapped holder of a message list and an unread count.
 */
package com.fennenex.core.messages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "Mensajes" payload: the user's messages in server order and how many are unread.
 */
public class MessagesDataEntity implements Serializable {
    private static final long serialVersionUID = -2610374431569207186L;

    @Expose
    @SerializedName("mensajes")
    private List<Message> messages = new ArrayList<>();

    @Expose
    @SerializedName("no_leidos")
    private int unreadMessagesSize;

    public List<Message> getMessages() {
        return messages;
    }

    public int getUnreadMessagesSize() {
        return unreadMessagesSize;
    }
}
