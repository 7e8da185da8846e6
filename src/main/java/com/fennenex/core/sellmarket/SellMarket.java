/*
 * Fragment that shows two footballer slots and acts as a passive view for a SellMarketPresenter.
 * onCreateView inflates the layout and indexes the views of slots 1 and 2. onActivityCreated then
 * builds the presenter, initializes it and wires the picker taps, so those two steps must run in
 * that order. The presenter pushes state back through the SellMarketView methods, each addressing
 * a slot by number, and drives a one-second Timer whose ticks reach presenter.onTimerUpdate on the
 * UI thread. Clicks, dialog confirmations and footballer update events are all forwarded to the
 * presenter.
 */
package com.fennenex.core.sellmarket;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.sellfootballer.OnFootballerUpdate;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder;
import com.fennenex.core.footballerpicker.FootballerPicker;
import com.fennenex.core.footballerpicker.model.FootballerPickerSellConfig;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.core.sellmarket.presenter.SellMarketPresenter;
import com.fennenex.core.sellmarket.presenter.SellMarketPresenterImpl;
import com.fennenex.core.sellmarket.presenter.SellMarketView;
import com.fennenex.core.sellmarket.sellfootballer.SellFootballer;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SellMarket extends CommonFragment implements SellMarketView {
    /**
     * Lookup over the whole inflated layout, used for the controls outside the two slots, such as
     * the section title, employee image and banner.
     */
    private Views mainViews;
    /**
     * Per-slot lookups keyed by 1 and 2. Both slots hold the same child ids, so the slot number
     * selects which copy a setter changes. Any other key yields null, and every slot method except
     * setFootballerTime dereferences it, so callers must pass only 1 or 2.
     */
    private Map<Integer, Views> slots;
    private SellMarketPresenter presenter;
    /**
     * Stays assigned after cancel; startTimer builds a new one each time because a cancelled Timer
     * cannot take new tasks.
     */
    private Timer timer;

    public static SellMarket newInstance() {
        return new SellMarket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sellmarket, container, false);
        mainViews = new Views(view);
        slots = new HashMap<>();
        // Each slot wraps its own container, so lookups inside it find that slot's copy of the
        // shared item ids.
        slots.put(1, new Views(view.findViewById(R.id.sellmarket_rl_footballer_1)));
        slots.put(2, new Views(view.findViewById(R.id.sellmarket_rl_footballer_2)));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after onCreateView has filled slots. setView precedes initialize so any
        // view calls made during initialization already have a target.
        presenter = new SellMarketPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
        // Attached after the presenter exists, because each click calls it directly.
        hookListeners();
    }

    @Override
    public void startTimer() {
        // Cancelling first means repeated calls leave a single running timer instead of several
        // ticking at once.
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // getActivity() is null once the fragment is detached, and the timer is cancelled
                // only in onDestroyView, so a tick that is already queued can still run here and
                // is skipped.
                Activity activity = getActivity();
                if (activity == null)
                    return;
                // Timer tasks run on a background thread, so the tick is moved to the UI thread
                // before it reaches the presenter and the view setters it calls.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter == null)
                            return;
                        presenter.onTimerUpdate();
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void stopTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Both slots use the same picker root id, found inside each slot's own container, and each
     * reports to its own presenter method.
     */
    private void hookListeners() {
        hookPickerOneListener();
        hookPickerTwoListener();
    }

    private void hookPickerTwoListener() {
        slots.get(2).get(R.id.item_offer_footballer_picker_fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPickerTwoButtonClick();
            }
        });
    }

    private void hookPickerOneListener() {
        slots.get(1).get(R.id.item_offer_footballer_picker_fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPickerOneButtonClick();
            }
        });
    }

    @Override
    public void setSectionTitle(String title) {
        TextView tvTitle = mainViews.get(R.id.cabecera_02_tv_seccion);
        tvTitle.setText(title);
    }

    @Override
    public void loadEmployeeImage(String imageUrl) {
        ImageView employee = mainViews.get(R.id.sellmarket_iv_employee);
        ImageDownloaderProvider.get().setImageCache(imageUrl, employee);
    }

    @Override
    public void setSelectFootballerText(String text) {
        TextView tvTitle = mainViews.get(R.id.sellmarket_tv_select);
        tvTitle.setText(text);
    }

    @Override
    public void launchFootballerPicker(FootballerPickerSellConfig config) {
        // Navigation goes through miInterfaz.cambiarDeFragment with a freshly built fragment
        // carrying the given config.
        miInterfaz.cambiarDeFragment(FootballerPicker.newInstance(config));
    }

    @Override
    public void launchSellFootballer(Footballer footballer, int slot, SellConfig config) {
        // The footballer, slot number and config are all handed to the new SellFootballer
        // fragment.
        miInterfaz.cambiarDeFragment(SellFootballer.newInstance(footballer, slot, config));
    }

    @Override
    public void showDefaultSlot(int slot) {
        Views slotViews = slots.get(slot);
        // Each slot has two alternative panels, the picker root and the player root. The presenter
        // shows one and hides the other through these four methods.
        slotViews.get(R.id.item_offer_footballer_picker_fl_root).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFootballerSlot(int slot) {
        Views slotViews = slots.get(slot);
        slotViews.get(R.id.item_offer_player_fl_root).setVisibility(View.GONE);
    }

    @Override
    public void hideDefaultSlot(int slot) {
        Views slotViews = slots.get(slot);
        slotViews.get(R.id.item_offer_footballer_picker_fl_root).setVisibility(View.GONE);
    }

    @Override
    public void showFootballerSlot(int slot) {
        Views slotViews = slots.get(slot);
        slotViews.get(R.id.item_offer_player_fl_root).setVisibility(View.VISIBLE);
    }

    @Override
    public void drawPlayer(int slot, Offer offer) {
        Views slotViews = slots.get(slot);
        PlayerView playerView = slotViews.get(R.id.item_offer_player_pv);
        playerView.drawPlayer(offer);
    }

    @Override
    public void setFootballerName(int slot, String name) {
        Views slotViews = slots.get(slot);
        TextView tvPlayerName = slotViews.get(R.id.item_offer_player_tv_player_name);
        tvPlayerName.setText(name);
    }

    @Override
    public void drawFootballerLevel(int slot, String imageUrl) {
        Views slotViews = slots.get(slot);
        ImageView iv = slotViews.get(R.id.item_offer_player_iv_player_level);
        ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, iv);
    }

    @Override
    public void onDestroyView() {
        // Stopped before the views are torn down, because ticks end in setters that look up views
        // in this layout.
        stopTimer();
        super.onDestroyView();
    }

    @Override
    public void setFootballerTime(int slot, String footballerTime) {
        // Unlike the other slot setters, this one checks the map, the slot and the label, and does
        // nothing when any of them is missing.
        if (slots != null && slots.get(slot) != null && slots.get(slot).get(R.id.item_offer_player_tv_player_value) != null) {
            TextView tvFootballerTime = slots.get(slot).get(R.id.item_offer_player_tv_player_value);
            tvFootballerTime.setText(footballerTime);
        }
    }

    @Override
    public void setFootballerIcon(int slot, int drawable) {
        ImageView ivFootballerTime = slots.get(slot).get(R.id.item_offer_player_iv_clock);
        ivFootballerTime.setImageResource(drawable);
    }

    public void onEventMainThread(OnFootballerUpdate event) {
        // Only the footballer is passed on; the event object itself is not kept.
        presenter.onFootballerUpdate(event.getFootballer());
    }

    @Override
    public void hideAuctions(int slot) {
        Views slotViews = slots.get(slot);
        View flAuctions = slotViews.get(R.id.item_auctions_fl_root);
        flAuctions.setVisibility(View.GONE);
    }

    @Override
    public void showAuctions(int slot) {
        Views slotViews = slots.get(slot);
        View flAuctions = slotViews.get(R.id.item_auctions_fl_root);
        flAuctions.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAuctionsCount(int slot, String auctionsCount) {
        Views slotViews = slots.get(slot);
        TextView tvAuctions = slotViews.get(R.id.item_auctions_tv);
        tvAuctions.setText(auctionsCount);
    }

    @Override
    public void hideFootballerActionButton(int slot) {
        Views slotViews = slots.get(slot);
        Button actionButton = slotViews.get(R.id.sellmarket_bt_footballer_action);
        actionButton.setVisibility(View.GONE);
    }

    @Override
    public void showFootballerActionButton(int slot) {
        Views slotViews = slots.get(slot);
        Button actionButton = slotViews.get(R.id.sellmarket_bt_footballer_action);
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackgroundActionButtonColor(int slot, int drawable) {
        Views slotViews = slots.get(slot);
        Button actionButton = slotViews.get(R.id.sellmarket_bt_footballer_action);
        // The int goes to setBackgroundColor, so it is applied as a color value rather than as a
        // resource id.
        actionButton.setBackgroundColor(drawable);
    }

    @Override
    public void setActionButtonText(int slot, String text) {
        Views slotViews = slots.get(slot);
        com.fennenex.view.button.Button actionButton = slotViews.get(R.id.sellmarket_bt_footballer_action);
        actionButton.setText(text);
    }

    @Override
    public void setActionButtonListener(int slot, final Offer footballer) {
        Views slotViews = slots.get(slot);
        Button actionButton = slotViews.get(R.id.sellmarket_bt_footballer_action);
        // A new listener replaces the previous one, so the slot reports only the offer bound by
        // the latest call.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onActionButtonClick(footballer);
            }
        });
    }

    @Override
    public void showActionDialog(final Offer footballer) {
        // The builder returned for SELL_REWARD is cast to SellRewardBuilder, so the cast depends
        // on that type mapping.
        final SellRewardBuilder sellRewardBuilder = (SellRewardBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.SELL_REWARD);
        sellRewardBuilder.setOffer(footballer);
        sellRewardBuilder.setOKButton(Lang.get("comun", "recoger"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the presenter is told, so whatever the presenter does next
                // starts with the dialog already closed.
                sellRewardBuilder.dismiss();
                presenter.onActionDialogConfirmed(footballer);
            }
        });
        sellRewardBuilder.setEmployeeImage(employeeManager.getRosterEmployee());
        sellRewardBuilder.show();
    }

    @Override
    public void loadAd(AdLocation location) {
        FMBanner banner = mainViews.get(R.id.adview);
        banner.loadAd(location);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }
}
