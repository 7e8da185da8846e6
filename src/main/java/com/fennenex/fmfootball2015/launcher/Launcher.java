/*
 * Android launch screen that shows a brand image, hands startup to a LauncherPresenterImpl and,
 * when the presenter has a game intent ready, fades the brand out and starts that intent. The
 * presenter drives the screen through the LauncherView methods: it reads the game URL, version
 * name, intent and context, triggers the brand fade-in and the Facebook deferred deep-link fetch,
 * and reports connection errors. The activity must attach itself with setView before initialize,
 * because initialization reads the view at once.
 */
package com.fennenex.fmfootball2015.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.fennenex.busevents.navigation.ExitAppTotallyEvent;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.CommonActivity;
import com.fennenex.controllers.appsflyer.AppsFlyerManagerSingleton;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;
import com.fennenex.data.Config;
import com.fennenex.error.errortype.ErrorClosedGame;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.fmfootball2015.R;
import com.fennenex.fmfootball2015.launcher.presenter.LauncherPresenter;
import com.fennenex.fmfootball2015.launcher.presenter.LauncherPresenterImpl;
import com.fennenex.fmfootball2015.launcher.presenter.LauncherView;
import com.fennenex.tools.Functions;

public class Launcher extends CommonActivity implements LauncherView {

	private final static long ALPHA_DURATION = 800;
	private LauncherPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the presenter starts, so this static flag is already in place during
		// initialization.
		Config.isFreemiumApp = true;
		setContentView(R.layout.launcher);
		AppsFlyerManagerSingleton.getInstance().sendDeepLinkData(this);
		WizzoControllerImpl.getInstance().initWizzoIfNeeded(this);
		// setView must come before initialize, since initialize casts the stored view and
		// immediately calls back into this activity.
		this.presenter = new LauncherPresenterImpl();
		this.presenter.setView(this);
		this.presenter.initialize();
	}

	@Override
	public String getClassName() {
		return getClass().getName();
	}

	@Override
	public void goToGame(Intent intent) {
		setBackEnabled(false);
		final ImageView launcherFTB = (ImageView)findViewById(R.id.launcher_iv_brand);
		// Fades the brand from opaque to transparent over 800 ms; only when the fade ends is the
		// game intent started and this launcher finished, which keeps it out of the back stack.
		ObjectAnimator alphaAnimation  = ObjectAnimator.ofFloat(launcherFTB, "alpha", 1, 0);
		alphaAnimation.setDuration(ALPHA_DURATION);
		alphaAnimation.addListener(new AnimListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				startActivity(intent);
				finish();
			}
		});
		alphaAnimation.start();
	}

	@Override
	public String getGameUrl() {
		return getString(R.string.game_url);
	}

	@Override
	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Functions.myLog("An error occurred while trying to get the package name.");
			return "";
		}
	}

	@Override
	public void notifyConnectionError() {
		new ErrorClosedGame(this, null).process();
	}

	public void onEvent(ExitAppTotallyEvent ExitAppTotallyEvent){
		finish();
	}

	@Override
	public void animateBrand() {
		setBackEnabled(false);
		final ImageView launcherFTB = (ImageView)findViewById(R.id.launcher_iv_brand);
		// Alpha is forced to 0 first so the image stays hidden through the start delay; the
		// fade-in then runs from 400 ms (half of ALPHA_DURATION) to 1200 ms.
		launcherFTB.setAlpha(0f);
		ObjectAnimator alphaAnimation  = ObjectAnimator.ofFloat(launcherFTB /* view */, "alpha" /* property to change */, 0, 1);
		alphaAnimation.setDuration(ALPHA_DURATION);
		alphaAnimation.setStartDelay(ALPHA_DURATION / 2);
		alphaAnimation.start();
	}

    @Override
    public void loadFacebookDeepLink() {
        // Asks the inherited facebookManager for deferred app-link data for the launching intent;
        // a returned URI goes to the presenter, and errors are ignored, so deep-link state is left
        // as it was.
        facebookManager.fetchDeferredAppLinkData(this, this.getIntent(), new FacebookManager.GenericCallback<Uri>() {
            @Override
            public void onSuccess(Uri data) {
                presenter.onFacebookDeepLinkLoaded(data);
            }

            @Override
            public void onError() {
                // nothing to do
            }
        });
    }
}
