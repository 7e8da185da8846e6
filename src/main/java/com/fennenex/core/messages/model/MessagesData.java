/*
 * Holds messages in a LinkedHashMap keyed by integer, which keeps insertion order, together with
 * an unread count that the caller supplies and that is not computed from the map.
 */
package com.fennenex.core.messages.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MessagesData implements Serializable {

    private static final long serialVersionUID = -3767988970811864665L;
    private LinkedHashMap<Integer, Message> messages;
    private int unreadMessagesSize;

    /**
     * The caller's map is kept as given, so later changes made through the caller's reference show
     * here too.
     */
    public MessagesData(LinkedHashMap<Integer, Message> messages, int unreadMessagesSize) {
        this.messages = messages;
        this.unreadMessagesSize = unreadMessagesSize;
    }

    public LinkedHashMap<Integer, Message> getMessages() {
        return messages;
    }

    public int getUnreadMessagesSize() {
        return unreadMessagesSize;
    }

    /**
     * Builds a new list in the map's insertion order; changing the list leaves the map alone, but
     * the Message objects are shared.
     */
    public List<Message> getMessagesAsList() {
        return new ArrayList<>(messages.values());
    }
}
