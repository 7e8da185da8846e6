/*
 * Launcher presenter contract that also accepts a deep-link URI arriving after startup.
 */
package com.fennenex.fmfootball2015.launcher.presenter;

import android.net.Uri;

import com.fennenex.presenter.BasePresenter;

public interface LauncherPresenter extends BasePresenter {
    void onFacebookDeepLinkLoaded(Uri data);
}
