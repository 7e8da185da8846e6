/*
 * Drives the user-renewals screen: it fills the view with colour, shield and texts, then loads
 * renewable players through an interactor filtered by four position flags. Each filter click flips
 * its flag, updates the matching button state and reloads. Renewing calls a second interactor, and
 * its success callback shows a message and reloads the list. The loading indicator is shown before
 * each request and hidden only in the player-list success callback. setView must be called before
 * initialize, because every method writes to the view field.
 */
package com.fennenex.core.renewals.userrenewals.presenter;

import com.fennenex.core.renewals.userrenewals.interactor.AddContractDays;
import com.fennenex.core.renewals.userrenewals.interactor.AddContractDaysImpl;
import com.fennenex.core.renewals.userrenewals.interactor.GetRenewablePlayers;
import com.fennenex.core.renewals.userrenewals.interactor.GetRenewablePlayersImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.List;
import java.util.Locale;

public class UserRenewalsFragmentPresenterImpl extends BasePresenterImpl implements UserRenewalsFragmentPresenter, GetRenewablePlayers.Callback, AddContractDays.Callback {

    /**
     * Holds the same object as the base view, already cast so the screen-specific methods can be
     * called.
     */
    private UserRenewalsFragmentView view;
    /**
     * All four filters start enabled, so the first fetch asks for every position.
     */
    private boolean isFilterDefenseEnabled = true;
    private boolean isFilterForwardEnabled = true;
    private boolean isFilterGoalKeeperEnabled = true;
    private boolean isFilterMidfielderEnabled = true;
    private GetRenewablePlayers getRenewablePlayers = new GetRenewablePlayersImpl();
    private AddContractDays addContractDays = new AddContractDaysImpl();

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // Any view passed in must implement UserRenewalsFragmentView, or this cast throws
        // ClassCastException.
        this.view = (UserRenewalsFragmentView) view;
    }

    @Override
    public void initialize() {
        loadResources();
        loadTexts();
        // "%,d" adds the locale's digit grouping; for example 12345 days becomes "12,345" in an
        // English locale.
        view.setAccDaysValue(String.format(Locale.getDefault(), "%,d", UserManager.getInstance().getUser().getRenewalsDaysLeft()));
        fetchPlayers();
    }

    private void fetchPlayers(){
        view.showLoading();
        // Flags are passed in the order defense, forward, goalkeeper, midfielder, which differs
        // from the field order, so keep this order if the interactor signature changes.
        getRenewablePlayers.execute(isFilterDefenseEnabled, isFilterForwardEnabled, isFilterGoalKeeperEnabled, isFilterMidfielderEnabled, this);
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("contracts", "contracts_info"));
        view.setAccDaysText(Lang.get("contracts", "earned_days"));
        view.setNoPlayerToRenewalText(Lang.get("contracts", "no_tienes_jugadores"));
    }

    private void loadResources() {
        view.loadBackgroundColor(Functions.getPersonalizedColor());
        // Franchise ids below 10 get a leading zero, so id 7 gives ".select_team_logo_07.png" and
        // id 12 gives ".select_team_logo_12.png".
        String url = Config.cdn.getUrl(".select_team_logo_" + (UserManager.getInstance().getUser().getFranchiseIdForImage() < 10 ? "0" : "") + UserManager.getInstance().getUser().getFranchiseIdForImage() + ".png");
        view.loadShieldImage(url);
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onSwipeRefresh() {
        fetchPlayers();
    }

    @Override
    public void onFilterDefenseButtonClick() {
        isFilterDefenseEnabled = !isFilterDefenseEnabled;
        if (isFilterDefenseEnabled)
            view.setFilterDefenseEnabled();
        else
            view.setFilterDefenseDisabled();
        fetchPlayers();
    }

    @Override
    public void onFilterCenterButtonClick() {
        // The "center" button controls the midfielder flag.
        isFilterMidfielderEnabled = !isFilterMidfielderEnabled;
        if (isFilterMidfielderEnabled)
            view.setFilterCenterEnabled();
        else
            view.setFilterCenterDisabled();
        fetchPlayers();
    }

    @Override
    public void onFilterForwardButtonClick() {
        isFilterForwardEnabled = !isFilterForwardEnabled;
        if (isFilterForwardEnabled)
            view.setFilterForwardEnabled();
        else
            view.setFilterForwardDisabled();
        fetchPlayers();
    }

    @Override
    public void onFilterGuardButtonClick() {
        // The "guard" button controls the goalkeeper flag.
        isFilterGoalKeeperEnabled = !isFilterGoalKeeperEnabled;
        if (isFilterGoalKeeperEnabled)
            view.setFilterGuardEnabled();
        else
            view.setFilterGuardDisabled();
        fetchPlayers();
    }

    @Override
    public void onGetRenewablePlayersSuccess(List<Footballer> players) {
        view.hideLoading();
        // The days counter is rewritten after every successful fetch, so it also updates after a
        // renewal, which ends in a fetch.
        view.setAccDaysValue(String.format(Locale.getDefault(), "%,d", UserManager.getInstance().getUser().getRenewalsDaysLeft()));
        view.refreshPlayers(players);
        // The empty-list message follows the list that was just shown, so it changes each time a
        // filter is toggled.
        if (players.isEmpty()) {
            view.showNoPlayerToRenewal();
        } else
            view.hideNoPlayerToRenewal();
    }

    @Override
    public void onRenegotiateButtonClick(int daysToAdd, Footballer footballerToRenegotiate) {
        // Loading stays visible through the renewal and the reload that follows, and is hidden
        // when the player list arrives.
        view.showLoading();
        addContractDays.execute(daysToAdd, footballerToRenegotiate, this);
    }

    @Override
    public void onAddContractDaysSuccess(Footballer footballer, int daysAdded) {
        // The shown total is the footballer's days left plus the days added; 30 days left with 15
        // added is shown as "45".
        String message = Functions.replaceText(
                Lang.get("contracts", "renewed_player_success"),
                footballer.getName().toUpperCase(),
                String.format(Locale.getDefault(), "%,d", footballer.getDaysLeft() + daysAdded)
        );
        view.showSuccessRenewedMessage(message);
        // Reloads so the list and the days counter reflect the renewal.
        fetchPlayers();
    }
}
