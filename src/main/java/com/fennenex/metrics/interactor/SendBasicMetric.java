/*
 * Interactor that posts a configured metric, optionally with extra JSON data.
 */
package com.fennenex.metrics.interactor;

import com.fennenex.executor.Interactor;
import com.fennenex.metrics.model.metricmodel.Metric;

import org.json.JSONObject;

public interface SendBasicMetric extends Interactor {

    void execute(Metric metric);
    void execute(Metric metric, JSONObject extra);

}
