/*
 * Declares the attribution-tracking operations used by the app: setting device and user
 * identifiers, starting tracking, receiving install conversion data, logging events and passing
 * deep-link data.
 */
package com.fennenex.controllers.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface AppsFlyerManager {
    void initialize(String imei, String androidId, String customerUserId);
    void startTracking(Application application, String appsFlyerKey);
    void registerConversionListener(Context context);
    JSONObject getConversionData();

    void trackEvent(Context context, String event, Map<String, Object> values);
    void sendDeepLinkData(Activity activity);
}
