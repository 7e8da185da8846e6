/*
 * Drives the transfers screen from the user's state. initialize needs setView to have been called
 * first. It sets the texts, the employee image, section visibility and the market badges, then
 * either launches the tutorial or loads the ad, never both. Visibility comes from the user's
 * Transfers section flags and texts come from Lang lookups. Each button click maps to exactly one
 * view launch call.
 */
package com.fennenex.core.transfers.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Transfers;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

public class TransfersPresenterImpl extends BasePresenterImpl implements TransfersPresenter
{
    private TransfersView view;

    @Override
    public void initialize()
    {
        // This casts the view stored by setView; a view that does not implement TransfersView
        // fails here with a ClassCastException.
        view = (TransfersView) super.view;
        loadTexts();
        loadEmployeeImage();
        loadSections();
        view.refreshMarketBuyBadge();
        view.refreshMarketSellBadge();

        // The same hasToLoadTutorial test gates Transfers.loadAd, so the ad stays off while the
        // tutorial is launched.
        if (hasToLoadTutorial())
            loadTutorial();
        else
            view.loadAd(AdLocation.TRANSFERS);
    }

    private void loadTutorial()
    {
        view.launchTutorial(TutorialManager.getInstance().getTutorialFragment());
    }

    private void loadSections()
    {
        Transfers section = UserManager.getInstance().getUser().getSections().getTransfers();
        if (section.isMarketEnable())
            view.showMarketSection();
        else
            view.hideMarketSection();

        if (section.isAuctionEnable())
            view.showAuctionButton();
        else
            view.hideAuctionButton();

        if (section.isMarketBuyNowEnable())
            view.showBuyNowButton();
        else
            view.hideBuyNowButton();

        // Renewals control both the button and its count badge. When renewals are disabled, both
        // are hidden whatever the count.
        if (section.isRenewalsEnable())
        {
            view.showRenewalsButton();
            int availableRenewals = UserManager.getInstance().getUser().getSections().getTransfers().getAvailableRenewals();
            // The badge appears only for a positive count: 3 available shows "3" in the
            // personalized color, while 0 or a negative value hides it.
            if (availableRenewals > 0)
            {
                view.showRenewalsBadge();
                view.setRenewalsBadgeText("" + availableRenewals);
                view.setRenewalsBadgeColor(Functions.getPersonalizedColor());
            }
            else
            {
                view.hideRenewalsBadge();
            }
        }
        else
        {
            view.hideRenewalsButton();
            view.hideRenewalsBadge();
        }
    }

    private void loadEmployeeImage()
    {
        // While a tutorial sequence is unfinished the image is skipped, and the image view is left
        // untouched.
        if (TutorialManager.getInstance().hasUndoneSequence())
            return;

        RosterEmployee rosterEmployee = FMEmployeeManager.getInstance().getRosterEmployee();
        view.loadEmployeeImage(rosterEmployee);
    }

    private void loadTexts()
    {
        view.setDirectPurchaseText(Lang.get("seccion", "compra_directa"));
        view.setAuctionText(Lang.get("seccion", "subastas"));
        view.setRenewalsText(Lang.get("seccion", "renovaciones"));

        view.setMarketBuyText(Lang.get("seccion", "mercado_comprar"));
        view.setMarketSellText(Lang.get("seccion", "mercado_vender"));
    }

    @Override
    public void onDirectPurchaseButtonClick()
    {
        view.launchFreeAgents(FreeAgentsType.DIRECT_BUY);
    }

    @Override
    public void onAuctionButtonClick()
    {
        view.launchFreeAgents(FreeAgentsType.AUCTION);
    }

    @Override
    public void onMarketSellButtonClick()
    {
        view.launchSellMarket();
    }

    @Override
    public void onMarketBuyButtonClick()
    {
        view.launchBuyMarket();
    }

    @Override
    public void onRenewalsButtonClick()
    {
        view.launchRenewals();
    }

    @Override
    public boolean hasToLoadTutorial()
    {
        // This is true only when an unfinished sequence exists and no tutorial layer is displayed.
        // For example, an undone sequence with a layer already showing gives false, so the ad path
        // is taken.
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        return TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen;
    }

    @Override
    public void onEventUpdateBanner()
    {
        view.loadAd(AdLocation.TRANSFERS);
    }
}
