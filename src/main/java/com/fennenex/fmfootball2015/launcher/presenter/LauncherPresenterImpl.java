/*
 * Runs launcher startup. initialize fills global Config values, device flags and deep links,
 * clears notifications and starts libraries, then launches LoadCanvasUrlImpl with itself as
 * callback. On a loaded configuration it rewrites the URLs in Config, starts device-token
 * registration and builds a Login intent for the view. A connection error is passed straight to
 * the view.
 */
package com.fennenex.fmfootball2015.launcher.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.login.login.Login;
import com.fennenex.data.Config;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.fmfootball2015.R;
import com.fennenex.fmfootball2015.launcher.interactor.LoadCanvasUrl;
import com.fennenex.fmfootball2015.launcher.interactor.LoadCanvasUrlImpl;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceToken;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceTokenImpl;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.presenter.BasePresenterImpl;

public class LauncherPresenterImpl extends BasePresenterImpl implements LauncherPresenter, LoadCanvasUrl.LoadCanvasUrlCallback {
	private LauncherView view;
	private int license;
	private String appVersion;
	private String gameUrl;
	private Context context;

	@Override
	public void initialize() {
		this.view = (LauncherView) super.view;
		this.context = this.view.getApplicationContext();
		loadBrand();
		buildMockServicesUrl();
		// Order matters: loadLicenseAndUrl fills license and appVersion for loadParams and
		// loadCanvasUrl, loadParams sets Config.deviceuid before initLibraries gives it to
		// Crashlytics, and the canvas request comes last.
		loadLicenseAndUrl();
		loadParams();
		loadDebugLevel();
		clearNotifications();
		initLibraries();
		loadDeepLink();
		loadCanvasUrl();
	}

	private void loadBrand() {
		view.animateBrand();
	}

	private void buildMockServicesUrl() {
		// Provisional services URL that loadCanvasParams later replaces with the server value; for
		// game URL G and version 2.15.3 it is G/2.15/services/. The version name needs at least
		// four characters for this substring.
		Config.url_services = view.getGameUrl() + "/" + view.getVersionName().substring(0, 4) + "/services/";
	}

	private void loadCanvasUrl() {
        new LoadCanvasUrlImpl(license, appVersion).execute(this);
	}

	private void loadParams() {
		Config.deviceuid = Compatibility.getUniqueUserID(this.context);
		Config.lic = license;
		UserManager.getInstance().getUser().setFranchiseId(license);
		Config.ticket = "";
		Config.launcherpackage = this.view.getClassName();
	}

	private void loadDebugLevel() {
		// Debugeable
		String packageName = context.getPackageName();
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
			// The app counts as debuggable when FLAG_DEBUGGABLE is set in its application flags;
			// any lookup failure counts as not debuggable.
			Compatibility.debuggable = (0 != (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (Exception e) { // PackageManager.NameNotFoundException
			Compatibility.debuggable = false;
		}
	}

	private void clearNotifications() {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	private void initLibraries() {
		initCrashlytics();
		initDatabase();

		ImageDownloaderProvider.get().initialize(context);
	}

	private void initDatabase() {
		Database.initialize(context);
	}

	private void loadDeepLink() {
		// Loads the launching intent's data URI as the deep link. Only when that yields none is
		// the Facebook deferred link requested, and its result arrives later through
		// onFacebookDeepLinkLoaded.
		Config.config_has_data = false;

		Intent intent = this.view.getIntent();
		if(intent != null) {
			Uri deepLink = intent.getData();
			DeepLink.getInstance().loadDeepLink(deepLink);
		}

		if(!DeepLink.getInstance().hasDeepLink())
			this.view.loadFacebookDeepLink();
	}

	private void loadLicenseAndUrl() {
		// The lic string resource must parse as an integer, or parseInt throws
		// NumberFormatException during initialize.
		license = Integer.parseInt(context.getString(R.string.lic));
		gameUrl = context.getString(R.string.game_url);
		appVersion = Compatibility.getAppVersionName(context);
	}

	private void initCrashlytics() {
		// Set the deviceuuid param in Crashlytics.
		Crashlytics.setString("deviceuuid", Config.deviceuid);
	}

	@Override
	public void onCanvasUrlLoaded(CanvasConfiguration canvasConfiguration) {
		loadCanvasParams(canvasConfiguration);
		saveGoogleCloudMessagingDeviceToken();
		startGame(canvasConfiguration);
	}

	@Override
	public void notifyConnectionError() {
		this.view.notifyConnectionError();
	}

	private void saveGoogleCloudMessagingDeviceToken() {
		SaveDeviceToken saveDeviceToken = new SaveDeviceTokenImpl();
		saveDeviceToken.execute(this.view.getApplicationContext());
	}

	private void startGame(CanvasConfiguration canvasConfiguration) {
		Intent i = new Intent(context, Login.class);
		addNotificationBundle(i);
		// Login receives the whole raw response under received_data, and
		// FLAG_ACTIVITY_NO_ANIMATION suppresses the system transition that would follow the
		// launcher's own fade.
		i.putExtra("received_data", canvasConfiguration.getRawResponse());
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		this.view.goToGame(i);
	}

	private void addNotificationBundle(Intent i) {
		Intent intent = this.view.getIntent();
		// Copies the launching intent's extras, including any notificacion bundle, onto the Login
		// intent; nothing is copied when there are no extras.
		if (intent != null && intent.getExtras() != null) {
			Bundle b = intent.getExtras().getBundle("notificacion");
			if (b != null) i.putExtra("notificacion", b);
			i.putExtras(intent.getExtras());
		}
	}

	private void loadCanvasParams(CanvasConfiguration canvasConfiguration) {
		// Appends android/ to the server url and adds a slash only when one is missing, so both
		// base and base/ become base/android/.
		Config.gameURL = canvasConfiguration.getFtbConfigData().getUrl() + (canvasConfiguration.getFtbConfigData().getUrl().endsWith("/") ? "" : "/") + "android/";
		Config.url_services = canvasConfiguration.getFtbConfigData().getUrlServices();
	}

	@Override
	public void onFacebookDeepLinkLoaded(Uri data) {
		// Loads the Facebook deferred URI into the DeepLink singleton, the same way loadDeepLink
		// handles the intent data.
		DeepLink.getInstance().loadDeepLink(data);
	}
}
