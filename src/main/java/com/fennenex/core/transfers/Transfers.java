/*
 * Screen fragment for the transfers menu. It inflates its layout and creates a
 * TransfersPresenterImpl, which decides which buttons, texts, badges, employee image, tutorial or
 * ad to show. Each button tap becomes a presenter call, which answers by swapping in another
 * fragment. The presenter drives this screen only through the TransfersView methods, and all of
 * them look up widgets through the Views wrapper built in onCreateView. Ads are reloaded when the
 * fragment becomes visible again and when an UpdateBanner event arrives, but loadAd skips them
 * while a tutorial is pending.
 */
package com.fennenex.core.transfers;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.BuyMarket;
import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.core.renewals.RenewalsFragment;
import com.fennenex.core.sellmarket.SellMarket;
import com.fennenex.core.transfers.presenter.TransfersPresenter;
import com.fennenex.core.transfers.presenter.TransfersPresenterImpl;
import com.fennenex.core.transfers.presenter.TransfersView;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.MarketButton;

public class Transfers extends CommonFragment implements TransfersView
{
	/**
	 * Lookup wrapper over the inflated root. It is null until onCreateView runs, so every view
	 * method depends on that call having happened.
	 */
	private Views views;
	/**
	 * Created in onActivityCreated; loadAd and the click listeners call into it, so they rely on
	 * that step having run.
	 */
	private TransfersPresenter presenter;

