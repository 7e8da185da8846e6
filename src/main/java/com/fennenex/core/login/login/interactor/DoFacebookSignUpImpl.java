/*
 * Sends the profile, device uid and opt-in choice to the server and hands a successful reply back
 * through the callback. execute stores the arguments in fields and gives the interactor to
 * threadExecutor. run reads those fields, so each execute overwrites what an earlier call that has
 * not yet run would send. A transport failure, or a reply that updateData cannot parse, ends in
 * notifyOnConnectionError. Otherwise the response is checked for a server error status, and only a
 * non-error reply is posted through mainThread to the callback.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.DoFacebookSignUpResponse;
import com.fennenex.data.Config;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs up (or back in) with the Facebook profile fetched after the SDK login, through
 * Users/facebookSignUp.
 */
public class DoFacebookSignUpImpl extends InteractorImpl implements DoFacebookSignUp {
    private FacebookSignUpCallback callback;
    private String deviceUid;
    private JSONObject facebookProfile;
    private boolean isOptinChecked;

    @Inject
    public DoFacebookSignUpImpl() {
    }

    @Override
    public void execute(FacebookSignUpCallback callback, String deviceUid, JSONObject facebookProfile, boolean isOptinChecked) {
        super.callback = callback;
        this.callback = callback;
        this.deviceUid = deviceUid;
        this.facebookProfile = facebookProfile;
        this.isOptinChecked = isOptinChecked;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("lic", Config.lic + "");
        params.put("uid", deviceUid);
        // String.valueOf writes the object's JSON text, or "null" when the profile is null, so the
        // parameter is always present.
        params.put("datos", String.valueOf(facebookProfile));
        params.put("optin", isOptinChecked ? "1" : "0");

        String rawServerResponse;
        try {
            rawServerResponse = Connect.getInstance().execute("Users/facebookSignUp", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(rawServerResponse);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        final DoFacebookSignUpResponse response = new DoFacebookSignUpResponse(rawServerResponse);
        // notifyStatusServerError runs for every parsed reply; the isError check that follows
        // keeps error replies away from the success callback.
        notifyStatusServerError(response);
        if (!ErrorManager.isError(response)) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFacebookSignUpComplete(response);
                }
            });
        }
    }
}
