/*
 * Lists the events the friends host screen passes to its presenter: the add-friends button,
 * invited friend ids, Facebook connection, the help reward to keep, and a banner refresh.
 */
package com.fennenex.core.friends.host.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BasePresenter;

import java.util.List;

public interface FriendsPresenter extends BasePresenter{

    void onAddFriendsButtonClick();
    void onNewFriendsAdded(List<String> newFriendsIds);
    void onFacebookUserConnected();
    void onGetHelps(GiftItem helpReward);
    void onEventUpdateBanner();

}
