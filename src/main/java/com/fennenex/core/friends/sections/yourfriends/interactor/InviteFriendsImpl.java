/*
 * Invites Facebook friends through the game server on a background thread. run joins the stored
 * ids into one comma-separated friend_list parameter, so [a, b] becomes "a,b", and then calls
 * Social/inviteFriends. The reply is never read and there is no success callback, so only an
 * exception is reported, as a connection error.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendsImpl extends InteractorImpl implements InviteFriends
{
    private List<String> facebookIds;


    @Override
    public void execute(List<String> facebookIds)
    {
        this.facebookIds = facebookIds;
        threadExecutor.run(this);
    }


    @Override
    public void run()
    {
        String facebookIdsParam = "";

        for (String facebookId : facebookIds)
        {
            if (facebookIdsParam.length() > 0)
            {
                facebookIdsParam += ",";
            }

            facebookIdsParam += facebookId;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("friend_list", facebookIdsParam);

        try
        {
            Connect.getInstance().execute("Social/inviteFriends", params);
        }
        catch (Exception e)
        {
            notifyOnConnectionError(e.getMessage());
        }
    }
}
