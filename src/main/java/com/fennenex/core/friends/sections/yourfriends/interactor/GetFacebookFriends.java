/*
 * Interactor contract that fetches the user's Facebook friend ids and answers with either the id
 * list or a not-open-session error.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.executor.Interactor;

import java.util.List;

public interface GetFacebookFriends extends Interactor
{
    void execute(Callback callback);

    interface Callback
    {
        void onNotOpenedSessionError();
        void onGetFacebookFriends(List<String> facebookFriendsIds);
    }
}