	public static Transfers newInstance()
	{
		return new Transfers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.transfers, container, false);
		views = new Views(v);
		return v;
	}

	/* LIFECYCLE */
	// =========================================================================

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// onCreateView has already built views by this point. The presenter's initialize needs
		// them, because it calls straight back into the view methods.
		super.onActivityCreated(savedInstanceState);

		// The field is assigned before initialize because initialize may call loadAd, and loadAd
		// reads presenter.hasToLoadTutorial().
		presenter = new TransfersPresenterImpl();
		presenter.setView(this);
		presenter.initialize();

		hookListeners();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again after being hidden, the transfers banner is
		// reloaded; hiding it does nothing.
		if (!hidden)
			loadAd(AdLocation.TRANSFERS);
	}

	/* EVENT HOOKING */
	// =========================================================================

	private void hookListeners()
	{
		hookDirectPurchaseListener();
		hookAuctionListener();
		hookMarketBuyListener();
		hookMarketSellListener();
		hookRenewalsListener();
	}

	private void hookMarketSellListener()
	{
		views.get(R.id.transfers_bt_market_sell).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onMarketSellButtonClick();
			}
		});
	}

	private void hookMarketBuyListener()
	{
		views.get(R.id.transfers_bt_market_buy).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onMarketBuyButtonClick();
			}
		});
	}

	private void hookAuctionListener()
	{
		views.get(R.id.transfer_bt_auction).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onAuctionButtonClick();
			}
		});
	}

	private void hookDirectPurchaseListener()
	{
		views.get(R.id.transfer_bt_direct_buy).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				presenter.onDirectPurchaseButtonClick();
			}
		});
	}

	private void hookRenewalsListener()
	{
		views.get(R.id.transfer_bt_renewals).setOnClickListener(v -> presenter.onRenewalsButtonClick());
	}

	/* VIEW IMPL */
	// =========================================================================

	@Override
	public void setDirectPurchaseText(String text)
	{
		((Button) views.get(R.id.transfer_bt_direct_buy)).setText(text);
	}

	@Override
	public void setAuctionText(String text)
	{
		((Button) views.get(R.id.transfer_bt_auction)).setText(text);
	}

	/**
	 * This casts to the platform Button, not the custom Button used for the direct purchase and
	 * auction buttons.
	 */
	@Override
	public void setRenewalsText(String text)
	{
		((android.widget.Button)views.get(R.id.transfer_bt_renewals)).setText(text);
	}

	@Override
	public void launchFreeAgents(FreeAgentsType freeAgentsType)
	{
		// Every launch method passes the next fragment to miInterfaz.cambiarDeFragment; here the
		// free agents screen gets the type chosen by the tapped button.
		miInterfaz.cambiarDeFragment(FreeAgents.newInstance(freeAgentsType));
	}

	@Override
	public void loadEmployeeImage(RosterEmployee employee)
	{
		ImageView employeeImageView = ((ImageView) views.get(R.id.transfers_iv_employee));
		// The image view is made visible only here, so it keeps its layout state whenever the
		// presenter skips loading the image.
		employeeImageView.setVisibility(View.VISIBLE);
		ImageDownloaderProvider.get().setImageMainSectionEmployee(employeeImageView, employee, true);
	}

	@Override
	public void setMarketBuyText(String text)
	{
		((MarketButton) views.get(R.id.transfers_bt_market_buy)).setText(text);
	}

	@Override
	public void setMarketSellText(String text)
	{
		((MarketButton) views.get(R.id.transfers_bt_market_sell)).setText(text);
	}

	@Override
	public void launchSellMarket()
	{
		miInterfaz.cambiarDeFragment(SellMarket.newInstance());
	}

	@Override
	public void launchRenewals()
	{
		miInterfaz.cambiarDeFragment(RenewalsFragment.newInstance());
	}

	@Override
	public void launchBuyMarket()
	{
		miInterfaz.cambiarDeFragment(BuyMarket.newInstance());
	}

	@Override
	public void hideMarketSection()
	{
		views.get(R.id.transfers_ll_market_container).setVisibility(View.GONE);
	}

	@Override
	public void showMarketSection()
	{
		views.get(R.id.transfers_ll_market_container).setVisibility(View.VISIBLE);
	}

	/**
	 * A freshly made OnUserUpdate is fed straight into the button's event handler, so the badge is
	 * recomputed without waiting for a real user update.
	 */
	@Override
	public void refreshMarketBuyBadge()
	{
		((MarketButton) views.get(R.id.transfers_bt_market_buy)).onEventMainThread(new OnUserUpdate());
	}

	@Override
	public void refreshMarketSellBadge()
	{
		((MarketButton) views.get(R.id.transfers_bt_market_sell)).onEventMainThread(new OnUserUpdate());
	}

	@Override
	public void showAuctionButton()
	{
		views.get(R.id.transfer_bt_auction).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideAuctionButton()
	{
		views.get(R.id.transfer_bt_auction).setVisibility(View.GONE);
	}

	@Override
	public void showBuyNowButton()
	{
		views.get(R.id.transfer_bt_direct_buy).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideBuyNowButton()
	{
		views.get(R.id.transfer_bt_direct_buy).setVisibility(View.GONE);
	}

	@Override
	public void launchTutorial(CommonFragment tutorialFragment)
	{
		miInterfaz.cambiarDeFragment(tutorialFragment);
	}

	@Override
	public void loadAd(AdLocation location)
	{
		// No ad is requested while the presenter says a tutorial must be launched, which is the
		// same condition under which initialize launches it.
		if (presenter.hasToLoadTutorial())
			return;
		
		FMBanner adview = (FMBanner) views.get(R.id.adview);
		// The layout may lack the banner view, in which case loading is skipped.
		if (adview == null) return;
		adview.loadAd(location);
	}

	@Override
	public void showRenewalsButton()
	{
		views.get(R.id.transfer_bt_renewals).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideRenewalsButton()
	{
		views.get(R.id.transfer_bt_renewals).setVisibility(View.GONE);

	}

	@Override
	public void showRenewalsBadge()
	{
		views.get(R.id.transfer_tv_renewals_badge).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideRenewalsBadge()
	{
		views.get(R.id.transfer_tv_renewals_badge).setVisibility(View.GONE);
	}

	@Override
	public void setRenewalsBadgeText(String text)
	{
		((TextView)views.get(R.id.transfer_tv_renewals_badge)).setText(text);
	}

	@Override
	public void setRenewalsBadgeColor(int color)
	{
		// SRC mode replaces the badge background's own color with the given one instead of
		// blending the two.
		views.get(R.id.transfer_tv_renewals_badge).getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
	}

	/**
	 * Handler for UpdateBanner events. The presenter answers by calling loadAd, so the tutorial
	 * check still applies.
	 */
	public void onEvent(UpdateBanner event)
	{
		presenter.onEventUpdateBanner();
	}

	@Override
	public boolean isFullScreenFragment()
	{
		return false;
	}
}
