/*
 * Drives the friends screen: it loads Facebook friend ids, turns them into FacebookFriend records,
 * and starts challenge matches, passing each step on to the YourFriendsView. Loading runs as a
 * chain of callbacks, getFacebookFriends then getFriendsInfo. The loading indicator is shown at
 * the start and hidden in onGetFriendsInfo or onNotOpenedSessionError. setView must be called
 * before initialize or any callback, because every step uses the view field.
 */
package com.fennenex.core.friends.sections.yourfriends.presenter;

import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriends;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFacebookFriendsImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.PlayMatch;
import com.fennenex.core.friends.sections.yourfriends.interactor.PlayMatchImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YourFriendsPresenterImpl extends BasePresenterImpl
        implements
        YourFriendsPresenter,
        GetFacebookFriends.Callback,
        GetFriendsInfo.Callback,
        PlayMatch.Callback
{
    private YourFriendsView view;
    private GetFacebookFriends getFacebookFriends;
    private GetFriendsInfo getFriendsInfo;
    private PlayMatch playMatch;
    private List<FacebookFriend> friends;

    public YourFriendsPresenterImpl()
    {
        getFacebookFriends = new GetFacebookFriendsImpl();
        getFriendsInfo = new GetFriendsInfoImpl();
        friends = new ArrayList<>();
        playMatch = new PlayMatchImpl();
    }

    @Override
    public void setView(BaseView view)
    {
        super.setView(view);
        // The cast throws ClassCastException if the view is not a YourFriendsView.
        this.view = (YourFriendsView) view;
    }

    @Override
    public void initialize()
    {
        view.hideUnconnectedLayer();
        view.showConnectedLayer();
        loadTexts();
        updateFacebookFriends();
    }

    private void loadTexts()
    {
        view.setConnectWithFacebookText(Lang.get("social", "conecta_cuenta"));
        view.setFacebookButtonText(Lang.get("social", "conectar_con_facebook"));
        view.setExtraCoinsText(Lang.get("comun", "escudos_extra"));
        // Walks the user's connection info down to the Facebook coin count and shows it as plain
        // decimal text.
        String coins = String.valueOf(UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo().getCoins());
        view.setCoinsText(coins);
        view.setNoFriendsText(Lang.get("socios", "buscar_exp"));
    }

    private void updateFacebookFriends()
    {
        view.showLoading();
        getFacebookFriends.execute(this);
    }


    @Override
    public void onGetFacebookFriends(List<String> facebookFriends)
    {
        // Second stage of the load: the ids are handed on, and the loading indicator stays up
        // until onGetFriendsInfo.
        getFriendsInfo.execute(facebookFriends, this);
    }

    @Override
    public void onNotOpenedSessionError()
    {
        // Without an open Facebook session the list cannot load, so the loading indicator is
        // hidden and the connected layer is swapped for the unconnected one.
        view.hideLoading();
        view.hideConnectedLayer();
        view.showUnconnectedLayer();
    }

    @Override
    public void onGetFriendsInfo(List<FacebookFriend> friends)
    {
        this.friends = friends;
        view.refreshFriends(friends);
        view.hideLoading();
        // An empty list is still passed to refreshFriends; only the no-friends text differs.
        if (friends.size() > 0) {
            view.hideNoFriendsText();
        } else {
            view.showNoFriendsText();
        }
    }

    @Override
    public void onTeamProfileButtonClick(FacebookFriend friend)
    {
        view.launchTeamProfile(friend);
    }

    @Override
    public void onChallengeButtonClick(FacebookFriend friend)
    {
        int userLevel = UserManager.getInstance().getUser().getLevel();
        int friendLevel = friend.getLevel();
        // A friend inside the level range is challenged at once with the flag false. Otherwise the
        // warning dialog receives the friend, so its confirm button can send that friend back.
        if (hasEnoughLevel(userLevel, friendLevel))
        {
            view.showLoading();
            playMatch.execute(friend.getId(), friend.getServerRaw(), false, this);
        }
        else
        {
            view.showNotEnoughLevelDialog(
                    friend,
                    Lang.get("alertas", "ojo"),
                    Lang.get("retos", "demasiada_diferencia_amigo")
            );
        }
    }

    @Override
    public void onNotEnoughLevelDialogConfirmButtonClick(FacebookFriend friend)
    {
        view.showLoading();
        // Same request as a direct challenge, but with the flag set to true after the user
        // accepted the level-gap warning.
        playMatch.execute(friend.getId(), friend.getServerRaw(), true, this);
    }

    @Override
    public void onPlayMatch(JSONObject matchResult)
    {
        view.hideLoading();
        view.launchMatchResult(matchResult);
    }

    @Override
    public void onSwipeRefresh()
    {
        updateFacebookFriends();
    }

    @Override
    public void onFacebookButtonClick()
    {
        view.doFacebookLogin();
    }

    @Override
    public void onFacebookUserConnected()
    {
        // Reruns the full setup so the connected layer, texts and friend list are rebuilt after
        // login.
        initialize();
    }

    // The allowed level gap grows with the user's level
    private boolean hasEnoughLevel(int userLevel, int friendLevel)
    {
        // Range by user level: below 20 gives 5, 20 to 39 gives 10, 40 to 69 gives 20, and 70 or
        // above gives 30.
        int remittentUniversalRange = 20;
        int remittentRange = remittentUniversalRange;

        if (userLevel < 20)
            remittentRange = 5;
        else if (userLevel >= 20 && userLevel < 40)
            remittentRange = 10;
        else if (userLevel >= 40 && userLevel < 70)
            remittentRange = remittentUniversalRange;
        else
            remittentRange = 30;

        // Passes when the absolute difference between the two levels is at most the range,
        // inclusive. Example: a user at level 25 has range 10, so a friend at 33 passes (25 >= 23
        // and 25 <= 43), while a friend at 36 fails (25 < 26).
        if (userLevel >= (friendLevel - remittentRange) &&
                userLevel <= (friendLevel + remittentRange))
        {
            return true;
        }
        else
            return false;
    }
}
