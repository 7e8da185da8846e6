/*
 * Metric subtype with no extra state that stores only the configured event name.
 */
package com.fennenex.metrics.model.metricmodel;

public class AdRequest extends Metric {

    public AdRequest(String nameId) {
        super(nameId);
    }
}
