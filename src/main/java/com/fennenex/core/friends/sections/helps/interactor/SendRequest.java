/*
 * Contract for an interactor that sends a request of a given type and item to a list of friends.
 * It reports success only and returns no data.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface SendRequest extends Interactor{


    // ------------------------------------------------------------------------
    // --- Callbacks
    // ------------------------------------------------------------------------

    public interface Callback extends Interactor.Callback{
        /**
         * Called when the server reply parses without an error. It carries no payload.
         */
        void onSendRequestSuccess();
    }


    // ------------------------------------------------------------------------
    // --- Methods
    // ------------------------------------------------------------------------

    public void execute(String requestId, int requestType, int itemId, List<FacebookFriend> facebookFriends, Callback callback);
}
