/*
 * Callbacks that GiftItemPresenterImpl uses to fill a row of gift item views, each view addressed
 * by its index in the list given to initialize. The presenter walks that list in order and calls
 * the setters for each item, then calls showGiftItemTick for every index once the items are owned.
 * Images arrive as CDN URLs already resolved by the presenter, and colors come from the
 * personalized color.
 */
package com.fennenex.core.starterpack.customviews.giftitems.presenter;

import android.content.Context;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;

public interface GiftItemView {
    Context getContext();
    void setGiftItemTitle(int position, String title);
    void setGiftItemBorderColor(int position, int color);
    void loadGiftItemImage(int position, String image);
    void loadGiftItemComposedImage(int position, String backgroundImage, String image);
    void showFootballerContainer(int position);
    void hideFootballerPlanetImage(int position);
    void showLicenseLabel(int position);
    void showRenewalDays(int position);
    void setGiftItemFootballerLevel(int position, String url);
    void setGiftItemLicenseLabelText(int position, String text);
    void setGiftItemSubtitle(int position, String subtitle);
    void setFootballerPlanetImage(int position, Planet planet);
    void loadFootballerImage(int position, Footballer footballer);
    void loadDefaultFootballerImage(int position);
    void showFootballerPlanetImage(int position);
    void setRenewalDays(int position, int days);
    void setSubtitleCompoundDrawable(int position, int drawable);
    void hideDescriptionIcon(int position);
    void configureDescriptionIcon(int position, int color);
    void showDescriptionIcon(int position);
    void showGiftItemTick(int position);
}
