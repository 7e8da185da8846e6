/*
 * Metric subtype with no extra state that stores only the configured event name.
 */
package com.fennenex.metrics.model.metricmodel;

public class BeginsTutorial extends Metric{

    public BeginsTutorial(String nameId) {
        super(nameId);
    }
}
