/*
 * Adapts the AppsFlyer SDK singleton to AppsFlyerManager. initialize, startTracking and trackEvent
 * do nothing unless Config.config_appsflyer_abierto is true, while registerConversionListener and
 * sendDeepLinkData run regardless of that flag. Install conversion data arrives asynchronously
 * through the registered listener and is cached in a field that getConversionData returns. The
 * class is package-private, so code outside this package reaches it through
 * AppsFlyerManagerSingleton.
 */
package com.fennenex.controllers.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.fennenex.data.Config;
import com.fennenex.tools.Functions;

import java.util.Map;

import org.json.JSONObject;

class AppsFlyerManagerImpl implements AppsFlyerManager {
    /**
     * Assigned only by the install-conversion callback, so it stays null until that callback has
     * run.
     */
    private JSONObject conversionData;
    private AppsFlyerLib appsFlyerLib;

    AppsFlyerManagerImpl() {
        appsFlyerLib = AppsFlyerLib.getInstance();
    }


    @Override
    public void initialize(String imei, String androidId, String customerUserId) {
        if (!Config.config_appsflyer_abierto) return;
        appsFlyerLib.setImeiData(imei);
        appsFlyerLib.setAndroidIdData(androidId);
        appsFlyerLib.setCustomerUserId(customerUserId);
    }


    @Override
    public void startTracking(Application application, String appsFlyerKey) {
        if (!Config.config_appsflyer_abierto) return;
        appsFlyerLib.startTracking(application, appsFlyerKey);
    }


    @Override
    public void registerConversionListener(Context context) {
        appsFlyerLib
                .registerConversionListener(context, new AppsFlyerConversionListener() {
                    @Override
                    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                        // The string map is copied into a new JSONObject, replacing any data from
                        // an earlier callback.
                        AppsFlyerManagerImpl.this.conversionData = new JSONObject(conversionData);
                        Functions.myLog("appsflyer", conversionData.toString());
                    }

                    @Override
                    public void onInstallConversionFailure(String s) {
                        Functions.myLog("appsflyer", s);
                    }

                    // Attribution and failure callbacks are only logged; none of them changes the
                    // cached data.
                    @Override
                    public void onAppOpenAttribution(Map<String, String> attributionData) {
                        Functions.myLog("appsflyer", attributionData.toString());
                    }

                    @Override
                    public void onAttributionFailure(String s) {
                        Functions.myLog("appsflyer", s);
                    }
                });
    }

    @Override
    public JSONObject getConversionData() {
        return conversionData;
    }


    @Override
    public void trackEvent(Context context, String event, Map<String, Object> values) {
        if (!Config.config_appsflyer_abierto) return;
        AppsFlyerLib.getInstance().trackEvent(context, event, values);
    }

    @Override
    public void sendDeepLinkData(Activity activity) {
        appsFlyerLib.sendDeepLinkData(activity);
    }
}
