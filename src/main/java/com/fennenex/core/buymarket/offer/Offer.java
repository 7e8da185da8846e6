/*
 * Fragment screen where the user makes a cash offer for a footballer on sale. It unpacks a Sale,
 * Footballer and Config from its arguments, builds an OfferPresenter from them, and then acts as
 * the presenter's passive OfferView, filling texts, images, the pay button and the cash picker
 * when told to. User input flows back the other way: pay button clicks, picker amounts, dialog
 * confirmations and one-second timer ticks are all forwarded to the presenter, which decides what
 * to show next.
 */
package com.fennenex.core.buymarket.offer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Config;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.core.buymarket.offer.customview.CashPicker;
import com.fennenex.core.buymarket.offer.presenter.OfferPresenter;
import com.fennenex.core.buymarket.offer.presenter.OfferPresenterImpl;
import com.fennenex.core.buymarket.offer.presenter.OfferView;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCashBuilder;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.employees.RosterEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.PayButton;

import java.util.Timer;
import java.util.TimerTask;

public class Offer extends CommonFragment implements OfferView, CashPicker.CashPickerCallback {
    /**
     * Argument keys that newInstance writes and the obtain helpers read, so both sides must use
     * the same constant.
     */
    private static final String OFFER_SALE = "offer_sale";
    private static final String OFFER_PLAYER = "offer_player";
    private static final String OFFER_CONFIG = "offer_config";

    /**
     * Lookup helper over the inflated layout, created in onCreateView, so every vw access assumes
     * that view has been built.
     */
    private Views vw;
    private OfferPresenter presenter;
    /**
     * Repeating one-second ticker; stopTimer cancels it but does not clear the field.
     */
    private Timer timer;

