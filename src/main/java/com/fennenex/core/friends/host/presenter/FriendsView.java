/*
 * Lists the calls the friends presenter makes on its screen: setting texts, launching the help
 * reward, starting Facebook login, confirming sent invitations and loading the ad banner.
 */
package com.fennenex.core.friends.host.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.presenter.BaseView;

public interface FriendsView extends BaseView {

    void setSectionTitle(String sectionTitle);
    void setAddFriendsText(String addFriendsText);
    void launchHelpReward(GiftItem helpReward);
    void doFacebookLogin();
    void showNewFriendsConfirmationDialog(String title, String description);
    void loadAd();

}
