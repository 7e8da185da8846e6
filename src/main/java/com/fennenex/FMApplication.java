/*
 * Sets up process-wide services when the app starts: crash reporting, the social SDK, a Dagger
 * ObjectGraph built from five modules, a conversion listener for install attribution, and Timber
 * debug logging. Other components reach the graph through inject and plus. Both read graph, so
 * they work only after onCreate has run. attachBaseContext runs before onCreate and installs
 * MultiDex so that the classes used there can be loaded.
 */
package com.fennenex;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.fennenex.controllers.appsflyer.AppsFlyerManager;
import com.fennenex.controllers.appsflyer.AppsFlyerManagerSingleton;
import com.fennenex.di.ApplicationModule;
import com.fennenex.di.ExecutorModule;
import com.fennenex.di.InteractorModule;
import com.fennenex.di.PresenterModule;
import com.fennenex.di.ThirdPartyApisModule;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class FMApplication extends Application {

    private ObjectGraph graph;
    private AppsFlyerManager appsFlyerManager;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        FacebookSdk.sdkInitialize(getApplicationContext());

        // getModules is protected, so a subclass can build the graph from other modules without
        // changing this step.
        graph = ObjectGraph.create(getModules().toArray());
        appsFlyerManager = AppsFlyerManagerSingleton.getInstance();

    	// This must follow the assignment above, because hookAppsFlyerListener calls a method on
    	// appsFlyerManager.
    	hookAppsFlyerListener();

        // Timber has no tree until this line, so Timber calls made earlier in onCreate produce no
        // output.
        Timber.plant(new Timber.DebugTree());
    }

    private void hookAppsFlyerListener() {
        appsFlyerManager.registerConversionListener(getApplicationContext());
    }

    /**
     * A list of modules to use for the individual injections
     */
    protected List<Object> getModules() {
        return Arrays.asList(
                new ApplicationModule(this),
                new PresenterModule(),
                new InteractorModule(),
                new ExecutorModule(),
                new ThirdPartyApisModule());
    }

    /**
     * Extends the graph with the given modules
     */
    public ObjectGraph plus(List<Object> modules) {
        // A null list fails here with a message, not inside toArray.
        if (modules == null) {
            throw new IllegalArgumentException("You can't plus a null module, review your getModules() implementation");
        }
        // Dagger's plus returns a new extended graph and leaves the application graph unchanged
        // for other callers.
        return this.graph.plus(modules.toArray());
    }

    /**
     * Inject dependencies into target
     *
     * @param target we want to inject into
     */
    public void inject(Object target) {
        // Fails if called before onCreate has built graph.
        this.graph.inject(target);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so code in secondary dex files is loadable by the time the SDKs
        // start.
        MultiDex.install(this);
    }
}
