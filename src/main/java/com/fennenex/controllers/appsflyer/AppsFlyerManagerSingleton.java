/*
 * Lazily creates and caches one AppsFlyerManagerImpl, exposing the package-private class only
 * through its interface.
 */
package com.fennenex.controllers.appsflyer;

public class AppsFlyerManagerSingleton {
    private static AppsFlyerManager appsFlyerManager;


    private AppsFlyerManagerSingleton(){}

    public static AppsFlyerManager getInstance(){
        if (appsFlyerManager == null){
            appsFlyerManager = new AppsFlyerManagerImpl();
        }
        return appsFlyerManager;
    }




}
