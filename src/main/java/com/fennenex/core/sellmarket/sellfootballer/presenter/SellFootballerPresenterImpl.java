/*
 * Runs the sell flow for one footballer in a slot. initialize fills the texts, images, cost and
 * picker range and starts on the choose step. Each picker amount becomes an agent tax, a market
 * tax and a total; Continue moves to the confirm step, Cancel goes back, and Confirm starts
 * DoSellImpl. On success the presenter sets a market alarm for the updated offer, posts
 * OnFootballerUpdate on the default EventBus and closes the screen, with currentPrize as the state
 * shared between these steps.
 */
package com.fennenex.core.sellmarket.sellfootballer.presenter;

import com.fennenex.busevents.sellfootballer.OnFootballerUpdate;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.sellmarket.interactor.GetPrizeDetails;
import com.fennenex.core.sellmarket.model.MarketAlarm;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.core.sellmarket.sellfootballer.interactor.DoSell;
import com.fennenex.core.sellmarket.sellfootballer.interactor.DoSellImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.FootballerManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

public class SellFootballerPresenterImpl extends BasePresenterImpl implements SellFootballerPresenter, GetPrizeDetails.GetPrizeDetailsCallback, DoSell.DoSellCallback {
    private Footballer footballer;
    private SellConfig config;
    private SellFootballerView view;
    private int slot;
    /**
     * Last amount reported by the picker. It stays 0 until the first onAmountSelected and is the
     * price shown on Continue and sent on Confirm.
     */
    private int currentPrize;

    public SellFootballerPresenterImpl(Footballer footballer, int slot, SellConfig config) {
        this.footballer = footballer;
        this.config = config;
        this.slot = slot;
    }

    // BasePresenter
    @Override
    public void initialize() {
        // super.view is set by setView, so setView must be called before initialize; it is cast
        // once here to reach the sell-specific setters.
        this.view = (SellFootballerView) super.view;
        showChooseContainer();
        loadTexts();
        loadResources();
        loadWheelRange();
    }

    private void showChooseContainer() {
        view.hideConfirmContainer();
        view.showChooseContainer();
    }

    private void loadWheelRange() {
        FootballerManager footballerManager = new FootballerManager(footballer);
        // The picker bounds come from the footballer through FootballerManager, scaled by the
        // config's min and max percents.
        int minRange = footballerManager.obtainMinSellRange(config.getMinRangePercent());
        int maxRange = footballerManager.obtainMaxSellRange(config.getMaxRangePercent());
        view.setWheelRange(minRange, maxRange);
    }

    private void loadResources() {
        // Uses the roster employee's image for pose 1.
        String poseUrlForEmployee = FMEmployeeManager.getInstance().getRosterEmployee().getImageUrlForPose(1);
        view.loadEmployeeImage(poseUrlForEmployee);

        final String levelUrl = obtainLevelUrl();
        view.loadLevelImage(levelUrl);

        view.drawFootballer(footballer);
        final int sellCoinsCost = config.getSellCoinsCost();
        // Selling costs a fixed coin amount from the config, and that cost is shown on the confirm
        // PayButton.
        final Currency currency = new Currency(CurrencyType.COINS, sellCoinsCost);
        view.setConfirmCost(currency);
    }

    private void loadTexts() {
        // Rates are shown as percentages, so a rate of 0.05 is displayed as 5.0.
        String agentTax = String.format("%s", config.getAgentTax() * 100);
        String marketTax = String.format("%s", config.getMarketTax() * 100);
        view.setSectionText(Lang.get("seccion", "mercado_vender"));
        view.setTitleText(Lang.get("vender_jugador", "vas_a_vender"));
        view.setFootballerName(footballer.getNickname());
        view.setFootballerPlayerValue(Functions.formatNumber(footballer.getPlayerValue()));
        view.setChoosePrizeText(Lang.get("vender_jugador", "elige_precio"));
        view.setPrizeText(Lang.get("comun", "precio"));
        // The language string carries a $$$ placeholder, which is replaced with the percentage.
        view.setFootballerTaxText(Lang.get("vender_jugador", "comision_x").replace("$$$", agentTax));
        view.setMarketTaxText(Lang.get("vender_jugador", "impuesto_fm").replace("$$$", marketTax));
        view.setContinueText(Lang.get("comun", "continuar"));
        view.setTotalPrizeText(Lang.get("vender_jugador", "precio_venta_final"));
        view.setDescriptionText(Lang.get("vender_jugador", "duracion_venta_txt"));
        view.setCancelText(Lang.get("comun", "btn_cancelar"));
        view.setConfirmText(Lang.get("comun", "vender"));
    }

    // CashPicker
    @Override
    public void onAmountSelected(int amount) {
        currentPrize = amount;
        // Both taxes are added on top of the price and truncated by the int cast. For example,
        // amount 999 with agent tax 0.05 and market tax 0.1 gives 49 and 99, for a total of 1147.
        int agentTaxAmount = (int) (amount * config.getAgentTax());
        String footballerTax = String.format("+ %s", Functions.formatNumber(agentTaxAmount));
        int marketTaxAmount = (int) (currentPrize * config.getMarketTax());
        String marketTax = String.format("+ %s", Functions.formatNumber(marketTaxAmount));
        String totalPrize = String.format("%s", Functions.formatNumber(currentPrize + agentTaxAmount + marketTaxAmount));
        // Propagate
        onGetPrizeDetailsSuccess(footballerTax, marketTax, totalPrize);
    }

    @Override
    public void onGetPrizeDetailsSuccess(String footballerTax, String marketTax, String totalPrize) {
        view.setFootballerTax(footballerTax);
        view.setMarketTax(marketTax);
        view.setTotalPrize(totalPrize);
    }

    @Override
    public void onContinueButtonClick() {
        view.setCashToWin(Functions.formatNumber(currentPrize));
        showConfirmContainer();
    }

    private void showConfirmContainer() {
        view.hideChooseContainer();
        view.showConfirmContainer();
    }

    @Override
    public void onCancelButtonClick() {
        showChooseContainer();
    }

    @Override
    public void onConfirmButtonClick() {
        // Loading is shown before the request, and hideLoading is called in onDoSellSuccess.
        view.showLoading();
        int id = footballer.getId();
        int price = currentPrize;
        // A fresh interactor is created per click, since DoSellImpl keeps its request state in
        // fields.
        DoSell doSell = new DoSellImpl();
        doSell.execute(id, price, slot, this);
    }

    @Override
    public void onDoSellSuccess(SellPlayersMarket sellPlayersMarket) {
        // getUpdateFootballer returns an Offer, which is used both for the alarm and for the event
        // posted to the default EventBus.
        setMarketAlarm(sellPlayersMarket.getUpdateFootballer());
        OnFootballerUpdate event = new OnFootballerUpdate(sellPlayersMarket.getUpdateFootballer());
        EventBus.getDefault().post(event);
        view.hideLoading();
        view.finish();
    }

    private void setMarketAlarm(Offer updateFootballer) {
        MarketAlarm marketAlarm = new MarketAlarm(updateFootballer);
        marketAlarm.setAlarm();
    }

    private String obtainLevelUrl() {
        int level = footballer.getLevel();
        // For level 3 this requests icon_level3.png from the CDN config.
        String levelName = "icon_level" + level + ".png";
        return Config.cdn.getUrl(levelName);
    }
}
