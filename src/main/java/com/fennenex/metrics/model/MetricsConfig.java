/*
 * Turns a JSON configuration object into a set of metric definitions, kept in a map keyed by
 * MetricType. The constructor runs five parsers in turn, and each writes only its own key. Each
 * parser looks up a child object under the string form of its type's value. It leaves the metric
 * out when that object has no keys, and otherwise reads "name", plus "timeout" for the two moment
 * metrics. The has-methods report whether a metric was configured, and the typed getters cast the
 * stored entry back to the class its parser created.
 */
package com.fennenex.metrics.model;

import com.fennenex.data.Data;
import com.fennenex.metrics.model.metricmodel.AdRequest;
import com.fennenex.metrics.model.metricmodel.BeginsTutorial;
import com.fennenex.metrics.model.metricmodel.FirstMomentInGame;
import com.fennenex.metrics.model.metricmodel.InterstitialShown;
import com.fennenex.metrics.model.metricmodel.Metric;
import com.fennenex.metrics.model.metricmodel.MetricType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MetricsConfig {
    /**
     * Holds at most one metric per type, since a second put on the same key would replace the
     * first; a type absent here was not configured.
     */
    private Map<MetricType, Metric> metricsList;

    public MetricsConfig(JSONObject json) {
        // The map must exist before the parsers run, because each of them writes into it.
        metricsList = new HashMap<MetricType, Metric>();
        parseStMomentInGame(json);
        parseNdMomentInGame(json);
        parseBeginsTutorial(json);
        parseInterstitalShown(json);
        parseAdRequest(json);
    }

    private void parseAdRequest(JSONObject json)
    {
        // Appending "" to getValue() makes the lookup key the string form of the type's value, so
        // a value of 3 would be read from key "3".
        JSONObject AdRequestJo = Data.getInstance(json).getJSONObject(MetricType.AD_REQUEST.getValue() + "").toJSONObject();
        // A child object with no keys means this metric is not configured, so nothing is stored
        // and hasMetric(MetricType.AD_REQUEST) returns false.
        if(AdRequestJo.length() == 0){
            return;
        }

        String adRequestName = Data.getInstance(AdRequestJo).getString("name").toString();


        AdRequest adRequest = new AdRequest(adRequestName);
        metricsList.put(MetricType.AD_REQUEST, adRequest);
    }

    private void parseInterstitalShown(JSONObject json) {
        JSONObject InterstitialShownJo = Data.getInstance(json).getJSONObject(MetricType.AD_SHOWN.getValue() + "").toJSONObject();
        if(InterstitialShownJo.length() == 0){
            return;
        }

        String interstitialShownName = Data.getInstance(InterstitialShownJo).getString("name").toString();

        InterstitialShown interstitialShown = new InterstitialShown(interstitialShownName);
        metricsList.put(MetricType.AD_SHOWN, interstitialShown);
    }

    private void parseBeginsTutorial(JSONObject json) {
        JSONObject BeginsTutorialJo = Data.getInstance(json).getJSONObject(MetricType.BEGINS_TUTORIAL.getValue() + "").toJSONObject();
        if(BeginsTutorialJo.length() == 0){
            return;
        }

        String beginsTutorialName = Data.getInstance(BeginsTutorialJo).getString("name").toString();

        BeginsTutorial beginsTutorial = new BeginsTutorial(beginsTutorialName);
        metricsList.put(MetricType.BEGINS_TUTORIAL, beginsTutorial);
    }

    private void parseStMomentInGame(JSONObject json) {
        JSONObject StMomentMetricJo = Data.getInstance(json).getJSONObject(MetricType.ST_MOMENT_IN_GAME.getValue() + "").toJSONObject();

        if(StMomentMetricJo.length() == 0){
            return;
        }

        String stMomentName = Data.getInstance(StMomentMetricJo).getString("name").toString();
        // Only the moment metrics read a timeout, and it comes from the same child object as the
        // name.
        int timeout = Data.getInstance(StMomentMetricJo).getInt("timeout").toInt();

        FirstMomentInGame stMomentInGame = new FirstMomentInGame(stMomentName, timeout);
        metricsList.put(MetricType.ST_MOMENT_IN_GAME, stMomentInGame);
    }

    private void parseNdMomentInGame(JSONObject json) {
        JSONObject NdMomentMetricJo = Data.getInstance(json).getJSONObject(MetricType.ND_MOMENT_IN_GAME.getValue() + "").toJSONObject();

        if(NdMomentMetricJo.length() == 0){
            return;
        }

        String ndMomentName = Data.getInstance(NdMomentMetricJo).getString("name").toString();
        int timeout = Data.getInstance(NdMomentMetricJo).getInt("timeout").toInt();

        // The second moment is stored as a FirstMomentInGame like the first, which is what the
        // cast in getNdMomentInGameMetric relies on.
        FirstMomentInGame ndMomentInGame = new FirstMomentInGame(ndMomentName, timeout);
        metricsList.put(MetricType.ND_MOMENT_IN_GAME, ndMomentInGame);
    }

    public FirstMomentInGame getStMomentInGameMetric() {
        // Returns null when the metric is absent, so callers check hasStMomentInGameMetric first.
        return (FirstMomentInGame) metricsList.get(MetricType.ST_MOMENT_IN_GAME);
    }

    public boolean hasStMomentInGameMetric() {
        return metricsList.containsKey(MetricType.ST_MOMENT_IN_GAME);
    }

    public boolean hasNdMomentInGameMetric() {
        return metricsList.containsKey(MetricType.ND_MOMENT_IN_GAME);
    }

    public boolean hasBeginsTutorialMetric() {
        return metricsList.containsKey(MetricType.BEGINS_TUTORIAL);
    }


    public FirstMomentInGame getNdMomentInGameMetric() {
        return (FirstMomentInGame) metricsList.get(MetricType.ND_MOMENT_IN_GAME);
    }

    public BeginsTutorial getBeginsTutorialMetric() {
        return (BeginsTutorial) metricsList.get(MetricType.BEGINS_TUTORIAL);
    }

    public boolean hasMetric(MetricType type) {
        return metricsList.containsKey(type);
    }

    /**
     * Returns null for any type that was not configured; the result is the concrete subclass its
     * parser created.
     */
    public Metric getMetric(MetricType type) {
        return metricsList.get(type);
    }
}
