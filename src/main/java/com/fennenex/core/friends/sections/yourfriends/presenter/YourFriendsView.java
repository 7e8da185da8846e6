/*
 * Operations the presenter calls on the friends screen: toggling the connected and unconnected
 * layers, the loading state and the no-friends text; filling localized labels and the coin count;
 * showing the friend list; and opening profiles, match results, the level warning and the Facebook
 * login.
 */
package com.fennenex.core.friends.sections.yourfriends.presenter;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.presenter.BaseView;

import java.util.List;

import org.json.JSONObject;

public interface YourFriendsView extends BaseView
{
    void refreshFriends(List<FacebookFriend> friends);

    void hideUnconnectedLayer();

    void showConnectedLayer();

    void setConnectWithFacebookText(String text);

    void setFacebookButtonText(String text);

    void setExtraCoinsText(String text);

    void setCoinsText(String text);

    void launchTeamProfile(FacebookFriend friend);

    void launchMatchResult(JSONObject matchResult);

    void showNotEnoughLevelDialog(FacebookFriend friend, String title, String message);

    void hideNoFriendsText();

    void showNoFriendsText();

    void setNoFriendsText(String text);

    void showUnconnectedLayer();

    void doFacebookLogin();

    void hideConnectedLayer();
}
