/*
 * Shows a rookie promotion offer as a layer over the host screen and forwards user and billing
 * actions to a StarterPackPresenter. newInstance stores the promotion in the arguments, and
 * onActivityCreated reads it back, builds the layer, creates and initializes the presenter, and
 * only then wires the click listeners. The presenter drives the screen through the StarterPackView
 * setters, starts and stops a one-second Timer whose ticks come back through updateChrono, and
 * launches purchases through the host's billing processor. Billing results arrive in the two
 * onEventMainThread handlers, and gift taps arrive through GiftItemsCallback.
 */
package com.fennenex.core.starterpack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.busevents.billingprocessor.OnBillingProccessSuccess;
import com.fennenex.busevents.billingprocessor.OnBillingProcessError;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.starterpack.customviews.counter.Counter;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItems;
import com.fennenex.core.starterpack.customviews.giftitems.GiftItemsCallback;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftPlayer;
import com.fennenex.core.starterpack.presenter.StarterPackPresenter;
import com.fennenex.core.starterpack.presenter.StarterPackPresenterImpl;
import com.fennenex.core.starterpack.presenter.StarterPackView;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.view.button.Button;
import com.fennenex.view.gifts.model.GiftType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StarterPack extends CommonFragment implements StarterPackView, GiftItemsCallback
{

    private static final String PARAM_PROMOTION = "param_promotion";

    /**
     * The promotion travels as a Serializable argument, so obtainPromotion can read it back when
     * the fragment is created again from its arguments.
     */
    public static StarterPack newInstance(RookiePromotion promotion)
    {
        final StarterPack fragment = new StarterPack();
        final Bundle args = new Bundle();

        args.putSerializable(PARAM_PROMOTION, promotion);
        fragment.setArguments(args);

        return fragment;
    }

    private Views vw;
    private StarterPackPresenter presenter;

    /**
     * Holds the id assigned to the inflated layer. isFullScreenFragment and onDestroyView both use
     * it to recognise this fragment's layer among the host's layers.
     */
    private int safeLayoutId;

    private Timer timer;

    private Counter counter;

    @Override
    public boolean isFullScreenFragment() {
        View lastLayer = miInterfaz.getLastLayer();
        return lastLayer == null || lastLayer.getId() == this.safeLayoutId;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own view is only the R.layout.vacio placeholder, because the visible
        // content is added separately as a host layer by inflateView.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // inflateView must run before presenter.initialize, since initialize may call view setters
        // that look up views through vw.
        inflateView();

        presenter = new StarterPackPresenterImpl(obtainPromotion());
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    private void hookListeners()
    {
        hookBuyListener();
        hookCloseListener();
        hookContinueListener();
    }

    private void hookContinueListener()
    {
        View continueView = vw.get(R.id.starter_pack_bt_continue);
        continueView.setOnClickListener(v -> presenter.onContinueButtonClick());
    }

    private void hookCloseListener()
    {
        View closeView = vw.get(R.id.starter_pack_iv_close);
        closeView.setOnClickListener(v -> presenter.onCloseButtonClick());
    }

    private void hookBuyListener()
    {
        View buyButton = vw.get(R.id.starter_pack_bt_buy);
        buyButton.setOnClickListener(v -> presenter.onBuyButtonClick());
    }


    private RookiePromotion obtainPromotion()
    {
        return (RookiePromotion) getArguments().getSerializable(PARAM_PROMOTION);
    }

    /**
     * Inflates R.layout.starter_pack detached, tags it with the safe id, wraps it in a Views
     * lookup and hands it to the host as a layer. It also caches the counter view for
     * updateChrono.
     */
    private void inflateView()
    {
        int layoutId = R.layout.starter_pack;
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        View layout = Layer.inflar(getCustomContext(),layoutId ,miInterfaz.getParentViewContainer(), false);
        layout.setId(safeLayoutId);

        vw = new Views(layout);

        miInterfaz.setLayer(layout);

        counter = (Counter) vw.get(R.id.starter_pack_counter);
    }

    @Override
    public void loadBackgroundImage(String url)
    {
        // Disk caching is off, and a bundled fallback drawable is shown if the URL fails to load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .showImageOnFail(R.drawable.mock_bg_starter)
                .build();
        ImageView iv = (ImageView) vw.get(R.id.starter_pack_iv_background);
        ImageLoader.getInstance().displayImage(url, iv, options);
    }

    @Override
    public void loadHeaderImage(String url)
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .showImageOnFail(R.drawable.mock_starter_pack_header)
                .build();
        ImageView iv = (ImageView) vw.get(R.id.starter_pack_iv_header);
        ImageLoader.getInstance().displayImage(url, iv, options);
    }


    @Override
    public void setTitle(String text)
    {
        TextView tv = (TextView) vw.get(R.id.starter_pack_tv_title);
        tv.setText(text);
    }

    @Override
    public void setSubtitle(String text)
    {
        TextView tv = (TextView) vw.get(R.id.starter_pack_tv_subtitle);
        tv.setText(text);
    }

    @Override
    public void setBuyText(String text)
    {
        Button bt = (Button) vw.get(R.id.starter_pack_bt_buy);
        bt.setText(text);
    }

    @Override
    public void setDiscountText(String text)
    {
        TextView tv = (TextView) vw.get(R.id.starter_pack_tv_discount);
        tv.setText(text);
    }

    @Override
    public void setPercentText(String text)
    {
        TextView tv = (TextView) vw.get(R.id.starter_pack_tv_percent);
        tv.setText(text);
    }

    @Override
    public void setOffText(String text)
    {
        TextView tv = (TextView) vw.get(R.id.starter_pack_tv_off);
        tv.setText(text);
    }

    @Override
    public void loadOfferImage(int color)
    {
        String uri = String.format("drawable://%s", R.drawable.starter_offer);
        ImageView iv = (ImageView) vw.get(R.id.starter_pack_iv_offer);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .postProcessor(bitmap ->
                        obtainOfferBitmap(bitmap,
                                color,
                                R.drawable.starter_offert_mask,
                                R.drawable.starter_offer_shadow))
                .cacheOnDisk(false)
                .build();

        ImageLoader.getInstance().displayImage(uri, iv, options);
    }

    // Draws the base bitmap, then the mask tinted with the given color, then the shadow on top.
    private Bitmap obtainOfferBitmap(Bitmap bitmap, int color, int maskDrawableId, int shadowDrawableId)
    {
        final Rect sourceRect = new Rect(0,0,bitmap.getWidth(), bitmap.getHeight());
        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(finalBitmap);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);

        canvas.drawBitmap(bitmap, null, sourceRect, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

        ImageSize size = new ImageSize(bitmap.getWidth(), bitmap.getHeight());

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .build();

        Bitmap maskBitmap = ImageLoader.getInstance()
                .loadImageSync(String.format("drawable://%s", maskDrawableId), size, options);

        canvas.drawBitmap(maskBitmap, null, sourceRect, paint);

        paint.setXfermode(null);

        // The mask and shadow were loaded only for this composite, so each is recycled once it has
        // been drawn onto finalBitmap.
        maskBitmap.recycle();


        Bitmap shadowBitmap = ImageLoader.getInstance()
                .loadImageSync(String.format("drawable://%s", shadowDrawableId), size, options);

        canvas.drawBitmap(shadowBitmap, null, sourceRect, paint);

        shadowBitmap.recycle();

        return finalBitmap;
    }

    @Override
    public void setOfferDeletionColor(int color)
    {
        View deletionView = vw.get(R.id.starter_pack_deletion);
        deletionView.setBackgroundColor(color);
    }

    @Override
    public SkuDetails obtainSkuDetails(String sku)
    {
        return miInterfaz.getBillingProcesor().getPurchaseListingDetails(sku);
    }

    @Override
    public void setOfferCurrentPrice(String text)
    {
        TextView tv = (TextView) vw.get(R.id.starter_pack_tv_current_price);
        tv.setText(text);
    }

    @Override
    public void setOfferFirstPrice(String text)
    {
        TextView tv = (TextView) vw.get(R.id.starter_pack_tv_first_price);
        tv.setText(text);
    }

    @Override
    public void showCurrencyTypeImage()
    {
        vw.get(R.id.starter_pack_currency).setVisibility(View.VISIBLE);
        vw.get(R.id.starter_pack_currency_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCurrencyTypeImage()
    {
        vw.get(R.id.starter_pack_currency).setVisibility(View.GONE);
        vw.get(R.id.starter_pack_currency_2).setVisibility(View.GONE);
    }

    @Override
    public void setCurrencyTypeImage(CurrencyType type)
    {
        // Both currency icons always get the same image. A CurrencyType other than COINS or CASH
        // falls through the switch and leaves the icons as they were.
        switch (type)
        {
            case COINS:
                ImageView ivCoins = (ImageView) vw.get(R.id.starter_pack_currency);
                ivCoins.setImageResource(R.drawable.ico_coins);

                ImageView ivCoins2 = (ImageView) vw.get(R.id.starter_pack_currency_2);
                ivCoins2.setImageResource(R.drawable.ico_coins);
                break;

            case CASH:
                ImageView ivCash = (ImageView) vw.get(R.id.starter_pack_currency);
                ivCash.setImageResource(R.drawable.ico_cash);

                ImageView ivCash2 = (ImageView) vw.get(R.id.starter_pack_currency_2);
                ivCash2.setImageResource(R.drawable.ico_cash);
                break;
        }
    }

    @Override
    public void launchPurchaseFlow(String sku)
    {
        miInterfaz.getBillingProcesor().purchase(getActivity(), sku);
    }

    /**
     * These handlers forward billing outcomes to the presenter. Their name follows the event bus
     * convention for delivery on the main thread.
     */
    public void onEventMainThread(OnBillingProccessSuccess event)
    {
        presenter.onBillingProccessSuccess();
    }

    public void onEventMainThread(OnBillingProcessError event)
    {
        presenter.onBillingProccessError();
    }

    @Override
    public void loadGiftItems(List<GiftItem> giftItemList)
    {
        GiftItems giftItems = (GiftItems) vw.get(R.id.starter_pack_gift_items);
        giftItems.loadGiftItems(this, giftItemList);
    }

    @Override
    public void onDestroyView()
    {
        // The layer is removed by its safe id before super.onDestroyView, and the presenter is
        // told last.
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void cancelTimer()
    {
        // Calling this when no timer is running does nothing, so it can be called repeatedly.
        if(timer == null)
        {
            return;
        }
        timer.cancel();
        timer = null;
    }

    @Override
    public void startTimer()
    {
        // Cancelling first means repeated calls never leave two timers ticking. Each call restarts
        // the count with an immediate tick, because the delay is 0 and the period is 1000 ms.
        cancelTimer();
        if(timer == null)
        {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                // run executes on the Timer's background thread, so onTimerUpdate is called off
                // the UI thread, and it is skipped while presenter is unset.
                if(StarterPack.this.presenter == null)
                {
                    return;
                }

                StarterPack.this.presenter.onTimerUpdate();
            }
        }, 0, 1000);
    }

    @Override
    public void updateChrono(long time)
    {
        // counter is null until inflateView has run, so any time update before that is dropped.
        if(counter == null)
        {
            return;
        }

        counter.setTime(time);
    }

    @Override
    public void close()
    {
        miInterfaz.finishFragment();
    }

    @Override
    public void onGiftItemClick(GiftItem giftItem)
    {
        // Player and renewal-player gifts open the footballer profile, and launchPlayerProfile
        // casts them to GiftPlayer. Any other gift shows a description dialog only when its
        // description is non-empty, because TextUtils.isEmpty treats null and an empty string
        // alike.
        boolean bIsPlayer = GiftType.PLAYER == giftItem.getGiftType() || GiftType.RENEWAL_PLAYER == giftItem.getGiftType();

        if(bIsPlayer)
        {
            launchPlayerProfile(giftItem);
            return;
        }

        if(TextUtils.isEmpty(giftItem.getDescription()))
        {
            return;
        }

        GiftItemDescBuilder builder = (GiftItemDescBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.GIFTITEM_DESC);
        builder.setGiftItem(giftItem);
        builder.show();

    }

    private void launchPlayerProfile(GiftItem giftItem)
    {
        GiftPlayer giftPlayer = (GiftPlayer) giftItem;
        Footballer footballer = giftPlayer.getFootballer();

        // A player gift without a footballer does nothing.
        if(footballer == null)
        {
            return;
        }

        final FichaJugador fragment = new FichaJugador();
        Bundle args = new Bundle();

        // The profile receives the footballer, with RELEASE_ENABLED and extra_is_mine both set to
        // false.
        args.putSerializable("JUGADOR_VALUE", footballer);
        args.putBoolean("RELEASE_ENABLED", false);
        args.putBoolean("extra_is_mine", false);

        fragment.setArguments(args);
        miInterfaz.cambiarDeFragment(fragment);
    }

    @Override
    public void setContinueText(String text)
    {
        Button bt = (Button) vw.get(R.id.starter_pack_bt_continue);
        bt.setText(text);
    }

    @Override
    public void hideUnpaidContainer()
    {
        // INVISIBLE keeps the unpaid container's space in the layout, unlike the GONE used for the
        // currency icons.
        vw.get(R.id.starter_pack_unpaid_container).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPaidContainer()
    {
        vw.get(R.id.starter_pack_paid_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void markGiftItemsAsOwned()
    {
        GiftItems giftItems = (GiftItems) vw.get(R.id.starter_pack_gift_items);
        giftItems.markAsOwned();
    }
}
