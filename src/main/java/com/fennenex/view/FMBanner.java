/*
 * Shows an AdMob banner inside a frame that stays at zero height until an ad has actually loaded.
 * loadAd collapses the frame first. It then stops during a pending tutorial with no layer on
 * screen, or for a paying user. Otherwise, when the banner config allows the location, it replaces
 * any earlier child with a fresh AdView. The listener built for each request expands the frame on
 * load and collapses it on failure, and metrics record each request and each shown ad with the
 * location id.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.user.UserManager;
import com.fennenex.metrics.Metrics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FMBanner extends FrameLayout {

    private AdsManager adsManager;
    private AdView adView;

    public FMBanner(Context context) {
        super(context);
        init();
    }

    public FMBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FMBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so adsManager is set before loadAd or obtainAdUnitId can use
     * it.
     */
    private void init() {
        adsManager = AdsManagerSingleton.getInstance();
    }

    /**
     * Collapses by setting height 0 rather than hiding, so a child AdView stays attached and can
     * still finish loading; does nothing until the view has layout params from a parent.
     */
    private void contractView() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        layoutParams.height = 0;
        setLayoutParams(layoutParams);
        invalidate();
    }

    private void expandView() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // WRAP_CONTENT lets the frame take the loaded banner's own height.
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        invalidate();
    }

    public void loadAd(final AdLocation adLocation) {
        // Collapsing first means every early return below leaves any earlier ad at zero height
        // instead of visible.
        contractView();

        // Ads are skipped while a tutorial sequence is unfinished but none of its layers is on
        // screen.
        if (TutorialManager.getInstance().hasUndoneSequence() && !TutorialManager.getInstance().hasLayerOnScreen()) {
            return;
        }

        if (UserManager.getInstance().getUser().isPayer()) {
            return;
        }

        if (adsManager.getBannerConfig().hasToShowAd(adLocation)) {
            // Clearing the children keeps at most one AdView in the frame; each call builds a new
            // AdView rather than reloading the old one.
            removeAllViews();
            adView = new AdView(getContext());
            configureAdView(adLocation);
            addView(adView);
        }
    }

    private void configureAdView(final AdLocation adLocation) {
        // Listener, unit id and size are all set before loadAd so the request uses them.
        adView.setAdListener(obtainAdListener(adLocation));
        adView.setAdUnitId(obtainAdUnitId(adLocation));
        adView.setAdSize(AdSize.BANNER);
        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(request);
        // The request metric is sent as soon as loading starts, whatever its outcome.
        Metrics.getInstance().sendAdRequest(adLocation.getId(), "admob", "banner");
    }

    private AdListener obtainAdListener(final AdLocation adLocation) {
        return new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load collapses the frame so no empty space is left.
                contractView();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // The frame is expanded before the shown metric is sent, only once an ad has
                // arrived.
                expandView();
                super.onAdLoaded();
                //Enviar la interacción con el banner de admob
                Metrics.getInstance().sendAdShown(adLocation.getId(), "admob", "banner");
            }
        };
    }

    private String obtainAdUnitId(AdLocation adLocation) {
        // The MORE location uses the newspaper unit id; every other location uses the general
        // banner unit id.
        if (AdLocation.MORE == adLocation) {
            return adsManager.getAdmobConfig().getNewspaperUnitId();
        }

        return adsManager.getAdmobConfig().getBannerUnitId();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // By attach time layout params exist, so the banner starts collapsed until a load
        // succeeds.
        contractView();
    }

}
