/*
 * Operations the presenter calls on the launcher screen: URL and version lookups, intent and
 * context access, brand animation, deep-link fetching and error display.
 */
package com.fennenex.fmfootball2015.launcher.presenter;

import android.content.Context;
import android.content.Intent;

import com.fennenex.presenter.BaseView;

public interface LauncherView extends BaseView {
	void goToGame(Intent intent);

	String getGameUrl();

	String getVersionName();

	void animateBrand();

	Intent getIntent();

	Context getApplicationContext();

	void loadFacebookDeepLink();

	String getClassName();

	void notifyConnectionError();
}
