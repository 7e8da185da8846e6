package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.LoadGameConfigurationResponse;
import com.fennenex.executor.Interactor;

/**
 * Loads the game configuration, texts and login data of this device after the launcher.
 */
public interface LoadGameConfiguration extends Interactor {
    interface LoadGameConfigurationCallback extends Callback {
        void onConfigurationLoaded(LoadGameConfigurationResponse response);
    }

    /**
     * license is sent as text. updateTexts, updateImages and imagePrefix go as updatesTextos,
     * updatesImagenes and img_cab, and imagePrefix is also kept in Config.img_prefix.
     */
    void execute(LoadGameConfigurationCallback callback, int license, String deviceUid,
                 String deviceMaker, String appVersion, String deviceModel, String deviceScreen,
                 String updateTexts, String updateImages, String imagePrefix);
}
