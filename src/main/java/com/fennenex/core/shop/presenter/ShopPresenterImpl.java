/*
 * Drives the shop screen. It picks which info bar, tabs and item list the view shows for the
 * current shop type. It loads items through interactor objects and receives their results through
 * the callback methods it implements. It routes purchase, filter, free-reward and header clicks to
 * the view. `initialize` must run after the base presenter holds a view, because it casts and
 * caches it. Header clicks change `shopType`, clear `shopItems` and rerun `initialize`. State
 * shared across calls is the shop type, filter, cached energy list and the selected tab of each
 * currency shop.
 */
package com.fennenex.core.shop.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.entities.FreeCashType;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.busevents.shop.OnConnectItemClick;
import com.fennenex.busevents.shop.OnShopSelectorRefresh;
import com.fennenex.busevents.tutorial.OnTutorialEquipmentPurchased;
import com.fennenex.core.shop.interactor.BuyItemShop;
import com.fennenex.core.shop.interactor.BuyItemShopImpl;
import com.fennenex.core.shop.interactor.GetBoosters;
import com.fennenex.core.shop.interactor.GetBoostersImpl;
import com.fennenex.core.shop.interactor.GetEnergies;
import com.fennenex.core.shop.interactor.GetEnergiesImpl;
import com.fennenex.core.shop.interactor.GetShopItemsSkuDetails;
import com.fennenex.core.shop.interactor.GetShopItemsSkuDetailsImpl;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShopPresenterImpl extends BasePresenterImpl implements ShopPresenter,
															BuyItemShop.Callback,
															GetEnergies.Callback,
															GetBoosters.Callback,
															GetShopItemsSkuDetails.Callback
{
	/**
	 * Each shop with free rewards has two tabs, a buy list and a free list; the three enums record
	 * which one is selected so the update methods can skip redundant redraws.
	 */
	private enum COINSTAB{BUY_COINS, FREE_COINS}
	private enum ENERGYTAB{BUY_ENERGY, FREE_ENERGY}
	private enum CASHTAB{BUY_CASH, FREE_CASH}

	/**
	 * ARGB ints handed to the view's tab setters; the ENABLED pair marks the selected tab and the
	 * DISABLED pair the other one.
	 */
	private static final int TEXT_COLOR_ENABLED = 0xFFFFFFFF;
	private static final int TEXT_COLOR_DISABLED = 0xFF5A5A5A;
	private static final int TAB_COLOR_ENABLED = 0xFF3A3A3A;
	private static final int TAB_COLOR_DISABLED = 0xFFE3E3E3;

	private ShopView view;
	private ShopType shopType;
	private List<ShopItem> shopItems;
	private ShopFilter filter;
	private boolean hasToOpenFreeAgents;
	/**
	 * Starts as the very same list object as `shopItems`, so clearing `shopItems` on a header
	 * click also empties this cache until `onGetEnergiesSuccess` assigns a new list.
	 */
	private List<ShopItem> cachedEnergiesShopItems;
	/**
	 * These stay null until the first update call, so the first `updateXTab` in `initialize`
	 * always redraws, because null never equals a constant.
	 */
	private COINSTAB currentCoinsTab;
	private ENERGYTAB currentEnergyTab;
	private CASHTAB currentCashTab;
	
	public ShopPresenterImpl(ShopType shopType, List<ShopItem> shopItems, boolean hasToOpenFreeAgents)
	{
		this.shopType = shopType;
		this.shopItems = shopItems;
		this.filter = ShopFilter.ALL;
		this.hasToOpenFreeAgents = hasToOpenFreeAgents;
		this.cachedEnergiesShopItems = shopItems;
	}

	@Override
	public void initialize()
	{
		// Cached as the `ShopView` subtype so every later call can use the shop-specific view
		// methods.
		view = (ShopView) super.view;
		view.reloadAdapter(shopType);
		loadTexts();
		updateHeader();

		// All three tab states are set whatever the shop type. On the first run the energy call
		// comes last, hides the free cash and free coins adapters, and leaves only the main
		// adapter visible. On reruns, tabs already selected return early.
		updateCashTab(CASHTAB.BUY_CASH);
		updateCoinsTab(COINSTAB.BUY_COINS);
		updateEnergyTab(ENERGYTAB.BUY_ENERGY);

		if(ShopType.EQUIPMENT == shopType) view.showFilterButton();
		else view.hideFilterButton();

		if(ShopType.CASH == shopType)
		{
			view.showInfoBarCash();
			view.hideInfoBarNormal();
			view.hideInfoBarEnergy();
			view.hideInfoBarCoins();
			view.refreshCashItems(AdsManagerSingleton.getInstance().getFreeCash());
			// The flag is consumed once, so a later `initialize` triggered by a header click opens
			// the buy tab instead of the free one.
			if(hasToOpenFreeAgents)
			{
				hasToOpenFreeAgents = false;
				updateCashTab(CASHTAB.FREE_CASH);
			}
			loadPremiumLayerIfNeeded();
		}
		else if(ShopType.COINS == shopType)
		{
			view.showInfoBarCoins();
			view.hideInfoBarNormal();
			view.hideInfoBarEnergy();
			view.hideInfoBarCash();
			view.refreshCoinsItems(AdsManagerSingleton.getInstance().getFreeCoins());
			if(hasToOpenFreeAgents)
			{
				hasToOpenFreeAgents = false;
				updateCoinsTab(COINSTAB.FREE_COINS);
			}
			loadPremiumLayerIfNeeded();

		}
		else if(ShopType.ENERGY == shopType)
		{
			view.showInfoBarEnergy();
			view.hideInfoBarNormal();
			view.hideInfoBarCoins();
			view.hideInfoBarCash();
			view.refreshEnergyItems(AdsManagerSingleton.getInstance().getFreeEnergy());
			if(hasToOpenFreeAgents)
			{
				hasToOpenFreeAgents = false;
				updateEnergyTab(ENERGYTAB.FREE_ENERGY);
			}
			loadPremiumLayerForEnergyIfNeeded();
		}
		else
		{
			view.hideInfoBarCash();
			view.hideInfoBarCoins();
			view.hideInfoBarEnergy();
			view.showInfoBarNormal();
		}

		// Items handed in from outside are shown directly. An empty or null list falls through to
		// `fetchData`, which loads them asynchronously.
		if(shopItems != null && shopItems.size() > 0)
		{
			view.cancelRookiePromotionTimer();
			view.startShopTimer();
			view.refresh(filter, shopType, shopItems);
			if(ShopType.EQUIPMENT == shopType) loadTutorial();
		}
		else fetchData();
	}

	/**
	 * Unlike `loadPremiumLayerIfNeeded`, this never shows the premium layer; premium users only
	 * lose the info bar.
	 */
	private void loadPremiumLayerForEnergyIfNeeded()
	{
		view.hidePremiumTextLayer();
		if(UserManager.getInstance().getPremiumUser().isPremiumUser()) view.hideInfoBar();
		else view.showInfoBar();
	}

	private void loadPremiumLayerIfNeeded()
	{
		if(UserManager.getInstance().getPremiumUser().isPremiumUser())
		{
			view.hideInfoBar();
			view.showPremiumLayer();
		}
		else
		{
			view.showInfoBar();
			view.hidePremiumTextLayer();
		}
	}

	private void fetchData()
	{
		// The tutorial flag is forwarded to the interactors, which receive it with the shop type's
		// request.
		boolean isOnTutorial = TutorialManager.getInstance().hasUndoneSequence();

		boolean isCash = ShopType.CASH == shopType;
		boolean isCoins = ShopType.COINS == shopType;
		if(ShopType.ENERGY == shopType)
		{
			view.cancelRookiePromotionTimer();
			view.startShopTimer();

			// A non-empty cache is replayed synchronously through the success callback without a
			// loading indicator. An empty cached list is treated like no cache and triggers a
			// fetch.
			if(cachedEnergiesShopItems != null && cachedEnergiesShopItems.size() > 0) onGetEnergiesSuccess(cachedEnergiesShopItems);
			else
			{
				view.showLoading();
				new GetEnergiesImpl().execute(isOnTutorial, this);
			}
		}
		else if(ShopType.EQUIPMENT == shopType)
		{
			view.cancelRookiePromotionTimer();
			view.startShopTimer();

			view.showLoading();
			new GetBoostersImpl().execute(isOnTutorial, this);
		}
		else if(isCoins || isCash)
		{
			// Coins and cash shops stop the shop timer, while energy and equipment restart it.
			view.cancelShopTimer();

			// Premium users get no item request at all, so the view keeps whatever list it already
			// has and no loading indicator is shown.
			if(UserManager.getInstance().getPremiumUser().isPremiumUser()) return;

			view.showLoading();
			new GetShopItemsSkuDetailsImpl().execute(shopType, this);

			// Only the cash shop also cancels the rookie promotion timer; the coins shop leaves it
			// to whatever `startRookiePromotionTimer` started.
			if(isCash)
			{
				view.cancelRookiePromotionTimer();
				view.cancelShopTimer();
			}
		}
	}

	private void loadTexts()
	{
		view.setFilterText(Lang.get("comun", "posicion"));
		view.setFilterAllText(Lang.get("comun", "todos"));
		view.setFilterGoalkeeperText(Lang.get("comun", "portero"));
		view.setFilterDefenseText(Lang.get("comun", "defensa"));
		view.setFilterMidfielderText(Lang.get("comun", "medio"));
		view.setFilterForwardText(Lang.get("comun", "delantero"));

		switch(shopType)
		{
		case COINS:
			view.setShopTypeText(Lang.get("comun", "escudos"));
			break;
		case CASH:
			view.setShopTypeText(Lang.get("comun", "cash"));
			break;
		case EQUIPMENT:
			view.setShopTypeText(Lang.get("shop", "powerups"));
			break;
		case ENERGY:
			view.setShopTypeText(Lang.get("shop", "energia"));
			break;
		}

		view.setBuyCoinsInfoBarText(Lang.get("shieldcash", "comprar_escudos"));
		view.setFreeCoinsInfoBarText(Lang.get("shieldcash", "escudos_gratis"));
		view.setBuyEnergyInfoBarText(Lang.get("shieldcash", "comprar_energia"));
		view.setFreeEnergyInfoBarText(Lang.get("shieldcash", "energia_gratis"));
		view.setBuyCashInfoBarText(Lang.get("shieldcash", "cash"));
		view.setFreeCashInfoBarText(Lang.get("shieldcash", "cash_gratis"));
		view.setPremiumUserLayerText(Lang.get("shop", "premium_user_layer"));
	}

	private void updateHeader()
	{
		view.setHeaderCashText(Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
		view.setHeaderCoinsText(Functions.formatNumber(UserManager.getInstance().getUser().getCoins()));
		// Energy is shown as current over maximum, for example 3 and 10 give "3/10", without the
		// number formatting applied to the other values.
		view.setHeaderEnergyText(String.format("%s/%s", UserManager.getInstance().getUser().getEnergy(), UserManager.getInstance().getUser().getMaxEnergy()));
		view.setHeaderTeamValueText(Functions.formatNumber(UserManager.getInstance().getUser().getTeamValue()));
	}

	@Override
	public void onHeaderCoinsClick()
	{
		// Clicking the header of the shop already open does nothing; otherwise the list is emptied
		// so `initialize` fetches fresh items for the new type.
		if(ShopType.COINS == shopType) return;

		shopType = ShopType.COINS;
		if(shopItems != null) shopItems.clear();

		initialize();
	}

	@Override
	public void onHeaderCashClick()
	{
		if(ShopType.CASH == shopType) return;

		shopType = ShopType.CASH;
		if(shopItems != null) shopItems.clear();

		initialize();
	}

	@Override
	public void onHeaderEnergyClick()
	{
		if(ShopType.ENERGY == shopType) return;

		shopType = ShopType.ENERGY;
		if(shopItems != null) shopItems.clear();

		initialize();
	}

	@Override
	public void onHeaderTeamValueClick()
	{
		view.launchTeamValue();
	}

	@Override
	public void onCloseClick()
	{
		view.closeFragment();
	}

	@Override
	public void onFilterClick()
	{
		// Toggles the filter panel; each filter choice below hides it again and redraws the
		// `shopItems` field with the new filter.
		if(view.isFilterVisible()) view.hideFilter();
		else view.showFilter();
	}

	@Override
	public void onAllFilterClick()
	{
		view.hideFilter();

		filter = ShopFilter.ALL;
		view.refresh(filter, shopType, shopItems);
	}

	@Override
	public void onGoalkeeperFilterClick()
	{
		view.hideFilter();

		filter = ShopFilter.GOALKEEPER;
		view.refresh(filter, shopType, shopItems);
	}

	@Override
	public void onDefenseFilterClick()
	{
		view.hideFilter();

		filter = ShopFilter.DEFENSE;
		view.refresh(filter, shopType, shopItems);
	}

	@Override
	public void onMidfielderFilterClick()
	{
		view.hideFilter();

		filter = ShopFilter.MIDFIELDER;
		view.refresh(filter, shopType, shopItems);
	}

	@Override
	public void onForwardFilterClick()
	{
		view.hideFilter();

		filter = ShopFilter.FORWARD;
		view.refresh(filter, shopType, shopItems);
	}

	@Override
	public void onBuyShopItemClick(ShopItem shopItem)
	{
		view.showBuyConfirmationDialog(shopItem);
	}

	@Override
	public void onBuyShopItemConfirmed(ShopItem shopItem)
	{
		view.hideBuyConfirmationDialog();

		// Currency type 1 is checked against coins and 2 against cash. For example, with 50 coins,
		// an item of value 80 and currency 1, outside the tutorial, the coins message is shown.
		// During the tutorial the purchase proceeds regardless of balance. Any other currency type
		// outside the tutorial does nothing.
		boolean isCoins = 1 == shopItem.getCurrencyType();
		boolean isCash = 2 == shopItem.getCurrencyType();
		boolean isOnTutorial = TutorialManager.getInstance().hasUndoneSequence();
		boolean enoughCoins = UserManager.getInstance().getUser().getCoins() >= shopItem.getValue();
		boolean enoughCash = UserManager.getInstance().getUser().getCash() >= shopItem.getValue();

		if(isOnTutorial || (isCash && enoughCash) || (isCoins && enoughCoins)) buyShopItem(shopItem, isOnTutorial);
		else if(isCash) view.showNoEnoughCashMessage();
		else if(isCoins) view.showNoEnoughCoinsMessage();
	}

	/**
	 * Receives the result of `buyShopItem`. It redraws with the server-updated list, notifies the
	 * shop selector with the same entity, and then posts the equipment tutorial event after every
	 * purchase, whatever the shop type.
	 */
	@Override
	public void onBoughtItemShop(ShopEntity shopEntity)
	{
		view.hideLoading();

		view.refresh(filter, shopType, shopEntity.getUpdatedShopItems());
		EventBus.getDefault().post(new OnShopSelectorRefresh(shopEntity));
        EventBus.getDefault().post(new OnTutorialEquipmentPurchased());
		view.showBuyMessage(shopEntity.getBuyMessage());
	}

	@Override
	public void onHeaderDataUpdate()
	{
		updateHeader();
	}

	@Override
	public void onGetEnergiesSuccess(List<ShopItem> shopItems)
	{
		view.hideLoading();

		// A null result becomes an empty list so the view always gets a list. Storing it here lets
		// the next energy `fetchData` reuse it instead of calling the interactor.
		if(shopItems == null) shopItems = new ArrayList<ShopItem>();
		cachedEnergiesShopItems = shopItems;
		view.refresh(filter, shopType, shopItems);
	}

	@Override
	public void onGetBoostersSuccess(List<ShopItem> shopItems)
	{
		view.hideLoading();

		// Boosters are not cached, so every equipment `fetchData` hits the interactor again. The
		// tutorial check runs only after the list is drawn.
		if(shopItems == null) shopItems = new ArrayList<ShopItem>();
		view.refresh(filter, shopType, shopItems);
		loadTutorial();
	}

	private void loadTutorial()
	{
		// No tutorial is launched while a tutorial layer is already on screen. Any undone sequence
		// takes precedence over the shop-specific one.
		if(TutorialManager.getInstance().hasLayerOnScreen()) return;

		if(TutorialManager.getInstance().hasUndoneSequence()) view.launchTutorial();
		else if(TutorialManager.getInstance().hasUndoneSequence(SequenceType.SHOP)) view.launchShopTutorial();
	}

	@Override
	public void onBillingProccessSuccess()
	{
		// Both billing outcomes only clear the loading indicator shown by `onGetButtonClick`; any
		// resulting balance change reaches the header through `onHeaderDataUpdate`.
		view.hideLoading();
	}

	@Override
	public void onBillingProccessError()
	{
		view.hideLoading();
	}

    @Override
    public void onGetButtonClick(String productId)
    {
        // The indicator stays up until one of the billing callbacks above hides it.
        view.showLoading();
        view.launchPurchaseFlow(productId);
    }

	@Override
	public void onRookiePromotionClick(RookiePromotion promo)
	{
		view.closeFragment();
		view.launchPromotion(promo);
	}

	@Override
	public void onConnectItemClick()
	{
		view.closeFragment();
		EventBus.getDefault().post(new OnConnectItemClick());
		view.launchMyAccount();
	}

	/**
	 * Uses the shop type passed in by the interactor and always the ALL filter, leaving the
	 * `filter` field untouched.
	 */
	@Override
	public void onGetShopItems(ShopType shopType, List<ShopItem> shopItems)
	{
		view.hideLoading();
		view.refresh(ShopFilter.ALL, shopType, shopItems);
    }

    @Override
    public SkuDetails obtainSkuDetails(String id)
    {
        // Lets the interactor read SKU details that the view holds, without depending on the view
        // itself.
        return view.obtainSkuDetails(id);
    }

	@Override
	public Promotion obtainRookiePromotion()
	{
		return view.obtainRookiePromotion();
	}

	@Override
	public void startRookiePromotionTimer()
	{
		view.startRookiePromotionTimer();
	}

	@Override
	public void onBuyCoinsButtonClick()
	{
		updateCoinsTab(COINSTAB.BUY_COINS);
	}

	@Override
	public void onFreeCoinsButtonClick()
	{
		updateCoinsTab(COINSTAB.FREE_COINS);
	}

	@Override
	public void onBuyEnergyButtonClick()
	{
		updateEnergyTab(ENERGYTAB.BUY_ENERGY);
	}

	@Override
	public void onFreeEnergyButtonClick()
	{
		updateEnergyTab(ENERGYTAB.FREE_ENERGY);
	}

	@Override
	public void onBuyCashButtonClick()
	{
		updateCashTab(CASHTAB.BUY_CASH);
	}

	@Override
	public void onFreeCashButtonClick()
	{
		updateCashTab(CASHTAB.FREE_CASH);
	}

	/**
	 * Hides the free coins and free energy adapters first so only cash-related lists can remain,
	 * then swaps the main list and the free cash list according to the chosen tab.
	 */
	private void updateCashTab(CASHTAB type)
	{
		if(currentCashTab == type) return;

		view.hideFreeAdapter();
		view.hideFreeEnergyAdapter();

		switch(type)
		{
			case BUY_CASH:
			{
				currentCashTab = CASHTAB.BUY_CASH;

				view.setBuyCashInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setBuyCashInfoBarTextColor(TEXT_COLOR_ENABLED);
				view.setFreeCashInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setFreeCashInfoBarTextColor(TEXT_COLOR_DISABLED);

				view.showMainAdapter();
				view.hideFreeCashAdapter();
				break;
			}
			case FREE_CASH:
			{
				currentCashTab = CASHTAB.FREE_CASH;

				view.setBuyCashInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setBuyCashInfoBarTextColor(TEXT_COLOR_DISABLED);
				view.setFreeCashInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setFreeCashInfoBarTextColor(TEXT_COLOR_ENABLED);

				view.hideMainAdapter();
				view.showFreeCashAdapter();
				break;
			}
		}
	}

	private void updateCoinsTab(COINSTAB type)
	{
		if(currentCoinsTab == type) return;

		// Same pattern as `updateCashTab`, but it hides the other shops' free adapters and toggles
		// the free coins adapter.
		view.hideFreeCashAdapter();
		view.hideFreeEnergyAdapter();

		switch(type)
		{
			case BUY_COINS:
			{
				currentCoinsTab = COINSTAB.BUY_COINS;

				view.setBuyCoinsInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setBuyCoinsInfoBarTextColor(TEXT_COLOR_ENABLED);
				view.setFreeCoinsInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setFreeCoinsInfoBarTextColor(TEXT_COLOR_DISABLED);

				view.showMainAdapter();
				view.hideFreeAdapter();
				break;
			}
			case FREE_COINS:
			{
				currentCoinsTab = COINSTAB.FREE_COINS;

				view.setBuyCoinsInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setBuyCoinsInfoBarTextColor(TEXT_COLOR_DISABLED);
				view.setFreeCoinsInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setFreeCoinsInfoBarTextColor(TEXT_COLOR_ENABLED);

				view.hideMainAdapter();
				view.showFreeAdapter();
				break;
			}
		}
	}

	private void updateEnergyTab(ENERGYTAB type)
	{
		if(currentEnergyTab == type) return;

		// Same pattern again, toggling the free energy adapter after hiding the cash and coins
		// ones.
		view.hideFreeCashAdapter();
		view.hideFreeAdapter();

		switch(type)
		{
			case BUY_ENERGY:
			{
				currentEnergyTab = ENERGYTAB.BUY_ENERGY;

				view.setBuyEnergyInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setBuyEnergyInfoBarTextColor(TEXT_COLOR_ENABLED);
				view.setFreeEnergyInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setFreeEnergyInfoBarTextColor(TEXT_COLOR_DISABLED);

				view.showMainAdapter();
				view.hideFreeEnergyAdapter();
				break;
			}
			case FREE_ENERGY:
			{
				currentEnergyTab = ENERGYTAB.FREE_ENERGY;

				view.setBuyEnergyInfoBarTabColor(TAB_COLOR_DISABLED);
				view.setBuyEnergyInfoBarTextColor(TEXT_COLOR_DISABLED);
				view.setFreeEnergyInfoBarTabColor(TAB_COLOR_ENABLED);
				view.setFreeEnergyInfoBarTextColor(TEXT_COLOR_ENABLED);

				view.hideMainAdapter();
				view.showFreeEnergyAdapter();
				break;
			}
		}
	}

	@Override
	public void onVideosItemClick()
	{
		// The chosen offer type travels with the dialog and comes back as the argument of
		// `onDelayWarningAcceptClick`, which starts the matching flow.
		view.showDelayWarningDialog(FreeCoinsType.TAPJOY_VIDEO, Lang.get("shieldcash", "escudos_gratis"), Lang.get("shieldcash", "puede_tardar"), Lang.get("comun", "btn_aceptar"), Lang.get("comun", "btn_cancelar"));
	}

	@Override
	public void onSupersonicItemClick()
	{
		view.showDelayWarningDialog(FreeCoinsType.SUPERSONIC, Lang.get("shieldcash", "escudos_gratis"), Lang.get("shieldcash", "puede_tardar"), Lang.get("comun", "btn_aceptar"), Lang.get("comun", "btn_cancelar"));
	}

	@Override
	public void onTapjoyItemClick()
	{
		view.showDelayWarningDialog(FreeCoinsType.TAPJOY_OFFERWALL, Lang.get("shieldcash", "escudos_gratis"), Lang.get("shieldcash", "puede_tardar"), Lang.get("comun", "btn_aceptar"), Lang.get("comun", "btn_cancelar"));
	}

	@Override
	public void onVideosEnergyItemClick()
	{
		view.showEnergyDelayWarningDialog(FreeEnergyType.VIDEOS, Lang.get("shieldcash", "energia_gratis"), Lang.get("shieldcash", "puede_tardar"), Lang.get("comun", "btn_aceptar"), Lang.get("comun", "btn_cancelar"));
	}

	@Override
	public void onVideosCashItemClick()
	{
		view.showCashDelayWarningDialog(FreeCashType.VIDEOS, Lang.get("shieldcash", "cash_gratis"), Lang.get("shieldcash", "puede_tardar"), Lang.get("comun", "btn_aceptar"), Lang.get("comun", "btn_cancelar"));
	}

	@Override
	public void onDelayWarningAcceptClick(FreeCoinsType type)
	{
		// Only the video flow shows a loading indicator, which `onVideoLoaded` or `onError` later
		// hides; the offerwalls open without one.
		switch(type)
		{
			case TAPJOY_VIDEO:
			{
				view.showLoading();
				view.launchVideo();
				break;
			}
			case SUPERSONIC:
			{
				view.launchSupersonicOfferwall();
				break;
			}
			case TAPJOY_OFFERWALL:
			{
				view.launchTapjoyOfferwall();
				break;
			}
		}
	}

	@Override
	public void onEnergyDelayWarningAcceptClick(FreeEnergyType type)
	{
		// Only the video type is handled here; any other value of `FreeEnergyType` falls through
		// the switch and does nothing.
		switch(type)
		{
			case VIDEOS:
			{
				view.showLoading();
				view.launchFreeEnergyVideo();
				break;
			}
		}
	}

	@Override
	public void onCashDelayWarningAcceptClick(FreeCashType type)
	{
		switch(type)
		{
		case VIDEOS:
		{
			view.showLoading();
			view.launchFreeCashVideo();
			break;
		}
	}
	}

	@Override
	public void onVideoLoaded()
	{
		view.hideLoading();
	}

	@Override
	public void onError()
	{
		// Clears the loading indicator from a video launch before telling the user no videos are
		// available.
		view.hideLoading();
		view.showNoVideosDialog(Lang.get("shieldcash", "videos_no_disponibles"));
	}

	private void buyShopItem(ShopItem shopItem, boolean isOnTutorial)
	{
		// A new interactor is made for each purchase. It uses the current `shopType` field, and
		// its result arrives in `onBoughtItemShop`, which hides this loading indicator.
		BuyItemShop buyItemShopInteractor = new BuyItemShopImpl();
		view.showLoading();
		buyItemShopInteractor.execute(shopType, shopItem, isOnTutorial, this);
	}
}
