/*
 * Drives a sell-market screen with two footballer slots. initialize sets up the ad, texts and
 * images, then fetches market data asynchronously. onGetSellDataSuccess stores the data and
 * redraws both slots. Later callbacks all read that stored sellPlayersMarket: selection needs its
 * config, timer ticks walk its offers, a new offer is appended to it, and collecting replaces its
 * list. currentSlot carries the pressed picker button through to the selection callback.
 */
package com.fennenex.core.sellmarket.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.core.footballerpicker.model.FootballerPickerSellConfig;
import com.fennenex.core.footballerpicker.presenter.FootballerPickerCallback;
import com.fennenex.core.sellmarket.interactor.CollectSell;
import com.fennenex.core.sellmarket.interactor.CollectSellImpl;
import com.fennenex.core.sellmarket.interactor.GetSellData;
import com.fennenex.core.sellmarket.interactor.GetSellDataImpl;
import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class SellMarketPresenterImpl extends BasePresenterImpl implements SellMarketPresenter, FootballerPickerCallback,
        GetSellData.GetSellDataCallback, CollectSell.CollectSellCallback {
    private static final long serialVersionUID = -3868742797261087059L;
    /**
     * Set only in initialize, so every other method expects initialize to have run first.
     */
    private SellMarketView view;
    /**
     * Either 1 or 2, written by a picker button click and read when the chosen footballer arrives.
     */
    private int currentSlot;
    /**
     * Null until the first successful load; only onTimerUpdate checks for that.
     */
    private SellPlayersMarket sellPlayersMarket;

    @Override
    public void initialize() {
        // The base class keeps a generic view; the attached view must implement SellMarketView or
        // this cast throws.
        view = (SellMarketView) super.view;
        view.loadAd(AdLocation.SELLMARKET);
        loadTexts();
        loadResources();
        obtainData();
    }

    private void obtainData() {
        view.showLoading();
        // This presenter is the callback; onGetSellDataSuccess hides the loading indicator shown
        // just above.
        new GetSellDataImpl().execute(this);
    }

    private void loadResources() {
        String employeeUrl = FMEmployeeManager.getInstance().getRosterEmployee().getImageUrlForPose(1);
        view.loadEmployeeImage(employeeUrl);

        // Only slot 1 receives this icon.
        view.setFootballerIcon(1, R.drawable.icon_crono);

        view.hideAuctions(1);
        view.hideAuctions(2);

        view.hideFootballerActionButton(1);
        view.hideFootballerActionButton(2);
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "mercado_vender"));
        view.setSelectFootballerText(Lang.get("comun", "selecciona_jugador"));
    }

    @Override
    public void onPickerTwoButtonClick() {
        currentSlot = 2;
        launchFootballerPicker();
    }

    @Override
    public void onPickerOneButtonClick() {
        currentSlot = 1;
        launchFootballerPicker();
    }

    private void launchFootballerPicker() {
        String employeeUrl = FMEmployeeManager.getInstance().getRosterEmployee().getImageUrlForPose(1);
        FootballerPickerSellConfig pickerConfig = new FootballerPickerSellConfig();
        pickerConfig.setTitle(Lang.get("seccion", "sell_player"));
        pickerConfig.setCallback(this);
        pickerConfig.setEmployeeUrl(employeeUrl);
        pickerConfig.setMessage(Lang.get("vender_jugador", "selecciona_jugador"));

        view.launchFootballerPicker(pickerConfig);
    }


    @Override
    public void onFootballerSelected(Footballer footballer) {
        // Uses the config from the last loaded market and the slot whose picker button was pressed
        // last.
        view.launchSellFootballer(footballer, currentSlot, sellPlayersMarket.getConfig());
    }

    @Override
    public void onGetSellDataSuccess(SellPlayersMarket sellPlayersMarket) {
        view.hideLoading();
        this.sellPlayersMarket = sellPlayersMarket;
        updateSlots();
    }

    private void updateSlots() {
        // Resetting both slots first returns a slot whose offer disappeared to its empty default.
        loadDefaultSlots();
        List<Offer> footballers = sellPlayersMarket.getFootballers();
        // A missing list means there are no offers.
        if(footballers == null){
            footballers = new ArrayList<>();
            sellPlayersMarket.setFootballers(footballers);
        }
        for(Offer footballer : footballers){
            updateSlots(footballer);
        }
        // The timer runs only while at least one offer exists; collecting the last offer leaves an
        // empty list, so the timer stops.
        if(footballers.size() > 0){
            view.startTimer();
        }else{
            view.stopTimer();
        }
    }

    private void loadDefaultSlots() {
        for(int i=1; i<= 2; i++){
            view.hideFootballerActionButton(i);
            view.hideAuctions(i);
            view.showDefaultSlot(i);
            view.hideFootballerSlot(i);
        }
    }

    private void updateSlot(int slot, Offer footballer) {
        view.hideDefaultSlot(slot);
        view.showFootballerSlot(slot);
        // Auctions are shown here but may be hidden again below; the final state is shown exactly
        // when the count is above zero, so count 3 shows them and count 0 hides them.
        view.showAuctions(slot);
        view.setAuctionsCount(slot, Functions.formatNumber(footballer.getAuctionsCount()));
        view.drawPlayer(slot, footballer);

        String timeText = Functions.getFormattedTextFromSecs(footballer.getOfferCountdown());
        view.setFootballerTime(slot, timeText);
        view.setFootballerName(slot, footballer.getNickname());
        // Level 4 gives "icon_level4.png", resolved to a full URL by Config.cdn.
        String level = Config.cdn.getUrl("icon_level"+footballer.getLevel()+".png");
        view.drawFootballerLevel(slot, level);
        loadActionButton(slot, footballer);

        if(footballer.getAuctionsCount() > 0){
            view.showAuctions(slot);
        }else{
            view.hideAuctions(slot);
        }
    }

    /**
     * OBTAIN_CASH and OBTAIN_PLAYER each show a button with its own colour, text and offer
     * listener. A null or ON_SALE type hides the auctions and leaves the button hidden from
     * loadDefaultSlots. Any other type changes nothing.
     */
    private void loadActionButton(int slot, Offer footballer) {
        SellType sellType = footballer.getSellType();
        if(sellType == null){
            view.hideAuctions(slot);
            return;
        }
        switch (sellType){
            case ON_SALE:
                //No show button
                view.hideAuctions(slot);
                break;
            case OBTAIN_CASH:
                loadObtainCashButton(slot, footballer);
                break;
            case OBTAIN_PLAYER:
                loadObtainPlayerButton(slot, footballer);
                break;
            default:
                break;
        }
    }

    private void loadObtainPlayerButton(int slot, Offer footballer) {
        view.showFootballerActionButton(slot);
        view.setBackgroundActionButtonColor(slot, 0xFFE46161);
        view.setActionButtonText(slot, Lang.get("vender_jugador", "recover_player"));
        view.setActionButtonListener(slot, footballer);
    }

    private void loadObtainCashButton(int slot, Offer footballer) {
        view.showFootballerActionButton(slot);
        view.setBackgroundActionButtonColor(slot, 0xFF4CC189);
        view.setActionButtonText(slot, Lang.get("vender_jugador", "recoger_cash"));
        view.setActionButtonListener(slot, footballer);
    }

    @Override
    public void onTimerUpdate() {
        // Ticks can arrive before the first load finishes, so the timer is stopped instead of
        // reading missing data.
        if(sellPlayersMarket == null){
            view.stopTimer();
            return;
        }

        // Offers with a slot other than 1 or 2 are not drawn, but they are still checked for
        // having finished.
        for(Offer offer : sellPlayersMarket.getFootballers()){
            switch (offer.getSlot()){
                case 1:
                    updateTimer(1, offer);
                    break;
                case 2:
                    updateTimer(2, offer);
                    break;
            }
            //If is On Sale and finish timer, update data
            boolean isFinished = SellType.ON_SALE == offer.getSellType() && offer.getOfferCountdown() <= 0;
            if(isFinished){
                view.stopTimer();
                obtainData();
                break;
            }
        }
    }

    private void updateTimer(int slot, Offer footballer) {
        String text = Functions.getFormattedTextFromSecs(footballer.getOfferCountdown());
        view.setFootballerTime(slot, text);
    }


    @Override
    public void onFootballerUpdate(Offer pickerFootballerSell) {
        // Same guard as updateSlots for a list the server left out.
        if(sellPlayersMarket.getFootballers() == null){
            sellPlayersMarket.setFootballers(new ArrayList<>());
        }
        // The whole list is redrawn in order, so if two offers share a slot, the later one is what
        // stays drawn.
        sellPlayersMarket.getFootballers().add(pickerFootballerSell);
        updateSlots();
    }

    private void updateSlots(Offer footballer) {
        // Slot values other than 1 and 2 are ignored.
        switch (footballer.getSlot()){
            case 1:
                updateSlot(1, footballer);
                break;
            case 2:
                updateSlot(2, footballer);
                break;
        }
    }

    @Override
    public void onActionButtonClick(Offer offer) {
        // Confirming this dialog comes back as onActionDialogConfirmed with the same offer.
        view.showActionDialog(offer);
    }

    @Override
    public void onActionDialogConfirmed(Offer offer) {
        view.showLoading();
        // The sale is collected by offer id, and the result arrives in onCollectSellSuccess.
        new CollectSellImpl().execute(offer.getId(), this);
    }

    @Override
    public void onCollectSellSuccess(SellPlayersMarket sellPlayersMarket) {
        // Only the offer list is taken from the response; the stored config from the first load is
        // kept.
        this.sellPlayersMarket.setFootballers(sellPlayersMarket.getFootballers());
        view.hideLoading();
        updateSlots();
    }
}
