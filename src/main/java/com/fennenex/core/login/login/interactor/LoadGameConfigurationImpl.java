/*
 * Loads the game configuration for this device. execute packs the license, device details, stored
 * text and image update markers and the image prefix into params, then hands the interactor to
 * threadExecutor. run sends params and passes the reply through updateData. It returns without a
 * callback on a connection, parse or server error. Config.img_prefix is set in execute, before the
 * request, and run reads it back when it hands the configuration to Config.add.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Asks FTBConfig/getConfiguration for the game configuration, the texts newer than the stored
 * ones and this device's login data; stores the configuration in Config and the texts in Lang
 * before the callback runs on the main thread.
 */
public class LoadGameConfigurationImpl extends InteractorImpl implements LoadGameConfiguration {
    private LoadGameConfigurationCallback callback;
    /**
     * Built by execute and read by run, so a second execute replaces the parameters of a call that
     * has not yet run.
     */
    private Map<String, String> params;

    @Inject
    public LoadGameConfigurationImpl() {
    }

    @Override
    public void execute(LoadGameConfigurationCallback callback, int license, String deviceUid,
                        String deviceMaker, String appVersion, String deviceModel,
                        String deviceScreen, String updateTexts, String updateImages,
                        String imagePrefix) {
        super.callback = callback;
        this.callback = callback;
        params = new HashMap<>();
        // The int license becomes its decimal text; for example, 12 becomes "12".
        params.put("lic", "" + license);
        params.put("uid", deviceUid);
        params.put("marca", deviceMaker);
        params.put("version", appVersion);
        params.put("modelo", deviceModel);
        params.put("pantalla", deviceScreen);
        params.put("updatesTextos", updateTexts);
        params.put("updatesImagenes", updateImages);
        params.put("img_cab", imagePrefix);
        // This is set even if the request later fails, so the stored prefix changes as soon as
        // execute is called.
        Config.img_prefix = imagePrefix;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String rawServerResponse;
        try {
            rawServerResponse = Connect.getInstance().execute("FTBConfig/getConfiguration", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(rawServerResponse);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        final LoadGameConfigurationResponse response = new LoadGameConfigurationResponse(rawServerResponse);
        notifyStatusServerError(response);
        // An error reply leaves Config and Lang untouched and posts no callback.
        if (ErrorManager.isError(response))
            return;

        // Config gets the configuration before Lang loads the texts, and both finish on this
        // thread before the callback is posted.
        Config.add(response.getConfigJsonData(), Config.img_prefix);
        // Only texts newer than the stored "updatesTextos" come back; without them the stored
        // texts are loaded.
        new Lang(response.getTextsData(), response.getUpdatesTextos());

        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onConfigurationLoaded(response);
            }
        });
    }
}
