/*
 * Shows the shop screen as a passive view driven by ShopPresenter. Clicks from the header, filter,
 * tab and list views are forwarded to the presenter, and the presenter calls back through the
 * ShopView methods to set texts, colours, visibility, adapters and dialogs. The fragment returns
 * an empty placeholder from onCreateView and inflates the real shop layout into a layer of
 * miInterfaz. That layer's id is used again by isFullScreenFragment, getView and onDestroyView.
 * Video rewards, in-app billing and EventBus events all end up in presenter calls or in reward
 * interactors that report back to this fragment.
 */
package com.fennenex.core.shop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.adapters.FreeCashAdapter;
import com.fennenex.adapters.FreeCoinsAdapter;
import com.fennenex.adapters.FreeEnergyAdapter;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.entities.FreeCashItemEntity;
import com.fennenex.ads.model.entities.FreeCashType;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;
import com.fennenex.ads.model.entities.FreeEnergyType;
import com.fennenex.busevents.billingprocessor.OnBillingProccessSuccess;
import com.fennenex.busevents.billingprocessor.OnBillingProcessError;
import com.fennenex.busevents.header.OnHeaderDataUpdate;
import com.fennenex.busevents.shop.OnConnectItemClick;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.TeamValue;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.interactor.CollectFreeEnergyOptinVideoReward;
import com.fennenex.core.dialogs.interactor.CollectFreeEnergyOptinVideoRewardImpl;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.shop.adapter.LimitedEquipmentViewHolder;
import com.fennenex.core.shop.adapter.ShopAdapter;
import com.fennenex.core.shop.adapter.ShopCallback;
import com.fennenex.core.shop.adapter.currencyadapter.CurrencyAdapter;
import com.fennenex.core.shop.adapter.currencyadapter.ShopRecyclerView;
import com.fennenex.core.shop.interactor.CollectFreeCashOptinVideoReward;
import com.fennenex.core.shop.interactor.CollectFreeCashOptinVideoRewardImpl;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.presenter.ShopPresenter;
import com.fennenex.core.shop.presenter.ShopPresenterImpl;
import com.fennenex.core.shop.presenter.ShopView;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.error.errortype.ErrorNoCash;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.AndroidTools;
import com.fennenex.tools.Functions;
import com.fennenex.tools.GridHorizontalSpacingDecorator;
import com.fennenex.tools.ImageUtils;
import com.fennenex.tools.RecyclerViewPauseOnScrollListener;
import com.fennenex.view.button.Button;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements the presenter's view plus the callback interfaces of the shop, currency and
 * free-offer adapters, the two reward interactors and the video ad loader. Every path from those
 * sources funnels through here to the presenter or to the UI.
 */
public class Shop extends CommonFragment implements ShopView, ShopCallback, CurrencyAdapter.Callback, FreeCoinsAdapter.Callback, FreeEnergyAdapter.Callback, FreeCashAdapter.Callback, CollectFreeEnergyOptinVideoReward.Callback, CollectFreeCashOptinVideoReward.Callback, VideoCallback {

    /**
     * Bundle key for the ShopType, which obtainShopType reads back without a null check, so every
     * factory sets it.
     */
    private static final String SHOP_TYPE = "param_shop_type";
    /**
     * Bundle key for the optional item list; it is absent rather than null when no items were
     * given, and obtainShopItems tests for the key.
     */
    private static final String SHOP_DATA = "param_shop_data";
    /**
     * Bundle key for the flag that asks the presenter to open the free offers first; it is read
     * with a default of false.
     */
    private static final String SHOP_FREE_COINS = "param_shop_free_coins";
    /**
     * Layout inflated as the shop layer; its safe id from LayoutIds is the one key used to find,
     * test and remove that layer.
     */
    private static final int LAYOUT = R.layout.shop;
    private Views vw;
    /**
     * Created in onActivityCreated, so any click or callback that arrives before that point would
     * find it unset.
     */
    private ShopPresenter presenter;
    /**
     * Both the list adapter and the currency adapter are rebuilt by reloadAdapter, and refresh
     * uses whichever matches the shop type, so reloadAdapter has to run before the first refresh.
     */
    private ShopAdapter shopAdapter;
    private FreeCoinsAdapter freeCoinsAdapter;
    private FreeEnergyAdapter freeEnergyAdapter;
    private FreeCashAdapter freeCashAdapter;
    private CurrencyAdapter currencyAdapter;
    /**
     * The shop recycler, which also owns the promotion timer started and stopped by the rookie
     * promotion methods.
     */
    private ShopRecyclerView shopRecyclerView;
    /**
     * One-second ticker for limited-offer counters, separate from the recycler's own timer;
     * initTimer cancels any earlier instance before replacing it.
     */
    private Timer timer;
    /**
     * Grid for the free coins offers, paired with freeCoinsAdapter.
     */
    private GridView gridView;
    private GridView freeEnergyGridView;
    private GridView freeCashGridView;

