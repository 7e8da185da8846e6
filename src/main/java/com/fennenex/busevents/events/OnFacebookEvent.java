/*
 * Pairs an event name with a Bundle of data, both fixed at construction.
 */
package com.fennenex.busevents.events;

import android.os.Bundle;

public class OnFacebookEvent {

    private String eventName;
    private Bundle eventData;

    /**
     * The Bundle is kept by reference, so later edits to it stay visible.
     */
    public OnFacebookEvent(String eventName, Bundle eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public String getEventName() {
        return eventName;
    }

    public Bundle getEventData() {
        return eventData;
    }
}
