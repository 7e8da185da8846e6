/*
 * Sends one request to several friends through the Social/sendRequest endpoint. execute copies its
 * arguments into fields and schedules run through threadExecutor. run turns the friends into a
 * JSON array, sends every argument as a string parameter, and checks the reply's status. When the
 * reply has no error, it posts onSendRequestSuccess to the main thread.
 */
package com.fennenex.core.friends.sections.helps.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.EmptyEntity;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendRequestImpl extends InteractorImpl implements SendRequest {


    private SendRequest.Callback callback;


    private String requestId;
    private int requestType;
    private int itemId;
    private List<FacebookFriend> facebookFriends;


    @Override
    public void execute(String requestId, int requestType, int itemId, List<FacebookFriend> facebookFriends, Callback callback) {
        this.callback = callback;
        super.callback = callback;
        this.requestId = requestId;
        this.requestType = requestType;
        this.itemId = itemId;
        this.facebookFriends = facebookFriends;
        // All fields are assigned before scheduling, because run reads them.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String dataRaw;

        JSONArray receivers = new JSONArray();
        // Each friend becomes an object with user_id and server. A friend whose values fail to
        // encode is logged and left out, and an empty list yields "[]".
        for(FacebookFriend friend : facebookFriends){
            try {
                JSONObject receiver = new JSONObject();
                receiver.put("user_id", friend.getId());
                receiver.put("server", friend.getServerRaw());
                receivers.put(receiver);
            }catch (JSONException jsone){
                jsone.printStackTrace();
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("request", requestId);
        // Ints are sent as decimal strings: requestType 6 becomes "6", and itemId 0 becomes "0".
        params.put("tipo", requestType+"");
        params.put("itemId", itemId+"");
        params.put("amigos", receivers.toString());

        try {
            dataRaw = Connect.getInstance().execute("Social/sendRequest", params);
            updateData(dataRaw);

            // The reply has no payload. It is parsed only so that its status can be checked.
            EmptyEntity response = gson.fromJson(dataRaw, EmptyEntity.class);
            notifyStatusServerError(response);

            if(!ErrorManager.isError(response))
                notifyOnSendRequestSuccess();

        }catch(Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnSendRequestSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSendRequestSuccess();
            }
        });
    }
}
