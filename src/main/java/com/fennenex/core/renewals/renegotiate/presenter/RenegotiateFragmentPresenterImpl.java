/*
 * Drives the renegotiation screen for one footballer. It picks a layout and amounts from the
 * player's limited type and bid status, and checks the user's coins or cash before starting a
 * request. When an interactor reports success, it closes the screen or advances it. setView must
 * be called before initialize, because every step writes to the view. The pay button leads to a
 * bid and the confirm button to a purchase, and each shows a loading indicator that the matching
 * success callback hides.
 */
package com.fennenex.core.renewals.renegotiate.presenter;

import com.fennenex.core.R;
import com.fennenex.core.renewals.renegotiate.interactor.BidRenewal;
import com.fennenex.core.renewals.renegotiate.interactor.BidRenewalImpl;
import com.fennenex.core.renewals.renegotiate.interactor.BuyRenewal;
import com.fennenex.core.renewals.renegotiate.interactor.BuyRenewalImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.BidStatus;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.LimitedType;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import java.util.Locale;

public class RenegotiateFragmentPresenterImpl extends BasePresenterImpl implements RenegotiateFragmentPresenter, BuyRenewal.Callback, BidRenewal.Callback {
    private RenegotiateFragmentView view;
    private Footballer player;
    private BuyRenewal buyRenewal;
    private BidRenewal bidRenewal;
    /**
     * Fixed at construction. It is true for LIMITED and PLAYER_OF_THE_DAY players, who get the
     * two-button layout instead of the bidding one.
     */
    private boolean isPremium;

    public RenegotiateFragmentPresenterImpl(Footballer player) {
        this.player = player;
        isPremium = player.getLimitedType() == LimitedType.LIMITED || player.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY;
        buyRenewal = new BuyRenewalImpl();
        bidRenewal = new BidRenewalImpl();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        // The cast is unchecked, so a view that does not implement RenegotiateFragmentView throws
        // ClassCastException here.
        this.view = (RenegotiateFragmentView) view;
    }

    @Override
    public void initialize() {
        loadResources();
        loadTexts();

        // There are three layouts: premium players, players with no bid yet, and players already
        // bid on, which get the outbidden views.
        if(isPremium || player.getBidStatus() == BidStatus.NOT_BID){
            view.showRegularViews();

            if(isPremium) {
                view.showTwoButtonsViews();

                int currencyImage;
                int offerAmount;
                // The currency shown matches the one onConfirmButtonClick checks: cash against the
                // prize for a player of the day, and coins against the coin price otherwise.
                if (player.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY){
                    currencyImage = R.drawable.ico_cash;
                    offerAmount = player.getPrize();
                }
                else {
                    currencyImage = R.drawable.ico_coins;
                    offerAmount = player.getCoins();
                }

                view.loadOfferCurrencyImage(currencyImage);
                // %,d adds the default locale's grouping separator, so 1500000 shows as 1,500,000
                // in an English locale.
                view.setOfferAmountText(String.format(Locale.getDefault(), "%,d", offerAmount));
                loadAgent(player, 2);
            }
            else {
                view.showContinueButtonView();

                view.loadOfferCurrencyImage(R.drawable.ico_cash);
                view.setOfferAmountText(String.format(Locale.getDefault(), "%,d", player.getNextPrize()));
                // The pay button shows the fixed value that onPayButtonClick compares with the
                // user's coins.
                view.setPayButtonData(String.format(Locale.getDefault(), "%,d", Config.config_coste_puja_subastas), Lang.get("comun", "si"));
                loadAgent(player, 1);
            }

            view.setDescUpper1Text(Lang.get("contracts", "wanna_renew"));
        }
        else{
            view.loadOfferCurrencyImage(R.drawable.ico_cash);
            // HIGHEST_BID shows the current prize, OUTBIDDEN shows the next prize, and any other
            // status shows 0.
            view.setOfferAmountText(String.format(Locale.getDefault(), "%,d", player.getBidStatus() == BidStatus.HIGHEST_BID ? player.getCurrentPrize() : player.getBidStatus() == BidStatus.OUTBIDDEN ? player.getNextPrize() : 0));
            view.showOutbiddenViews();
            view.setPayButtonData(String.format(Locale.getDefault(), "%,d", Config.config_coste_puja_subastas), Lang.get("contracts", "renegotiate"));
            view.showContinueButtonView();
            loadAgent(player, 1);
        }
    }

    /**
     * cadPlayer is passed through unchanged. initialize uses 2 for premium players and 1
     * otherwise.
     */
    private void loadAgent(Footballer player, int cadPlayer) {
        view.loadAgentImage(player, cadPlayer);
        view.loadAgentDaysImage(player);
    }

    private void loadTexts() {
        view.setPlayerName(player.getName());
        // The $$$ token in the localized text is replaced by the days left, so 5 days puts 5 in
        // its place.
        view.setTitleText(Lang.get("contracts", "the_contract_ends").replace("$$$", player.getDaysLeft() + ""));
        view.setRenovationOfferText(Lang.get("contracts", "renewal_offer"));
        view.setDescUpper2Text(Lang.get("contracts", "rejected_offer"));
        view.setDescLower2Text(Lang.get("contracts", "improve_offer"));
        view.setCancelButtonText(Lang.get("comun", "no"));
        view.setConfirmButtonText(Lang.get("comun", "si"));
    }

    private void loadResources() {
        view.setImageBackgroundColor(Functions.getPersonalizedColor());
        view.loadPlayer(player);

        // Ids below 10 get a leading zero, so id 7 gives .select_team_logo_07.png and id 12 gives
        // .select_team_logo_12.png.
        final String shieldPath = ".select_team_logo_" + (UserManager.getInstance().getUser().getFranchiseIdForImage() < 10 ? "0" : "") + UserManager.getInstance().getUser().getFranchiseIdForImage() + ".png";
        final String shieldUrl = Config.cdn.getUrl(shieldPath);
        view.loadShield(shieldUrl);
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onPayButtonClick() {
        // Coins are checked first against the fixed fee, then cash against the next prize. The bid
        // is sent only when both suffice, and the loading indicator shown here stays until
        // onBidRenewalSuccess hides it.
        if(UserManager.getInstance().getUser().getCoins() < Config.config_coste_puja_subastas) view.showNotEnoughCoinsError();
        else if(UserManager.getInstance().getUser().getCash() < player.getNextPrize()) view.showNotEnoughCashError();
        else{
            view.showLoading();
            bidRenewal.execute(player, this);
        }
    }

    @Override
    public void onCancelButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onBuyRenewalSuccess(Footballer player) {
        // The footballer parsed from the buy response replaces the one given at construction, and
        // it is what the renewal show receives.
        this.player = player;
        view.hideLoading();
        view.closeFragment();
        view.launchRenewalShow(this.player);
    }

    @Override
    public void onConfirmButtonClick() {
        boolean hasSufficientCurrency;
        // For example, a limited player costing 80 coins fails this check when the user holds 50
        // coins and shows the not-enough-coins error.
        if (player.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY)
            hasSufficientCurrency = UserManager.getInstance().getUser().getCash() >= player.getPrize();
        else hasSufficientCurrency = UserManager.getInstance().getUser().getCoins() >= player.getCoins();

        if (!hasSufficientCurrency) {
            if (player.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY) view.showNotEnoughCashError();
            else view.showNotEnoughCoinsError();
        } else {
            view.showLoading();
            buyRenewal.execute(player, this);
        }
    }

    @Override
    public void onBidRenewalSuccess() {
        view.hideLoading();
        view.closeFragment();
    }
}
