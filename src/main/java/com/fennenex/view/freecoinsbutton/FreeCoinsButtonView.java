/*
 * An image button on the desktop screen that offers free coins, either through a rewarded video or
 * through the Tapjoy offer wall. When it is attached, it reads the button configuration from the
 * ads manager. It shows itself only if the button is enabled and ad capping allows a free-coins
 * video, and then picks its icon and click action by type. In video mode it registers itself as
 * the video callback with the activity's ads object before loading. onVideoLoaded, onError and
 * onReward then clear the loading indicator or detach it, and onReward posts the reward on the
 * EventBus. It also subscribes to the EventBus while attached so it can hide when the user becomes
 * premium.
 */
package com.fennenex.view.freecoinsbutton;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennenex.ads.AdsRemoval;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.network.DesktopFreeCoinsButton;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.interfaces.MiInterfaz;

import de.greenrobot.event.EventBus;

public class FreeCoinsButtonView extends AppCompatImageView implements VideoCallback {

    private DesktopFreeCoinsButton desktopFreeCoinsButton;

    public FreeCoinsButtonView(Context context) {
        super(context);
    }

    public FreeCoinsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeCoinsButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // greenrobot EventBus rejects registering the same subscriber twice, so this check lets
        // the view be attached again without throwing. It runs before the edit-mode return, so
        // previews register too.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // In the layout editor preview, only a fixed icon is shown and the ads singletons are not
        // touched.
        if(isInEditMode()){
            setImageResource(R.drawable.free_coins_home_video);
            return;
        }
        this.desktopFreeCoinsButton = AdsManagerSingleton.getInstance().getDesktopFreeCoinsButton();
        // Both the remote enable flag and the capping check must pass. Otherwise the button is
        // hidden and its click listener is cleared.
        if (desktopFreeCoinsButton.isEnabled() && AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.FREE_COINS)) {
            setVisibility(VISIBLE);
            switch (desktopFreeCoinsButton.getType()) {
                case TAPJOY:
                    loadTapjoyMode();
                    break;
                case VIDEOS:
                    loadVideosMode();
                    break;
                // Any other button type hides the button exactly like the disabled case.
                default:
                    setOnClickListener(null);
                    setVisibility(GONE);
                    break;
            }
        } else {
            setOnClickListener(null);
            setVisibility(GONE);
        }
    }

    private void loadVideosMode() {
        setImageResource(R.drawable.free_coins_home_video);
        setOnClickListener(v -> {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                // showLoading is undone by hideLoading in either onVideoLoaded or onError.
                mainActivity.showLoading();
                // The callback is attached before loadVideo so that load, error and reward events
                // reach this view. onReward and onError detach it again, but onVideoLoaded does
                // not.
                mainActivity.getFMAds().attachVideoCallback(FreeCoinsButtonView.this);
                mainActivity.getFMAds().loadVideo(VideoLocation.FREE_COINS_HOME_BUTTON, FreeCoinsButtonView.this);
            }
        });
    }

    /**
     * Walks down the ContextWrapper chain with getBaseContext until it finds an Activity. It
     * returns null once the chain reaches a context that is not a wrapper, such as an application
     * context.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    private void loadTapjoyMode() {
        setImageResource(R.drawable.free_coins_home_box);
        setOnClickListener(v -> {
            // Like video mode, getActivity unwraps ContextWrappers, so a themed context still finds
            // the activity.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.getFMAds().launchTapjoyOfferWall();
            }
        });
    }

    /**
     * Clears the listener as well, so a hidden button cannot start a video or open the offer wall.
     */
    public void hide() {
        setOnClickListener(null);
        setVisibility(GONE);
    }

    /**
     * Unlike onAttachedToWindow, this skips the enable and capping checks and only re-reads the
     * configured type.
     */
    public void show() {
        this.desktopFreeCoinsButton = AdsManagerSingleton.getInstance().getDesktopFreeCoinsButton();
        setVisibility(VISIBLE);
        switch (desktopFreeCoinsButton.getType()) {
            case TAPJOY:
                loadTapjoyMode();
                break;
            case VIDEOS:
                loadVideosMode();
                break;
            default:
                setOnClickListener(null);
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onReward(VideoLocation location, String reward, MetricData metricData) {
        // Detaches first so that later video events do not reach this view. The posted extra coins
        // come from the free-coins section of the video rewards configuration.
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null){
            mainActivity.getFMAds().detachVideoCallback(this);
        }
        EventBus.getDefault().post(new OnUserVideoReward(
                location,
                AdsManagerSingleton.getInstance().getVideoRewards().getSections().getFreeCoins().getExtraCoins(),
                reward, metricData));
    }

    @Override
    public void onVideoLoaded() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null){
            mainActivity.hideLoading();
        }
    }

    @Override
    public void onError() {
        // Clears the loading indicator shown at click time, then shows an info alert saying videos
        // are unavailable.
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null){
            mainActivity.getFMAds().detachVideoCallback(this);
            mainActivity.hideLoading();
        }
        new ErrorOkWithMessage((MiInterfaz) getActivity()).process(Lang.get("alertas", "info"), Lang.get("shieldcash", "videos_no_disponibles"));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors the guarded registration in onAttachedToWindow, and it runs before super's
        // detach.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Under EventBus's method-name convention, this is delivered on the main thread, so visibility
     * can be changed directly. It hides the view without clearing its listener.
     */
    public void onEventMainThread(AdsRemoval.OnUserHasBecomePremium onUserHasBecomePremium) {
        setVisibility(GONE);
    }
}
