/*
 * Wires three ad SDKs behind the FMAds interface: Supersonic for rewarded video and an offerwall,
 * Tapjoy for an offerwall and an app-launch placement, and an AppodealRewardedVideoAd driven
 * through a VideoManager. Activity lifecycle calls are forwarded to Supersonic, Tapjoy and the
 * rewarded-video wrapper. Calls must come in order: updateAdNetworks first, then cache, then
 * loadVideo or the callback methods. updateAdNetworks stores the config source and builds the
 * VideoManager that cache and loadVideo dereference, and cache creates the wrapper that the
 * manager needs. Tapjoy placements are built before connecting so the connect callback can request
 * content for both.
 */
package com.fennenex.ads.fmads;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.utils.Log;
import com.fennenex.ads.AdsManager;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.compat.Compatibility;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.metrics.Metrics;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import static com.fennenex.tools.Functions.myLog;

public class FMAdsImpl implements FMAds {
    private static final String OFFERWALL_PLACEMENT = "offerwall_allfm_android";
    /**
     * Taken from the factory in the constructor; cache initializes its rewarded video and
     * offerwall only when the Supersonic config is enabled.
     */
    private Supersonic supersonic;
    /**
     * Both placements stay null until cache runs with Tapjoy enabled; the launch methods skip them
     * while null.
     */
    private TJPlacement tjOfferwallPlacement;
    private TJPlacement tjAppLaunchPlacement;
    /**
     * Set by launchAppLaunch when content is not ready yet; the app-launch listener's
     * onContentReady consumes it to show the content once.
     */
    private boolean hasToShowAppLaunchWhenAvailable = false;

    private AdsManager adsManager;
    /**
     * Created in cache and also handed to videoManager; onResume forwards to it only once it
     * exists.
     */
    private AppodealRewardedVideoAd customRewardedVideoAd;
    private VideoManager videoManager;

    public FMAdsImpl() {
        supersonic = SupersonicFactory.getInstance();
    }

    @Override
    public void onResume(Activity activity) {
        if (supersonic != null)
            supersonic.onResume(activity);
        if (customRewardedVideoAd != null)
            customRewardedVideoAd.resume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Tapjoy.onActivityStop(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (supersonic != null)
            supersonic.onPause(activity);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart(Activity activity) {
        Tapjoy.onActivityStart(activity);
    }

    @Override
    public void updateAdNetworks(final AdsManager adsManager) {
        // Must run before cache and loadVideo, since cache reads the configs from adsManager and
        // both dereference videoManager. Each call builds a new VideoManager with no
        // rewarded-video wrapper, so videos report errors until cache runs again.
        this.adsManager = adsManager;
        videoManager = new VideoManager();
    }

    @Override
    public void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
        videoManager.loadVideo(videoLocation, videoCallback);
    }

    @Override
    public void cache(Activity activity, final boolean testMode) {
        // Id shared by Supersonic and Tapjoy, built from three colon-joined parts: license L,
        // server S and user U give "L:S:U".
        String customUserId = String.format("%s:%s:%s",Config.lic, Config.getServerId(), UserManager.getInstance().getUser().getId());
        if (adsManager.getSupersonicConfig().isEnable()) {
            String supersonicKey = adsManager.getSupersonicConfig().getKey();

            supersonic.initRewardedVideo(activity, supersonicKey, customUserId);
            supersonic.initOfferwall(activity, supersonicKey, customUserId);
        }

        if (adsManager.getTapjoyConfig().isEnable()) {
            String tapjoyKey = adsManager.getTapjoyConfig().getKey();
            Hashtable<String, Object> connectFlags = new Hashtable<>();
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", Compatibility.debuggable);
            connectFlags.put("TJC_OPTION_USER_ID", customUserId);

            // Placements are created before connect so onConnectSuccess can call requestContent on
            // both; no content is requested until the connect succeeds.
            setupTapjoyOfferwalPlacement(activity);
            setupTapjoyAppLaunchPlacement(activity);

            Tapjoy.connect(activity.getApplicationContext(), tapjoyKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    myLog("zzz_tapjoy", "onConnectSuccess");
                    tjOfferwallPlacement.requestContent();
                    tjAppLaunchPlacement.requestContent();
                }

                @Override
                public void onConnectFailure() {
                    myLog("zzz_tapjoy", "onConnectFailure");
                }
            });
        }

        // Built whatever the network configs say, replacing any previous wrapper, so loadVideo can
        // show a video only after cache has run.
        customRewardedVideoAd = new AppodealRewardedVideoAd(activity);
        videoManager.setCustomRewardedVideoAd(customRewardedVideoAd);

