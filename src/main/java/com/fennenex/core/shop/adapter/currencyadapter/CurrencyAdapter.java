/*
 * Fills a RecyclerView of shop offers in one of two modes, coins or cash, set by refresh together
 * with the item list. onBindViewHolder sends each row to one of three binders. Rookie promotion
 * items are recognised by their class in either mode, and other items are cast to the item type of
 * the current mode. Each binder sets the image, texts, colours, visibility and background of the
 * recycled holder, and wires the button to the matching Callback method. ShopRecyclerView reads
 * rows back through getShopItem to refresh the promotion countdown.
 */
package com.fennenex.core.shop.adapter.currencyadapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.R;
import com.fennenex.core.shop.model.CashShopItem;
import com.fennenex.core.shop.model.CashShopItemEntity;
import com.fennenex.core.shop.model.CoinsShopItem;
import com.fennenex.core.shop.model.CoinsShopItemEntity;
import com.fennenex.core.shop.model.RookieShopItem;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyViewHolder> {

    /**
     * Packed ARGB colour ints, as TextView.setTextColor takes them: BLUE for free-amount text,
     * GREEN for cash amounts and prices, GOLD for coin amounts and prices, NERO for the promotion
     * countdown.
     */
    private static final int BLUE = -16753495;
    private static final int GREEN = -15820695;
    private static final int GOLD = -283104;
    private static final int NERO = -14276054;

    private Callback callback;
    /**
     * Decides how non-rookie items are cast in onBindViewHolder, so it must describe the list in
     * shopItems; it starts as COINS with an empty list.
     */
    private ShopType shopType;
    private List<ShopItem> shopItems;
    /**
     * Read once from the current user when the adapter is built and put into every coins image
     * URL; a later change of user is not seen here.
     */
    private int franchiseId;

    /**
     * onGetButtonClick gets the product id of a coins or cash offer, and onRookiePromotionClick
     * gets the whole promotion.
     */
    public interface Callback {
        void onGetButtonClick(String productId);
        void onRookiePromotionClick(RookiePromotion rookiePromotion);
    }

    public CurrencyAdapter(Callback callback) {
        this.callback = callback;
        shopType = ShopType.COINS;
        shopItems = new ArrayList<>();
        franchiseId = UserManager.getInstance().getUser().getFranchiseIdForImage();
    }

    @NonNull
    @Override
    public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_currency, parent, false);
        return new CurrencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
        final ShopItem shopItem = shopItems.get(position);

        holder.tvTitle.setText(shopItem.getName());

        // Checked before the mode, so a rookie promotion can sit in either a coins or a cash list.
        if (shopItem instanceof RookieShopItem) {
            RookieShopItem rookieShopItem = (RookieShopItem) shopItem;
            bindRookieHolder(rookieShopItem, holder);
        } else if (ShopType.COINS == shopType) {
            // The cast throws ClassCastException if this mode's list holds anything but
            // CoinsShopItem or RookieShopItem; the cash branch has the same rule for CashShopItem.
            // For any other shopType only the title is bound.
            CoinsShopItem coinsShopItem = (CoinsShopItem) shopItem;
            bindCoinsHolder(coinsShopItem, holder);
        } else if (ShopType.CASH == shopType) {
            CashShopItem cashShopItem = (CashShopItem) shopItem;
            bindCashHolder(cashShopItem, holder, position);
        }
    }

    /**
     * Hides the amount, base amount and featured views that an earlier coins or cash binding may
     * have shown in this recycled holder.
     */
    private void bindRookieHolder(RookieShopItem rookieShopItem, CurrencyViewHolder holder) {
        holder.btGet.setText(Lang.get("oferta_principiante", "mas_info"));

        final RookiePromotion rookiePromotion = rookieShopItem.getRookiePromotion();

        // Image
        ImageLoader.getInstance().displayImage(Config.cdn.getUrl(rookiePromotion.getCarrouselImage()), holder.ivImage);

        // Amount
        holder.tvAmount.setVisibility(View.GONE);

        // featured
        holder.ivFeatured.setVisibility(View.GONE);

        // base amount
        holder.tvBaseAmount.setVisibility(View.GONE);

        // Get button
        holder.btGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRookiePromotionClick(rookiePromotion);
            }
        });

        // Description
        holder.tvDescription.setVisibility(View.VISIBLE);
        holder.tvDescription.setTextColor(NERO);
        // Shows the countdown as it stands at bind time; ShopRecyclerView rewrites this text every
        // second while its timer runs and this row is at the top.
        holder.tvDescription.setText(Functions.getFormattedTextFromSecs(rookiePromotion.getCountdown()));

        // Price
        SkuDetails skuDetails = rookieShopItem.getSkuDetails();
        if (skuDetails != null) {
            holder.tvPrize.setTextColor(Color.BLACK);
            holder.tvPrize.setText(skuDetails.priceText);
            holder.tvPrize.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price's space in the row while no SKU details
            // are known.
            holder.tvPrize.setVisibility(View.INVISIBLE);
        }

        // Background
        holder.ivBackground.setImageResource(R.drawable.bg_celda_specialtienda);
    }

    private void bindCashHolder(CashShopItem cashShopItem, CurrencyViewHolder holder, int position) {
        NumberFormat formatter = NumberFormat.getNumberInstance();

        final CashShopItemEntity cashShopItemEntity = cashShopItem.getCashShopItemEntity();
        holder.btGet.setText(Lang.get("comun", "comprar"));
        // The image URL is a format pattern filled with the row number from one, so position 0
        // gets 1 and position 3 gets 4, whatever the item holds.
        String imageUrl = String.format(cashShopItem.getImageUrl(), position+1);
        ImageLoader.getInstance().displayImage(imageUrl, holder.ivImage);
        // Both branches set every visibility because the holder may come from a row that showed
        // these views.
        if (cashShopItemEntity.getFreeCash() == 0) {
            holder.tvDescription.setVisibility(View.GONE);
            holder.tvBaseAmount.setVisibility(View.GONE);
        } else {
            // Shown in whole millions by integer division: free cash of 2,000,000 gives "+2M", and
            // 2,500,000 also gives "+2M" because the fraction is dropped.
            holder.tvDescription.setText(String.format("+%sM %s", formatter.format(cashShopItemEntity.getFreeCash()/1000000), Lang.get("comun", "gratis")));
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setTextColor(BLUE);

            // Base amount
            int bai = cashShopItemEntity.getCash() - cashShopItemEntity.getFreeCash();
            // Base amount is total minus free: cash 12,000,000 with free 2,000,000 gives "10M",
            // shown beside the total "12M".
            holder.tvBaseAmount.setText(String.format(Locale.getDefault(), "%sM", formatter.format(bai/1000000)));
            holder.tvBaseAmount.setVisibility(View.VISIBLE);
        }

        // Prize
        SkuDetails skuDetails = cashShopItemEntity.getSkuDetails();
        if (skuDetails != null) {
            holder.tvPrize.setTextColor(GREEN);
            holder.tvPrize.setText(skuDetails.priceText);
            holder.tvPrize.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrize.setVisibility(View.INVISIBLE);
        }

        // Amount
        holder.tvAmount.setTextColor(GREEN);
        holder.tvAmount.setVisibility(View.VISIBLE);
        holder.tvAmount.setText(String.format("%sM", formatter.format(cashShopItemEntity.getCash() / 1000000)));

        // Get button
        holder.btGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final entity is captured, so each listener sends the product id of the item
                // bound at that time; the listener is replaced on each bind.
                callback.onGetButtonClick(cashShopItemEntity.getProductId());
            }
        });

        // featured
        if (cashShopItemEntity.isFeatured()) {
            holder.ivFeatured.setVisibility(View.VISIBLE);
        } else {
            holder.ivFeatured.setVisibility(View.GONE);
        }

        holder.ivBackground.setImageResource(R.drawable.bg_celda_tienda);
    }

    /**
     * Same steps as bindCashHolder, except that amounts are shown in full rather than in millions,
     * the colour is GOLD, and the image depends on franchiseId instead of the position.
     */
    private void bindCoinsHolder(CoinsShopItem coinsShopItem, CurrencyViewHolder holder) {
        final CoinsShopItemEntity coinsShopItemEntity = coinsShopItem.getCoinsShopItemEntity();
        NumberFormat formatter = NumberFormat.getNumberInstance();

        holder.btGet.setText(Lang.get("comun", "comprar"));
        String imageUrl = String.format(coinsShopItem.getImageUrl(), franchiseId);
        ImageLoader.getInstance().displayImage(imageUrl, holder.ivImage);

        if (coinsShopItemEntity.getFreeCoins() == 0) {
            holder.tvDescription.setVisibility(View.GONE);
            holder.tvBaseAmount.setVisibility(View.GONE);
        } else {
            holder.tvDescription.setText(String.format("+%s %s", formatter.format(coinsShopItemEntity.getFreeCoins()), Lang.get("comun", "gratis")));
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setTextColor(BLUE);

            // Base amount
            int bai = coinsShopItemEntity.getCoins() - coinsShopItemEntity.getFreeCoins();
            // Example: 1,200 coins with 200 free gives the description "+200" plus the localised
            // word, and a base amount of 1,000, grouped by the default locale.
            holder.tvBaseAmount.setText(formatter.format(bai));
            holder.tvBaseAmount.setVisibility(View.VISIBLE);
        }

        // Prize
        SkuDetails skuDetails = coinsShopItemEntity.getSkuDetails();
        if (skuDetails != null) {
            holder.tvPrize.setTextColor(GOLD);
            holder.tvPrize.setText(skuDetails.priceText);
            holder.tvPrize.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrize.setVisibility(View.INVISIBLE);
        }

        // Coins
        holder.tvAmount.setVisibility(View.VISIBLE);
        holder.tvAmount.setTextColor(GOLD);
        holder.tvAmount.setText(formatter.format(coinsShopItemEntity.getCoins()));

        // Get button
        holder.btGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onGetButtonClick(coinsShopItemEntity.getProductId());
            }
        });

        // featured
        if (coinsShopItemEntity.isFeatured()) {
            holder.ivFeatured.setVisibility(View.VISIBLE);
        } else {
            holder.ivFeatured.setVisibility(View.GONE);
        }

        holder.ivBackground.setImageResource(R.drawable.bg_celda_tienda);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to refresh.
        return shopItems == null ? 0 : shopItems.size();
    }

    /**
     * The mode and the list must match, since onBindViewHolder casts items by the mode;
     * notifyDataSetChanged rebinds every visible row.
     */
    public void refresh(ShopType shopType, List<ShopItem> shopItems) {
        this.shopType = shopType;
        this.shopItems = shopItems;
        notifyDataSetChanged();
    }

    /**
     * Returns null for an empty list or for a position outside it, such as -1, instead of throwing
     * IndexOutOfBoundsException.
     */
    ShopItem getShopItem(int position) {
        boolean positionIsInside = position >= 0 && position < shopItems.size();

        if (getItemCount() == 0 || !positionIsInside)
            return null;

        return shopItems.get(position);
    }
}
