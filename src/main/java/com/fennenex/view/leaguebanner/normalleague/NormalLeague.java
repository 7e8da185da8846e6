/*
 * A league banner view that inflates the normal_league layout and acts as the passive view of a
 * NormalLeaguePresenterImpl. The presenter pushes texts, shield images and colours into it and
 * starts or stops an endlessly pulsing colour on the league button. The host forwards initialize,
 * refreshState, loadPlanetColor, onHiddenChanged and onDestroyView to the presenter. Every
 * constructor goes through init.
 */
package com.fennenex.view.leaguebanner.normalleague;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeaguePresenter;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeaguePresenterImpl;
import com.fennenex.view.leaguebanner.normalleague.presenter.NormalLeagueView;

public class NormalLeague extends FrameLayout implements NormalLeagueView {

    private Views vw;

    private NormalLeaguePresenter presenter;

    /**
     * Remembers that the button should be pulsing even while the animation is paused, so a hide
     * and show cycle can restart it.
     */
    private boolean hasToAnimateLiveButton;

    /**
     * Created lazily on the first start and reused afterwards. Its colours are read only at that
     * first creation.
     */
    private ValueAnimator leagueButtonAnimator;

    public NormalLeague(Context context) {
        super(context);
        init();
    }

    public NormalLeague(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalLeague(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated before Views wraps this view so that id lookups find the
     * children. The presenter is set up before the click listeners that call it are attached.
     */
    private void init() {
        inflateViews();
        vw = new Views(this);

        presenter = new NormalLeaguePresenterImpl();
        presenter.setView(this);

        hookListener();
    }

    @Override
    public void startLeagueBottonAnimation() {
        // Stopping first cancels any run in progress and resets the colour. It also clears the
        // flag, so the flag is set back to true afterwards.
        stopLeagueBottonAnimation();
        hasToAnimateLiveButton = true;
        int bACKGROUND_LEAGUE_FROM = getResources().getColor(R.color.league_button_from);
        int bACKGROUND_LEAGUE_TO = getResources().getColor(R.color.league_button_to);
        int duration = 1000;

        if(leagueButtonAnimator == null) {
            leagueButtonAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), bACKGROUND_LEAGUE_FROM, bACKGROUND_LEAGUE_TO);
            leagueButtonAnimator.setDuration(duration);
            leagueButtonAnimator.setInterpolator(new AccelerateInterpolator());
            // Cancels the animation when the button is no longer found, instead of writing to a
            // missing view.
            leagueButtonAnimator.addUpdateListener(animation -> {
                if (vw.get(R.id.normal_league_bt_league) == null) {
                    animation.cancel();
                    return;
                }

                vw.get(R.id.normal_league_bt_league).setBackgroundColor((Integer) animation.getAnimatedValue());
            });
            // The colour runs from league_button_from to league_button_to over 1000 ms and then
            // back, repeating until cancel is called.
            leagueButtonAnimator.setRepeatCount(ValueAnimator.INFINITE);
            leagueButtonAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }

        leagueButtonAnimator.start();
    }

    private void inflateViews() {
        // Inflates without attaching to this view, then adds the result explicitly as a child.
        addView(Layer.inflar(getContext(), R.layout.normal_league, this, false));
        invalidate();
    }

    public void initialize(LeagueBannerNavigator navigator) {
        presenter.initialize(navigator);
    }

    public void onDestroyView() {
        presenter.onDestroyView();
    }

    @Override
    public void setAwayShieldImage(String shieldUrl) {
        ImageView ivShield = (ImageView) vw.get(R.id.normal_league_iv_away_shield);
        ImageDownloaderProvider.get().setImageCacheTagged(shieldUrl, ivShield);
    }

    @Override
    public void setAwayPositionText(String text) {
        ((TextView) vw.get(R.id.normal_league_tv_pos_value_away))
                .setText(text);
    }

    @Override
    public void setAwayPlayerName(String name) {
        ((TextView) vw.get(R.id.normal_league_tv_away_name))
                .setText(name);
    }

    private void hookListener() {
        // A tap on the root area and a tap on the league button both go to the same presenter
        // call.
        vw.get(R.id.normal_league_rl_root).setOnClickListener(view ->
                presenter.onLeagueButtonClick());

        vw.get(R.id.normal_league_bt_league).setOnClickListener(view ->
                presenter.onLeagueButtonClick());

    }

    @Override
    public void setLeagueButtonText(String text) {
        // Returns without effect when the button view cannot be found.
        if(vw.get(R.id.normal_league_bt_league) == null) return;
        ((Button) vw.get(R.id.normal_league_bt_league))
                .setText(text);
    }

    @Override
    public void setNextMatchText(String text) {
        ((TextView) vw.get(R.id.normal_league_tv_next_match))
                .setText(text);
    }

    @Override
    public void setTimerText(String text) {
        if(null == vw.get(R.id.normal_league_tv_timer))
            return;

        ((TextView) vw.get(R.id.normal_league_tv_timer))
                .setText(text);
    }

    @Override
    public void loadBackgroundColor(int color) {
        ((RelativeLayout) vw.get(R.id.normal_league_rl_root))
                .setBackgroundColor(color);
    }

    public void loadPlanetColor() {
        presenter.loadPlanetColor();
    }

    @Override
    public void stopLeagueBottonAnimation() {
        hasToAnimateLiveButton = false;
        View leagueBT = vw.get(R.id.normal_league_bt_league);
        // The flag is cleared even when there is nothing to cancel. The button colour is reset
        // only when both the animator and the button exist.
        if(leagueButtonAnimator == null || leagueBT == null) return;
        leagueButtonAnimator.cancel();
        leagueBT.setBackgroundColor(getResources().getColor(R.color.league_button_from));
    }

    public void onHiddenChanged(boolean hidden) {
        if(hidden) {
            // Hiding pauses the animation. Because stopLeagueBottonAnimation clears the flag, it
            // is saved and restored here so the next show can resume the pulse.
            boolean tempHasToAnimate = hasToAnimateLiveButton;
            stopLeagueBottonAnimation();
            hasToAnimateLiveButton = tempHasToAnimate;
        } else {
            // On show, the animation restarts only if it was meant to be running when the view was
            // hidden.
            if(hasToAnimateLiveButton) startLeagueBottonAnimation();
        }
    }

    public void refreshState() {
        presenter.refreshState();
    }
}
