package com.fennenex.core.transfers.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.presenter.BaseView;

/**
 * Operations the transfers presenter calls on its screen: setting texts, showing or hiding
 * sections, buttons and the renewals badge, refreshing the market badges, loading the employee
 * image or an ad, and opening follow-up screens.
 */
public interface TransfersView extends BaseView
{
    void loadAd(AdLocation location);
    void setDirectPurchaseText(String text);
    void setAuctionText(String text);
    void setRenewalsText(String text);
    void launchFreeAgents(FreeAgentsType freeAgentsType);
    void loadEmployeeImage(RosterEmployee rosterEmployee);
    void setMarketBuyText(String text);
    void setMarketSellText(String text);
    void launchSellMarket();
    void launchRenewals();
    void launchBuyMarket();
    void hideMarketSection();
    void showMarketSection();
    void refreshMarketBuyBadge();
    void refreshMarketSellBadge();
    void showAuctionButton();
    void hideAuctionButton();
    void showBuyNowButton();
    void hideBuyNowButton();
    /**
     * The presenter passes in the fragment it obtains from TutorialManager.
     */
    void launchTutorial(CommonFragment tutorialFragment);
    void showRenewalsButton();
    void hideRenewalsButton();
    void showRenewalsBadge();
    void hideRenewalsBadge();
    void setRenewalsBadgeText(String text);
    void setRenewalsBadgeColor(int color);
}
