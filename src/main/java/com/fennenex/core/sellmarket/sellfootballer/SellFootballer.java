/*
 * Hosts the screen for putting a footballer up for sale. The caller builds it with newInstance,
 * which stores the footballer, slot and sell config as arguments, and onActivityCreated turns
 * those into a SellFootballerPresenterImpl. The presenter drives the layout through the
 * SellFootballerView setters, each of which looks up one widget by id and sets its text, image,
 * range or visibility. Input flows back the other way: the CashPicker reports amounts through
 * onAmountSelected, and the continue, cancel and confirm buttons forward their clicks, all
 * straight to the presenter. The screen moves between a choose step and a confirm step by toggling
 * two containers.
 */
package com.fennenex.core.sellmarket.sellfootballer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.offer.customview.CashPicker;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.core.sellmarket.sellfootballer.presenter.SellFootballerPresenter;
import com.fennenex.core.sellmarket.sellfootballer.presenter.SellFootballerPresenterImpl;
import com.fennenex.core.sellmarket.sellfootballer.presenter.SellFootballerView;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.PayButton;

public class SellFootballer extends CommonFragment implements SellFootballerView, CashPicker.CashPickerCallback {
    private static final String FOOTBALLER_KEY = "footballer_param_key";
    private static final String CONFIG_KEY = "sellconfig_param_key";
    private static final String SLOT_KEY = "slot_param_key";
    /**
     * Wraps the inflated root for id lookups. It is set in onCreateView, so every view method here
     * depends on that having run first.
     */
    private Views vw;
    private SellFootballerPresenter presenter;
    /**
     * Value views for the three amounts, cached once in bindViews because onAmountSelected
     * rewrites them on every picker change; the ids ending in _text hold the matching labels.
     */
    private TextView tvFootballerTax;
    private TextView tvMarketTax;
    private TextView tvTotalTax;

    /**
     * Footballer and SellConfig are stored as Serializable and the slot as an int, and the obtain
     * methods read them back under the same keys, so both sides must keep the keys in step.
     */
    public static SellFootballer newInstance(Footballer footballer, int slot, SellConfig sellConfig) {
        SellFootballer sellFootballer = new SellFootballer();
        Bundle args = new Bundle();
        args.putSerializable(FOOTBALLER_KEY, footballer);
        args.putInt(SLOT_KEY, slot);
        args.putSerializable(CONFIG_KEY, sellConfig);
        sellFootballer.setArguments(args);
        return sellFootballer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.sell_footballer, container, false);
        vw = new Views(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. Views are bound and the picker callback is set first, and the
        // presenter gets its view before initialize so it can push texts and ranges. Click
        // listeners are hooked last because each handler dereferences the presenter field.
        bindViews();
        setCallbacks();
        Footballer footballer = obtainFootballer();
        SellConfig config = obtainConfig();
        int slot = obtainSlot();
        SellFootballerPresenter presenter = new SellFootballerPresenterImpl(footballer, slot, config);
        // The picker callback and the click handlers read this field, and it stays null until this
        // assignment.
        this.presenter = presenter;
        presenter.setView(this);
        presenter.initialize();
        hookListeners();
    }

    private void bindViews() {
        tvFootballerTax = (TextView) vw.get(R.id.sell_footballer_tv_footballer_tax);
        tvMarketTax = (TextView) vw.get(R.id.sell_footballer_tv_market_tax);
        tvTotalTax = (TextView) vw.get(R.id.sell_footballer_tv_sum_tax);
    }

    private int obtainSlot() {
        // getArguments is null when the fragment was not built through newInstance, and this call
        // would then throw; a missing slot key yields 0 from getInt.
        Bundle arguments = getArguments();
        return arguments.getInt(SLOT_KEY);
    }

    private void setCallbacks() {
        CashPicker cpPrice = (CashPicker) vw.get(R.id.sell_footballer_cashpicker);
        cpPrice.setCallback(this);
    }

    private SellConfig obtainConfig() {
        Bundle arguments = getArguments();
        // A missing key returns null, which would be passed on to the presenter as its config.
        return (SellConfig) arguments.getSerializable(CONFIG_KEY);
    }

    private Footballer obtainFootballer() {
        Bundle arguments = getArguments();
        return (Footballer) arguments.getSerializable(FOOTBALLER_KEY);
    }

    private void hookListeners() {
        hookContinueListener();
        hookCancelListener();
        hookConfirmListener();
    }

