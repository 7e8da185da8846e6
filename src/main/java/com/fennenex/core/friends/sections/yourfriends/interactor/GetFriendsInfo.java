/*
 * Interactor contract that takes Facebook friend ids and returns the matching in-game friend
 * records, with its error callbacks inherited from Interactor.Callback.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetFriendsInfo extends Interactor
{
    void execute(List<String> facebookFriendsIds, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onGetFriendsInfo(List<FacebookFriend> facebookFriends);
    }
}
