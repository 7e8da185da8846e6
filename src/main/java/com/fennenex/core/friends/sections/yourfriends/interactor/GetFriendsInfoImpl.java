/*
 * Sends the user's Facebook friend ids to the game server and returns the friends it finds there.
 * execute stores the ids and the callback. run then joins the ids into one comma-separated
 * parameter, calls Social/getFriendsInfo and parses the reply with Gson. Unless the reply carries
 * an error, run indexes the friends by id in UserManager before posting the list to the main
 * thread. Any exception along the way is reported as a connection error.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import android.util.SparseArray;

import com.fennenex.connect.Connect;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookSocialEntity;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetFriendsInfoImpl extends InteractorImpl implements GetFriendsInfo
{
    private List<String> facebookFriendsIds;
    private GetFriendsInfo.Callback callback;


    @Override
    public void execute(List<String> facebookFriendsIds, GetFriendsInfo.Callback callback)
    {
        this.callback = callback;
        // Also set on the base class, so its shared server-error and connection-error
        // notifications reach the same listener.
        super.callback = callback;
        this.facebookFriendsIds = facebookFriendsIds;
        threadExecutor.run(this);
    }


    @Override
    public void run()
    {
        // Joins the ids with commas and no spaces, so [a, b, c] becomes "a,b,c" and an empty list
        // leaves the parameter empty.
        String facebookIdsParam = "";

        for (String facebookFriendId : facebookFriendsIds)
        {
            if (facebookIdsParam.length() > 0)
            {
                facebookIdsParam += ",";
            }

            facebookIdsParam += facebookFriendId;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("lista_amigos", facebookIdsParam);

        try
        {
            String response = Connect.getInstance().execute("Social/getFriendsInfo", params);

            // updateData runs on the raw reply before the error check, so it is applied even when
            // the server reports an error.
            updateData(response);
            FacebookSocialEntity social = gson.fromJson(response, FacebookSocialEntity.class);
            notifyStatusServerError(social);

            if (!ErrorManager.isError(social))
            {
                List<FacebookFriend> facebookFriends = social.getSocial().getFriends();

                // The SparseArray is keyed by each friend's int id. A duplicate id keeps only the
                // last friend there, while the list passed to the callback keeps all of them.
                SparseArray<FacebookFriend> facebookFriendsMap = new SparseArray<>();
                for (FacebookFriend facebookFriend : facebookFriends)
                {
                    facebookFriendsMap.put(facebookFriend.getId(), facebookFriend);
                }

                UserManager.getInstance().setFacebookInGameFriends(facebookFriendsMap);
                notifyOnGetFriendsInfo(facebookFriends);
            }
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }


    private void notifyOnGetFriendsInfo(final List<FacebookFriend> facebookFriends)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onGetFriendsInfo(facebookFriends);
            }
        });
    }
}
