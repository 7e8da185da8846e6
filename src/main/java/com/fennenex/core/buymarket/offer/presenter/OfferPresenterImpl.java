/*
 * Drives the offer screen for one market sale. initialize fills the view with texts, images and
 * the amount wheel range. onAmountSelected stores the chosen amount and enables paying only while
 * the cooldown runs and the amount is above the sale value. onPayButtonClick compares that amount
 * with the user's cash before asking for confirmation, and onOfferConfirmed runs DoOfferImpl with
 * the sale id and amount. onDoOfferSuccess sets alarms, broadcasts the offers on the EventBus and
 * closes the view.
 */
package com.fennenex.core.buymarket.offer.presenter;

import com.fennenex.busevents.buymarket.OnMyOffersUpdate;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.offer.interactor.DoOffer;
import com.fennenex.core.buymarket.offer.interactor.DoOfferImpl;
import com.fennenex.core.sellmarket.model.MarketAlarm;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Implementación de las reglas de negocio de la ventana de la oferta en el mercado de fichajes
 *
 */
public class OfferPresenterImpl extends BasePresenterImpl implements OfferPresenter, DoOffer.DoOfferCallback {

    private OfferView view;
    private Sale sale;
    private Footballer footballer;
    private Config config;
    /**
     * This is the last amount chosen on the wheel and is 0 until onAmountSelected first runs; it
     * is used for both the cash check and the request.
     */
    private int lastSelectedAmount;

    public OfferPresenterImpl(Sale sale, Footballer footballer, Config config) {
        super();
        this.sale = sale;
        this.footballer = footballer;
        this.config = config;
    }

    @Override
    public void initialize() {
        // The base view is cast here, so initialize must run before any other handler touches
        // view.
        view = (OfferView) super.view;
        loadTexts();
        loadResources();

        // The upper bound keeps whole millions only: a value of 2,500,000 with multiplier 3 gives
        // 2,500,000/1,000,000 = 2, and 2*3*1,000,000 = 6,000,000.
        view.setWheelRange(sale.getValue(), (sale.getValue() / 1000000) * config.getMultiplierLimitCash() * 1000000);
    }

    private void loadResources() {
        RosterEmployee employee = FMEmployeeManager.getInstance().getRosterEmployee();
        view.loadEmployeeImage(employee);
        view.drawPlayer(footballer);
        // The icon name comes from the sale level, so level 3 resolves "icon_level3.png" through
        // the cdn.
        String levelUrl = com.fennenex.data.Config.cdn.getUrl("icon_level" + sale.getLevel() + ".png");
        view.drawPlayerLevel(levelUrl);
    }

    private void loadTexts() {
        view.setSectionText(Lang.get("seccion", "mercado_comprar"));
        String salemanText = String.format("%s: %s",
                Lang.get("vender_jugador", "vendedor").toUpperCase(),
                sale.getSaleman().getName());
        view.setSalemanText(salemanText);
        view.setAskingPrizeText(Lang.get("vender_jugador", "precio_inicial"));
        view.setPrizeText(Functions.formatNumber(sale.getValue()));
        view.setInterestedTitleText(Lang.get("vender_jugador", "equipos_interesados"));
        view.setInterestedCountText(Functions.formatNumber(sale.getCount()));
        view.setTimerTitleText(Lang.get("vender_jugador", "jugador_aceptara_oferta"));
        view.setTimerText(Functions.getFormattedTextFromSecs(sale.getCooldown()));
        view.setPlayerValueText(Functions.formatNumber(footballer.getPlayerValue()));
        view.setPlayerNameText(footballer.getNickname());
        Currency coinCurrency = new Currency(CurrencyType.COINS, config.getBuyCoinCost());
        view.setPayButtonCurrency(coinCurrency);
        view.setMakeYourOfferText(Lang.get("vender_jugador", "hazle_oferta"));
        view.setPayButtonLabel(Lang.get("vender_jugador", "hacer_oferta"));
    }

    @Override
    public void onAmountSelected(int amount) {
        lastSelectedAmount = amount;
        // The amount must be strictly above the asking price: with value 1,000,000, an amount of
        // 1,000,000 stays disabled, and 1,000,001 with cooldown 30 is enabled.
        boolean isTimerRunning = sale.getCooldown() > 0;
        if (amount > sale.getValue() && isTimerRunning) {
            view.enablePayButton();
        } else {
            view.disablePayButton();
        }
    }

    @Override
    public void onPayButtonClick() {
        String title = Lang.get("alertas", "ojo");
        String message = Functions.replaceText(Lang.get("vender_jugador", "seguro_oferta"),
                footballer.getNickname(), Functions.formatNumber(lastSelectedAmount));
        // Equal cash is enough, so with cash 500,000 an offer of 500,000 reaches the confirmation
        // dialog.
        if (UserManager.getInstance().getUser().getCash() >= lastSelectedAmount) {
            view.showOfferConfirmationDialog(title, message);
        } else {
            view.showNoCashDialog();
        }
    }

    @Override
    public void onOfferConfirmed() {
        view.showLoading();
        DoOfferImpl doOffer = new DoOfferImpl();
        // This presenter is the callback, and DoOfferImpl calls onDoOfferSuccess on the main
        // thread.
        doOffer.execute(sale.getId(), lastSelectedAmount, this);
    }

    @Override
    public void onDoOfferSuccess(List<Offer> offers) {
        // One MarketAlarm is set for each offer in the returned list.
        for (Offer o : offers)
            new MarketAlarm(o).setAlarm();
        view.hideLoading();
        // Listeners of OnMyOffersUpdate get the same list before the screen closes.
        EventBus.getDefault().post(new OnMyOffersUpdate(offers));
        view.finish();
    }

    @Override
    public void onTimerUpdate() {
        // The cooldown is read from sale on each tick, and nothing in this class changes it.
        view.setTimerText(Functions.getFormattedTextFromSecs(sale.getCooldown()));
        if (sale.getCooldown() <= 0) {
            // Parar el temporizador y bloquear el botón de hacer oferta
            view.stopTimer();
            view.disablePayButton();
        }
    }

}
