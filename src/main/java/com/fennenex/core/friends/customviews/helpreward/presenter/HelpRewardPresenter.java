/*
 * Actions the help-reward view reports to its presenter: the two button clicks and the gift item
 * to display.
 */
package com.fennenex.core.friends.customviews.helpreward.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BasePresenter;

public interface HelpRewardPresenter extends BasePresenter {
    void onContinueButtonClick();

    void onCloseButtonClick();

    void loadGiftItem(GiftItem giftItem);
}
