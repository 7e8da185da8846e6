/*
 * Actions the friends screen forwards to its presenter: the challenge and profile buttons for each
 * friend, confirming a challenge despite the level gap, pull-to-refresh, and starting and
 * finishing the Facebook login.
 */
package com.fennenex.core.friends.sections.yourfriends.presenter;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.presenter.BasePresenter;

public interface YourFriendsPresenter extends BasePresenter
{
    void onChallengeButtonClick(FacebookFriend friend);

    void onNotEnoughLevelDialogConfirmButtonClick(FacebookFriend friend);

    void onTeamProfileButtonClick(FacebookFriend friend);

    void onSwipeRefresh();

    void onFacebookButtonClick();

    void onFacebookUserConnected();
}