    private void hookConfirmListener() {
        // This PayButton shows the sell cost, and clicking it asks the presenter to submit the
        // sale.
        View pb = vw.get(R.id.sell_footballer_pb);
        pb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onConfirmButtonClick();
            }
        });
    }

    private void hookCancelListener() {
        View btCancel = vw.get(R.id.sell_footballer_bt_cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelButtonClick();
            }
        });
    }

    private void hookContinueListener() {
        View btContinue = vw.get(R.id.sell_footballer_bt_continue);
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueButtonClick();
            }
        });
    }

    // Override
    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    // View

    @Override
    public void setSectionText(String text) {
        TextView sectionTitle = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
        sectionTitle.setText(text);
    }

    @Override
    public void setTitleText(String text) {
        TextView tvTitle = (TextView) vw.get(R.id.sell_footballer_tv_footballer_to_sell);
        tvTitle.setText(text);
    }

    @Override
    public void loadEmployeeImage(String imageUrl) {
        ImageView ivEmployee = (ImageView) vw.get(R.id.sell_footballer_iv_employee);
        ImageDownloaderProvider.get().setImageCache(imageUrl, ivEmployee);
    }

    @Override
    public void setFootballerName(String text) {
        TextView tvFootballer = (TextView) vw.get(R.id.sell_footballer_tv_player_name);
        tvFootballer.setText(text);
    }

    @Override
    public void setFootballerPlayerValue(String text) {
        TextView tvWorth = (TextView) vw.get(R.id.sell_footballer_tv_player_value);
        tvWorth.setText(text);
    }

    @Override
    public void loadLevelImage(String imageUrl) {
        ImageView ivLevel = (ImageView) vw.get(R.id.sell_footballer_iv_player_level);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, ivLevel);
    }

    @Override
    public void drawFootballer(Footballer footballer) {
        PlayerView pvFootballer = (PlayerView) vw.get(R.id.sell_footballer_pv);
        pvFootballer.drawPlayer(footballer);
    }

    @Override
    public void setChoosePrizeText(String text) {
        TextView tvChoosePrize = (TextView) vw.get(R.id.sell_footballer_tv_choose_prize);
        tvChoosePrize.setText(text);
    }

    @Override
    public void setPrizeText(String text) {
        TextView tvPrize = (TextView) vw.get(R.id.sell_footballer_tv_prize);
        tvPrize.setText(text);
    }

    @Override
    public void setFootballerTaxText(String text) {
        // The local name shadows the field: this sets the label view, while setFootballerTax sets
        // the cached value view.
        TextView tvFootballerTax = (TextView) vw.get(R.id.sell_footballer_tv_footballer_tax_text);
        tvFootballerTax.setText(text);
    }

    @Override
    public void setMarketTaxText(String text) {
        // Same shadowing as the footballer tax label, here for the market tax label.
        TextView tvMarketTax = (TextView) vw.get(R.id.sell_footballer_tv_market_tax_text);
        tvMarketTax.setText(text);
    }

    @Override
    public void setWheelRange(int min, int max) {
        CashPicker cashPicker = (CashPicker) vw.get(R.id.sell_footballer_cashpicker);
        // Limits the picker to the min and max sell prices that the presenter derived from the
        // footballer and the config percents.
        cashPicker.setRange(min, max);
    }

    @Override
    public void setContinueText(String text) {
        Button btContinue = (Button) vw.get(R.id.sell_footballer_bt_continue);
        btContinue.setText(text);
    }

    // CashPicker
    @Override
    public void onAmountSelected(int amount) {
        // Entry point for every price change. The presenter recomputes both taxes and the total,
        // then calls back into setFootballerTax, setMarketTax and setTotalPrize.
        presenter.onAmountSelected(amount);
    }

    @Override
    public void setFootballerTax(String text) {
        tvFootballerTax.setText(text);
    }

    @Override
    public void setMarketTax(String text) {
        tvMarketTax.setText(text);
    }

    @Override
    public void setTotalPrize(String text) {
        // The total sale value goes into the view cached as tvTotalTax, which has the sum_tax id.
        tvTotalTax.setText(text);
    }

    @Override
    public void setTotalPrizeText(String text) {
        TextView tvFinalPrize = (TextView) vw.get(R.id.sell_footballer_tv_sum_tax_text);
        tvFinalPrize.setText(text);
    }

    @Override
    public void hideConfirmContainer() {
        View container = vw.get(R.id.sell_footballer_ll_confirm_container);
        // Paired with showChooseContainer: the presenter hides one container before showing the
        // other, so only one step is visible.
        container.setVisibility(View.GONE);
    }

    @Override
    public void showChooseContainer() {
        View container = vw.get(R.id.sell_footballer_ll_choose_container);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChooseContainer() {
        View container = vw.get(R.id.sell_footballer_ll_choose_container);
        container.setVisibility(View.GONE);
    }

    @Override
    public void showConfirmContainer() {
        View container = vw.get(R.id.sell_footballer_ll_confirm_container);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDescriptionText(String text) {
        TextView tvDescription = (TextView) vw.get(R.id.sell_footballer_tv_description);
        tvDescription.setText(text);
    }

    @Override
    public void setCashToWin(String text) {
        TextView tvCash = (TextView) vw.get(R.id.sell_footballer_tv_cash_to_win);
        // Filled on Continue with the chosen price and shown on the confirm step.
        tvCash.setText(text);
    }

    @Override
    public void setCancelText(String text) {
        Button btCancel = (Button) vw.get(R.id.sell_footballer_bt_cancel);
        btCancel.setText(text);
    }

    @Override
    public void setConfirmText(String text) {
        PayButton btConfirm = (PayButton) vw.get(R.id.sell_footballer_pb);
        btConfirm.setText(text);
    }

    @Override
    public void setConfirmCost(Currency currency) {
        PayButton btConfirm = (PayButton) vw.get(R.id.sell_footballer_pb);
        // The PayButton renders the coin cost taken from SellConfig.getSellCoinsCost.
        btConfirm.setCurrency(currency);
    }

    @Override
    public void finish() {
        // Closes this screen through the inherited miInterfaz; the presenter calls it after a
        // successful sale.
        miInterfaz.finishFragment();
    }
}
