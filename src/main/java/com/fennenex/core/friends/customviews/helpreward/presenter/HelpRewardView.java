/*
 * Setters and actions the help-reward presenter drives on its view. HelpReward implements them:
 * closeView removes the overlay and addFacebookFriends hands off to the host.
 */
package com.fennenex.core.friends.customviews.helpreward.presenter;

import com.fennenex.presenter.BaseView;

public interface HelpRewardView extends BaseView {
    void setTitleText(String text);

    void setMessageText(String text);

    void setInstructionsText(String text);

    void setContinueButtonText(String text);

    void closeView();

    void addFacebookFriends();

    void setUserTitleText(String text);

    void setFriendTitleText(String text);

    void setUserDescriptionText(String text);

    void setFriendDescriptionText(String text);

    void setUserGiftImage(String imagePath);

    void setFriendGiftImage(String imagePath);
}