    /**
     * Passing null picks the List overload, because a boolean parameter cannot take null, so no
     * item list is stored.
     */
    public static Shop newInstance(ShopType shopType) {
        return newInstance(shopType, null);
    }

    /**
     * Builds the list-less instance first and then adds the free-offers flag to the same Bundle
     * that the other factory attached.
     */
    public static Shop newInstance(ShopType shopType, boolean hasToOpenFreeCoins) {
        final Shop instance = newInstance(shopType, null);
        final Bundle args = instance.getArguments();
        args.putBoolean(SHOP_FREE_COINS, hasToOpenFreeCoins);
        return instance;
    }

    /**
     * The items are copied into an ArrayList because putSerializable needs a Serializable value
     * and ArrayList is one; a null list leaves the key out entirely.
     */
    public static Shop newInstance(ShopType shopType, List<ShopItem> shopItems) {
        final Shop instance = new Shop();
        final Bundle args = new Bundle();
        args.putSerializable(SHOP_TYPE, shopType);
        if (shopItems != null) {
            args.putSerializable(SHOP_DATA, new ArrayList<>(shopItems));
        }
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a placeholder is returned here; the real content is inflated later in
        // inflateMainView and added as a layer.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public boolean isFullScreenFragment() {
        // True only while the topmost layer of miInterfaz is this shop's layer, for example false
        // while a dialog layer sits above it.
        return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(LAYOUT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: the layer must exist before the views are looked up, and the recycler
        // and grids must exist before the presenter is initialized and starts calling back into
        // them.
        super.onActivityCreated(savedInstanceState);
        inflateMainView();
        initRecyclerView();
        initGridView();
        final ShopType shopType = obtainShopType();
        final List<ShopItem> shopItems = obtainShopItems();
        // Arguments are read only after the views are ready; a missing item list reaches the
        // presenter as null.
        presenter = new ShopPresenterImpl(shopType, shopItems, hasToOpenFreeAgents());
        presenter.setView(this);
        presenter.initialize();
        // Listeners are attached after initialize, so no click reaches the presenter before it has
        // its view and initial state.
        hookListeners();
        loadResources();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the three free-offer grids on every resume so that their rows are redrawn from
        // the adapters' current data.
        freeCoinsAdapter.notifyDataSetChanged();
        freeEnergyAdapter.notifyDataSetChanged();
        freeCashAdapter.notifyDataSetChanged();
    }

    private boolean hasToOpenFreeAgents() {
        final Bundle args = getArguments();
        // Falls back to false for instances built without the flag, for example through the
        // single-argument factory.
        return args.getBoolean(SHOP_FREE_COINS, false);
    }

    private void initGridView() {
        freeCoinsAdapter = new FreeCoinsAdapter(this);
        freeEnergyAdapter = new FreeEnergyAdapter(this);
        freeCashAdapter = new FreeCashAdapter(this);
        // Each grid gets its adapter immediately, so later updateItems calls from the presenter
        // always have a grid to draw into.
        gridView = (GridView) vw.get(R.id.shop_gv_free_coins);
        gridView.setAdapter(freeCoinsAdapter);
        freeEnergyGridView = (GridView) vw.get(R.id.shop_gv_free_energy);
        freeEnergyGridView.setAdapter(freeEnergyAdapter);
        freeCashGridView = (GridView) vw.get(R.id.shop_gv_free_cash);
        freeCashGridView.setAdapter(freeCashAdapter);
    }

    private void initTimer() {
        // Cancelling first keeps at most one ticker alive, even when the presenter starts the shop
        // timer again.
        cancelTimer();
        timer = new Timer();
        // Runs at once and then every 1000 ms. TimerTask runs off the main thread, so the work is
        // posted to the recycler to touch views on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                shopRecyclerView.post(() -> updateCounters());
            }
        }, 0, 1000);
    }

    private void updateCounters() {
        // Only the rows currently attached to the recycler are visited, so a list of 40 items with
        // 6 on screen updates 6 counters per tick.
        final RecyclerView recyclerView = (RecyclerView) vw.get(R.id.shop_rv);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View child = recyclerView.getChildAt(i);
            final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            // Other row types are skipped; only LimitedEquipmentViewHolder rows carry a counter.
            if (viewHolder instanceof LimitedEquipmentViewHolder) {
                final int position = recyclerView.getChildAdapterPosition(child);
                shopAdapter.updateCounterByPosition((LimitedEquipmentViewHolder) viewHolder, position);
            }
        }
    }

    private void cancelTimer() {
        // A no-op when no timer was ever started. The field is not cleared, so calling this twice
        // is harmless.
        if (timer != null) {
            timer.cancel();
        }
    }

    private List<ShopItem> obtainShopItems() {
        final Bundle arguments = getArguments();
        // Returns null rather than an empty list when the factory was given no items.
        if (!arguments.containsKey(SHOP_DATA)) {
            return null;
        }
        // Unchecked cast; newInstance only ever stores an ArrayList of ShopItem under this key.
        return (List<ShopItem>) arguments.getSerializable(SHOP_DATA);
    }

    private void initRecyclerView() {
        shopRecyclerView = (ShopRecyclerView) vw.get(R.id.shop_rv);
        shopRecyclerView.addOnScrollListener(obtainRecyclerViewScrollListener());
        shopRecyclerView.setHasFixedSize(true);
        // Two columns, matched by the spacing decorator below.
        shopRecyclerView.setLayoutManager(new GridLayoutManager(getCustomContext(), 2));
        shopRecyclerView.addItemDecoration(new GridHorizontalSpacingDecorator(2));
    }

    private RecyclerViewPauseOnScrollListener obtainRecyclerViewScrollListener() {
        // The custom scroll listener is wrapped together with the shared image loader and two true
        // flags, so image loading and the adapter's scrolling state are both driven by scroll
        // events.
        return new RecyclerViewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only IDLE and DRAGGING change the flag. SETTLING after a fling leaves it true
                // until the list comes to rest.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Uses whichever shopAdapter reloadAdapter created last.
                        shopAdapter.setScrolling(false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        shopAdapter.setScrolling(true);
                        break;
                }
            }
        });
    }

    private void hookListeners() {
        hookHeaderListeners();
        hookCloseListener();
        hookFilterListeners();
    }

    /**
     * Covers the filter switcher, the five position filters and the buy and free tabs for coins,
     * energy and cash. Each one only forwards the click to the presenter.
     */
    private void hookFilterListeners() {
        hookFilterSwitcherListener();
        hookAllFilterListener();
        hookGoalkeeperFilterListener();
        hookDefenseFilterListener();
        hookMidfielderFilterListener();
        hookForwardFilterListener();
        hookBuyCoinsListener();
        hookFreeCoinsListener();
        hookBuyEnergyListener();
        hookFreeEnergyListener();
        hookBuyCashListener();
        hookFreeCashListener();
    }

    private void hookFreeCoinsListener() {
        vw.get(R.id.shop_tv_free_coins).setOnClickListener(v -> presenter.onFreeCoinsButtonClick());
    }

    private void hookBuyCoinsListener() {
        vw.get(R.id.shop_tv_buy_coins).setOnClickListener(v -> presenter.onBuyCoinsButtonClick());
    }


    private void hookForwardFilterListener() {
        vw.get(R.id.shop_tv_filter_fw).setOnClickListener(v -> presenter.onForwardFilterClick());
    }

    private void hookBuyEnergyListener() {
        vw.get(R.id.shop_tv_buy_energy).setOnClickListener(v -> presenter.onBuyEnergyButtonClick());
    }

    private void hookFreeEnergyListener() {
        vw.get(R.id.shop_tv_free_energy).setOnClickListener(v -> presenter.onFreeEnergyButtonClick());
    }

    private void hookBuyCashListener() {
        vw.get(R.id.shop_tv_buy_cash).setOnClickListener(v -> presenter.onBuyCashButtonClick());
    }

    private void hookFreeCashListener() {
        vw.get(R.id.shop_tv_free_cash).setOnClickListener(v -> presenter.onFreeCashButtonClick());
    }
    private void hookMidfielderFilterListener() {
        vw.get(R.id.shop_tv_filter_md).setOnClickListener(v -> presenter.onMidfielderFilterClick());
    }


    private void hookDefenseFilterListener() {
        vw.get(R.id.shop_tv_filter_df).setOnClickListener(v -> presenter.onDefenseFilterClick());
    }

    private void hookGoalkeeperFilterListener() {
        vw.get(R.id.shop_tv_filter_gk).setOnClickListener(v -> presenter.onGoalkeeperFilterClick());
    }

    private void hookAllFilterListener() {
        vw.get(R.id.shop_tv_filter_all).setOnClickListener(v -> presenter.onAllFilterClick());
    }

    private void hookFilterSwitcherListener() {
        vw.get(R.id.shop_bt_filter).setOnClickListener(v -> presenter.onFilterClick());
    }

    private void hookCloseListener() {
        vw.get(R.id.iv_close).setOnClickListener(v -> presenter.onCloseClick());
    }

    /**
     * The four header boxes forward to the presenter, which decides what each one opens.
     */
    private void hookHeaderListeners() {
        hookCashListener();
        hookCoinsListener();
        hookEnergyListener();
        hookTeamValueListener();
    }

    private void hookTeamValueListener() {
        vw.get(R.id.header_mini_fl_team_value).setOnClickListener(v -> presenter.onHeaderTeamValueClick());
    }

    private void hookEnergyListener() {
        vw.get(R.id.header_mini_fl_energy).setOnClickListener(v -> presenter.onHeaderEnergyClick());
    }

    private void hookCoinsListener() {
        vw.get(R.id.header_mini_fl_coins).setOnClickListener(v -> presenter.onHeaderCoinsClick());
    }

    private void hookCashListener() {
        vw.get(R.id.header_mini_fl_cash).setOnClickListener(v -> presenter.onHeaderCashClick());
    }

    private ShopType obtainShopType() {
        final Bundle arguments = getArguments();
        // Cast without a null check; every factory stores a ShopType under this key.
        return (ShopType) arguments.getSerializable(SHOP_TYPE);
    }

    private void inflateMainView() {
        // The layer is inflated without a parent and then handed to miInterfaz.setLayer, so it
        // lives outside this fragment's own view.
        final View inflatedView = Layer.inflar(getCustomContext(), LAYOUT, null, false);
        // Tagging the root with the safe layout id lets getView, isFullScreenFragment and
        // onDestroyView find this exact layer again.
        inflatedView.setId(LayoutIds.getInstance().getSafeLayoutId(LAYOUT));
        vw = new Views(inflatedView);
        miInterfaz.setLayer(inflatedView);
    }

    @Override
    public void setHeaderCashText(String cash) {
        ((TextView) vw.get(R.id.header_mini_tv_cash_amount)).setText(cash);
    }

    @Override
    public void setHeaderCoinsText(String coins) {
        ((TextView) vw.get(R.id.header_mini_tv_coins_amount)).setText(coins);
    }

    @Override
    public void setHeaderEnergyText(String energy) {
        ((TextView) vw.get(R.id.header_mini_tv_energy_amount)).setText(energy);
    }

    @Override
    public void setHeaderTeamValueText(String teamValue) {
        ((TextView) vw.get(R.id.header_mini_tv_team_value_amount)).setText(teamValue);
    }

    private void loadResources() {
        loadCloseBarColor();
    }

    private void loadCloseBarColor() {
        ((ImageView) vw.get(R.id.iv_close)).setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor()));
        ImageUtils.setTint((ImageView) vw.get(R.id.iv_close), Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void launchTeamValue() {
        // Opened on top of the shop through miInterfaz, not as a replacement fragment.
        new TeamValue().show(miInterfaz, getCustomContext());
    }

    @Override
    public void setShopTypeText(String shopType) {
        ((TextView) vw.get(R.id.shop_tv_type)).setText(shopType);
    }

    @Override
    public void setFilterText(String filterText) {
        ((Button) vw.get(R.id.shop_bt_filter)).setText(filterText);
    }

    @Override
    public boolean isFilterVisible() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return vw.get(R.id.shop_ll_filter).getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideFilter() {
        vw.get(R.id.shop_ll_filter).setVisibility(View.GONE);
    }

    @Override
    public void showFilter() {
        vw.get(R.id.shop_ll_filter).setVisibility(View.VISIBLE);
    }

    @Override
    public void setFilterAllText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_all)).setText(text);
    }

    @Override
    public void setFilterGoalkeeperText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_gk)).setText(text);
    }

    @Override
    public void setFilterDefenseText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_df)).setText(text);
    }

    @Override
    public void setFilterMidfielderText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_md)).setText(text);
    }

    @Override
    public void setFilterForwardText(String text) {
        ((TextView) vw.get(R.id.shop_tv_filter_fw)).setText(text);
    }

    @Override
    public void refresh(ShopFilter shopFilter, ShopType shopType, List<ShopItem> items) {
        // COINS and CASH lists go to the currency adapter, which is not notified here. All other
        // types go to the equipment adapter, which is refreshed with the filter and then fully
        // rebound.
        switch (shopType) {
            case COINS:
            case CASH:
                currencyAdapter.refresh(shopType, items);
                break;
            default:
                shopAdapter.refresh(shopFilter, shopType, items);
                shopAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Guarded because the recycler is only assigned in onActivityCreated, and a view can be
        // destroyed before that has run.
        if(shopRecyclerView!=null)
            shopRecyclerView.stopTimer();
        cancelTimer();
        // The shop layer was added to miInterfaz by hand, so it has to be removed by id here or it
        // would stay on screen after the fragment goes away.
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(LAYOUT));
        super.onDestroyView();
    }

    @Override
    public void onBuyShopItemClick(ShopItem shopItem) {
        presenter.onBuyShopItemClick(shopItem);
    }

    @Override
    public void showNoEnoughCashMessage() {
        // The error object handles its own display through miInterfaz.
        final ErrorNoCash error = new ErrorNoCash(miInterfaz);
        error.process();
    }

    @Override
    public void showNoEnoughCoinsMessage() {
        final ErrorNoCoins error = new ErrorNoCoins(miInterfaz);
        error.process();
    }

    @Override
    public void updateAppsFlyer() {}

    @Override
    public void onEventMainThread(OnHeaderDataUpdate event) {
        // Invoked by EventBus on the main thread; the presenter re-reads the header values and
        // pushes them back through the setHeader methods.
        presenter.onHeaderDataUpdate();
    }

    @Override
    public void showBuyConfirmationDialog(final ShopItem shopItem) {
        final String itemName = shopItem.getName();
        final String itemValue = Functions.formatNumber(shopItem.getValue());
        // A currency type of exactly 1 selects the "escudos" text; any other value, for example 2,
        // selects "cash".
        final String itemCurrency = Lang.get("comun", shopItem.getCurrencyType() == 1 ? "escudos" : "cash");
        // The three values fill the placeholders of the localized template in the order name,
        // formatted value, currency.
        final String message = Functions.replaceText(Lang.get("tienda", "aviso_equipamiento"), itemName, itemValue, itemCurrency);
        final DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setMessage(message);
        // The OK button does not close the dialog itself; the presenter receives the item, and
        // hideBuyConfirmationDialog removes the layer by BasicBuilder.SAFE_LAYOUT_ID.
        basicBuilder.setOKButton(Lang.get("comun", "comprar"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBuyShopItemConfirmed(shopItem);
            }
        });
        // Null text and a null listener are passed for the cancel button.
        basicBuilder.setCancelButton(null, null);
        basicBuilder.setEmployeeImage(employeeManager.getFinance());
        basicBuilder.show();
    }

    @Override
    public void hideBuyConfirmationDialog() {
        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
    }

    @Override
    public void showBuyMessage(BuyMessage buyMessage) {
        final DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BuyBuilder buyBuilder = (BuyBuilder) dialogBuilder.getBuilder(DialogType.BUY);
        buyBuilder.loadBuyMessage(buyMessage);
        buyBuilder.show();
    }

    @Override
    public void updateLevelUp() {}

    @Override
    public void showFilterButton() {
        vw.get(R.id.shop_bt_filter).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterButton() {
        vw.get(R.id.shop_bt_filter).setVisibility(View.GONE);
    }

    @Override
    public void launchShopTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.SHOP));
    }

    @Override
    public void launchTutorial() {
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    @Override
    public View getView() {
        // Returns the shop layer when it is attached; otherwise falls back to the placeholder view
        // from onCreateView.
        final View layer = miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(LAYOUT));
        return layer == null ? super.getView() : layer;
    }

    @Override
    public SkuDetails obtainSkuDetails(final String sku) {
        // Listing details come from the billing processor held by miInterfaz; the currency adapter
        // uses them to show store data for each sku.
        return miInterfaz.getBillingProcesor().getPurchaseListingDetails(sku);
    }

    @Override
    public void onGetButtonClick(String sku) {
        presenter.onGetButtonClick(sku);
    }

    @Override
    public void launchPurchaseFlow(String sku) {
        // Purchase results come back asynchronously as the billing success or error events handled
        // below, not as a return value.
        miInterfaz.getBillingProcesor().purchase(getActivity(), sku);
    }

    /**
     * EventBus delivers this on the main thread by method-name convention, like the other
     * onEventMainThread handlers.
     */
    public void onEventMainThread(OnBillingProccessSuccess event) {
        presenter.onBillingProccessSuccess();
    }

    public void onEventMainThread(OnBillingProcessError event) {
        presenter.onBillingProccessError();
    }

    @Override
    public Promotion obtainRookiePromotion() {
        return miInterfaz.getPromotion();
    }

    @Override
    public void onRookiePromotionClick(RookiePromotion rookiePromotion) {
        presenter.onRookiePromotionClick(rookiePromotion);
    }

    @Override
    public void launchPromotion(RookiePromotion rookiePromotion) {
        miInterfaz.cambiarDeFragment(StarterPack.newInstance(rookiePromotion));
    }

    @Override
    public void startRookiePromotionTimer() {
        // Drives the promotion countdown inside the recycler, independent of the shop ticker in
        // initTimer.
        shopRecyclerView.startTimer();
    }

    @Override
    public void cancelRookiePromotionTimer() {
        shopRecyclerView.stopTimer();
    }

    @Override
    public void startShopTimer() {
        // Restarting replaces any running ticker, because initTimer cancels the earlier one first.
        initTimer();
    }

    @Override
    public void cancelShopTimer() {
        cancelTimer();
    }

    @Override
    public void reloadAdapter(ShopType shopType) {
        // Both adapters are rebuilt on every call, so any earlier items are dropped until the next
        // refresh. Only the adapter that matches the type is attached.
        shopAdapter = new ShopAdapter(this);
        currencyAdapter = new CurrencyAdapter(this);
        switch (shopType) {
            case COINS:
            case CASH:
                shopRecyclerView.setAdapter(currencyAdapter);
                break;
            default:
                shopRecyclerView.setAdapter(shopAdapter);
                break;
        }
    }

    @Override
    public void onVideosItemClick() {
        presenter.onVideosItemClick();
    }

    @Override
    public void onSupersonicItemClick() {
        presenter.onSupersonicItemClick();
    }

    /**
     * Same presenter entry point as the OnConnectItemClick event handler at the end of this class.
     */
    @Override
    public void onConnectItemClick() {
        presenter.onConnectItemClick();
    }

    @Override
    public void onTapjoyItemClick() {
        presenter.onTapjoyItemClick();
    }

    @Override
    public void onVideosEnergyItemClick() {
        presenter.onVideosEnergyItemClick();
    }

    @Override
    public void onVideosCashItemClick() {
        presenter.onVideosCashItemClick();
    }

    @Override
    public void showDelayWarningDialog(final FreeCoinsType freeCoinsType, String title, String message, String okText, String cancelText) {
        final DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        // The dialog is dismissed before the presenter is told, and the offer type captured here
        // is passed back unchanged. The energy and cash variants below follow the same pattern.
        basicBuilder.setOKButton(okText, v -> {
            basicBuilder.dismiss();
            presenter.onDelayWarningAcceptClick(freeCoinsType);
        });
        basicBuilder.setCancelButton(cancelText, null);
        basicBuilder.show();
    }

    @Override
    public void showEnergyDelayWarningDialog(final FreeEnergyType freeEnergyType, String title, String message, String okText, String cancelText) {
        final DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(okText, v -> {
            basicBuilder.dismiss();
            presenter.onEnergyDelayWarningAcceptClick(freeEnergyType);
        });
        basicBuilder.setCancelButton(cancelText, null);
        basicBuilder.show();
    }

    @Override
    public void showCashDelayWarningDialog(final FreeCashType freeCashType, String title, String message, String okText, String cancelText) {
        final DialogBuilderImpl dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(okText, v -> {
            basicBuilder.dismiss();
            presenter.onCashDelayWarningAcceptClick(freeCashType);
        });
        basicBuilder.setCancelButton(cancelText, null);
        basicBuilder.show();
    }

    @Override
    public void launchMyAccount() {
        // The true flag is passed through to cambiarDeFragment together with the new MyAccount
        // fragment.
        miInterfaz.cambiarDeFragment(new MyAccount(), true);
    }

    @Override
    public void launchVideo() {
        ((MainActivity) getActivity()).getFMAds().attachVideoCallback(this);
        ((MainActivity)getActivity()).getFMAds().loadVideo(VideoLocation.FREE_COINS, this);
    }

    @Override
    public void launchFreeEnergyVideo() {
        ((MainActivity) getActivity()).getFMAds().attachVideoCallback(this);
        ((MainActivity)getActivity()).getFMAds().loadVideo(VideoLocation.FREE_ENERGY, this);
    }

    @Override
    public void launchSupersonicOfferwall() {
        ((MainActivity)getActivity()).getFMAds().launchSupersonicOfferWall();
    }

    @Override
    public void launchTapjoyOfferwall() {
        ((MainActivity)getActivity()).getFMAds().launchTapjoyOfferWall();
    }

    @Override
    public void launchFreeCashVideo() {
        ((MainActivity) getActivity()).getFMAds().attachVideoCallback(this);
        ((MainActivity)getActivity()).getFMAds().loadVideo(VideoLocation.FREE_CASH, this);
    }

    @Override
    public void onReward(final VideoLocation location, String url, MetricData metricData) {
        // The activity may already be gone when the ad returns, so the detach is skipped in that
        // case while the reward is still processed.
        MainActivity mainActivity=(MainActivity) getActivity();
        if(mainActivity!=null)
            mainActivity.getFMAds().detachVideoCallback(this);
        // Coins are granted through an EventBus event; energy and cash go through interactors that
        // call back onCollect... when they finish. Any other location grants nothing here.
        switch (location) {
            case FREE_COINS:
                // The reward amount is read from the ad manager's current video reward
                // configuration at the moment the video ends.
                EventBus.getDefault().post(new OnUserVideoReward(location, AdsManagerSingleton.getInstance().getVideoRewards().getSections().getFreeCoins().getExtraCoins(), url,metricData));
                break;
            case FREE_ENERGY: {
                final int extraEnergy = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getEnergy().getExtraEnergy();
                new CollectFreeEnergyOptinVideoRewardImpl().execute(metricData, this, extraEnergy, url);
                break;
            }
            case FREE_CASH: {
                final int extraCash = AdsManagerSingleton.getInstance().getVideoRewards().getSections().getFreeCash().getExtraCash();
                new CollectFreeCashOptinVideoRewardImpl().execute(metricData, this, extraCash, url);
                break;
            }
        }
    }

    @Override
    public void onVideoLoaded() {
        presenter.onVideoLoaded();
    }

    @Override
    public void onError() {
        // Detaches on failure as well, so no further video callbacks reach this fragment; the
        // presenter decides what message to show.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null)
            mainActivity.getFMAds().detachVideoCallback(this);
        presenter.onError();
    }

    @Override
    public void showNoVideosDialog(String message) {
        final ErrorOkWithMessage error = new ErrorOkWithMessage(miInterfaz);
        error.process(Lang.get("alertas", "info"), message);
    }

    @Override
    public boolean hasTransparencies() {
        // The shop layer is treated as opaque.
        return false;
    }

    @Override
    public void refreshCashItems(List<FreeCashItemEntity> freeCashItemEntities) {
        // The free-offer adapters receive their lists from the presenter; the grids already hold
        // these adapters from initGridView.
        freeCashAdapter.updateItems(freeCashItemEntities);
    }

    @Override
    public void refreshCoinsItems(List<FreeCoinsItemEntity> freeCoinsItemEntities) {
        freeCoinsAdapter.updateItems(freeCoinsItemEntities);
    }

    @Override
    public void refreshEnergyItems(List<FreeEnergyItemEntity> freeEnergyItemEntities) {
        freeEnergyAdapter.updateItems(freeEnergyItemEntities);
    }

    @Override
    public void onCollectFreeEnergyOptinVideoReward() {
        // Sent by the energy reward interactor once the claim completes; it only clears the
        // loading indicator shown during the claim.
        hideLoading();
    }

    @Override
    public void onCollectFreeCashOptinVideoReward() {
        hideLoading();
    }

    @Override
    public void onConnectionError(boolean connectionIsLost, String error) {

    }

    @Override
    public void onStatusServerError(ServerResponse serverResponse) {

    }

    @Override
    public void onStatusServerError(JSONObject obj) {

    }

    @Override
    public void updateBuyMessage(BuyMessage message) {

    }

    @Override
    public void hidePremiumTextLayer() {
        vw.get(R.id.shop_premium_layer).setVisibility(View.GONE);
    }

    @Override
    public void hideInfoBar() {
        vw.get(R.id.shop_rl_info_bar).setVisibility(View.GONE);
    }

    @Override
    public void showInfoBar() {
        vw.get(R.id.shop_rl_info_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPremiumLayer() {
        // The border colour is set to black before the premium layer is made visible.
        final View borderView = vw.get(R.id.shop_premium_layer_v_background_border);
        final AndroidTools androidTools = new AndroidTools();
        androidTools.changeBorderColor(borderView, Color.BLACK);

        vw.get(R.id.shop_premium_layer).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPremiumUserLayerText(String notifications) {
        ((AppCompatTextView) vw.get(R.id.shop_premium_layer_tv_description)).setText(notifications);
    }

    @Override
    public void showInfoBarEnergy() {
        vw.get(R.id.shop_rl_info_bar_energy).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInfoBarEnergy() {
        vw.get(R.id.shop_rl_info_bar_energy).setVisibility(View.GONE);
    }

    @Override
    public void showInfoBarCash() {
        vw.get(R.id.shop_rl_info_bar_cash).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInfoBarCash() {
        vw.get(R.id.shop_rl_info_bar_cash).setVisibility(View.GONE);
    }

    @Override
    public void showInfoBarCoins() {
        vw.get(R.id.shop_rl_info_bar_coins).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInfoBarNormal() {
        vw.get(R.id.shop_rl_info_bar_normal).setVisibility(View.GONE);
    }

    @Override
    public void hideInfoBarCoins() {
        vw.get(R.id.shop_rl_info_bar_coins).setVisibility(View.GONE);
    }

    @Override
    public void showInfoBarNormal() {
        vw.get(R.id.shop_rl_info_bar_normal).setVisibility(View.VISIBLE);
    }

    @Override
    public void setBuyEnergyInfoBarText(String text) {
        ((TextView) vw.get(R.id.shop_tv_buy_energy)).setText(text);
    }

    @Override
    public void setFreeEnergyInfoBarText(String text) {
        ((TextView) vw.get(R.id.shop_tv_free_energy)).setText(text);
    }

    @Override
    public void setBuyCashInfoBarText(String text) {
        ((TextView) vw.get(R.id.shop_tv_buy_cash)).setText(text);
    }

    @Override
    public void setFreeCashInfoBarText(String text) {
        ((TextView) vw.get(R.id.shop_tv_free_cash)).setText(text);
    }

    @Override
    public void setBuyCoinsInfoBarText(String text) {
        ((TextView) vw.get(R.id.shop_tv_buy_coins)).setText(text);
    }

    @Override
    public void setFreeCoinsInfoBarText(String text) {
        ((TextView) vw.get(R.id.shop_tv_free_coins)).setText(text);
    }

    @Override
    public void setBuyCoinsInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_buy_coins).setBackgroundColor(color);
    }

    @Override
    public void setBuyCoinsInfoBarTextColor(int color) {
        ((TextView) vw.get(R.id.shop_tv_buy_coins)).setTextColor(color);
    }

    @Override
    public void setFreeCoinsInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_free_coins).setBackgroundColor(color);
    }

    @Override
    public void setFreeCoinsInfoBarTextColor(int color) {
        ((TextView) vw.get(R.id.shop_tv_free_coins)).setTextColor(color);
    }

    @Override
    public void setBuyEnergyInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_buy_energy).setBackgroundColor(color);
    }

    @Override
    public void setBuyEnergyInfoBarTextColor(int color) {
        ((TextView) vw.get(R.id.shop_tv_buy_energy)).setTextColor(color);
    }

    @Override
    public void setFreeEnergyInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_free_energy).setBackgroundColor(color);
    }

    @Override
    public void setFreeEnergyInfoBarTextColor(int color) {
        ((TextView) vw.get(R.id.shop_tv_free_energy)).setTextColor(color);
    }

    @Override
    public void setBuyCashInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_buy_cash).setBackgroundColor(color);
    }

    @Override
    public void setBuyCashInfoBarTextColor(int color) {
        ((TextView) vw.get(R.id.shop_tv_buy_cash)).setTextColor(color);
    }

    @Override
    public void setFreeCashInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_free_cash).setBackgroundColor(color);
    }

    @Override
    public void setFreeCashInfoBarTextColor(int color) {
        ((TextView) vw.get(R.id.shop_tv_free_cash)).setTextColor(color);
    }

    @Override
    public void showMainAdapter() {
        shopRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFreeAdapter() {gridView.setVisibility(View.GONE);
    }

    @Override
    public void hideFreeEnergyAdapter() {
        freeEnergyGridView.setVisibility(View.GONE);
    }

    @Override
    public void showFreeEnergyAdapter() {
        freeEnergyGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFreeCashAdapter() {
        freeCashGridView.setVisibility(View.GONE);
    }

    @Override
    public void showFreeCashAdapter() {
        freeCashGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMainAdapter() {shopRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showFreeAdapter() {gridView.setVisibility(View.VISIBLE);
    }



    /**
     * EventBus event from outside the shop adapters that leads to the same presenter action as the
     * adapter's connect item callback.
     */
    public void onEventMainThread(OnConnectItemClick event) {
        presenter.onConnectItemClick();
    }
}
