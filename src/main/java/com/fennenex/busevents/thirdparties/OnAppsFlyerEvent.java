package com.fennenex.busevents.thirdparties;

import java.util.Map;

/**
 * Pairs an AppsFlyer event name with its values; the map is stored as given, not copied.
 */
public class OnAppsFlyerEvent {

    private String eventName;
    private Map<String, Object> eventData;

    /**
     * Neither argument is checked; a null name or map reaches the getters' callers unchanged.
     */
    public OnAppsFlyerEvent(String eventName, Map<String, Object> eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getEventData() {
        return eventData;
    }
}
