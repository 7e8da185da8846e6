/*
 * Fetches the user's Facebook friends on a background thread and reports their ids back on the
 * main thread. execute stores the callback and hands this object to the thread executor. Its run
 * checks that the user is Facebook-connected, then issues a blocking Graph my-friends request with
 * this object as the completion callback. onCompleted parses each friend with Gson, stores the
 * full list in UserManager, posts an OnFacebookFriendsUpdated bus event and then delivers the ids.
 * A null array or an unconnected user is reported as a not-open-session error instead.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fennenex.busevents.friends.OnFacebookFriendsUpdated;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.model.facebook.FacebookUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFacebookFriendsImpl extends InteractorImpl implements GetFacebookFriends, GraphRequest.GraphJSONArrayCallback
{
    private Gson gson;
    private GetFacebookFriends.Callback callback;

    public GetFacebookFriendsImpl()
    {
        gson = new GsonBuilder().create();
    }


    @Override
    public void execute(GetFacebookFriends.Callback callback)
    {
        this.callback = callback;
        // The callback must be stored before the executor runs this object, since both notify
        // paths read it.
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        if (!UserManager.getInstance().getUser().isFacebookConnected())
        {
            notifyNotOpenedSessionError();
            return;
        }

        Bundle params = new Bundle();
        // Sets the Graph page size to 1000 friends.
        params.putString("limit", "1000");
        GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), this);
        request.setParameters(params);
        // Blocks this worker thread until the request completes and onCompleted has been invoked.
        request.executeAndWait();
    }


    /**
     * Notifies the observer an open session Facebook error (in the main thread)
     */
    private void notifyNotOpenedSessionError()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onNotOpenedSessionError();
            }
        });
    }


    /**
     * Notifies the observer that the Facebook ids of the user's friends have been loaded (in the main thread)
     */
    private void notifyOnGetFacebookFriends(final List<String> facebookFriendsIds)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onGetFacebookFriends(facebookFriendsIds);
            }
        });
    }


    @Override
    public void onCompleted(JSONArray friendsJsonArray, GraphResponse response)
    {
        // A null array takes the same error path as an unconnected user.
        if (friendsJsonArray == null)
        {
            notifyNotOpenedSessionError();
            return;
        }

        List<String> ids = new ArrayList<>();
        List<FacebookUser> userFriends = new ArrayList<>();

        for (int i = 0; i < friendsJsonArray.length(); i++)
        {
            JSONObject friendJsonObject = friendsJsonArray.optJSONObject(i);
            FacebookUser userFriend = gson.fromJson(friendJsonObject.toString(), FacebookUser.class);
            ids.add(userFriend.getId());
            userFriends.add(userFriend);
        }

        // The stored list and the bus event both come before the main-thread callback is posted.
        UserManager.getInstance().setFacebookFriends(userFriends);
        EventBus.getDefault().post(new OnFacebookFriendsUpdated());
        notifyOnGetFacebookFriends(ids);
    }
}
