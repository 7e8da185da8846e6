/*
 * Base metric that holds the event name subclasses pass up through the constructor.
 */
package com.fennenex.metrics.model.metricmodel;

public class Metric
{
    private String eventName;

    public Metric(String nameId) {
        this.eventName = nameId;
    }

    public String getEventName(){
        return this.eventName;
    }


}
