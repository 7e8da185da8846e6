/*
 * Decides whether an interstitial or a rewarded video may be shown right now, using one shared
 * AdsCapping. It also passes "ad was shown" reports to SetPlacementShownImpl, and that
 * interactor's server reply replaces the rules through updateAdsCapping. Every block time is in
 * epoch seconds. A time at or after now blocks, so 0 or any past value lets ads through. Until
 * real rules arrive, the default empty AdsCapping makes both hasToShow methods return false.
 */
package com.fennenex.ads.adscapping;

import com.fennenex.ads.adscapping.interactor.SetPlacementShown;
import com.fennenex.ads.adscapping.interactor.SetPlacementShownImpl;
import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.Capping;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.user.UserManager;

import java.util.Calendar;

public class AdsCappingManager {
	private static AdsCappingManager instance;
	private AdsCapping adsCapping;

	private AdsCappingManager() {
		// Starting from an empty AdsCapping keeps adsCapping non-null, so the getters in the
		// checks below can always be called.
		updateAdsCapping(null);
	}

	public static AdsCappingManager getInstance() {
		if(instance == null) {
			instance = new AdsCappingManager();
		}
		return instance;
	}

	/**
	 * A null argument resets the rules to an empty AdsCapping instead of storing null, so
	 * adsCapping stays non-null.
	 */
	public void updateAdsCapping(AdsCapping adsCapping) {
		if(adsCapping == null) {
			this.adsCapping = new AdsCapping();
		} else {
			this.adsCapping = adsCapping;
		}
	}

	public boolean hasToShowInterstitial(AdAction adAction) {
		Capping<AdAction> capping = adsCapping.getInterstitialCapping();
		// Interstitials are refused in any of these cases: the whole interstitial capping is
		// blocked, it is the user's first login, the user is a payer, or a tutorial sequence is
		// unfinished while no tutorial layer is on screen.
		if(capping == null || isAFutureDate(capping.getTimeToBlock()) || UserManager.getInstance().isFirstLogin()
				|| UserManager.getInstance().getUser().isPayer()
				|| (TutorialManager.getInstance().hasUndoneSequence() && !TutorialManager.getInstance().hasLayerOnScreen())) {
			return false;
		}
		// This is reached only when the generic rule allows ads, and a placement entry then
		// decides alone. With a value 60 seconds ahead it returns false; with a value 100 seconds
		// ago it returns true. A placement with no entry is allowed.
		if(capping.getPlacements() != null && capping.getPlacements().containsKey(adAction)) {
			return !isAFutureDate(capping.getPlacements().get(adAction));
		}

		return true;
	}

	/**
	 * Placements that are neither AdAction nor VideoLocation are ignored. Each call builds a fresh
	 * interactor, so two reports never share its fields.
	 */
	public void setPlacementShown(Object placement, String network, String adType) {
		if(placement instanceof AdAction) {
			SetPlacementShown<AdAction> impl = new SetPlacementShownImpl<>();
			impl.execute((AdAction) placement, network, adType);
		} else if(placement instanceof VideoLocation) {
			SetPlacementShown<VideoLocation> impl = new SetPlacementShownImpl<>();
			impl.execute((VideoLocation) placement, network, adType);
		}

	}

	public boolean hasToShowVideo(VideoLocation videoLocation) {
		Capping<VideoLocation> capping = adsCapping.getVideoLocationCapping();

		if(capping == null || isAFutureDate(capping.getTimeToBlock())) {
			return false;
		}
		if(capping.getPlacements() != null && capping.getPlacements().containsKey(videoLocation)) {
			return !isAFutureDate(capping.getPlacements().get(videoLocation));
		}
		return true;
	}

	private boolean isAFutureDate(long timeToBlock) {
		Calendar calendar = Calendar.getInstance();
		// timeToBlock is in seconds and is scaled to milliseconds, e.g. 1700000000 becomes
		// 1700000000000. The comparison is inclusive, so a time equal to now still blocks.
		calendar.setTimeInMillis(timeToBlock * 1000);
		return System.currentTimeMillis() <= calendar.getTimeInMillis();
	}

	/**
	 * In last resort, we can disable ads in the client, blocking them until
	 * the current date + 1 year
	 *
	 */
	public void disableAds() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, + 1);
		// The value is converted back to seconds to match isAFutureDate. Both cappings stay
		// blocked for a year unless a later updateAdsCapping replaces the whole AdsCapping.
		long millisNextYear = calendar.getTimeInMillis() / 1000;
		// A null capping, which is what the default empty AdsCapping gives, already blocks its ads.
		if(adsCapping.getInterstitialCapping() != null) {
			adsCapping.getInterstitialCapping().setTimeToBlock(millisNextYear);
		}
		if(adsCapping.getVideoLocationCapping() != null) {
			adsCapping.getVideoLocationCapping().setTimeToBlock(millisNextYear);
		}

	}
}
