/*
 * A home-screen widget that inflates its own layout and hands its display logic to a presenter.
 * The presenter drives the widget through the view interface to set texts, the logo, the status
 * icon, the countdown and visibility. Loading, dialogs, toasts and level-up screens are forwarded
 * to the fragment captured at construction. On attach the widget registers for UpdateHomeButtons
 * events, builds and initializes a new presenter, and wires the click to it; on detach it undoes
 * those steps. A one-second Timer sends ticks to the presenter on the UI thread while the
 * countdown runs.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.busevents.home.UpdateHomeButtons;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonPresenter;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonPresenterImpl;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.home.SummerLeagueHome;
import com.fennenex.core.franchisebattle.selectteam.SummerLeagueSelectTeamFragment;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class FranchiseBattleButton extends ConstraintLayout implements FranchiseBattleButtonView {
    
    /**
     * Child views are found once after inflation; this is also where the helmet animation runs.
     */
    private FranchiseBattleButtonViewHolder viewHolder;
    
    /**
     * Null until the first onAttachedToWindow, so clicks, events and timer ticks depend on the
     * view being attached.
     */
    private FranchiseBattleButtonPresenter presenter;
    
    /**
     * Replaced on every startTimer call and cancelled by stopTimer, which also runs on detach.
     */
    private Timer timer;
    
    /**
     * Taken from MainActivity's current fragment when the view is built; stays null in the layout
     * editor.
     */
    private CommonFragment hostFragment;
    
    public FranchiseBattleButton(Context context) {
        super(context);
        
        initializeView();
    }
    
    public FranchiseBattleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initializeView();
    }
    
    public FranchiseBattleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        initializeView();
    }
    
    private void initializeView() {
        // The editor preview context is not MainActivity, so the cast is skipped there to avoid a
        // ClassCastException.
        if (!isInEditMode()) {
            hostFragment = (CommonFragment) ((MainActivity) getContext()).getCurrentFragment();
        }
        
        inflateViews();
    }
    
    private void inflateViews() {
        // Skips inflation if the layout was already added and bound, so children are never
        // duplicated.
        if (getChildCount() > 0 && viewHolder != null)
            return;
        
        // attachToRoot is true, so the layout's children become direct children of this
        // ConstraintLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.franchise_battle_button, this, true);
        viewHolder = new FranchiseBattleButtonViewHolder(this);
    }

    @Override
    public void launchPlanetLevelUp() {
        hostFragment.launchPlanetLevelUp();
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        hostFragment.launchWorldCupPlanetLevelUp();
    }

    @Override
    public void launchFootballerPlanetUp(Footballer ftblerSelected) {
        hostFragment.launchFootballerPlanetUp(ftblerSelected);
    }

    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {
        hostFragment.launchNewspaperSection(ftbLink);
    }

    @Override
    public void showLoading() {
        hostFragment.showLoading();
    }

    @Override
    public void hideLoading() {
        hostFragment.hideLoading();
    }

    @Override
    public void showNoConnectionDialog(String message) {
        hostFragment.showNoConnectionDialog(message);
    }

    @Override
    public void showInfoDialog(String str) {
        hostFragment.showInfoDialog(str);
    }

    @Override
    public int getPersonalizedColor() {
        return Functions.getPersonalizedColor();
    }

    @Override
    public void processServerError(int codigo, String titulo, String subtitulo) {
        hostFragment.processServerError(codigo, titulo, subtitulo);
    }

    @Override
    public Context getCustomContext() {
        return hostFragment.getCustomContext();
    }

    @Override
    public void showLevelUp() {
        hostFragment.showLevelUp();
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {
        hostFragment.showBuyMessageDialog(buyMessage);
    }

    @Override
    public boolean isViewVisible() {
        // Always reports visible, whatever setVisibility has done.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // greenrobot EventBus throws when an object registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        
        // A fresh presenter on every attach, so a re-attached widget starts again from initialize.
        presenter = new FranchiseBattleButtonPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        
        hookListeners();
    }
    
    private void hookListeners() {
        viewHolder.vButton.setOnClickListener(view -> presenter.onFranchiseBattleButtonClick());
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the presenter's onDestroyView, so no UpdateHomeButtons event reaches
        // a torn-down presenter.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    
        stopTimer();
        viewHolder.stopAnimations();
        presenter.onDestroyView();
        
        super.onDetachedFromWindow();
    }

    @Override
    public void setTitleText(String text) {
        viewHolder.tvTitle.setText(text);
    }

    @Override
    public void setSubtitleText(String text) {
        viewHolder.tvSubtitle.setText(text);
    }
    
    @Override
    public void setStatusTextBackgroundColor(int color) {
        viewHolder.ivDescriptionBackground.setBackgroundColor(color);
    }
    
    @Override
    public void setStatusText(String text) {
        viewHolder.tvStatus.setText(text);
    }
    
    @Override
    public void setStatusLockIcon() {
        // Scale the lock icon to the text height once the view has been laid out
        viewHolder.tvStatus.post(() -> {
            Drawable icon = getResources().getDrawable(R.drawable.jobs_display_locked);
            int ratio = Math.round(viewHolder.tvStatus.getHeight());
            // Width keeps the icon's aspect ratio at the text height, using integer division: a
            // 40x60 icon with a 30 px text height gets bounds 20x30.
            icon.setBounds(0, 0, icon.getIntrinsicWidth() * viewHolder.tvStatus.getHeight() / icon.getIntrinsicHeight(), ratio);
            viewHolder.tvStatus.setCompoundDrawables(icon, null, null, null);
        });
    }
    
    @Override
    public void loadLogoImage(String url) {
        ImageDownloaderProvider.get().setImageCache(url, viewHolder.ivLogo);
    }
    
    @Override
    public void startTimer() {
        // Cancels any earlier timer so only one ticks at a time.
        stopTimer();
        
        timer = new Timer();
        // Delay 0 and period 1000 ms, so the first tick is immediate and then one per second on
        // the Timer thread; runOnUiThread moves each tick to the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) getContext()).runOnUiThread(presenter::onTimerUpdate);
            }
        }, 0, 1000);
    }
    
    @Override
    public void stopTimer() {
        // A cancelled Timer cannot be rescheduled, which is why startTimer always creates a new
        // one.
        if (timer != null)
            timer.cancel();
    }
    
    @Override
    public void showStatusTimer() {
        viewHolder.tvStatusTimer.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void hideStatusTimer() {
        viewHolder.tvStatusTimer.setVisibility(View.GONE);
    }
    
    @Override
    public void setStatusTimerText(String text) {
        viewHolder.tvStatusTimer.setText(text);
    }
    
    @Override
    public void launchFranchiseBattle() {
        // An id of 0 sends the user to team selection; any other id opens the league home.
        if (UserManager.getInstance().getUser().getIdFranchiseTeamBattle() == 0) {
            ((MainActivity) getContext()).cambiarDeFragment(new SummerLeagueSelectTeamFragment());
        } else {
            ((MainActivity) getContext()).cambiarDeFragment(new SummerLeagueHome());
        }
    }
    
    @Override
    public void startHelmetAnimation() {
        viewHolder.startHelmetAnimation();
    }
    
    /**
     * greenrobot calls this onEventMainThread method on the UI thread, only while the view is
     * registered between attach and detach.
     */
    public void onEventMainThread(UpdateHomeButtons event) {
        presenter.onButtonUpdate();
    }
    
    @Override
    public void removeStatusIcon() {
        viewHolder.tvStatus.setCompoundDrawables(null, null, null, null);
    }
    
    @Override
    public void activeWidget() {
        setVisibility(View.VISIBLE);
    }
    
    @Override
    public void disableWidget() {
        // GONE also removes the widget from the layout, not just from sight.
        setVisibility(View.GONE);
    }

    @Override
    public void showToast(String text) {
        hostFragment.showToast(text);
    }
}
