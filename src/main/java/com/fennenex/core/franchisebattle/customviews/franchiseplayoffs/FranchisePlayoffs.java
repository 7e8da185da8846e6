/*
 * Custom playoffs panel for the league home screen. It acts as the passive view of a playoffs
 * presenter and forwards most requests to its host fragment. At construction it takes the current
 * fragment of the enclosing MainActivity as its host and inflates its layout. Each attach to a
 * window builds a new presenter, wires it and hooks the button click, and each detach tells that
 * presenter to tear down. Showing the panel hides the home screen's east and west tables, and
 * hiding it shows them again.
 */
package com.fennenex.core.franchisebattle.customviews.franchiseplayoffs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.core.R;
import com.fennenex.core.footballerplanetup.FootballerPlanetUp;
import com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.presenter.FranchisePlayoffsPresenter;
import com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.presenter.FranchisePlayoffsPresenterImpl;
import com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.presenter.FranchisePlayoffsView;
import com.fennenex.core.franchisebattle.home.SummerLeagueHome;
import com.fennenex.core.franchisebattle.standings.SummerLeagueStanding;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.model.ftblink.FTBLink;

public class FranchisePlayoffs extends ConstraintLayout implements FranchisePlayoffsView {
    private FranchisePlayoffsViewHolder viewHolder;
    private FranchisePlayoffsPresenter presenter;
    /**
     * Assigned only outside edit mode, so in the layout editor it stays null and the delegating
     * methods below have no host.
     */
    private SummerLeagueHome hostFragment;

    public FranchisePlayoffs(Context context) {
        super(context);
        initializeView();
    }

    public FranchisePlayoffs(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    public FranchisePlayoffs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    private void initializeView() {
        if (!isInEditMode()) {
            // Both casts require the view to be created inside MainActivity while a
            // SummerLeagueHome is its current fragment; any other host throws ClassCastException.
            hostFragment = (SummerLeagueHome) ((MainActivity) getContext()).getCurrentFragment();
        }
        inflateViews();
    }

    private void inflateViews() {
        // Returns early when the layout and holder already exist, so a second call does not
        // inflate a duplicate set of children.
        if (getChildCount() > 0 && viewHolder != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.franchise_playoffs, this, true);
        viewHolder = new FranchisePlayoffsViewHolder(this);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh presenter is created on every attach, so nothing from an earlier attach carries
        // over. The view is set before initialize runs.
        presenter = new FranchisePlayoffsPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void hookListeners() {
        viewHolder.vButton.setOnClickListener(v -> presenter.onViewButtonClick());
    }

    /**
     * The presenter is only assigned in onAttachedToWindow, so before the first attach this field
     * is null.
     */
    public void onLeagueUpdate() {
        presenter.onLeagueUpdate();
    }

    @Override
    public void showFranchisePlayoffs() {
        setVisibility(VISIBLE);
        // The host's root view is null when the fragment has no view; then only this panel's own
        // visibility changes.
        if (hostFragment.getView() != null) {
            hostFragment.getView().findViewById(R.id.liga_home_table_east).setVisibility(GONE);
            hostFragment.getView().findViewById(R.id.liga_home_table_west).setVisibility(GONE);
        }
    }

    @Override
    public void hideFranchisePlayoffs() {
        setVisibility(GONE);
        if (hostFragment.getView() != null) {
            hostFragment.getView().findViewById(R.id.liga_home_table_east).setVisibility(VISIBLE);
            hostFragment.getView().findViewById(R.id.liga_home_table_west).setVisibility(VISIBLE);
        }
    }

    @Override
    public void launchPlanetLevelUp() {
        hostFragment.launchPlanetLevelUp();
    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {
        hostFragment.miInterfaz.cambiarDeFragment(FootballerPlanetUp.newInstance(footballer));
    }

    @Override
    public void loadButtonImage(int resId) {
        viewHolder.imageBackground.setImageResource(resId);
    }

    @Override
    public void setTitleText(String title) {
        viewHolder.tvTitle.setText(title);
    }

    @Override
    public void setTitleBackgroundColor(int color) {
        viewHolder.tvTitle.setBackgroundColor(color);
    }

    @Override
    public void launchLeagueStandings() {
        hostFragment.miInterfaz.cambiarDeFragment(new SummerLeagueStanding(), true);
    }

    @Override
    public void launchWorldCupPlanetLevelUp() {
        //Do nothing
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
    public void showNoConnectionDialog(String errorMessage) {
        hostFragment.showNoConnectionDialog(errorMessage);
    }

    @Override
    public void showToast(String message) {
        hostFragment.showToast(message);
    }

    @Override
    public void showInfoDialog(String info) {
        hostFragment.showInfoDialog(info);
    }

    @Override
    public int getPersonalizedColor() {
        // Casts the host's interface object to MainActivity to read the color.
        return ((MainActivity) hostFragment.miInterfaz).getPersonalizedColor();
    }

    @Override
    public void processServerError(int op, String errorMessage, String errorController) {
        hostFragment.processServerError(op,errorMessage,errorController);
    }

    @Override
    public Context getCustomContext() {
        return hostFragment.miInterfaz.getMApplicationContext();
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
    public void setEnabled(boolean enabled) {
        // Also enables or disables the inner button that carries the click listener. In Android,
        // disabling a parent does not stop its children from receiving clicks.
        super.setEnabled(enabled);
        viewHolder.vButton.setEnabled(enabled);
    }

    protected void onDetachedFromWindow() {
        // The presenter is released before the superclass finishes detaching.
        presenter.onDestroyView();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isViewVisible() {
        // Always reports true, whatever visibility was set by the show and hide methods.
        return true;
    }

    @Override
    public void launchNewspaperSection(FTBLink link) {

    }
}