    /**
     * The three objects go into the argument Bundle as Serializable values rather than fields, so
     * they are still available when Android recreates the fragment from its arguments.
     */
    public static Offer newInstance(Sale sale, Footballer footballer, Config config) {
        Offer offer = new Offer();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OFFER_SALE, sale);
        bundle.putSerializable(OFFER_PLAYER, footballer);
        bundle.putSerializable(OFFER_CONFIG, config);
        offer.setArguments(bundle);
        return offer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offer, container, false);
        vw = new Views(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CashPicker)vw.get(R.id.offer_cashpicker)).setCallback(this);
        presenter = new OfferPresenterImpl(obtainSale(), obtainFootballer(), obtainConfig());
        presenter.setView(this);
        presenter.initialize();
        // Listeners and the timer start only after initialize, so the first tick and any click
        // reach a presenter that has already filled the view.
        hookListeners();
        startTimer();
    }

    private void startTimer(){
        // Cancelling any earlier timer first keeps a second call from leaving two tickers running.
        stopTimer();
        timer = new Timer();
        // The first tick runs at once (delay 0), then one follows every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, so each tick is re-posted
                // to the main looper before the presenter touches views.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // presenter stays null until onActivityCreated assigns it.
                        if (presenter == null) return;
                        presenter.onTimerUpdate();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Also part of OfferView, so the presenter can stop the countdown itself. Timer.cancel does
     * not remove ticks already posted to the main handler.
     */
    @Override
    public void stopTimer() {
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onDestroyView() {
        stopTimer();
        super.onDestroyView();
    }

    private void hookListeners() {
        hookPayButtonListener();
    }

    private void hookPayButtonListener() {
        vw.get(R.id.offer_paybutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPayButtonClick();
            }
        });
    }

    private Config obtainConfig() {
        return (Config) getArguments().getSerializable(OFFER_CONFIG);
    }

    private Footballer obtainFootballer() {
        return (Footballer) getArguments().getSerializable(OFFER_PLAYER);
    }

    private Sale obtainSale() {
        return (Sale) getArguments().getSerializable(OFFER_SALE);
    }

    @Override
    public void setSectionText(String text) {
        ((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(text);
    }

    @Override
    public void loadEmployeeImage(RosterEmployee rosterEmployee) {
        ImageView imageView = (ImageView) vw.get(R.id.offer_iv_employee);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(imageView, rosterEmployee, true);
    }

    @Override
    public void setSalemanText(String text) {
        ((TextView) vw.get(R.id.offer_tv_saleman)).setText(text);
    }

    @Override
    public void setAskingPrizeText(String text) {
        ((TextView) vw.get(R.id.offer_tv_asking_prize)).setText(text);
    }

    @Override
    public void setPrizeText(String text) {
        ((TextView) vw.get(R.id.offer_tv_prize)).setText(text);
    }

    @Override
    public void setInterestedTitleText(String text) {
        ((TextView) vw.get(R.id.offer_tv_interested_title)).setText(text);
    }

    @Override
    public void setInterestedCountText(String text) {
        ((TextView) vw.get(R.id.offer_tv_interested_count)).setText(text);
    }

    @Override
    public void setTimerTitleText(String text) {
        ((TextView) vw.get(R.id.offer_tv_timer_title)).setText(text);
    }

    @Override
    public void setTimerText(String text) {
        // A tick posted just before cancel can still run after onDestroyView, so this returns
        // early instead of writing to a view that is gone.
        if (getView() == null) {
            return;
        }
        ((TextView) vw.get(R.id.offer_tv_timer)).setText(text);
    }

    @Override
    public void drawPlayer(Footballer footballer) {
        PlayerView pv = (PlayerView) vw.get(R.id.offer_pv);
        pv.drawPlayer(footballer, false, footballer.getRealTeamId());
    }

    @Override
    public void setPlayerValueText(String text) {
        ((TextView) vw.get(R.id.offer_tv_player_value)).setText(text);
    }

    @Override
    public void setPlayerNameText(String playerName) {
        ((TextView) vw.get(R.id.offer_tv_player_name)).setText(playerName);
    }

    @Override
    public void drawPlayerLevel(String levelTag) {
        ImageDownloaderProvider.get().setImageCacheTagged(levelTag, (ImageView) vw.get(R.id.offer_iv_player_level));
    }

    @Override
    public void setPayButtonLabel(String text) {
        ((PayButton) vw.get(R.id.offer_paybutton)).setText(text);
    }

    @Override
    public void setPayButtonCurrency(Currency currency) {
        ((PayButton) vw.get(R.id.offer_paybutton)).setCurrency(currency);
    }

    @Override
    public void setMakeYourOfferText(String text) {
        ((TextView) vw.get(R.id.offer_tv_make_your_offer)).setText(text);
    }

    @Override
    public void setWheelRange(int min, int max) {
        ((CashPicker) vw.get(R.id.offer_cashpicker)).setRange(min, max);
    }

    /**
     * Bridge from CashPicker to the presenter; the amount is the full sum, such as 2,300,000, not
     * the wheel indexes.
     */
    @Override
    public void onAmountSelected(int amount) {
        presenter.onAmountSelected(amount);
    }

    @Override
    public void enablePayButton() {
        // Same guard as setTimerText: returns without touching the button when the fragment has no
        // view.
        if (getView() == null) {
            return;
        }
        vw.get(R.id.offer_paybutton).setEnabled(true);
        vw.get(R.id.offer_paybutton).setAlpha(1f);
    }

    @Override
    public void disablePayButton() {
        if (getView() == null) {
            return;
        }
        // Half alpha together with setEnabled(false) shows the button as inactive.
        vw.get(R.id.offer_paybutton).setEnabled(false);
        vw.get(R.id.offer_paybutton).setAlpha(0.5f);
    }

    @Override
    public void showOfferConfirmationDialog(String title, String message) {
        // builder is final because the OK listener below closes over it to dismiss the dialog.
        final BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
        builder.setEmployeeImage(employeeManager.getRosterEmployee());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setOKButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then lets the presenter act on the confirmed offer. The cancel
                // button is given no listener of its own.
                builder.dismiss();
                presenter.onOfferConfirmed();
            }
        });
        builder.setCancelButton(null, null);
        builder.show();
    }

    @Override
    public void finish() {
        // Closing this screen is left to the host through miInterfaz.
        miInterfaz.finishFragment();
    }

    @Override
    public void showNoCashDialog() {
        NoCashBuilder builder = (NoCashBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.NO_CASH);
        builder.show();
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }
}
