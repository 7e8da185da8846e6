/*
 * Metric that adds an integer timeout read from configuration; MetricsConfig uses it for both
 * moment metrics.
 */
package com.fennenex.metrics.model.metricmodel;

public class FirstMomentInGame extends Metric
{
    private int timeout;

    public FirstMomentInGame(String nameId, int timeout) {
        super(nameId);
        this.timeout = timeout;
    }

    public int getTimeout(){
        return timeout;
    }

}
