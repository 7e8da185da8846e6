package com.fennenex.core.starterpack.customviews.giftitems.presenter;

import android.text.TextUtils;

import com.fennenex.core.R;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftPlayer;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftRealGift;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftRenewalPlayer;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;

import java.util.List;

/**
 * Presenter for the gift item views; every view call is addressed by the item's index in the list
 * given to initialize.
 */
public class GiftItemPresenterImpl implements GiftItemsPresenter {
    private GiftItemView view;
    private List<GiftItem> giftItems;
    private Planet planet;

    public GiftItemPresenterImpl(GiftItemView view) {
        this.view = view;
    }

    /* GiftItemsPresenter */

    @Override
    public void initialize(List<GiftItem> giftItems) {
        this.giftItems = giftItems;
        // The planet is looked up once here and reused for every footballer's planet image, so it
        // reflects the user's planet at initialize time.
        this.planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        loadGiftItems();
    }

    @Override
    public void markAsOwned() {
        // The index must match the one used in loadGiftItems, so both loops walk the same list in
        // the same order.
        int position = 0;
        for (GiftItem giftItem : this.giftItems) {
            view.showGiftItemTick(position);
            position++;
        }
    }

    /**
     * Populate all the fields of the gift items views.
     */
    private void loadGiftItems() {
        int position = 0;
        // Position counts up from 0 in list order; an empty list makes no view calls.
        for (GiftItem giftItem : this.giftItems) {
            view.setGiftItemTitle(position, giftItem.getTitle());
            view.setGiftItemBorderColor(position, Functions.getPersonalizedColor());
            view.setGiftItemSubtitle(position, giftItem.getSubtitle());

            loadGiftItemImage(position, giftItem);
            loadCustomGifts(position, giftItem);
            loadDescription(position, giftItem);

            position++;
        }
    }

    /**
     * Ask if the gift item has to show the description icon or not.
     *
     * @param position The position of the gift item view in the array of gift items.
     * @param giftItem The gift item.
     */
    private void loadDescription(int position, GiftItem giftItem) {
        if (TextUtils.isEmpty(giftItem.getDescription())) {
            view.hideDescriptionIcon(position);
        } else {
            view.showDescriptionIcon(position);
        }

        // The icon colour is set whether the icon is shown or hidden.
        view.configureDescriptionIcon(position, Functions.getPersonalizedColor());

    }

    /**
     * Look if there's a gift item that has to be configured in a custom way and load it.
     *
     * @param position The position of the gift item view in the array of gift items.
     * @param giftItem The gift item.
     */
    private void loadCustomGifts(int position, GiftItem giftItem) {
        GiftType giftType = giftItem.getGiftType();

        // Only LICENSE and EQUIPMENT get extra setup; other types fall through with nothing done.
        // A null gift type throws here.
        switch (giftType) {
            case LICENSE:
                loadLicenseGift(position);
                break;
            case EQUIPMENT:
                loadEquipmentGift(position);
                break;
        }
    }

    /**
     * Load the equipment gift item.
     *
     * @param position The position of the gift item view in the array of gift items.
     */
    private void loadEquipmentGift(int position) {
        view.setSubtitleCompoundDrawable(position, R.drawable.teamvalue_white);
    }

    /**
     * Load the license gift item.
     *
     * @param position The position of the gift item view in the array of gift items.
     */
    private void loadLicenseGift(int position) {
        view.showLicenseLabel(position);
        view.setGiftItemLicenseLabelText(position, Lang.get("megapremio", "tu_club_gratis"));
    }

    /**
     * Load the gift item image.
     *
     * @param position The position of the gift item view in the array of gift items.
     * @param giftItem The gift item.
     */
    private void loadGiftItemImage(int position, GiftItem giftItem) {
        GiftType giftType = giftItem.getGiftType();

        // A real gift is cast to GiftRealGift, so an item of type REAL_GIFT must be that subclass
        // or the cast throws.
        if (GiftType.REAL_GIFT == giftType) {
            GiftRealGift realGift = (GiftRealGift) giftItem;
            String url = Config.cdn.getUrl(giftItem.getImage());
            view.loadGiftItemComposedImage(position, realGift.getBackgroundImage(), url);
        } else {
            String url = Config.cdn.getUrl(giftItem.getImage());
            view.loadGiftItemImage(position, url);

            // Only player-type gifts show the footballer container; other types get just the
            // image.
            if (GiftType.PLAYER == giftType || GiftType.RANDOM_PLAYER == giftType || GiftType.RENEWAL_PLAYER == giftType) {
                view.showFootballerContainer(position);

                // PLAYER and RENEWAL_PLAYER items must carry a footballer, since loadFootballer
                // reads it without a null check.
                if (GiftType.PLAYER == giftType) {
                    Footballer footballer = ((GiftPlayer) giftItem).getFootballer();
                    loadFootballer(position, footballer);
                } else {
                    if (GiftType.RENEWAL_PLAYER == giftType) {
                        GiftRenewalPlayer giftRenewalPlayer = (GiftRenewalPlayer) giftItem;
                        Footballer footballer = giftRenewalPlayer.getFootballer();
                        loadFootballer(position, footballer);
                        view.setRenewalDays(position, giftRenewalPlayer.getAmount());
                        view.showRenewalDays(position);
                        // This hide comes after loadFootballer, which had shown the planet image,
                        // so a renewal player ends with it hidden.
                        view.hideFootballerPlanetImage(position);
                    } else {
                        // A random player has no footballer yet, so a default image stands in and
                        // no planet is shown.
                        view.hideFootballerPlanetImage(position);
                        view.loadDefaultFootballerImage(position);

                    }
                }
            }
        }
    }

    /**
     * Load all the footballer data.
     *
     * @param position   The position of the gift item view in the array of gift items.
     * @param footballer The footballer to be shown.
     */
    private void loadFootballer(int position, Footballer footballer) {
        // The level image name is built from the level, e.g. level 3 gives "icon_level3.png".
        String footballerLevelImageUrl = Config.cdn.getUrl(String.format("icon_level%s.png", footballer.getLevel()));
        view.setGiftItemFootballerLevel(position, footballerLevelImageUrl);

        view.loadFootballerImage(position, footballer);
        view.showFootballerPlanetImage(position);
        view.setFootballerPlanetImage(position, planet);
    }

}
