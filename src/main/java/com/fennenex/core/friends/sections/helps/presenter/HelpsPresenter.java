/*
 * Contract for the help-requests screen's presenter: it handles refresh, select-all and accept
 * actions and Facebook connection events, and shows pending friend help requests to the user.
 */
package com.fennenex.core.friends.sections.helps.presenter;

import com.fennenex.core.friends.sections.helps.model.HelpEntity;
import com.fennenex.presenter.BasePresenter;

import java.util.List;

public interface HelpsPresenter extends BasePresenter
{
    void onSwipeRefresh();

    void notifyHelpFriendRequest(List<HelpEntity> helpFriendRequests);

    void onFacebookFriendsUpdated();

    void onSelectAllButtonClick();

    void onAcceptButtonClick();

    void onFacebookConnected();
}
