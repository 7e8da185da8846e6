/*
 * Signs the device up as a guest with one request that carries only the license number. execute
 * records the callback and hands the interactor to threadExecutor, which runs run. run posts to
 * the server, passes the raw reply to updateData, then builds the response and reports any server
 * error status. Only a reply that is not an error reaches onAnonymousSignUpComplete, which is
 * posted through mainThread.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.DoAnonymousSignUpResponse;
import com.fennenex.data.Config;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Signs this device up as a guest through Users/anonymousSignUp (the Play button).
 */
public class DoAnonymousSignUpImpl extends InteractorImpl implements DoAnonymousSignUp {
    private AnonymousSignUpCallback callback;

    @Inject
    public DoAnonymousSignUpImpl() {
    }

    @Override
    public void execute(AnonymousSignUpCallback callback) {
        // The callback is stored in the inherited field as well as in this typed one, because run
        // needs the specific onAnonymousSignUpComplete method.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("lic", Config.lic + "");

        String rawServerResponse;
        try {
            rawServerResponse = Connect.getInstance().execute("Users/anonymousSignUp", params);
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

        final DoAnonymousSignUpResponse response = new DoAnonymousSignUpResponse(rawServerResponse);
        notifyStatusServerError(response);
        if (!ErrorManager.isError(response)) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAnonymousSignUpComplete(response);
                }
            });
        }
    }
}
