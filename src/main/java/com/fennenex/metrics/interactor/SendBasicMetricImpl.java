/*
 * Stores the metric and optional JSON in fields, then hands itself to the inherited
 * threadExecutor; run() reads those fields and posts them to Metrics/storeMetric through Connect.
 */
package com.fennenex.metrics.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.metrics.model.metricmodel.Metric;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendBasicMetricImpl extends InteractorImpl implements SendBasicMetric {

    private Metric metric;
    private JSONObject extra;

    @Override
    public void run() {
        sendMetric();
    }

    @Override
    public void execute(Metric metric) {
        execute(metric, null);
    }

    @Override
    public void execute(Metric metric, JSONObject extra) {
        // Both fields are set before the hand-off because run() reads them.
        this.metric = metric;
        this.extra = extra;
        super.threadExecutor.run(this);
    }

    private void sendMetric() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("eventName", metric.getEventName());

        // data is added only when extra has a key; an ad payload built from three null arguments
        // is empty, so only eventName is sent.
        if(extra != null && extra.length() > 0) {
            params.put("data", extra.toString());
        }
        try {
            Connect.getInstance().execute("Metrics/storeMetric", params);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
