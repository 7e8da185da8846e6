/*
 * Screen operations the sell-market presenter drives. Almost every method takes a slot number, 1
 * or 2 in the presenter. This lets each slot's default placeholder, footballer panel, auctions
 * badge, time text and action button be toggled independently. Texts and URLs arrive already
 * localized or formatted, so the view only displays them.
 */
package com.fennenex.core.sellmarket.presenter;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.footballerpicker.model.FootballerPickerSellConfig;
import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface SellMarketView extends BaseView {
    void setSectionTitle(String message);

    void setSelectFootballerText(String message);

    void loadEmployeeImage(String imageUrl);

    /**
     * The presenter passes a drawable resource id here.
     */
    void setFootballerIcon(int slot, int icon);

    void showDefaultSlot(int slot);

    void hideFootballerSlot(int slot);

    void hideDefaultSlot(int slot);

    void showFootballerSlot(int slot);

    void drawPlayer(int slot, Offer footballer);

    void setFootballerName(int slot, String footballerName);

    void drawFootballerLevel(int slot, String level);

    /**
     * The count arrives already formatted as text by the presenter.
     */
    void setAuctionsCount(int slot, String auctionsCount);

    void launchFootballerPicker(FootballerPickerSellConfig pickerConfig);

    void showAuctions(int slot);

    void hideAuctions(int slot);

    /**
     * The text is preformatted from the offer's countdown in seconds.
     */
    void setFootballerTime(int slot, String timeText);

    void startTimer();

    void stopTimer();

    /**
     * The slot and config are passed through so the sale can be made for that slot under the
     * current market settings.
     */
    void launchSellFootballer(Footballer footballer, int currentSlot, SellConfig config);

    void hideFootballerActionButton(int slot);

    void showFootballerActionButton(int slot);

    void setActionButtonListener(int slot, Offer footballer);

    /**
     * Takes a packed colour int, as the presenter passes hex literals.
     */
    void setBackgroundActionButtonColor(int slot, int color);

    void setActionButtonText(int slot, String text);

    void showActionDialog(Offer footballer);

    void loadAd(AdLocation adLocation);
}
