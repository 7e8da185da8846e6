/*
 * Metric subtype with no extra state that stores only the configured event name.
 */
package com.fennenex.metrics.model.metricmodel;

public class InterstitialShown extends Metric
{
    public InterstitialShown(String nameId){
        super(nameId);
    }
}
