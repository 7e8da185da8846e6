/*
 * Feeds the shop list for one of three shop types (equipment, energy or slots), picking the holder
 * class and layout from the current type and, for equipment, from whether the item is limited.
 * refresh sets the filter, type and items; for equipment it filters by position, sorts, and may
 * insert one empty placeholder where the limited block ends. onBindViewHolder fills the common
 * title, price and image, then hands off to a type-specific bind that casts item and holder, so
 * the type must match the holders that onCreateViewHolder built. Limited counters are refreshed
 * from outside through updateCounterByPosition, which setScrolling can pause.
 */
package com.fennenex.core.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.animations.Flip3dAnimation;
import com.fennenex.core.R;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.EquipmentItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.shopselectorentity.SlotItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private List<ShopItem> shopItems = new ArrayList<>();
    /**
     * Read by obtainFilteredEquipmentsItems, so refresh assigns it before filtering.
     */
    private ShopFilter shopFilter = ShopFilter.ALL;
    private boolean isScrolling = false;
    /**
     * Null until the first refresh; with null, getItemViewType returns EQUIPMENT_NORMAL and
     * onCreateViewHolder builds normal equipment holders.
     */
    private ShopType shopType;
    private ShopCallback callback;

    public ShopAdapter(ShopCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemViewHolder viewHolder = null;

        // Energy and slot rows share the item_shop_energy layout, so both holder classes find the
        // same info view ids.
        if (ShopType.ENERGY == shopType) {
            View itemView = inflater.inflate(R.layout.item_shop_energy, parent, false);
            viewHolder = new EnergyViewHolder(itemView);
        } else if (ShopType.SLOTS == shopType) {
            View itemView = inflater.inflate(R.layout.item_shop_energy, parent, false);
            viewHolder = new SlotViewHolder(itemView);
        } else {
            // Only the equipment type looks at viewType, which getItemViewType derives from the
            // item's limited flag.
            switch (viewType) {
                case ViewType.EQUIPMENT_NORMAL:
                    View itemView = inflater.inflate(R.layout.item_shop_equipment_normal, parent, false);
                    viewHolder = new NormalEquipmentViewHolder(itemView);
                    break;
                case ViewType.EQUIPMENT_LIMITED:
                    itemView = inflater.inflate(R.layout.item_shop_equipment_limited, parent, false);
                    viewHolder = new LimitedEquipmentViewHolder(itemView);
                    break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ShopItem item = shopItems.get(position);

        // Reset because bindEquipment makes the root invisible for the placeholder, and recycled
        // holders would keep that state.
        holder.flRoot.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(item.getName());

        if (1 == item.getCurrencyType()) {
            // Currency type 1 loads a coin icon whose file name ends in the franchise id, capped
            // at 10000: id 42 gives ico-coin_42, id 12000 gives ico-coin_10000. Any other type
            // uses the cash drawable.
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_" + (UserManager.getInstance().getUser().getFranchiseId() <= 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000) + ".png"), holder.ivBuyButton);
        } else {
            holder.ivBuyButton.setImageResource(R.drawable.ico_cash);
        }

        // A value of 0 shows the localized free text instead of the number.
        String formattedValue = item.getValue() == 0 ? Lang.get("comun", "gratis") : Functions.formatNumber(item.getValue());
        holder.tvpBuyButton.setText(formattedValue);
        // The lambda captures this item, so a recycled holder's click reports the item from its
        // latest bind.
        holder.tvpBuyButton.setOnClickListener(v -> callback.onBuyShopItemClick(item));


        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(item.getImageUrl()), holder.ivImage);

        // Each cast depends on the holder having been built for the same shopType, and for
        // equipment on getItemViewType matching the item.
        if (ShopType.EQUIPMENT == shopType) {
            bindEquipment((EquipmentItem) item, (BaseEquipmentViewHolder) holder);
        } else if (ShopType.ENERGY == shopType) {
            bindEnergy((EnergyItem) item, (EnergyViewHolder) holder);
        } else if (ShopType.SLOTS == shopType) {
            bindSlot((SlotItem) item, (SlotViewHolder) holder);
        }

    }

    private void bindSlot(SlotItem item, SlotViewHolder holder) {
        // Resets the front face (image shown, info text gone) because a recycled holder may have
        // been left flipped; the text is set now so a flip can reveal it.
        holder.ivImage.setVisibility(View.VISIBLE);
        holder.ivInfo.setVisibility(View.VISIBLE);
        holder.tvInfo.setVisibility(View.GONE);
        holder.tvInfo.setText(item.getDescription());
        holder.ivInfo.setOnClickListener(view -> flipItemViews(holder.ivImage, holder.tvInfo));
    }

    private void bindEnergy(EnergyItem item, EnergyViewHolder holder) {
        holder.ivImage.setVisibility(View.VISIBLE);
        holder.ivInfo.setVisibility(View.VISIBLE);
        holder.tvInfo.setVisibility(View.GONE);
        holder.tvInfo.setText(item.getDescription());
        holder.ivInfo.setOnClickListener(view -> flipItemViews(holder.ivImage, holder.tvInfo));
    }

    /**
     * Two-step flip that lasts 300 ms in total. If the text is hidden, the image turns from 0 to
     * -90 degrees, is hidden, and the text is shown and turns from 90 to 0. Otherwise the text
     * turns 0 to 90 and the image comes back from -90 to 0. Both steps pivot on the center of the
     * view being hidden.
     */
    private void flipItemViews(final ImageView imageView, final TextView textView) {
        View viewFrom = null;
        View viewTo = null;
        int degrees = textView.getVisibility() != View.VISIBLE ? -90 : 90;
        boolean invert = textView.getVisibility() != View.VISIBLE;

        viewFrom = invert ? imageView : textView;
        viewTo = invert ? textView : imageView;

        float centerX = viewFrom.getWidth() / 2.0f;
        float centerY = viewFrom.getHeight() / 2.0f;

        final Flip3dAnimation flip = new Flip3dAnimation(0, degrees, centerX, centerY, true);
        flip.setDuration(150);
        flip.setInterpolator(new LinearInterpolator());

        final View viewFromFinal = viewFrom;
        final View viewToFinal = viewTo;
        final boolean invertFinal = invert;

        flip.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is swapped only at the midpoint, when the outgoing view is edge-on.
                viewFromFinal.setVisibility(View.GONE);
                viewToFinal.setVisibility(View.VISIBLE);

                int degrees = invertFinal ? 90 : -90;
                Flip3dAnimation flip = new Flip3dAnimation(degrees, 0, centerX, centerY, true);
                flip.setDuration(150);
                flip.setInterpolator(new LinearInterpolator());
                // Keeps the incoming view at its final 0-degree position after the second step
                // ends.
                flip.setFillAfter(true);
                viewToFinal.startAnimation(flip);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewFrom.startAnimation(flip);
    }

    private void bindEquipment(EquipmentItem item, BaseEquipmentViewHolder holder) {
        // The placeholder from fixEmptyGap uses INVISIBLE, not GONE, so it still fills its slot in
        // the list.
        if (item.isEmpty()) {
            holder.flRoot.setVisibility(View.INVISIBLE);
            return;
        }

        holder.tvTeamValue.setText(String.format("+%s", Functions.formatNumber(item.getTeamValue())));
        holder.ivPosition.setImageResource(Functions.getIdImgPosJugador(item.getPosition()));
        holder.tvValidMatches.setText(String.format("+%s", Functions.formatNumber(item.getValidMatches())));
        holder.ivNew.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
        holder.tvBoughtAmount.setText(String.format("%s %s", Lang.get("comun", "tienes"), item.getBoughtAmount()));
        // The level goes in place of the $$$ marker, so min level 5 turns the template into its
        // text with 5 there.
        holder.tvRequirement.setText(Lang.get("comun", "bloqueado_nivel").replace("$$$", "" + item.getMinLevel()));

        if (item.isLocked()) {
            holder.rlButtonContainer.setVisibility(View.GONE);
            holder.tvRequirement.setVisibility(View.VISIBLE);
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.rlButtonContainer.setVisibility(View.VISIBLE);
            holder.tvRequirement.setVisibility(View.GONE);
            holder.ivLock.setVisibility(View.GONE);
        }

        // The cast holds because getItemViewType returns EQUIPMENT_LIMITED for limited items, and
        // onCreateViewHolder then builds a LimitedEquipmentViewHolder.
        if (item.isLimited()) {
            LimitedEquipmentViewHolder limitedEquipmentViewHolder = (LimitedEquipmentViewHolder) holder;
            limitedEquipmentViewHolder.tvCounter.setText(Functions.getFormattedTextFromSecs(item.getRemainingTime()));
        }
    }

    @Override
    public int getItemCount() {
        return shopItems == null ? 0 : shopItems.size();
    }

    /**
     * No observer is notified here, so the list redraws only when the caller notifies the adapter.
     */
    public void refresh(ShopFilter shopFilter, ShopType shopType, List<ShopItem> newItems) {
        this.shopFilter = shopFilter;
        this.shopType = shopType;

        if (ShopType.EQUIPMENT == shopType) {
            shopItems = obtainFilteredEquipmentsItems(newItems);

            // Uses ShopItem's natural order. The gap step runs after the sort because it looks for
            // the limit between limited and non-limited items.
            Collections.sort(shopItems);
            fixEmptyGap();
        } else {
            // The caller's list itself is stored, not a copy.
            shopItems = newItems;
        }
    }

    /**
     * Null input gives an empty list. Every item is cast to EquipmentItem. An item stays if the
     * filter is ALL, the item is limited, its position is ALL, or its position matches the filter.
     * With DEFENSE: a limited goalkeeper stays, a normal goalkeeper is dropped, and normal
     * ALL-position and defense items stay.
     */
    private List<ShopItem> obtainFilteredEquipmentsItems(List<ShopItem> equipments) {
        List<ShopItem> filtered = new ArrayList<>();
        if (equipments == null) {
            return filtered;
        }

        for (ShopItem item : equipments) {
            EquipmentItem equipmentItem = (EquipmentItem) item;

            boolean isAllState = ShopFilter.ALL == shopFilter;
            boolean isGoalkeeperState = ShopFilter.GOALKEEPER == shopFilter;
            boolean isDefenseState = ShopFilter.DEFENSE == shopFilter;
            boolean isMidfielderState = ShopFilter.MIDFIELDER == shopFilter;
            boolean isForwardState = ShopFilter.FORWARD == shopFilter;

            boolean hasToBeAdded = isAllState || equipmentItem.isLimited() || PositionType.ALL == equipmentItem.getPosition();
            hasToBeAdded = hasToBeAdded || (isGoalkeeperState && equipmentItem.getPosition() == PositionType.GOALKEEPER);
            hasToBeAdded = hasToBeAdded || (isDefenseState && equipmentItem.getPosition() == PositionType.DEFENSE);
            hasToBeAdded = hasToBeAdded || (isMidfielderState && equipmentItem.getPosition() == PositionType.MIDFIELDER);
            hasToBeAdded = hasToBeAdded || (isForwardState && equipmentItem.getPosition() == PositionType.FORWARD);

            if (hasToBeAdded) {
                filtered.add(item);
            }
        }

        return filtered;
    }

    /**
     * Inserts one empty item at the first index whose item is not limited but whose previous item
     * is. Example: [L, L, L, N, N] becomes [L, L, L, empty, N, N]. If no non-limited item follows
     * a limited one, nothing is added. The loop breaks after the insert because the list has
     * shifted and only one gap is needed.
     */
    private void fixEmptyGap() {
        if (!hasToAddGap()) {
            return;
        }

        EquipmentItem emptyEquipment = new EquipmentItem();
        emptyEquipment.setIsEmpty(true);

        boolean previousEquipmentIsLimited = false;
        for (int i = 0; i < shopItems.size(); i++) {
            boolean equipmentIsLimited = ((EquipmentItem) shopItems.get(i)).isLimited();
            if (i - 1 >= 0) {
                previousEquipmentIsLimited = ((EquipmentItem) shopItems.get(i - 1)).isLimited();
            }

            boolean hasToAddEmptyEquipment = previousEquipmentIsLimited && !equipmentIsLimited;
            if (hasToAddEmptyEquipment) {
                shopItems.add(i, emptyEquipment);
                break;
            }
        }
    }

    /**
     * True only for the equipment type with an odd number of limited items: 3 gives true, 2 or 0
     * gives false.
     */
    private boolean hasToAddGap() {
        if (ShopType.EQUIPMENT != shopType) {
            return false;
        }

        int countLimitedEquipments = 0;
        for (ShopItem item : shopItems) {
            if (((EquipmentItem) item).isLimited()) {
                countLimitedEquipments++;
            }
        }

        return countLimitedEquipments % 2 != 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Energy and slot rows ignore viewType in onCreateViewHolder, so a constant is enough.
        if (ShopType.EQUIPMENT != shopType) {
            return ViewType.EQUIPMENT_NORMAL;
        }

        return ((EquipmentItem) shopItems.get(position)).isLimited() ? ViewType.EQUIPMENT_LIMITED : ViewType.EQUIPMENT_NORMAL;
    }

    /**
     * While true, updateCounterByPosition does nothing.
     */
    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    /**
     * Skips the update while scrolling, outside the equipment type, or for an out-of-range
     * position. The text is set through post, so it runs on the view's UI queue and reads the
     * remaining time when it runs.
     */
    public void updateCounterByPosition(final LimitedEquipmentViewHolder holder, int position) {
        if (isScrolling || ShopType.EQUIPMENT != shopType) {
            return;
        }

        if (shopItems == null || shopItems.size() == 0 || position < 0 || position >= shopItems.size()) {
            return;
        }

        final EquipmentItem equipmentItem = (EquipmentItem) shopItems.get(position);
        holder.tvCounter.post(() -> {
            if(holder.tvCounter == null) { return; }
            holder.tvCounter.setText(Functions.getFormattedTextFromSecs(equipmentItem.getRemainingTime()));
        });
    }

    /**
     * Returns the index of the first item whose value is 0, or -1 if there is none: values [500,
     * 0, 0] give 1.
     */
    public int getTutorialEquipmentPosition() {
        int tutorialPosition = 0;
        for (ShopItem item : shopItems) {
            if (item.getValue() == 0) {
                return tutorialPosition;
            }

            tutorialPosition++;
        }
        return -1;
    }

    /**
     * Returns null for a null list or an out-of-range position instead of throwing.
     */
    public ShopItem getItem(int position) {
        if (shopItems != null && position >= 0 && position < shopItems.size()) {
            return shopItems.get(position);
        }
        return null;
    }
}