        // Appodeal setup runs only with a non-null, non-empty key; otherwise the wrapper above
        // exists but Appodeal.initialize is not called here.
        if (adsManager.getAppodealConfig() != null && adsManager.getAppodealConfig().getKey() != null && !adsManager.getAppodealConfig().getKey().isEmpty()) {
            Appodeal.disableWriteExternalStoragePermissionCheck();
            Appodeal.disableLocationPermissionCheck();
            // These five networks are disabled before initialize is called, so mediation starts
            // without them.
            Appodeal.disableNetwork(activity, "tapjoy");
            Appodeal.disableNetwork(activity, "flurry");
            Appodeal.disableNetwork(activity, "vungle");
            Appodeal.disableNetwork(activity, "mobvista");
            Appodeal.disableNetwork(activity, "ogury");

            Appodeal.setLogLevel(Log.LogLevel.debug);

            Appodeal.initialize(activity,
                    adsManager.getAppodealConfig().getKey(),
                    131,
                    testMode);
        }
    }

    private void setupTapjoyAppLaunchPlacement(Activity activity) {
        tjAppLaunchPlacement = new TJPlacement(activity, "app_launch", new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                myLog("tapjoy", "");
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                myLog("tapjoy", "onRequestFailure, " + tjError.message);
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                myLog("tapjoy", "onContentReady");

                // Shows only when launchAppLaunch asked earlier while content was not ready;
                // clearing the flag first keeps later loads, such as the re-request after a
                // dismissal, from showing again.
                if (hasToShowAppLaunchWhenAvailable) {
                    hasToShowAppLaunchWhenAvailable = false;
                    tjPlacement.showContent();
                }
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                myLog("tapjoy", "onContentShow");
                Metrics.getInstance().sendAdShown(AdAction.APP_LAUNCH.getId(), "tapjoy", "marketing_promo");
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                myLog("tapjoy", "onContentDismiss");
                // Fresh content is requested after each dismissal so the next launchAppLaunch can
                // find it ready and show it at once.
                tjPlacement.requestContent();
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                myLog("tapjoy", "onPurchaseRequest");
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                myLog("tapjoy", "onRewardRequest");
            }

            @Override
            public void onClick(TJPlacement tjPlacement) {
                myLog("tapjoy", "onClick");
            }
        });
    }

    private void setupTapjoyOfferwalPlacement(Activity activity) {
        tjOfferwallPlacement = new TJPlacement(activity, OFFERWALL_PLACEMENT, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                myLog("tapjoy", "");
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                myLog("tapjoy", "onRequestFailure, " + tjError.message);
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                myLog("tapjoy", "onContentReady");
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                myLog("tapjoy", "onContentShow");
                Metrics.getInstance().sendAdShown(OFFERWALL_PLACEMENT, "tapjoy", "offerwall");
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                myLog("tapjoy", "onContentDismiss");
                // Same re-request as the app-launch placement, so the next launchTapjoyOfferWall
                // can show immediately.
                tjPlacement.requestContent();
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                myLog("tapjoy", "onPurchaseRequest");
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                myLog("tapjoy", "onRewardRequest");
            }

            @Override
            public void onClick(TJPlacement tjPlacement) {
                myLog("tapjoy", "onClick");
            }
        });
    }

    @Override
    public void launchSupersonicOfferWall() {
        // Relies on cache having initialized the offerwall under an enabled Supersonic config.
        supersonic.showOfferwall();
    }

    @Override
    public void launchTapjoyOfferWall() {
        // The request metric is sent on every call, even while the placement is null. When content
        // is not ready it is only requested, and nothing is shown by this call.
        Metrics.getInstance().sendAdRequest(OFFERWALL_PLACEMENT, "tapjoy", "offerwall");
        if (tjOfferwallPlacement != null) {
            if (tjOfferwallPlacement.isContentReady()) tjOfferwallPlacement.showContent();
            else tjOfferwallPlacement.requestContent();
        }
    }

    @Override
    public void launchAppLaunch() {
        Metrics.getInstance().sendAdRequest(AdAction.APP_LAUNCH.getId(), "tapjoy", "marketing_promo");
        // Set before the checks so that unready content is shown by onContentReady once it loads;
        // it is cleared right away when content can be shown now.
        hasToShowAppLaunchWhenAvailable = true;
        if (tjAppLaunchPlacement != null) {
            if (tjAppLaunchPlacement.isContentReady()) {
                hasToShowAppLaunchWhenAvailable = false;
                tjAppLaunchPlacement.showContent();
            } else
                tjAppLaunchPlacement.requestContent();
        }

    }

    @Override
    public void attachVideoCallback(VideoCallback videoCallback) {
        videoManager.attachVideoCallback(videoCallback);
    }

    @Override
    public void detachVideoCallback(VideoCallback videoCallback) {
        videoManager.detachVideoCallback(videoCallback);
    }

}
