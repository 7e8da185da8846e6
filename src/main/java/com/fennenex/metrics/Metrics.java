/*
 * Decides which gameplay metrics to send and starts an interactor for each one. A MetricsConfig
 * set through loadConfiguration says which metrics exist, so it must be loaded before any send
 * method runs, since each one reads it. The two moment-in-game metrics fire only after
 * setFirstLogin(true). They are kept in a map by MetricType so clear() can kill them before they
 * report. Other sends start a SendBasicMetricImpl and keep no reference to it.
 */
package com.fennenex.metrics;

import com.fennenex.core.login.login.interactor.LoginConversion;
import com.fennenex.data.Config;
import com.fennenex.executor.Interactor;
import com.fennenex.metrics.interactor.FirstSeconds;
import com.fennenex.metrics.interactor.FirstSecondsImpl;
import com.fennenex.metrics.interactor.SendBasicMetric;
import com.fennenex.metrics.interactor.SendBasicMetricImpl;
import com.fennenex.metrics.model.MetricsConfig;
import com.fennenex.metrics.model.metricmodel.FirstMomentInGame;
import com.fennenex.metrics.model.metricmodel.MetricType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Metrics {

    // Instance
    public static Metrics instance;

    // Business logic
    private Map<MetricType, Interactor> interactors;
    private MetricsConfig config;
    /**
     * Gates both moment-in-game metrics; clear() resets it to false.
     */
    private boolean isFirstLogin;

    // Creates the instance
    public static Metrics getInstance() {
        if (instance == null)
            instance = new Metrics();
        return instance;
    }

    private Metrics() {
        // clear() also builds the map here; its cancel steps return early because interactors is
        // still null.
        clear();
    }

    public void sendAppsFlyerReferingMetric(String referrer) {
        // A conversion is sent only when both the referrer and the Config value below are
        // non-empty; null or empty for either skips it.
        boolean hasReferringId = referrer != null && referrer.length() > 0;
        boolean isLoggedIn = Config.ticket != null && Config.ticket.length() > 0;

        if (hasReferringId && isLoggedIn)
            new LoginConversion().execute(referrer);
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public void sendStMomentInGame() {
        if (!isFirstLogin)
            return;

        if (!config.hasStMomentInGameMetric())
            return;

        FirstMomentInGame metric = config.getStMomentInGameMetric();
        String eventName = metric.getEventName();
        int timeout = metric.getTimeout();
        // The configured timeout is in seconds; FirstSecondsImpl converts it to milliseconds.
        FirstSeconds interactor = new FirstSecondsImpl(eventName, timeout);

        // Stored by type so clear() can kill it before it reports.
        interactors.put(MetricType.ST_MOMENT_IN_GAME, interactor);
        interactor.execute();
    }

    /**
     * Same steps as sendStMomentInGame, using the ND config entry and map key.
     */
    public void sendNdMomentInGame() {
        if (!isFirstLogin)
            return;

        if (!config.hasNdMomentInGameMetric())
            return;

        FirstMomentInGame metric = config.getNdMomentInGameMetric();
        String eventName = metric.getEventName();
        int timeout = metric.getTimeout();
        FirstSeconds interactor = new FirstSecondsImpl(eventName, timeout);

        interactors.put(MetricType.ND_MOMENT_IN_GAME, interactor);
        interactor.execute();
    }

    /**
     * Not gated by isFirstLogin, and the interactor is not kept, so clear() cannot cancel it.
     */
    public void sendBeginsTutorial() {
        if (!config.hasBeginsTutorialMetric())
            return;

        SendBasicMetric interactor = new SendBasicMetricImpl();
        interactor.execute(config.getBeginsTutorialMetric());
    }

    public void loadConfiguration(MetricsConfig config) {
        this.config = config;
    }

    /**
     * Kills pending moment-in-game interactors before replacing the map; config stays as loaded.
     */
    public void clear() {
        isFirstLogin = false;
        cancelFsMomentInGameMetric();
        cancelNdMomentInGameMetric();
        interactors = new HashMap<MetricType, Interactor>();
    }

    private void cancelNdMomentInGameMetric() {
        if (interactors == null)
            return;

        // The cast holds because only FirstSecondsImpl instances are stored under these two keys.
        if (interactors.containsKey(MetricType.ND_MOMENT_IN_GAME))
            ((FirstSeconds) interactors.get(MetricType.ND_MOMENT_IN_GAME)).kill();
    }

    private void cancelFsMomentInGameMetric() {
        if (interactors == null)
            return;

        if (interactors.containsKey(MetricType.ST_MOMENT_IN_GAME))
            ((FirstSeconds) interactors.get(MetricType.ST_MOMENT_IN_GAME)).kill();
    }

    public void sendAdShown(String placement, String network, String adType) {
		MetricType metricType = MetricType.AD_SHOWN;

		if (!config.hasMetric(metricType))
			return;

		// A JSONException is only printed, so the metric still goes out with whatever keys were
		// added; under org.json a null argument leaves its key out.
		JSONObject json = new JSONObject();
		try {
			json.put("placement", placement);
			json.put("network", network);
			json.put("ad_type", adType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SendBasicMetric interactor = new SendBasicMetricImpl();
		interactor.execute(config.getMetric(metricType), json);
	}

	/**
	 * Same payload as sendAdShown, sent under AD_REQUEST.
	 */
	public void sendAdRequest(String placement, String network, String adType) {
		MetricType metricType = MetricType.AD_REQUEST;

		if (!config.hasMetric(metricType))
			return;

		JSONObject json = new JSONObject();
		try {
			json.put("placement", placement);
			json.put("network", network);
			json.put("ad_type", adType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SendBasicMetric interactor = new SendBasicMetricImpl();
		interactor.execute(config.getMetric(metricType), json);
	}
}
